/*
 * Shows the small orders of one batch, lets the user tick some of them and sends the ticked order
 * codes to one of three actions chosen by orderState. initData reads the batch code from SaveData
 * and requests the list. onSucceed refills mData for request code 3205, keeping only orders whose
 * status matches orderState. For codes 3206, 3207 and 3208 it shows a success toast and requests
 * the list again. orderState must be set before init runs, because both the button label and the
 * choice of list request read it.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LineOrderStowageShiftListAdapter;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批次小订单选择列表：orderState 为 "Stowage" 时是装车清单（可取消装车），"NoUnLoad" 待卸车（可卸车），
 * "UnLoad" 已卸车（可取消卸车）；只显示订单状态与 orderState 相同的小订单，orderState 为空时全部显示
 */
public class LineSelectListBaseFragment extends BaseMvpFragment implements ResultListener {
    /**
     * 子类在 onCreate 中设置
     */
    public String orderState = "";
    /**
     * Batch code read in initData and sent with every list and action request; it is the empty
     * string when nothing was stored under "LineOrderCode".
     */
    private String orderCode;
    /**
     * Rows shown by the adapter. The list is cleared and refilled in place and never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<LogisticsLineOrderListInfo> mData = new ArrayList<>();
    private LineOrderStowageShiftListAdapter mAdapter;
    private TextView tvNoData;

    @Override
    protected int setContentView() {
        return R.layout.line_select_list_base_fragment;
    }

    @Override
    protected void init() {
        tvNoData = (TextView) byId(R.id.tvNoData);
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new LineOrderStowageShiftListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        TextView tvOperate = (TextView) setClick(R.id.tvOperate);
        // The action label follows orderState. Any other value, including the empty default, hides
        // the button.
        if ("Stowage".equals(orderState)) {
            tvOperate.setText("取消装车");
        } else if ("NoUnLoad".equals(orderState)) {
            tvOperate.setText("卸车");
        } else if ("UnLoad".equals(orderState)) {
            tvOperate.setText("取消卸车");
        } else {
            tvOperate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Tapping a row flips its selection flag and redraws the whole list; the phone button
        // dials the row's mobile number instead.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                LogisticsLineOrderListInfo info = (LogisticsLineOrderListInfo) data;
                if (view.getId() == R.id.rlOrder) {
                    info.setSelector(!info.isSelector());
                    mAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tvCallPhone) {
                    skipPhone(info.getMobilePhone());
                }
            }
        });
        // 批次号由列表页存入 "LineOrderCode"
        orderCode = SaveData.getInstance().getString("LineOrderCode", "");
        // Runs after orderCode is read, because every list request sends it.
        getListData();
    }

    private void getListData() {
        // Only "Stowage" uses the load-detail list; "NoUnLoad", "UnLoad" and an empty state all
        // use the arrive list.
        if ("Stowage".equals(orderState)) {
            HttpQCGPApi.get().getLoadOrderDetailList(orderCode, getActivity(), this);
        } else {
            HttpQCGPApi.get().getArriveOrderDetailList(orderCode, getActivity(), this);
        }
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.tvOperate) {
            // Collects the codes of ticked rows in display order; with three rows where the second
            // and third are ticked, the array holds two codes.
            JSONArray codes = new JSONArray();
            for (LogisticsLineOrderListInfo info : mData) {
                if (info.isSelector()) {
                    codes.put(info.getOrderCode());
                }
            }
            // With nothing ticked, only a toast is shown and no request is sent.
            if (codes.length() == 0) {
                ToastUtils.showShortToast("请选择订单");
            } else if ("Stowage".equals(orderState)) {
                HttpQCGPApi.get().getStowageCancelLoad(orderCode, codes, getActivity(), this);
            } else if ("NoUnLoad".equals(orderState)) {
                HttpQCGPApi.get().getArriveOrderUnload(orderCode, codes, getActivity(), this);
            } else {
                HttpQCGPApi.get().getArriveCancelUnload(orderCode, codes, getActivity(), this);
            }
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // The list is cleared before parsing, so a reply fully replaces it. Every row is a new
        // object, so earlier ticks are lost. For example, with orderState "NoUnLoad" and three
        // returned orders with statuses NoUnLoad, UnLoad, NoUnLoad, the first and third are kept.
        if (3205 == requestCode) {
            mData.clear();
            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            // A reply without a ReturnValue array leaves the list empty and shows the no-data
            // text.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    LogisticsLineOrderListInfo info = new LogisticsLineOrderListInfo(array.optJSONObject(i));
                    if (orderState.isEmpty() || orderState.equals(info.getOrderStatus())) {
                        mData.add(info);
                    }
                }
            }
            tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        } else if (3206 == requestCode || 3207 == requestCode || 3208 == requestCode) {
            ToastUtils.showShortHintToast("操作成功");
            getListData();
        }
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // Failure messages are shown in a long toast; onErr above leaves the screen unchanged.
        ToastUtils.showLongToast(message);
    }

    /**
     * There is no presenter or view. The fragment calls HttpQCGPApi directly and receives replies
     * through ResultListener.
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
