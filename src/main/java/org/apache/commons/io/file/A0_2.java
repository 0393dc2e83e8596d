/*
 * Adapts Files.createTempFile(prefix, suffix, attributes) to the three-argument IOTriFunction,
 * casting its arguments to String, String and FileAttribute array and returning the created Path.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;

import org.apache.commons.io.function.IOTriFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#createTempFile(String, String, FileAttribute[])}
 * }</pre>
 */
public final class A0_2 implements IOTriFunction {
    
    public A0_2() {
    }

    @Override
    public final Object apply(final Object input, final Object suffix, final Object attribute) throws IOException {
        // The third argument must be a real FileAttribute[] array, not a single attribute, or the
        // cast fails.
        return Files.createTempFile((String) input, (String) suffix, (FileAttribute<?>[]) attribute);
    }      
}
