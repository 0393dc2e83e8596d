package app.model;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.z0_2;

/**
 * Named color set stored as ARGB ints from android.graphics.Color.
 */
public class ColorModel extends RealmObject implements z0_2 {
    public ColorModel() {
        // Proxies run K() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).K();
        }
        // Defaults: id -1, empty name, primary white, text gray, background dark gray.
        setId(-1);
        g("");
        // b sets primaryColor, d0 textColor and n backgroundColor.
        b(Color.WHITE);
        d0(Color.GRAY);
        n(Color.DKGRAY);
    }

    @Override
    public long a() {
        return id;
    }

    @Override
    public int b0() {
        return backgroundColor;
    }

    @Override
    public int c() {
        return primaryColor;
    }

    @Override
    public int i0() {
        return textColor;
    }

    @Override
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

    @Override
    public void b(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    @Override
    public void d0(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void g(String name) {
        this.name = name;
    }

    @Override
    public void n(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
