package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.MultifunctionInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

/**
 *
 * 多功能管理的回调
 */
public interface MultifunctionView extends MvpBaseView {

    /**
     * 请求成功和请求数据
     */
    void onRequest(List<MultifunctionInfo> multifunctionInfos);
}
