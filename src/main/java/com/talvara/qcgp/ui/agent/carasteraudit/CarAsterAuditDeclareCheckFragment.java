/*
 * Runs the shared audit list filtered to bill status "Complete", set before the first fetch in
 * onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditDeclareCheckFragment extends CarAsterAuditDeclareFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus ="Complete";
    }
}
