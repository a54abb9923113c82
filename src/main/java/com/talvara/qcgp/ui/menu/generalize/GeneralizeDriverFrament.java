/*
 * Runs the base subordinate list with AgentType set to CarOwner, assigned before the first
 * onResume fetch.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;

public class GeneralizeDriverFrament extends GeneralizeBaseFrament {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AgentType = "CarOwner";
	}
}
