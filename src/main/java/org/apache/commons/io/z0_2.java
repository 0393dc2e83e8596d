/*
 * Returns a fixed UnsynchronizedByteArrayOutputStream from every apply call, ignoring the
 * argument, so a function slot yields the stream captured at construction.
 */
package org.apache.commons.io;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

/**
 *  calls:
 * <pre>{@code
 *  {@link UnsynchronizedByteArrayOutputStream} (returns the captured stream)
 * }</pre>
 */
public final class z0_2 implements IOFunction {

    public final UnsynchronizedByteArrayOutputStream a;

    public z0_2(final UnsynchronizedByteArrayOutputStream stream) {
        this.a = stream;
    }

    @Override
    public final Object apply(final Object outputTS) {
        // The same instance is returned each time, so writes by any caller accumulate in one
        // buffer.
        return a;
    }
}
