/*
 * Hosts two pages of the discount-authorization list under a TabLayout tied to a ViewPager:
 * unauthorized users at index 0 and authorized users at index 1. A broadcast with action
 * "AuthorizedNum" updates the two counters in the header. A fragment sends it after it loads its
 * first page. When a page is selected by swiping or by tapping its tab, the matching fragment is
 * told which bottom button to show. Tab taps are caught by reading each tab's private mView field
 * through reflection.
 */
package com.talvara.qcgp.ui.agent.accredit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

import java.lang.reflect.Field;

/**
 * @Description 优惠授权操作
 */
public class DiscountsAccreditActivity extends BaseMvpActivity{
    /**
     * Header counters for authorizable and authorized users, written only by the broadcast
     * receiver below.
     */
    private TextView tvCanAccredit,tvAlreadyAccredit;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Created once and reused. onPageSelected and the tab click handler call changedBottomView on
     * these exact instances, so they must be the ones added to the adapter.
     */
    private DiscountsAccreditAnnulFragment mDiscountsAccreditAnnulFragment;
    private DiscountsAccreditAlreadyFragment mDiscountsAccreditAlreadyFragment;
    //授权人数广播
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();

            // Only the "AuthorizedNum" action is handled. The fragment's jsonTargetStatistic sends
            // it with both counts as strings, which are shown unchanged.
            if ("AuthorizedNum".equals(action)){
                String AuthorizableQty = intent.getStringExtra("AuthorizableQty");
                String AuthorizedQty = intent.getStringExtra("AuthorizedQty");
                tvCanAccredit.setText(AuthorizableQty);
                tvAlreadyAccredit.setText(AuthorizedQty);
            }
        }
    };
    @Override
    protected int initLayout() {
        return R.layout.discounts_accredit_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The receiver and its action are handed to setFilter here, and onDestroy unregisters the
        // same receiver.
        setFilter(receiver, "AuthorizedNum");//广播
        setStatisticsValue("授权优惠-撤消");
        tvCanAccredit= (TextView) byId(R.id.tvCanAccredit);
        tvAlreadyAccredit= (TextView) byId(R.id.tvAlreadyAccredit);

        mTabLayout= (TabLayout) byId(R.id.tabLayout);
        mViewPager=(ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        if (mDiscountsAccreditAnnulFragment==null){
            mDiscountsAccreditAnnulFragment=new DiscountsAccreditAnnulFragment();
        }
        if (mDiscountsAccreditAlreadyFragment==null){
            mDiscountsAccreditAlreadyFragment=new DiscountsAccreditAlreadyFragment();
        }
        // The adapter is cleared first so it holds exactly these two pages in this order. The
        // switch in onPageSelected and the tab tags set in changedBottomView rely on index 0 being
        // the unauthorized page and index 1 the authorized page.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mDiscountsAccreditAnnulFragment,"未授权");
        mViewPagerAdapter.addItem(mDiscountsAccreditAlreadyFragment,"已授权");
        // Restores the last stored page index. The page-change listener is attached only
        // afterwards, so it does not receive this initial selection.
        int ViewPagerCurrentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(ViewPagerCurrentItem);
        // Must run after setupWithViewPager has created the tabs, since it walks the current tab
        // list.
        changedBottomView();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly shown fragment which bottom button to display: 0 shows the grant
                // button, 1 shows the revoke button.
                switch (position) {
                    case 0:
                        mDiscountsAccreditAnnulFragment.changedBottomView(0);
                        break;
                    case 1:
                        mDiscountsAccreditAlreadyFragment.changedBottomView(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * No presenter or MVP view is used; the fragments issue their own requests through HttpUtils.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 切换底部View
     */
    private void changedBottomView(){
        // Reads each tab's private mView field by reflection and attaches a click listener,
        // storing the tab index as the view's tag. If the field is missing or inaccessible, the
        // exception is printed and that tab gets no such listener.
        int tabCount = mTabLayout.getTabCount();
        for(int i=0;i<tabCount;i++){
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt!=null){
                Class<? extends TabLayout.Tab> clazz = tabAt.getClass();   //获得Tab 的字节码文件对象
                try {
                    Field view = clazz.getDeclaredField("mView");         //获得 Tab 对象的 mView 成员变量
                    if (view!=null){
                        view.setAccessible(true);
                        View mView = (View) view.get(tabAt);   //获得 mView 的实例对象

                        if (mView!=null){
                            mView.setTag(Integer.valueOf(i));
                            mView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int tag = (Integer) mView.getTag();
                                    // Tapping the tab of the page already shown does nothing. For
                                    // example, tapping tab 1 while page 0 is shown makes the
                                    // authorized fragment show its revoke button.
                                    if(tag == mViewPager.getCurrentItem()){
                                        return ;
                                    }
                                    if (tag==0){
                                        mDiscountsAccreditAnnulFragment.changedBottomView(0);
                                    }else if (tag==1){
                                        mDiscountsAccreditAlreadyFragment.changedBottomView(1);
                                    }
                                }
                            });
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init passed to setFilter.
        unregisterReceiver(receiver);
    }


}
