package app.mycoupon.collect;

import A6.e_2;
import B6.d_2;
import N6.g_2;
import N6.m_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Mutable Set whose every operation goes to backing. build() returns this same instance, or the
 * shared EMPTY instance when nothing was added.
 */
public final class SetBuilder<E> extends e_2<E> implements Set<E>, Serializable, O6.a_2 {
    private final d_2<E, ?> backing;
    /**
     * One raw instance is shared by every empty build() result, whatever the element type.
     */
    private static final SetBuilder EMPTY = new SetBuilder(d_2.B.e());
    private static final ConstructorMarker marker = new ConstructorMarker(null);

    public SetBuilder(d_2<E, ?> backing) {
        m_2.e(backing, "backing");
        this.backing = backing;
    }

    @Override
    public int a() {
        return this.backing.size();
    }

    @Override // java.util.Set
    public boolean add(E element) {
        return this.backing.i(element) >= 0;
    }

    @Override // java.util.Set
    public boolean addAll(Collection<? extends E> elements) {
        m_2.e(elements, "elements");
        // backing.m() runs before the inherited bulk operation; addAll, removeAll and retainAll
        // all keep this order.
        this.backing.m();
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
        return this.backing.F();
    }

    @Override // java.util.Set
    public boolean remove(Object element) {
        return this.backing.O(element);
    }

    @Override // java.util.Set
    public boolean removeAll(Collection<? extends Object> elements) {
        m_2.e(elements, "elements");
        this.backing.m();
        return super.removeAll(elements);
    }

    @Override // java.util.Set
    public boolean retainAll(Collection<? extends Object> elements) {
        m_2.e(elements, "elements");
        this.backing.m();
        return super.retainAll(elements);
    }

    public final Set<E> build() {
        this.backing.k();
        // An empty result is the shared EMPTY instance, not this builder. Identity with the
        // builder holds only when at least one element was added.
        return size() > 0 ? this : (Set<E>) EMPTY;
    }

    public SetBuilder() {
        this(new d_2());
    }

    private static final class ConstructorMarker {
        public /* synthetic */ ConstructorMarker(g_2 constructorMarker) {
            this();
        }

        private ConstructorMarker() {
        }
    }
}
