/*
 * Drives a shipper's home screen: a vehicle-type gallery with a title indicator, a list of loading
 * and unloading stops below it, and a fare block that switches between a special-car option and a
 * return-car option. Vehicle types come from a JSON string cached in SaveData or, when none is
 * cached, from HttpUtils. Either way they fill the pager, the indicator and a header view placed
 * above the stop list. Any change of vehicle type or stops runs updateSumTotalMileage, which keeps
 * only the stops that have an address and asks the presenter for mileage. The presenter callbacks
 * onServerTotalMileage, onSumTotalMileageMoney and onMoneyBlockShow then fill totalMileage and
 * specialOrderMoney. Most results reach other screens through SaveData keys, and the two city
 * lists are static, so every instance shares them.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.HomeSupplierSpecialCarAdapter;
import com.talvara.qcgp.adapter.HomeSupplierSpecialCityAdapterNew;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.GalleryRecyclerView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectCarListener;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;
import com.talvara.qcgp.mvp.presenter.HomeSupplierSharingCarNewPresenter;
import com.talvara.qcgp.mvp.view.HomeSupplierSpecialCarViewNew;
import com.talvara.qcgp.ui.supplier.OrderMoneyInfoActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 货主端 首页
 */
public class HomeSupplierFragment extends BaseMvpFragment<HomeSupplierSpecialCarViewNew, HomeSupplierSharingCarNewPresenter> implements
        GalleryRecyclerView.OnViewSelectedListener
        ,HomeSupplierSpecialCarViewNew, SelectCarListener, SelectPayMoneyTypeListener {
    /**
     * Its titles are read from pickerData, and tapping a title moves both the pager and the
     * gallery to that vehicle type.
     */
    private MagicIndicator magicIndicator;//顶部导航条
    /**
     * Only tracks the selected vehicle-type index. onSelected sets it so that the indicator bound
     * to it follows the gallery.
     */
    private ViewPager mViewPager;
    private ExamplePagerAdapter mExamplePagerAdapter;

    /**
     * Created in addHeadView from the header layout, so it stays null until vehicle types have
     * loaded. The skip buttons and the selection callbacks all call into it.
     */
    private GalleryRecyclerView mGalleryRecyclerView;

    /**
     * Static, so every instance shares it. It is kept in the same order as pickerData, so one
     * position indexes both lists.
     */
    static List<SupplierSpecialCarInfo> supplierSpecialCarData;
    /**
     * Vehicle-type names, one per entry of supplierSpecialCarData and in the same order; the
     * indicator uses them as its titles.
     */
    private List<String> pickerData;
    HomeSupplierSpecialCarAdapter supplierSpecialCarAdapter;

    /**
     * Its adapter is supplierSpecialCityAdapter, and addHeadView adds the vehicle-type gallery to
     * it as a header.
     */
    RecyclerView mRecyclerView;//所有列表父类

    private LinearLayout  nextLayout;
    /**
     * The entries of supplierSpecialCityData whose address detail is non-empty, rebuilt by
     * updateSumTotalMileage. Two or more entries mean a route exists, and the count minus 2 is the
     * number of extra stops.
     */
    private static List<SupplierSpecialCityInfoNew> addOrderCityData;
    /**
     * The full stop list, placeholder entries without an address included. Index 0 is the loading
     * point and later indexes are unloading points.
     */
    private static List<SupplierSpecialCityInfoNew> supplierSpecialCityData;//城市列表数据
    private HomeSupplierSpecialCityAdapterNew supplierSpecialCityAdapter;
    private CheckBox cbSpecial;
    private CheckBox cbBackCar;
    private TextView tvSpecial, tvLeftSpecial, tvRightBackCar;
    private TextView SkipLeftTextView;
    private TextView SkipRightTextView;

    /**
     * Equals size - 1, so it is -1 while the list is empty. The skip buttons use it to wrap
     * around.
     */
    private int carDataSize;//车型最后一个索引

    /**
     * Set on every onSelected call. onAddOrder reads it to save the chosen vehicle name.
     */
    private int selecterCarTypePosition;//当前选择的车型Position

    /**
     * Changed by the two checkbox listeners and by onMoneyBlockShow. sumMoneyInfoData, isSkipOrder
     * and onAddOrder read it to decide which fare rules apply.
     */
    private String orderCategory = "SpecialCar";//SpecialCar, TurningBackCar
    /**
     * Written by getCost and reset to 0 by sumTotalMileageMoneyHint and onUpdteCityList. While it
     * is 0, isSkipOrder and the special-car check in sumMoneyInfoData both refuse.
     */
    private int totalMileage = 0;//总里程
    private String addOrderVehicleTypeInfoCode = "";//车型
    private String addOrderCityName = "";//城市名称
    /**
     * Copied from offerMoney in onMoneyBlockShow; a value of 0 blocks a special-car order.
     */
    private double specialOrderMoney = 0;//专车费用
    /**
     * Starts at 1 and is replaced by the index of the vehicle type whose name equals the literal
     * checked in initData; if several entries match, the last one wins. addHeadView selects this
     * index first.
     */
    private int initDex = 1;//车型Index


    /**
     * Sent to the presenter's sumTotalMileage when the server reports no usable mileage.
     */
    double carLength ;
    /**
     * Parsed from the selected type's load length, with 0 when the text does not parse. A value of
     * 13 or more makes onAddOrder take the return-car freight from the typed field.
     */
    private double loadLength ;

    /**
     * Spec choices for the selected vehicle type. Index 0 is the catch-all entry that
     * selSpecialSpec adds, and the real specs start at index 1.
     */
    private List<SupplierSpecialCarInfo> carTypeData;
    RecyclerView rvCarType;
    private CarLongTypeSelAdapter carTypeSelAdapter;

    /**
     * rlSpecial, rlQw and the radio pair rgCarType are the three fare blocks. onMoneyBlockShow
     * shows only one of them at a time.
     */
    private RelativeLayout rlSpecial;
    private RelativeLayout rlQw;
    /**
     * Freight that the user types in. onAddOrder uses it for a return-car order when the load
     * length is 13 or more, or when the mileage is 300 or more.
     */
    private EditText etHopeFreight;

    @Override
    protected int setContentView() {
        return R.layout.home_supplier_fragment;
    }

    @Override
    public HomeSupplierSharingCarNewPresenter createPresenter() {
        // The presenter is given the host activity; this fragment is also its view.
        return new HomeSupplierSharingCarNewPresenter(getActivity());
    }

    @Override
    public HomeSupplierSpecialCarViewNew createView() {
        return this;
    }

    @Override
    protected void init() {
        // Binds views and creates fresh lists before the adapters are built. The adapters hold
        // these exact list objects, so later clear and add calls on the lists show up after
        // notifyDataSetChanged. Assigning the static lists here also replaces whatever another
        // instance was using.
        magicIndicator = byId(R.id.magicIndicator);
        mViewPager = byId(R.id.viewPager);
        supplierSpecialCarData = new ArrayList<>();
        pickerData = new ArrayList<>();
        addOrderCityData = new ArrayList<>();
        supplierSpecialCityData = new ArrayList<>();
        carTypeData = new ArrayList<>();

        mRecyclerView = byId(R.id.mRecyclerView);
        nextLayout = byId(R.id.nextLayout);

        supplierSpecialCarAdapter = new HomeSupplierSpecialCarAdapter(supplierSpecialCarData);
        supplierSpecialCityAdapter = new HomeSupplierSpecialCityAdapterNew("CARLOAD", supplierSpecialCityData);
        carTypeSelAdapter = new CarLongTypeSelAdapter(carTypeData,"CAR_TYPE");

        mRecyclerView.setAdapter(supplierSpecialCityAdapter);


        tvLeftSpecial = byId(R.id.tvLeftSpecial);
        tvRightBackCar = byId(R.id.tvRightBackCar);
        tvSpecial = byId(R.id.tvSpecial);
        setClick(R.id.immediatelyTextView);
        // Resets the stored mileage to 0. getCost writes the real distance here once it is known.
        SaveData.getInstance().saveInt("PCZCKM", 0);
        cbSpecial = byId(R.id.cbSpecial);
        cbBackCar = byId(R.id.cbBackCar);

        // rgCarType is declared near the end of the class and holds the special-car and return-car
        // pair.
        rgCarType = byId(R.id.rgCarType);
        rlQw = byId(R.id.rlQw);
        rlSpecial = byId(R.id.rlSpecial);
        setClick(R.id.tvSpecialExpense);
        setClick(R.id.tvSpecialExpense2);
        setClick(R.id.tvBackCarExpense);
        setClick(R.id.rlRightBackCar);
        etHopeFreight = byId(R.id.etHopeFreight);

        // The special-car box starts as the active option, matching orderCategory's initial value.
        // It is disabled so that tapping it cannot uncheck it; only checking the other box
        // switches the choice.
        cbSpecial.setEnabled(false);
        cbSpecial.setTextColor(Color.parseColor("#ee6a12"));
        tvLeftSpecial.setTextColor(Color.parseColor("#ee6a12"));

        // The two listeners make the boxes behave like a radio pair: checking one unchecks the
        // other, swaps the highlight colours and disables the checked box. Unchecked events (b
        // false) do nothing, so the nested setChecked(false) cannot loop back.
        cbSpecial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    orderCategory = "SpecialCar";
                    cbBackCar.setChecked(false);

                    cbSpecial.setTextColor(Color.parseColor("#ee6a12"));
                    cbBackCar.setTextColor(Color.parseColor("#000000"));
                    tvLeftSpecial.setTextColor(Color.parseColor("#ee6a12"));
                    tvRightBackCar.setTextColor(Color.parseColor("#000000"));
                    cbSpecial.setEnabled(false);
                    cbBackCar.setEnabled(true);
                }
            }
        });

        // Mirror of the special-car listener: selects the return-car category and moves the
        // highlight and the enabled state to the other box.
        cbBackCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    orderCategory = "TurningBackCar";
                    cbSpecial.setChecked(false);

                    cbSpecial.setTextColor(Color.parseColor("#000000"));
                    cbBackCar.setTextColor(Color.parseColor("#ee6a12"));
                    tvLeftSpecial.setTextColor(Color.parseColor("#000000"));
                    tvRightBackCar.setTextColor(Color.parseColor("#ee6a12"));
                    cbSpecial.setEnabled(true);
                    cbBackCar.setEnabled(false);
                }
            }
        });

    }

    /**
     * The only message code the handler reacts to; any other code is ignored.
     */
    private final int EVENT_HANDLING_SMS = 1;
    /**
     * Created on the thread that builds the fragment, so synchronizationData runs on that thread's
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_HANDLING_SMS://更新数据
                    synchronizationData();
                    break;
            }
        }
    };

    /**
     * 清除发送数据handler
     */
    private void removeHandlingSMSMessage() {
        // Drops a pending resync, for example when the fragment becomes hidden before the delay
        // runs out.
        handler.removeMessages(EVENT_HANDLING_SMS);
    }

    /**
     * 发送数据
     * @param millis
     */
    private void sendHandlingSMSMessage(long millis) {
        // Removing first means several visibility changes within the delay produce only one
        // resync. For example, two calls 200 ms apart fire once, 500 ms after the second call.
        handler.removeMessages(EVENT_HANDLING_SMS);
        handler.sendEmptyMessageDelayed(EVENT_HANDLING_SMS, millis);
    }

    /**
     * Becoming visible schedules a stop-list resync after 500 ms; becoming hidden cancels a
     * pending one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            sendHandlingSMSMessage(500);
        } else {
            removeHandlingSMSMessage();
        }
    }

    /**
     * 同步数据
     */
    private void synchronizationData()
    {
        // The flag is cleared before reloading, so each time it is set true the stops are reloaded
        // once from the saved start and end.
        if (SaveData.getInstance().getBoolean("UpdateSharingCarNewFrament"))
        {
            SaveData.getInstance().saveBoolean("UpdateSharingCarNewFrament", false);
            initCityData();

            supplierSpecialCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置默认城市数据
     */
    private void initCityData()
    {
        // Rebuilds the list from the saved start and end JSON. A missing side becomes a
        // placeholder entry with only a label, so the list always ends with exactly two entries.
        // Example: start saved and end empty gives [start, placeholder]. Then only one stop has an
        // address, and no mileage request is sent.
        supplierSpecialCityData.clear();

        String startCityJson = SaveData.getInstance().getString("SelectionCityInfoStart", "");
        if (startCityJson.isEmpty())
        {
            SupplierSpecialCityInfoNew specialCityInfo = new SupplierSpecialCityInfoNew("输入装货信息");
            supplierSpecialCityData.add(specialCityInfo);
        }
        else
        {
            SupplierSpecialCityInfoNew specialCityInfo = GsonUtils.JsonToObject(startCityJson, SupplierSpecialCityInfoNew.class);

            supplierSpecialCityData.add(specialCityInfo);
            // addOrderCityName is updated only when a saved start exists; otherwise the earlier
            // value stays.
            addOrderCityName = specialCityInfo.getCityName();
        }
        String endCityJson = SaveData.getInstance().getString("SelectionCityInfoEnd", "");
        if (endCityJson.isEmpty())
        {
            SupplierSpecialCityInfoNew specialCityInfo = new SupplierSpecialCityInfoNew("输入卸货信息");
            supplierSpecialCityData.add(specialCityInfo);
        }
        else
        {
            SupplierSpecialCityInfoNew specialCityInfo = GsonUtils.JsonToObject(endCityJson, SupplierSpecialCityInfoNew.class);

            supplierSpecialCityData.add(specialCityInfo);
        }
        // Recomputes which stops have addresses and, when at least two do, requests the mileage.
        updateSumTotalMileage();
    }

    /**
     * 添加城市
     */
    void addCityInfo(BaseQuickAdapter adapter)
    {
        // Example: with a start and one end, size is 2, and HttpUrl.canAddCity(2) decides whether
        // a third stop may be added.
        int size = supplierSpecialCityData.size();
        if (HttpUrl.canAddCity(size))
        {
            // The placeholder is inserted at index size, so it always becomes the last entry.
            // Nothing is added when HttpUrl.canAddCity(size) returns false.
            supplierSpecialCityAdapter.addData(size, new SupplierSpecialCityInfoNew("输入卸货信息"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // Builds the vehicle types on one of two paths that do the same work: a cached string
        // parsed with fastjson, or a network request parsed with org.json. Both fill pickerData
        // and supplierSpecialCarData, build the pager and indicator, set carDataSize and the
        // default code from entry 0, then call addHeadView, which selects initDex.
        String VehicleTypeInfoData = SaveData.getInstance().getString("VehicleTypeInfoData", "");

        if (!VehicleTypeInfoData.isEmpty())//本地有数据
        {
            com.alibaba.fastjson.JSONArray returnValue = com.alibaba.fastjson.JSONArray.parseArray(VehicleTypeInfoData);
            pickerData.clear();
            supplierSpecialCarData.clear();

            for (int j = 0, length = returnValue.size(); j < length; j++)
            {
                com.alibaba.fastjson.JSONObject object = returnValue.getJSONObject(j);

                String vehicleTypeName = object.getString("VehicleTypeName");
                pickerData.add(vehicleTypeName);
                supplierSpecialCarData.add(new SupplierSpecialCarInfo(object));
                if (vehicleTypeName.equals("4.2米"))
                {
                    initDex = j;
                }
            }
            mExamplePagerAdapter = new ExamplePagerAdapter(pickerData);//设置pickerView
            mViewPager.setAdapter(mExamplePagerAdapter);

            initMagicIndicator();
            // Example: 6 vehicle types give carDataSize 5. An empty result would leave it at -1.
            carDataSize = supplierSpecialCarData.size() - 1;
            // Entry 0 is the provisional choice. addHeadView then calls onSelected(initDex), which
            // overwrites the code and the saved name.
            addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(0).getVehicleTypeInfoCode();
            SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(0).getVehicleTypeName());
            addHeadView();
        } else {
            HttpUtils.getInstance().httpVehicleTypeInfo(new ResultListener() {
                @Override
                public void onSucceed(int id, JSONObject jsonObject) {
                    JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
                    // The raw array is cached, so later calls take the local branch. Nothing in
                    // this class refreshes or expires that cache.
                    SaveData.getInstance().savaString("VehicleTypeInfoData", returnValue.toString());
                    pickerData.clear();
                    supplierSpecialCarData.clear();

                    for (int j = 0, length = returnValue.length(); j < length; j++)
                    {
                        JSONObject object = returnValue.optJSONObject(j);

                        String vehicleTypeName = object.optString("VehicleTypeName");

                        pickerData.add(vehicleTypeName);
                        supplierSpecialCarData.add(new SupplierSpecialCarInfo(object));

                        if (vehicleTypeName.equals("4.2米"))
                        {
                            initDex = j;
                        }
                    }
                    mExamplePagerAdapter = new ExamplePagerAdapter(pickerData);//设置pickerView
                    mViewPager.setAdapter(mExamplePagerAdapter);

                    initMagicIndicator();
                    carDataSize = supplierSpecialCarData.size() - 1;
                    addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(0).getVehicleTypeInfoCode();
                    SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(0).getVehicleTypeName());

                    addHeadView();
                }

                // On an error or failure nothing happens: no pager, header or selection is built,
                // and the stop list stays without the gallery.
                @Override
                public void onErr(int id, String ex) {

                }

                @Override
                public void onFailed(int id, String ex) {

                }
            }, getActivity());
        }

        // Spec selection rules: tapping the catch-all at index 0 clears every real spec, and
        // tapping any real spec clears the catch-all; the tapped item then toggles. Example: [all
        // on, A, B] with a tap on A gives [all off, A on, B].
        carTypeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                int viewId = view.getId();
                if (viewId == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo carInfo = (SupplierSpecialCarInfo) data;
                    if (position==0){
                        for (int i=0;i<carTypeData.size();i++){
                            if (i!=0){
                                carTypeData.get(i).setSelect(false);
                            }
                        }
                    }else {
                        carTypeData.get(0).setSelect(false);
                    }
                    carInfo.setSelect(!carInfo.isSelect());
                    carTypeSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void baseClick(View view) {
        int id = view.getId();
        if (id == R.id.SkipLeftTextView) {
            if (supplierSpecialCarData.size() <= 0) return;

            if (selecterCarTypePosition == 0)//当前选择在第一个索引，用户点击左边按钮跳转到最后一个索引
            {
                mGalleryRecyclerView.setSelectPosition(carDataSize);
                onSelected(carDataSize);
            } else {
                mGalleryRecyclerView.scrollToPosition(-1);
            }
        } else if (id == R.id.SkipRightTextView) {
            if (supplierSpecialCarData.size() <= 0) return;

            if (selecterCarTypePosition == carDataSize)//当前选择在最后一个索引，用户点击右边按钮跳转到第一个索引
            {
                mGalleryRecyclerView.setSelectPosition(0);
                onSelected(0);
            } else {
                mGalleryRecyclerView.scrollToPosition(1);
            }
        } else if (id == R.id.immediatelyTextView) {
            // An order needs a login and all of isSkipOrder's checks before the presenter is asked
            // to go on.
            if (SkipActivity.getInstance().isLogin(getActivity()) && isSkipOrder()) {
                getPresenter().onNowTheCar();
            }
        } else if (id == R.id.tvSpecialExpense2 || id == R.id.tvSpecialExpense) {//专车
            // The fare detail screen opens only once mileage and price are known for the current
            // category.
            if (sumMoneyInfoData())
                startActivity(OrderMoneyInfoActivity.class);
        } else if (id == R.id.tvBackCarExpense) {//回程车
            // Marks the order as a return car before the same check. The special-car path above
            // does not write this flag.
            SaveData.getInstance().saveBoolean("isTurningBackCar", true);
            if (sumMoneyInfoData())
                startActivity(OrderMoneyInfoActivity.class);
        } else if (id == R.id.rlRightBackCar) {
            // Checking the box switches orderCategory through its listener. The freight dialog
            // then opens, and its result arrives in onSelectPayMoneyType.
            cbBackCar.setChecked(true);
            myPrice();
        }
    }

    private boolean isSkipOrder() {
        // Checks run in order: login, at least two stops with an address, a known mileage, and for
        // a special car a positive price. A missing mileage or price starts a recompute and
        // returns false, so the user must tap again once the result arrives.
        if (!SkipActivity.getInstance().isLogin(getActivity())) return false;
        if (addOrderCityData.size() < 2) {
            ToastUtils.showShortHintToast("请您选择发货'起点'或'目的地'地点");
            return false;
        }
        if (totalMileage<= 0) {
            updateSumTotalMileage();
            return false;
        } else if ("SpecialCar".equals(orderCategory) && specialOrderMoney <= 0) {
            updateSumTotalMileage();
            return false;
        }
        return true;
    }

    /**
     * 添加headView
     */
    private void addHeadView()
    {
        // initCityData runs first so the stop list already has its two entries when the header is
        // attached. The header is inflated without a parent and is placed inside
        // supplierSpecialCityAdapter.
        initCityData();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_supplier_car_frament_head, null);
        LinearLayout selCarTypeLayout = view.findViewById(R.id.llSelCarType);

        // The spec row and the skip buttons start hidden. The spec row is rvCarType, shown later
        // by selSpecialSpec.
        selCarTypeLayout.setVisibility(View.GONE);
        mGalleryRecyclerView = view.findViewById(R.id.mGalleryRecyclerView);
        SkipLeftTextView = view.findViewById(R.id.SkipLeftTextView);
        SkipRightTextView = view.findViewById(R.id.SkipRightTextView);
        TextView openSpecialSpecItemsTextView = view.findViewById(R.id.openSpecialSpecItemsTextView);

        SkipLeftTextView.setVisibility(View.GONE);
        SkipRightTextView.setVisibility(View.GONE);
        openSpecialSpecItemsTextView.setOnClickListener(baseListener);

        rvCarType = (RecyclerView)view.findViewById(R.id.rvCarType);
        rvCarType.setAdapter(carTypeSelAdapter);
        mGalleryRecyclerView.setAdapter(supplierSpecialCarAdapter);
        mGalleryRecyclerView.setOnViewSelectedListener(this);

        // Makes the gallery settle on one vehicle type per swipe, which is what lets
        // onViewSelected report a single position.
        new PagerSnapHelper().attachToRecyclerView(mGalleryRecyclerView);

        supplierSpecialCityAdapter.addHeaderView(view);
        supplierSpecialCityAdapter.notifyDataSetChanged();
        supplierSpecialCarAdapter.notifyDataSetChanged();

        // The item position is used directly as an index into supplierSpecialCityData by
        // startMapSelectAddress and remove.
        supplierSpecialCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                int viewId = view.getId();
                if (viewId == R.id.CityItemLayout) {
                    startMapSelectAddress(position);
                } else if (viewId == R.id.SpecialCarAdd)//点击加号
                {
                    // addCityInfo appends at the end, so position + 1 names the new entry only
                    // when the plus tapped was on the last item. Example: [start, end] with a tap
                    // on the end's plus (position 1) adds index 2 and opens the map for 2.
                    addCityInfo(adapter);

                    int addPosition = position + 1;
                    startMapSelectAddress(addPosition);//跳转选择地址
                } else if (viewId == R.id.SpecialCarDel)//点击删除减号
                {
                    // After a removal the start and end are saved again and the mileage is
                    // recomputed from the remaining addresses.
                    supplierSpecialCityAdapter.remove(position);
                    adapter.notifyDataSetChanged();

                    saveCity();

                    updateSumTotalMileage();
                }
            }
        });
        // onSelected and the gallery are both given the data index initDex.
        onSelected(initDex);
        mGalleryRecyclerView.setSelectPosition(initDex);
    }

    /**
     * 跳转选择地址
     */
    private void startMapSelectAddress(int position)
    {
        // Leaves the target index and the entry's contact and cargo fields in SaveData for the map
        // screen. onUpdteCityList later reads SelectAddressPosition and replaces that entry.
        SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", true);
        SaveData.getInstance().saveInt("SelectAddressPosition", position);

        SupplierSpecialCityInfoNew cityInfo = supplierSpecialCityData.get(position);

        String latitude;
        String longitude;
        // An entry without an address starts the map at the last stored device location, or at
        // fixed default coordinates when none is stored. Otherwise it starts at the entry's own
        // position.
        if (cityInfo.getAddressDetail().isEmpty())
        {
            latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
            longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
        }
        else
        {
            latitude = cityInfo.getLatitude() + "";
            longitude = cityInfo.getLongitude() + "";
        }
        SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
        SaveData.getInstance().savaString("SelectionMapLongitude", longitude);

        SaveData.getInstance().savaString("SelectionCityContactName", cityInfo.getContactName());
        SaveData.getInstance().savaString("SelectionCityMobilePhone", cityInfo.getMobilePhone());
        SaveData.getInstance().savaString("SelectionCityAddressDetail2", cityInfo.getAddressDetail2());
        SaveData.getInstance().savaString("SelectionCityOrderCaption", cityInfo.getOrderCaption());
        SaveData.getInstance().savaString("SelectionCityPackageAmount", cityInfo.getPackageAmount());
        SaveData.getInstance().savaString("SelectionCityLoadWeight", cityInfo.getLoadWeight());
        SaveData.getInstance().savaString("SelectionCityLoadCapacity", cityInfo.getLoadCapacity());
        SkipActivity.getInstance().skipAMapSelectAddress(getActivity());
    }


    //专车规格
    private void selSpecialSpec(List<SupplierSpecialCarInfo.SpecialSpecItemsBean> list) {
        // Rebuilds carTypeData for the selected vehicle type. Each spec starts unselected, and a
        // selected catch-all is inserted at index 0. Example: two specs give [catch-all on, spec1,
        // spec2]. An empty list hides the row.
        carTypeData.clear();
        if (list.size() >0){
            for (int i=0;i< list.size() ;i++){
                String specialSpecName = list.get(i).getSpecialSpecName();
                String specialSpec = list.get(i).getSpecialSpec();
                carTypeData.add(new SupplierSpecialCarInfo(specialSpec,specialSpecName,false));
            }
            SupplierSpecialCarInfo supplierSpecialCarInfo = new SupplierSpecialCarInfo();
            supplierSpecialCarInfo.setCustomName("不限车型");
            supplierSpecialCarInfo.setSelect(true);
            carTypeData.add(0,supplierSpecialCarInfo);
            carTypeSelAdapter.setNewData(carTypeData);
            rvCarType.setVisibility(View.VISIBLE);
        }else {
            rvCarType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes first; clearData then applies any pending reset of the
        // destination.
        getPresenter().onResume();
        clearData();
    }

    /**
     * 清除缓存数据
     */
    private void clearData()
    {
        // The flag is permanent storage. When it is set, it is cleared, both saved end values are
        // wiped, and the stops are rebuilt, so the end becomes a placeholder while the start is
        // kept.
        if (SaveData.getInstance().getPerpetualBoolean("COSClearSharing"))
        {
            SaveData.getInstance().savePerpetualBoolean("COSClearSharing", false);

            SaveData.getInstance().savaString("EndSelectionCityInfo", "");
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");

            addOrderCityData.clear();

            initCityData();

            supplierSpecialCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelected(View view, int position) {
        onSelected(position);
    }

    //车型选择
    public void onSelected(int position) {
        // The pager moves before the try, so the indicator follows even if a later step throws.
        // Inside the try, any exception silently skips the remaining steps, including the spec
        // rebuild.
        mViewPager.setCurrentItem(position);//底部导航操作

        selecterCarTypePosition = position;
        try {
            // Clears mileage and price when a route exists, so the old vehicle's fare is not
            // reused while the new request is pending.
            sumTotalMileageMoneyHint();
            String loadLength = supplierSpecialCarData.get(position).getLoadLength();
            addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(position).getVehicleTypeInfoCode();//VehicleTypeCode
            carLength = supplierSpecialCarData.get(position).getCarLength();
            // A load length that does not parse counts as 0, so the recomputation and the saves
            // after this line still run.
            try {
                this.loadLength = Double.parseDouble(loadLength);
            } catch (NumberFormatException e) {
                this.loadLength = 0;
            }

            updateSumTotalMileage();
            // Order details tied to the previous vehicle (spec codes, names and hoped freight) are
            // cleared before the new type's values are saved.
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfo", "");
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoName", "");
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoLoadLength", "");
            SaveData.getInstance().savePerpetualString("AddOrderShipperHopeFreight", "");
            // Overwrites the empty value saved just above with the raw load-length text, which may
            // not be numeric.
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoLoadLength", loadLength);
            SaveData.getInstance().savePerpetualString("AddOrderVehicleTypeInfoCode", addOrderVehicleTypeInfoCode);
            SaveData.getInstance().saveInt("UpdateSupplierSpecialCarPosition", position);
            SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(position).getVehicleTypeName());

            // Fills the spec row from the selected type's items.
            selSpecialSpec(supplierSpecialCarData.get(position).getSpecialSpecItems());
        } catch (Exception e) {

        }
    }

    /**
     * 状态选择刷新
     */
    private void checkBoxRefresh()
    {
        // Forces the special-car state. If cbSpecial was unchecked, setChecked(true) also fires
        // its listener, which sets orderCategory. The explicit calls after it cover the case where
        // it was already checked and no listener ran.
        cbSpecial.setChecked(true);
        cbBackCar.setChecked(false);

        cbSpecial.setTextColor(Color.parseColor("#ee6a12"));
        cbBackCar.setTextColor(Color.parseColor("#000000"));
        tvLeftSpecial.setTextColor(Color.parseColor("#ee6a12"));
        tvRightBackCar.setTextColor(Color.parseColor("#000000"));
        cbSpecial.setEnabled(false);
        cbBackCar.setEnabled(true);
    }

    /**
     * 总里程计算费用提示
     */
    private void sumTotalMileageMoneyHint() {
        // With fewer than two addressed stops, the previous mileage and price are kept.
        if (addOrderCityData.size() > 1) {
            totalMileage = 0;
            specialOrderMoney = 0;
        }
    }

    @Override
    public void onSumTotalMileageMoney(int position, int resultType, double mileageOrAmount, int toll, List<Integer> mileageItems) {
        // Only a resultType of 13 is acted on; mileageOrAmount is then truncated to an int and handed to
        // getCost as the mileage, and every other value is ignored.
        if (13 == resultType) {
            // Example: a resultType of 13 with mileageOrAmount 123.8 calls getCost(123).
            getCost((int) mileageOrAmount);
            return;
        }
    }

    @Override
    public void onServerTotalMileage(int mileage) {
        // A server mileage under 1 falls back to the presenter's route calculation with carLength,
        // whose answer comes back through onSumTotalMileageMoney. Example: 0 falls back, and 120
        // goes straight to getCost(120).
        if (mileage < 1) {
            getPresenter().sumTotalMileage(addOrderCityData, carLength);
            return;
        }
        getCost(mileage);
    }

    @Override
    public void onMoneyBlockShow(double offerMoney, double helpLoadMoney) {
        // Both texts are cleared first, and nextLayout is shown whichever case applies. Example:
        // offer 350 and help 0 take the second branch and show "¥  350.0". Offer 350 and help 50
        // show the radio pair with "350.0" and "- -". Both under 0.1 show the hoped-freight block
        // as a return car.
        tvRightBackCar.setText("");
        etHopeFreight.setText("");
        // Stored before the branches, so sumMoneyInfoData sees the new price even when no branch
        // matches. An offer under 0.1 with help of 0.1 or more matches none.
        specialOrderMoney = offerMoney;
        if (offerMoney > 0 && helpLoadMoney > 0) {//专车和回程车都显示
            if (rgCarType.getVisibility() != View.VISIBLE) {
                rgCarType.setVisibility(View.VISIBLE);
            }
            rlQw.setVisibility(View.GONE);
            rlSpecial.setVisibility(View.GONE);
            orderCategory = "SpecialCar";
            tvLeftSpecial.setText(offerMoney + "");
            tvRightBackCar.setText("- -");
            checkBoxRefresh();
        } else if (offerMoney > 0 && helpLoadMoney < 0.1) {//专车显示，回程车不显示
            if (rlSpecial.getVisibility() != View.VISIBLE) {
                rlSpecial.setVisibility(View.VISIBLE);
            }
            rlQw.setVisibility(View.GONE);
            rgCarType.setVisibility(View.GONE);
            orderCategory = "SpecialCar";
            tvSpecial.setText("¥  " + offerMoney);
            checkBoxRefresh();
        } else if (helpLoadMoney < 0.1 && offerMoney < 0.1) {//专车和回程车都不显示
            if (rlQw.getVisibility() != View.VISIBLE) {
                rlQw.setVisibility(View.VISIBLE);
            }
            rgCarType.setVisibility(View.GONE);
            rlSpecial.setVisibility(View.GONE);
            // orderCategory is set after checkBoxRefresh, whose listener may reset it to
            // "SpecialCar" when cbSpecial was unchecked.
            checkBoxRefresh();
            orderCategory = "TurningBackCar";
        }
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 费用计算提示
     * @param totalMileage
     */
    private void getCost(int totalMileage) {
        // Stores the mileage in the field, in session storage and in permanent storage, refreshes
        // the stop list, then asks the presenter for the fare block for this stop count.
        this.totalMileage = totalMileage;
        SaveData.getInstance().saveInt("PCZCKM", this.totalMileage);
        supplierSpecialCityAdapter.notifyDataSetChanged();
        SaveData.getInstance().savePerpetualInt("LeftAddOrderTotalMileage", this.totalMileage);
        SaveData.getInstance().savePerpetualString("AddOrderCityName", addOrderCityName);
        getPresenter().moneyBlockShow(addOrderCityData.size());
    }

    @Override
    public void onAddOrder(int orderMode, String reserveTime) {
        // Category and vehicle name are saved before the checks, so they are in storage even when
        // the order is not yet priced.
        SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", orderCategory);
        SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", orderCategory);
        SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(selecterCarTypePosition).getVehicleTypeName());

        if ("TurningBackCar".equals(orderCategory))
        {
            // Return-car freight source: with a load length of 13 or more, or a mileage of 300 or
            // more, the typed field is used. Otherwise tvRightBackCar is used, and its no-amount
            // marker becomes an empty string. Example: load 9.6 and mileage 120 read
            // tvRightBackCar.
            if (loadLength>=13 || totalMileage>=300){
                String temp = etHopeFreight.getText().toString().trim();
                SaveData.getInstance().savePerpetualString("AddOrderShipperHopeFreight", temp);
            }else {
                String temp = tvRightBackCar.getText().toString().trim();
                temp = "电议".equals(temp) ? "" : temp;
                SaveData.getInstance().savePerpetualString("AddOrderShipperHopeFreight", temp);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at 1 to skip the catch-all. Each selected code is followed by '&'; for example A
        // and C give "A&C&", and nothing selected gives an empty string.
        for (int i=1;i<carTypeData.size();i++){
            if (carTypeData.get(i).isSelect()){
                stringBuilder.append(carTypeData.get(i).getCustomCode());
                stringBuilder.append("&");
            }
        }
        SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfo", stringBuilder.toString());
        // When the order is priced, the addressed stops, the price texts and the full stop list
        // (placeholders included) are handed on, and HomeSupplierActivity opens. Otherwise the
        // user is asked to wait while the mileage is recomputed.
        if (sumMoneyInfoData())
        {
            DataUtils.supplierSpecialCityData = addOrderCityData;
            SaveData.getInstance().savaString("HintOrderOldAmount", tvLeftSpecial.getText().toString().trim());//原价
            SaveData.getInstance().savaString("HintDiscountAmount", "0");//优惠
            SaveData.getInstance().savaString("HintOrderNewAmount", "0");//最终价格
            SaveData.getInstance().savaString("SupplierSpecialCityDataList", ListToJsonString(supplierSpecialCityData));//订单数据
            // Both branches open the same activity. Only a two-stop order also copies the stops
            // into HttpUrl's list and forces the business category to SpecialCar.
            if (DataUtils.supplierSpecialCityData.size() == 2)
            {
                SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "SpecialCar");
                HttpUrl.supplierSpecialCityData.clear();
                for (SupplierSpecialCityInfoNew cityInfo : DataUtils.supplierSpecialCityData) {
                    HttpUrl.supplierSpecialCityData.add(new SupplierSpecialCityInfo(cityInfo));
                }
                startActivity(HomeSupplierActivity.class);
            }
            else
                startActivity(HomeSupplierActivity.class);
        }
        else
        {
            ToastUtils.showShortHintToast("正在计算价格中,请稍等");
            updateSumTotalMileage();
        }
    }

    /**
     * 下单数据判断
     * @return
     */
    public boolean sumMoneyInfoData()
    {
        // The number of extra stops beyond start and end. Example: 4 addressed stops give 2, and a
        // single one gives -1, which is still saved.
        int costChargeCount = addOrderCityData.size() - 2;
        SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", orderCategory);
        SaveData.getInstance().savePerpetualInt("CostChargeCount", costChargeCount);
        SaveData.getInstance().savePerpetualString("AddOrderCityName", addOrderCityName);

        // Goods value and transport type are cleared, so every new order starts without them.
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "");
        SaveData.getInstance().savePerpetualString("AddSafeTransportType", "");
        // A special car needs both a nonzero mileage and a nonzero price. A return car always
        // passes, and any other category fails.
        if ("SpecialCar".equals(orderCategory))
        {
            if (totalMileage == 0 || specialOrderMoney == 0)
                return false;
            return true;
        }
        else if ("TurningBackCar".equals(orderCategory))
        {
            return true;
        }
        return false;
    }

    /*-------------------------presenter回调信息-----------------------*/
    @Override
    public void onInitCar(List<SupplierSpecialCarInfo> carList, List<String> vehicleTypeNames) {
        // The cars are appended to the adapter's data, not swapped in. carList must be non-empty
        // because entry 0 supplies the default code and name.
        pickerData = vehicleTypeNames;
        HomeSupplierPC.supplierSpecialCarData = carList;
        supplierSpecialCarAdapter.addData(carList);
        supplierSpecialCarAdapter.notifyDataSetChanged();

        carDataSize = carList.size() - 1;
        addOrderVehicleTypeInfoCode = carList.get(0).getVehicleTypeInfoCode();
        SaveData.getInstance().savaString("VehicleTypeInfoName", carList.get(0).getVehicleTypeName());
    }

    /**
     * Moves the gallery, then runs the full selection so the fare and the specs follow.
     */
    @Override
    public void onSelectionCarType(int position) {
        //滑动到对应位置
        mGalleryRecyclerView.setSelectPosition(position);
        onSelected(position);
    }

    @Override
    public void onUpdteCityList()
    {
        // Replaces the entry at the saved index with the picked address by inserting it and
        // removing the old entry, now one place later. Example: index 1 in [S, P] gives [S, N, P]
        // and then [S, N]. Bad JSON or a bad index drops the update silently.
        try {
            SaveData.getInstance().savePerpetualString("AddOrderShipperHopeFreight", "");
            SaveData.getInstance().saveBoolean("SelectAddressBoolean", false);//传值恢复正常

            int index = SaveData.getInstance().getInt("SelectAddressPosition");

            String selectionCityJson = SaveData.getInstance().getString("SelectionCityInfo", "");//获取地址信息

            JSONObject selectionCityObject = new JSONObject(selectionCityJson);

            SupplierSpecialCityInfoNew specialCityInfo = new SupplierSpecialCityInfoNew(selectionCityObject);

            supplierSpecialCityData.add(index, specialCityInfo);
            supplierSpecialCityData.remove(index + 1);
            supplierSpecialCityAdapter.notifyDataSetChanged();

            // The old distance is cleared before recomputing, so isSkipOrder cannot pass on a
            // stale mileage while the new request is pending.
            totalMileage = 0;
            saveCity();
            updateSumTotalMileage();

            addOrderCityName = supplierSpecialCityData.get(0).getCityName();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 保存起点、终点
     */
    void saveCity()
    {
        // Needs at least two entries. Nothing is saved until entry 1 has an address, and only
        // entries 0 and 1 are saved, so extra stops are not kept.
        SupplierSpecialCityInfoNew specialCityInfo1 = supplierSpecialCityData.get(1);
        if (specialCityInfo1.getAddressDetail().isEmpty())
        {
            return;
        }

        SaveData.getInstance().savaString("StartSelectionCityInfo", supplierSpecialCityData.get(0).toSelectionJson());
        SaveData.getInstance().savaString("EndSelectionCityInfo", specialCityInfo1.toSelectionJson());
    }

    /**
     * 城市信息改变 在去计算里程
     */
    private void updateSumTotalMileage()
    {
        // Example: [S with address, placeholder, E with address] gives addOrderCityData [S, E], a
        // charge count of 0 and a server mileage request. Three addressed stops give a count of 1.
        // With fewer than two, only the counters are reset and totalMileage keeps its value.
        addOrderCityData.clear();

        for (SupplierSpecialCityInfoNew cityInfo : supplierSpecialCityData) {
            if (!cityInfo.getAddressDetail().isEmpty())
            {
                addOrderCityData.add(cityInfo);

            }
        }
        SaveData.getInstance().saveInt("NewAddOrderChargeCount", 0);
        if (addOrderCityData.size() > 1) {
            addOrderCityName = addOrderCityData.get(0).getCityName();
            SaveData.getInstance().saveInt("NewAddOrderChargeCount", addOrderCityData.size()-2);
            sumTotalMileageMoneyHint();
            SaveData.getInstance().saveInt("PCZCKM", 0);
            getPresenter().serverTotalMileage(addOrderCityData);
        } else {
            SaveData.getInstance().saveInt("PCZCKM", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message, so synchronizationData cannot run after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * These presenter callbacks have no effect in this screen.
     */
    @Override
    public void onAvoidCost() {

    }

    @Override
    public void onSelectCarBack() {

    }

    @Override
    public void onSelectCarReset() {

    }

    @Override
    public void onShareSumOrderMoney(double money) {

    }

    @Override
    public void onShortestDistance() {

    }

    /**
     * Same path as onSelectionCarType: selPosition indexes supplierSpecialCarData.
     */
    @Override
    public void onSelectCarConfirm(SupplierSpecialCarInfo carInfo, int selPosition) {
        //滑动到对应位置
        mGalleryRecyclerView.setSelectPosition(selPosition);
        onSelected(selPosition);
    }

    /**
     * 初始化底部导航控制器
     */
    private void initMagicIndicator() {
        // getCount reads pickerData on each call, so pickerData must already be filled before this
        // runs.
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pickerData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#2b2b2b"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setText(pickerData.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title tap moves the pager and then moves the gallery and reselects the
                        // type through onSelectionCarType.
                        mViewPager.setCurrentItem(index);
                        //滑动到对应位置
                        onSelectionCarType(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolls move the indicator's line and title colours.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /*--------------------------------专车--回程车---------------------------*/
    private LinearLayout rgCarType;

    private void myPrice(){
        // This fragment is the dialog's listener, so the result comes back through
        // onSelectPayMoneyType.
        DialogUtils.getInstance().intoHopeFreight(getActivity(), 0, 0, this);
    }

    @Override
    public void onSelectPayMoneyType(String payCode, String payName, String payRemark, String financeProportionInfoID) {
        // Only financeProportionInfoID is used. A non-empty value is formatted into the return-car
        // price, and an empty one shows the marker text that onAddOrder saves as empty freight.
        hideKeyboard(getActivity());
        if (!financeProportionInfoID.isEmpty())
        {
            tvRightBackCar.setText(format(financeProportionInfoID));
        }
        else
            tvRightBackCar.setText("电议");
    }

    private static String ListToJsonString(List<SupplierSpecialCityInfoNew> templateList){
        // Serializes the whole stop list, placeholder entries included; onAddOrder saves the
        // result under SupplierSpecialCityDataList.
        Gson gson = new Gson();
        String jsonString = gson.toJson(templateList);
        return jsonString;
    }
}
