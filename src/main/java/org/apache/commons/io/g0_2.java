package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#isNewer(java.nio.file.Path, java.nio.file.Path)}
 * }</pre>
 */
public final class g0_2 implements IOSupplier {

    public final File a;
    public final File b;

    /**
     * Both files are fixed here, and get() always passes the file first and the reference
     * second.
     */
    public g0_2(final File file, final File reference) {
        this.a = file;
        this.b = reference;
    }

    @Override
    public final Object get() throws IOException {
        return PathUtils.isNewer(a.toPath(), b.toPath());
    }
}
