/*
 * Copies a collection into an array by walking its iterator, so the result follows what the
 * iterator yields even when the reported size is wrong. The one-argument form returns a new
 * Object-typed array, or one shared empty array when there is nothing to copy. The two-argument
 * form reuses the caller's array when it is large enough and otherwise allocates one of the same
 * component type.
 */
package collections

import java.lang.reflect.Array as ReflectArray
import java.util.Arrays

/**
 * One shared instance, so every empty result from toArray() is the same array.
 */
private val EMPTY_ARRAY: Array<Any?> = emptyArray<Any?>()

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY_ARRAY
    }

    val it = iterator()
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }

    var r = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        r[i] = it.next()

        if (++i >= r.size) {
            if (!it.hasNext()) {
                return r
            }

            // The collection yielded more elements than its size reported: grow by about half
            var newCapacity = (r.size * 3 + 1) ushr 1

            // This only happens when size*3 overflows, above about 715 million. For example, size
            // 4 grows normally to (12+1) ushr 1 = 6.
            if (newCapacity <= r.size) {
                if (r.size < Int.MAX_VALUE - 2) {
                    newCapacity = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }

            r = Arrays.copyOf(r, newCapacity)
        } else if (!it.hasNext()) {
            // Trims when fewer elements arrived than reported: a reported size of 5 with 3
            // elements yields a length-3 array.
            return Arrays.copyOf(r, i)
        }
    }
}

fun Collection<*>.toArray(a: Array<Any?>): Array<Any?> {
    val size = this.size

    var r = a
    // For an empty result, a null at index 0 marks the end and any later slots are left unchanged.
    if (size == 0) {
        if (r.isNotEmpty()) {
            r[0] = null
        }
        return r
    }

    val it = iterator()
    if (!it.hasNext()) {
        if (r.isNotEmpty()) {
            r[0] = null
        }
        return r
    }

    if (size <= r.size) {
        r = r
    } else {
        // Reflection keeps the caller's runtime element type, so passing a String array returns a
        // String array.
        @Suppress("UNCHECKED_CAST")
        r = ReflectArray.newInstance(r.javaClass.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        r[i] = it.next()
        if (++i >= r.size) {
            if (!it.hasNext()) {
                return r
            }

            // The collection yielded more elements than its size reported: grow by about half
            var newCapacity = (r.size * 3 + 1) ushr 1

            if (newCapacity <= r.size) {
                if (r.size < Int.MAX_VALUE - 2) {
                    newCapacity = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }

            r = Arrays.copyOf(r, newCapacity)
        } else if (!it.hasNext()) {
            // A reused caller array gets a null just after the last element: with length 10 and 3
            // elements, index 3 becomes null and the rest are untouched.
            if (r === a) {
                r[i] = null
            } else {
                r = Arrays.copyOf(r, i)
            }

            return r
        }
    }
}
