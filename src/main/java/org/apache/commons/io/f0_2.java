/*
 * Wraps FileUtils.forceDeleteOnExit as an IOConsumer.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 *  calls:
 * <pre>{@code
 * {@link FileUtils#forceDeleteOnExit(File)}
 * }</pre>
 */
public final class f0_2 implements IOConsumer {

    public f0_2() {
    }

    @Override
    public final void accept(final Object input) throws IOException {
        // The argument must be a File; anything else throws ClassCastException before any deletion
        // is requested.
        FileUtils.forceDeleteOnExit((File) input);
    }
}
