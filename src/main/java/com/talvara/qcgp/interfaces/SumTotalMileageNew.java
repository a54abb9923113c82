package com.talvara.qcgp.interfaces;

import java.util.List;

/**
 * Same as SumTotalMileage but also passes the mileage items.
 */
public interface SumTotalMileageNew {
    void onTotalMileageInfo(int totalMileage, int toll, List<Integer> mileageItems);
}
