/*
 * Holds one named colour set for Realm: primary, text and background colours as Android colour
 * ints. The constructor defaults them to white, gray and dark gray with an empty name and id -1.
 * TeltetiaBaseModel's constructor passes a new instance to c0, so every such model starts with
 * these colours.
 */
package app.model;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ColorModel extends RealmObject {
    public ColorModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(-1);
        realmSet$name("");
        // These constants come from android.graphics.Color, so the defaults are opaque ARGB ints.
        realmSet$primaryColor(Color.WHITE);
        realmSet$textColor(Color.GRAY);
        realmSet$backgroundColor(Color.DKGRAY);
    }

    public long realmGet$id() {
        return id;
    }

    public int realmGet$backgroundColor() {
        return backgroundColor;
    }

    public int realmGet$primaryColor() {
        return primaryColor;
    }

    public int realmGet$textColor() {
        return textColor;
    }

    public String realmGet$name() {
        return name;
    }

    /**
     * Writes the field directly, not through a realm accessor.
     */
    public void setId(long id) {
        this.id = id;
    }

    private long id;
    private String name;
    private int primaryColor;
    private int backgroundColor;
    private int textColor;

    public void realmSet$primaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void realmSet$textColor(int textColor) {
        this.textColor = textColor;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
