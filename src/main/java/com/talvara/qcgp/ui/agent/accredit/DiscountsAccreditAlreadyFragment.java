/*
 * Lists already-authorized users by setting useStatus to "Enable", which every list request then
 * sends.
 */
package com.talvara.qcgp.ui.agent.accredit;

import android.os.Bundle;

/**
 * @Description 已授权优惠
 */
public class DiscountsAccreditAlreadyFragment extends DiscountsAccreditFragment{


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus="Enable";
    }
}
