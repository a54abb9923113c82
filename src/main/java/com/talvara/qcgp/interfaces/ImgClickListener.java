package com.talvara.qcgp.interfaces;

/**
 * Click callback carrying two indexes: position and index.
 */
public interface ImgClickListener {
    void onItemClick(int position, int index);
}
