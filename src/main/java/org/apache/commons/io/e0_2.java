/*
 * Defers opening a URL: the URL is stored at construction, and each get call opens a fresh
 * InputStream through URL.openStream that the caller must close.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.function.IOSupplier;

/**
 *  calls:
 * <pre>{@code
 * {@link URL#openStream()}
 * }</pre>
 */
public final class e0_2 implements IOSupplier {

    public final URL a;

    public e0_2(final URL url) {
        this.a = url;
    }

    @Override
    public final Object get() throws IOException {
        return a.openStream();
    }
}
