// Stand-in for io.realm.RealmQuery (Realm Java): conditions on fields read by name, AND by
// default, or() between neighbours, groups in parentheses. A dotted path follows links; a null
// link matches no condition.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is a list of OR-ed terms of AND-ed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> term : group) {
            if (term.stream().allMatch(condition -> condition.test(row))) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> compare(String fieldName, Predicate<Object> test) {
        return add(row -> {
            Object value = Realm.Store.value(row, fieldName);
            return value != Realm.Store.NO_LINK && test.test(value);
        });
    }

    private static boolean sameNumber(Object value, Number other) {
        if (value == null || other == null) {
            return value == other;
        }
        return ((Number) value).longValue() == other.longValue();
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, v -> !sameNumber(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, v -> v != null && number(v) > value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, v -> v != null && number(v) < value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, v -> v != null && number(v) <= value);
    }

    /** Case-sensitive; a null string never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return compare(fieldName, v -> v != null && ((String) v).contains(value));
    }

    private Predicate<Object> filter() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        List<List<Predicate<Object>>> root = groups.peek();
        return row -> matches(root, row);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, filter(), null, null);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        Predicate<Object> filter = filter();
        for (E row : realm.store.rows(clazz)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The largest value of an integer field as a Long; null when nothing matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : findAll()) {
            Object value = Realm.Store.value(row, fieldName);
            // Non-integer numbers are truncated and returned as a Long here; Realm returns a
            // Double for double and float fields.
            if (value instanceof Number && (max == null || number(value) > max.longValue())) {
                max = number(value);
            }
        }
        return max;
    }
}
