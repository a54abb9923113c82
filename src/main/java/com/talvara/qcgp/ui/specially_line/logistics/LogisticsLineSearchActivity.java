/*
 * Searches logistics line companies by route, company type, park and company name, and shows them
 * in a paged list with pull-to-refresh. initData reads the route codes and company type from the
 * launching Intent and requests page 1. Refresh, load-more, the search button and the park picker
 * all go through getCompanyLineList, which records the page index in loadMoreRefreshUtils and
 * posts request 2318 with this activity as the listener. onSucceed passes the ReturnValue object
 * to companyList, which fills the list, and to parkList, which rebuilds the park picker. The
 * filter fields companyName and parkInfo are shared state that every request reads.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineSearchAdapter;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.ShuttleCompanyDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineSearchActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Backing list handed to the adapter; it is cleared when page 1 arrives and grown through
     * mAdapter.addData on later pages.
     */
    private List<LogisticsLineInfo> mData;
    private LogisticsLineSearchAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These start empty, but initData overwrites them with Intent extras, and getStringExtra gives
     * null when an extra is absent.
     */
    private String provinceCodeSta = "";
    private String cityCodeSta = "";
    private String provinceCodeEnd = "";
    private String cityCodeEnd = "";
    // 当前页数
    private int cunPageIndex;

    private EditText etSearchProduct;
    private TextView tvGarden;

    /**
     * Stays null until a page-1 response lists at least one park; parkList makes tvGarden visible
     * only after building it.
     */
    private OptionsPickerView pvOptions;

    /**
     * Null until a park is picked; choosing "不限" sets it to "", so requests then carry no park
     * name.
     */
    private String parkInfo;


    @Override
    protected int initLayout() {
        return R.layout.logistics_line_search_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setClick(R.id.ivDelEditText);
        setClick(R.id.tvSearch);
        mData = new ArrayList<>();
        // setClick registers the click handler and returns the view, so tvGarden can be kept for
        // later label and visibility changes.
        tvGarden = (TextView) setClick(R.id.tvGarden);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        etSearchProduct = (EditText) findViewById(R.id.etSearchProduct);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mAdapter = new LogisticsLineSearchAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);

        // Refresh always requests page 1, while load-more requests whatever page index the helper
        // passes in.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                cunPageIndex = 1;
                // 刷新数据，第一页
                getCompanyLineList(1,companyTypeId);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                cunPageIndex = pageIndex;
                // 加载更多数据,增加页数
                getCompanyLineList(pageIndex,companyTypeId);
            }
        };
        // Matches the PageSize of 10 sent in every request.
        loadMoreRefreshUtils.pageSize = 10;
    }

    /**
     * Defaults to 1 and is replaced in initData by the "CompanyTypeId" extra, which also falls
     * back to 1.
     */
    private int companyTypeId = 1;//公司类型Id
    private TextView tvAddress;
    private String companyName = "";
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyTypeId = intent.getIntExtra("CompanyTypeId",1);
        provinceCodeSta = intent.getStringExtra("ProvinceCode");
        cityCodeSta = intent.getStringExtra("CityCode");
        provinceCodeEnd = intent.getStringExtra("EndProvinceCode");
        cityCodeEnd = intent.getStringExtra("EndCityCode");
        String cityName = intent.getStringExtra("CityName");
        tvAddress.setText(cityName);
        // The first load sends an empty companyName and no park filter.
        getCompanyLineList(1,companyTypeId);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {

                //点击打电话
                if (view.getId() == R.id.ivPhoneCall) {
                    String phoneNumber = (String)data;
                    skipPhone(phoneNumber);
                }

                if (view.getId() == R.id.llItem) {
                    String companyInfoIdNew = ((LogisticsLineInfo) data).getCompanyInfoId();
                    // The selected company id is stored under "CompanyInfoIdNew" just before the
                    // detail screen is started.
                    SaveData.getInstance().savaString("CompanyInfoIdNew", companyInfoIdNew);
                    startActivity(ShuttleCompanyDetailActivity.class);
                }
            }
        });

        // Closes the park picker when the search box gains focus, so the picker and keyboard are
        // not shown together.
        etSearchProduct.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    if (pvOptions != null) {
                        if (pvOptions.isShowing()) {
                            pvOptions.dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelEditText:
                etSearchProduct.setText("");
                break;
            case R.id.tvSearch:
                // A search restarts at page 1 with the trimmed text, and any park already chosen
                // is kept as a filter.
                companyName = etSearchProduct.getText().toString().trim();
                getCompanyLineList(1,companyTypeId);
                break;
            case R.id.tvGarden:
                pvOptions.show();
                // Hides the soft keyboard once the picker is shown.
                hideInputWindow(this);
                break;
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

    @Override
    public void onSucceed(int requested, JSONObject data) {
        // RecordCount is read separately from the list; 0 switches companyList to the empty-state
        // view.
        int recordCount = data.optInt("RecordCount");
        JSONObject jsonObject = data.optJSONObject("ReturnValue");
        companyList(jsonObject,recordCount);
        // Called on every response, but only a page-1 response with parks rebuilds the picker.
        parkList(jsonObject);
    }

    @Override
    public void onFailed(int requested, String message) {
        ToastUtils.showLongHintToast(message);
    }

    @Override
    public void onErr(int requested, String message) {

    }

    /**
     * Reads loadMoreRefreshUtils.pageIndex, which getCompanyLineList sets before each request, so
     * page 1 replaces the list and any other page appends to it.
     */
    private void companyList(JSONObject data,int recordCount) {
        if (loadMoreRefreshUtils.pageIndex == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // With no records, the list is left empty (page 1) and an empty-state header replaces any
        // earlier header. Load-more is stopped while pull-to-refresh stays enabled.
        if (recordCount == 0) {
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(view);
            mAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            // If the record count is non-zero but the array is missing, nothing is added and
            // load-more is switched off.
            JSONArray jsonArray = data.optJSONArray("companyLineList");
            if (jsonArray != null) {
                List<LogisticsLineInfo> newData = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    LogisticsLineInfo dateInfo = new LogisticsLineInfo(jsonObject);
                    newData.add(dateInfo);
                }
                // Drops the empty-state header left by an earlier search before new rows are
                // shown.
                mAdapter.removeAllHeaderView();
                mAdapter.addData(newData);
                mAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(true);


                // Passes the number of rows just parsed so the helper can update its load-more
                // state.
                loadMoreRefreshUtils.isLoadMore(newData.size());
            } else {
                loadMoreRefreshUtils.isLoadMore(false);
            }
        }
    }

    private void parkList(JSONObject data) {
        JSONArray jsonArray = data.optJSONArray("ParkInfoList");
        // Any later page, or a page 1 without parks, takes the else branch and hides tvGarden.
        if (loadMoreRefreshUtils.pageIndex == 1 && jsonArray.length() > 0) {
            //条件选择器
            List<String> options1Items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                options1Items.add(jsonArray.optString(i));
            }

            // Putting "不限" at index 0 shifts every park down by one, so a picked index maps
            // straight to this list. For example, parks [A, B] become ["不限", A, B], and picking
            // index 2 gives B.
            options1Items.add(0, "不限");

            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    parkInfo = options1Items.get(options1);
                    // Re-reads the search box so the park request also uses whatever text is typed
                    // now.
                    companyName = etSearchProduct.getText().toString().trim();
                    if ("不限".equals(parkInfo)) {
                        parkInfo = "";
                        tvGarden.setText("物流园区");
                    } else {
                        tvGarden.setText(parkInfo);
                    }
                    // A new park choice always restarts from page 1.
                    getCompanyLineList(1,companyTypeId);
                }
            })
                .setTitleText("附近物流园区")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ee6a12"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE) //滚轮背景颜色 Night mode
                .setTitleBgColor(Color.parseColor("#fef7f3")) //标题背景颜色 Night mode
                .setTitleColor(Color.BLACK) //标题颜色 Night mode
                .setCancelColor(Color.RED) //取消按钮颜色
                .setSubmitColor(Color.parseColor("#ee6a12")) //确定按钮颜色
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000)
                .setLineSpacingMultiplier(3)//行间距
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() { //条目选中回调
                                                @Override
                                                public void onOptionsSelectChanged(int options1, int option2, int options3) {
                                                }
                                            }
                )
                .build();

            // Only one level of options is supplied, so option2 and options3 in the select
            // callback carry no data here.
            pvOptions.setPicker(options1Items);//一级选择器
            tvGarden.setVisibility(View.VISIBLE);
        } else {
            tvGarden.setVisibility(View.GONE);
        }
    }

    /**
     * @param index         页数
     * @param companyTypeId 公司类型Id
     */
    private void getCompanyLineList(int index,int companyTypeId) {
        // If building the parameters throws, the stack trace is printed and no request is sent.
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/CompanyLineList";
            JSONObject param = new JSONObject();
            param.put("AccessKey", SaveData.getInstance().getAccessKey());
            param.put("CompanyTypeId", companyTypeId);
            param.put("ParkInfo", parkInfo);
            param.put("CompanyName", companyName);
            param.put("FromProvinceCode", provinceCodeSta);
            param.put("FromCityCode", cityCodeSta);
            param.put("ToProvinceCode", provinceCodeEnd);
            param.put("ToCityCode", cityCodeEnd);
            // Set before posting so the response handlers can tell which page came back.
            loadMoreRefreshUtils.pageIndex = index;
            param.put("PageIndex", index);
            param.put("PageSize", 10);


            // 2318 is the request code, and onSucceed does not check it. The loading text is shown
            // while the request is pending.
            HttpUtils.getInstance().queuePost(2318, param, "加载中", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
