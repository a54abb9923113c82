/*
 * Builds a route from up to three origin areas, up to three destination areas and optional vehicle
 * length and type filters, then submits them. Areas come from a province, city and district
 * drill-down grid (provinceCityType tracks the level), from a recent-history grid or from a
 * nearby-area grid. Each pick rebuilds the full code list for the side named by isStateCity and
 * sends it through getChooseAddress. Replies come back to onSucceed keyed by request number; a
 * 2653 reply rebuilds that side's list with a trailing START_ADDRESS_SEL placeholder. Vehicle
 * choices stay in their adapters until the confirm button copies them into carLongArr and
 * carTypeArr, which addressData submits with the pipe-joined area codes.
 */
package com.talvara.qcgp.ui.driver.home.path;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.ProvinceCityBgPinkAdapter;
import com.talvara.qcgp.adapter.ProvinceCitySelectedAdapter;
import com.talvara.qcgp.adapter.RimCityAdapter;
import com.talvara.qcgp.entity.ProvinceCityBean;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加路线
 */
public class AddRunPathFragment extends BaseMvpActivity implements ResultListener {

    /**
     * Origin chips shown in the start grids: the areas from the last address reply, plus a
     * trailing placeholder with code START_ADDRESS_SEL while there are fewer than three; tapping
     * the placeholder opens the area picker.
     */
    private List<SupplierSpecialCarInfo> pcSelectedData;
    /**
     * Shared by startPathRecyclerView and startPathRecyclerView2, so both grids show this one list
     * and clicks from either reach the listener set in initProvinceCitySelected.
     */
    private ProvinceCitySelectedAdapter pcSelectedAdapter;

    /**
     * Destination counterpart of pcSelectedData, following the same placeholder rule.
     */
    private List<SupplierSpecialCarInfo> pcSelectedEndData;
    private ProvinceCitySelectedAdapter pcSelectedEndAdapter;

    private RecyclerView rvNationwide; //全国
    /**
     * Reassigned to each parsed province, city or district list, so it stays the same list the
     * adapter currently shows and later clear calls act on that list.
     */
    private List<ProvinceCityBean> provinceCityData;
    private ProvinceCityBgPinkAdapter provinceCityAddressAdapter;

    private RecyclerView rvHistoricalArea;//历史行政区
    /**
     * Reassigned to each parsed history list in the same way as provinceCityData.
     */
    private List<ProvinceCityBean> historyCityData;
    private ProvinceCityBgPinkAdapter historyCityAdapter;

    private TextView tvStartPathAddress;//出发地址
    private TextView tvEndPathAddress;//目的地址
    private RecyclerView startPathRecyclerView;//出发地
    private RecyclerView endPathRecyclerView;//目的地

    private LinearLayout llCity;
    private TextView tvBackUp,tvCurrentCity;
    /**
     * Province chosen at level 1, kept so tvBackUp can reload that province's cities when leaving
     * level 3.
     */
    private String provinceCode;
    /**
     * Decides how a tap in rvNationwide is handled. It is reset to 1 whenever an area is committed
     * or the picker is reopened.
     */
    private int provinceCityType = 1; //1 省份、2市、3区县
    private TextView tvSelectorCarType;
    private RelativeLayout rlCarLong;
    private RecyclerView rvCarLong, rvCarType;

    private List<SupplierSpecialCarInfo> carLongData;
    private List<SupplierSpecialCarInfo> carTypeData;
    private CarLongTypeSelAdapter carLongSelAdapter, carTypeSelAdapter;

    /**
     * Rebuilt on each address reply from the CustomCode of every AddressList entry.
     */
    private JSONArray pcSelectedAddressArray;
    /**
     * Null until tvCarLongOk runs carTypeLongData; after that they hold the codes of the selected
     * entries.
     */
    private JSONArray carLongArr, carTypeArr; //车长、车型选择数组信息

    private RelativeLayout rlRimLayout, rlRimEndLayout;
    private RecyclerView rvRimLayout,rvRimEndLayout;
    /**
     * Nearby areas from the last address reply for each side; their panels are shown only when the
     * reply's AroundList is non-empty.
     */
    private List<SupplierSpecialCarInfo> rimCityData,rimEndCityData;
    private RimCityAdapter rimCityAdapter, rimCityEndAdapter;

    /**
     * Set by every entry point into area selection before any request goes out.
     * refreshSelAddressData and jsonSelStartAddressData read it to pick the list to update, so a
     * reply is applied to whichever side is current when it arrives.
     */
    private boolean isStateCity;//用来判断当前添加的是出发地还是目的地

    /**
     * Headers toggled by the placeholder taps in the two selected-list listeners, so only the side
     * being edited shows above the picker.
     */
    private View llStartPathAddress,llEndPathAddress;
    private TextView tvStartPathAddress2,tvEndPathAddress2;
    private RecyclerView startPathRecyclerView2, endPathRecyclerView2;


    @Override
    protected int initLayout() {
        return R.layout.driver_add_new_path;
    }

    /**
     * Binds the views and gives each grid a four-column GridLayoutManager over an empty list; HTTP
     * replies fill the lists later, and item listeners are attached in initData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        tvStartPathAddress = byId(R.id.tvStartPathAddress);
        tvEndPathAddress = byId(R.id.tvEndPathAddress);
        startPathRecyclerView = byId(R.id.startPathRecyclerView);
        pcSelectedData = new ArrayList<>();
        pcSelectedAdapter = new ProvinceCitySelectedAdapter(pcSelectedData);
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        startPathRecyclerView.setLayoutManager(manager);
        startPathRecyclerView.setAdapter(pcSelectedAdapter);

        endPathRecyclerView = byId(R.id.endPathRecyclerView);
        pcSelectedEndData = new ArrayList<>();
        pcSelectedEndAdapter = new ProvinceCitySelectedAdapter(pcSelectedEndData);
        final GridLayoutManager managerEnd = new GridLayoutManager(this, 4);
        endPathRecyclerView.setLayoutManager(managerEnd);
        endPathRecyclerView.setAdapter(pcSelectedEndAdapter);

        rvHistoricalArea = byId(R.id.rvHistoricalArea);
        rvNationwide = byId(R.id.rvNationwide);
        provinceCityData = new ArrayList<>();
        provinceCityAddressAdapter = new ProvinceCityBgPinkAdapter(provinceCityData);
        final GridLayoutManager managerP = new GridLayoutManager(this, 4);
        rvNationwide.setLayoutManager(managerP);
        rvNationwide.setAdapter(provinceCityAddressAdapter);

        historyCityData = new ArrayList<>();
        historyCityAdapter = new ProvinceCityBgPinkAdapter(historyCityData);
        final GridLayoutManager managerHistory = new GridLayoutManager(this, 4);
        rvHistoricalArea.setLayoutManager(managerHistory);
        rvHistoricalArea.setAdapter(historyCityAdapter);

        setClick(R.id.tvSelStartAddress);
        setClick(R.id.tvSelEndAddress);
        setClick(R.id.tvCarLongOk);
        setClick(R.id.tvOkPath);
        setClick(R.id.tvCarLongReset);
        setClick(R.id.exitImageButton);
        // setClick registers onClick and also returns the view, so these four are kept for later
        // visibility and text changes.
        tvBackUp = setClick(R.id.tvBackUp);
        llCity = setClick(R.id.llCity);
        tvSelectorCarType = setClick(R.id.tvSelectorCarType);
        rlCarLong = setClick(R.id.rlCarLong);
        rvCarLong = byId(R.id.rvCarLong);
        rvCarType = byId(R.id.rvCarType);

        carLongData = new ArrayList<>();
        // The second argument tells the shared CarLongTypeSelAdapter class which grid it serves:
        // empty for lengths, CAR_TYPE for types.
        carLongSelAdapter = new CarLongTypeSelAdapter(carLongData, "");
        final GridLayoutManager managerCarLong = new GridLayoutManager(this, 4);
        rvCarLong.setLayoutManager(managerCarLong);
        rvCarLong.setAdapter(carLongSelAdapter);

        carTypeData = new ArrayList<>();
        carTypeSelAdapter = new CarLongTypeSelAdapter(carTypeData, "CAR_TYPE");
        final GridLayoutManager managerCarType = new GridLayoutManager(this, 4);
        rvCarType.setLayoutManager(managerCarType);
        rvCarType.setAdapter(carTypeSelAdapter);
        tvCurrentCity = byId(R.id.tvCurrentCity);

        rlRimLayout = byId(R.id.rlRimLayout);
        rvRimLayout = byId(R.id.rvRimLayout);
        rimCityData = new ArrayList<>();
        rimCityAdapter = new RimCityAdapter(rimCityData);
        final GridLayoutManager managerRimCity = new GridLayoutManager(this, 4);
        rvRimLayout.setLayoutManager(managerRimCity);
        rvRimLayout.setAdapter(rimCityAdapter);

        rlRimEndLayout = byId(R.id.rlRimEndLayout);
        rvRimEndLayout = byId(R.id.rvRimEndLayout);
        rimEndCityData = new ArrayList<>();
        rimCityEndAdapter = new RimCityAdapter(rimEndCityData);
        final GridLayoutManager managerRimEndCity = new GridLayoutManager(this, 4);
        rvRimEndLayout.setLayoutManager(managerRimEndCity);
        rvRimEndLayout.setAdapter(rimCityEndAdapter);

        // 第二组出发地/目的地列表共用同一份适配器
        llStartPathAddress = byId(R.id.llStartPathAddress);
        llEndPathAddress = byId(R.id.llEndPathAddress);
        tvStartPathAddress2 = byId(R.id.tvStartPathAddress2);
        tvEndPathAddress2 = byId(R.id.tvEndPathAddress2);
        final GridLayoutManager managerST2 = new GridLayoutManager(this, 4);
        final GridLayoutManager managerET2 = new GridLayoutManager(this, 4);
        startPathRecyclerView2 = byId(R.id.startPathRecyclerView2);
        startPathRecyclerView2.setLayoutManager(managerST2);
        // Because the adapters are shared, removals and setNewData calls in the listeners update
        // both grid pairs at once.
        startPathRecyclerView2.setAdapter(pcSelectedAdapter);

        endPathRecyclerView2 = byId(R.id.endPathRecyclerView2);
        endPathRecyclerView2.setLayoutManager(managerET2);
        endPathRecyclerView2.setAdapter(pcSelectedEndAdapter);
    }

    /**
     * Starts the province request, attaches every item listener, loads lengths from cache or
     * network and requests types. It then seeds both selected lists with the placeholder, so each
     * side opens with a single tap target.
     */
    @Override
    protected void initData() {
        getProvinceCity("1", ""); //请求省份
        initHistoryCityData();
        initProvinceCityAddressData();
        initCarLong();
        initCarLongType();
        initProvinceCitySelected();
        initProvinceEndCitySelected();
        initRimCity();
        // Vehicle types are fetched from the network on each open rather than from the
        // VehicleSpecialSpecCarType cache read in initCarType.
        HttpUtils.getInstance().httpVehicleSpecialSpecList(this, this, "");
        //添加选择地址的默认选项
        SupplierSpecialCarInfo start = new SupplierSpecialCarInfo();
        start.setCustomCode("START_ADDRESS_SEL");
        start.setCustomName("+请选择");
        start.setSelect(true);

        // The same placeholder instance goes into both lists; adding at size() appends it.
        pcSelectedData.add(pcSelectedData.size(), start);
        pcSelectedAdapter.setNewData(pcSelectedData);

        pcSelectedEndData.add(pcSelectedEndData.size(), start);
        pcSelectedEndAdapter.setNewData(pcSelectedEndData);
    }

    /**
     * 周边地
     */
    private void initRimCity() {
        // Tapping a nearby origin area sends the current origin codes (minus the placeholder) plus
        // the tapped code as one list, so the server gets the whole selection. Example: two chosen
        // origins plus the tap give length 3 and are sent; three plus the tap give 4, and only the
        // at-most-three toast appears.
        rimCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    // Set before the request so the address reply is applied to the origin list.
                    isStateCity = true;
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < pcSelectedData.size(); i++) {
                        String selCode = pcSelectedData.get(i).getCustomCode();
                        if (!"START_ADDRESS_SEL".equals(selCode)) {
                            array.put(selCode);
                        }
                    }
                    array.put(info.getCustomCode());
                    int len = array.length();
                    // After the put, len is at least 1, so the upper bound alone picks the branch.
                    if (len > 0 && len < 4) {
                        getChooseAddress(array);
                    }else if (len > 3) {
                        ToastUtils.showLongToast("最多可选3个地址");
                    }
                    // Closes the drill-down picker if it is open, whether or not a request was
                    // sent.
                    if (llCity.getVisibility() == View.VISIBLE) {
                        llCity.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Destination mirror of the listener above: it reads pcSelectedEndData and sets
        // isStateCity to false.
        rimCityEndAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    isStateCity = false;
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < pcSelectedEndData.size(); i++) {
                        String selCode = pcSelectedEndData.get(i).getCustomCode();
                        if (!"START_ADDRESS_SEL".equals(selCode)) {
                            array.put(selCode);
                        }
                    }
                    array.put(info.getCustomCode());
                    int len = array.length();
                    if (len > 0 && len < 4) {
                        getChooseAddress(array);
                    }else if (len > 3) {
                        ToastUtils.showLongToast("最多可选3个地址");
                    }
                    if (llCity.getVisibility() == View.VISIBLE) {
                        llCity.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 删除选择地址
     */
    private void initProvinceCitySelected() {
        // Handles taps on an origin chip's rlCityDel. The placeholder opens the picker for origins
        // at province level; any other chip is deleted.
        pcSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.rlCityDel) {
                    isStateCity = true;
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    if ("START_ADDRESS_SEL".equals(info.getCustomCode())) {
                        // Start from provinces and show only the origin header while picking.
                        provinceCityType = 1;
                        llStartPathAddress.setVisibility(View.VISIBLE);
                        llEndPathAddress.setVisibility(View.GONE);
                        llCity.setVisibility(View.VISIBLE);
                        initProvinceCityData();
                        getHistoryCity();
                    } else {
                        // Collects the remaining codes before removing the chip, so the server
                        // receives the list after deletion. Every entry carrying the tapped code
                        // is left out. Example: origins A and B plus the placeholder; tapping B
                        // sends [A].
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < pcSelectedData.size(); i++) {
                            String selCd = pcSelectedData.get(i).getCustomCode();
                            if (!info.getCustomCode().equals(selCd)) {
                                if (!"START_ADDRESS_SEL".equals(selCd)) {
                                    array.put(selCd);
                                }
                            }
                        }
                        // Removing locally shows the change at once; the list is otherwise rebuilt
                        // only when an address reply reaches jsonSelStartAddressData.
                        adapter.remove(position);
                        pcSelectedAdapter.notifyDataSetChanged();
                        if (array.length() > 0) {
                            getChooseAddress(array);
                        }else {
                            // With no codes left no request is sent, so both counters, the list
                            // and the placeholder are reset here.
                            tvStartPathAddress.setText("出发地（0/3）");
                            tvStartPathAddress2.setText("出发地（0/3）");
                            pcSelectedData.clear();
                            SupplierSpecialCarInfo start = new SupplierSpecialCarInfo();
                            start.setCustomCode("START_ADDRESS_SEL");
                            start.setCustomName("+请选择");
                            start.setSelect(true);

                            pcSelectedData.add(pcSelectedData.size(), start);
                            pcSelectedAdapter.setNewData(pcSelectedData);
                        }
                    }

                }
            }
        });
    }

    /**
     * Destination mirror of initProvinceCitySelected; tapping the placeholder shows only the
     * destination header while picking.
     */
    private void initProvinceEndCitySelected() {
        pcSelectedEndAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.rlCityDel) {
                    isStateCity = false;
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    if ("START_ADDRESS_SEL".equals(info.getCustomCode())) {
                        provinceCityType = 1;
                        llStartPathAddress.setVisibility(View.GONE);
                        llEndPathAddress.setVisibility(View.VISIBLE);
                        llCity.setVisibility(View.VISIBLE);
                        initProvinceCityData();
                        getHistoryCity();
                    } else {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < pcSelectedEndData.size(); i++) {
                            String selCd = pcSelectedEndData.get(i).getCustomCode();
                            if (!info.getCustomCode().equals(selCd)) {
                                if (!"START_ADDRESS_SEL".equals(selCd)) {
                                    array.put(selCd);
                                }
                            }
                        }
                        adapter.remove(position);
                        pcSelectedEndAdapter.notifyDataSetChanged();
                        if (array.length() > 0) {
                            getChooseAddress(array);
                        }else {
                            tvEndPathAddress.setText("目的地（0/3）");
                            tvEndPathAddress2.setText("目的地（0/3）");
                            pcSelectedEndData.clear();
                            SupplierSpecialCarInfo start = new SupplierSpecialCarInfo();
                            start.setCustomCode("START_ADDRESS_SEL");
                            start.setCustomName("+请选择");
                            start.setSelect(true);

                            pcSelectedEndData.add(pcSelectedEndData.size(), start);
                            pcSelectedEndAdapter.setNewData(pcSelectedEndData);
                        }
                    }
                }
            }
        });
    }


    /**
     * Both vehicle grids treat index 0 as the no-limit entry inserted by the JSON parsers. Tapping
     * it clears every other choice; tapping any other entry clears it; the tapped entry then
     * toggles. Example: no-limit is selected and entry 2 is tapped, so no-limit becomes false and
     * entry 2 true. Tapping no-limit next clears entry 2 and sets no-limit true.
     */
    private void initCarLongType() {
        carLongSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    if (position == 0) {
                        for (int i = 0; i < carLongData.size(); i++) {
                            if (i != 0) {
                                carLongData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        // The list has items here because a tapped item exists, and index 0 is the
                        // no-limit entry once jsonToCarInfo has run.
                        carLongData.get(0).setSelect(false);
                    }
                    // Toggling rather than setting means a second tap on the same entry, no-limit
                    // included, can leave nothing selected.
                    info.setSelect(!info.isSelect());
                    carLongSelAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules as the length grid, applied to carTypeData.
        carTypeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    SupplierSpecialCarInfo info = (SupplierSpecialCarInfo) item;
                    if (position == 0) {
                        for (int i = 0; i < carTypeData.size(); i++) {
                            if (i != 0) {
                                carTypeData.get(i).setSelect(false);
                            }
                        }
                    } else {
                        carTypeData.get(0).setSelect(false);
                    }
                    info.setSelect(!info.isSelect());
                    carTypeSelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 重置数据
     */
    private void resetSelData() {
        // Clears every flag, no-limit included, so after a reset nothing is selected until the
        // user taps again; carLongArr and carTypeArr keep their last confirmed values.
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
        carLongSelAdapter.notifyDataSetChanged();
        carTypeSelAdapter.notifyDataSetChanged();
    }

    /**
     * 添加地址数据
     **/
    private void addressData() {
        // Builds pipe-joined code strings for both sides, skipping the placeholder, and submits
        // them with the vehicle arrays.
        StringBuilder startAddress = new StringBuilder();
        StringBuilder endAddress = new StringBuilder();
        // Size below 2 means the list holds at most the placeholder, so no origin is chosen.
        // Example: [placeholder] has size 1 and shows the toast; [A, placeholder] has size 2 and
        // passes.
        if (pcSelectedData.size() < 2) {
            ToastUtils.showLongToast("请选择出发地址");
            return;
        }
        for (int i = 0; i < pcSelectedData.size(); i++) {
            String code = pcSelectedData.get(i).getCustomCode();
            if ("START_ADDRESS_SEL".equals(code)) {
                continue;
            }
            // Example: codes A and B produce A|B| here; the trailing pipe is cut off below.
            startAddress.append(code).append("|");
        }

        // Checked only after the origin loop, so a missing destination stops submission even when
        // origins are valid.
        if (pcSelectedEndData.size() < 2) {
            ToastUtils.showLongToast("请选择目的地址");
            return;
        }
        for (int i = 0; i < pcSelectedEndData.size(); i++) {
            String code = pcSelectedEndData.get(i).getCustomCode();
            if ("START_ADDRESS_SEL".equals(code)) {
                continue;
            }
            endAddress.append(code).append("|");
        }
        // The size checks above leave at least one code in each builder, so the last character
        // removed is a pipe.
        startAddress.deleteCharAt(startAddress.length() - 1);
        endAddress.deleteCharAt(endAddress.length() - 1);
        // The vehicle arrays are still null here if the vehicle panel was never confirmed.
        putAddRoute(startAddress.toString(), endAddress.toString(), carLongArr, carTypeArr);
    }

    /**
     * 把选择的车长和车型数据保存
     */
    private void carTypeLongData() {
        // Hides the vehicle panel, rebuilds both arrays from the selected flags, and writes a
        // readable summary into tvSelectorCarType.
        rlCarLong.setVisibility(View.GONE);
        carLongArr = new JSONArray();
        carTypeArr = new JSONArray();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < carLongData.size(); i++) {
            if (carLongData.get(i).isSelect()) {
                carLongArr.put(carLongData.get(i).getCustomCode());
                // Index 0 is the no-limit entry, so only its name goes in without the metre suffix
                // that other lengths get.
                if (i == 0) {
                    content.append(carLongData.get(i).getCustomName()).append("、");
                } else {
                    content.append(carLongData.get(i).getCustomName()).append("米、");
                }
            }
        }

        for (int i = 0; i < carTypeData.size(); i++) {
            if (carTypeData.get(i).isSelect()) {
                carTypeArr.put(carTypeData.get(i).getCustomCode());
                content.append(carTypeData.get(i).getCustomName()).append("、");
            }
        }

        String text = content.toString();
        // Removes the trailing separator; if nothing is selected the label keeps its previous
        // text.
        if (!text.isEmpty()) {
            content.deleteCharAt(content.length() - 1);
            tvSelectorCarType.setText(content.toString());
        }
    }

    //初始化省份市区县数据
    private void initProvinceCityData() {
        // Shows provinces from the ProvinceAddressBean string in SaveData when it is non-empty,
        // otherwise requests level 1 from the server, whose reply replaces the grid under 2318.
        final String json = SaveData.getInstance().getString("ProvinceAddressBean", "");
        if (!json.isEmpty()) {
            provinceCityData.clear();
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();

            List<ProvinceCityBean> includes = GsonUtils.JsonToArray(
                    SaveData.getInstance().getString("ProvinceAddressBean", ""),
                    ProvinceCityBean.class);
            // Swapping the field to the parsed list keeps later clear calls on the list the
            // adapter now holds.
            provinceCityData = includes;
            provinceCityAddressAdapter.setNewData(includes);
        } else {
            getProvinceCity("1", "");
        }
    }

    // 初始化省份数据
    private void initProvinceCityAddressData() {
        // Drill-down tap handler; the current provinceCityType decides whether a tap loads the
        // next level or commits an area.
        provinceCityAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean p = (ProvinceCityBean) item;
                    // At province level, position 0 is rejected with the whole-country toast; any
                    // other province is stored in provinceCode, and its cities are requested.
                    if (provinceCityType == 1) {
                        provinceCode = p.getCode();
                        if (position == 0) {
                            ToastUtils.showLongToast("地址不能为全国");
                        } else {
                            tvCurrentCity.setText("选择：" + p.getName());
                            tvBackUp.setVisibility(View.VISIBLE);
                            provinceCityType = 2;
                            getProvinceCity("2", provinceCode);
                        }
                    } else if (provinceCityType == 2) {
                        // At city level, position 0 commits the tapped item itself. Any other city
                        // loads its districts. Example: level 2, tap entry 3: the header shows its
                        // name, the level becomes 3, and Type 3 is requested with that city's
                        // code.
                        if (position == 0) {
                            refreshSelAddressData(p);
                        } else {
                            tvCurrentCity.setText("选择：" + p.getName());
                            tvBackUp.setVisibility(View.VISIBLE);
                            provinceCityType = 3;
                            getProvinceCity("3", p.getCode());
                        }
                    } else {
                        // At district level any tap commits the area.
                        refreshSelAddressData(p);
                    }
                    provinceCityAddressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 选择省、市、区县数据
     */
    private void refreshSelAddressData(ProvinceCityBean p) {
        // Commits an area: closes the picker, resets it to province level, and sends the side's
        // existing codes plus the new one.
        provinceCityType = 1;
        llCity.setVisibility(View.GONE);
        tvBackUp.setVisibility(View.GONE);
        tvCurrentCity.setText("选择：");
        JSONArray array = new JSONArray();

        // isStateCity picks whether the origin or the destination codes start the list.
        if (isStateCity) {
            for (int i = 0; i < pcSelectedData.size(); i++) {
                String selCode = pcSelectedData.get(i).getCustomCode();
                if (!"START_ADDRESS_SEL".equals(selCode)) {
                    array.put(selCode);
                }
            }
        } else {
            for (int i = 0; i < pcSelectedEndData.size(); i++) {
                String selCode = pcSelectedEndData.get(i).getCustomCode();
                if (!"START_ADDRESS_SEL".equals(selCode)) {
                    array.put(selCode);
                }
            }
        }

        array.put(p.getCode());
        int len = array.length();
        if (len > 0 && len < 4) { //最多选择3个点
            getChooseAddress(array);
            // History is recorded only in this branch, so a pick refused by the three-address
            // limit is not added to it.
            addHistoryCity(p.getName(), p.getCode());
        }else if (len > 3) {
            ToastUtils.showLongToast("最多可选3个地址");
        }
    }

    /**
     * 最近历史行政区
     */
    private void initHistoryCityData() {
        // A history tap commits straight away with no drill-down, on whichever side isStateCity
        // names.
        historyCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvProvinceCity) {
                    ProvinceCityBean p = (ProvinceCityBean) item;
                    refreshSelAddressData(p);
                }
            }
        });
    }

    /**
     * 获取历史行政区
     */
    private void getHistoryCity() {
        // Sends a GET with the access key as ak; the reply reaches onSucceed under 2311, which
        // replaces historyCityData. Any exception is printed, and the history grid keeps its old
        // items.
        try {
            // 1、创建普通的JsonObject/JsonArray请求对象。
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPCityHistoryFindList";
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
            request.add("ak", SaveData.getInstance().getAccessKey());
            HttpUtils.getInstance().queueGet(2311, request, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取省份、市、区
     */
    private void getProvinceCity(String type, String code) {
        try {
            // Posts Type (1, 2 or 3, matching provinceCityType) and Code (empty for provinces, the
            // parent code otherwise). The reply arrives under 2318 and replaces the drill-down
            // grid, whatever level it was for.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPProvinceCity";
            JSONObject json = new JSONObject();
            json.put("Type", type);
            json.put("Code", code);
            HttpUtils.getInstance().queuePost(2318, json, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化车长
     */
    private void initCarLong() {
        // Uses the reply cached under VEHICLE_TYPE_INFO_CACHE when non-empty, otherwise asks the
        // server; onSucceed stores a 511 reply under that key before parsing it. A cached string
        // that fails to parse leaves the length grid empty.
        final String json = SaveData.getInstance().getHttpString("VEHICLE_TYPE_INFO_CACHE", "");
        if (!json.isEmpty()) {
            try {
                jsonToCarInfo(new JSONObject(json));
            } catch (Exception e) {
            }
        } else {
            HttpUtils.getInstance().httpVehicleTypeInfo(this, this);
        }
    }

    /**
     * 初始化车型
     */
    private void initCarType() {
        // Same cache-or-network pattern for vehicle types, keyed by VehicleSpecialSpecCarType.
        final String json = SaveData.getInstance().getHttpString("VehicleSpecialSpecCarType", "");
        if (!json.isEmpty()) {
            try {
                jsonToCarTypeInfo(new JSONObject(json));
            } catch (Exception e) {
            }
        } else {
            HttpUtils.getInstance().httpVehicleSpecialSpecList(this, this, "");
        }
    }


    @Override
    public void onSucceed(int what, JSONObject response) {
        // Dispatches each successful reply by its request number; numbers with no branch, such as
        // 2319 from addHistoryCity, are ignored.
        if (what == 2318) {  //获取省份、市、区的回调
            provinceCityData.clear();
            rvNationwide.removeAllViews();
            provinceCityAddressAdapter.notifyDataSetChanged();

            // Expects ReturnValue to be an array; a reply without one throws here.
            List<ProvinceCityBean> includes = GsonUtils.JsonToArray(
                    response.optJSONArray("ReturnValue").toString(),
                    ProvinceCityBean.class);
            provinceCityData = includes;
            provinceCityAddressAdapter.setNewData(includes);
        }else if (what == 2311) {//获取历史行政区数据
            historyCityData.clear();
            rvHistoricalArea.removeAllViews();
            historyCityAdapter.notifyDataSetChanged();

            List<ProvinceCityBean> includes = GsonUtils.JsonToArray(
                    response.optJSONArray("ReturnValue").toString(),
                    ProvinceCityBean.class);
            historyCityData = includes;
            historyCityAdapter.setNewData(includes);
        } else if (511 == what) { // 车长
            // The raw reply is cached before parsing so the next initCarLong can fill the grid
            // without a request.
            SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE", response.toString());
            jsonToCarInfo(response);
        } else if (119 == what) {
            // A 119 reply is parsed as vehicle types and appended to carTypeData.
            jsonToCarTypeInfo(response);
        }else if (2653 == what) {
            // A 2653 reply carries the server's view of the current selection and rebuilds one
            // side's list.
            jsonSelStartAddressData(response);
        }else if (2651 == what) {
            // A 2651 reply ends the screen through close().
            close();
        }
    }

    @Override
    public void onFailed(int what, String failedMsg) {
        // Every failure, whatever the request, only shows the message; lists and picker state stay
        // as they were.
        ToastUtils.showLongToast(failedMsg);
    }

    @Override
    public void onErr(int what, String err) {

    }

    /**
     * 解析json写入车长
     */
    private void jsonToCarInfo(JSONObject response) {
        // Appends every length from ReturnValue, then inserts a pre-selected no-limit entry at
        // index 0, which the tap listeners and carTypeLongData rely on. Items are appended, not
        // replaced, so each call adds to what carLongData already holds.
        JSONArray array = response.optJSONArray("ReturnValue");
        final int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject json = array.optJSONObject(i);
            carLongData.add(new SupplierSpecialCarInfo(json, 1));
        }
        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
        info.setCustomName("不限车长");
        info.setSelect(true);
        carLongData.add(0, info);
        carLongSelAdapter.setNewData(carLongData);
    }

    /**
     * 解析json写入车型
     */
    private void jsonToCarTypeInfo(JSONObject response) {
        // Same parsing for vehicle types: entries are appended, and a pre-selected no-limit entry
        // is placed at index 0.
        JSONArray array = response.optJSONArray("ReturnValue");
        final int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject json = array.optJSONObject(i);
            carTypeData.add(new SupplierSpecialCarInfo(json, ""));
        }
        SupplierSpecialCarInfo info = new SupplierSpecialCarInfo();
        info.setCustomName("不限车型");
        info.setSelect(true);
        carTypeData.add(0, info);
        carTypeSelAdapter.setNewData(carTypeData);
    }

    private void jsonSelStartAddressData(JSONObject response) {
        // Rebuilds one side from an address reply. The counter shows AddressList's size out of 3;
        // the list becomes AddressList plus a placeholder while it is below three; the nearby grid
        // shows AroundList or hides when that is empty. Example: two addresses give 2/3 and [A, B,
        // placeholder]; three give 3/3 and no placeholder, so that grid offers no further add.
        pcSelectedAddressArray = new JSONArray();
        JSONObject ReturnValue = response.optJSONObject("ReturnValue");
        JSONArray AddressList = ReturnValue.optJSONArray("AddressList");
        JSONArray AroundList = ReturnValue.optJSONArray("AroundList");
        // The side is chosen by isStateCity at reply time, not by the side that sent the request.
        if (isStateCity) {
            tvStartPathAddress.setText("出发地（" + AddressList.length() + "/3）");
            tvStartPathAddress2.setText("出发地（" + AddressList.length() + "/3）");
            pcSelectedData.clear();
            rimCityData.clear();
            int len = AddressList.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = AddressList.optJSONObject(i);
                pcSelectedData.add(new SupplierSpecialCarInfo(json, ""));
                pcSelectedAddressArray.put(AddressList.optJSONObject(i).optString("CustomCode"));
            }
            // The placeholder is dropped once three areas are held, which hides the add tap target
            // for that side.
            if (pcSelectedData.size() < 3) {
                SupplierSpecialCarInfo start = new SupplierSpecialCarInfo();
                start.setCustomCode("START_ADDRESS_SEL");
                start.setCustomName("+请选择");
                start.setSelect(true);
                pcSelectedData.add(pcSelectedData.size(), start);
            }
            pcSelectedAdapter.setNewData(pcSelectedData);
            // Nearby suggestions are cleared above, so an empty AroundList hides the panel instead
            // of showing stale areas.
            if (AroundList.length() > 0) {
                int len1 = AroundList.length();
                for (int i = 0; i < len1; i++) {
                    JSONObject json = AroundList.optJSONObject(i);
                    rimCityData.add(new SupplierSpecialCarInfo(json, ""));
                }
                rlRimLayout.setVisibility(View.VISIBLE);
                rimCityAdapter.setNewData(rimCityData);
            } else {
                rlRimLayout.setVisibility(View.GONE);
            }
        }else {
            tvEndPathAddress.setText("目的地（" + AddressList.length() + "/3）");
            tvEndPathAddress2.setText("目的地（" + AddressList.length() + "/3）");
            pcSelectedEndData.clear();
            rimEndCityData.clear();
            int len = AddressList.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = AddressList.optJSONObject(i);
                pcSelectedEndData.add(new SupplierSpecialCarInfo(json, ""));
                pcSelectedAddressArray.put(AddressList.optJSONObject(i).optString("CustomCode"));
            }
            if (pcSelectedEndData.size() < 3) {
                SupplierSpecialCarInfo start = new SupplierSpecialCarInfo();
                start.setCustomCode("START_ADDRESS_SEL");
                start.setCustomName("+请选择");
                start.setSelect(true);
                pcSelectedEndData.add(pcSelectedEndData.size(), start);
            }
            pcSelectedEndAdapter.setNewData(pcSelectedEndData);
            if (AroundList.length() > 0) {
                int len1 = AroundList.length();
                for (int i = 0; i < len1; i++) {
                    JSONObject json = AroundList.optJSONObject(i);
                    rimEndCityData.add(new SupplierSpecialCarInfo(json, ""));
                }
                rlRimEndLayout.setVisibility(View.VISIBLE);
                rimCityEndAdapter.setNewData(rimEndCityData);
            } else {
                rlRimEndLayout.setVisibility(View.GONE);
            }
        }

        // A non-empty WarnningMsg is shown after either side has been updated.
        String message = ReturnValue.optString("WarnningMsg");
        if (!message.isEmpty()) {
            ToastUtils.showLongToast(message);
        }
    }

    /**
     * 选择地址
     */
    private void getChooseAddress(JSONArray array) {
        // Receives the complete code list for one side, not a single addition, so the server can
        // return the whole selection.
        HttpUtils.getInstance().httpChooseAddress(this, this, "", array);
    }

    /**
     * 添加运行路线
     */
    private void putAddRoute(String startAddress, String endAddress, JSONArray carLong, JSONArray carType) {
        // Sends the joined origin and destination codes with the vehicle arrays; a 2651 reply
        // closes the screen in onSucceed.
        HttpUtils.getInstance().httpAddRoute(this, this, "正在添加...", startAddress, endAddress, carLong, carType);
    }

    /**
     * 保存最近行政区
     */
    private void addHistoryCity(String name, String code) {
        // Posts the committed area's name and code with the access key under 2319; onSucceed has
        // no branch for that number, and a failure only shows a toast.
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/APPCityHistoryAdd";
            JSONObject json = new JSONObject();
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("Name", name);
            json.put("Code", code);
            HttpUtils.getInstance().queuePost(2319, json, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Each picker entry sets the side first, then resets to province level and loads provinces
        // and history, so later replies land on the right list.
        if (id == R.id.tvSelStartAddress) {
            isStateCity = true;
            provinceCityType = 1;
            llCity.setVisibility(View.VISIBLE);
            initProvinceCityData();
            getHistoryCity();
        } else if (id == R.id.tvSelEndAddress) {
            isStateCity = false;
            provinceCityType = 1;
            llCity.setVisibility(View.VISIBLE);
            initProvinceCityData();
            getHistoryCity();
        } else if (id == R.id.tvBackUp) {
            // Back from districts reloads the cities of provinceCode; back from cities returns to
            // provinces and hides the button; at province level it only reloads provinces.
            // Example: at level 3 under province P, back requests Type 2 with P's code and sets
            // the level to 2.
            if (provinceCityType == 3) {
                provinceCityType = 2;
                getProvinceCity("2", provinceCode);
            } else if (provinceCityType == 2) {
                tvBackUp.setVisibility(View.GONE);
                provinceCityType = 1;
                initProvinceCityData();
            } else {
                initProvinceCityData();
            }
        } else if (id == R.id.tvSelectorCarType) {
            // Opening the panel keeps the current flags, so unconfirmed changes from an earlier
            // visit are still shown.
            rlCarLong.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvCarLongOk) { //选择车长
            carTypeLongData();
        } else if (id == R.id.tvOkPath) { //确定
            addressData();
        } else if (id == R.id.tvCarLongReset) { //重置
            resetSelData();
        }else if (id == R.id.exitImageButton) { //返回
            closeOrGone();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through closeOrGone and returns true to consume it; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeOrGone();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeOrGone() {
        // Closes the innermost open layer first: the vehicle panel, then the area picker, then the
        // screen.
        if (rlCarLong.getVisibility() == View.VISIBLE) {
            rlCarLong.setVisibility(View.GONE);
        } else if (llCity.getVisibility() == View.VISIBLE) {
            llCity.setVisibility(View.GONE);
        } else {
            close();
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created; all work happens in this activity.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
