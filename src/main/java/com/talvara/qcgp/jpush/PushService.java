/*
 * Subclasses the push SDK's JCommonService without adding or overriding any behaviour.
 */
package com.talvara.qcgp.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

	public PushService() {
		super();
	}
}
