/*
 * Reads the target of a symbolic link with Files.readSymbolicLink and returns it as a Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#readSymbolicLink(Path)}
 * }</pre>
 */
public final class I0_2 implements IOFunction {
    
    public I0_2() {
    }
    
    @Override
    public final Object apply(final Object input) throws IOException {
        // The returned target is not resolved here and may be relative to the link's own
        // directory.
        return Files.readSymbolicLink((Path) input);
    }
}
