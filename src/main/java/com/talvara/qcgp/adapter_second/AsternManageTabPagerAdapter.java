/*
 * Builds one AsternManageListFragment page per tab, pairing each name with the code at the same
 * index; the names also serve as tab titles, and their count sets the page count.
 */
package com.talvara.qcgp.adapter_second;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageListFragment;

import java.util.List;

public class AsternManageTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> nameList, codeList;

    public AsternManageTabPagerAdapter(List<String> nameList, List<String> codeList, FragmentManager fm) {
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
        // codeList must hold at least as many entries as nameList, because getCount counts only
        // the names.
        return AsternManageListFragment.getInstance(nameList.get(position), codeList.get(position));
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
