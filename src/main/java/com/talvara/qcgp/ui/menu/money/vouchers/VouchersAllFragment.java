/*
 * Switches the shared voucher list fragment to the "ALL" status once its activity exists, before
 * onResume loads.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.os.Bundle;

/**
 * [所有]
 */

public class VouchersAllFragment extends MyVouchersFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus = "ALL";
    }
}
