/*
 * Record list restricted to BillStatus "Check", set in onActivityCreated before the base class
 * fetches in onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class FineAppleRecordCheckFragment extends FineAppleRecordBaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus = "Check";
    }
}
