/*
 * Hosts two order screens in one frame and swaps between them with a two-button radio group: the
 * first button shows the delivery order list and the second shows the line-order tab pager. At
 * startup the delivery list is added under the tag "delivery" unless the fragment manager already
 * holds one. The line-order page is added under "lineOrder" only the first time its button is
 * checked. Each switch first commits a transaction hiding whatever is added, then shows or adds
 * the chosen fragment in a second transaction.
 */
package com.talvara.qcgp.ui.specially_line.delivery_manage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyTabPagerFragment;

public class DeliveryManageActivity extends BaseMvpActivity {

    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private DeliveryOrderListFragment deliveryFragment;
    private LogisticsLineOrderMyTabPagerFragment myFragment;

    @Override
    protected int initLayout() {
        return R.layout.delivery_manage_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RadioGroup rgOrder = findViewById(R.id.rgLineOrder);
        RadioButton rChp = findViewById(R.id.chp);
        RadioButton rSfc = findViewById(R.id.sfc);
        //rChp  送货批次
        //rSfc  送货运单
        rChp.setText("送货批次");
        rSfc.setText("送货运单");
        supportFragmentManager = getSupportFragmentManager();
        // Tag lookups come first so that fragments the manager already holds are reused rather
        // than added a second time; a null result means the fragment still has to be created.
        deliveryFragment = (DeliveryOrderListFragment) supportFragmentManager.findFragmentByTag("delivery");
        myFragment = (LogisticsLineOrderMyTabPagerFragment) supportFragmentManager.findFragmentByTag("lineOrder");
        if (deliveryFragment == null) {
            fragmentTransaction = supportFragmentManager.beginTransaction();
            deliveryFragment = new DeliveryOrderListFragment();
            fragmentTransaction.add(R.id.frameLayout,deliveryFragment, "delivery").commit();
        }
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding both fragments first means only the fragment chosen below is left visible
                // in the shared frame.
                hideFrag();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                switch (checkedId) {
                    case R.id.chp:
                        fragmentTransaction.show(deliveryFragment).commit();
                        break;
                    case R.id.sfc:
                        // Null until the second button is first checked; it is created and added
                        // then, and later checks only show it, so its pages are built once.
                        if (myFragment == null) {
                            myFragment = new LogisticsLineOrderMyTabPagerFragment();
                            fragmentTransaction.add(R.id.frameLayout, myFragment, "lineOrder").commit();
                        } else {
                            fragmentTransaction.show(myFragment).commit();
                        }
                        break;
                }
            }
        });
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

    /**
     * Builds and commits one transaction that hides each fragment that is non-null and currently
     * added; the null check covers the line-order page before its first selection.
     */
    private void hideFrag() {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (deliveryFragment != null && deliveryFragment.isAdded()) {
            fragmentTransaction.hide(deliveryFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            fragmentTransaction.hide(myFragment);
        }
        fragmentTransaction.commit();
    }

    private void removeFrag() {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (deliveryFragment != null && deliveryFragment.isAdded()) {
            fragmentTransaction.remove(deliveryFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            fragmentTransaction.remove(myFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFrag();
    }
}
