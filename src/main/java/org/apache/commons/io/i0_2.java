/*
 * Computes the size of the wrapped File lazily: each get converts it to a Path and returns the
 * boxed result of PathUtils.sizeOf.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#sizeOf(java.nio.file.Path)}
 * }</pre>
 */
public final class i0_2 implements IOSupplier {

    public final File a;

    public i0_2(final File file) {
        this.a = file;
    }

    @Override
    public final Object get() throws IOException {
        // The size is read anew on every call, never cached, so it follows later changes to the
        // file.
        return PathUtils.sizeOf(a.toPath());
    }
}
