/*
 * Sets one file attribute by name through Files.setAttribute, taking path, attribute name, value
 * and link options as Objects and returning the Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOQuadFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#setAttribute(Path, String, Object, LinkOption[])}
 * }</pre>
 */
public final class H0_2 implements IOQuadFunction {
    
    public H0_2() {
    }
    
    @Override
    public final Object apply(final Object path, final Object attribute, final Object value, final Object options) 
            throws IOException {
        // The value is passed uncast, so its type must match what the named attribute expects, for
        // example a FileTime for "basic:lastModifiedTime", or the JDK rejects it.
        return Files.setAttribute((Path) path, (String) attribute, value, (LinkOption[]) options);
    }
}
