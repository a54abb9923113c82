/*
 * Supplies a tab pager with one SupplierMyOrderListFragment per tab, pairing each title in
 * nameList with the order-status code at the same index in codeList.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SupplierMyOrderTabPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> nameList;
    private List<String> codeList;

    public SupplierMyOrderTabPagerAdapter(List<String> nameList, List<String> codeList, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.nameList = nameList;
        this.codeList = codeList;
    }

    @Override
    public int getCount() {
        // Counts tabs by nameList alone, so codeList needs at least as many entries or getItem
        // throws.
        return nameList == null ? 0 : nameList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks; the name and code travel in its
        // arguments.
        return SupplierMyOrderListFragment.getInstance(nameList.get(position),codeList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no fragment state for the pager, so it rebuilds its tabs through
        // getItem.
        return null;
    }
}
