/*
 * Order list page for orders awaiting departure; sets the inherited orderState to "Await" after
 * the parent's onActivityCreated runs.
 */
package com.talvara.qcgp.ui.driver.order;

import android.os.Bundle;

/**
 * 待起运
 */
public class OrderDriverAwaitFragment extends OrderDriverFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Await";
    }
}
