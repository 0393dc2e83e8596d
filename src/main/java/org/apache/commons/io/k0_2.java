package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#isOlder(java.nio.file.Path, long, java.nio.file.LinkOption...)}
 * }</pre>
 */
public final class k0_2 implements IOSupplier {

    public final File a;
    /**
     * The time in milliseconds is a primitive long, so unlike the file it can never be null.
     */
    public final long b;

    public k0_2(final File file, final long timeMillis) {
        this.a = file;
        this.b = timeMillis;
    }

    @Override
    public final Object get() throws IOException {
        return PathUtils.isOlder(a.toPath(), b);
    }
}
