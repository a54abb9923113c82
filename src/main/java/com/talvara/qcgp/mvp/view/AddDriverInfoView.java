package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 添加司机信息
 */
public interface AddDriverInfoView extends MvpBaseView {

    /**
     * 上传请求成功或失败
     * @param state
     * @param msg
     */
    void onData(int state, String msg);

    /**
     * 选择时间
     * @param requestCode
     * @param date
     */
    void onSelectTime(int requestCode, String date);

    /**
     * Success returns both an image code and its URL; failure returns only a message.
     */
    void onUpdateLoadFileSucceed(int requestCode, String imageCode, String imageUrl);

    void onUpdateLoadFileFailed(int requestCode, String msg);
}
