/*
 * Lists red packets with status "Lock", the unclaimed tab, set before the first onResume fetch.
 */
package com.talvara.qcgp.ui.menu.money.redpacket;

import android.os.Bundle;

/**
 *未领取红包**/
public class RedPacketUnclaimedFragment extends MyRedPacketFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus = "Lock";
    }
}
