/*
 * Opens a buffered text writer through Files.newBufferedWriter, receiving path, charset and open
 * options as untyped Objects and casting each before the call.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOTriFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#newBufferedWriter(Path, Charset, OpenOption[])}
 * }</pre>
 */
public final class B0_2 implements IOTriFunction {

    public B0_2() {
    }

    @Override
    public final Object apply(final Object path, final Object charset, final Object option) throws IOException {
        // With an empty options array the JDK creates the file or truncates an existing one; the
        // caller owns the returned BufferedWriter and must close it.
        return Files.newBufferedWriter((Path)path, (Charset) charset, (OpenOption[]) option);
    }
}
