/*
 * Lists all drivers by setting carOwnerState to -1 after the base onActivityCreated runs.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.os.Bundle;

public class MyDriveAllFragment extends MyCarTeamFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carOwnerState = -1;
    }
}
