/*
 * Runs a personal-function screen with a rotating image banner, a scrolling message strip and a
 * four-column grid of function icons. The grid list starts from JSON cached under
 * "PersonFunctionFrament". It may gain a first-agent entry, an award entry, and meeting or vehicle
 * entries from a server flag response, and its per-item counters are filled from a statistics
 * request. funData creates the adapter, while the icon and count callbacks only change the shared
 * functionData list and refresh the adapter if it already exists. getMsg runs on each resume and
 * after the close button, and shows the message strip only while the saved "AdvertisingVisibility"
 * flag is true.
 */
package com.talvara.qcgp.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.PersonFunctionAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AdvertisementInfo;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.entity.KeyBean;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.CycleTextRecyclerView;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.vip.VipH5Activity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonFunctionFrament extends BaseMvpFragment{

    CycleTextRecyclerView cycleText;
    RecyclerView mRecyclerView;
    View adLayout;
    Banner banner;
    /**
     * Kept in step with the banner images: entry i holds the type and URL for the slide at
     * position i, and it is rebuilt in the advertisement callback.
     */
    List<AdvertisementInfo> adData = new ArrayList<>();
    /**
     * Shared by funData, the icon callback and getNumber; the adapter is built over this same list
     * instance, so in-place changes show after notifyDataSetChanged.
     */
    List<KeyBean> functionData;
    /**
     * Stays null until funData finds cached JSON, which is why each callback checks it before
     * refreshing.
     */
    PersonFunctionAdapter mAdapter;
    View skipMainLayout;

    /**
     * Returns null; the requests below are issued by the fragment itself rather than through a
     * presenter.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.person_function_frament;
    }

    @Override
    protected void init() {
        cycleText = byId(R.id.cycleText);
        mRecyclerView = byId(R.id.mRecyclerView);
        // funData puts the cached list ahead of any icon added here before it runs.
        functionData = new ArrayList<>();
        // Starts the agent check whose outcome decides whether funData puts the first-agent entry
        // at the front.
        getHttpIsFirstAgent();
        setClick(R.id.hintTxt);
        setClick(R.id.adColseView);
        setClick(R.id.skipSupplierTextView);
        adLayout=byId(R.id.adLayout);
        banner=byId(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        // Slides advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards against a click on a slide position that has no matching adData entry,
                // for example after adData was cleared and refilled with fewer items.
                if(position<adData.size()){
                    String adTypeStr=adData.get(position).getAdvertisementType();
                    String adUrlStr=adData.get(position).getAdvertisementUrl();
                    // Routes by the advertisement's URL and type through SkipActivity.
                    SkipActivity.getInstance().function(getActivity(), adData.get(position).getAdvertisementUrl(),
                            adData.get(position).getAdvertisementType());
                }
            }
        });
    }

    /**
     * Fetches the VIP jump URL, stores it under "VipQyUrl" and then opens VipH5Activity; on error
     * or failure nothing is stored or opened.
     */
    void vipPay(){
        HttpQCGPApi.get().getVIPSearchOrderDetailJump(new ResultListener() {
            @Override
            public void onSucceed(int setCode, JSONObject object) {
                JSONObject obj=object.optJSONObject("ReturnValue");
                SaveData.getInstance().savaString("VipQyUrl",obj.optString("JumpUrl"));
                PersonFunctionFrament.this.startActivity(VipH5Activity.class);
            }

            @Override
            public void onErr(int setCode, String errCode) {

            }

            @Override
            public void onFailed(int setCode, String errCode) {

            }
        },getActivity());
    }

    @Override
    protected void initData() {
        //start:广告
        HttpUtils.getInstance().httpGetAdvertisementInfoList(new ResultListener() {
            @Override
            public void onSucceed(int setCode, JSONObject object) {
                // Cleared first so that positions stay aligned with mUrls, which is rebuilt from
                // the same array.
                adData.clear();
                JSONArray array= object.optJSONArray("ReturnValue");
                List<String> mUrls = new ArrayList<>();
                // A missing ReturnValue array counts as zero ads, and then setImages and start are
                // skipped.
                int length = array == null ? 0 : array.length();
                for(int i=0;i<length;i++){
                    JSONObject obj=array.optJSONObject(i);
                    mUrls.add(obj.optString("AdvertisementImageUrl"));
                    String adTypeStr=obj.optString("AdvertisementType");
                    String adUrlStr=obj.optString("AdvertisementUrl");
                    adData.add(new AdvertisementInfo(adTypeStr,adUrlStr));
                }
                if(length>0){
                    banner.setImages(mUrls);
                    banner.start();
                }

            }

            @Override
            public void onErr(int setCode, String errCode) {

            }

            @Override
            public void onFailed(int setCode, String errCode) {

            }
        });
        //end:广告
        //start:获取小图标
        SaveData.getInstance().saveBoolean("TypeItemsQcgp", false);
        HttpUtils.getInstance().httpShowAboutMeetIcon(new ResultListener() {
            @Override
            public void onSucceed(int setCode, JSONObject object) {
                JSONObject obj = object.optJSONObject("ReturnValue");
                // Each server flag appends one entry at the end of functionData; these appends do
                // not touch the counters getNumber sets.
                if (obj.optBoolean("MeetingCheckIn")) {
                    functionData.add(new KeyBean("MyMeetingSign","会议签到"));
                }
                if (obj.optBoolean("MeetingInvitation")) {
                    functionData.add(new KeyBean("MyMeetingList","会议邀约"));
                }
                if (obj.optBoolean("ShowVehicleGraphics")) {
                    functionData.add(new KeyBean("MyAgentCarImg","车贴扶持"));
                }
                SaveData.getInstance().saveBoolean("TypeItemsQcgp", true);
                // Only refreshes an adapter that funData already built over this list; otherwise
                // the new entries appear once funData builds it.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(int setCode, String errCode) {

            }

            @Override
            public void onFailed(int setCode, String errCode) {

            }
        });
        //end:获取小图标
        //数量显示,start
        getNumber();
    }

    @Override
    protected void baseClick(View v) {
        // Closing the strip clears the saved visibility flag, so getMsg hides adLayout now and on
        // every later resume until the flag is saved as true again.
        if (R.id.adColseView==v.getId()) {
            SaveData.getInstance().saveBoolean("AdvertisingVisibility",false);
            getMsg();
        }  else if (R.id.skipSupplierTextView==v.getId()) {
            Intent intent=new Intent();
            // Sends an implicit broadcast with action "ShowShipperMainBroadcast" and leaves the
            // screen change to whichever receiver handles it.
            intent.setAction("ShowShipperMainBroadcast");
            getActivity().sendBroadcast(intent);
        }else if (R.id.personInfoLayout==v.getId()) {
            SkipActivity.getInstance().startPersonInfo(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the message strip each time the fragment resumes.
        getMsg();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void getMsg(){
        // Defaults to false, so the strip stays hidden until the flag has been saved as true.
        if(SaveData.getInstance().getBoolean("AdvertisingVisibility",false)){
            HttpUtils.getInstance().httpGetAPPMessageList(new ResultListener() {
                @Override
                public void onSucceed(int setCode, JSONObject object) {
                    JSONArray array= object.optJSONArray("ReturnValue");
                    List<CycleTextInfo> cycleTextInfos = new ArrayList<>();
                    int length = array.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=array.optJSONObject(i);
                        cycleTextInfos.add(new CycleTextInfo(obj));
                    }
                    // An empty list hides the strip instead of starting an empty cycle.
                    if(cycleTextInfos.size()>0){
                        adLayout.setVisibility(View.VISIBLE);
                        cycleText.start(getActivity(),cycleTextInfos);
                    }else {
                        adLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErr(int setCode, String errCode) {

                }

                @Override
                public void onFailed(int setCode, String errCode) {
                    adLayout.setVisibility(View.GONE);
                }
            });
        }else {
            adLayout.setVisibility(View.GONE);
        }
    }

        /**
         * Copies six counters from the statistics response onto items with matching tab keys, and
         * items with other keys keep their numbers. Only items already in functionData when the
         * callback runs receive counts.
         */
        void getNumber(){
            HttpUtils.getInstance().httpShipperQtyStatis(getActivity(), new ResultListener() {
                @Override
                public void onSucceed(int setCode, JSONObject object) {
                    String ShowUiDataList=SaveData.getInstance().getString("ShowUiDataList", "");
                    JSONObject obj = object.optJSONObject("ReturnValue");
                    // optInt yields 0 for a missing key, so an absent counter sets that item's
                    // number to 0.
                    int DemandOrderQty = obj.optInt("DemandOrderQty");
                    int UserCashQty = obj.optInt("UserCashQty");
                    int TeamMemberQty = obj.optInt("TeamMemberQty");
                    int StationLetterQty = obj.optInt("StationLetterQty");
                    int MeetingQty = obj.optInt("MeetingQty");//会议邀约
                    int CarOwnerOrderQty = obj.optInt("CarOwnerOrderQty");
                    for (KeyBean keyBean :functionData){
                        if("MyShipperOrder".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(DemandOrderQty);
                        }else if("MyMoney".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(UserCashQty);
                        }else if("MyShare".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(TeamMemberQty);
                        }else if("MyMailbox".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(StationLetterQty);
                        }else if("MyMeetingList".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(MeetingQty);
                        }else if("MyDriverOrder".equals(keyBean.getTabBarKey())){
                            keyBean.setNumber(CarOwnerOrderQty);
                        }
                    }
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErr(int setCode, String errCode) {

                }

                @Override
                public void onFailed(int setCode, String errCode) {

                }
            });
        }

    private void getHttpIsFirstAgent(){
        // Defaults to "Agent", so with nothing stored the agent request is made.
        String PersonTypeGetOrderTypeCount = SaveData.getInstance().getPerpetualString("PersonTypeGetOrderTypeCount", "Agent");
        if ("Agent".equals(PersonTypeGetOrderTypeCount)) {
          HttpUtils.getInstance().httpIsFirstAgent(new ResultListener() {
              @Override
              public void onSucceed(int setCode, JSONObject object) {
                  funData(object.optBoolean("ReturnValue"));
              }

              @Override
              public void onFailed(int setCode, String errCode) {
                  // Both failure paths still build the grid, only without the first-agent entry.
                  funData(false);
              }

              @Override
              public void onErr(int setCode, String errCode) {
                  funData(false);
              }
          });
        } else {
            funData(false);
        }
    }
    /**
     * Builds the icon list from the JSON cached under "PersonFunctionFrament". When that string is
     * empty, nothing is built and the adapter is never set. The later callbacks refresh the
     * adapter only once it has been created here.
     */
    private void funData(boolean isFirstAgent){
        String PersonFunctionFrament = SaveData.getInstance().getString("PersonFunctionFrament", "");
        if (!PersonFunctionFrament.isEmpty()) {
            // Example: if functionData already holds [MyMeetingSign] and the cache holds [A,
            // MySetting], the list becomes [A, MySetting, MyMeetingSign]; with isFirstAgent and
            // the award step it ends as [MyQCLove, A, MyAward, MySetting, MyMeetingSign].
            functionData.addAll(0, GsonUtils.JsonToArray(PersonFunctionFrament, KeyBean.class));
            if(isFirstAgent){
                // Prepended after the cached list, so the first-agent entry is always first.
                functionData.add(0, new KeyBean("MyQCLove", "千城关爱"));
            }
            if (!functionData.contains("MyAward")) {
                // Without company identity the enterprise entry is removed and the loop goes on.
                // "MyAward" is inserted at MySetting's index, so it lands just before MySetting.
                for (int i = 0; i < functionData.size(); i++){
                    // The i-- offsets the loop's i++, so the element that slid into slot i is
                    // checked next; removing index 2 of [X, Y, MyEnterpriseAccount, MySetting]
                    // leaves MySetting at index 2, which is then examined.
                    if (!SaveData.getInstance().getBoolean("IdentityCompanyOk") && "MyEnterpriseAccount".equals(functionData.get(i).getTabBarKey())) {
                        functionData.remove(i--);
                        continue;
                    }
                    if ("MySetting".equals(functionData.get(i).getTabBarKey())) {
                        functionData.add(i, new KeyBean("MyAward", "赏"));
                        // Stops at the first MySetting, so at most one MyAward is inserted;
                        // without any MySetting none is inserted.
                        break;
                    }
                }
            }
            mAdapter = new PersonFunctionAdapter(functionData);
            // Four icons per row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    // The tap acts only when the login check passes; 666 is passed through to that
                    // check.
                    if (SkipActivity.getInstance().isLogin(getActivity(), 666)) {
                        KeyBean keyBean = (KeyBean) data;
                        HttpUrl.logHttpInfo(keyBean.getTabBarKey());
                        // MyAddVIP goes through vipPay's request, and every other key is routed by
                        // SkipActivity.
                        if("MyAddVIP".equals(keyBean.getTabBarKey())){
                            vipPay();
                        }else {
                            SkipActivity.getInstance().function(getActivity(), keyBean.getTabBarKey());
                        }
                        // A tapped item with a positive counter has it cleared locally; any later
                        // getNumber response would overwrite it.
                        if (keyBean.getNumber() > 0) {
                            keyBean.setNumber(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
