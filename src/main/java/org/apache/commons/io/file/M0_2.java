/*
 * Creates a temporary file inside a given directory with Files.createTempFile, casting directory,
 * prefix, suffix and attribute array, and returning the new file's Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

import org.apache.commons.io.function.IOQuadFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#createTempFile(Path, String, String, FileAttribute[])}
 * }</pre>
 */
public final class M0_2 implements IOQuadFunction {
    
    public M0_2() {
    }

    @Override
    public final Object apply(final Object dir, final Object input, final Object suffix, final Object attribute) 
            throws IOException {
        // The directory must already exist; the file name is the prefix, a generated part, then
        // the suffix, and the file is created new rather than reusing an existing one.
        return Files.createTempFile((Path) dir, (String) input, (String) suffix, (FileAttribute<?>[]) attribute);
    }
}
