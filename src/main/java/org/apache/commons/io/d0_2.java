/*
 * Captures a File and an Instant at construction and, on each get, asks PathUtils.isOlder whether
 * the file's path is older than that instant, returning the boxed boolean.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.time.Instant;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#isOlder(java.nio.file.Path, Instant, java.nio.file.LinkOption...)}
 * }</pre>
 */
public final class d0_2 implements IOSupplier {

    public final File a;
    public final Instant b;

    public d0_2(final File file, final Instant time) {
        this.a = file;
        this.b = time;
    }

    @Override
    public final Object get() throws IOException {
        // The File becomes a Path only here, so a null file fails at get rather than at
        // construction.
        return PathUtils.isOlder(a.toPath(), b);
    }
}
