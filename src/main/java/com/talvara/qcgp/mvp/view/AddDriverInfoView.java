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
     * @param state
     * @param msg
     */
    void onSelectTime(int state, String msg);

    /**
     * Success returns both an image code and its URL; failure returns only a message.
     */
    void onUpdateLoadFileSucceed(int state, String img_url_code, String image_url);

    void onUpdateLoadFileFailed(int state, String msg);
}
