package com.talvara.qcgp.github.Luban;

/**
 * Callback interface that returns a custom rename file
 */

public interface OnRenameListener {

    /**
     * Receives the file path and returns the name to use instead.
     */
    String rename(String filePath);
}
