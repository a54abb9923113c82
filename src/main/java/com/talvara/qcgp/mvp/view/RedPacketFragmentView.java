/*
 * View callback that receives a state code together with the loaded red packet list.
 */
package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.RedPacketInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface RedPacketFragmentView extends MvpBaseView{

    void getRedPacketData(int state, List<RedPacketInfo> info);

}
