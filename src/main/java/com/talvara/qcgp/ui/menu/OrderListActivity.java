/*
 * Builds a tabbed order list whose pages depend on a stored role flag. When "getOrderDriverInfo"
 * is true it shows five driver-order tabs, otherwise four supplier-order tabs. The tab strip is
 * bound to the pager, the adapter is emptied, the role's fragments are added in tab order, and the
 * pager then jumps to the index saved under "ViewPagerCurrentItem". The invoice button is wired
 * for clicks but is hidden by both role setups.
 */
package com.talvara.qcgp.ui.menu;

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
import com.talvara.qcgp.ui.driver.order.OrderDriverAllFragment;
import com.talvara.qcgp.ui.driver.order.OrderDriverAwaitFragment;
import com.talvara.qcgp.ui.driver.order.OrderDriverCancelFragment;
import com.talvara.qcgp.ui.driver.order.OrderDriverCompleteFragment;
import com.talvara.qcgp.ui.driver.order.OrderDriverProcessingFragment;
import com.talvara.qcgp.ui.invoice.InvoiceHomeActivity;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierAllFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierCancelFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierCompleteFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierProcessingFragment;

public class OrderListActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Supplies both the pages and the tab titles; the titles come from the second argument of
     * addItem.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView tvOpenInvoice;

    @Override
    protected int initLayout() {
        return R.layout.order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单列表");
        // Registered for clicks here, then hidden again by both initDriverOrder and
        // initSupplierOrder.
        tvOpenInvoice = (TextView) setClick(R.id.tvOpenInvoice);
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Emptying the adapter first means only one role's pages are ever present, even if this
        // setup runs again.
        mViewPagerAdapter.delItemAll();
        boolean save = SaveData.getInstance().getBoolean("getOrderDriverInfo");
        if (save) {
            initDriverOrder();
        } else {
            initSupplierOrder();
        }
        // The same saved index means a different tab for each role: driver tabs run from 0 to 4,
        // supplier tabs from 0 to 3.
        int ViewPagerCurrentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(ViewPagerCurrentItem);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOpenInvoice) {
            startActivity(InvoiceHomeActivity.class);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Driver fragments are kept in fields and created only when null, so running the setup again
     * reuses the same instances.
     */
    private OrderDriverAllFragment orderAllFragment;
    private OrderDriverAwaitFragment orderAwaitFragment;
    private OrderDriverProcessingFragment orderProcessingFragment;
    private OrderDriverCompleteFragment orderCompleteFragment;
    private OrderDriverCancelFragment orderCancelFragment;

    private void initDriverOrder() {
        tvOpenInvoice.setVisibility(View.GONE);
        if (orderAllFragment == null) {
            orderAllFragment = new OrderDriverAllFragment();
        }
        if (orderAwaitFragment == null) {
            orderAwaitFragment = new OrderDriverAwaitFragment();
        }
        if (orderProcessingFragment == null) {
            orderProcessingFragment = new OrderDriverProcessingFragment();
        }
        if (orderCompleteFragment == null) {
            orderCompleteFragment = new OrderDriverCompleteFragment();
        }
        if (orderCancelFragment == null) {
            orderCancelFragment = new OrderDriverCancelFragment();
        }

        // The order of the addItem calls sets the tab order: all, pending, processing, completed
        // and cancelled, at indexes 0 to 4.
        mViewPagerAdapter.addItem(orderAllFragment, "全部");
        mViewPagerAdapter.addItem(orderAwaitFragment, "待处理");
        mViewPagerAdapter.addItem(orderProcessingFragment, "处理中");
        mViewPagerAdapter.addItem(orderCompleteFragment, "已完成");
        mViewPagerAdapter.addItem(orderCancelFragment, "已取消");
    }

    /**
     * Supplier fragments are cached the same way; there is no pending tab, so index 1 means
     * processing here, while for drivers it means pending.
     */
    OrderSupplierAllFragment orderSupplierAllFragment;
    OrderSupplierProcessingFragment orderSupplierProcessingFragment;
    OrderSupplierCompleteFragment orderSupplierCompleteFragment;
    OrderSupplierCancelFragment orderSupplierCancelFragment;

    private void initSupplierOrder() {
        tvOpenInvoice.setVisibility(View.GONE);
        if (orderSupplierAllFragment == null) {
            orderSupplierAllFragment = new OrderSupplierAllFragment();
        }
        if (orderSupplierProcessingFragment == null) {
            orderSupplierProcessingFragment = new OrderSupplierProcessingFragment();
        }
        if (orderSupplierCompleteFragment == null) {
            orderSupplierCompleteFragment = new OrderSupplierCompleteFragment();
        }
        if (orderSupplierCancelFragment == null) {
            orderSupplierCancelFragment = new OrderSupplierCancelFragment();
        }

        // The supplier tabs are all, processing, completed and revoked, at indexes 0 to 3.
        mViewPagerAdapter.addItem(orderSupplierAllFragment, "全部");
        mViewPagerAdapter.addItem(orderSupplierProcessingFragment, "处理中");
        mViewPagerAdapter.addItem(orderSupplierCompleteFragment, "已完成");
        mViewPagerAdapter.addItem(orderSupplierCancelFragment, "已撤消");
    }

    /**
     * No presenter or MVP view is created; this screen only hosts the fragments.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


}
