package app.model;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Named color set stored as ARGB ints from android.graphics.Color.
 */
public class ColorModel extends RealmObject {
    public ColorModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults: id -1, empty name, primary white, text gray, background dark gray.
        setId(-1);
        g("");
        // b sets primaryColor, d0 textColor and n backgroundColor.
        b(Color.WHITE);
        d0(Color.GRAY);
        n(Color.DKGRAY);
    }

    public long a() {
        return id;
    }

    public int b0() {
        return backgroundColor;
    }

    public int c() {
        return primaryColor;
    }

    public int i0() {
        return textColor;
    }

    public String m() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;
    private String name;
    private int primaryColor;
    private int backgroundColor;
    private int textColor;

    public void b(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void d0(int textColor) {
        this.textColor = textColor;
    }

    public void g(String name) {
        this.name = name;
    }

    public void n(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
