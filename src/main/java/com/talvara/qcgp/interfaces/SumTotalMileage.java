package com.talvara.qcgp.interfaces;

/**
 * Reports total mileage and the toll, both as ints.
 */
public interface SumTotalMileage {
	void onTotalMileageInfo(int totalMileage, int toll);
}
