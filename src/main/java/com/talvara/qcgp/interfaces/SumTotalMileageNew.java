package com.talvara.qcgp.interfaces;

import java.util.List;

/**
 * Same as SumTotalMileage but also passes a list of integers.
 */
public interface SumTotalMileageNew {
    void onTotalMileageInfo(int totalMileage, int toll, List<Integer> list);
}
