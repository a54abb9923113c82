/*
 * Builds one LogisticsLineOrderMyFragment page per tab from a name and the code at the same index;
 * the names are the tab titles, and their count sets the number of pages.
 */
package com.talvara.qcgp.adapter_second;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyFragment;

import java.util.List;

public class LogisticsLineOrderMyTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> nameList, codeList;

    public LogisticsLineOrderMyTabPagerAdapter(List<String> nameList, List<String> codeList, FragmentManager fm) {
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
        // codeList needs at least as many entries as nameList, since getCount looks only at the
        // names.
        return LogisticsLineOrderMyFragment.getInstance(nameList.get(position), codeList.get(position));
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
