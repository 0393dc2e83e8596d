// Stand-in for io.realm.Realm (Realm Java): an in-memory store per configured file. Transactions
// roll back on cancel or error, query results follow commits, and change listeners run right
// after a commit: on the committing thread, or posted to the Looper of the thread that added them.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final Thread thread = Thread.currentThread();
    private int references;
    private volatile boolean closed;
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();
    private Looper looper;

    private Realm(Store store) {
        this.store = store;
    }

    /** The stores live in memory, as long as the process: a starting app begins with none. */
    public static synchronized void init(Context context) {
        STORES.clear();
        // Realm's init installs a default configuration, but this leaves none, so
        // getDefaultInstance throws until setDefaultConfiguration is called.
        defaultConfiguration = null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** One instance per thread and store, counted: the last close() closes it. */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.setDefaultConfiguration()` first.");
        }
        Store store = STORES.computeIfAbsent(defaultConfiguration.getPath(), path -> new Store());
        Realm realm = store.instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(store);
            store.instances.put(realm.thread, realm);
        }
        realm.references++;
        return realm;
    }

    public void close() {
        synchronized (Realm.class) {
            if (closed || --references > 0) {
                return;
            }
            store.instances.remove(thread);
        }
        if (store.lock.isHeldByCurrentThread()) {
            cancelTransaction();
        }
        listeners.clear();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only closing is checked here, so any thread may use or close an instance, where Realm throws
     * IllegalStateException on a thread other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** For a class without primary key (a field named id is taken as the primary key). */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        if (Store.field(clazz, "id") != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.insert(clazz, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.insert(clazz, primaryKeyValue);
    }

    /** Upserts by id; the JSON keys are the Java field names, unknown keys are ignored. */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = json.getJSONObject(i);
                long id = object.getLong("id");
                E row = where(clazz).equalTo("id", id).findFirst();
                if (row == null) {
                    row = createObject(clazz, id);
                }
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    store.setFromJson((RealmObject) row, key, object.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map Json", e);
        }
    }

    /** Commits when the transaction returns; cancels and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.lock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            throw e;
        }
        if (store.lock.isHeldByCurrentThread()) {
            commitTransaction();
        }
    }

    /** Runs at once on the calling thread; without onError a failure is rethrown. */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            if (onError == null) {
                throw e;
            }
            onError.onError(e);
            return;
        }
        // onSuccess and onError run before this method returns, on the calling thread, while Realm
        // runs the transaction on a background thread and posts them to the caller's Looper
        // afterwards.
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    /** One write transaction per store at a time; another thread waits, a nested begin throws. */
    public void beginTransaction() {
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
        store.begin();
    }

    public void commitTransaction() {
        checkInTransaction();
        List<Runnable> notifications = store.commit();
        synchronized (Realm.class) {
            for (Realm realm : store.instances.values()) {
                notifications.add(realm::notifyChanged);
            }
        }
        store.lock.unlock();
        for (Runnable notification : notifications) {
            notification.run();
        }
    }

    /** Puts back the rows and the field values saved by beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        store.rollback();
        store.lock.unlock();
    }

    private void checkInTransaction() {
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        listeners.add(listener);
        // A thread without a Looper is accepted here, and its listeners then run on the committing
        // thread, while Realm throws IllegalStateException when such a thread adds a listener.
        looper = Looper.myLooper();
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    private void notifyChanged() {
        if (listeners.isEmpty() || closed) {
            return;
        }
        final List<RealmChangeListener<Realm>> targets = new ArrayList<>(listeners);
        Store.deliver(looper, () -> {
            for (RealmChangeListener<Realm> listener : targets) {
                listener.onChange(this);
            }
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The tables of one configured file. Fields are read and written by Java field name. */
    static final class Store {
        /** What a dotted path gives when a link on the way is null. */
        static final Object NO_LINK = new Object();
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        /** Open instances by thread, guarded by Realm.class. */
        final Map<Thread, Realm> instances = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        /** Raised by every change, so results know when to look again. */
        volatile long version;
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        private final List<RealmResults<?>> observed = new ArrayList<>();
        /** Saved when a transaction begins: for cancel, and to find what a commit changed. */
        private Map<Class<?>, List<RealmObject>> savedTables;
        private final Map<RealmObject, Object[]> savedValues = new IdentityHashMap<>();
        private final Map<RealmList<?>, List<Object>> savedLists = new IdentityHashMap<>();

        static List<Field> fields(Class<?> type) {
            return FIELDS.computeIfAbsent(type, t -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                return fields;
            });
        }

        static Field field(Class<?> type, String name) {
            for (Field field : fields(type)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void write(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Follows a dotted path such as "category.id". */
        static Object value(Object row, String path) {
            Object value = row;
            for (String name : path.split("\\.")) {
                if (value == null) {
                    return NO_LINK;
                }
                Field field = field(value.getClass(), name);
                if (field == null) {
                    throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + value.getClass().getSimpleName());
                }
                value = read(field, value);
            }
            return value;
        }

        static void deliver(Looper looper, Runnable call) {
            if (looper == null || looper == Looper.myLooper()) {
                call.run();
            } else {
                new Handler(looper).post(call);
            }
        }

        private void requireTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) table);
        }

        /** The no-arg constructor sets the defaults; null RealmList fields become empty lists. */
        synchronized <E extends RealmModel> E insert(Class<E> clazz, Object primaryKey) {
            requireTransaction();
            E object;
            try {
                Constructor<E> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                object = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
            RealmObject row = (RealmObject) object;
            if (primaryKey != null) {
                Field id = field(clazz, "id");
                if (id == null) {
                    throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key.");
                }
                for (RealmObject other : tables.getOrDefault(clazz, new ArrayList<>())) {
                    Object key = read(id, other);
                    if (key instanceof Number && primaryKey instanceof Number
                            ? ((Number) key).longValue() == ((Number) primaryKey).longValue()
                            : Objects.equals(key, primaryKey)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKey + " .");
                    }
                }
                write(id, row, primaryKey);
            }
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && read(field, row) == null) {
                    RealmList<Object> list = new RealmList<>();
                    list.owner = row;
                    write(field, row, list);
                }
            }
            row.store = this;
            tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(row);
            version++;
            return object;
        }

        synchronized void setFromJson(RealmObject row, String name, Object json) {
            requireTransaction();
            Field field = field(row.getClass(), name);
            if (field == null) {
                return;
            }
            // A nested JSON object or array is written as it is, not turned into linked objects or
            // a RealmList as Realm's JSON import does.
            Object value = json == JSONObject.NULL ? null : json;
            Class<?> type = field.getType();
            if (value instanceof Number && (type == int.class || type == Integer.class)) {
                value = ((Number) value).intValue();
            } else if (value instanceof Number && (type == long.class || type == Long.class)) {
                value = ((Number) value).longValue();
            }
            write(field, row, value);
        }

        synchronized void delete(RealmObject row) {
            requireTransaction();
            List<RealmObject> table = tables.get(row.getClass());
            if (row.deleted || table == null || !table.removeIf(other -> other == row)) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            row.deleted = true;
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject other : rows) {
                    for (Field field : fields(other.getClass())) {
                        Object value = read(field, other);
                        if (value == row) {
                            write(field, other, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(item -> item == row);
                        }
                    }
                }
            }
            version++;
        }

        synchronized void observe(RealmResults<?> results, boolean add) {
            observed.removeIf(other -> other == results);
            if (add) {
                observed.add(results);
            }
        }

        /** Saves every table, every field value and every list's elements. */
        synchronized void begin() {
            savedTables = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), row);
                        if (values[i] instanceof RealmList) {
                            RealmList<?> list = (RealmList<?>) values[i];
                            list.owner = row;
                            savedLists.put(list, new ArrayList<>(list));
                        }
                    }
                    savedValues.put(row, values);
                }
            }
        }

        private boolean changedSinceBegin(RealmObject row) {
            List<Field> fields = fields(row.getClass());
            Object[] before = savedValues.get(row);
            for (int i = 0; i < before.length; i++) {
                Object now = read(fields.get(i), row);
                if (!Objects.equals(now, before[i])) {
                    return true;
                }
                List<Object> items = savedLists.get(now);
                if (items != null && !items.equals(now)) {
                    return true;
                }
            }
            return false;
        }

        /** A list also reports a change of a field of one of its objects, as Realm's do. */
        private boolean elementChanged(RealmList<?> list) {
            for (Object item : list) {
                if (item instanceof RealmObject && savedValues.containsKey(item) && changedSinceBegin((RealmObject) item)) {
                    return true;
                }
            }
            return false;
        }

        /** Returns the listeners to call: changed or deleted objects, changed lists, results. */
        synchronized List<Runnable> commit() {
            List<Runnable> notifications = new ArrayList<>();
            boolean changed = false;
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    changed |= !savedValues.containsKey(row);
                }
            }
            for (RealmObject row : savedValues.keySet()) {
                if (row.deleted || changedSinceBegin(row)) {
                    changed = true;
                    notifications.add(row::notifyChanged);
                }
            }
            for (Map.Entry<RealmList<?>, List<Object>> saved : savedLists.entrySet()) {
                RealmList<?> list = saved.getKey();
                if (!list.isValid() || !saved.getValue().equals(list) || elementChanged(list)) {
                    notifications.add(list::notifyChanged);
                }
            }
            // Every observed result is notified when any table changed, even if its own rows did
            // not, while Realm calls a results listener only when that query's results changed.
            if (changed) {
                for (RealmResults<?> results : observed) {
                    notifications.add(results::notifyChanged);
                }
            }
            endTransaction();
            return notifications;
        }

        synchronized void rollback() {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    if (!savedValues.containsKey(row)) {
                        row.deleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                RealmObject row = saved.getKey();
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), row, saved.getValue()[i]);
                }
                row.deleted = false;
            }
            for (Map.Entry<RealmList<?>, List<Object>> saved : savedLists.entrySet()) {
                saved.getKey().restore(saved.getValue());
            }
            endTransaction();
        }

        private void endTransaction() {
            savedTables = null;
            savedValues.clear();
            savedLists.clear();
            version++;
        }
    }
}
