/*
 * Adapts a file's last-modified lookup to the generic IOFunction shape: apply casts its Object
 * argument to File and returns the boxed result of FileUtils.lastModified.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link FileUtils#lastModified(File)}
 * }</pre>
 */
public final class a0_2 implements IOFunction {

    public a0_2() {
    }

    @Override
    public final Object apply(final Object input) throws IOException {
        return FileUtils.lastModified((File) input);
    }
}
