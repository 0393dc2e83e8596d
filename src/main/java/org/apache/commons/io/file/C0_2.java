/*
 * Lists a directory filtered by a glob pattern via Files.newDirectoryStream; apply casts the
 * directory to Path and the pattern to String.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOBiFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#newDirectoryStream(Path, String)}
 * }</pre>
 */
public final class C0_2 implements IOBiFunction {
    
    public C0_2() {
    }

    @Override
    public final Object apply(final Object dir, final Object glob) throws IOException {
        // The returned DirectoryStream holds an open handle and must be closed after iteration.
        return Files.newDirectoryStream((Path) dir, (String) glob);
    }   
}
