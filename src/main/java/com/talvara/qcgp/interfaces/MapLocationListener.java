/*
 * Location callback: the AMapLocation on success, or a message string on failure.
 */
package com.talvara.qcgp.interfaces;

import com.amap.api.location.AMapLocation;

public interface MapLocationListener {
	void onLocationChangedSucceed(AMapLocation aMapLocation);
	void onLocationChangedFailed(String message);
}
