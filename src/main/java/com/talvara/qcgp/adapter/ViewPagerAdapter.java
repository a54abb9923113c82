/*
 * Keeps two parallel lists, fragments and their titles, and serves them to a ViewPager through the
 * state-saving fragment pager adapter. The add, delete, swap and rename methods change both lists
 * at the same index and then call notifyDataSetChanged. Because getItemPosition reports every page
 * as gone, each change makes the pager drop its pages and rebuild them from the lists. Callers
 * must keep both lists the same length.
 */
package com.talvara.qcgp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 动态添加和删除的适配器
 */

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();//数据源
    private List<String> mTitles = new ArrayList<>();//标题
    /**
     * Kept so that delItemAll can open transactions on the same manager the pager uses.
     */
    private FragmentManager fragmentManager;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 在PagerTitleStrip中起作用，设置标题
     * @param position 位置
     * @return  返回标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when there are fewer titles than fragments.
        return mTitles.get(position);
    }

    /**
     * 初始化数据源, 即content页面
     *
     * @param fragments 数据源
     */
    public void setItems(List<Fragment> fragments, List<String> mTitles) {
        // Both lists are stored as given, not copied, so later changes by the caller show up here
        // after the next notify.
        this.fragments = fragments;
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    /**
     * 多加一个重载方法，直接传入数组
     *
     * @param fragments
     */
    public void setItems(List<Fragment> fragments, String[] mTitles) {
        this.fragments = fragments;
        // The array is wrapped in a new ArrayList because Arrays.asList is fixed-size. With the
        // wrapper, addItem and delItem can grow and shrink the titles.
        this.mTitles = new ArrayList<>(Arrays.asList(mTitles));
        notifyDataSetChanged();
    }

    /**
     * 增加一个item
     *
     * @param fragment 数据
     */
    public void addItem(Fragment fragment, String mTitle) {
        this.fragments.add(fragment);
        this.mTitles.add(mTitle);
        notifyDataSetChanged();
    }

    /**
     * 删除一个item
     *
     * @param position 位置
     */
    public void delItem(int position) {
        // Removes the same index from both lists so that titles stay aligned with fragments.
        mTitles.remove(position);
        fragments.remove(position);
        notifyDataSetChanged();
    }
    /**
     * 删除所有的数据及清空fragment回收栈
     */
    public void delItemAll() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> mFragmentList = fragmentManager.getFragments();
        if(mFragmentList!=null){
            // For each fragment held by the manager, every child fragment is removed in one
            // transaction on that fragment's child manager.
            for(Fragment fragment:mFragmentList){
                List<Fragment> mFragmentList1 = fragment.getChildFragmentManager().getFragments();
                FragmentTransaction fragmentTransaction1 = fragment.getChildFragmentManager().beginTransaction();
                if(mFragmentList1!=null){
                    for(Fragment fragment1:mFragmentList1){
                        fragmentTransaction1.remove(fragment1);
                    }
                    fragmentTransaction1.commit();
                }
            }
            fragmentTransaction.commit();
        }
        mTitles.clear();
        fragments.clear();
        notifyDataSetChanged();
    }
    /**
     * 删除一个item
     *
     * @param title 标题
     */
    public int delItem(String title) {
        // Returns the removed position. When no title matches, it returns -1 and changes nothing,
        // and only the first match is ever removed.
        int position = mTitles.indexOf(title);
        if (position != -1)
            delItem(position);
        return position;
    }

    /**
     * 交换两个item的位置
     *
     * @param fromPosition 位置
     * @param position 位置
     */
    public void swapItems(int fromPosition, int position) {
        Collections.swap(mTitles, fromPosition, position);
        Collections.swap(fragments, fromPosition, position);
        notifyDataSetChanged();
    }

    /**
     * 修改title
     *
     * @param position
     * @param mTitle
     */
    public void modifyTitle(int position, String mTitle) {
        mTitles.set(position, mTitle);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages, which is
        // what lets the list edits above appear.
        return POSITION_NONE;
    }

}
