/*
 * Plain callback, not an MvpBaseView, receiving a state code and station letter entries.
 */
package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.StationLetterInfo;

import java.util.List;

public interface EailFragmentView {

    void getStationLetterInfoData(int state, List<StationLetterInfo.ReturnValueBean> infos);

}
