/*
 * Shows an agent's region orders as a paged list with status counters, filtered by order category,
 * vehicle length, time range and status, and lets the user assign an order to a driver. Every
 * filter is a string in SaveData: the tag panels and counters write those keys, and the list and
 * statistics requests read them, so a filter changes by writing its key and calling RefreshDate.
 * Replies come back through onSucceed and onFailed, routed by the request code passed to
 * queuePost. Assignment spans two screens: the assign button remembers the order and opens the car
 * team screen, and a stored driver phone later opens a confirm dialog.
 */
package com.talvara.qcgp.ui.agent.regionorder;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AgentRegionOrderNewAdapter;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.FlowLayout;
import com.talvara.qcgp.github.diyview.TagAdapter;
import com.talvara.qcgp.github.diyview.TagFlowLayout;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域订单 - 指派司机
 */

public class RegionOrderFragment extends BaseMvpFragment implements ResultListener {

    /**
     * Sent as IsStartOrder in both the list and the statistics request; being public, other code
     * can set it before those requests run.
     */
    public boolean IsStartOrder = true;
    private TextView tvOrderCount, tvOrderCreateCount, tvOrderCompleteCount,tvOrderHandleCount,tvOrderInvalidCount,tvOrderCancleCount;
    private RelativeLayout rlTimeCar, rlTimeCar2, rlTimeCar3, rlTimeCar4;
    private TagFlowLayout flowLayout, flowLayout2, flowLayout3,flowLayout4;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list given to the adapter; it is cleared before each page-1 load so new results
     * replace the old ones and jsonDemandList's empty check sees zero rows.
     */
    private List<OrderInfos> mOrderListData;
    private TextView tvCurrentCity, tvProvinceCity,tvSortord,tvTimeCarType;
    /**
     * Parallel lists built by jsonToCarInfo: index i of carLongList is the label shown and index i
     * of carCodeList is the code stored, with index 0 the unlimited entry whose code is empty.
     */
    private List<String> carLongList, carCodeList;
    /**
     * Tapped index for each panel; each changes only on a tag tap or in initStateTime, and is read
     * when the matching confirm button is pressed.
     */
    private int carLongPos;
    private int orderCategoryPos;
    private int timeTypePos;
    private int orderStatusPos;
    private final int pageSize = 10;
    private AgentRegionOrderNewAdapter agentRegionOrderAdapter;
    /**
     * Each label array lines up with its code array below by index, so one position picks both the
     * text shown and the value stored; index 0 is 全部 with an empty code.
     */
    private String[] timeTypeItem = {"全部", "当天", "本周", "本月"};
    private String[] orderCategoryItem = {"全部", "专车", "拼车", "回头车"};
    private String[] orderStatusItem = {"全部", "待接单", "待处理", "处理中","已完成","已撤销","已取消"};
    /**
     * Read with the same index as the label arrays; for example, status position 3 gives 处理中 and
     * Handle.
     */
    private String[] timeTypeItemCode = {"", "Day", "Week", "Month"};
    private String[] orderCategoryItemCode = {"", "SpecialCar", "Carpooling", "TurningBackCar"};
    private String[] orderStatusItemCode = {"", "Create", "Check", "Handle","Complete","Invalid","Cancel"};

    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * True until the first onResume, which loads page 1 of the list once and then clears it.
     */
    private boolean isRefresh = true;
    private List<String> vehicleTypeInfoCodeList;
    /**
     * Order whose assign button was tapped last; onAppointSj sends it together with the chosen
     * driver's phone.
     */
    private String orderCode;
    /**
     * initOrderStatusPos is used as the preselected index into orderStatusItem in
     * initOrderStateItem. It is set from the status handed in by the previous screen.
     */
    private int initTimeTypePos = 0, initOrderStatusPos = 0;
    /**
     * Red marks the active status counter and black the others, applied through changeTextColor.
     */
    private String colorRed = "#cc0000", colorBlack = "#2b2b2b";

    @Override
    protected int setContentView() {
        return R.layout.region_order_fragment;
    }

    @Override
    protected void init() {
        carLongList = new ArrayList<>();
        carCodeList = new ArrayList<>();// 车长编码
        vehicleTypeInfoCodeList = new ArrayList<>();
        vehicleTypeInfoCodeList.add("");// 默认请求不限车型
        rlTimeCar = (RelativeLayout) byId(R.id.rlTimeCar);
        rlTimeCar2 = (RelativeLayout) byId(R.id.rlTimeCar2);
        rlTimeCar3 = (RelativeLayout) byId(R.id.rlTimeCar3);
        rlTimeCar4 = (RelativeLayout) byId(R.id.rlTimeCar4);

        flowLayout = (TagFlowLayout) byId(R.id.flowLayout);
        flowLayout2 = (TagFlowLayout) byId(R.id.flowLayout2);
        flowLayout3 = (TagFlowLayout) byId(R.id.flowLayout3);
        flowLayout4 = (TagFlowLayout) byId(R.id.flowLayout4);

        // A limit of one makes each panel a single choice, matching the single position field each
        // panel writes.
        flowLayout.setMaxSelectCount(1);
        flowLayout2.setMaxSelectCount(1);
        flowLayout3.setMaxSelectCount(1);
        flowLayout4.setMaxSelectCount(1);

        tvCurrentCity = (TextView) byId(R.id.tvCurrentCity);
        tvProvinceCity = (TextView) byId(R.id.tvProvinceCity);
        tvSortord = (TextView) byId(R.id.tvSortord);
        tvTimeCarType = (TextView) byId(R.id.tvTimeCarType);
        recyclerView = (RecyclerView) byId(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.swipeRefreshLayout);

        setClick(R.id.rlCurrentCity, true);
        setClick(R.id.rlProvinceCity, true);
        setClick(R.id.rlSortord, true);
        setClick(R.id.rlTimeCarType, true);
        setClick(R.id.tvSxOk);
        setClick(R.id.tvSxOk2);
        setClick(R.id.tvSxOk3);
        setClick(R.id.tvSxOk4);

        setClick(R.id.ll00);
        setClick(R.id.rlOrderCreate);
        setClick(R.id.rlOrderComplete);
        setClick(R.id.rlOrderHandle);
        setClick(R.id.rlOrderInvalid);
        setClick(R.id.rlOrderCancle);

        tvOrderCount = (TextView) byId(R.id.tvOrderCount);
        tvOrderCreateCount = (TextView) byId(R.id.tvOrderCreateCount);
        tvOrderCompleteCount = (TextView) byId(R.id.tvOrderCompleteCount);
        tvOrderHandleCount = (TextView) byId(R.id.tvOrderHandleCount);
        tvOrderInvalidCount = (TextView) byId(R.id.tvOrderInvalidCount);
        tvOrderCancleCount = (TextView) byId(R.id.tvOrderCancleCount);

        RadioGroup rgTime = (RadioGroup) byId(R.id.rgTime);
        rgTime.setOnCheckedChangeListener(timeListener);
        //默认当天订单
        RadioButton rbTimeDT = (RadioButton) byId(R.id.rbTimeDT);
        // If this changes the checked button, timeListener fires, stores Day and reloads.
        rbTimeDT.setChecked(true);

        mOrderListData = new ArrayList<>();
        agentRegionOrderAdapter = new AgentRegionOrderNewAdapter(mOrderListData);

        // Swipe-to-refresh clears the rows and fetches page 1 with no progress text; load more
        // fetches the page index the helper supplies, and jsonDemandList appends it.
        loadMoreRefreshUtils =
                new LoadMoreRefreshUtils(agentRegionOrderAdapter, recyclerView, swipeRefreshLayout) {
                    @Override
                    protected void onUpdate(int PageIndex) {
                        mOrderListData.clear();
                        getAgentOrderList(1, "");
                    }

                    @Override
                    protected void onLoadMore(int PageIndex) {
                        getAgentOrderList(PageIndex, "");
                    }
                };
        loadMoreRefreshUtils.pageSize = pageSize;
        //获取上个界面设置的值
        initStateTime();
    }

    /**
     * Resets every filter key this screen reads, so values left by earlier use don't filter the
     * list, with the time filter defaulting to Day. It then applies a status or time code handed
     * in by the previous screen.
     */
    private void initStateTime() {
        SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
        SaveData.getInstance().savaString("MyCarTeamDriveName", "");
        SaveData.getInstance().savaString("orderCategoryItemCode", "");
        SaveData.getInstance().savaString("orderStatusItemCode", "");
        SaveData.getInstance().savaString("VehicleTypeInfoCodeRegion", "");
        //设置默认时间限制为当天
        SaveData.getInstance().savaString("timeTypeItemCode", "Day");

        String statusCode = SaveData.getInstance().getString("RegionOrderStatusOwner", "");
        String timeCode = SaveData.getInstance().getString("RegionTimeTypeItemCode", "");

        if (!statusCode.isEmpty()) {
            //避免影响其它订单
            SaveData.getInstance().savaString("RegionOrderStatusOwner", "");
            // Any non-empty code is stored as the status filter, but only the four codes below
            // also change the title and the panel's preselected index; for example, Handle shows
            // 处理中 and index 3, the same index it has in orderStatusItem and orderStatusItemCode.
            SaveData.getInstance().savaString("orderStatusItemCode", statusCode);
            //初始时，根据上个界面传入的code设置title
            if ("Complete".equals(statusCode)) {
                tvTimeCarType.setText("已完成");
                initOrderStatusPos = 4;
            }else if ("Handle".equals(statusCode)) {
                tvTimeCarType.setText("处理中");
                initOrderStatusPos = 3;
            }else if ("Invalid".equals(statusCode)) {
                tvTimeCarType.setText("已撤销");
                initOrderStatusPos = 5;
            }else if ("Create".equals(statusCode)) {
                tvTimeCarType.setText("待接单");
                initOrderStatusPos = 1;
            }
        }
        if (!timeCode.isEmpty()) {
            //避免影响其它订单
            SaveData.getInstance().savaString("RegionTimeTypeItemCode", "");
            SaveData.getInstance().savaString("timeTypeItemCode", timeCode);

            // timeTypePos is set to the code's index in timeTypeItemCode, for example 2 for Week,
            // so pressing the time confirm button without tapping stores Week again.
            if ("Day".equals(timeCode)) {
                tvSortord.setText("当天");
                timeTypePos = 1;
            } else if ("Week".equals(timeCode)) {
                tvSortord.setText("本周");
                timeTypePos =2;
            } else if ("Month".equals(timeCode)) {
                tvSortord.setText("本月");
                timeTypePos =3;
            }
        }
    }

    @Override
    protected void initData() {
        initRegionListData();
    }

    /**
     * Registers the adapter's child-click handler: the assign button starts the driver-pick flow,
     * and the row opens order details.
     */
    private void initRegionListData() {
        agentRegionOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.tvAppointSj:
                        // For this button the adapter's payload is an OrderInfos; its code is held
                        // in orderCode until the dialog shown from onResume confirms a driver.
                        OrderInfos orderInfos = (OrderInfos) data;
                        orderCode = orderInfos.getOrderCode();

                        //指派司机
                        SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
                        startActivity(MyCarTeamActivity.class);
                        break;
                    case R.id.orderItemLayout:
                        // For the row, the payload is cast to a String order code and handed to
                        // the details screen through the RegionOrderCode key.
                        SaveData.getInstance().savaString("RegionOrderCode", (String) data);
                        startActivity(RegionOrderDetailsActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.rlCurrentCity) {
            tvProvinceCity.setTextColor(Color.parseColor("#808080"));
            tvSortord.setTextColor(Color.parseColor("#808080"));
            tvTimeCarType.setTextColor(Color.parseColor("#808080"));
            // The adapter is rebuilt on every press, whether the panel opens or closes, so its
            // highlighted tag resets to the default while the position field keeps its last tap.
            initOrderCategoryItem();
            if (rlTimeCar.getVisibility() == View.GONE) {
                tvCurrentCity.setTextColor(Color.parseColor("#ee6a12"));
                rlTimeCar.setVisibility(View.VISIBLE);
                rlTimeCar2.setVisibility(View.GONE);
                rlTimeCar3.setVisibility(View.GONE);
                rlTimeCar4.setVisibility(View.GONE);
            } else {
                tvCurrentCity.setTextColor(Color.parseColor("#808080"));
                rlTimeCar.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.rlProvinceCity) {
            tvCurrentCity.setTextColor(Color.parseColor("#808080"));
            tvSortord.setTextColor(Color.parseColor("#808080"));
            tvTimeCarType.setTextColor(Color.parseColor("#808080"));
            // initCarLong either fills the panel from the cache at once or sends a request, in
            // which case the panel is filled later in onSucceed.
            initCarLong();
            if (rlTimeCar2.getVisibility() == View.GONE) {
                tvProvinceCity.setTextColor(Color.parseColor("#ee6a12"));
                rlTimeCar2.setVisibility(View.VISIBLE);
                rlTimeCar.setVisibility(View.GONE);
                rlTimeCar3.setVisibility(View.GONE);
                rlTimeCar4.setVisibility(View.GONE);
            } else {
                tvProvinceCity.setTextColor(Color.parseColor("#808080"));
                rlTimeCar2.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.rlSortord) {
            tvProvinceCity.setTextColor(Color.parseColor("#808080"));
            tvCurrentCity.setTextColor(Color.parseColor("#808080"));
            tvTimeCarType.setTextColor(Color.parseColor("#808080"));
            initTimeTypeItem();
            if (rlTimeCar3.getVisibility() == View.GONE) {
                tvSortord.setTextColor(Color.parseColor("#ee6a12"));
                rlTimeCar3.setVisibility(View.VISIBLE);
                rlTimeCar.setVisibility(View.GONE);
                rlTimeCar2.setVisibility(View.GONE);
                rlTimeCar4.setVisibility(View.GONE);
            } else {
                tvSortord.setTextColor(Color.parseColor("#808080"));
                rlTimeCar3.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.rlTimeCarType) {
            tvSortord.setTextColor(Color.parseColor("#808080"));
            tvProvinceCity.setTextColor(Color.parseColor("#808080"));
            tvCurrentCity.setTextColor(Color.parseColor("#808080"));
            initOrderStateItem();
            if (rlTimeCar4.getVisibility() == View.GONE) {
                tvTimeCarType.setTextColor(Color.parseColor("#ee6a12"));
                rlTimeCar4.setVisibility(View.VISIBLE);
                rlTimeCar.setVisibility(View.GONE);
                rlTimeCar2.setVisibility(View.GONE);
                rlTimeCar3.setVisibility(View.GONE);
            } else {
                tvTimeCarType.setTextColor(Color.parseColor("#808080"));
                rlTimeCar4.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tvSxOk) {

            tvCurrentCity.setTextColor(Color.parseColor("#808080"));
            rlTimeCar.setVisibility(View.GONE);
            // Label and code come from the same index; for example, orderCategoryPos 2 shows 拼车
            // and stores Carpooling.
            tvCurrentCity.setText(orderCategoryItem[orderCategoryPos]);
            SaveData.getInstance().savaString("orderCategoryItemCode", orderCategoryItemCode[orderCategoryPos]);
            RefreshDate();
        } else if (view.getId() == R.id.tvSxOk2) {
            //车长
            tvProvinceCity.setTextColor(Color.parseColor("#808080"));
            rlTimeCar2.setVisibility(View.GONE);
            // Before the vehicle data has arrived the lists are empty, so the label and the stored
            // code stay as they were and only the reload happens.
            if (!carLongList.isEmpty()) {
                tvProvinceCity.setText(carLongList.get(carLongPos));
                SaveData.getInstance().savaString("VehicleTypeInfoCodeRegion", carCodeList.get(carLongPos));
            }
            RefreshDate();
        } else if (view.getId() == R.id.tvSxOk3) {
            tvSortord.setTextColor(Color.parseColor("#808080"));
            rlTimeCar3.setVisibility(View.GONE);
            tvSortord.setText(timeTypeItem[timeTypePos]);
            SaveData.getInstance().savaString("timeTypeItemCode", timeTypeItemCode[timeTypePos]);
            RefreshDate();
        } else if (view.getId() == R.id.tvSxOk4) {
            tvTimeCarType.setTextColor(Color.parseColor("#808080"));
            rlTimeCar4.setVisibility(View.GONE);
            // Uses orderStatusPos, which only a tag tap changes; for example, position 5 shows 已撤销
            // and stores Invalid.
            tvTimeCarType.setText(orderStatusItem[orderStatusPos]);
            SaveData.getInstance().savaString("orderStatusItemCode", orderStatusItemCode[orderStatusPos]);
            RefreshDate();

        } else if (view.getId() == R.id.ll00) {
            //特殊处理。
            SaveData.getInstance().savaString("orderStatusItemCode", "");
            changeTextColor(colorRed, colorRed, colorRed, colorBlack, colorBlack, colorBlack);
            RefreshDate();
        } else if (view.getId() == R.id.rlOrderCreate) {
            // Each counter row stores its status code directly and marks its own counter red
            // without going through the status panel, so tvTimeCarType's title is left unchanged.
            SaveData.getInstance().savaString("orderStatusItemCode", "Create");
            changeTextColor(colorBlack, colorRed, colorBlack, colorBlack, colorBlack, colorBlack);
            RefreshDate();
        } else if (view.getId() == R.id.rlOrderComplete) {
            SaveData.getInstance().savaString("orderStatusItemCode", "Complete");
            changeTextColor(colorBlack, colorBlack, colorRed, colorBlack, colorBlack, colorBlack);
            RefreshDate();
        } else if (view.getId() == R.id.rlOrderHandle) {
            SaveData.getInstance().savaString("orderStatusItemCode", "Handle");
            changeTextColor(colorBlack, colorBlack, colorBlack, colorRed, colorBlack, colorBlack);
            RefreshDate();
        } else if (view.getId() == R.id.rlOrderInvalid) {
            SaveData.getInstance().savaString("orderStatusItemCode", "Invalid");
            changeTextColor(colorBlack, colorBlack, colorBlack, colorBlack, colorRed, colorBlack);
            RefreshDate();
        } else if (view.getId() == R.id.rlOrderCancle) {
            SaveData.getInstance().savaString("orderStatusItemCode", "Cancel");
            changeTextColor(colorBlack, colorBlack, colorBlack, colorBlack, colorBlack, colorRed);
            RefreshDate();
        }
    }

    /**
     * Arguments follow the fixed order total, create, complete, handle, invalid, cancel; each must
     * be a color string that Color.parseColor accepts.
     */
    private void changeTextColor(String countColor, String createColor, String completeColor,String handleColor,String invalidColor,String cancelColor) {
        tvOrderCount.setTextColor(Color.parseColor(countColor));
        tvOrderCreateCount.setTextColor(Color.parseColor(createColor));
        tvOrderCompleteCount.setTextColor(Color.parseColor(completeColor));
        tvOrderHandleCount.setTextColor(Color.parseColor(handleColor));
        tvOrderInvalidCount.setTextColor(Color.parseColor(invalidColor));
        tvOrderCancleCount.setTextColor(Color.parseColor(cancelColor));
    }

    /**
     * Resets the helper to page 1 so later load-more calls continue from page 2. It also clears
     * the rows before the request so the reply replaces them rather than appending, and refreshes
     * the counters with the same filters.
     */
    private void RefreshDate() {
        loadMoreRefreshUtils.pageIndex = 1;
        mOrderListData.clear();
        getAgentOrderList(1, "加载中...");
        getAgentOrderStatistic();
    }

    /**
     * 订单类型
     */
    private void initOrderCategoryItem() {

        // One inflated TextView per category label, with index 0 preselected.
        TagAdapter adapter = new TagAdapter<String>(orderCategoryItem) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_layout_item_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
        adapter.setSelectedList(0);

        // A tap only records the position; nothing is stored until tvSxOk is pressed, and the
        // select listener below does nothing.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                orderCategoryPos = position;
                return true;
            }
        });

        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    /**
     * 创建时间
     */
    private void initTimeTypeItem() {

        TagAdapter adapter = new TagAdapter<String>(timeTypeItem) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_layout_item_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout3.setAdapter(adapter);
        // Preselects initTimeTypePos, which this class never changes from 0, while timeTypePos may
        // already hold a handed-in index.
        adapter.setSelectedList(initTimeTypePos);//默认选中

        flowLayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                timeTypePos = position;
                return true;
            }
        });

        flowLayout3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    /**
     * 订单状态
     */
    private void initOrderStateItem() {

        TagAdapter adapter = new TagAdapter<String>(orderStatusItem) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_layout_item_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout4.setAdapter(adapter);
        // Preselects the handed-in status index; orderStatusPos itself stays 0 until a tag is
        // tapped.
        adapter.setSelectedList(initOrderStatusPos);

        flowLayout4.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                orderStatusPos = position;
                return true;
            }
        });

        flowLayout4.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    /**
     * 获取车辆车长数据
     */
    private void initCarLong() {
        // Vehicle length data is read from an HTTP cache key first; a request is sent, with this
        // fragment as listener, only when the cache is empty, and onSucceed caches the reply so
        // later opens skip the network.
        String carInfoCache = SaveData.getInstance().getHttpString("VEHICLE_TYPE_INFO_CACHE", "");
        if (carInfoCache.isEmpty()) {
            HttpUtils.getInstance().httpVehicleTypeInfo(this, getActivity());
        } else {
            try {
                JSONObject jsonObject = new JSONObject(carInfoCache);
                jsonToCarInfo(jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解析请求到的车辆车长数据
     *
     * @param jsonObject
     */
    private void jsonToCarInfo(JSONObject jsonObject) {

        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        carLongList.clear();
        carCodeList.clear();
        carLongList.add("不限车长");
        carCodeList.add("");

        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            // Each entry adds its LoadLength with a metre suffix and its VehicleTypeInfoCode at
            // the same index; for example, in a one-entry reply, LoadLength 4.2 becomes 4.2米 at
            // index 1.
            carLongList.add(object.optString("LoadLength") + "米");
            carCodeList.add(object.optString("VehicleTypeInfoCode"));
        }

        String[] data = new String[carLongList.size()];
        carLongList.toArray(data);
        TagAdapter adapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_layout_item_tv, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout2.setAdapter(adapter);
        adapter.setSelectedList(0);

        flowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // carLongPos indexes both carLongList and carCodeList when tvSxOk2 is pressed.
                carLongPos = position;
                return true;
            }
        });

        flowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (requestCode == 644) {
            jsonDemandList(jsonObject);
        } else if (511 == requestCode) {
            SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE", jsonObject.toString());
            jsonToCarInfo(jsonObject);
        } else if (requestCode == 2642) {
            // The picked driver keys are cleared on any assignment reply, so onResume won't show
            // the dialog again; only a true ReturnValue brings the toast and a reload.
            SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
            SaveData.getInstance().savaString("MyCarTeamDriveName", "");
            boolean b = jsonObject.optBoolean("ReturnValue");
            if (b) {
                ToastUtils.showShortToast("指派成功");
                RefreshDate();
            }
        } else if (requestCode == 645) {
            jsonStatistic(jsonObject);
        }
    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showShortToast(message);
        if (requestCode == 2642) {
            SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
            SaveData.getInstance().savaString("MyCarTeamDriveName", "");
        }
    }

    @Override
    public void onErr(int i, String s) {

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
     * 订单列表
     */
    private void getAgentOrderList(int PageIndex, String progress) {
        try {
            String url = SaveData.getInstance().getPerpetualKey(
                    "WebApiRootUrlForQCGP")
                    + "/AgentOrder/NewFindAgentOrderList";
            JSONObject postData = new JSONObject();
            postData.put("PageIndex", PageIndex);
            // PageSize is sent as 8 whatever the pageSize field holds.
            postData.put("PageSize", 8);
            postData.put("AccessKey", SaveData.getInstance().getAccessKey());
            postData.put("IsStartOrder", IsStartOrder);

            postData.put("OrderCategory", SaveData.getInstance().getString("orderCategoryItemCode", ""));
            postData.put("TimeType", SaveData.getInstance().getString("timeTypeItemCode", ""));
            postData.put("OrderStatus", SaveData.getInstance().getString("orderStatusItemCode", ""));
            postData.put("VehicleTypeInfoCode", SaveData.getInstance().getString("VehicleTypeInfoCodeRegion", ""));

            HttpUtils.getInstance().queuePost(644, postData,
                    progress, url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单统计
     */
    private void getAgentOrderStatistic() {
        try {
            String url = SaveData.getInstance().getPerpetualKey(
                    "WebApiRootUrlForQCGP")
                    + "/AgentOrder/NewFindAgentOrderListStatistic";
            JSONObject postData = new JSONObject();
            postData.put("AccessKey", SaveData.getInstance().getAccessKey());
            postData.put("IsStartOrder", IsStartOrder);

            postData.put("OrderCategory", SaveData.getInstance().getString("orderCategoryItemCode", ""));
            postData.put("TimeType", SaveData.getInstance().getString("timeTypeItemCode", ""));
            postData.put("OrderStatus", SaveData.getInstance().getString("orderStatusItemCode", ""));
            postData.put("VehicleTypeInfoCode", SaveData.getInstance().getString("VehicleTypeInfoCodeRegion", ""));

            HttpUtils.getInstance().queuePost(645, postData,
                    "", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析订单列表
     *
     * @param jsonObject
     */
    private void jsonDemandList(JSONObject jsonObject) {

        int recordCount = jsonObject.optInt("RecordCount");
        // Because of the size check, a zero count on a later page keeps the rows already shown
        // instead of replacing them with the no-data view.
        if (recordCount == 0 && mOrderListData.size() < 1) {

            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            // Removing headers first keeps repeated empty replies from stacking more than one
            // no-data view.
            agentRegionOrderAdapter.removeAllHeaderView();
            agentRegionOrderAdapter.addHeaderView(view);
            agentRegionOrderAdapter.notifyDataSetChanged();

            loadMoreRefreshUtils.noUpdate();
            swipeRefreshLayout.setEnabled(true);
            return;
        }

        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            List<OrderInfos> orderInfosList = new ArrayList<>();
            JSONArray ReturnValue = jsonObject.optJSONArray("ReturnValue");
            if (ReturnValue != null) {
                for (int i = 0, size = ReturnValue.length(); i < size; i++) {
                    JSONObject OrderInfos = ReturnValue.optJSONObject(i);
                    orderInfosList.add(new OrderInfos(OrderInfos, true, ""));
                }
            }
            // Clears any no-data header left by an earlier empty reply before the rows are added.
            agentRegionOrderAdapter.removeAllHeaderView();
            agentRegionOrderAdapter.addData(orderInfosList);

            swipeRefreshLayout.setEnabled(true);
            loadMoreRefreshUtils.isLoadMore(recordCount > mOrderListData.size());
        } else {
            // A reply without ReturnValue turns load more off and leaves the rows unchanged.
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

    /**
     *  订单统计数据
     * @param jsonObject
     */
    private void jsonStatistic(JSONObject jsonObject) {
        String StatisticCategory,StatisticValue;
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                StatisticCategory=jsonArray.getJSONObject(i).optString("StatisticCategory");
                StatisticValue=jsonArray.getJSONObject(i).optString("StatisticValue");
                switch (StatisticCategory){
                    case "OrderCount":
                        tvOrderCount.setText(StatisticValue);
                        break;
                    case "OrderCreateCount":
                        tvOrderCreateCount.setText(StatisticValue);
                        break;
                    case "OrderCompleteCount":
                        tvOrderCompleteCount.setText(StatisticValue);
                        break;
                    case "OrderHandleCount":
                        tvOrderHandleCount.setText(StatisticValue);
                        break;
                    case "OrderInvalidCount":
                        tvOrderInvalidCount.setText(StatisticValue);
                        break;
                    case "OrderCancleCount":
                        tvOrderCancleCount.setText(StatisticValue);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 指派司机
     */
    private void onAppointSj(String number) {
        try {
            String url = SaveData.getInstance().getPerpetualKey(
                    "WebApiRootUrlForQCGP") + "/AgentOrder/AgentAppointOrder";
            JSONObject postData = new JSONObject();
            postData.put("AccessKey", SaveData.getInstance().getAccessKey());
            postData.put("OrderCode", orderCode);
            postData.put("MobilePhone", number);

            HttpUtils.getInstance().queuePost(2642, postData,
                    "派单中...", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the three radio buttons to Day, Week and Month and reloads; any other checked id stores
     * nothing and doesn't reload.
     */
    RadioGroup.OnCheckedChangeListener timeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                if (checkedId == R.id.rbTimeDT) {

                    SaveData.getInstance().savaString("timeTypeItemCode", "Day");
                    RefreshDate();
                } else if (checkedId == R.id.rbTimeBZ) {

                    SaveData.getInstance().savaString("timeTypeItemCode", "Week");
                    RefreshDate();
                } else if (checkedId == R.id.rbTimeBY) {

                    SaveData.getInstance().savaString("timeTypeItemCode", "Month");
                    RefreshDate();
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        String phone = SaveData.getInstance().getString("MyCarTeamDrivePhone", "");
        String name = SaveData.getInstance().getString("MyCarTeamDriveName", "");
        if (!phone.isEmpty()) {
            showDialog(name, phone);
        }

        if (isRefresh) {
            isRefresh = false;
            getAgentOrderList(1, "加载中...");
        }
        //获取订单的统计
        getAgentOrderStatistic();
    }

    /**
     * Cancelling clears the stored driver so the prompt won't reappear on the next resume;
     * confirming sends the assignment, and its reply clears the driver instead.
     */
    private void showDialog(String name, final String phone) {
        DialogUtils.getInstance().WarmPrompt(getActivity(), "司机：" + name + "\n" + "确定派单给该司机？",
                new DialogUtilsInterface() {
                    @Override
                    public void onNegativeButton() {
                        SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
                        SaveData.getInstance().savaString("MyCarTeamDriveName", "");
                    }

                    @Override
                    public void onPositiveButton() {
                        onAppointSj(phone);
                    }
                });
    }
}
