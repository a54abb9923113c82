/*
 * Sets the "Lock" status, the same as the parent's default, which turns on the first-load message
 * and the donate button area.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.os.Bundle;

/**
 * [未使用]
 */

public class VouchersUnclaimedFragment extends MyVouchersFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        useStatus = "Lock";
    }
}
