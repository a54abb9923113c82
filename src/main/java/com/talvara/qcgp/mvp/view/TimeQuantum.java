package com.talvara.qcgp.mvp.view;

import org.json.JSONArray;

public interface TimeQuantum {

    /**
     * Receives the type that was requested (empty for the line lists) together with the raw
     * ReturnValue array.
     */
    void onTimeQuantum(String type, JSONArray array);
}
