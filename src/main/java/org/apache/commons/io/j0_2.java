/*
 * Stores a File and an Instant and, on each get, returns the boxed result of PathUtils.isNewer for
 * the file's path against that instant.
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
 * {@link PathUtils#isNewer(java.nio.file.Path, Instant, java.nio.file.LinkOption...)}
 * }</pre>
 */
public final class j0_2 implements IOSupplier {

    public final File a;
    public final Instant b;

    public j0_2(final File file, final Instant time) {
        this.a = file;
        this.b = time;
    }

    @Override
    public final Object get() throws IOException {
        // No LinkOption is passed, so only the default link handling applies.
        return PathUtils.isNewer(a.toPath(), b);
    }
}
