/*
 * Shows a paged list of cargo orders for a route stored in SaveData, with a sort panel, a filter
 * panel and a row of removable filter chips. init wires views and adapters, initData requests the
 * vehicle length and type lists and builds the time and weight presets, and onResume reads the
 * route and loads page 1. Each filter list keeps its default choice at index 0, and any other pick
 * clears it. Confirming the filter turns the picks into four JSONArrays and matching chips, which
 * getNewSearchOrderList sends with the route codes, the sort key and the RunLineGoodsTCZB flag.
 * Responses come back through onSucceed by task id, and jsonList appends orders and switches
 * load-more on or off.
 */
package com.talvara.qcgp.ui.driver.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.ConditionSelectedAdapter;
import com.talvara.qcgp.adapter.NewHomeDriverMainFragmentAdapter;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.entity.RouteListInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.FlowLayout;
import com.talvara.qcgp.github.diyview.TagAdapter;
import com.talvara.qcgp.github.diyview.TagFlowLayout;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunLineGoodsFragment extends BaseMvpActivity implements ResultListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * mData is the list handed to this adapter, and jsonList compares its size with the server's
     * record count to decide whether more pages exist.
     */
    private NewHomeDriverMainFragmentAdapter mAdapter;
    private List<ChpOrderListInfo> mData;
    /**
     * Runs parallel to filtrateTimeItem: the same index holds a key (TimeItem, WeightItem,
     * VehicleTypeInfoItems or VehicleSpecs) naming the filter array that tag belongs to.
     */
    private List<String> itemList;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LoadMoreRefreshUtils mLoad;
    /**
     * Sent to the server as the sort key; the sort radio group sets it to "Time" or "Distance".
     */
    private String orderBy = "Time";
    private String orderStatus = "";
    /**
     * Passed as the mode string to both the time and the weight selection adapters.
     */
    private String type = "TIME_WEIGHT";
    private RecyclerView carTypeLongRecyclerView;
    private ConditionSelectedAdapter conditionSelectedAdapter;
    /**
     * Chips for the active filters; each chip's custom code tells the delete handler which list to
     * reset: "1" length, "2" type, "3" time, "4" weight.
     */
    private List<SupplierSpecialCarInfo> conditionSelectedData;
    private boolean isStateCity;
    private TextView tvCityStartAndEnd;
    private RouteListInfo info;
    /**
     * Rebuilt from the saved route on every initCityData call and sent as the destination codes of
     * each order request.
     */
    private JSONArray endCustomCodeListArr;
    private JSONArray startCustomCodeListArr;
    private boolean isEndCity;
    /**
     * Tag labels for the flow layout in sxData; any change here must be mirrored in itemList so
     * both stay index-aligned.
     */
    private List<String> filtrateTimeItem;
    private TagAdapter<String> filtrateTimeCarAdapter;
    View rlScreenTab;  // 排序布局
    View viewScreen;
    View carTypeLongTimeWeightLayout;
    private CheckBox cbPx;
    private CheckBox cbSx;
    private TagFlowLayout flowLayoutCarLong;
    private RecyclerView rvCarLong;
    private RecyclerView rvCarType;
    private List<SupplierSpecialCarInfo> carLongData;
    private CarLongTypeSelAdapter carLongSelAdapter;
    private List<SupplierSpecialCarInfo> carTypeData;
    private CarLongTypeSelAdapter carTypeSelAdapter;
    /**
     * carLongArr and carTypeArr hold the selected vehicle codes sent with each request;
     * carTypeLongData replaces them rather than appending.
     */
    private JSONArray carLongArr;
    private JSONArray carTypeArr;
    private RecyclerView rvTime;
    private RecyclerView rvWeight;
    private List<SupplierSpecialCarInfo> timeListData;
    private CarLongTypeSelAdapter timeSelAdapter;
    private List<SupplierSpecialCarInfo> weightListData;
    private CarLongTypeSelAdapter weightSelAdapter;
    /**
     * Time codes and weight range objects sent as filters; both start empty, so requests carry no
     * time or weight filter until one is confirmed.
     */
    private JSONArray timeDataArr;
    private JSONArray weightDataArr;
    private EditText etStartWeight;
    private EditText etEndWeight;
    /**
     * Scratch list for carTypeLongData: the weight presets plus an optional typed range, so the
     * typed range never enters weightListData itself.
     */
    private List<SupplierSpecialCarInfo> weight2;
    /**
     * Lets only the first order response decide which title mode is shown.
     */
    private boolean isFirstTime = true;
    /**
     * Keeps initCityData from adding the route's vehicle chips again on later resumes.
     */
    private boolean cityFilterLoaded;
    private String currentStartCity;
    /**
     * Parts of the route's start area name split on "/"; element 0 becomes the label of the chp
     * radio button.
     */
    private String[] startAreaName;

    private LinearLayout llPx;
    private LinearLayout llSx;
    private RelativeLayout rlDelCarTypeLong2;
    private TextView tvGoodsFragmentTitle;
    RadioGroup DriverGetCargoRadioGroup;
    RadioButton SFCRadioButton;
    RadioButton CHPRadioButton;

    View adLayout;

    /**
     * Finds views, registers click and check listeners, and builds every adapter over its own
     * empty list; those lists are filled later by initData and the network callbacks.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        filtrateTimeItem = new ArrayList<>();

        adLayout = byId(R.id.adLayout);

        weight2 = new ArrayList<>();
        mData = new ArrayList<>();
        itemList = new ArrayList<>();
        mAdapter = new NewHomeDriverMainFragmentAdapter(mData, this);
        recyclerView = (RecyclerView) byId(R.id.recyclerView);

        carTypeLongRecyclerView = (RecyclerView) byId(R.id.carTypeLongRecyclerView);

        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.swipeRefreshLayout);
        tvCityStartAndEnd = (TextView) byId(R.id.tvCityStartAndEnd);

        rlScreenTab = setClick(R.id.rlScreenTab);
        viewScreen = setClick(R.id.viewScreen);
        carTypeLongTimeWeightLayout = setClick(R.id.carTypeLongTimeWeightLayout);

        rlDelCarTypeLong2 = (RelativeLayout) byId(R.id.rlDelCarTypeLong2);
        RadioGroup rgScreen = (RadioGroup) byId(R.id.rgScreen);
        rgScreen.setOnCheckedChangeListener(this);

        setClick(R.id.tvCarLongOk);
        setClick(R.id.tvDelCarTypeLong);
        setClick(R.id.tvDelCarTypeLong2);
        setClick(R.id.tvCarLongReset);

        llPx = (LinearLayout) setClick(R.id.llPx);
        llSx = (LinearLayout) setClick(R.id.llSx);

        cbPx = (CheckBox) byId(R.id.cbPx);
        cbSx = (CheckBox) byId(R.id.cbSx);
        cbPx.setOnCheckedChangeListener(this);
        cbSx.setOnCheckedChangeListener(this);

        flowLayoutCarLong = (TagFlowLayout) byId(R.id.flowLayoutCarLong);
        rvCarLong = (RecyclerView) byId(R.id.rvCarLong);// 车长
        rvCarType = (RecyclerView) byId(R.id.rvCarType);// 车型
        carLongData = new ArrayList<>();
        carLongSelAdapter = new CarLongTypeSelAdapter(carLongData, "");
        // Length, type, time and weight options all use four-column grids.
        GridLayoutManager carTypeLongLayoutManager = new GridLayoutManager(this, 4);
        rvCarLong.setLayoutManager(carTypeLongLayoutManager);
        rvCarLong.setAdapter(carLongSelAdapter);
        carTypeData = new ArrayList<>();
        carTypeSelAdapter = new CarLongTypeSelAdapter(carTypeData, "CAR_TYPE");
        GridLayoutManager carTypeLayoutManager = new GridLayoutManager(this, 4);
        rvCarType.setLayoutManager(carTypeLayoutManager);
        rvCarType.setAdapter(carTypeSelAdapter);

        rvTime = (RecyclerView) byId(R.id.rvTime);// 时间
        rvWeight = (RecyclerView) byId(R.id.rvWeight);// 吨位
        timeListData = new ArrayList<>();
        // Time and weight adapters share the same mode string from the type field, unlike the
        // length adapter ("") and the type adapter ("CAR_TYPE").
        timeSelAdapter = new CarLongTypeSelAdapter(timeListData, type);
        GridLayoutManager timeLayoutManager = new GridLayoutManager(this, 4);
        rvTime.setLayoutManager(timeLayoutManager);
        rvTime.setAdapter(timeSelAdapter);

        weightListData = new ArrayList<>();
        weightSelAdapter = new CarLongTypeSelAdapter(weightListData, type);
        GridLayoutManager weightLayoutManager = new GridLayoutManager(this, 4);
        rvWeight.setLayoutManager(weightLayoutManager);
        rvWeight.setAdapter(weightSelAdapter);

        etStartWeight = (EditText) byId(R.id.etStartWeight);
        etEndWeight = (EditText) byId(R.id.etEndWeight);
        // Pull-to-refresh clears mData and reloads page 1; load-more asks for the page number
        // supplied by the helper.
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {

            @Override
            protected void onUpdate(int page) {
                mData.clear();
                getNewSearchOrderList(1);
            }

            @Override
            protected void onLoadMore(int page) {
                getNewSearchOrderList(page);
            }
        };
        // Page size for the load-more helper; jsonList itself does not use it.
        mLoad.pageSize = 8;
        timeDataArr = new JSONArray();
        weightDataArr = new JSONArray();
        carLongArr = new JSONArray();
        carTypeArr = new JSONArray();
        // 标签数据
        conditionSelectedData = new ArrayList<>();
        conditionSelectedAdapter = new ConditionSelectedAdapter(conditionSelectedData);
        LinearLayoutManager tagManager = new LinearLayoutManager(this);
        tagManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        carTypeLongRecyclerView.setLayoutManager(tagManager);
        carTypeLongRecyclerView.setAdapter(conditionSelectedAdapter);

        // The title text and the radio group take turns being shown, as set by
        // changGoodsFragmentTitle.
        tvGoodsFragmentTitle = (TextView)findViewById(R.id.tvGoodsFragmentTitle);

        DriverGetCargoRadioGroup = (RadioGroup)findViewById(R.id.DriverGetCargoRadioGroup);
        SFCRadioButton = (RadioButton)findViewById(R.id.sfc);
        CHPRadioButton = (RadioButton)findViewById(R.id.chp);
        // This activity also listens to rgScreen, so onCheckedChanged has to tell sort ids apart
        // from the chp/sfc ids.
        DriverGetCargoRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.run_line_goods_fragment;
    }

    @Override
    protected void initData() {
        // Attaches the length and type click handlers before the two vehicle list requests go out;
        // their responses fill carLongData and carTypeData through onSucceed.
        initCarLongType();
        HttpUtils.getInstance().httpVehicleTypeInfo(this, this);
        // 请求车辆特殊要求
        HttpUtils.getInstance().httpVehicleSpecialSpecList(this, this, "");
        // Time and weight presets are local, so they are filled right away and their click
        // handlers attached next.
        initTimeWeightData();
        initTimeWeightAdapter();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                // Taps act only for a logged-in user; a user whose SaveData flag TypeItemsCarOwner
                // is false gets a toast and is sent to DriverInfoAddActivity instead of the order
                // detail.
                if (SkipActivity.getInstance().isLogin(RunLineGoodsFragment.this)) {
                    if (!SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                        ToastUtils.showLongHintToast("请认证车主");
                        startActivity(DriverInfoAddActivity.class);
                    } else {
                        if (view.getId() == R.id.rlOrder) {
                            ChpOrderListInfo info = (ChpOrderListInfo) item;
                            // The order code is handed to NewHomeDriverMainInfoActivity through
                            // SaveData under HomeDriverScoc, not through an Intent extra.
                            SaveData.getInstance().savaString("HomeDriverScoc", info.getOrderCode());
                            startActivity(NewHomeDriverMainInfoActivity.class);
                        }
                    }
                }
            }

        });
        // 选中的标签点击
        conditionSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                // Deleting a chip resets the matching selection list to its index-0 default and
                // then calls carTypeLongData, which rebuilds every chip from the lists and reloads
                // orders.
                if (view.getId() == R.id.ivDel) {
                    conditionSelectedData.remove(position);
                    conditionSelectedAdapter.notifyDataSetChanged();
                    String code = ((SupplierSpecialCarInfo) item).getCustomCode();
                    if ("3".equals(code)) {
                        delSelListData(timeListData);
                        timeSelAdapter.notifyDataSetChanged();
                    } else if("4".equals(code)){
                        // A weight chip may come from typed bounds, so both weight fields are
                        // cleared as well; otherwise carTypeLongData would add the typed range
                        // back.
                        etStartWeight.setText("");
                        etEndWeight.setText("");
                        delSelListData(weightListData);
                        weightSelAdapter.notifyDataSetChanged();
                    }else if ("1".equals(code)){
                        delSelListData(carLongData);
                        carLongSelAdapter.notifyDataSetChanged();
                    }else if ("2".equals(code)){
                        delSelListData(carTypeData);
                        carTypeSelAdapter.notifyDataSetChanged();
                    }
                    carTypeLongData();
                }
                // carTypeLongData has already set the chip bar visibility; this check also covers
                // taps on views other than ivDel.
                if (conditionSelectedData.size() == 0) {
                    rlDelCarTypeLong2.setVisibility(View.GONE);
                }
            }
        });
        etListent();
    }

    /**
     * Restores a list to its default: index 0 selected and every other entry cleared. An empty
     * list is left untouched.
     */
    private void delSelListData(List<SupplierSpecialCarInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            if (i==0) {
                data.get(i).setSelect(true);
            }else{
                data.get(i).setSelect(false);
            }
        }
    }
    // 赋值起始城市和筛选条件
    private void initCityData() {
        // Reads the route saved under "RouteListInfo". A route that parses must be there, since
        // its fields are used without a null check. On the first call only, non-empty vehicle
        // descriptions become chips with codes "1" and "2" and restore the saved code arrays.
        info = GsonUtils.JsonToObject(SaveData.getInstance().getString("RouteListInfo", ""),
                RouteListInfo.class);
        // Runs on every resume, so the header text and the route code arrays always match what is
        // saved under RouteListInfo at that moment.
        tvCityStartAndEnd.setText(info.getStartAreaName() + " → " + info.getEndAreaName());
        String vehicleTypeDescription = info.getVehicleTypeDescription();
        String vehicleSpecDescription = info.getVehicleSpecDescription();
        if (!cityFilterLoaded && !vehicleTypeDescription.isEmpty()) {
            filtrateTimeItem.add(vehicleTypeDescription);
            itemList.add("VehicleTypeInfoItems");
            SupplierSpecialCarInfo carLongInfo = new SupplierSpecialCarInfo();
            carLongInfo.setCustomName(vehicleTypeDescription);
            carLongInfo.setCustomCode("1");
            conditionSelectedData.add(carLongInfo);
            // The route's saved vehicle codes replace carLongArr, so jsonToCarInfo can mark the
            // matching length options as selected when its response arrives.
            carLongArr = info.getVehicleTypeInfoItems();
        }
        if (!cityFilterLoaded && !vehicleSpecDescription.isEmpty()) {
            filtrateTimeItem.add(vehicleSpecDescription);
            itemList.add("VehicleSpecs");
            SupplierSpecialCarInfo carTypeInfo = new SupplierSpecialCarInfo();
            carTypeInfo.setCustomName(vehicleSpecDescription);
            carTypeInfo.setCustomCode("2");
            conditionSelectedData.add(carTypeInfo);
            carTypeArr = info.getVehicleSpecs();
        }
        // Set even when both descriptions are empty, so the route's vehicle filters are read only
        // once per activity instance.
        cityFilterLoaded = true;
        if (conditionSelectedData.size() > 0) {
            rlDelCarTypeLong2.setVisibility(View.VISIBLE);
        }

        // New arrays each time keep codes from an earlier route from piling up across resumes.
        startCustomCodeListArr = new JSONArray();
        endCustomCodeListArr = new JSONArray();
        String startCustomCode = info.getStartCustomCode();
        String endCustomCode = info.getEndCustomCode();
        // The bar is escaped because split takes a regex, where a bare "|" would split between
        // every character. For example "A|B" gives the two entries "A" and "B".
        String[] startSplit = startCustomCode.split("\\|");
        String[] endSplit = endCustomCode.split("\\|");
        startAreaName = info.getStartAreaName().split("/");
        for (String s : startSplit) {
            startCustomCodeListArr.put(s);
        }
        for (String et : endSplit) {
            endCustomCodeListArr.put(et);
        }
    }

    // 筛选
    private void sxData() {
        // Shows filtrateTimeItem as tags with the first one preselected; tapping a tag removes
        // that single filter and reloads.
        filtrateTimeCarAdapter = new TagAdapter<String>(filtrateTimeItem) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(RunLineGoodsFragment.this).inflate(R.layout.flow_layout_wrap_content_tv, parent, false);
                tv.setText(o);

                return tv;
            }
        };
        flowLayoutCarLong.setAdapter(filtrateTimeCarAdapter);
        filtrateTimeCarAdapter.setSelectedList(0);
        flowLayoutCarLong.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // itemList at the tapped position names which request array to empty, which is why
                // it must stay aligned with filtrateTimeItem.
                if ("TimeItem".equals(itemList.get(position))) {
                    timeDataArr = new JSONArray();
                } else if ("WeightItem".equals(itemList.get(position))) {
                    weightDataArr = new JSONArray();
                } else if ("VehicleTypeInfoItems".equals(itemList.get(position))) {
                    carLongArr = new JSONArray();
                } else if ("VehicleSpecs".equals(itemList.get(position))) {
                    carTypeArr = new JSONArray();
                }
                // itemList, the tag view and filtrateTimeItem are removed at the same index so the
                // three stay aligned for later taps.
                itemList.remove(position);
                parent.removeViewAt(position);
                filtrateTimeItem.remove(position);
                filtrateTimeCarAdapter.notifyDataChanged();
                if (filtrateTimeItem.size() == 0) {
                    rlDelCarTypeLong2.setVisibility(View.GONE);
                }
                // Reloads page 1 with the reduced filters right away, without going through
                // carTypeLongData.
                getNewSearchOrderList(1);
                return true;
            }
        });
    }

    private void initCarLongType() {
        // Index 0 is exclusive: tapping it clears all other entries, and tapping any other entry
        // clears index 0 before the tapped entry toggles. For example, with {0} selected, tapping
        // 2 gives {2}, and tapping 2 again leaves nothing selected, which sends no length filter.
        carLongSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo carLongInfo = (SupplierSpecialCarInfo) item;
                    if (position == 0) {
                        for (int i = 0; i < carLongData.size(); i++) {
                            if (i != 0) {
                                carLongData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        carLongData.get(0).setSelect(false);
                    }
                    carLongInfo.setSelect(!carLongInfo.isSelect());
                    carLongSelAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same exclusive index-0 rule as the length list, applied to carTypeData.
        carTypeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo carLongInfo = (SupplierSpecialCarInfo) item;
                    if (position == 0) {
                        for (int i = 0; i < carTypeData.size(); i++) {
                            if (i != 0) {
                                carTypeData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        carTypeData.get(0).setSelect(false);
                    }
                    carLongInfo.setSelect(!carLongInfo.isSelect());
                    carTypeSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initTimeWeightAdapter() {
        // Same exclusive index-0 rule for the time presets; nothing is sent until tvCarLongOk runs
        // carTypeLongData.
        timeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo timeInfo = (SupplierSpecialCarInfo) item;
                    if (position == 0) {
                        for (int i = 0; i < timeListData.size(); i++) {
                            if (i != 0) {
                                timeListData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        timeListData.get(0).setSelect(false);
                    }
                    timeInfo.setSelect(!timeInfo.isSelect());
                    timeSelAdapter.notifyDataSetChanged();
                }
            }
        });
        weightSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo weightInfo = (SupplierSpecialCarInfo) item;

                    if (position == 0) {
                        for (int i = 0; i < weightListData.size(); i++) {
                            if (i != 0) {
                                weightListData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        weightListData.get(0).setSelect(false);
                    }
                    // Picking a preset weight clears the typed bounds so both sources are never
                    // active together; the text watchers do nothing here because a field is now
                    // empty.
                    etStartWeight.setText("");
                    etEndWeight.setText("");
                    weightInfo.setSelect(!weightInfo.isSelect());
                    weightSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSucceed(int taskId, JSONObject result) {
        // Routes responses by task id: 6217 carries order pages, 511 fills the length options and
        // 119 fills the type options.
        if (taskId == 6217) {
            jsonList(result);
        } else if (511 == taskId) {
            jsonToCarInfo(result);
        } else if (119 == taskId) {
            jsonToCarTypeInfo(result);
        }
    }

    // 时间、吨位、车长、车型筛选逻辑
    private void carTypeLongData() {
        // Rebuilds every request array, chip and tag from the current list selections, so the
        // lists are the only source of truth. After that it closes the filter panel and reloads
        // page 1.
        timeDataArr = new JSONArray();
        weightDataArr = new JSONArray();
        carLongArr = new JSONArray();
        carTypeArr = new JSONArray();
        filtrateTimeItem.clear();
        itemList.clear();
        conditionSelectedData.clear();
        weight2.clear();
        // Copies the presets so a typed range can be added for this pass alone.
        weight2.addAll(weightListData);
        String startWeight = etStartWeight.getText().toString().trim();
        String endWeight = etEndWeight.getText().toString().trim();
        // A typed range counts only when both bounds are filled in.
        if (!startWeight.isEmpty() && !endWeight.isEmpty()) {
            SupplierSpecialCarInfo subWeightInfo = new SupplierSpecialCarInfo();
            // Both bounds go through Integer.valueOf, so text that is not a whole number throws
            // NumberFormatException, which is not caught in this method.
            int integer1 = Integer.valueOf(startWeight);
            int integer2 = Integer.valueOf(endWeight);
            // Bounds typed in reverse are swapped, fields included. Typing 30 and 10 gives fields
            // 10 and 30, the name "10-30", start 10.0 and end 30.0.
            if (integer1 > integer2) {
                etStartWeight.setText(endWeight);
                etEndWeight.setText(startWeight);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("StartWeight", Double.parseDouble(endWeight));
                    jo.put("EndWeight", Double.parseDouble(startWeight));
                    subWeightInfo.setCustomName(endWeight + "-" + startWeight);
                    subWeightInfo.setStartWeight(Double.parseDouble(endWeight));
                    subWeightInfo.setEndWeight(Double.parseDouble(startWeight));
                    subWeightInfo.setSelect(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("StartWeight", Double.parseDouble(startWeight));
                    jo.put("EndWeight", Double.parseDouble(endWeight));
                    subWeightInfo.setCustomName(startWeight + "-" + endWeight);
                    subWeightInfo.setStartWeight(Double.parseDouble(startWeight));
                    subWeightInfo.setEndWeight(Double.parseDouble(endWeight));
                    subWeightInfo.setSelect(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Added at the end of weight2, so the index-1 loop below always reaches it.
            weight2.add(subWeightInfo);
        }


        StringBuilder strTimeSb = new StringBuilder();
        StringBuilder strWeightSb = new StringBuilder();
        StringBuilder strCarLongSb = new StringBuilder();
        StringBuilder strCarTypeSb = new StringBuilder();
        // Each loop starts at 1, so the index-0 default entry never reaches the request or a chip.
        // Picking codes 1 and 2 gives timeDataArr ["1","2"] and the label built from their two
        // names joined by "/".
        for (int i = 1; i < timeListData.size(); i++) {
            if (timeListData.get(i).isSelect()) {
                timeDataArr.put(timeListData.get(i).getCustomCode());
                strTimeSb.append(timeListData.get(i).getCustomName());
                strTimeSb.append("/");
            }
        }
        if (!strTimeSb.toString().isEmpty()) {
            // Drops the trailing "/" added after the last selected name.
            strTimeSb.deleteCharAt(strTimeSb.length() - 1);
            filtrateTimeItem.add(strTimeSb.toString());
            itemList.add("TimeItem");
            SupplierSpecialCarInfo carLongInfo = new SupplierSpecialCarInfo();
            carLongInfo.setCustomName(strTimeSb.toString());
            carLongInfo.setCustomCode("3");
            conditionSelectedData.add(carLongInfo);
        }
        // Every selected weight entry gets a label, but only entries whose end weight is nonzero
        // go into weightDataArr.
        for (int i = 1; i < weight2.size(); i++) {
            if (weight2.get(i).isSelect()) {
                JSONObject jo = new JSONObject();
                strWeightSb.append(weight2.get(i).getCustomName());
                strWeightSb.append("/");
                double endWeightValue = weight2.get(i).getEndWeight();
                // A typed range of 0 to 0 therefore shows a "0-0" chip but adds nothing to the
                // request.
                if (endWeightValue != 0.0) {
                    try {
                        jo.put("StartWeight", weight2.get(i).getStartWeight());
                        jo.put("EndWeight", endWeightValue);
                        weightDataArr.put(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!strWeightSb.toString().isEmpty()) {
            strWeightSb.deleteCharAt(strWeightSb.length() - 1);
            filtrateTimeItem.add(strWeightSb.toString());
            itemList.add("WeightItem");
            SupplierSpecialCarInfo carLongInfo = new SupplierSpecialCarInfo();
            carLongInfo.setCustomName(strWeightSb.toString());
            carLongInfo.setCustomCode("4");
            conditionSelectedData.add(carLongInfo);
        }
        for (int i = 1; i < carLongData.size(); i++) {
            if (carLongData.get(i).isSelect()) {
                carLongArr.put(carLongData.get(i).getCustomCode());
                String customName = carLongData.get(i).getCustomName();
                strCarLongSb.append(customName);
                // Length names without 不限 get the 米 unit, so a name such as 4.2 shows as 4.2米.
                if (customName.contains("不限")) {
                    strCarLongSb.append("/");
                } else {
                    strCarLongSb.append("米/");
                }
            }
        }
        if (!strCarLongSb.toString().isEmpty()) {
            strCarLongSb.deleteCharAt(strCarLongSb.length() - 1);
            filtrateTimeItem.add(strCarLongSb.toString());
            itemList.add("VehicleTypeInfoItems");
            SupplierSpecialCarInfo carLongInfo = new SupplierSpecialCarInfo();
            carLongInfo.setCustomName(strCarLongSb.toString());
            carLongInfo.setCustomCode("1");
            conditionSelectedData.add(carLongInfo);
        }
        for (int i = 1; i < carTypeData.size(); i++) {
            if (carTypeData.get(i).isSelect()) {
                carTypeArr.put(carTypeData.get(i).getCustomCode());
                strCarTypeSb.append(carTypeData.get(i).getCustomName());
                strCarTypeSb.append("/");
            }
        }
        if (!strCarTypeSb.toString().isEmpty()) {
            strCarTypeSb.deleteCharAt(strCarTypeSb.length() - 1);
            filtrateTimeItem.add(strCarTypeSb.toString());
            itemList.add("VehicleSpecs");
            SupplierSpecialCarInfo carLongInfo = new SupplierSpecialCarInfo();
            carLongInfo.setCustomName(strCarTypeSb.toString());
            carLongInfo.setCustomCode("2");
            conditionSelectedData.add(carLongInfo);
        }
        // Both branches refresh the chip adapter; only the bar's visibility differs.
        if (conditionSelectedData.size() > 0) {
            rlDelCarTypeLong2.setVisibility(View.VISIBLE);
            conditionSelectedAdapter.notifyDataSetChanged();
        } else {
            rlDelCarTypeLong2.setVisibility(View.GONE);
            conditionSelectedAdapter.notifyDataSetChanged();
        }

        // The filter button shows all four labels joined with no separator, or falls back to 筛选
        // when none is set.
        String allWeight = strTimeSb.toString() + strWeightSb.toString() + strCarLongSb.toString() + strCarTypeSb.toString();
        if (!allWeight.isEmpty()) {
            cbSx.setText(allWeight);
        } else {
            cbSx.setText("筛选");
        }
        // Closes the filter panel and reloads page 1 with the new arrays.
        orderHindAndGet();
    }

    // 刷新数据
    private void refreshOrderData() {
        // Resets paging and clears the loaded orders before asking for page 1.
        mLoad.pageIndex = 1;
        mData.clear();
        getNewSearchOrderList(1);
    }

    @Override
    public void onFailed(int taskId, String result) {
        ToastUtils.showShortToast(result);
        // Tasks 2626 and 6217 stop the refresh spinner here.
        if (taskId == 2626 || taskId == 6217) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onErr(int taskId, String result) {
        // Unlike onFailed, errors show no toast; tasks 2626 and 6217 only stop the refresh
        // spinner.
        if (taskId == 2626 || taskId == 6217) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void jsonList(JSONObject jo) {
        JSONObject returnValue = jo.optJSONObject("ReturnValue");
        // ReturnValue must be present; the counts and lists inside it are optional and default to
        // 0 and null.
        int recordCount0 = returnValue.optInt("RecordCount0");
        int recordCount1 = returnValue.optInt("RecordCount1");
        JSONArray orderList0 = returnValue.optJSONArray("OrderList0");
        JSONArray list1 = returnValue.optJSONArray("OrderList1");
        // The first response picks the title mode: when OrderList1 is present the header text
        // hides and the radio group appears with startAreaName[0]; otherwise a plain title is
        // shown.
        if (isFirstTime) {
            isFirstTime = false;
            if (list1!=null){
                tvCityStartAndEnd.setVisibility(View.GONE);
                changGoodsFragmentTitle(true,startAreaName[0],"");
            }else{
                changGoodsFragmentTitle(false,"","货源列表");
            }
        }

        // Both branches parse OrderList0 and differ only in which record count sets load-more:
        // RecordCount1 when the flag is true, RecordCount0 otherwise.
        boolean isSFC = SaveData.getInstance().getBoolean("RunLineGoodsTCZB", false);
        if (!isSFC) {
            if (orderList0 != null) {
                List<ChpOrderListInfo> listData = new ArrayList<>();
                int length = orderList0.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = orderList0.optJSONObject(i);
                    ChpOrderListInfo info = new ChpOrderListInfo(jsonObject, true, "");
                    listData.add(info);
                }
                mAdapter.addData(listData);
                // More pages stay enabled while the server total is above what mData holds. With
                // RecordCount0 of 20 and 16 orders held, loading continues; at 20 it stops.
                mLoad.isLoadMore(recordCount0 > mData.size());
            } else {
                mLoad.isLoadMore(false);
            }
        } else {
            if (orderList0 != null) {
                List<ChpOrderListInfo> listData = new ArrayList<>();
                int length = orderList0.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = orderList0.optJSONObject(i);
                    ChpOrderListInfo info = new ChpOrderListInfo(jsonObject, true, "");
                    listData.add(info);
                }
                mAdapter.addData(listData);
                mLoad.isLoadMore(recordCount1 > mData.size());
            } else {
                mLoad.isLoadMore(false);
            }
        }
        // An empty result adds the no-data layout as the only header and calls noUpdate; any
        // result with orders removes that header.
        if (mData.size() < 1) {
            View view = View.inflate(this, R.layout.home_driver_route_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(view, 0);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
        } else {
            mAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Sort choices store the key, relabel the sort button, close the sort panel and reload.
        if (checkedId == R.id.rbDefaultSort) {
            cbPx.setText("默认排序");
            orderBy = "Time";
            pxHindAndGet();
        } else if (checkedId == R.id.rbDistanceSort) {
            cbPx.setText("距离排序");
            orderBy = "Distance";
            pxHindAndGet();
        } else if (checkedId == R.id.chp) {
            SaveData.getInstance().saveBoolean("RunLineGoodsTCZB",false);
            getNewSearchOrderList(1);

        } else if (checkedId == R.id.sfc) {
            SaveData.getInstance().saveBoolean("RunLineGoodsTCZB",true);
            getNewSearchOrderList(1);
        }
    }

    /**
     * Closes the filter panel and unchecks its button before refreshing.
     */
    private void orderHindAndGet() {
        cbSx.setChecked(false);
        carTypeLongTimeWeightLayout.setVisibility(View.GONE);
        refreshOrderData();
    }

    /**
     * Closes the sort panel and unchecks its button before refreshing.
     */
    private void pxHindAndGet() {
        cbPx.setChecked(false);
        rlScreenTab.setVisibility(View.GONE);
        refreshOrderData();
    }

    private void jsonToCarInfo(JSONObject result) {
        // ReturnValue must be an array here; each item becomes a length option added after any
        // options already in the list.
        JSONArray array = result.optJSONArray("ReturnValue");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            SupplierSpecialCarInfo info = new SupplierSpecialCarInfo(jsonObject, 1);
            carLongData.add(info);
        }
        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
        info.setCustomName("不限车长");
        // The 不限车长 entry is inserted at index 0, the slot every exclusive-selection rule and loop
        // start here depends on.
        carLongData.add(0, info);
        // Codes already in carLongArr, such as the ones initCityData copies from the route, mark
        // their matching options; with no codes the index-0 entry is selected instead.
        if (carLongArr.length() > 0) {
            for (int i = 0; i < carLongArr.length(); i++) {
                String code = "";
                try {
                    code = carLongArr.get(i).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < carLongData.size(); j++) {
                    if (code.equals(carLongData.get(j).getCustomCode())) {
                        carLongData.get(j).setSelect(true);
                    }
                }
            }
        } else {
            info.setSelect(true);
        }
        carLongSelAdapter.setNewData(carLongData);
    }

    private void jsonToCarTypeInfo(JSONObject result) {
        JSONArray array = result.optJSONArray("ReturnValue");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            SupplierSpecialCarInfo info = new SupplierSpecialCarInfo(jsonObject, "");
            carTypeData.add(info);
        }

        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
        info.setCustomName("不限车型");
        // Same layout as the length list: 不限车型 at index 0, and codes from carTypeArr preselect
        // their matches.
        carTypeData.add(0, info);
        if (carTypeArr.length() > 0) {
            for (int i = 0; i < carTypeArr.length(); i++) {
                String code = "";
                try {
                    code = carTypeArr.get(i).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < carTypeData.size(); j++) {
                    if (code.equals(carTypeData.get(j).getCustomCode())) {
                        carTypeData.get(j).setSelect(true);
                    }
                }
            }
        } else {
            info.setSelect(true);
        }
        carTypeSelAdapter.setNewData(carTypeData);
    }

    public void getNewSearchOrderList(int pageIndex) {
        // Page 1 resets the page counter and empties the list first, so a new search never appends
        // to old results. All current filter arrays, the sort key and the RunLineGoodsTCZB flag go
        // with every request.
        if (pageIndex == 1) {
            mLoad.pageIndex = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // 请求货源列表
        HttpUtils.getInstance().httpNewSearchOrderList(this, this, "加载中...", pageIndex, startCustomCodeListArr,
                endCustomCodeListArr, weightDataArr, timeDataArr, carLongArr, carTypeArr,
                orderBy, "", SaveData.getInstance().getBoolean("RunLineGoodsTCZB", false), "", "");
    }

    private void initTimeWeightData() {
        // Time presets carry codes "0" to "3"; code "0" at index 0 is selected by default and
        // never sent.
        SupplierSpecialCarInfo timeInfo = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo todayTime = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo tomorrowTime = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo tomorrowAfterTime = new SupplierSpecialCarInfo();
        timeInfo.setCustomCode("0");
        timeInfo.setCustomName("不限时间");
        timeInfo.setSelect(true);
        todayTime.setCustomCode("1");
        todayTime.setCustomName("今天");
        todayTime.setSelect(false);
        tomorrowTime.setCustomCode("2");
        tomorrowTime.setCustomName("明天");
        tomorrowTime.setSelect(false);
        tomorrowAfterTime.setCustomCode("3");
        tomorrowAfterTime.setCustomName("明天以后");
        tomorrowAfterTime.setSelect(false);
        timeListData.add(timeInfo);
        timeListData.add(todayTime);
        timeListData.add(tomorrowTime);
        timeListData.add(tomorrowAfterTime);
        timeSelAdapter.setNewData(timeListData);
        SupplierSpecialCarInfo weightInfo = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo1 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo2 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo3 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo4 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo5 = new SupplierSpecialCarInfo();
        SupplierSpecialCarInfo weightInfo6 = new SupplierSpecialCarInfo();
        weightInfo.setCustomName("不限吨位");
        // The index-0 weight has end 0.0, which carTypeLongData also treats as sending no filter.
        weightInfo.setStartWeight(0.0);
        weightInfo.setEndWeight(0.0);
        weightInfo.setSelect(true);
        weightInfo1.setCustomName("0-5");
        weightInfo1.setStartWeight(0.0);
        weightInfo1.setEndWeight(5.0);
        weightInfo1.setSelect(false);
        weightInfo2.setCustomName("5-10");
        weightInfo2.setStartWeight(5.0);
        weightInfo2.setEndWeight(10.0);
        weightInfo2.setSelect(false);
        weightInfo3.setCustomName("10-20");
        weightInfo3.setStartWeight(10.0);
        weightInfo3.setEndWeight(20.0);
        weightInfo3.setSelect(false);
        weightInfo4.setCustomName("20-30");
        weightInfo4.setStartWeight(20.0);
        weightInfo4.setEndWeight(30.0);
        weightInfo4.setSelect(false);
        weightInfo5.setCustomName("30-40");
        weightInfo5.setStartWeight(30.0);
        weightInfo5.setEndWeight(40.0);
        weightInfo5.setSelect(false);
        weightInfo6.setCustomName("40以上");
        weightInfo6.setStartWeight(40.0);
        // The last preset uses 99999999.0 as its upper bound, standing for no upper limit.
        weightInfo6.setEndWeight(99999999.0);
        weightInfo6.setSelect(false);
        weightListData.add(weightInfo);
        weightListData.add(weightInfo1);
        weightListData.add(weightInfo2);
        weightListData.add(weightInfo3);
        weightListData.add(weightInfo4);
        weightListData.add(weightInfo5);
        weightListData.add(weightInfo6);
        weightSelAdapter.setNewData(weightListData);
    }

    // 点击重置
    private void resetSelData() {
        // Clears every selection and then selects index 0 in all four lists. It needs the length
        // and type lists to have loaded, since get(0) throws on an empty list. Nothing is sent
        // until tvCarLongOk is tapped.
        for (SupplierSpecialCarInfo info : timeListData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo info : weightListData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo info : carLongData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        for (SupplierSpecialCarInfo info : carTypeData) {
            if (info.isSelect()) {
                info.setSelect(false);
            }
        }
        timeListData.get(0).setSelect(true);
        weightListData.get(0).setSelect(true);
        carLongData.get(0).setSelect(true);
        carTypeData.get(0).setSelect(true);
        timeSelAdapter.notifyDataSetChanged();
        weightSelAdapter.notifyDataSetChanged();
        carLongSelAdapter.notifyDataSetChanged();
        carTypeSelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void etListent() {
        // Typing in both weight fields clears every preset weight choice, index 0 included, so the
        // typed range is the only weight filter carTypeLongData sends.
        etStartWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only once both fields hold text, so clearing a field here, as the weight
                // preset handler does, leaves the presets alone.
                if (!etStartWeight.getText().toString().isEmpty() && !etEndWeight.getText().toString().isEmpty()) {
                    for (SupplierSpecialCarInfo info : weightListData) {
                        if (info.isSelect()) {
                            info.setSelect(false);
                        }
                    }
                    weightSelAdapter.notifyDataSetChanged();
                }
            }
        });

        etEndWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etStartWeight.getText().toString().isEmpty() && !etEndWeight.getText().toString().isEmpty()) {
                    for (SupplierSpecialCarInfo info : weightListData) {
                        if (info.isSelect()) {
                            info.setSelect(false);
                        }
                    }
                    weightSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The route must be read before the request, since getNewSearchOrderList sends the code
        // arrays that initCityData builds.
        initCityData();
        getNewSearchOrderList(1);
    }

    @Override
    public void onClick(View v) {
        // llPx and llSx each toggle their checkbox together with the matching panel, keeping the
        // two in step.
        if (v.getId() == R.id.llPx) {
            if (cbPx.isChecked()) {
                cbPx.setChecked(false);
                rlScreenTab.setVisibility(View.GONE);
            } else {
                cbPx.setChecked(true);
                rlScreenTab.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.llSx) {
            if (cbSx.isChecked()) {
                cbSx.setChecked(false);
                carTypeLongTimeWeightLayout.setVisibility(View.GONE);
            } else {
                cbSx.setChecked(true);
                carTypeLongTimeWeightLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tvCarLongOk) {
            // Confirm applies the current list selections to the request and reloads.
            carTypeLongData();
        } else if (v.getId() == R.id.tvDelCarTypeLong2) {
            // Empties every request array and the chips, then reloads; the selection lists keep
            // their marks until the next confirm rebuilds from them.
            timeDataArr = new JSONArray();
            weightDataArr = new JSONArray();
            carLongArr = new JSONArray();
            carTypeArr = new JSONArray();
            conditionSelectedData.clear();
            rlDelCarTypeLong2.setVisibility(View.GONE);
            getNewSearchOrderList(1);
        } else if (v.getId() == R.id.tvCarLongReset) {
            // Reset changes only the on-screen selections; confirm must still be tapped to reload.
            resetSelData();
        } else if (v.getId() == R.id.viewScreen) {
            // Tapping the backdrop closes the sort panel without changing the sort key.
            cbPx.setChecked(false);
            rlScreenTab.setVisibility(View.GONE);
        }
    }

    public void changGoodsFragmentTitle(boolean isTwoRoute,String startCity,String secondText){
        // With two routes the title is replaced by the radio group, whose chp button shows the
        // start city and whose sfc button shows 周边; otherwise the title shows secondText.
        if (isTwoRoute) {
            tvGoodsFragmentTitle.setVisibility(View.GONE);
            DriverGetCargoRadioGroup.setVisibility(View.VISIBLE);
            CHPRadioButton.setText(startCity);
            SFCRadioButton.setText("周边");
        }else{
            tvGoodsFragmentTitle.setVisibility(View.VISIBLE);
            tvGoodsFragmentTitle.setText(secondText);
            DriverGetCargoRadioGroup.setVisibility(View.GONE);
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
