package com.talvara.qcgp.interfaces;

/**
 * Reports total mileage and vehicle count, both as ints.
 */
public interface SumTotalMileage {
	void onTotalMileageInfo(int totalMileage, int vehicleCount);
}
