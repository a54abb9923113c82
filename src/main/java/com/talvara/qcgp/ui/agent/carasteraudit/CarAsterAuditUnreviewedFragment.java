/*
 * Audit list filtered to BillStatus "Create", set in onActivityCreated before the first onResume
 * load, for unreviewed records.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditUnreviewedFragment extends CarAsterAuditFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus="Create";
    }
}
