/*
 * Deletes the file tree rooted at a fixed path: apply ignores its argument, walks the tree with a
 * fresh DeletingPathVisitor built from the stored link and delete options, and returns that
 * visitor's path counters.
 */
package org.apache.commons.io.file;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOFunction;

/**
 *  calls:
 * <pre>{@code
 * {@link PathUtils#visitFileTree(java.nio.file.FileVisitor, Path)} with a {@link DeletingPathVisitor}
 * }</pre>
 */
public final class L1_2 implements IOFunction {

    public final LinkOption[] a;
    public final DeleteOption[] b; 
    public final Path c; 

    public L1_2(final LinkOption[] linkOptions, final DeleteOption[] deleteOptions, final Path srcPath){
        this.a = linkOptions;
        this.b = deleteOptions;
        this.c = srcPath;
    }

    @Override
    public final Object apply(final Object attributes) throws IOException {
        // A new long-based counter set is created on every call, so the returned counters reflect
        // only this walk, and repeated calls on the same instance repeat the deletion.
        return PathUtils.visitFileTree(new DeletingPathVisitor(Counters.longPathCounters(), a, b), c).getPathCounters();
    }
}
