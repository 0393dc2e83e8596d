package app.model;

import com.selleria.mycoupon.model.backup.BackupCategory;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.t0_2;

/**
 * Category record; the public getters and setters forward to the abstract accessors.
 */
public abstract class BackupCategoryModel extends RealmObject implements t0_2 {
    public BackupCategoryModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).K();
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

    @Override
    public abstract long a();

    @Override
    public abstract void b(int i);

    @Override
    public abstract int c();

    @Override
    public abstract void g(String str);

    @Override
    public abstract void k(int i);

    @Override
    public abstract int l();

    @Override
    public abstract String m();

    @Override
    public abstract void n0(boolean z);

    @Override
    public abstract boolean o0();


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

    public abstract void setId(long j);
}
