/*
 * Sets a path's last-modified time through Files.setLastModifiedTime, which returns the same Path,
 * so callers of this IOBiFunction get back the path they passed in.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.apache.commons.io.function.IOBiFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#setLastModifiedTime(Path, FileTime)}
 * }</pre>
 */
public final class D0_2 implements IOBiFunction {
    
    public D0_2() {
    }

    @Override
    public final Object apply(final Object path, final Object time) throws IOException {
        // The time must already be a FileTime; an Instant or a long fails the cast.
        return Files.setLastModifiedTime((Path) path, (FileTime) time);
    }
   
}
