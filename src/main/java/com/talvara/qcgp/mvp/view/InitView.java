package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 初始化时候的接口回调
 */
public interface InitView extends MvpBaseView {

}
