package app.model;

import com.selleria.mycoupon.model.backup.BackupCategory;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Category record; the public getters and setters forward to the short accessors.
 */
public class BackupCategoryModel extends RealmObject {
    public BackupCategoryModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are empty name, primary and text color -1, and the default flag true.
        setId(-1);
        g("");
        k(-1);
        b(-1);
        n0(true);
    }

    public static abstract class CategoryConverter {

        /**
         * Copies id, name, both colors and the default flag into a new BackupCategory; a null
         * model throws NullPointerException.
         */
        public static BackupCategory toBackupCategory(BackupCategoryModel backupCategoryModel) {
            BackupCategory backupCategory = new BackupCategory();
            backupCategory.setId(backupCategoryModel.getId());
            backupCategory.setName(backupCategoryModel.getName());
            backupCategory.setPrimaryColor(backupCategoryModel.getPrimaryColor());
            backupCategory.setTextColor(backupCategoryModel.getTextColor());
            // o0 reads the flag that setDefault writes through n0.
            backupCategory.setDefault(backupCategoryModel.o0());
            return backupCategory;
        }
    }

    public long a() {
        return id;
    }

    public void b(int textColor) {
        this.textColor = textColor;
    }

    public int c() {
        return textColor;
    }

    public void g(String name) {
        this.name = name;
    }

    public void k(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int l() {
        return primaryColor;
    }

    public String m() {
        return name;
    }

    public void n0(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean o0() {
        return isDefault;
    }


    public String getName() {
        return m();
    }

    public int getPrimaryColor() {
        return l();
    }

    public int getTextColor() {
        return c();
    }

    public void setDefault(boolean z) {
        n0(z);
    }

    public void setName(String str) {
        g(str);
    }

    public void setTextColor(int i) {
        b(i);
    }

    public void setPrimaryColor(int i) {
        k(i);
    }

    public long getId() {
        return a();
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;
    private String name;
    private int primaryColor;
    private int textColor;
    private boolean isDefault;
}
