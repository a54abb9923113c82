package com.talvara.qcgp.mvp.view;

import org.json.JSONArray;

public interface TimeQuantum {

    /**
     * Receives the date text together with the raw JSONArray of time slots.
     */
    void onTimeQuantum(String dateString, JSONArray array);
}
