/*
 * Runs the shared audit list with an empty bill status, set once the base class has handled
 * activity creation.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditDeclareAllFragment extends CarAsterAuditDeclareFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billStatus ="";
    }
}
