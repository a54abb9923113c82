package com.talvara.qcgp.mvp.view;

public interface WithDrawalInfoListener {

    /**
     * Receives the operate key of the chosen action.
     */
    void onOperateItems(String operateKey);

}
