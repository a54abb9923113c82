/*
 * Result callback keyed by request id: JSON data on success, a message string for failure or
 * error.
 */
package com.talvara.qcgp.interfaces;

import org.json.JSONObject;

public interface ResultListener {
	void onSucceed(int id, JSONObject data);
	void onFailed(int id, String message);
	void onErr(int id, String message);
}
