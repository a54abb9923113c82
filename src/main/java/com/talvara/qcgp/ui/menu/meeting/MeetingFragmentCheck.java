/*
 * Meeting list using the shared template, with checkInType set to 1 after the superclass setup.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;

public class MeetingFragmentCheck extends MeetingFragmentTemplate {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkInType = 1;
    }
}
