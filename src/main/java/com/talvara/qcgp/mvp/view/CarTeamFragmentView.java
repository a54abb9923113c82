package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface CarTeamFragmentView extends MvpBaseView{

    /**
     * Receives the loaded car team list together with the page index it was requested for.
     */
    void getListData(int pageIndex, List<CarTeamInfo> info);

}
