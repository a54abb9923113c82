/*
 * Hosts five record lists as ViewPager pages with matching TabLayout tabs. The tab order is All,
 * Create, Check, Complete, Invalid. Each page is a FineAppleRecordBaseFragment subclass that
 * differs only in the billStatus it sends. The page shown first comes from the
 * "ViewPagerCurrentItem" value in SaveData.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.utils.SaveData;

public class FineAppleRecordFragment extends Fragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private FineAppleRecordAllFragment mFineAppleRecordAllFragment;
    private FineAppleRecordCheckFragment mFineAppleRecordCheckFragment;
    private FineAppleRecordCompleteFragment mFineAppleRecordCompleteFragment;
    private FineAppleRecordInvalidFragment mFineAppleRecordInvalidFragment;
    private FineAppleRecordCreateFragment mFineAppleRecordCreateFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fine_apple_record_fragment, null);

        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The null checks reuse page instances still held in these fields when onViewCreated runs
        // again on the same fragment.
        if (mFineAppleRecordAllFragment == null) {
            mFineAppleRecordAllFragment = new FineAppleRecordAllFragment();
        }
        if (mFineAppleRecordCreateFragment == null) {
            mFineAppleRecordCreateFragment = new FineAppleRecordCreateFragment();
        }
        if (mFineAppleRecordCheckFragment == null) {
            mFineAppleRecordCheckFragment = new FineAppleRecordCheckFragment();
        }
        if (mFineAppleRecordCompleteFragment == null) {
            mFineAppleRecordCompleteFragment = new FineAppleRecordCompleteFragment();
        }
        if (mFineAppleRecordInvalidFragment == null) {
            mFineAppleRecordInvalidFragment = new FineAppleRecordInvalidFragment();
        }
        // The addItem order fixes page positions 0 to 4: 0 is All, 1 Create, 2 Check, 3 Complete
        // and 4 Invalid. The saved index below selects from these positions.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mFineAppleRecordAllFragment, "全部");
        mViewPagerAdapter.addItem(mFineAppleRecordCreateFragment, "待审核");
        mViewPagerAdapter.addItem(mFineAppleRecordCheckFragment, "审核中");
        mViewPagerAdapter.addItem(mFineAppleRecordCompleteFragment, "已完成");
        mViewPagerAdapter.addItem(mFineAppleRecordInvalidFragment, "已拒绝");
        //添加分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tab_layout_divider_vertical));

        // An index of 2, for example, opens the Check page.
        int index = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(index);
    }

}
