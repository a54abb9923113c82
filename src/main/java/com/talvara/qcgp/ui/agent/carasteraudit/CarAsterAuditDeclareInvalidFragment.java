/*
 * Runs the shared audit list filtered to bill status "Invalid", set before the first fetch in
 * onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditDeclareInvalidFragment extends CarAsterAuditDeclareFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus ="Invalid";
    }
}
