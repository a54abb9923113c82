package com.talvara.qcgp.github.Luban;

/**
 * Determine whether the picture should be compressed; the return value is true: compress the picture, false: do not compress the picture
 */

public interface CompressionPredicate {

    /**
     * The decision receives only the path, not an open stream or decoded image.
     */
    boolean apply(String path);
}
