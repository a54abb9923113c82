package com.talvara.qcgp.github.base.view;

/**
 * MVP 中 View 层的基础接口，各页面的回调接口继承它
 */
public interface MvpBaseView {
}
