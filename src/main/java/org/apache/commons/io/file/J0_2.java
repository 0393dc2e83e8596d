/*
 * Reads a whole file into a List of lines with Files.readAllLines, decoding with the given
 * Charset; both arguments arrive as Objects and are cast.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.function.IOBiFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#readAllLines(Path, Charset)}
 * }</pre>
 */
public final class J0_2 implements IOBiFunction {
    
    public J0_2() {
    }
    
    @Override
    public final Object apply(final Object path, final Object charset) throws IOException {
        // The entire file is held in memory, and bytes that are malformed for the charset raise an
        // IOException.
        return Files.readAllLines((Path) path, (Charset) charset);
    }
    
}
