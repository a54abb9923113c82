/*
 * Audit list filtered to BillStatus "Invalid", set in onActivityCreated before the first onResume
 * load.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditRejectFragment extends CarAsterAuditFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus="Invalid";
    }
}
