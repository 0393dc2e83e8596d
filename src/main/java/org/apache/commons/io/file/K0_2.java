/*
 * Writes lines of text to a file through Files.write, casting path, an Iterable of CharSequence, a
 * Charset and an OpenOption array, and returning the written Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOQuadFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#write(Path, Iterable, Charset, OpenOption[])}
 * }</pre>
 */
public final class K0_2 implements IOQuadFunction {
    
    public K0_2() {
    }

    @Override
    public final Object apply(final Object path, final Object lines, final Object charset, final Object option) 
            throws IOException {
        // The Iterable cast is unchecked, so a non-CharSequence element fails only while writing;
        // each line gets the platform line separator, and empty options create or truncate the
        // file.
        return Files.write((Path)path, (Iterable<? extends CharSequence>)lines, (Charset) charset, (OpenOption[]) option);
    }
}
