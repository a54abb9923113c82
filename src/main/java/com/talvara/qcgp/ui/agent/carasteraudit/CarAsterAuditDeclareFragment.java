/*
 * Lists vehicle graphics applications for an agent, filtered by billStatus, with refresh and paged
 * load-more, and lets the user pass or reject an entry. Every server call goes through
 * HttpUtils.queuePost with a request code (2432 list, 2434 pass, 2435 reject) and this fragment as
 * listener, and onSucceed dispatches on that code. Tapping an operate item stores its code in
 * vehicleGraphicsApplyCode, which the later pass or reject request reads. Reject reasons come from
 * five checkboxes, kept in cbItem, plus free text. Subclasses set billStatus in onActivityCreated,
 * before the first fetch in onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarAsterAuditAdapter;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAsterAuditDeclareFragment extends BaseMvpFragment implements ResultListener, CompoundButton.OnCheckedChangeListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CarAsterAuditAdapter carAsterAuditAdapter;
    /**
     * Rows loaded so far; its size is compared with the server's RecordCount to decide whether
     * more pages remain.
     */
    private List<CarAsterPutInfo> carAsterPutList;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    private RelativeLayout llReject;
    private CheckBox cbYy1, cbYy2, cbYy3, cbYy4, cbYy5;
    private EditText etResultExplain;

    /**
     * Sent as the BillStatus filter; subclasses overwrite it, and the empty default is what the
     * all tab sends.
     */
    public String billStatus = "";
    /**
     * Code of the entry whose operate item was last tapped; empty until one is tapped, and read by
     * both pass and reject.
     */
    private String vehicleGraphicsApplyCode = "";
    /**
     * Labels of checked reasons 1 to 4, each with a full-width comma appended, in the order they
     * were checked.
     */
    private List<String> cbItem = new ArrayList<>();

    /**
     * Lets onResume fetch only on the first resume.
     */
    private boolean isRefresh =true;


    @Override
    protected int setContentView() {
        return R.layout.car_aster_audit_declare_fragment;
    }

    @Override
    protected void init() {
        carAsterPutList = new ArrayList<>();
        mSwipeRefreshLayout = byId(R.id.SwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        carAsterAuditAdapter = new CarAsterAuditAdapter(carAsterPutList, "CarAsterAuditDeclare");

        llReject = byId(R.id.llReject);
        etResultExplain = byId(R.id.etResultExplain);
        setClick(R.id.tvConfirm);
        setClick(R.id.tvClose);
        cbYy1 = setClick(R.id.cbYy1);
        cbYy2 = setClick(R.id.cbYy2);
        cbYy3 = setClick(R.id.cbYy3);
        cbYy4 = setClick(R.id.cbYy4);
        cbYy5 = setClick(R.id.cbYy5);
        // All five checkboxes report to onCheckedChanged, which keeps cbItem in step and makes
        // reason 5 exclusive.
        cbYy1.setOnCheckedChangeListener(this);
        cbYy2.setOnCheckedChangeListener(this);
        cbYy3.setOnCheckedChangeListener(this);
        cbYy4.setOnCheckedChangeListener(this);
        cbYy5.setOnCheckedChangeListener(this);

        // onUpdate ignores its page argument and always clears the rows and requests page 1;
        // onLoadMore asks for the page it is given.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(carAsterAuditAdapter,
                mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int PageIndex) {
                carAsterPutList.clear();
                carAsterAuditAdapter.notifyDataSetChanged();
                getCarAsterList(1, "");
            }

            @Override
            protected void onLoadMore(int PageIndex) {
                getCarAsterList(PageIndex, "");
            }
        };
    }

    @Override
    protected void initData() {
        // The child-click object differs by view: a CarAsterPutInfo for the phone icon, an
        // OperateItemsBean for the three operate text views; the casts rely on the adapter passing
        // those types.
        carAsterAuditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {

                int id = view.getId();
                if (id == R.id.ivTel) {
                    String Tel = ((CarAsterPutInfo) object).getMobilePhone();
                    if (!Tel.isEmpty()) {
                        startActivity(SkipActivity.getInstance().skipPhone(Tel));
                    }
                } else if (isClickView(id)) {
                    CarAsterPutInfo.OperateItemsBean operateItemsBean = (CarAsterPutInfo.OperateItemsBean) object;
                    vehicleGraphicsApplyCode = operateItemsBean.getVehicleGraphicsCode();
                    onOperateItems(operateItemsBean.getOperateKey());
                }
            }
        });
    }

    @Override
    protected void baseClick(View v) {
        // Confirm validates and sends the reject; close hides the panel and empties the text,
        // leaving the checkboxes and cbItem as they were.
        if (v.getId() == R.id.tvConfirm) {
            putResultExplain();
        } else if (v.getId() == R.id.tvClose) {
            llReject.setVisibility(View.GONE);
            etResultExplain.setText("");
        }
    }

    /**
     * Needs a checked reason or some text. Checked labels are joined in order; with no text the
     * last comma is dropped, so ["A，", "B，"] gives "A，B", and with text "x" it gives "A，B，x". With
     * no text, cbItem is non-empty here and every entry ends in a comma, so deleteCharAt always
     * has a character to remove.
     */
    private void putResultExplain() {
        String ResultExplain = etResultExplain.getText().toString().trim();
        if (ResultExplain.isEmpty() && cbItem.size() == 0) {
            ToastUtils.showShortToast("请输入或选择拒绝原因");
        } else {
            StringBuilder resultExplain = new StringBuilder();
            for (String s : cbItem) {
                resultExplain.append(s);
            }
            if (ResultExplain.isEmpty()) {
                resultExplain.deleteCharAt(resultExplain.length() - 1);
            } else {
                resultExplain.append(ResultExplain);
            }
            putCarAsterReject(resultExplain.toString());
        }
    }

    /**
     * Posts page PageIndex of 8 rows for billStatus under request code 2432; the reply reaches
     * carAsterJsonList through onSucceed. Any exception while building or queuing the request is
     * printed and swallowed.
     */
    private void getCarAsterList(int PageIndex, String msg) {
        try {
            String Path = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                    "/VehicleGraphicsApply/FindListForAgent";//汽车图谱申请列表
            JSONObject obj = new JSONObject();
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("PageIndex", PageIndex);
            obj.put("PageSize", 8);
            obj.put("BillStatus", billStatus);
            HttpUtils.getInstance().queuePost(2432, obj, msg, Path, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the pass for the stored vehicleGraphicsApplyCode under code 2434, after the user
     * confirms in showDialog.
     */
    private void putCarAsterPass() {
        try {
            String Path = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                    "/VehicleGraphicsApply/Check";//汽车图谱申请通过
            JSONObject obj = new JSONObject();
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("VehicleGraphicsApplyCode", vehicleGraphicsApplyCode);
            HttpUtils.getInstance().queuePost(2434, obj, "提交中...", Path, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the reject with the joined reason text under code 2435.
     */
    private void putCarAsterReject(String ResultExplain) {
        try {
            String Path = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                    "/VehicleGraphicsApply/Invalid";//汽车图谱申请拒绝
            JSONObject obj = new JSONObject();
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("VehicleGraphicsApplyCode", vehicleGraphicsApplyCode);
            obj.put("ResultExplain", ResultExplain);
            HttpUtils.getInstance().queuePost(2435, obj, "提交中...", Path, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErr(int WhatFlag, String msg) {
    }

    /**
     * After a pass or reject the local rows are cleared and page 1 is fetched again, so the list
     * follows the server after the change.
     */
    @Override
    public void onSucceed(int WhatFlag, JSONObject json) {
        switch (WhatFlag) {
            case 2432:
                carAsterJsonList(json);
                break;
            case 2434:
                ToastUtils.showShortToast("已通过");
                carAsterPutList.clear();
                getCarAsterList(1, "");
                break;
            // A successful reject also closes the panel and empties its text; checked reasons are
            // left as they were.
            case 2435:
                ToastUtils.showShortToast("已拒绝");
                llReject.setVisibility(View.GONE);
                etResultExplain.setText("");

                carAsterPutList.clear();
                getCarAsterList(1, "");
                break;
        }
    }

    @Override
    public void onFailed(int WhatFlag, String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * With RecordCount 0 and an empty adapter it shows the no-data layout as a header, calls
     * noUpdate and stops. Otherwise each ReturnValue entry becomes a CarAsterPutInfo appended
     * after headers are removed, and swipe is re-enabled. A reply without a ReturnValue array
     * turns load-more off.
     */
    private void carAsterJsonList(JSONObject json) {
        JSONArray ReturnValue = json.optJSONArray("ReturnValue");
        //获取总记录数
        int RecordCount = json.optInt("RecordCount");

        if (RecordCount == 0 && carAsterAuditAdapter.getItemCount() < 1) {
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            carAsterAuditAdapter.removeAllHeaderView();
            carAsterAuditAdapter.addHeaderView(view);
            carAsterAuditAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            return;
        }

        if (ReturnValue != null) {
            List<CarAsterPutInfo> carAsterPutInfos = new ArrayList<>();
            JSONArray ReturnValues = json.optJSONArray("ReturnValue");
            int msgLen = 0;
            if (ReturnValues != null) {
                msgLen = ReturnValues.length();
                for (int i = 0; i < msgLen; i++) {
                    JSONObject listJsonObject = ReturnValues.optJSONObject(i);
                    CarAsterPutInfo carAsterPutGet = new CarAsterPutInfo(listJsonObject, true);
                    carAsterPutInfos.add(carAsterPutGet);
                }
            }

            carAsterAuditAdapter.removeAllHeaderView();
            carAsterAuditAdapter.addData(carAsterPutInfos);
            carAsterAuditAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);
            // Load-more stays on while RecordCount exceeds the rows loaded so far; for example,
            // 20 total with 8 loaded keeps it on.
            loadMoreRefreshUtils.isLoadMore(!(RecordCount <= carAsterPutList.size()));
        } else {
            //禁止上拉加载刷新
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

    /**
     * Passes the URL to ShowImgActivity through the stored key "PositionSelectImgData"; a null URL
     * does nothing.
     */
    private void onStartShowImgActivity(String imgUrl) {
        if (imgUrl != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", imgUrl);
            startActivity(ShowImgActivity.class);
        }
    }

    /**
     * "Check" asks for confirmation before passing; "Invalid" opens the reject panel; any other
     * key is ignored.
     */
    public void onOperateItems(String operate) {
        switch (operate) {
            case "Check":
                //通过
                showDialog();
                break;
            case "Invalid":
                //拒绝
                llReject.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only the positive button sends the pass; the negative one sends nothing.
     */
    private void showDialog() {
        DialogUtils.getInstance().WarmPrompt(getActivity(), "确定通过审核?", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                putCarAsterPass();
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

    boolean isClickView(int id) {
        return id == R.id.TypeOneTextView || id == R.id.TypeTwoTextView || id == R.id.TypeThreeTextView;
    }

    /**
     * Fetches page 1 with a loading message on the first resume only; later resumes leave the list
     * alone until a refresh, load-more, pass or reject.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isRefresh){
            isRefresh = false;
            getCarAsterList(1,"加载中...");
        }
    }

    /**
     * Reasons 1 to 4 add or remove their label with an appended comma. Reason 5 is exclusive:
     * checking it empties cbItem and unchecks the others, and its label is never added, so with
     * only reason 5 checked the text must be filled.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cbYy1) {
            if (isChecked) {
                cbItem.add(cbYy1.getText().toString() + "，");
            } else {
                cbItem.remove(cbYy1.getText().toString() + "，");
            }
            // Checking any of reasons 1–4 unchecks reason 5.
            if (isChecked) cbYy5.setChecked(false);
        } else if (id == R.id.cbYy2) {
            if (isChecked) {
                cbItem.add(cbYy2.getText().toString() + "，");
            } else {
                cbItem.remove(cbYy2.getText().toString() + "，");
            }
            if (isChecked) cbYy5.setChecked(false);
        } else if (id == R.id.cbYy3) {
            if (isChecked) {
                cbItem.add(cbYy3.getText().toString() + "，");
            } else {
                cbItem.remove(cbYy3.getText().toString() + "，");
            }
            if (isChecked) cbYy5.setChecked(false);
        } else if (id == R.id.cbYy4) {
            if (isChecked) {
                cbItem.add(cbYy4.getText().toString() + "，");
            } else {
                cbItem.remove(cbYy4.getText().toString() + "，");
            }
            if (isChecked) cbYy5.setChecked(false);
        } else if (id == R.id.cbYy5 && isChecked) {
            // Clearing first makes the removals from the following setChecked(false) callbacks
            // find nothing to remove.
            cbItem.clear();
            cbYy1.setChecked(false);
            cbYy2.setChecked(false);
            cbYy3.setChecked(false);
            cbYy4.setChecked(false);
        }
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
