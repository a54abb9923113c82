/*
 * Orders SortModel entries by their sort letter, putting "@" before every other letter and "#"
 * after every other letter; the remaining letters compare as plain strings, so "A" comes before
 * "B".
 */
package com.talvara.qcgp.github.utils;

import com.talvara.qcgp.entity.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // The equality test above must run first; without it, two "@" entries would each compare
        // as less than the other.
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
