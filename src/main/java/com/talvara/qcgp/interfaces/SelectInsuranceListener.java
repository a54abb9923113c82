package com.talvara.qcgp.interfaces;

/**
 * Reports whether insurance is bought, the insured goods value and the summary text to show.
 */
public interface SelectInsuranceListener {
	void onSelectInsurance(boolean insurancePay, String goodsValue, String summaryText);
}
