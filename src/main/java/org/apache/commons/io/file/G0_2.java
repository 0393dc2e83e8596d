/*
 * Opens a path for reading text with Files.newBufferedReader, which decodes as UTF-8; the argument
 * is cast to Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#newBufferedReader(Path)}
 * }</pre>
 */
public final class G0_2 implements IOFunction {
    
    public G0_2() {
    }

    @Override
    public final Object apply(final Object path) throws IOException {
        // The caller owns the returned BufferedReader and must close it.
        return Files.newBufferedReader((Path) path);
    }
}
