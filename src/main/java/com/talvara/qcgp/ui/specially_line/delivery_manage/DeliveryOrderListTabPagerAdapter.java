/*
 * Supplies the delivery status pager with one new list page per tab, built from the name and code
 * at the same index.
 */
package com.talvara.qcgp.ui.specially_line.delivery_manage;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 送货单列表分页适配器
 */
public class DeliveryOrderListTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> nameList;
    private List<String> codeList;

    public DeliveryOrderListTabPagerAdapter(List<String> nameList, List<String> codeList, FragmentManager manager) {
        super(manager);
        this.nameList = nameList;
        this.codeList = codeList;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return nameList == null ? 0 : nameList.size();
    }

    @Override
    public Fragment getItem(int i) {
        // codeList must hold at least as many entries as nameList, because the page count comes
        // from nameList alone.
        return DeliveryOrderListBaseFragment.getInstance(nameList.get(i), codeList.get(i));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }
}
