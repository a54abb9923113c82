/*
 * Feeds a pager with one product-list fragment per category. nameList supplies the tab titles, and
 * codeList the code at the same index. FragmentStatePagerAdapter creates pages on demand through
 * getItem and asks getCount for the page total.
 */
package com.talvara.qcgp.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvara.qcgp.ui.mall.CommodityListFragment;

import java.util.List;

public class CustomTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Both lists are kept by reference and must be index-aligned; codeList needs at least as many
     * entries as nameList.
     */
    private List<String> nameList,codeList;

    /**
     * 构造函数
     *
     * @param fm 传入FragmentManager
     */
    public CustomTabPagerAdapter(List<String> nameList,List<String> codeList,FragmentManager fm) {
        super(fm);
        this.nameList = nameList;
        this.codeList = codeList;
    }

    /**
     * 获取当前pager数目
     *
     * @return pager数目
     */
    @Override
    public int getCount() {
        // A null nameList yields zero pages, so the pager never asks getItem for a position.
        return nameList == null ? 0 : nameList.size();
    }

    /**
     * 获取当前pager对象
     *
     * @param position pager位置
     * @return 对应位置pager对象
     */
    @Override
    public Fragment getItem(int position) {
        // Example: position 2 builds its fragment from nameList.get(2) and codeList.get(2).
        return CommodityListFragment.getInstance(nameList.get(position),codeList.get(position));
    }

    /**
     * 获取当前pager页面标题
     * @param position pager位置
     * @return 对应pager位置标题文字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    /**
     * 不保存adapter的状态
     *
     * @return Parcelable 状态
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
