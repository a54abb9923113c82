/*
 * Lists the user's saved consignee addresses in a paged list and lets them pick, edit, add or
 * delete one. Picking or saving writes the address into SaveData and sets ConsigneeAddressBoolean
 * true before closing, so a reader of those keys sees the result. Every server call goes through
 * HttpUtils with this activity as ResultListener. Replies are routed by request code: 331 appends
 * a page, 332 confirms a save and 333 confirms a delete. The edit form is the AddInfoLayout
 * overlay filled by initAddInfo. That method must run before addInfoHttp, because addInfoHttp
 * writes into the addInfo it sets.
 */
package com.talvara.qcgp.ui.rests;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ConsigneeAddressAdapter;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAddressActivity extends BaseMvpActivity implements ResultListener {


    List<SupplierSpecialCityInfo> mData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ConsigneeAddressAdapter addressAdapter;
    TextView AddTitleTextView;
    TextView AddressNameTextView;
    TextView AddressDetailTextView;
    EditText AddressDetail2TextView;
    EditText ContactNameTextView;
    EditText ContactPhoneTextView;
    View AddInfoLayout;
    LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * True when the last page held a full 12 items. It is reapplied after a delete to restore the
     * load-more state.
     */
    boolean load;
    /**
     * Adapter position of the row awaiting delete confirmation, read back when the 333 success
     * arrives.
     */
    int delPosition;
    /**
     * Built on first use and reused for every later delete prompt.
     */
    AlertDialog.Builder normalDialog;
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.history_address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("常用地址");//统计
        mData = new ArrayList<>();
        addressAdapter = new ConsigneeAddressAdapter(mData);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        setClick(R.id.addExitImageButton);
        setClick(R.id.AddHintTextView);
        setClick(R.id.AddTextView);
        AddInfoLayout = setClick(R.id.AddInfoLayout);
        AddTitleTextView = byId(R.id.AddTitleTextView);
        AddressNameTextView = byId(R.id.AddressNameTextView);
        AddressDetailTextView = byId(R.id.AddressDetailTextView);
        AddressDetail2TextView = byId(R.id.AddressDetail2TextView);
        ContactNameTextView = byId(R.id.ContactNameTextView);
        ContactPhoneTextView = byId(R.id.ContactPhoneTextView);
        // Reset on entry, so the caller sees false unless a pick or a save happens on this screen.
        SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean",false);
        // Pull-to-refresh only stops the spinner and does not reload. Load-more requests the given
        // page with a page size of 12.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(addressAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                loadMoreRefreshUtils.updateStop();
            }

            @Override
            protected void onLoadMore(int page) {
                HttpUtils.getInstance().httpConsigneeInfo(HistoryAddressActivity.this,HistoryAddressActivity.this,page,12);
            }
        };
        // The first page is requested at once, and its reply arrives in onSucceed with code 331.
        HttpUtils.getInstance().httpConsigneeInfo(this,this,1,12);
    }

    @Override
    protected void initData() {
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position, Object object) {
                final SupplierSpecialCityInfo info = (SupplierSpecialCityInfo) object;
                switch (view.getId()){
                    case R.id.leftLayout:
                        // Tapping the left part of a row selects that address. Its coordinates are
                        // stored as strings, along with its contact fields, and then the screen
                        // closes.
                        SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean",true);
                        SaveData.getInstance().savaString("SelectionMapLatitude",String.valueOf(info.getLatitude()));
                        SaveData.getInstance().savaString("SelectionMapLongitude",String.valueOf(info.getLongitude()));
                        SaveData.getInstance().savaString("SelectionCityContactName",info.getContactName());
                        SaveData.getInstance().savaString("SelectionCityMobilePhone",info.getMobilePhone());
                        SaveData.getInstance().savaString("SelectionCityAddressDetail2",info.getAddressDetail2());
                        close();
                        break;
                    case R.id.AddressDelImageView:
                        delPosition = position;
                        // The code is stored before the dialog opens, because the confirm button's
                        // two-argument httpConsigneeInfo call passes no code of its own.
                        SaveData.getInstance().savaString("ConsigneeInfoCode",info.getConsigneeInfoCode());
                        delHint();
                        break;
                    case R.id.AddressUpdateImageView://修改
                        initAddInfo("修改收货人信息",info);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(R.id.AddTextView == id) {
            addInfoHttp();
        }else if(R.id.addExitImageButton == id) {
            AddInfoLayout.setVisibility(View.GONE);
            // Hides the overlay and passes it to isKeyboard.
            isKeyboard(AddInfoLayout);
        }else if(R.id.AddHintTextView == id) {
            // Passing null makes initAddInfo prefill the form from the stored SelectionCityInfo.
            initAddInfo("添加收货人信息",null);
        }
    }

    SupplierSpecialCityInfo addInfo;
    private void addInfoHttp(){
        String addressDetail2 = AddressDetail2TextView.getText().toString().trim();
        String contactName = ContactNameTextView.getText().toString().trim();
        String mobilePhone = ContactPhoneTextView.getText().toString().trim();
        // Each check stops at the first failing field with a toast, so no request is sent until
        // both checks pass.
        if(contactName.isEmpty()) {
            ToastUtils.showShortHintToast("请您输入收货人真实姓名");
            return;
        }
        if(Utils.isPhone(mobilePhone)){
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        }
        // When editing, addInfo is the same object the list row holds, so these setters change the
        // row before the server answers.
        addInfo.setAddressDetail2(addressDetail2);
        addInfo.setContactName(contactName);
        addInfo.setMobilePhone(mobilePhone);
        // The payload travels through SaveData under AddConsigneeInfo, because
        // httpAddConsigneeInfo takes no data argument.
        SaveData.getInstance().savaString("AddConsigneeInfo",addInfo.toAddJson());
        HttpUtils.getInstance().httpAddConsigneeInfo(this,this);
    }

    private void initAddInfo(String hint,SupplierSpecialCityInfo info) {
        // A null info means adding. The form is then filled from the SelectionCityInfo JSON. If
        // that value is empty, as with the "" default, the JSONException leaves info null and the
        // method returns without showing the form.
        if(info == null) {
            String selectionCityInfo = SaveData.getInstance().getString("SelectionCityInfo","");
            try {
                JSONObject jsonObject = new JSONObject(selectionCityInfo);
                info = new SupplierSpecialCityInfo(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 没有可用的已选城市信息
            if(info == null) {
                return;
            }
        }
        this.addInfo = info;
        AddTitleTextView.setText(hint);
        AddressNameTextView.setText(info.getAddressName());
        AddressDetailTextView.setText(info.getAddressDetail());
        AddressDetail2TextView.setText(info.getAddressDetail2());
        ContactNameTextView.setText(info.getContactName());
        ContactPhoneTextView.setText(info.getMobilePhone());
        AddInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if(331 == requestCode) {
            jsonToEntity(jsonObject);
        }else if(332 == requestCode) {
            // A successful save also makes the saved address the selection, because it is stored
            // as SelectionCityInfo with the flag set before closing.
            AddInfoLayout.setVisibility(View.GONE);
            SaveData.getInstance().savaString("SelectionCityInfo",addInfo.toSelectionJson());
            SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean",true);
            close();
        }else if(333 == requestCode){
            // Removes the row at the remembered position, then reapplies the full-page flag from
            // the last loaded page.
            addressAdapter.remove(delPosition);
            loadMoreRefreshUtils.isLoadMore(load);
            ToastUtils.showShortHintToast("删除成功");
        }
    }

    @Override
    public void onFailed(int requestCode, String message) {
        // Only save and delete failures show a message. A failed list load (331) is silent.
        if(333 == requestCode) {
            ToastUtils.showShortToast(message);
        }else if(332 == requestCode){
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void onErr(int requestCode, String errMsg) {
        // Error code 998 closes the screen, and every other code shows a retry toast.
        if (requestCode == 998) {
            close();
        } else {
            ToastUtils.showLongHintToast("网络崩溃了,请重试");
        }
    }

    //解析数据
    private void jsonToEntity(JSONObject datas) {
        SupplierSpecialCityInfo entity;
        // Each element is parsed with the two-argument constructor and the batch is appended. A
        // page of exactly 12 keeps load-more on: 12 items enable it, 7 items disable it.
        JSONArray array = datas.optJSONArray("ReturnValue");
        List<SupplierSpecialCityInfo> infos = new ArrayList<>();
        int size = array.length();
        for(int i=0;i<size;i++){
            datas =  array.optJSONObject(i);
            entity = new SupplierSpecialCityInfo(datas,0);
            infos.add(entity);
        }
        addressAdapter.addData(infos);
        load = size == 12;
        loadMoreRefreshUtils.isLoadMore(size == 12);
    }

    private void delHint(){
        // Later prompts reuse this builder. delPosition and ConsigneeInfoCode are refreshed before
        // each show, so the confirm button acts on the latest row.
        if(normalDialog == null) {
            normalDialog = new AlertDialog.Builder(HistoryAddressActivity.this);
            normalDialog.setTitle("温馨提示:");
            normalDialog.setMessage("您确定要删除这个地址吗?");
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            normalDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HttpUtils.getInstance().httpConsigneeInfo(HistoryAddressActivity.this,HistoryAddressActivity.this);
                        }
                    });
        }
        normalDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press hides an open form and the second closes the screen. The key is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (AddInfoLayout.getVisibility() == View.VISIBLE) {
                AddInfoLayout.setVisibility(View.GONE);
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
