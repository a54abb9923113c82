/*
 * Lists busy drivers by setting carOwnerState to 2 after the base onActivityCreated runs.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.os.Bundle;

public class MyDriveBusyFragment extends MyCarTeamFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carOwnerState = 2;
    }
}
