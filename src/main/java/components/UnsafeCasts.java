/*
 * Static helper for an unchecked generic cast; a wrong target type fails only where the result is
 * used.
 */
package components;

/**
 * An unchecked cast, for the places where the component's type is known only to its caller.
 */
public final class UnsafeCasts {

    private UnsafeCasts() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object object) {
        return (T) object;
    }
}
