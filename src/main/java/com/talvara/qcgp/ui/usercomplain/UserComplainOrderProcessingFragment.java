/*
 * Complaint list tab that sets orderState to "Processing" in onActivityCreated, so every load from
 * onResume sends that status.
 */
package com.talvara.qcgp.ui.usercomplain;

import android.os.Bundle;

public class UserComplainOrderProcessingFragment extends UserComplainOrder0TemplateFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState="Processing";
    }
}
