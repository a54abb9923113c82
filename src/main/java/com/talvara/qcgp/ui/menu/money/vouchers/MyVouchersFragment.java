/*
 * Shows a paged list of vouchers for the status in useStatus and lets the user give checked
 * vouchers away to a phone number. onResume chooses between the first load and a refresh, every
 * list request goes through getList to HttpUtils.httpVouchers, and parsed items come back through
 * getListData, which replaces the list on page 1 and appends on later pages. LoadMoreRefreshUtils
 * drives pull-to-refresh and paging. The donate flow needs its steps in order: sendVouchersData
 * fills the shared array field, showDialog collects the phone, putHttpCashCouponDonate posts with
 * request code 3113, and onSucceed matches that code to close the dialog and reload.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.VouchersAdapter;
import com.talvara.qcgp.entity.VouchersInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.VouchersFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [我的代金卷]
 */
public class MyVouchersFragment extends BaseMvpFragment implements VouchersFragmentView, ResultListener {

    private VouchersAdapter mVouchersAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Status string sent with every list request; subclasses overwrite it in onActivityCreated, so
     * it must be set before onResume runs. "Lock" also turns on the loading message for the first
     * load and shows the donate button area.
     */
    public String useStatus = "Lock";
    private List<VouchersInfo> mVouchersListData;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private final int pageSize = 10;
    /**
     * False until the first load in onResume; after that, each resume reloads everything already
     * shown instead of a single page.
     */
    private boolean isRefresh;
    private RelativeLayout llOk;
    private TextView tvSm1;
    private Dialog mDialog;
    private TextView tvConfirm, tvCancel;
    private EditText etPhone;
    private String mobilePhone;

    @Override
    public void onErr(int what, String message) {

    }


    @Override
    protected int setContentView() {
        return R.layout.my_vouchers_fragment;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        setClick(R.id.tvOk);
        llOk = byId(R.id.llOk);
        mVouchersListData = new ArrayList<>();
        mVouchersAdapter = new VouchersAdapter(mVouchersListData);
        // Pull-to-refresh ignores the page number and always reloads page 1 with the loading
        // message, while load-more passes its page through to the request.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mVouchersAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                getUpdateListDate();
            }

            @Override
            protected void onLoadMore(int page) {
                getLoadMoreOrder(page);
            }
        };
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void initData() {
        mVouchersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // Tapping a voucher card flips its checked flag and redraws the whole list;
                // sendVouchersData later reads these flags, so this toggle is how vouchers are
                // picked for donation.
                switch (view.getId()) {
                    case R.id.rlVouchers:
                        VouchersInfo vouchersInfo = (VouchersInfo) data;
                        vouchersInfo.setCheckVouchers(!vouchersInfo.isCheckVouchers());
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Re-requests page 1 sized to everything already loaded, so 30 items from three pages
            // of 10 come back in one request and keep their place; with an empty list the
            // requested size is 0.
            getRefreshListDate(mVouchersListData.size());
        } else {
            if ("Lock".equals(useStatus)) {
                isRefresh = true;
                getAllListDate();//加载dialog
            } else {
                isRefresh = true;
                getListDate();
            }
        }
    }

    private void getRefreshListDate(int size) {
        getList("", useStatus, 1, size, this);
    }

    private void getListDate() {
        getList("", useStatus, 1, pageSize, this);
    }

    private void getAllListDate() {
        getList("正在加载...", useStatus, 1, 10, this);
    }

    private void getUpdateListDate() {
        getList("正在加载...", useStatus, 1, pageSize, this);
    }

    private void getLoadMoreOrder(int index) {
        getList("", useStatus, index, pageSize, this);
    }

    /**
     * Every list request funnels through here, and the result reaches getListData through the
     * passed view with the same index. Errors and failures of the list request have no handling.
     */
    private void getList(String msg, String _useStatus, final int index, int pageSize, final VouchersFragmentView view) {
        HttpUtils.getInstance().httpVouchers(msg, _useStatus, index, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                List<VouchersInfo> list = jsonToVouchersInfo(jsonObject);
                view.getListData(index, list);
            }

            @Override
            public void onErr(int what, String message) {

            }

            @Override
            public void onFailed(int what, String message) {

            }
        }, getActivity());
    }

    private List<VouchersInfo> jsonToVouchersInfo(JSONObject response) {
        List<VouchersInfo> list = new ArrayList<>();
        // A missing or non-array ReturnValue yields an empty list. For the "Lock" status the
        // donate area becomes visible as soon as an array arrives, even an empty one.
        JSONArray array = response.optJSONArray("ReturnValue");
        if (array != null) {
            int size = array.length();
            if ("Lock".equals(useStatus)) llOk.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                list.add(new VouchersInfo(jsonObject));
            }
        }
        return list;
    }


    @Override
    public void getListData(int index, List<VouchersInfo> list) {
        // Page 1 clears the list handed to the adapter before appending, so a refresh replaces the
        // items rather than duplicating them; later pages append. The no-data hint is then set
        // from whether the adapter holds any data.
        if (index == 1) mVouchersListData.clear();
        mVouchersAdapter.addData(list);
        loadMoreRefreshUtils.isLoadMore(list.size());
        initHint("HintOrderNoData", mVouchersAdapter.getData().size() > 0);
    }

    @Override
    protected void baseClick(View v) {
        if (R.id.tvOk == v.getId()) sendVouchersData();
    }

    /**
     * Codes of the checked vouchers, built by sendVouchersData and sent later by
     * putHttpCashCouponDonate; a reload between the two does not change it.
     */
    private JSONArray array;

    private void sendVouchersData() {
        array = new JSONArray();
        for (VouchersInfo vouchersInfo : mVouchersListData) {
            if (vouchersInfo.isCheckVouchers()) array.put(vouchersInfo.getCashCouponInfoCode());
        }
        // With nothing checked, the dialog is not opened and a toast asks the user to pick
        // vouchers.
        if (array.length() > 0) {
            showDialog();
        } else {
            ToastUtils.showLongToast("请选择赠送的代金券！");
        }
    }

    private String cashCouponInfoCode;

    /**
     * This fragment is the listener only for the donate post, so code 3113 marks a successful
     * donation: the dialog closes and page 1 reloads to show the server's current list.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        if (what == 3113) {
            ToastUtils.showShortToast("赠送成功！");
            mDialog.dismiss();
            getUpdateListDate();

        }
    }

    /**
     * Shows the message of a failed donate post; the dialog stays open so the user can try again.
     */
    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showShortToast(message);
    }


    /**
     * Posts the access key, the code array and the phone typed in the dialog; request code 3113 is
     * the one onSucceed checks for.
     */
    private void putHttpCashCouponDonate() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/CashCouponDonate";
        JSONObject obj = new JSONObject();
        try {
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("CashCouponInfoCodeList", array);
            obj.put("MobilePhone", mobilePhone);
            HttpUtils.getInstance().queuePost(3113, obj, "加载中...", url, getActivity(), true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_coupon_onate_dialog, null);
        mDialog.setContentView(view);

        // Copies the window's current attributes, widens them to full width with content height,
        // and applies them once the dialog is showing. The dialog is not cancelable, so only the
        // close button or a successful donation dismisses it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window dialogWindow = mDialog.getWindow();
        layoutParams.copyFrom(dialogWindow.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        dialogWindow.setAttributes(layoutParams);
        mDialog.setCancelable(false);

        // Dialog views are looked up and wired only after inflation, so tvConfirm, tvCancel and
        // etPhone refer to the latest dialog that showDialog created; each call replaces them.
        initDialogView(view);
        initDialogListener();

    }

    private void initDialogView(View view) {
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvCancel = (TextView) view.findViewById(R.id.tvClose);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        tvSm1 = (TextView) view.findViewById(R.id.tvSm1);
        String tvSm11 = "1、赠送对象必须是千城共配已注册用户；\n" +
                "2、转让后，代金券金额及有效期不变；\n" +
                "3、已使用、已过期的代金券不能赠送。";
        tvSm1.setText(tvSm11);
    }

    private void initDialogListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed phone is stored in mobilePhone before the check, because
                // putHttpCashCouponDonate reads that field rather than taking a parameter.
                mobilePhone = etPhone.getText().toString().trim();
                if (Utils.isPhone(mobilePhone)) {
                    ToastUtils.showShortToast("请输入正确的手机号码");
                } else {
                    putHttpCashCouponDonate();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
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
