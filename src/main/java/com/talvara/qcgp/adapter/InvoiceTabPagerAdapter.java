/*
 * Builds one invoice-history page per entry of two parallel lists, taking the page count and tab
 * title from the name list and pairing each name with the code at the same index.
 */
package com.talvara.qcgp.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvara.qcgp.ui.invoice.InvoiceHistoryFragment;

import java.util.List;

public class InvoiceTabPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> nameList;
    private List<String> codeList;

    public InvoiceTabPagerAdapter(List<String> nameList,List<String> codeList,FragmentManager fm) {
        super(fm);
        this.nameList = nameList;
        this.codeList=codeList;
    }

    @Override
    public int getCount() {
        // A null name list gives zero pages; codeList must hold at least as many entries as
        // nameList, or getItem fails for the extra positions.
        return nameList == null ? 0 : nameList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return InvoiceHistoryFragment.getInstance(nameList.get(position),codeList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
