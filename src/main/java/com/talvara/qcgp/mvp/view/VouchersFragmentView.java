/*
 * View callback that receives a state code together with the loaded voucher list.
 */
package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.VouchersInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface VouchersFragmentView extends MvpBaseView {

    void getListData(int state, List<VouchersInfo> infos);

}
