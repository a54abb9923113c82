/*
 * Builds one OrderStowageListFragment page per tab, giving it the name and code found at the same
 * index; the names double as tab titles, and their count fixes the page count.
 */
package com.talvara.qcgp.adapter_second;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageListFragment;

import java.util.List;

public class LogisticsLineOrderStowageTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> nameList, codeList;

    public LogisticsLineOrderStowageTabPagerAdapter(List<String> nameList, List<String> codeList, FragmentManager fm) {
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
        // codeList must be at least as long as nameList, because the page count comes only from
        // the names.
        return OrderStowageListFragment.getInstance(nameList.get(position), codeList.get(position));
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
