package com.talvara.qcgp.interfaces;

/**
 * Click callback carrying the item position and a click type.
 */
public interface ImgClickListener {
    void onItemClick(int position, int clickType);
}
