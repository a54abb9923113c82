/*
 * Drives a supplier search screen with two modes: a special line between a start and a destination
 * city, and landing delivery ("LandingMatch") for a single city, with an advertisement banner
 * above both. On load it reads the saved map location, then requests the last search for the
 * current mode (reply code 2319) and the banner list (313). History replies prefill the city
 * fields, and the located city fills any gap. City pickers report back through onActivityResult
 * with request codes 0, 1 and 2, and each accepted pick is posted back as history (2318). Search
 * buttons check login and pass the codes, a display name and companyTypeId to
 * LogisticsLineSearchActivity.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.city_list.BasePopup;
import com.talvara.qcgp.city_list.DataCacheManager;
import com.talvara.qcgp.city_list.PopupRegionFilter;
import com.talvara.qcgp.entity.AdvertisementInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.SelectCityActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineSearchActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResultListener for the banner request and the history-add request directly. History
 * lookups reach it through a wrapper in historySearch that first records which Type was asked for.
 */
public class SupplierFindSpecialFragment extends BaseMvpFragment implements ResultListener {

    private Banner banner;
    /**
     * Parallel to the banner's image list: the ad at index i belongs to banner position i. Both
     * are rebuilt together in bannerImg.
     */
    private List<AdvertisementInfo> adData = new ArrayList<>();
    private PopupRegionFilter popFilterRegionFrom;
    private TextView tvAddressStart;
    private TextView tvAddressEnd;
    private DataCacheManager dataCache;
    private View rlLine;
    private View rlLdp;
    private TextView tvCityAddressLdp;
    private TextView tvGoSearchLdp;

    /**
     * typeValue and companyTypeId always change together in the radio listener, as "SpecialLine"/1
     * or "LandingMatch"/2. typeValue is sent as the history Type, and companyTypeId goes into the
     * search Intent.
     */
    private String typeValue = "SpecialLine";
    private int companyTypeId = 1;
    /**
     * Codes for line mode. An empty string means nothing has been chosen yet, and tvGoSearch
     * refuses to search while cityCodeSta is empty.
     */
    private String provinceCodeSta = "";
    private String provinceCodeEnd = "";
    private String cityCodeSta = "";
    private String cityCodeEnd = "";

    private String cityName = "";
    private String endCityName = "";

    /**
     * Located city taken from saved data. The two map codes below stay empty when no ad code is
     * saved, which makes initMapData and initMapDataLdp skip the located city.
     */
    private String mapCityName = "";

    private String mapProvinceCode = "";
    private String mapCityCode = "";
    private String aMapAdCode = "";

    /**
     * Selection for landing mode, kept apart from the line-mode fields so that switching modes
     * does not overwrite either one.
     */
    private String provinceCodeLdp = "";
    private String cityCodeLdp = "";
    private String cityNameLdp = "";

    /**
     * Cleared on the first switch to landing mode. initData only fetches the SpecialLine history,
     * so the landing history is fetched once, on demand.
     */
    private boolean isFirstTime = true;

    /**
     * The Type that was sent with the history request whose reply is being handled.
     */
    private String historyReplyType = "SpecialLine";

    @Override
    protected int setContentView() {
        return R.layout.supplier_find_special_fragment;
    }

    @Override
    protected void init() {
        // 缓存管理器
        dataCache = DataCacheManager.getInstance();

        // setClick returns the view it registers, so the casts below keep references to the
        // address fields.
        setClick(R.id.tvGoSearch);
        //出发站
        tvAddressStart = (TextView) setClick(R.id.tvAddressStart);
        //到达站
        tvAddressEnd = (TextView) setClick(R.id.tvAddressEnd);
        //RadioGroup组件
        RadioGroup mRadioGroup=(RadioGroup)byId(R.id.rgLintType);
        //默认线路选中
        RadioButton lineButton=(RadioButton)byId(R.id.rbLine);
        // Checked before the group listener is attached, so no change callback fires here. The
        // field defaults already match line mode.
        lineButton.setChecked(true);
        //设置监听
        mRadioGroup.setOnCheckedChangeListener(listener);
        setClick(R.id.ivSwap);

        setClick(R.id.tvLd);
        tvCityAddressLdp = (TextView) setClick(R.id.tvCityAddressLdp);
        tvGoSearchLdp = (TextView) setClick(R.id.tvGoSearchLdp);
         rlLine = byId(R.id.rlLine);
         rlLdp = byId(R.id.rlLdp);
        //轮播
        banner = (Banner) byId(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        banner.setDelayTime(3000);


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against adData so that a click never indexes past the
                // list that bannerImg rebuilt.
                if (position < adData.size()) {
                    adData.get(position).getAdvertisementType();
                    adData.get(position).getAdvertisementUrl();
                    // Opens the ad's target, chosen by SkipActivity from the ad's URL and type.
                    SkipActivity.getInstance()
                            .function(
                                    getActivity(),
                                    adData.get(position).getAdvertisementUrl(),
                                    adData.get(position).getAdvertisementType());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mapCityName = SaveData.getInstance().getString("aMapCityName", "");
        aMapAdCode = SaveData.getInstance().getPerpetualString("aMapAdCode", "");
        // With an empty ad code the map codes stay empty, and the location fallback is skipped
        // later.
        if (!aMapAdCode.isEmpty()) {

            // This needs aMapAdCode to be at least 4 characters long, or substring throws. The
            // province code is the first 2 characters padded with ten zeros, and the city code is
            // the first 4 padded with eight zeros. For "123456" that gives "120000000000" and
            // "123400000000", both 12 characters.
            mapProvinceCode = aMapAdCode.substring(0, 2) + "0000000000";
            mapCityCode = aMapAdCode.substring(0, 4) + "00000000";

        }

        // 获取历史记录
        historySearch(typeValue);
        // 获取banner图片列表
        httpGetAdvertisementInfoList();
    }

    @Override
    protected void baseClick(View view) {

        if (view.getId() == R.id.tvGoSearch) {
            if (SkipActivity.getInstance().isLogin(getActivity())) {

                // Login is checked first, then the start city. The destination may be empty: with
                // cityName "A" and an empty endCityName, the name passed on is "A → ".
                if (cityCodeSta.isEmpty()) {
                    ToastUtils.showLongHintToast("请选择出发地");
                    return;
                }

                String CityName = cityName + " → " + endCityName;
                Intent intent = new Intent(getActivity(), LogisticsLineSearchActivity.class);
                intent.putExtra("ProvinceCode", provinceCodeSta);
                intent.putExtra("CityCode", cityCodeSta);
                intent.putExtra("EndProvinceCode", provinceCodeEnd);
                intent.putExtra("EndCityCode", cityCodeEnd);
                intent.putExtra("CityName", CityName);
                intent.putExtra("CompanyTypeId", companyTypeId);
                startActivity(intent);

            }
        } else if (view.getId() == R.id.tvAddressStart) {
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            // Request codes 0 (start), 1 (destination) and 2 (landing city) tell onActivityResult
            // which fields to fill.
            startActivityForResult(intent, 0);


        } else if (view.getId() == R.id.tvAddressEnd) {
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            startActivityForResult(intent, 1);

        } else if (view.getId() == R.id.ivSwap) {
            // 两个地址信息交换
            String addressStart = tvAddressStart.getText().toString().trim();
            String addressEnd = tvAddressEnd.getText().toString().trim();
            tvAddressStart.setText(addressEnd);
            tvAddressEnd.setText(addressStart);

            //缓存交换数据
            swap(1,provinceCodeSta,provinceCodeEnd);
            swap(2,cityCodeSta,cityCodeEnd);
            swap(3,addressStart,addressEnd);

        } else if (view.getId() == R.id.tvGoSearchLdp) {

            // The landing search checks the city before login, the reverse of the order used in
            // line mode.
            if (cityCodeLdp.isEmpty()) {
                ToastUtils.showLongHintToast("请选择城市");
                return;
            }
            if (SkipActivity.getInstance().isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), LogisticsLineSearchActivity.class);
                intent.putExtra("ProvinceCode", provinceCodeLdp);
                intent.putExtra("CityCode", cityCodeLdp);
                intent.putExtra("CityName", cityNameLdp);
                intent.putExtra("CompanyTypeId", companyTypeId);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.tvCityAddressLdp || view.getId() == R.id.tvLd) {
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            startActivityForResult(intent, 2);
        }
    }


    // value1 是原出发值，value2 是原到达值，赋值时互换
    private void swap(int key,String value1,String value2){
        if(key==1){
            provinceCodeSta = value2;
            provinceCodeEnd = value1;
        }else if(key==2){
            cityCodeSta = value2;
            cityCodeEnd = value1;
        }else if(key==3){
            cityName = value2;
            endCityName = value1;
        }
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // 313 is the banner list reply, and 2319 is the history reply for the requested mode.
        if (what == 313) {

            bannerImg(jsonObject);

        } else if (what == 2319) {
            // This is null when ReturnValue is JSON null. optString then yields the text "null",
            // and that is checked before returnValue is dereferenced.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");

            // The branch follows the Type that was sent with the request, not typeValue as it is
            // when the reply arrives.
            if ("SpecialLine".equals(historyReplyType)) {

                String strValue = jsonObject.optString("ReturnValue");
                if ("null".equals(strValue)) {
                    initMapData();
                } else {

                    String optProvinceCode = returnValue.optString("ProvinceCode");
                    String optCityCode = returnValue.optString("CityCode");
                    String optCityName = returnValue.optString("CityName");
                    String optEndProvinceCode = returnValue.optString("EndProvinceCode");
                    String optEndCityCode = returnValue.optString("EndCityCode");
                    String optEndCityName = returnValue.optString("EndCityName");

                    // There are three cases. Both names present: copy the whole record. End name
                    // missing: the record's start plus the located city as destination. Only the
                    // start name missing: the located city as start plus the record's destination.
                    if (optCityName.isEmpty() || optEndCityName.isEmpty()) {
                        if (optEndCityName.isEmpty()) {
                            //缺目的地信息，目的地填入定位位置
                            provinceCodeSta = optProvinceCode;
                            cityCodeSta = optCityCode;
                            cityName = optCityName;

                            // Without a saved location these map fields are empty strings, so the
                            // destination codes and name become empty.
                            provinceCodeEnd = mapProvinceCode;
                            cityCodeEnd = mapCityCode;
                            endCityName = mapCityName;
                        } else {
                            //目的地有数据，出发地填入定位位置
                            provinceCodeSta = mapProvinceCode;
                            cityCodeSta = mapCityCode;
                            cityName = mapCityName;

                            provinceCodeEnd = optEndProvinceCode;
                            cityCodeEnd = optEndCityCode;
                            endCityName = optEndCityName;
                        }
                    } else {
                        provinceCodeSta = optProvinceCode;
                        cityCodeSta = optCityCode;
                        cityName = optCityName;

                        provinceCodeEnd = optEndProvinceCode;
                        cityCodeEnd = optEndCityCode;
                        endCityName = optEndCityName;
                    }
                    // 选中赋值
                    tvAddressStart.setText(cityName);
                    tvAddressEnd.setText(endCityName);
                }
            } else {

                String strValue = jsonObject.optString("ReturnValue");
                if ("null".equals(strValue)) {
                    initMapDataLdp();
                } else {

                    // A landing history record carries only the single city's fields.
                    String optCityName = returnValue.optString("CityName");
                    String optProvinceCode = returnValue.optString("ProvinceCode");
                    String optCityCode = returnValue.optString("CityCode");

                    cityNameLdp = optCityName;
                    provinceCodeLdp = optProvinceCode;
                    cityCodeLdp = optCityCode;
                    tvCityAddressLdp.setText(cityNameLdp);
                }
            }
        }
    }

    private void bannerImg(JSONObject jsonObject) {
        // Cleared first so that ads from an earlier reply cannot shift the indices used by the
        // click handler.
        adData.clear();
        JSONArray data = jsonObject.optJSONArray("ReturnValue");
        List<String> image = new ArrayList<>();
        // A missing or non-array ReturnValue counts as length 0, giving an empty list.
        for (int i = 0, length = data == null ? 0 : data.length(); i < length; i++) {
            JSONObject obj = data.optJSONObject(i);
            String url = obj.optString("AdvertisementImageUrl");
            image.add(url);

            String advertisementType = obj.optString("AdvertisementType");
            String advertisementUrl = obj.optString("AdvertisementUrl");
            AdvertisementInfo advert = new AdvertisementInfo(advertisementType, advertisementUrl);
            adData.add(advert);
        }

        // The banner is only started when at least one image arrived. An empty reply leaves it as
        // it was.
        if (image.size() > 0) {
            //        设置图片集合
            banner.setImages(image);
            //        banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void onFailed(int what, String message) {
        if (what == 2319) {
            // A failed history request is handled like an empty record: fill the current mode from
            // the located city.
            if ("SpecialLine".equals(historyReplyType)) initMapData(); else initMapDataLdp();
        }
    }

    private void initMapDataLdp() {
        // Without a located city code the landing fields and text stay unchanged.
        if (!mapCityCode.isEmpty()) {
            provinceCodeLdp = mapProvinceCode;
            cityCodeLdp = mapCityCode;
            cityNameLdp = mapCityName;
            tvCityAddressLdp.setText(cityNameLdp);
        }
    }

    @Override
    public void onErr(int what, String error) {
        if (what == 2319) {
            if ("SpecialLine".equals(historyReplyType)) initMapData(); else initMapDataLdp();
        }
    }

    private void initMapData() {
        // If there is no location, the codes keep their current values (empty on first load) and
        // only placeholder texts are shown, so the start still has to be picked before a search.
        if (!mapCityCode.isEmpty() && !aMapAdCode.isEmpty()) {
            provinceCodeSta = mapProvinceCode;
            cityCodeSta = mapCityCode;
            cityName = mapCityName;

            provinceCodeEnd = mapProvinceCode;
            cityCodeEnd = mapCityCode;
            endCityName = mapCityName;
            // 选中赋值
            tvAddressStart.setText(cityName);
            tvAddressEnd.setText(endCityName);
        } else {
            tvAddressStart.setText("请选择");
            tvAddressEnd.setText("全国");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Without result extras nothing changes and no history is posted.
        if (intent == null) return;

        String provinceCode = intent.getStringExtra("ProvinceCode");
        // The CityCode extra is stored as the city code.
        String cityCode = intent.getStringExtra("CityCode");

        // The name extra uses the lowercase key "cityName", unlike the code keys. This local
        // shadows the field, which is why the field is written through this.
        String cityName = intent.getStringExtra("cityName");

        // An empty or literal "null" province code means no usable choice. The method returns
        // before any field changes or any history post.
        if (provinceCode.isEmpty() || "null".equals(provinceCode)) return;

        if (requestCode == 0) {
            //接收出发地返回信息
            tvAddressStart.setText(cityName);
            provinceCodeSta = provinceCode;
            cityCodeSta = cityCode;
            this.cityName = cityName;
        } else if (requestCode == 1) {
            //接收目的地返回信息
            tvAddressEnd.setText(cityName);
            provinceCodeEnd = provinceCode;
            cityCodeEnd = cityCode;
            this.endCityName = cityName;
        } else if (requestCode == 2) {
            //接收落地配城市返回信息
            tvCityAddressLdp.setText(cityName);
            provinceCodeLdp = provinceCode;
            cityCodeLdp = cityCode;
            cityNameLdp = cityName;
        }

        // Posts the selection for the current mode. A pick with request code 2 only comes from the
        // landing panel, which is visible only in that mode.
        historySearchAdd(typeValue);
    }

    /**
     * The locals shadow the fields, and end values stay empty unless line mode fills them. The
     * branch reads the typeValue field, not the type argument; the only caller passes typeValue,
     * so both agree. In line mode nothing is posted until both province codes are set.
     */
    private void historySearchAdd(String type) {
        try {
            String provinceCodeSta = "";
            String cityCodeSta = "";
            String cityName = "";

            String provinceCodeEnd = "";
            String cityCodeEnd = "";
            String endCityName = "";

            if ("SpecialLine".equals(typeValue)) {

                if (this.provinceCodeSta.isEmpty() || this.provinceCodeEnd.isEmpty()) return;

                provinceCodeSta = this.provinceCodeSta;
                cityCodeSta = this.cityCodeSta;
                cityName = this.cityName;
                provinceCodeEnd = this.provinceCodeEnd;
                cityCodeEnd = this.cityCodeEnd;
                endCityName = this.endCityName;


            } else {

                // Only the start fields are filled for landing mode, so EndProvinceCode,
                // EndCityCode and EndCityName are sent as empty strings.
                if (provinceCodeLdp.isEmpty()) return;
                provinceCodeSta = provinceCodeLdp;
                cityCodeSta = cityCodeLdp;
                cityName = cityNameLdp;
            }

            String url = SaveData.getInstance()
                                 .getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderOperater/HistorySearchAdd";
            JSONObject requestJson = new JSONObject();
            requestJson.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestJson.put("Type", type);
            requestJson.put("ProvinceCode", provinceCodeSta);
            requestJson.put("CityCode", cityCodeSta);
            requestJson.put("EndProvinceCode", provinceCodeEnd);
            requestJson.put("EndCityCode", cityCodeEnd);
            requestJson.put("CityName", cityName);
            requestJson.put("EndCityName", endCityName);


            // The reply code 2318 has no branch in onSucceed, onFailed or onErr, so the reply is
            // ignored.
            HttpUtils.getInstance()
                     .queuePost(2318, requestJson, "", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call captures its own type in the wrapper below and stores it in historyReplyType just
     * before delegating. This keeps onSucceed's branch matched to the request even if the mode
     * changed while the request was in flight.
     */
    private void historySearch(String type) {
        try {
            String url = SaveData.getInstance()
                                 .getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderOperater/HistorySearch";
            JSONObject requestJson = new JSONObject();
            requestJson.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestJson.put("Type", type);

            // A final copy is kept so the anonymous listener can capture it.
            final String requestType = type;
            HttpUtils.getInstance()
                     .queuePost(2319, requestJson, "", url, getActivity(), false, new ResultListener() {
                         @Override
                         public void onSucceed(int what, JSONObject jsonObject) {
                             historyReplyType = requestType;
                             SupplierFindSpecialFragment.this.onSucceed(what, jsonObject);
                         }

                         @Override
                         public void onFailed(int what, String message) {
                             historyReplyType = requestType;
                             SupplierFindSpecialFragment.this.onFailed(what, message);
                         }

                         @Override
                         public void onErr(int what, String error) {
                             historyReplyType = requestType;
                             SupplierFindSpecialFragment.this.onErr(what, error);
                         }
                     });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void httpGetAdvertisementInfoList() {
        String url = SaveData.getInstance()
                             .getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/GetAdvertisementInfoList";
        // A fixed request body asks for the ads of this screen. No activity is passed with this
        // request.
        String requestJsonStr = "{\"PersonType\":\"ShipperMainForFindSpecialLine\"}";
        HttpUtils.getInstance()
                 .queuePost(313, requestJsonStr, "", url, null, false, this);
    }

    /**
     * Parses the province list into the shared cache and builds a region popup. A province pick
     * writes its name into the start text, and the region, clear and dismiss callbacks do nothing.
     * The popup is only built here, not shown.
     */
    private void filterFrom() {
        Utils.provincesParser(getActivity(), dataCache);
        popFilterRegionFrom = new PopupRegionFilter(getActivity(), 1);

        popFilterRegionFrom.setCallback(new BasePopup.PopupCallback() {

            @Override
            public void onCallback(long provinceId, String provinceName, String type) {
                tvAddressStart.setText(provinceName);
            }

            @Override
            public void onClearParams() {

            }
        });

        popFilterRegionFrom.setRegionCallback(new PopupRegionFilter.RegionFilterCallback() {
            @Override
            public void onCallback(
                    String provinceName,
                    String cityName,
                    long provinceCode,
                    long cityCode,
                    long districtCode) {
            }
        });

        popFilterRegionFrom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * No presenter or view is created. All network work goes straight through HttpUtils.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Switching panels keeps each mode's fields, so returning to line mode shows the earlier line
     * selection without a new request.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId){

            if (checkedId == R.id.rbLine) {
                typeValue = "SpecialLine";
                companyTypeId = 1;
                rlLdp.setVisibility(View.GONE);
                rlLine.setVisibility(View.VISIBLE);

            } else if (checkedId == R.id.rbLdp) {
                typeValue = "LandingMatch";
                companyTypeId = 2;
                rlLdp.setVisibility(View.VISIBLE);
                rlLine.setVisibility(View.GONE);

                // The landing history is fetched only on the first switch. Later switches keep
                // whatever the landing fields already hold.
                if (isFirstTime) {
                    isFirstTime = false;
                    historySearch(typeValue);
                }

            }
        }
    };//创建监听
}
