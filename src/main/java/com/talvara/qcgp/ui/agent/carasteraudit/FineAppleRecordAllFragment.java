/*
 * Record list that sends an empty BillStatus, set before the first onResume fetch.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class FineAppleRecordAllFragment extends FineAppleRecordBaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus = "";
    }
}
