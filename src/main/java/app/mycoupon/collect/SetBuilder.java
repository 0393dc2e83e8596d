/*
 * Keeps a mutable set of elements as the keys of a MapBuilder, so every membership, size,
 * iteration and removal call is answered by that map's key storage. Single-element writes go
 * straight to the map. Bulk writes first ask the map to confirm it is still mutable, then reuse
 * the inherited loop, which calls back into add, remove or the iterator. Calling build freezes the
 * backing map and returns either this set or one shared empty set.
 */
package app.mycoupon.collect;

import kotlin.collections.AbstractMutableSet;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SetBuilder<E> extends AbstractMutableSet<E> implements Set<E>, Serializable, kotlin.jvm.internal.markers.KMutableSet {
    private final MapBuilder<E, ?> backing;
    /**
     * Shared result of build for an empty set, wrapping the map builder's own empty instance so
     * that every empty build returns this one object.
     */
    private static final SetBuilder EMPTY = new SetBuilder(MapBuilder.Companion.getEmpty$kotlin_stdlib());
    private static final Companion Companion = new Companion(null);

    public SetBuilder(MapBuilder<E, ?> backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override // java.util.Set
    public boolean add(E element) {
        // The map returns a non-negative slot index when it stores a new key, so only that case
        // reports true; a duplicate element leaves the set unchanged and yields false.
        return this.backing.addKey$kotlin_stdlib(element) >= 0;
    }

    @Override // java.util.Set
    public boolean addAll(Collection<? extends E> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // backing.checkIsMutable() runs before the inherited bulk operation; addAll, removeAll and retainAll
        // all keep this order.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.addAll(elements);
    }

    @Override // java.util.Set
    public void clear() {
        this.backing.clear();
    }

    @Override // java.util.Set
    public boolean contains(Object element) {
        return this.backing.containsKey(element);
    }

    @Override // java.util.Set
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override // java.util.Set, java.lang.Iterable
    public Iterator<E> iterator() {
        return this.backing.keysIterator$kotlin_stdlib();
    }

    @Override // java.util.Set
    public boolean remove(Object element) {
        return this.backing.removeKey$kotlin_stdlib((E) element);
    }

    @Override // java.util.Set
    public boolean removeAll(Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override // java.util.Set
    public boolean retainAll(Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }

    public final Set<E> build() {
        this.backing.build();
        // The backing map is frozen before the size check; a non-empty set returns itself, while
        // size 0 returns the shared EMPTY instance instead of this builder.
        return size() > 0 ? this : (Set<E>) EMPTY;
    }

    public SetBuilder() {
        // Starts from a new, empty map builder.
        this(new MapBuilder());
    }

    private static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
