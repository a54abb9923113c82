/*
 * Order list for the "Processing" state, set before the first onResume fetch.
 */
package com.talvara.qcgp.ui.driver.navi;

import android.os.Bundle;

public class OrderDriveNaviProcessingFragment extends Order0TemplateFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Processing";
    }
}
