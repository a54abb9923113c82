package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 个人信息
 */
public interface PersonInfoView extends MvpBaseView {

    /**
     * 请求数据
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
     * Reports one upload with its request code, image code and image URL.
     */
    void onUpdateLoadFile(int requestCode, String imageCode, String imageUrl);

}
