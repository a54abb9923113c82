/*
 * The revoked bid list tab; it reuses the base fragment with orderState set to "Cancel".
 */
package com.talvara.qcgp.ui.driver.bidlist;

import android.os.Bundle;

/**
 * 我的竞价已撤销
 */

public class BidListOrderCancelFragment extends BidList0TemplateFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Cancel";
    }


}
