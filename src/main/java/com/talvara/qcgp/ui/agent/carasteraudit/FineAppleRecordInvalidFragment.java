/*
 * Record list restricted to BillStatus "Invalid", set in onActivityCreated before the base class
 * fetches in onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class FineAppleRecordInvalidFragment extends FineAppleRecordBaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus = "Invalid";
    }
}
