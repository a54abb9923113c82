/*
 * Switches between two order sections with a radio group. The first button shows
 * SupplierMyOrderTabPagerFragment and the second shows SupplierLineOrderTabPagerFragment, both in
 * the same frame. The first fragment is added at startup under the tag "delivery", and the second
 * is created on first selection under "lineOrder". Each switch hides both fragments in one
 * transaction and then shows or adds the chosen one in another, so the fragments are hidden and
 * shown rather than destroyed.
 */
package com.talvara.qcgp.ui.supplier.order;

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

public class SupplierMyOrderActivity extends BaseMvpActivity {
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    private SupplierMyOrderTabPagerFragment deliveryFragment;
   /**
    * Stays null until the second button is first checked, unless it was found by tag in init.
    */
   private SupplierLineOrderTabPagerFragment myFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.delivery_manage_activity;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        RadioGroup rgLineOrder = byId(R.id.rgLineOrder);
        RadioButton chp = (RadioButton) findViewById(R.id.chp);
        RadioButton sfc = (RadioButton) findViewById(R.id.sfc);
        chp.setText("整车");
        sfc.setText("零担");
        //首次只添加第一个页面，切换时通过hideFrag()隐藏其他页面。
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Looking up by tag picks up fragments the FragmentManager already holds, so a recreated
        // activity does not add a second copy.
        deliveryFragment = (SupplierMyOrderTabPagerFragment) supportFragmentManager.findFragmentByTag("delivery");
        myFragment = (SupplierLineOrderTabPagerFragment) supportFragmentManager.findFragmentByTag("lineOrder");
        if (deliveryFragment == null) {
            deliveryFragment = new SupplierMyOrderTabPagerFragment();
            fragmentTransaction.add(R.id.frameLayout, deliveryFragment, "delivery").commit();
        }
        rgLineOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // hideFrag commits its own transaction first, so the show or add below starts from
                // both fragments hidden.
                hideFrag();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                switch (checkedId) {
                    case R.id.chp:
                        beginTransaction.show(deliveryFragment).commit();
                        break;
                    case R.id.sfc:
                        // The first selection adds the fragment, which starts out visible. Later
                        // selections only show it again, because hideFrag hid it.
                        if (myFragment == null) {
                            myFragment = new SupplierLineOrderTabPagerFragment();
                            beginTransaction.add(R.id.frameLayout, myFragment, "lineOrder").commit();
                        } else {
                            beginTransaction.show(myFragment).commit();

                        }
                        break;

                    default:
                        break;
                }

            }
        });
    }

    //隐藏页面，点击不同的页面就隐藏先前的页面，显示当前的页面。
    private void hideFrag() {
        // Only fragments that exist and are added get hidden; a line-order fragment not yet
        // created is skipped.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (deliveryFragment != null && deliveryFragment.isAdded()) {
            fragmentTransaction.hide(deliveryFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            fragmentTransaction.hide(myFragment);
        }
        fragmentTransaction.commit();
    }

    //移除已添加的页面。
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
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFrag();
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
