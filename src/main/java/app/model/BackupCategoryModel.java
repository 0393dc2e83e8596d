/*
 * Holds one category row for Realm, with defaults set in the constructor: id -1, empty name, both
 * colours -1 and isDefault true. The public getters and setters go through the realmGet$/realmSet$
 * pairs, except setId, which writes the field directly. CategoryConverter copies a model into a
 * BackupCategory field for field.
 */
package app.model;

import com.selleria.mycoupon.model.backup.BackupCategory;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Category record; the public getters and setters forward to the Realm accessors.
 */
public class BackupCategoryModel extends RealmObject {
    /**
     * The Realm proxy context is injected before any default is written, so the defaults below go
     * through an initialised object.
     */
    public BackupCategoryModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(-1);
        realmSet$name("");
        realmSet$primaryColor(-1);
        realmSet$textColor(-1);
        realmSet$isDefault(true);
    }

    /**
     * Abstract and holding only a static method, so it is used without creating an instance.
     */
    public static abstract class CategoryConverter {

        /**
         * Copies id, name, both colours and the default flag. The flag is read through
         * realmGet$isDefault because this class has no public getter for it. A null argument
         * throws NullPointerException at the first getter call.
         */
        public static BackupCategory toBackupCategory(BackupCategoryModel backupCategoryModel) {
            BackupCategory backupCategory = new BackupCategory();
            backupCategory.setId(backupCategoryModel.getId());
            backupCategory.setName(backupCategoryModel.getName());
            backupCategory.setPrimaryColor(backupCategoryModel.getPrimaryColor());
            backupCategory.setTextColor(backupCategoryModel.getTextColor());
            backupCategory.setDefault(backupCategoryModel.realmGet$isDefault());
            return backupCategory;
        }
    }

    public long realmGet$id() {
        return id;
    }

    public void realmSet$textColor(int textColor) {
        this.textColor = textColor;
    }

    public int realmGet$textColor() {
        return textColor;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$primaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int realmGet$primaryColor() {
        return primaryColor;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$isDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean realmGet$isDefault() {
        return isDefault;
    }


    public String getName() {
        return realmGet$name();
    }

    public int getPrimaryColor() {
        return realmGet$primaryColor();
    }

    public int getTextColor() {
        return realmGet$textColor();
    }

    public void setDefault(boolean z) {
        realmSet$isDefault(z);
    }

    public void setName(String str) {
        realmSet$name(str);
    }

    public void setTextColor(int i) {
        realmSet$textColor(i);
    }

    public void setPrimaryColor(int i) {
        realmSet$primaryColor(i);
    }

    public long getId() {
        return realmGet$id();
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
