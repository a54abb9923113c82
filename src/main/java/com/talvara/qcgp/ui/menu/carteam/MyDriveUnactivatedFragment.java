/*
 * Lists inactive drivers by setting carOwnerState to 0 after the base onActivityCreated runs.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.os.Bundle;

/*
 * 未激活
 */
public class MyDriveUnactivatedFragment extends MyCarTeamFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carOwnerState = 0;
    }
}
