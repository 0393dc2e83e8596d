package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.model.TeltetiaSpentModel;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the in-memory Realm stand-in that the app's queries and transactions rely on. */
public class RealmStoreTest {
    private Realm realm;
    private BackupCategoryModel cafe;
    private BackupTeltetiaModel americano, latte, loose;

    @Before
    public void setUp() {
        // A new file name gives a new, empty store.
        File dir = new File(System.getProperty("java.io.tmpdir"), "realm-store-test");
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().directory(dir).name(System.nanoTime() + ".realm").build());
        realm = Realm.getDefaultInstance();
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> {
            cafe = category(r, 1, "카페");
            category(r, 2, "Bakery");
            americano = item(r, 1, "Americano", cafe, now + 86_400_000L, 30);
            latte = item(r, 2, "latte", cafe, now - 86_400_000L, 10);
            loose = item(r, 3, "GS25 voucher", null, now + 86_400_000L, 20);
            loose.setStore("GS25");
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private static BackupCategoryModel category(Realm r, long id, String name) {
        BackupCategoryModel category = r.createObject(BackupCategoryModel.class, id);
        category.setName(name);
        return category;
    }

    private static BackupTeltetiaModel item(Realm r, long id, String title, BackupCategoryModel category, long expireTime, long registerTime) {
        BackupTeltetiaModel item = r.createObject(BackupTeltetiaModel.class, id);
        item.setTitle(title);
        item.setCategory(category);
        item.setExpireTime(expireTime);
        item.setRegisterTime(registerTime);
        return item;
    }

    private static List<String> titles(List<BackupTeltetiaModel> items) {
        return items.stream().map(BackupTeltetiaModel::getTitle).collect(Collectors.toList());
    }

    @Test
    public void conditionsGroupsLinksAndContains() {
        long now = System.currentTimeMillis();
        // A dotted path follows the link; the item without a category matches no condition on it.
        assertEquals(List.of("Americano", "latte"), titles(realm.where(BackupTeltetiaModel.class).equalTo("category.id", 1L).findAll()));
        // Implicit AND with an OR group, as in queryUsedItems.
        assertEquals(List.of("latte"), titles(realm.where(BackupTeltetiaModel.class).equalTo("category.id", 1L)
                .beginGroup().lessThan("expireTime", now).or().notEqualTo("reduceTime", 0).endGroup().findAll()));
        assertEquals(List.of("Americano", "GS25 voucher"), titles(realm.where(BackupTeltetiaModel.class)
                .beginGroup().equalTo("reduceType", -1L).endGroup().greaterThan("expireTime", now).findAll()));
        // contains is case-sensitive.
        assertEquals(List.of("Americano"), titles(realm.where(BackupTeltetiaModel.class).contains("title", "Amer").findAll()));
        assertEquals(0, realm.where(BackupTeltetiaModel.class).contains("title", "AMER").findAll().size());
        assertEquals(List.of("latte", "GS25 voucher"), titles(realm.where(BackupTeltetiaModel.class)
                .contains("title", "latte").or().contains("store", "GS25").findAll()));
        assertEquals(3L, realm.where(BackupTeltetiaModel.class).max("id"));
        assertNull(realm.where(TeltetiaSpentModel.class).max("id"));
        assertNull(realm.where(BackupTeltetiaModel.class).equalTo("id", 99L).findFirst());
        assertSame(latte, realm.where(BackupTeltetiaModel.class).lessThanOrEqualTo("registerTime", 10L).findFirst());
    }

    @Test
    public void sortsStablyOnLongAndString() {
        realm.executeTransaction(r -> item(r, 4, "mocha", null, 0, 20));
        RealmResults<BackupTeltetiaModel> all = realm.where(BackupTeltetiaModel.class).findAll();
        assertEquals(List.of("latte", "GS25 voucher", "mocha", "Americano"), titles(all.sort("registerTime")));
        assertEquals(List.of("Americano", "GS25 voucher", "mocha", "latte"), titles(all.sort("registerTime", Sort.DESCENDING)));
        RealmResults<BackupCategoryModel> categories = realm.where(BackupCategoryModel.class).findAll().sort("name");
        assertEquals("Bakery", categories.get(0).getName());
    }

    @Test
    public void errorAndCancelRollBackRowsAndFields() {
        assertThrows(IllegalStateException.class, () -> realm.executeTransaction(r -> {
            americano.setTitle("changed");
            item(r, 4, "new", null, 0, 0);
            latte.deleteFromRealm();
            throw new IllegalStateException("boom");
        }));
        assertEquals("Americano", americano.getTitle());
        assertTrue(latte.isValid());
        assertSame(cafe, latte.getCategory());
        assertEquals(List.of("Americano", "latte", "GS25 voucher"), titles(realm.where(BackupTeltetiaModel.class).findAll()));

        realm.beginTransaction();
        assertThrows(IllegalStateException.class, realm::beginTransaction);
        TeltetiaSpentModel spent = realm.createObject(TeltetiaSpentModel.class, 1L);
        americano.getSubtractions().add(spent);
        cafe.deleteFromRealm();
        realm.cancelTransaction();
        assertFalse(spent.isValid());
        assertEquals(0, americano.getSubtractions().size());
        assertTrue(cafe.isValid());
        assertSame(cafe, americano.getCategory());
        assertEquals(0, realm.where(TeltetiaSpentModel.class).findAll().size());
    }

    @Test
    public void resultsFollowCommitsAndInstancesAreCounted() {
        RealmResults<BackupTeltetiaModel> unused = realm.where(BackupTeltetiaModel.class).equalTo("reduceType", -1L).findAll();
        assertEquals(3, unused.size());
        realm.executeTransaction(r -> {
            latte.setReduceType(1);
            item(r, 4, "new", null, 0, 0);
        });
        assertEquals(List.of("Americano", "GS25 voucher", "new"), titles(unused));

        Realm second = Realm.getDefaultInstance();
        assertSame(realm, second);
        second.close();
        assertFalse(realm.isClosed());
    }

    @Test
    public void deleteFromRealmNullsLinksAndLeavesLists() {
        realm.executeTransaction(r -> {
            americano.getSubtractions().add(r.createObject(TeltetiaSpentModel.class, 1L));
            cafe.deleteFromRealm();
            americano.getSubtractions().get(0).deleteFromRealm();
        });
        assertFalse(cafe.isValid());
        assertNull(americano.getCategory());
        assertNull(latte.getCategory());
        assertEquals(0, americano.getSubtractions().size());
        assertEquals(1, realm.where(BackupCategoryModel.class).findAll().size());
        assertEquals(0, realm.where(BackupTeltetiaModel.class).equalTo("category.id", 1L).findAll().size());
    }
}
