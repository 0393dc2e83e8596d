package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOFunction;

/** returns String content type or null if it is unknown
 *  calls:
 * <pre>{@code
 * {@link Files#probeContentType(Path)}
 * }</pre>
 */
public final class L0_2 implements IOFunction {

    public L0_2() {
    }
    
    @Override
    public final Object apply(final Object path) throws IOException {
        // The result may be null when no installed detector recognizes the file, so callers must
        // check before use.
        return Files.probeContentType((Path) path);
    }     
}
