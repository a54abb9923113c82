/*
 * Runs the carpooling home screen: a snapping gallery of vehicle types sits above a list of route
 * stops, and the chosen type and the stops with real addresses together drive a mileage request,
 * then a price, then a discount lookup. The vehicle-type request in initData fills the shared type
 * list, and its success builds the gallery header and selects the first type. Each change to stops
 * or type goes through updateSumTotalMileage, which hides the old price and asks the presenter
 * again. The presenter answers in onSumTotalMileageMoney and showMoney reveals the price. Ordering
 * checks that state, and state is shared with other screens through static lists and many SaveData
 * keys.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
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
import com.talvara.qcgp.mvp.presenter.HomeSupplierSharingCarNewPresenter;
import com.talvara.qcgp.mvp.view.HomeSupplierSpecialCarViewNew;
import com.talvara.qcgp.ui.mall.MallMainActivity;
import com.talvara.qcgp.ui.supplier.CreateCarOrderActivity;
import com.talvara.qcgp.ui.supplier.OrderMoneyInfoActivity;
import com.talvara.qcgp.ui.supplier.OrderSharingCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the MVP view for its presenter, the selection listener of the gallery and the listener
 * of the car-type dialog. The three static lists are shared by every instance, and init swaps in
 * fresh ones each time it runs.
 */
public class HomeSupplierPC extends BaseMvpFragment<HomeSupplierSpecialCarViewNew, HomeSupplierSharingCarNewPresenter> implements GalleryRecyclerView.OnViewSelectedListener, HomeSupplierSpecialCarViewNew, SelectCarListener {
    RecyclerView mRecyclerView;
    GalleryRecyclerView mGalleryRecyclerView;
    HomeSupplierSpecialCityAdapterNew supplierSpecialCityAdapter;
    HomeSupplierSpecialCarAdapter supplierSpecialCarAdapter;
    List<Integer> RightMileageItems;
    List<Integer> LeftMileageItems;
    /**
     * Index of the last vehicle type (list size minus one), used by the arrows to wrap around;
     * with 5 types it is 4.
     */
    int carDataSize;
    /**
     * Vehicle type names, filled in order by initData; onInitCar replaces the list with the one
     * the presenter supplies.
     */
    List<String> pickerData;
    TextView carTypeTextView;
    TextView upCarType;

    TextView MoneyTextView, RightMoneyTextView, CostTextView, CostInfoTextView;
    TextView TotalMileageTextView;
    View sumMoneyLayout;
    TextView SkipLeftTextView, SkipRightTextView;
    View appointmentTextView,MyTextView,newAppointmentTextView;
    /**
     * Every stop shown in the city list, placeholders included; index 0 is the start and the index
     * matches the row position passed to item clicks.
     */
    static List<SupplierSpecialCityInfoNew> supplierSpecialCityData;
    /**
     * The stops from supplierSpecialCityData whose address detail is non-empty, rebuilt by
     * updateSumTotalMileage. Its size decides whether a price can be asked for, and whether an
     * order goes out as a special car (exactly 2) or carpooling.
     */
    static List<SupplierSpecialCityInfoNew> addOrderCityData;
    /**
     * Vehicle types behind the gallery. init hands this same instance to the gallery adapter, so
     * initData refills it in place rather than assigning a new list.
     */
    static List<SupplierSpecialCarInfo> supplierSpecialCarData;
    /**
     * Message 1 runs synchronizationData on the thread whose looper the handler was built on,
     * which is the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    synchronizationData();
                    break;
            }
        }
    };
    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }
    /**
     * Any pending message is removed first, so several calls within the delay leave only one sync
     * pending; two visibility changes 200 ms apart still give a single sync 500 ms after the
     * second.
     */
    private void sendHandlingSMSMessage(long millis) {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, millis);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            sendHandlingSMSMessage(500);
        } else {
            removeHandlingSMSMessage();
        }
    }
    @Override
    protected void initData() {
        HttpUtils.getInstance().httpBasicVehicleTypeInfoPC(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                JSONArray returnValue = response.optJSONArray("ReturnValue");
                // Both lists are cleared before filling so that a repeat request does not append
                // the same types twice.
                pickerData.clear();
                supplierSpecialCarData.clear();
                for (int i = 0, size = returnValue.length(); i < size; i++) {
                    JSONObject vehicleType = returnValue.optJSONObject(i);
                    pickerData.add(vehicleType.optString("VehicleTypeName"));
                    supplierSpecialCarData.add(new SupplierSpecialCarInfo(vehicleType));
                }
                // Computed after the loop so it matches the refilled list, for example 3 types
                // give 2.
                carDataSize = supplierSpecialCarData.size() - 1;
                addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(0).getVehicleTypeInfoCode();
                SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(0).getVehicleTypeName());
                addHeadView();
            }

            @Override
            public void onFailed(int what, String message) {

            }

            @Override
            public void onErr(int what, String message) {

            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.app_home_supplier_sharing_car_new_frament;
    }

    @Override
    protected void init() {
        supplierSpecialCarData = new ArrayList<>();
        pickerData = new ArrayList<>();
        addOrderCityData = new ArrayList<>();
        supplierSpecialCityData = new ArrayList<>();
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        supplierSpecialCarAdapter = new HomeSupplierSpecialCarAdapter(supplierSpecialCarData);
        supplierSpecialCityAdapter=new HomeSupplierSpecialCityAdapterNew("CARLOAD",supplierSpecialCityData);
        mRecyclerView.setAdapter(supplierSpecialCityAdapter);
        sumMoneyLayout = byId(R.id.sumMoneyLayout);
        sumMoneyLayout.setVisibility(View.GONE);
        CostTextView = (TextView) byId(R.id.CostTextView);
        TotalMileageTextView = (TextView) byId(R.id.TotalMileageTextView);
        CostInfoTextView = (TextView) setClick(R.id.CostInfoTextView);
        MoneyTextView = (TextView) setClick(R.id.MoneyTextView);
        RightMoneyTextView = (TextView) setClick(R.id.RightMoneyTextView);
        // Adds the strike-through flag to the existing paint flags, so the original price is shown
        // crossed out next to the discounted one.
        MoneyTextView.getPaint().setFlags(MoneyTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setClick(R.id.immediatelyTextView);
        appointmentTextView=byId(R.id.appointmentTextView);
        newAppointmentTextView=setClick(R.id.newAppointmentTextView);
        setClick(R.id.mallTextView);


        MyTextView= setClick(R.id.MyTextView);

        // The perpetual flag showMenuTypeSupplier picks the button set. When it is false, the new
        // appointment and My buttons show; when it is true, only the older appointment button
        // shows. initCityData reads the same flag to choose which end address key to load.
        if(!SaveData.getInstance().getPerpetualBoolean("showMenuTypeSupplier")){
            appointmentTextView.setVisibility(View.GONE);
            newAppointmentTextView.setVisibility(View.VISIBLE);

            MyTextView.setVisibility(View.VISIBLE);
        }else {
            appointmentTextView.setVisibility(View.VISIBLE);
            newAppointmentTextView.setVisibility(View.GONE);

            MyTextView.setVisibility(View.GONE);
        }

        // PCZCKM later holds the last mileage reported in onSumTotalMileageMoney, and starts at 0
        // until one arrives.
        SaveData.getInstance().saveInt("PCZCKM", 0);

    }

    /**
     * Appends a placeholder stop at index citySize, that is after the last existing stop, and
     * redraws through the adapter passed in from the click.
     */
    void addCityInfo(BaseQuickAdapter adapter) {
        int citySize = supplierSpecialCityData.size();
        // A stop is added only while HttpUrl.canAddCity allows it. It goes at the end as an
        // unloading placeholder.
        if (HttpUrl.canAddCity(citySize)) {
            supplierSpecialCityAdapter.addData(citySize, new SupplierSpecialCityInfoNew("输入卸货信息"));
            adapter.notifyDataSetChanged();
        }
    }
    void initSpecialSpec() {
    }
    @Override
    protected void baseClick(View v) {
        switch (v.getId()) {

            case R.id.SkipLeftTextView:
                // With no vehicle types loaded there is nothing to move to, so the click retries
                // the type request instead.
                if (supplierSpecialCarData.size() <= 0) {
                    initData();
                    return;
                }
                // At the first type the left arrow wraps to the last: with 5 types, position 0
                // jumps to 4 and onSelected(4) runs, because setSelectPosition alone does not
                // update the selection state.
                if (selecterCarTypePosition == 0) {
                    mGalleryRecyclerView.setSelectPosition(carDataSize);
                    onSelected(carDataSize);
                } else {
                    mGalleryRecyclerView.scrollToPosition(-1);
                }
                break;
            case R.id.MyTextView:
                // Sends a broadcast with the action ShowShipperMyBroadcast; any receiver
                // registered for that action handles it.
                Intent in = new Intent();
                in.setAction("ShowShipperMyBroadcast");
                getActivity().sendBroadcast(in);

                break;
            case R.id.SkipRightTextView:
                if (supplierSpecialCarData.size() <= 0) {
                    initData();
                    return;
                }
                // At the last type the right arrow wraps back to position 0, mirroring the left
                // arrow.
                if (selecterCarTypePosition == carDataSize) {
                    mGalleryRecyclerView.setSelectPosition(0);
                    onSelected(0);
                } else {
                    mGalleryRecyclerView.scrollToPosition(1);
                }
                break;
            case R.id.upCarType:
                initSelectCarType();
                break;
            case R.id.immediatelyTextView:
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    if (isSkipOrder()) {
                        getPresenter().onNowTheCar();
                    }
                }
                break;
            case R.id.appointmentTextView:
            case R.id.newAppointmentTextView:
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    if (isSkipOrder()) {
                        getPresenter().onReserveTheCar();
                    }
                }
                break;
            case R.id.mallTextView:
                startActivity(MallMainActivity.class);
                break;
            case R.id.CostInfoTextView:
                // The cost detail screen opens only when sumMoneyInfoData finds both mileage and
                // price non-zero for the AvoidCost route. That call also writes the order fields
                // to SaveData before the screen starts.
                if (sumMoneyInfoData(  "AvoidCost")) {
                    startActivity(OrderMoneyInfoActivity.class);
                }
                break;
        }

    }

    /**
     * Gates both order buttons: login, at least two stops with addresses, a positive price, and a
     * visible price block. Failing the stop or price check also restarts the mileage request, so a
     * later tap can succeed.
     */
    private boolean isSkipOrder() {
        if (!SkipActivity.getInstance().isLogin(getActivity())) {
            return false;
        }
        if (addOrderCityData.size() < 2) {
            ToastUtils.showShortHintToast("请您选择发货'起点'或'目的地'地点");
            updateSumTotalMileage();
            return false;
        }
        if (costLeftMoney <= 0) {
            ToastUtils.showShortHintToast("正在计算价格,请稍等");
            updateSumTotalMileage();
            return false;
        }
        // The price block only becomes visible when the discount lookup in showMoney succeeds, so
        // ordering stays blocked until that request returns.
        return sumMoneyLayout.getVisibility() != View.GONE;
    }

    /**
     * UpdateSharingCarNewFrament works as a one-shot flag: it is reset to false before the
     * rebuild, so each time it is set the list is rebuilt once.
     */
    private void synchronizationData() {
        if (SaveData.getInstance().getBoolean("UpdateSharingCarNewFrament")) {
            SaveData.getInstance().saveBoolean("UpdateSharingCarNewFrament", false);
            initCityData();
            supplierSpecialCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list as exactly two entries, start then end, so any extra stops are dropped.
     * The end key depends on the menu flag and the car type tab, whose default is ShipperTC. A tab
     * other than TC, CJ or SJ leaves the end empty, which gives a placeholder.
     */
    private void initCityData() {

        supplierSpecialCityData.clear();
        String startCityString = SaveData.getInstance().getString("SelectionCityInfoStart", "");
        String endCityString = "";
        String carType = SaveData.getInstance().getString("ShipperTabBarCarType","ShipperTC");
        if(!SaveData.getInstance().getPerpetualBoolean("showMenuTypeSupplier")){
            endCityString = SaveData.getInstance().getString("SelectionCityInfoEnd", "");
        }else {
            if("ShipperTC".equals(carType)){
                endCityString = SaveData.getInstance().getString("SelectionCityInfoEndTC", "");
            }else if("ShipperCJ".equals(carType)){
                endCityString = SaveData.getInstance().getString("SelectionCityInfoEndCJ", "");
            }else if("ShipperSJ".equals(carType)){
                endCityString = SaveData.getInstance().getString("SelectionCityInfoEndSJ", "");
            }
        }
        // An empty stored string gives a placeholder entry. Otherwise the JSON is parsed with
        // Gson, and the start city's name becomes the city sent with the price requests.
        if (startCityString.isEmpty()) {
            supplierSpecialCityData.add(new SupplierSpecialCityInfoNew("输入装货信息"));
        } else {

            SupplierSpecialCityInfoNew cityInfo = GsonUtils.JsonToObject(startCityString, SupplierSpecialCityInfoNew.class);
            supplierSpecialCityData.add(cityInfo);
            addOrderCityName = cityInfo.getCityName();
        }
        if (endCityString.isEmpty()) {
            supplierSpecialCityData.add(new SupplierSpecialCityInfoNew("输入卸货信息"));
        } else {

            SupplierSpecialCityInfoNew cityInfo = GsonUtils.JsonToObject(endCityString, SupplierSpecialCityInfoNew.class);
            supplierSpecialCityData.add(cityInfo);
        }
        // Recomputes from the rebuilt list, which also clears any price that belonged to the old
        // stops.
        updateSumTotalMileage();



    }

    /**
     * Inflates the gallery header, wires its arrows and car type button to baseListener so their
     * clicks reach baseClick, and attaches a PagerSnapHelper so a fling settles on one vehicle
     * type. It then adds the header to the city adapter and selects the first type.
     */
    private void addHeadView() {
        initCityData();
        View mViewHead = LayoutInflater.from(getActivity()).inflate(R.layout.home_supplier_car_frament_head, null);

        mGalleryRecyclerView = (GalleryRecyclerView) mViewHead.findViewById(R.id.mGalleryRecyclerView);

        SkipLeftTextView = (TextView) mViewHead.findViewById(R.id.SkipLeftTextView);

        SkipRightTextView = (TextView) mViewHead.findViewById(R.id.SkipRightTextView);
        carTypeTextView = (TextView) mViewHead.findViewById(R.id.carTypeTextView);
        upCarType = (TextView) mViewHead.findViewById(R.id.upCarType);
        upCarType.setOnClickListener(baseListener);
        TextView openSpecialSpecItemsTextView = (TextView) mViewHead.findViewById(R.id.openSpecialSpecItemsTextView);
        SkipLeftTextView.setOnClickListener(baseListener);
        SkipRightTextView.setOnClickListener(baseListener);

        openSpecialSpecItemsTextView.setOnClickListener(baseListener);

        mGalleryRecyclerView.setAdapter(supplierSpecialCarAdapter);
        //设置监听器
        mGalleryRecyclerView.setOnViewSelectedListener(this);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mGalleryRecyclerView);
        supplierSpecialCityAdapter.addHeaderView(mViewHead);
        supplierSpecialCityAdapter.notifyDataSetChanged();
        supplierSpecialCarAdapter.notifyDataSetChanged();
        supplierSpecialCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object bean) {
                switch (view.getId()) {
                    case R.id.CityItemLayout:
                        // The tapped row index is stored so that onUpdteCityList can put the
                        // address picked on the map back into the same row.
                        SaveData.getInstance().saveBoolean("SelectionCityInfoSharingCarBoolean", true);
                        SaveData.getInstance().saveInt("SelectAddressPosition", position);


                        SupplierSpecialCityInfoNew cityInfo = supplierSpecialCityData.get(position);
                        String latitude = "";
                        String longitude = "";
                        // A placeholder has no address yet, so the map opens at the last stored
                        // map position, falling back to fixed coordinates when none was stored; a
                        // real stop opens at its own coordinates.
                        if (cityInfo.getAddressDetail().isEmpty()) {
                            latitude = SaveData.getInstance().getString("aMapLatitude", "39.90865");
                            longitude = SaveData.getInstance().getString("aMapLongitude", "116.39751");
                        } else {
                            latitude = cityInfo.getLatitude() + "";
                            longitude = cityInfo.getLongitude() + "";
                        }


                        SaveData.getInstance().savaString("SelectionMapLatitude", latitude);
                        SaveData.getInstance().savaString("SelectionMapLongitude", longitude);
                        SaveData.getInstance().savaString("SelectionCityContactName", cityInfo.getContactName());
                        SaveData.getInstance().savaString("SelectionCityMobilePhone", cityInfo.getMobilePhone());
                        SaveData.getInstance().savaString("SelectionCityAddressDetail2", cityInfo.getAddressDetail2());
                        //地址选择
                        SkipActivity.getInstance().skipAMapSelectAddress(getActivity());
                        break;
                    case R.id.SpecialCarAdd:
                        addCityInfo(adapter);
                        break;
                    case R.id.SpecialCarDel:
                        // Deleting a stop persists the remaining start and end and restarts the
                        // mileage request without the removed stop.
                        supplierSpecialCityAdapter.remove(position);
                        adapter.notifyDataSetChanged();
                        saveCity();
                        updateSumTotalMileage();
                        break;
                }
            }
        });
        // Runs only after carTypeTextView exists, because onSelected writes the title into it.
        onSelected(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter hears of the resume first, then clearData applies any pending request to
        // reset the destination.
        getPresenter().onResume();
        clearData();
    }

    /**
     * Price of the AvoidCost route; 0 means not yet known. updateSumTotalMileage and
     * sumTotalMileageMoneyHint reset it, and a resultType 1 reply in onSumTotalMileageMoney sets
     * it.
     */
    private double costLeftMoney = 0;
    /**
     * Checked only for the ShortestDistance route in sumMoneyInfoData.
     */
    private double costRightMoney = 0;

    private void clearData() {
        // COSClearSharing is a one-shot perpetual flag: it is reset before the clearing runs, so
        // the destination is cleared once per request.
        if (SaveData.getInstance().getPerpetualBoolean("COSClearSharing")) {
            SaveData.getInstance().savePerpetualBoolean("COSClearSharing", false);
            // The end addresses of both menu modes and all three car-type tabs are cleared, so
            // initCityData rebuilds an empty destination.
            SaveData.getInstance().savaString("EndSelectionCityInfo", "");
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
            costLeftMoney = 0;
            costRightMoney = 0;

            addOrderCityData.clear();
            SaveData.getInstance().savaString("SelectionCityInfoEndTC", "");
            SaveData.getInstance().savaString("SelectionCityInfoEndCJ", "");
            SaveData.getInstance().savaString("SelectionCityInfoEndSJ", "");

            initCityData();
            supplierSpecialCityAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Gallery index of the chosen type. The arrows compare it with 0 and carDataSize to wrap, and
     * onAddOrder reads the type name at this index.
     */
    private int selecterCarTypePosition;


    @Override
    public void onSelected(View view, int position) {

        onSelected(position);
    }

    /**
     * Records the index, then hides the old price, switches the vehicle code and car length, and
     * restarts the mileage request for the new type. It marks only the types whose code matches as
     * selected and rebuilds the title from their selected special specs. The whole body is inside
     * one try block, so an exception skips every step after it.
     */
    public void onSelected(int i) {
        selecterCarTypePosition = i;

        try {
            // Runs while the old vehicle code is still set, so the price shown for the previous
            // type is hidden before the new request starts.
            sumTotalMileageMoneyHint();
            addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(i).getVehicleTypeInfoCode();
            carLength = supplierSpecialCarData.get(i).getCarLength();
            updateSumTotalMileage();
            // The spec info is cleared first, so if no type matches the code both keys stay empty.
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfo", "");
            SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoName", "");
            for (SupplierSpecialCarInfo pc:supplierSpecialCarData){

                if(addOrderVehicleTypeInfoCode.equals(pc.getVehicleTypeInfoCode())){
                    pc.setSelect(true);
                    // The names are joined with a leading slash and the codes with a trailing
                    // ampersand. Example: type T with selected specs A and B gives "/A/B", then
                    // substring(1) gives "A/B" and the title "T，A/B"; codes a and b give "a&b&".
                    StringBuilder longTitlePu = new StringBuilder();
                    StringBuilder longTitlePuCode=new StringBuilder();
                    for (SupplierSpecialCarInfo.SpecialSpecItemsBean info:pc.getSpecialSpecItems()){
                        if(info.isSelect()){
                            longTitlePu.append("/");
                            longTitlePu.append(info.getSpecialSpecName());
                            longTitlePuCode.append(info.getSpecialSpec());
                            longTitlePuCode.append("&");
                        }
                    }
                    SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfo", longTitlePuCode.toString());
                    String longTitle = longTitlePu.toString();
                    if (longTitle.isEmpty()){
                        carTypeTextView.setText(pc.getVehicleTypeName());
                    }else {
                        int length = longTitle.length();
                        carTypeTextView.setText(pc.getVehicleTypeName()+"，"+longTitle.substring(1, length));
                    }
                    SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoName", carTypeTextView.getText().toString());
                }else {
                    pc.setSelect(false);
                }
            }



            SaveData.getInstance().savaString("ShareCarLength", supplierSpecialCarData.get(i).getLoadLength());
            SaveData.getInstance().saveInt("UpdateSupplierSpecialCarPosition", i);
            SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(i).getVehicleTypeName());
        } catch (Exception e) {

        }
    }

    /**
     * Only acts when at least two addressed stops exist: it zeroes the price and hides the price
     * block so no stale figure stays on screen while a new one is computed.
     */
    private void sumTotalMileageMoneyHint() {
        if (addOrderCityData.size() > 1) {
            costLeftMoney = 0;
            sumMoneyLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Mileage of the AvoidCost route, shown with the kilometre suffix. 0 means not yet known,
     * which makes sumMoneyInfoData refuse that route.
     */
    private int leftTotalMileage = 0;
    private int rightTotalMileage = 0;
    private String addOrderVehicleTypeInfoCode = "";
    /**
     * No code in this class changes this value, so onAddOrder always checks the AvoidCost route.
     */
    private String addOrderRouteCategory = "AvoidCost";
    /**
     * City of the first addressed stop, sent with the price request and the discount lookup.
     */
    private String addOrderCityName = "";

    @Override
    public void onServerTotalMileage(int MileageM) {

    }

    @Override
    public void onSumTotalMileageMoney(int position, int resultType, double mileageOrAmount, int toll, List<Integer> mileageItems) {
        // mileageOrAmount is read two ways, depending on resultType. When resultType is 13, it holds
        // a mileage: it is cut to an int (12.8 becomes 12), stored and shown, and it starts the
        // price request. When resultType is 1, it holds the price, which goes on to the discount
        // lookup.
        if (13 == resultType) {
            this.leftTotalMileage = (int) mileageOrAmount;
            SaveData.getInstance().saveInt("PCZCKM", this.leftTotalMileage);

            supplierSpecialCityAdapter.notifyDataSetChanged();
            TotalMileageTextView.setText(leftTotalMileage + "公里");
            // The stop count goes along with the mileage; for example, start, end and one extra
            // stop send 3.
            getPresenter().sumOrderMoney(addOrderCityName, addOrderVehicleTypeInfoCode, leftTotalMileage, addOrderCityData.size());
        } else if (1 == resultType) {
            costLeftMoney = mileageOrAmount;
            showMoney(mileageOrAmount);
        }


    }

    /**
     * InsuredAmountOrder is cleared, then the discount is looked up for carpooling with the
     * current city, vehicle code and price. On success the new, old and discount amounts fill the
     * price block and the block becomes visible, which is the last condition isSkipOrder waits
     * for. On failure or error the block stays hidden.
     */
    void showMoney(final double money) {
        SaveData.getInstance().savaString("InsuredAmountOrder", "");
        HttpUtils.getInstance().httpShipOrderGetAvailableDiscountInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                JSONObject returnValue = response.optJSONObject("ReturnValue");

                TotalMileageTextView.setText(leftTotalMileage + "公里");
                String OrderNewAmount = format(returnValue.optString("OrderNewAmount"));
                String OrderOldAmount = format(returnValue.optString("OrderOldAmount"));
                String DiscountAmount = format(returnValue.optString("DiscountAmount"));
                CostTextView.setText(OrderNewAmount);
                MoneyTextView.setText("¥" + OrderOldAmount);
                RightMoneyTextView.setText(DiscountAmount);
                sumMoneyLayout.setVisibility(View.VISIBLE);
                // The collection amount is stored from the old amount read as a double, while the
                // on-screen texts use the string values.
                SaveData.getInstance().savePerpetualString("AddOrderCollectionAmount", format(returnValue.optDouble("OrderOldAmount")));




            }

            @Override
            public void onFailed(int what, String message) {

            }

            @Override
            public void onErr(int what, String message) {

            }
        }, getActivity(), "Carpooling", addOrderCityName, addOrderVehicleTypeInfoCode, money);
    }

    @Override
    public void onShortestDistance() {

    }

    @Override
    public void onMoneyBlockShow(double specialCarTotalAmount, double turningBackCarTotalAmount) {

    }

    @Override
    public void onAvoidCost() {

    }

    @Override
    public void onAddOrder(int orderMode, String ReserveTime) {

        // The category starts as Carpooling and is overwritten with SpecialCar below when there
        // are exactly two stops.
        SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", "Carpooling");
        SaveData.getInstance().savePerpetualString("AddOrderReserveTime", ReserveTime);
        SaveData.getInstance().savePerpetualString("AddOrderRouteCategory", addOrderRouteCategory);
        SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(selecterCarTypePosition).getVehicleTypeName());
        // When mileage or price is not ready yet, the branch below shows a toast and restarts the
        // mileage request instead of opening an order screen.
        if (sumMoneyInfoData(  addOrderRouteCategory)) {
            //订单生成
            DataUtils.supplierSpecialCityData = addOrderCityData;
            // The price texts are saved exactly as shown, so the old amount keeps its ¥ prefix.
            SaveData.getInstance().savaString("HintOrderOldAmount", MoneyTextView.getText().toString().trim());
            SaveData.getInstance().savaString("HintDiscountAmount", RightMoneyTextView.getText().toString().trim());
            SaveData.getInstance().savaString("HintOrderNewAmount", CostTextView.getText().toString().trim());
            if (DataUtils.supplierSpecialCityData.size() == 2) {
                SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", "SpecialCar");
                SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "SpecialCar");
                // The HttpUrl list is cleared before the two stops are converted into it, so stops
                // from an earlier order do not remain.
                HttpUrl.supplierSpecialCityData.clear();
                for (SupplierSpecialCityInfoNew cityInfo : DataUtils.supplierSpecialCityData) {
                    HttpUrl.supplierSpecialCityData.add(new SupplierSpecialCityInfo(cityInfo));
                }
                startActivity(CreateCarOrderActivity.class);
            } else {
                SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "Carpooling");
                startActivity(OrderSharingCarActivity.class);
            }
        } else {
            ToastUtils.showShortHintToast("正在计算价格中,请稍等");
            updateSumTotalMileage();

        }
    }

    /**
     * ChargeCount counts the stops beyond start and end: 4 addressed stops give 2 and Carpooling,
     * 2 give 0 and SpecialCar, and 1 gives -1, which also counts as Carpooling. It then rebuilds
     * the spec strings and title for the current type as onSelected does and writes the order
     * fields, clearing goods value, extra cost and transport type. It returns true only when the
     * route's mileage and price are both non-zero; any other category returns false.
     */
    public boolean sumMoneyInfoData(  String RouteCategory) {
        int ChargeCount = addOrderCityData.size() - 2;
        if (ChargeCount == 0) {
            SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "SpecialCar");
        } else {
            SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "Carpooling");
        }
        for (SupplierSpecialCarInfo pc:supplierSpecialCarData){

            if(addOrderVehicleTypeInfoCode.equals(pc.getVehicleTypeInfoCode())){


                StringBuilder longTitlePu = new StringBuilder();
                StringBuilder longTitlePuCode=new StringBuilder();
                for (SupplierSpecialCarInfo.SpecialSpecItemsBean info:pc.getSpecialSpecItems()){
                    if(info.isSelect()){
                        longTitlePu.append("/");
                        longTitlePu.append(info.getSpecialSpecName());
                        longTitlePuCode.append(info.getSpecialSpec());
                        longTitlePuCode.append("&");
                    }
                }
                SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfo", longTitlePuCode.toString());
                String longTitle = longTitlePu.toString();
                if (longTitle.isEmpty()){
                    carTypeTextView.setText(pc.getVehicleTypeName());
                }else {
                    int length = longTitle.length();
                    carTypeTextView.setText(pc.getVehicleTypeName()+"，"+longTitle.substring(1, length));

                }
                SaveData.getInstance().savePerpetualString("addOrderSpecialSpecInfoName", carTypeTextView.getText().toString());
            }
        }
        SaveData.getInstance().savePerpetualInt("CostChargeCount", ChargeCount);
        SaveData.getInstance().savePerpetualString("AddOrderCityName", addOrderCityName);
        SaveData.getInstance().savePerpetualString("AddOrderVehicleTypeInfoCode", addOrderVehicleTypeInfoCode);
        SaveData.getInstance().savePerpetualInt("LeftAddOrderTotalMileage", leftTotalMileage);
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "");
        SaveData.getInstance().savePerpetualString("AddOrderExtraCostCode", "");
        SaveData.getInstance().savePerpetualString("AddSafeTransportType", "");





        if ("AvoidCost".equals(RouteCategory)) {
            if (leftTotalMileage != 0 && costLeftMoney != 0) {
                return true;
            }

        } else if ("ShortestDistance".equals(RouteCategory)) {
            if (rightTotalMileage != 0 && costRightMoney != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void onInitCar(List<SupplierSpecialCarInfo> supplierSpecialCarData, List<String> vehicleTypeNames) {
        this.pickerData = vehicleTypeNames;
        HomeSupplierPC.supplierSpecialCarData = supplierSpecialCarData;
        supplierSpecialCarAdapter.addData(supplierSpecialCarData);
        supplierSpecialCarAdapter.notifyDataSetChanged();
        carDataSize = supplierSpecialCarData.size() - 1;
        addOrderVehicleTypeInfoCode = supplierSpecialCarData.get(0).getVehicleTypeInfoCode();

        SaveData.getInstance().savaString("VehicleTypeInfoName", supplierSpecialCarData.get(0).getVehicleTypeName());
    }

    @Override
    public void onSelectionCarType(int position) {
        mGalleryRecyclerView.setSelectPosition(position);
        onSelected(position);
    }

    @Override
    public HomeSupplierSpecialCarViewNew createView() {
        return this;
    }

    @Override
    public HomeSupplierSharingCarNewPresenter createPresenter() {
        return new HomeSupplierSharingCarNewPresenter(getActivity());
    }

    @Override
    public void onUpdteCityList() {


        try {
            SaveData.getInstance().saveBoolean("SelectAddressBoolean", false);
            int position = SaveData.getInstance().getInt("SelectAddressPosition");
            String selectionCityInfo = SaveData.getInstance().getString("SelectionCityInfo", "");
            JSONObject jsonObject = new JSONObject(selectionCityInfo);
            SupplierSpecialCityInfoNew cityInfo = new SupplierSpecialCityInfoNew(jsonObject);

            // Replace the entry at the selected position with the newly chosen address
            supplierSpecialCityData.add(position, cityInfo);
            supplierSpecialCityData.remove(position + 1);
            supplierSpecialCityAdapter.notifyDataSetChanged();


            leftTotalMileage = 0;
            rightTotalMileage = 0;
            saveCity();
            updateSumTotalMileage();
            // Taken from the first row even when it is still a placeholder, unlike
            // updateSumTotalMileage, which uses the first addressed stop.
            addOrderCityName = supplierSpecialCityData.get(0).getCityName();


            SaveData.getInstance().savaString("amppla", cityInfo.getLatitude() + "");
            SaveData.getInstance().savaString("ampplo", cityInfo.getLongitude() + "");
            SaveData.getInstance().savaString("amppadd", cityInfo.getAddressDetail());


        } catch (Exception e) {


        }


    }

    /**
     * Persists only when the second row has an address, storing index 0 as the start and index 1
     * as the end; rows after index 1 are not persisted.
     */
    void saveCity() {
        SupplierSpecialCityInfoNew supplierSpecialCityInfoNew = supplierSpecialCityData.get(1);
        if (supplierSpecialCityInfoNew.getAddressDetail().isEmpty()) {
            return;
        }
        SaveData.getInstance().savaString("StartSelectionCityInfo", supplierSpecialCityData.get(0).toSelectionJson());
        SaveData.getInstance().savaString("EndSelectionCityInfo", supplierSpecialCityInfoNew.toSelectionJson());
    }

    /**
     * Taken from the chosen vehicle type and passed with the stops to the mileage request.
     */
    double carLength;

    /**
     * Every change to stops or vehicle type passes through here. It keeps only the stops with
     * addresses, zeroes the price, hides the price block and stores the extra-stop count; 3
     * addressed stops store 1. The mileage request goes out only with two or more stops; with
     * fewer, only the reset happens.
     */
    private void updateSumTotalMileage() {
        addOrderCityData.clear();
        for (SupplierSpecialCityInfoNew cityInfo : supplierSpecialCityData) {
            if (!cityInfo.getAddressDetail().isEmpty()) {
                addOrderCityData.add(cityInfo);
            }
        }
        costLeftMoney = 0;
        sumMoneyLayout.setVisibility(View.GONE);
        SaveData.getInstance().saveInt("NewAddOrderChargeCount", 0);
        if (addOrderCityData.size() > 1) {
            addOrderCityName = addOrderCityData.get(0).getCityName();
            SaveData.getInstance().saveInt("NewAddOrderChargeCount", addOrderCityData.size() - 2);
            sumTotalMileageMoneyHint();
            SaveData.getInstance().saveInt("PCZCKM", 0);

            getPresenter().sumTotalMileage(addOrderCityData, carLength);
        }

        supplierSpecialCityAdapter.notifyDataSetChanged();

    }

    @Override
    public void onShareSumOrderMoney(double money) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending sync, so synchronizationData cannot run on a fragment that has been
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSelectCarConfirm(SupplierSpecialCarInfo specialCarInfo, int position) {
        mGalleryRecyclerView.setSelectPosition(position);
        onSelected(position);
    }

    @Override
    public void onSelectCarBack() {

    }
    private void initSelectCarType() {
        // Marks only the type with the current code as selected so that the dialog opens on it;
        // this fragment is the listener, so a confirmation arrives in onSelectCarConfirm.
        for(SupplierSpecialCarInfo pc:supplierSpecialCarData){
            if(addOrderVehicleTypeInfoCode.equals(pc.getVehicleTypeInfoCode())){
                pc.setSelect(true);
            }else {
                pc.setSelect(false);
            }
        }
        DialogUtils.getInstance().selectCarType(true, getActivity(),supplierSpecialCarData, this);
    }

    @Override
    public void onSelectCarReset() {

    }
}
