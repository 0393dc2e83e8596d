/*
 * Holds a File and a zoned date-time and, on each get, asks PathUtils.isNewer whether the file's
 * path is newer than that moment, returning the boxed boolean.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.time.chrono.ChronoZonedDateTime;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#isNewer(java.nio.file.Path, ChronoZonedDateTime, java.nio.file.LinkOption...)}
 * }</pre>
 */
public final class h0_2 implements IOSupplier {

    public final File a;
    /**
     * The wildcard type accepts a date-time in any chronology, such as a ZonedDateTime; it is
     * passed on unchanged.
     */
    public final ChronoZonedDateTime<?> b;

    public h0_2(final File file, final ChronoZonedDateTime<?> dateTime) {
        this.a = file;
        this.b = dateTime;
    }

    @Override
    public final Object get() throws IOException {
        // No LinkOption is given, so the varargs parameter receives an empty array.
        return PathUtils.isNewer(a.toPath(), b);
    }
}
