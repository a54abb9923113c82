/*
 * Record list restricted to BillStatus "Create", set in onActivityCreated before the base class
 * fetches in onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class FineAppleRecordCreateFragment extends FineAppleRecordBaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus = "Create";
    }
}
