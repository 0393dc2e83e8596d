/*
 * Wraps FileUtils.forceDelete as an IOConsumer: accept casts its argument to File and passes it to
 * that call immediately.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

/**
 *  calls:
 * <pre>{@code
 * {@link FileUtils#forceDelete(File)}
 * }</pre>
 */
public final class l0_2 implements IOConsumer {

    public l0_2() {
    }

    @Override
    public final void accept(final Object input) throws IOException {
        FileUtils.forceDelete((File) input);
    }
}
