/*
 * Builds an agent dashboard fragment with an advertisement banner, a rolling message strip, four
 * target progress rows, and grids of order, registered-user and active-user counts in day, week
 * and month rows. init binds every view, registers click handling, and then decides whether the
 * message strip is shown. initData fires six HTTP requests, each with this fragment as its
 * listener; onSucceed branches on the request code and fills the matching views. Two responses are
 * written into SaveData under prefixed keys and read back with a "-" default, while the others go
 * straight from JSON to the views. Clicks go through baseClick, which checks login and a stored
 * agent flag, writes selection values into SaveData and then opens a statistics screen. The
 * response handlers write to fields that only init assigns, so init has to run before any response
 * is handled.
 */
package com.talvara.qcgp.ui.agent;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AdvertisementInfo;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.CycleTextRecyclerView;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentPersonInfoNewActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentRegionalStatisticsActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentTargetStatisticsActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener, so every request started in initData shares the one onSucceed
 * below and is told apart only by requestCode. onFailed and onErr are empty, so a failed request
 * leaves its views showing whatever text they already had.
 */
public class HomeAgentMain extends BaseMvpFragment implements ResultListener {

    /**
     * Container of the message strip. getMsg makes it visible only when the stored
     * AdvertisingVisibility flag is true and the message list is non-empty, and sets it to GONE in
     * every other case it handles.
     */
    View adLayout;
    /**
     * Rolling text list; getMsg starts it with the CycleTextInfo entries built from the message
     * response.
     */
    CycleTextRecyclerView cycleText;
    /**
     * Ad carousel. Its images come from the 313 response, and a click at a position is resolved
     * against adData by the listener set in init.
     */
    private Banner banner;

    //广告
    List<AdvertisementInfo> adData = new ArrayList<>();


    //目标完成统计控件
    ProgressBar supplierProgressBar;
    /**
     * In each target row, W and C show AlreadyComplete and TargetCount, and WC shows CompleteRate
     * with a percent sign, all from the 723 response. The row's Day, Week and M labels show cached
     * counts from the 724 response and are also clickable.
     */
    TextView supplierW;
    TextView supplierC;
    TextView supplierWC;
    TextView supplierDay;
    TextView supplierWeek;
    TextView supplierM;

    /**
     * Same layout as the supplier row. It is filled from the CarOwner entry of the 723 response
     * and the CarOwnerTargetCount keys of the 724 cache.
     */
    ProgressBar carProgressBar;
    TextView carW;
    TextView carC;
    TextView carWC;
    TextView carDay;
    TextView carWeek;
    TextView carM;

    /**
     * Same layout again, filled from the CarSticker entry and the CarStickerTargetCount keys.
     */
    ProgressBar carImgProgressBar;
    TextView carImgW;
    TextView carImgC;
    TextView carImgWC;
    TextView carImgDay;
    TextView carImgWeek;
    TextView carImgM;

    /**
     * Same layout again, filled from the SpecialCarOrder entry and the SpecialCarOrderTargetCount
     * keys.
     */
    ProgressBar orderProgressBar;
    TextView orderW;
    TextView orderC;
    TextView orderWC;
    TextView orderDay;
    TextView orderWeek;
    TextView orderM;

    //订单
    TextView orderDT01;
    /**
     * The DT, BZ and BY rows are filled by initOrder from the ForDay, ForWeek and ForMonth keys.
     * Positions 01 to 05 show the OrderCount, CompleteOrderCount, CreateOrderCount,
     * HandleOrderCount and InvailOrderCount values, and each field opens RegionOrderActivity when
     * clicked.
     */
    TextView orderDT02;
    TextView orderDT03;
    TextView orderDT04;
    TextView orderDT05;
    TextView orderBZ01;
    TextView orderBZ02;
    TextView orderBZ03;
    TextView orderBZ04;
    TextView orderBZ05;
    TextView orderBY01;
    TextView orderBY02;
    TextView orderBY03;
    TextView orderBY04;
    TextView orderBY05;

    //入驻用户
    TextView userDTHZ01;
    /**
     * HZ fields take the Shipper counts and CZ fields the CarOwner counts of the 7214 response.
     * DT, BZ and BY use the OfDay, OfWeek and OfMonth keys, and positions 01 to 05 use the Person,
     * Team, TwoArea, Area and Total keys.
     */
    TextView userDTHZ02;
    TextView userDTHZ03;
    TextView userDTHZ04;
    TextView userDTHZ05;
    TextView userDTCZ01;
    TextView userDTCZ02;
    TextView userDTCZ03;
    TextView userDTCZ04;
    TextView userDTCZ05;
    TextView userBZHZ01;
    TextView userBZHZ02;
    TextView userBZHZ03;
    TextView userBZHZ04;
    TextView userBZHZ05;
    TextView userBZCZ01;
    TextView userBZCZ02;
    TextView userBZCZ03;
    TextView userBZCZ04;
    TextView userBZCZ05;
    TextView userBYHZ01;
    TextView userBYHZ02;
    TextView userBYHZ03;
    TextView userBYHZ04;
    TextView userBYHZ05;
    TextView userBYCZ01;
    TextView userBYCZ02;
    TextView userBYCZ03;
    TextView userBYCZ04;
    TextView userBYCZ05;

    //活跃用户
    TextView hyDTHZ01;
    /**
     * Each hy group has three fields, all filled from the 726 response: 01 a count, 02 a rate with
     * a percent sign appended, and 03 a total count.
     */
    TextView hyDTHZ02;
    TextView hyDTHZ03;
    TextView hyDTCZ01;
    TextView hyDTCZ02;
    TextView hyDTCZ03;
    TextView hyBZHZ01;
    TextView hyBZHZ02;
    TextView hyBZHZ03;
    TextView hyBZCZ01;
    TextView hyBZCZ02;
    TextView hyBZCZ03;
    TextView hyBYHZ01;
    TextView hyBYHZ02;
    TextView hyBYHZ03;
    TextView hyBYCZ01;
    TextView hyBYCZ02;
    TextView hyBYCZ03;


    /**
     * Binds every view field and registers click handling, then calls getMsg to show or hide the
     * message strip according to the stored flag. Every field later written by onSucceed,
     * initMuBiao, initOrder and the two Statistic methods is assigned here, so none of those may
     * run before this method.
     */
    @Override
    protected void init() {
        cycleText = (CycleTextRecyclerView) byId(R.id.homeAgentCycleTextRecyclerView);
        banner = (Banner) byId(R.id.banner);
        // Images handed to the banner in onSucceed are loaded through GlideImageLoader, and
        // setDelayTime sets the interval between pages.
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(3000);
        // The four progress bars receive the numeric CompleteRate values from the 723 response.
        supplierProgressBar = (ProgressBar) byId(R.id.supplierProgressBar);
        carProgressBar = (ProgressBar) byId(R.id.carProgressBar);
        carImgProgressBar = (ProgressBar) byId(R.id.carImgProgressBar);
        orderProgressBar = (ProgressBar) byId(R.id.orderProgressBar);

        // hintView and adColseView are registered for clicks. In baseClick, adColseView turns the
        // message strip off, while hintView has no branch of its own and only leads to
        // AgentAddActivity when the TypeItemsAgent flag is false.
        adLayout = byId(R.id.adLayout);
        setClick(R.id.hintView);
        setClick(R.id.adColseView);


        // The W, C and WC labels are display-only, so they are bound with byId and produce no
        // clicks.
        supplierW = (TextView) byId(R.id.supplierW);
        supplierC = (TextView) byId(R.id.supplierC);
        supplierWC = (TextView) byId(R.id.supplierWC);

        carW = (TextView) byId(R.id.carW);
        carC = (TextView) byId(R.id.carC);
        carWC = (TextView) byId(R.id.carWC);

        carImgW = (TextView) byId(R.id.carImgW);
        carImgC = (TextView) byId(R.id.carImgC);
        carImgWC = (TextView) byId(R.id.carImgWC);

        orderW = (TextView) byId(R.id.orderW);
        orderC = (TextView) byId(R.id.orderC);
        orderWC = (TextView) byId(R.id.orderWC);

        // The result of setClick is cast to TextView, so setClick yields the view it registered.
        // These Day, Week and M labels show cached target counts, and each one opens
        // AgentTargetStatisticsActivity.
        supplierDay = (TextView) setClick(R.id.supplierDay);
        carDay = (TextView) setClick(R.id.carDay);
        carImgDay = (TextView) setClick(R.id.carImgDay);
        orderDay = (TextView) setClick(R.id.orderDay);
        supplierWeek = (TextView) setClick(R.id.supplierWeek);
        carWeek = (TextView) setClick(R.id.carWeek);
        carImgWeek = (TextView) setClick(R.id.carImgWeek);
        orderWeek = (TextView) setClick(R.id.orderWeek);
        supplierM = (TextView) setClick(R.id.supplierM);
        carM = (TextView) setClick(R.id.carM);
        carImgM = (TextView) setClick(R.id.carImgM);
        orderM = (TextView) setClick(R.id.orderM);

        // A banner click at position i passes the AdvertisementUrl and AdvertisementType of adData
        // entry i to SkipActivity, together with the current activity.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The bound check keeps a click from reading past adData, which every 313 response
                // clears and refills and which can end up empty.
                if (position < adData.size()) {
                    adData.get(position).getAdvertisementType();
                    adData.get(position).getAdvertisementUrl();
                    SkipActivity.getInstance().function(getActivity(), adData.get(position).getAdvertisementUrl(), adData.get(position).getAdvertisementType());
                }
            }
        });

        // All fifteen order fields are clickable; baseClick maps each one to a status and time
        // range for the region order screen.
        orderDT01 = (TextView) setClick(R.id.orderDT01);
        orderDT02 = (TextView) setClick(R.id.orderDT02);
        orderDT03 = (TextView) setClick(R.id.orderDT03);
        orderDT04 = (TextView) setClick(R.id.orderDT04);
        orderDT05 = (TextView) setClick(R.id.orderDT05);
        orderBZ01 = (TextView) setClick(R.id.orderBZ01);
        orderBZ02 = (TextView) setClick(R.id.orderBZ02);
        orderBZ03 = (TextView) setClick(R.id.orderBZ03);
        orderBZ04 = (TextView) setClick(R.id.orderBZ04);
        orderBZ05 = (TextView) setClick(R.id.orderBZ05);
        orderBY01 = (TextView) setClick(R.id.orderBY01);
        orderBY02 = (TextView) setClick(R.id.orderBY02);
        orderBY03 = (TextView) setClick(R.id.orderBY03);
        orderBY04 = (TextView) setClick(R.id.orderBY04);
        orderBY05 = (TextView) setClick(R.id.orderBY05);

        // All thirty user fields are clickable; baseClick maps each one to three identity values
        // for AgentRegionalStatisticsActivity.
        userDTHZ01 = (TextView) setClick(R.id.userDTHZ01);
        userDTHZ02 = (TextView) setClick(R.id.userDTHZ02);
        userDTHZ03 = (TextView) setClick(R.id.userDTHZ03);
        userDTHZ04 = (TextView) setClick(R.id.userDTHZ04);
        userDTHZ05 = (TextView) setClick(R.id.userDTHZ05);
        userDTCZ01 = (TextView) setClick(R.id.userDTCZ01);
        userDTCZ02 = (TextView) setClick(R.id.userDTCZ02);
        userDTCZ03 = (TextView) setClick(R.id.userDTCZ03);
        userDTCZ04 = (TextView) setClick(R.id.userDTCZ04);
        userDTCZ05 = (TextView) setClick(R.id.userDTCZ05);
        userBZHZ01 = (TextView) setClick(R.id.userBZHZ01);
        userBZHZ02 = (TextView) setClick(R.id.userBZHZ02);
        userBZHZ03 = (TextView) setClick(R.id.userBZHZ03);
        userBZHZ04 = (TextView) setClick(R.id.userBZHZ04);
        userBZHZ05 = (TextView) setClick(R.id.userBZHZ05);
        userBZCZ01 = (TextView) setClick(R.id.userBZCZ01);
        userBZCZ02 = (TextView) setClick(R.id.userBZCZ02);
        userBZCZ03 = (TextView) setClick(R.id.userBZCZ03);
        userBZCZ04 = (TextView) setClick(R.id.userBZCZ04);
        userBZCZ05 = (TextView) setClick(R.id.userBZCZ05);
        userBYHZ01 = (TextView) setClick(R.id.userBYHZ01);
        userBYHZ02 = (TextView) setClick(R.id.userBYHZ02);
        userBYHZ03 = (TextView) setClick(R.id.userBYHZ03);
        userBYHZ04 = (TextView) setClick(R.id.userBYHZ04);
        userBYHZ05 = (TextView) setClick(R.id.userBYHZ05);
        userBYCZ01 = (TextView) setClick(R.id.userBYCZ01);
        userBYCZ02 = (TextView) setClick(R.id.userBYCZ02);
        userBYCZ03 = (TextView) setClick(R.id.userBYCZ03);
        userBYCZ04 = (TextView) setClick(R.id.userBYCZ04);
        userBYCZ05 = (TextView) setClick(R.id.userBYCZ05);

        // Only the 01 and 03 fields of each hy group are registered with setClick. The 02 fields,
        // which show a rate, are bound with byId and never reach baseClick.
        hyDTHZ01 = (TextView) setClick(R.id.hyDTHZ01);
        hyDTHZ02 = (TextView) byId(R.id.hyDTHZ02);
        hyDTHZ03 = (TextView) setClick(R.id.hyDTHZ03);
        hyDTCZ01 = (TextView) setClick(R.id.hyDTCZ01);
        hyDTCZ02 = (TextView) byId(R.id.hyDTCZ02);
        hyDTCZ03 = (TextView) setClick(R.id.hyDTCZ03);
        hyBZHZ01 = (TextView) setClick(R.id.hyBZHZ01);
        hyBZHZ02 = (TextView) byId(R.id.hyBZHZ02);
        hyBZHZ03 = (TextView) setClick(R.id.hyBZHZ03);
        hyBZCZ01 = (TextView) setClick(R.id.hyBZCZ01);
        hyBZCZ02 = (TextView) byId(R.id.hyBZCZ02);
        hyBZCZ03 = (TextView) setClick(R.id.hyBZCZ03);
        hyBYHZ01 = (TextView) setClick(R.id.hyBYHZ01);
        hyBYHZ02 = (TextView) byId(R.id.hyBYHZ02);
        hyBYHZ03 = (TextView) setClick(R.id.hyBYHZ03);
        hyBYCZ01 = (TextView) setClick(R.id.hyBYCZ01);
        hyBYCZ02 = (TextView) byId(R.id.hyBYCZ02);
        hyBYCZ03 = (TextView) setClick(R.id.hyBYCZ03);

        // getMsg needs adLayout and cycleText, so it is called only after they are bound above.
        getMsg();
    }

    /**
     * Starts six requests, each with this fragment as listener, and results come back through
     * onSucceed with a request code. The branches for the codes write disjoint sets of views, so
     * the order in which responses complete does not change what is finally shown.
     */
    @Override
    protected void initData() {
        HttpUtils.getInstance().httpGetAdvertisementInfoList(this);
        HttpUtils.getInstance().httpAgentFindTargetDetial(this);

        HttpUtils.getInstance().httpAgentTargetStatistic(this);
        HttpUtils.getInstance().httpRegisterUserStatistic(this);
        HttpUtils.getInstance().httpAgentActivenessStatistic(this);
        HttpUtils.getInstance().httpAgentAreaOrderStatistic(this);
    }

    /**
     * Routes every click registered with setClick, and nothing happens unless SkipActivity reports
     * a logged-in user. The close button is handled before the TypeItemsAgent check, so it works
     * even when that flag is false. Every other click opens AgentAddActivity in place of its
     * statistics screen until the flag is true.
     */
    @Override
    protected void baseClick(View v) {
        int id = v.getId();
        if (SkipActivity.getInstance().isLogin(getActivity())) {
            if (id == R.id.adColseView) {
                // Storing false keeps the strip hidden on any later getMsg call, because getMsg
                // reads this flag before fetching messages.
                SaveData.getInstance().saveBoolean("AdvertisingVisibility", false);
                // Right after the save, getMsg takes its else branch and sets adLayout to GONE at
                // once.
                getMsg();
            } else {
                // While TypeItemsAgent is false, every click other than the close button ends
                // here. The return keeps the branches below from also opening a statistics screen.
                if(!SaveData.getInstance().getBoolean("TypeItemsAgent")){
                    startActivity(AgentAddActivity.class);
                    return;
                }

                // Each hy branch stores three values before opening AgentPersonInfoNewActivity.
                // AgentPersonInfoOnline is 0 for the 01 fields and 1 for the 03 fields, and
                // AgentPersonInfoCurrentItem is Shipper for HZ and CarOwner for CZ.
                // AgentPersonInfoTimeType is 1, 2 or 3 for the DT, BZ and BY groups; for example,
                // hyBZCZ03 stores 1, CarOwner and 2.
                if(id == R.id.hyDTHZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",1);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyDTCZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",1);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBZHZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",2);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBZCZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",2);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBYHZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",3);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBYCZ01){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",0);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",3);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyDTHZ03){
                    // From here the 03 fields repeat the same six HZ and CZ combinations as the 01
                    // fields, with AgentPersonInfoOnline set to 1 in place of 0.
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",1);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyDTCZ03){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",1);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBZHZ03){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",2);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBZCZ03){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",2);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBYHZ03){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","Shipper");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",3);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.hyBYCZ03){
                    SaveData.getInstance().saveInt("AgentPersonInfoOnline",1);
                    SaveData.getInstance().savaString("AgentPersonInfoCurrentItem","CarOwner");
                    SaveData.getInstance().saveInt("AgentPersonInfoTimeType",3);
                    startActivity(AgentPersonInfoNewActivity.class);
                }else if(id == R.id.userDTHZ01){
                    // Each user branch stores identityTimeARSA as 1, 2 or 3 for DT, BZ and BY, and
                    // identityARSA as 1 for HZ and 2 for CZ. identityInfoARSA follows position: 01
                    // stores 1, 02 stores 2, 03 stores 4, 04 stores 3 and 05 stores 0, so the
                    // stored number does not follow the field suffix. For example, userBYCZ03
                    // stores 3, 2 and 4.
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTHZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTHZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTHZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTHZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTCZ01){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTCZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTCZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTCZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userDTCZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",1);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZHZ01){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZHZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZHZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZHZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZHZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZCZ01){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZCZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZCZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZCZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBZCZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",2);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYHZ01){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYHZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYHZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYHZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYHZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",1);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYCZ01){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",1);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYCZ02){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",2);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYCZ03){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",4);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYCZ04){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",3);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.userBYCZ05){
                    SaveData.getInstance().saveInt("identityTimeARSA",3);
                    SaveData.getInstance().saveInt("identityARSA",2);
                    SaveData.getInstance().saveInt("identityInfoARSA",0);
                    startActivity(AgentRegionalStatisticsActivity.class);
                }else if(id == R.id.orderDT01){
                    // Each order branch stores RegionOrderStatusOwner and RegionTimeTypeItemCode,
                    // then opens RegionOrderActivity. The 01 fields store the empty string as
                    // status, 02 to 05 store Complete, Create, Handle and Invalid, and DT, BZ and
                    // BY store Day, Week and Month; orderBZ04 stores Handle and Week. Both keys
                    // are written on every order click, so a value left by an earlier click never
                    // carries over.
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Day");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderDT02){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Complete");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Day");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderDT03){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Create");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Day");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderDT04){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Handle");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Day");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderDT05){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Invalid");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Day");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBZ01){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Week");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBZ02){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Complete");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Week");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBZ03){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Create");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Week");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBZ04){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Handle");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Week");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBZ05){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Invalid");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Week");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBY01){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Month");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBY02){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Complete");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Month");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBY03){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Create");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Month");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBY04){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Handle");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Month");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.orderBY05){
                    SaveData.getInstance().savaString("RegionOrderStatusOwner","Invalid");
                    SaveData.getInstance().savaString("RegionTimeTypeItemCode","Month");
                    startActivity(RegionOrderActivity.class);
                }else if(id == R.id.supplierDay){
                    //目标
                    SaveData.getInstance().saveInt("targetATSA",1);
                    SaveData.getInstance().saveInt("targetInfoATSA",1);
                    // Each target branch stores targetATSA as 1, 2 or 3 for the Day, Week and M
                    // labels, and targetInfoATSA as 1 to 4 for the supplier, car, carImg and order
                    // rows, then opens AgentTargetStatisticsActivity. For example, carImgWeek
                    // stores 2 and 3.
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.supplierWeek){
                    SaveData.getInstance().saveInt("targetATSA",2);
                    SaveData.getInstance().saveInt("targetInfoATSA",1);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.supplierM){
                    SaveData.getInstance().saveInt("targetATSA",3);
                    SaveData.getInstance().saveInt("targetInfoATSA",1);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carDay){
                    SaveData.getInstance().saveInt("targetATSA",1);
                    SaveData.getInstance().saveInt("targetInfoATSA",2);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carWeek){
                    SaveData.getInstance().saveInt("targetATSA",2);
                    SaveData.getInstance().saveInt("targetInfoATSA",2);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carM){
                    SaveData.getInstance().saveInt("targetATSA",3);
                    SaveData.getInstance().saveInt("targetInfoATSA",2);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carImgDay){
                    SaveData.getInstance().saveInt("targetATSA",1);
                    SaveData.getInstance().saveInt("targetInfoATSA",3);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carImgWeek){
                    SaveData.getInstance().saveInt("targetATSA",2);
                    SaveData.getInstance().saveInt("targetInfoATSA",3);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.carImgM){
                    SaveData.getInstance().saveInt("targetATSA",3);
                    SaveData.getInstance().saveInt("targetInfoATSA",3);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.orderDay){
                    SaveData.getInstance().saveInt("targetATSA",1);
                    SaveData.getInstance().saveInt("targetInfoATSA",4);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.orderWeek){
                    SaveData.getInstance().saveInt("targetATSA",2);
                    SaveData.getInstance().saveInt("targetInfoATSA",4);
                    startActivity(AgentTargetStatisticsActivity.class);
                }else if(id == R.id.orderM){
                    SaveData.getInstance().saveInt("targetATSA",3);
                    SaveData.getInstance().saveInt("targetInfoATSA",4);
                    startActivity(AgentTargetStatisticsActivity.class);
                }
            }
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Dispatches on requestCode, and a code with no branch is ignored. Every branch reads its
        // data from the ReturnValue member: four branches read it as an array and two read it as a
        // single object.
        if (requestCode == 313) {
            //广告
            adData.clear();
            // adData was cleared just above, so a repeated 313 response replaces the previous ads
            // rather than appending to them.
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            List<String> imageUrls = new ArrayList<>();
            // optJSONArray returns null when ReturnValue is missing or is not an array, so count
            // becomes 0 and the loop is skipped.
            int count = jsonArray == null ? 0 : jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // optString never returns null for a missing key, so each entry adds exactly one
                // URL and one AdvertisementInfo. With three entries, imageUrls and adData both end
                // with three items.
                String urlStr = jsonObject1.optString("AdvertisementImageUrl");
                imageUrls.add(urlStr);

                String type = jsonObject1.optString("AdvertisementType");
                String advertisementUrl = jsonObject1.optString("AdvertisementUrl");
                // imageUrls and adData are filled in the same loop, so banner position i always
                // refers to adData entry i.
                adData.add(new AdvertisementInfo(type, advertisementUrl));
            }
            //banner
            if (count > 0) {
                // With zero entries the banner is not restarted and keeps the images of an earlier
                // response, while adData is now empty, so the click check ignores every position.
                banner.setImages(imageUrls);
                banner.start();
            }
            return;
        } else if (requestCode == 723) {
            // Each entry carries a TargetType. Shipper, CarOwner, CarSticker and SpecialCarOrder
            // fill the supplier, car, carImg and order rows, and any other type is skipped.
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String targetType = jsonObject1.optString("TargetType");
                String w = jsonObject1.optString("AlreadyComplete");
                String c = jsonObject1.optString("TargetCount");
                // CompleteRate is read twice: optInt for the progress bar and optString for the
                // label. A value of 45 shows as 45% and sets progress 45 against the bar's max.
                // optInt gives 0 when the value is missing or not numeric.
                int percentNum = jsonObject1.optInt("CompleteRate");
                String percent = jsonObject1.optString("CompleteRate") + "%";
                if ("Shipper".equals(targetType)) {
                    supplierW.setText(w);
                    supplierC.setText(c);
                    supplierWC.setText(percent);
                    supplierProgressBar.setProgress(percentNum);
                } else if ("CarOwner".equals(targetType)) {
                    carW.setText(w);
                    carC.setText(c);
                    carWC.setText(percent);
                    carProgressBar.setProgress(percentNum);
                } else if ("CarSticker".equals(targetType)) {
                    carImgW.setText(w);
                    carImgC.setText(c);
                    carImgWC.setText(percent);
                    carImgProgressBar.setProgress(percentNum);
                } else if ("SpecialCarOrder".equals(targetType)) {
                    orderW.setText(w);
                    orderC.setText(c);
                    orderWC.setText(percent);
                    orderProgressBar.setProgress(percentNum);
                }
            }
        } else if (requestCode == 724) {
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Each entry is stored under AGENTMAIN_TIME plus its StatisticCategory, holding
                // its StatisticValue. For example, category ShipperTargetCountForDay becomes key
                // AGENTMAIN_TIMEShipperTargetCountForDay, which is the key initMuBiao reads for
                // supplierDay.
                SaveData.getInstance().savaString("AGENTMAIN_TIME" + jsonObject1.optString("StatisticCategory"), jsonObject1.optString("StatisticValue"));
            }
            // initMuBiao reads all twelve keys back. A key this response did not write shows
            // whatever SaveData already holds for it, or "-" if nothing is stored.
            initMuBiao();
        } else if (requestCode == 725) {
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                // Caches entries the same way as the 724 branch, under the AGENTMAIN_ORDER prefix.
                // For example, category OrderCountForWeek lands in
                // AGENTMAIN_ORDEROrderCountForWeek and is shown in orderBZ01.
                SaveData.getInstance().savaString("AGENTMAIN_ORDER" + jsonObject1.optString("StatisticCategory"), jsonObject1.optString("StatisticValue"));
            }
            // initOrder reads all fifteen order keys back, so each label shows the cached value or
            // "-".
            initOrder();
        } else if (requestCode == 726) {
            // The 726 response carries one object rather than an array, and its values go straight
            // to the hy views without passing through SaveData.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            initActivenessStatistic(returnValue);
        } else if (requestCode == 7214) {
            // The 7214 response is also a single object, and it is copied straight into the user
            // grid.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            initAreaStatistic(returnValue);
        }
    }

    /**
     * Copies thirty values of the 7214 object into the user grid: DT, BZ and BY rows take the
     * OfDay, OfWeek and OfMonth keys, HZ rows take Shipper keys and CZ rows take CarOwner keys.
     * optString turns a missing key into empty text, not null.
     */
    private void initAreaStatistic(JSONObject returnValue) {
        userDTHZ01.setText(returnValue.optString("PersonShipperCountOfDay"));
        userDTHZ02.setText(returnValue.optString("TeamShipperCountOfDay"));
        userDTHZ03.setText(returnValue.optString("TwoAreaShipperCountOfDay"));
        userDTHZ04.setText(returnValue.optString("AreaShipperCountOfDay"));
        userDTHZ05.setText(returnValue.optString("ShipperCountTotalOfDay"));

        userDTCZ01.setText(returnValue.optString("PersonCarOwnerCountOfDay"));
        userDTCZ02.setText(returnValue.optString("TeamCarOwnerCountOfDay"));
        userDTCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountOfDay"));
        userDTCZ04.setText(returnValue.optString("AreaCarOwnerCountOfDay"));
        userDTCZ05.setText(returnValue.optString("CarOwnerCountTotalOfDay"));

        userBZHZ01.setText(returnValue.optString("PersonShipperCountOfWeek"));
        userBZHZ02.setText(returnValue.optString("TeamShipperCountOfWeek"));
        userBZHZ03.setText(returnValue.optString("TwoAreaShipperCountOfWeek"));
        userBZHZ04.setText(returnValue.optString("AreaShipperCountOfWeek"));
        userBZHZ05.setText(returnValue.optString("ShipperCountTotalOfWeek"));

        userBZCZ01.setText(returnValue.optString("PersonCarOwnerCountOfWeek"));
        userBZCZ02.setText(returnValue.optString("TeamCarOwnerCountOfWeek"));
        userBZCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountOfWeek"));
        userBZCZ04.setText(returnValue.optString("AreaCarOwnerCountOfWeek"));
        userBZCZ05.setText(returnValue.optString("CarOwnerCountTotalOfWeek"));

        userBYHZ01.setText(returnValue.optString("PersonShipperCountOfMonth"));
        userBYHZ02.setText(returnValue.optString("TeamShipperCountOfMonth"));
        userBYHZ03.setText(returnValue.optString("TwoAreaShipperCountOfMonth"));
        userBYHZ04.setText(returnValue.optString("AreaShipperCountOfMonth"));
        userBYHZ05.setText(returnValue.optString("ShipperCountTotalOfMonth"));

        userBYCZ01.setText(returnValue.optString("PersonCarOwnerCountOfMonth"));
        userBYCZ02.setText(returnValue.optString("TeamCarOwnerCountOfMonth"));
        userBYCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountOfMonth"));
        userBYCZ04.setText(returnValue.optString("AreaCarOwnerCountOfMonth"));
        userBYCZ05.setText(returnValue.optString("CarOwnerCountTotalOfMonth"));
    }

    /**
     * Fills eighteen hy fields from the 726 object, and every 02 field gets a percent sign
     * appended. For example, a ShipperRateOfWeek of 12.5 shows as 12.5% in hyBZHZ02.
     */
    private void initActivenessStatistic(JSONObject returnValue) {
        hyDTHZ01.setText(returnValue.optString("ShipperCountOfDay"));
        hyDTHZ02.setText(returnValue.optString("ShipperRateOfDay") + "%");
        hyDTHZ03.setText(returnValue.optString("ShipperCountTotalOfDay"));

        hyDTCZ01.setText(returnValue.optString("CarOwnerCountOfDay"));
        hyDTCZ02.setText(returnValue.optString("CarOwnerRateOfDay") + "%");
        hyDTCZ03.setText(returnValue.optString("CarOwnerCountTotalOfDay"));

        hyBZHZ01.setText(returnValue.optString("ShipperCountOfWeek"));
        hyBZHZ02.setText(returnValue.optString("ShipperRateOfWeek") + "%");
        hyBZHZ03.setText(returnValue.optString("ShipperCountTotalOfWeek"));

        hyBZCZ01.setText(returnValue.optString("CarOwnerCountOfWeek"));
        hyBZCZ02.setText(returnValue.optString("CarOwnerRateOfWeek") + "%");
        hyBZCZ03.setText(returnValue.optString("CarOwnerCountTotalOfWeek"));

        hyBYHZ01.setText(returnValue.optString("ShipperCountOfMonth"));
        hyBYHZ02.setText(returnValue.optString("ShipperRateOfMonth") + "%");
        hyBYHZ03.setText(returnValue.optString("ShipperCountTotalOfMonth"));

        hyBYCZ01.setText(returnValue.optString("CarOwnerCountOfMonth"));
        hyBYCZ02.setText(returnValue.optString("CarOwnerRateOfMonth") + "%");
        hyBYCZ03.setText(returnValue.optString("CarOwnerCountTotalOfMonth"));
    }

    /**
     * 目标
     */
    void initMuBiao() {
        // Each Day, Week and M label shows its cached target count. The key text must match the
        // StatisticCategory stored by the 724 branch exactly, or the label stays "-".
        supplierDay.setText(getMuBiaoString("ShipperTargetCountForDay"));
        carDay.setText(getMuBiaoString("CarOwnerTargetCountForDay"));
        carImgDay.setText(getMuBiaoString("CarStickerTargetCountForDay"));
        orderDay.setText(getMuBiaoString("SpecialCarOrderTargetCountForDay"));

        supplierWeek.setText(getMuBiaoString("ShipperTargetCountForWeek"));
        carWeek.setText(getMuBiaoString("CarOwnerTargetCountForWeek"));
        carImgWeek.setText(getMuBiaoString("CarStickerTargetCountForWeek"));
        orderWeek.setText(getMuBiaoString("SpecialCarOrderTargetCountForWeek"));

        supplierM.setText(getMuBiaoString("ShipperTargetCountForMonth"));
        carM.setText(getMuBiaoString("CarOwnerTargetCountForMonth"));
        carImgM.setText(getMuBiaoString("CarStickerTargetCountForMonth"));
        orderM.setText(getMuBiaoString("SpecialCarOrderTargetCountForMonth"));
    }

    /**
     * 订单
     */
    void initOrder() {
        // Positions 01 to 05 of each row read OrderCount, CompleteOrderCount, CreateOrderCount,
        // HandleOrderCount and InvailOrderCount, with ForDay, ForWeek or ForMonth appended. These
        // keys must match the StatisticCategory text of the 725 response exactly, or the label
        // stays "-".
        orderDT01.setText(getOrderString("OrderCountForDay"));
        orderDT02.setText(getOrderString("CompleteOrderCountForDay"));
        orderDT03.setText(getOrderString("CreateOrderCountForDay"));
        orderDT04.setText(getOrderString("HandleOrderCountForDay"));
        orderDT05.setText(getOrderString("InvailOrderCountForDay"));

        orderBZ01.setText(getOrderString("OrderCountForWeek"));
        orderBZ02.setText(getOrderString("CompleteOrderCountForWeek"));
        orderBZ03.setText(getOrderString("CreateOrderCountForWeek"));
        orderBZ04.setText(getOrderString("HandleOrderCountForWeek"));
        orderBZ05.setText(getOrderString("InvailOrderCountForWeek"));

        orderBY01.setText(getOrderString("OrderCountForMonth"));
        orderBY02.setText(getOrderString("CompleteOrderCountForMonth"));
        orderBY03.setText(getOrderString("CreateOrderCountForMonth"));
        orderBY04.setText(getOrderString("HandleOrderCountForMonth"));
        orderBY05.setText(getOrderString("InvailOrderCountForMonth"));
    }

    /**
     * Adds the AGENTMAIN_TIME prefix that the 724 branch used when caching, and returns "-" for a
     * key that was never stored.
     */
    String getMuBiaoString(String code) {
        return SaveData.getInstance().getString("AGENTMAIN_TIME" + code, "-");
    }

    /**
     * Adds the AGENTMAIN_ORDER prefix that the 725 branch used when caching, with the same "-"
     * default.
     */
    String getOrderString(String code) {
        return SaveData.getInstance().getString("AGENTMAIN_ORDER" + code, "-");
    }

    /**
     * Failures of the six dashboard requests are ignored, so views keep their layout text or the
     * values of an earlier response.
     */
    @Override
    public void onFailed(int requestCode, String failedMsg) {

    }

    /**
     * Errors are ignored in the same way and change no view.
     */
    @Override
    public void onErr(int requestCode, String errorMsg) {

    }

    /**
     * 消息
     */
    private void getMsg() {
        // The flag is read with default false, so no message request is made and the strip stays
        // hidden until true is stored; the close button stores false.
        if (SaveData.getInstance().getBoolean("AdvertisingVisibility", false)) {
            // Uses its own anonymous listener, so the message response never reaches the
            // fragment's onSucceed, and its request code is not checked.
            HttpUtils.getInstance().httpGetAPPMessageList(new ResultListener() {
                @Override
                public void onSucceed(int requestCode, JSONObject jsonObject) {
                    JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
                    List<CycleTextInfo> list = new ArrayList<>();
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        // Each array entry is handed whole to the CycleTextInfo constructor, which
                        // builds one rolling item from it.
                        list.add(new CycleTextInfo(object));
                    }
                    // An empty list hides the strip rather than starting the rotation with nothing
                    // to show.
                    if (list.size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        // getActivity is read when the response arrives, not when the request was
                        // sent.
                        cycleText.start(getActivity(), list);
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(int requestCode, String failedMsg) {
                    // A failed request hides the strip, while onErr below leaves its visibility
                    // unchanged.
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onErr(int requestCode, String errorMsg) {

                }
            });
        } else {
            // With the flag false the strip is hidden and no request is sent.
            adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns null, so this fragment supplies no presenter and calls HttpUtils directly from
     * initData and getMsg.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns null as well, so no separate MVP view object is supplied.
     */
    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * The home_agent_main layout must contain every id bound in init, because each byId and
     * setClick result is cast and used without a null check.
     */
    @Override
    protected int setContentView() {
        return R.layout.home_agent_main;
    }

}
