/*
 * "All" tab of the audit pager: after the inherited setup runs, it sets the inherited billStatus
 * to an empty string.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

public class CarAsterAuditAllFragment extends CarAsterAuditFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //全部
        billStatus = "";
    }

}
