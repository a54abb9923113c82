/*
 * Switches the shared voucher list fragment to the "Enable" status once its activity exists, so
 * the first load in onResume requests that status.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.os.Bundle;

/**
 * [已使用]
 */

public class VouchersCollectedFragment extends MyVouchersFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus = "Enable";
    }
}
