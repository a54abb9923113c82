/*
 * Tailwind order list for the "ALL" state, set in onActivityCreated before the first onResume
 * load.
 */
package com.talvara.qcgp.ui.supplier.tailwind;

import android.os.Bundle;

public class TailwindListOrderAllFragment extends TailwindListBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "ALL";
    }
}
