/*
 * Runs the base subordinate list with AgentType set to Agent, assigned in onActivityCreated, which
 * comes before the first onResume fetch.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;

public class GeneralizeAgentFrament extends GeneralizeBaseFrament {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AgentType = "Agent";
	}
}
