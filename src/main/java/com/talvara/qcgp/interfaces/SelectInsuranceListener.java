package com.talvara.qcgp.interfaces;

/**
 * Insurance fee arrives as a string, paired with a boolean type.
 */
public interface SelectInsuranceListener {
	void onSelectInsurance(boolean insuranceType, String insuranceProviderName, String insuranceFee);
}
