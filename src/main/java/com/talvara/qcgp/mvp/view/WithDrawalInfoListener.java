package com.talvara.qcgp.mvp.view;

public interface WithDrawalInfoListener {

    /**
     * Receives the operated items as a single string.
     */
    void onOperateItems(String infos);

}
