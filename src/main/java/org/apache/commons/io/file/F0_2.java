/*
 * Deletes a single path via Files.delete, as an IOConsumer whose untyped argument is cast to Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOConsumer;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#delete(Path)}
 * }</pre>
 */
public final class F0_2 implements IOConsumer {
    
    public F0_2() {
    }

    @Override
    public final void accept(final Object path) throws IOException {
        // Unlike deleteIfExists, this throws NoSuchFileException for a missing path and
        // DirectoryNotEmptyException for a non-empty directory.
        Files.delete((Path) path);
    }
    
}
