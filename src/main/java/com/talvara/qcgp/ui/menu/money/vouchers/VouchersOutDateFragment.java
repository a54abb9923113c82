/*
 * Switches the shared voucher list fragment to the "Disable" status once its activity exists, so
 * the first load in onResume requests that status.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.os.Bundle;

/**
 * [已过期]
 */

public class VouchersOutDateFragment extends MyVouchersFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus = "Disable";
    }
}
