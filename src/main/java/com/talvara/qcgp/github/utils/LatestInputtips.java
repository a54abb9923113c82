package com.talvara.qcgp.github.utils;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * Hands on only the reply to the newest input-tips request, so an older reply that arrives late
 * does not replace the tips for newer text.
 */
public class LatestInputtips {

    private int latestQuery;

    /**
     * Listener for a new request; the target gets its reply only if no newer request was made.
     */
    public Inputtips.InputtipsListener next(final Inputtips.InputtipsListener target) {
        final int querySeq = ++latestQuery;
        return new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (querySeq == latestQuery) {
                    target.onGetInputtips(tipList, rCode);
                }
            }
        };
    }
}
