/*
 * Shows four tabbed pages of the same audit list, each a subclass of CarAsterAuditDeclareFragment
 * that filters by its own bill status. init binds a ViewPagerAdapter to the ViewPager and the
 * TabLayout to the pager. It then creates the fragments, fills the adapter in a fixed order and
 * selects the page whose index is stored under "ViewPagerCurrentItem". No presenter or view is
 * supplied: both factory methods return null, and initData and onClick do nothing.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class CarAsterAuditDeclareActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * One fragment per tab; their lists differ only in the billStatus each subclass sets.
     */
    private CarAsterAuditDeclareAllFragment mCarAsterAuditDeclareAllFragment;
    private CarAsterAuditDeclareCreateFragment mCarAsterAuditDeclareCreateFragment;
    private CarAsterAuditDeclareCheckFragment mCarAsterAuditDeclareCheckFragment;
    private CarAsterAuditDeclareInvalidFragment mCarAsterAuditDeclareInvalidFragment;

    @Override
    protected int initLayout() {
        return R.layout.car_aster_audit_declare_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The fields start null on a new activity, so each fragment is built once per instance.
        if (mCarAsterAuditDeclareAllFragment == null) {
            mCarAsterAuditDeclareAllFragment = new CarAsterAuditDeclareAllFragment();
        }
        if (mCarAsterAuditDeclareCreateFragment == null) {
            mCarAsterAuditDeclareCreateFragment = new CarAsterAuditDeclareCreateFragment();
        }
        if(mCarAsterAuditDeclareCheckFragment == null){
            mCarAsterAuditDeclareCheckFragment = new CarAsterAuditDeclareCheckFragment();
        }
        if(mCarAsterAuditDeclareInvalidFragment == null){
            mCarAsterAuditDeclareInvalidFragment = new CarAsterAuditDeclareInvalidFragment();
        }

        // Adapter order fixes the page index: 0 all (empty status), 1 Create, 2 Complete, 3
        // Invalid, which is what the stored index below selects.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mCarAsterAuditDeclareAllFragment, "全部");
        mViewPagerAdapter.addItem(mCarAsterAuditDeclareCreateFragment, "待审核");
        mViewPagerAdapter.addItem(mCarAsterAuditDeclareCheckFragment, "已完成");
        mViewPagerAdapter.addItem(mCarAsterAuditDeclareInvalidFragment, "已拒绝");
        int i = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(i);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
