/*
 * Hosts five subordinate list tabs in a ViewPager linked to a TabLayout; each tab is a
 * GeneralizeBaseFrament that differs only in the AgentType it requests.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

public class MyGeneralizeAllActivity extends BaseMvpActivity {

	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;

	@Override
	protected int initLayout() {
		return R.layout.generalize_all_activity;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setStatisticsValue("我的推广");
		mTabLayout = byId(R.id.tabLayout);
		mViewPager = byId(R.id.viewPager);
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mViewPagerAdapter);
		// The tabs are linked to the pager before any page exists, and initListItem adds the pages
		// right after.
		mTabLayout.setupWithViewPager(mViewPager);
		initListItem();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void initData() {
	}

	@Override
	public MvpBaseView createView() {
		return null;
	}

	@Override
	public MvpBasePresenter createPresenter() {
		return null;
	}

	private GeneralizeAgentFrament AgentFrament;
	private GeneralizeBaseFrament AllFrament;
	private GeneralizeDriverFrament DriverFrament;
	private GeneralizeSupplierFrament SupplierFrament;
	private GeneralizePromoterFrament PromoterFrament;

	/**
	 * Tab order follows the addItem calls: the plain base fragment with an empty type comes first,
	 * then CarOwner, Shipper, Agent and Promoter, each with its own title.
	 */
	protected void initListItem() {
		AllFrament = new GeneralizeBaseFrament();
		AgentFrament = new GeneralizeAgentFrament();
		DriverFrament = new GeneralizeDriverFrament();
		SupplierFrament = new GeneralizeSupplierFrament();
		PromoterFrament = new GeneralizePromoterFrament();
		mViewPagerAdapter.addItem(AllFrament, "全部");
		mViewPagerAdapter.addItem(DriverFrament, "车主");
		mViewPagerAdapter.addItem(SupplierFrament, "货主");
		mViewPagerAdapter.addItem(AgentFrament, "代理商");
		mViewPagerAdapter.addItem(PromoterFrament, "VIP会员");
	}
}
