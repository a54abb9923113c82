/*
 * Creates one SupplierLineOrderListFragment per tab, pairing each name with the code at the same
 * index. The tab count follows nameList, so codeList must be at least as long.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SupplierLineOrderTabPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> codeList;
    private List<String> nameList;


    public SupplierLineOrderTabPagerAdapter(List<String> nameList,List<String> codeList, FragmentManager fm) {
        super(fm);
        this.nameList = nameList;
        this.codeList = codeList;
    }

    @Override
    public int getCount() {
        return nameList == null ? 0 : nameList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return SupplierLineOrderListFragment.getInstance(nameList.get(position), codeList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    /**
     * Returning null means the adapter keeps no saved page state, so pages are rebuilt through
     * getItem.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
