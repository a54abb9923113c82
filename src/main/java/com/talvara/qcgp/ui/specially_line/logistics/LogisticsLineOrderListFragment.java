/*
 * Hosts two order pages, a waiting list and a tabbed my-orders view, switched by a RadioGroup
 * inside one frame container. The waiting page is added at init, while the my-orders page is
 * created on its first selection and afterwards only shown or hidden. Each switch first hides both
 * pages in one transaction, then shows or adds the chosen one in another. The pages go into the
 * activity's fragment manager, not a child manager, so onDestroy has to remove them itself.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

public class LogisticsLineOrderListFragment extends BaseMvpFragment {

    private LogisticsLineOrderWaitingFragment waitingFragment;
    private LogisticsLineOrderMyTabPagerFragment myFragment;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int setContentView() {
        return R.layout.logistics_line_order_list_fragment;
    }

    @Override
    protected void init() {
        RadioGroup radioGroup = byId(R.id.rgLineOrder);
        // With the activity's manager, these pages stay in the activity after this fragment goes
        // unless removeFrag takes them out.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        waitingFragment = new LogisticsLineOrderWaitingFragment();
        fragmentTransaction.add(R.id.frameLayout, waitingFragment).commit();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideFrag();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                if (checkedId == R.id.chp) {
                    fragmentTransaction.show(waitingFragment).commit();
                } else if (checkedId == R.id.sfc) {
                    // The page is created on its first selection, and adding it makes it visible,
                    // so only later selections need show.
                    if (myFragment == null) {
                        myFragment = new LogisticsLineOrderMyTabPagerFragment();
                        fragmentTransaction.add(R.id.frameLayout, myFragment).commit();
                    } else {
                        fragmentTransaction.show(myFragment).commit();
                    }
                }
            }
        });
    }

    private void hideFrag() {
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The isAdded checks keep hide from touching a page that is not currently in the manager.
        if (waitingFragment != null && waitingFragment.isAdded()) {
            ft.hide(waitingFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            ft.hide(myFragment);
        }
        ft.commit();

    }

    private void removeFrag() {
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        if (waitingFragment != null && waitingFragment.isAdded()) {
            ft.remove(waitingFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            ft.remove(myFragment);
        }
        // commitAllowingStateLoss is used because onDestroy can run after the activity has saved
        // its state, where a plain commit would throw.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void baseClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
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
