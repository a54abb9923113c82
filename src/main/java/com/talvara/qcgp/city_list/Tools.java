/*
 * Static list helper; isNotEmpty is true only for a non-null, non-empty list.
 */
package com.talvara.qcgp.city_list;

import java.util.List;

public class Tools {

    /**
     * 列表不为 null 且有元素
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
