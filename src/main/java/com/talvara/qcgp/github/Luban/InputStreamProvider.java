package com.talvara.qcgp.github.Luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * Returns the source of the compressed image
 */

public interface InputStreamProvider {

    /**
     * Declared to throw IOException, so opening the source can fail here.
     */
    InputStream open() throws IOException;

    String getPath();
}
