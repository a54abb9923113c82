/*
 * Callbacks reporting a compression's start, its output file, or its failure.
 */
package com.talvara.qcgp.github.Luban;

import java.io.File;

/**
 * Compress the callback interface
 */

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
