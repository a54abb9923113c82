/*
 * Lists unauthorized users by setting useStatus to "Disable", which also turns on the shared
 * selection cap.
 */
package com.talvara.qcgp.ui.agent.accredit;

import android.os.Bundle;

/**
 * @Description 未授权流失优惠
 */
public class DiscountsAccreditAnnulFragment extends DiscountsAccreditFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus="Disable";
    }



}
