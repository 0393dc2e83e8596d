/*
 * Looks up a file's owner with Files.getOwner, returning a UserPrincipal; the second argument is
 * the LinkOption array that decides whether symbolic links are followed.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOBiFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link Files#getOwner(Path, LinkOption[])}
 * }</pre>
 */
public final class E0_2 implements IOBiFunction {

    public E0_2() {
    }

    @Override
    public final Object apply(final Object path, final Object option) throws IOException {
        // An empty array follows links, so the owner of the link's target is returned.
        return Files.getOwner((Path) path, (LinkOption[]) option);
    }
}
