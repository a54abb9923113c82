/*
 * Shows a promotion screen that builds thirteen poster pages in a ViewPager once the promotion
 * info request returns, and shares either a poster image or a link to WeChat, QQ, QQ zone, the
 * clipboard or an SMS screen. initData sends the request with this activity as the ResultListener.
 * onSucceed hands the JSON to jsonToEntity, which must fill the promotion fields before building
 * the pages, because initTemplate reads them. The two check boxes set isWebImg, which the four app
 * share branches read to choose between a screenshot of MoreShareInfoLayout and a web link. Pager
 * position and the check box choice are kept in SaveData, so they survive leaving the screen.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AdvertisingPagerAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every share button and for the avatar and name views inside
 * each page, and as the listener for the promotion request.
 */
public class ShaerGeneralizeMoreActivity extends BaseMvpActivity implements ResultListener {

    View ShareBottomLayout;
    View MoreShareInfoLayout;
    CheckBox LeftShareCheckBox;
    CheckBox RightShareCheckBox;
    TextView shareWx;
    TextView shareWxp;
    TextView shareQQ;
    TextView shareZQQ;

    List<View> advertisingData ;
    AdvertisingPagerAdapter advertisingPagerAdapter;
    ViewPager advertisingViewPager;
    /**
     * Pages 0 and 12 repeat the images of pages 11 and 1. onPageSelected jumps from 12 to 1 and
     * from 0 to 11 without animation, so the user sees an endless loop over the real pages 1 to
     * 11.
     */
    private int[] background  = new int[]{
            R.drawable.share_generalize_1,
            R.drawable.share_generalize_6,
            R.drawable.share_generalize_2,
            R.drawable.share_generalize_7,
            R.drawable.share_generalize_4,
            R.drawable.share_generalize_8,
            R.drawable.share_generalize_5,
            R.drawable.share_generalize_3,
            R.drawable.share_generalize_9,
            R.drawable.share_generalize_10,
            R.drawable.share_generalize_11,
            R.drawable.share_generalize_1,
            R.drawable.share_generalize_6
    };

    /**
     * Nine fixed descriptions; randomPromotionExplain draws an index from 0 to 8, so that 9 must
     * match this array's length.
     */
    String[] shareTitle = {"去门店去中心轻资产运营,实现盈利自动化梦想！",
                            "一部手机轻松创业,快速打造物流自动赚钱系统！",
                            "货主发货更省钱,司机拉货更赚钱！",
                            "货运版滴滴,一款全自动赚钱的物流APP神器！",
                            "一款拥有海量货源,庞大车源的物流APP神器！",
                            "注册APP,免费会员,众多好处,永久分润,惊喜不断！",
                            "见效快,收益大,永久分润,轻松赚钱！",
                            "加入千城共配,发货更省钱,拉货更赚钱！",
                            "赚钱快,产品多,盈利自动化的物流APP神器！"};


    /**
     * Filled from the ReturnValue object by jsonToEntity; optString gives an empty string for a
     * missing key, so after that call these are never null.
     */
    String PromotionUrl;
    String PromotionCaption;
    String PromotionExplain;
    String QRCodeImageUrl;
    long startTime;
    /**
     * Current pager position, kept in step by onPageSelected and the skip methods; after a wrap it
     * lies within 1..11.
     */
    int viewPagerIndex;
    String loginHeadImageUrl;
    IWXAPI wxapi;

    String TemplateOneName;

    /**
     * True shares a screenshot of MoreShareInfoLayout, false shares a web link; only the check box
     * listeners set it.
     */
    boolean isWebImg;

    /**
     * Last index drawn from shareTitle, used to avoid the same text twice in a row; starts at 0.
     */
    int shareTitleIndex;


    protected LayoutInflater mInflater;

    @Override
    protected int initLayout() {
        return R.layout.settings_generalize_more_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("平台推广");
        // The WeChat API object is created and registered here, before any share click can use it.
        wxapi = WXAPIFactory.createWXAPI(ShaerGeneralizeMoreActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Reset to false on each entry; every share button below sets it back to true.
        SaveData.getInstance().saveBoolean("httpCashCouponCreate",false);
        setScreenLuminance();
        // Sets window brightness to 70 percent after setScreenLuminance, so this window setting is
        // applied last.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (float) 0.7;
        getWindow().setAttributes(lp);
        mInflater = LayoutInflater.from(this);
        ShareBottomLayout = setClick(R.id.ShareBottomLayout);
        LeftShareCheckBox = (CheckBox) byId(R.id.leftShareCheckBox);
        RightShareCheckBox = (CheckBox) byId(R.id.RightShareCheckBox);
        shareWx = (TextView) setClick(R.id.shareWx);
        shareWxp = (TextView) setClick(R.id.shareWxp);
        shareQQ = (TextView) setClick(R.id.shareQQ);
        shareZQQ = (TextView) setClick(R.id.shareZQQ);

        setClick(R.id.ShareTypeLayout);
        setClick(R.id.TopLayout);
        setClick(R.id.BottomLayout);
        setClick(R.id.SkipLeftTextView);
        setClick(R.id.SkipRightTextView);
        setClick(R.id.shareSMS);
        setClick(R.id.shareCope);

        advertisingData = new ArrayList<>();
        MoreShareInfoLayout = byId(R.id.MoreShareInfoLayout);

        // The two listeners keep exactly one box checked. Example: checking left stores false and
        // unchecks right; right's listener then calls setChecked(true) on left, which is already
        // checked, so no further callback fires and the loop stops.
        LeftShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SaveData.getInstance().saveBoolean("RightShareCheckBox",false);
                    RightShareCheckBox.setChecked(false);
                    isWebImg = false;
                }else{
                    RightShareCheckBox.setChecked(true);
                }

            }
        });
        RightShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SaveData.getInstance().saveBoolean("RightShareCheckBox",true);
                    LeftShareCheckBox.setChecked(false);
                    isWebImg = true;
                }else{
                    LeftShareCheckBox.setChecked(true);
                }

            }
        });

        // Restores the last choice, defaulting to the right box (image sharing) on first run; the
        // listener fired by setChecked also sets isWebImg.
        if(SaveData.getInstance().getBoolean("RightShareCheckBox",true)){
            RightShareCheckBox.setChecked(true);
        }else{
            LeftShareCheckBox.setChecked(true);
        }



    }
    @Override
    protected void initData() {
        // Results arrive in onSucceed, onFailed or onErr, and only onSucceed acts on them.
        HttpUtils.getInstance().httpPersonPromotionInfo(this,this);
    }

    /**
     * No MVP view or presenter is used here; both factories return null.
     */
    public MvpBaseView createView() {
        return null;
    }

    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * Inflates one page per background entry, in order, and makes each page open the share bar
     * when tapped. It must run after QRCodeImageUrl and loginHeadImageUrl are set, because
     * initTemplate calls isEmpty on them.
     */
    private void initAdvertisingData(){
        advertisingData.clear();
        int length = background.length;
        for(int i=0;i<length;i++){
            View view = initTemplate(i);
            view.setBackground(Utils.getResourcesBitMap(this, background[i]));
            view.setOnClickListener(onClickListener);
            advertisingData.add(view);
        }

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is stored before any wrap. The redirect below selects the real page,
            // which fires this callback again and overwrites both the stored value and
            // viewPagerIndex.
            SaveData.getInstance().saveInt("GeneralizeViewPagerIndex",position);
            viewPagerIndex = position;
            // Positions 12 and 0 are sentinels showing the same image as 1 and 11; jumping without
            // a smooth scroll hides the wrap.
            if (position == 12){
                advertisingViewPager.setCurrentItem(1, false);
            }else if(position == 0){
                advertisingViewPager.setCurrentItem(11, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Moves one page back and never lands on sentinel 0. Example: index 1 becomes 0, then 11.
     */
    private void viewPagerSkipLeft(){
        viewPagerIndex --;
        if(viewPagerIndex == 0){
            viewPagerIndex = 11;
        }
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);

    }
    /**
     * Moves one page forward and never lands on sentinel 12. Example: index 11 becomes 12, then 1.
     */
    private void viewPagerSkipRight(){
        viewPagerIndex ++;
        if(viewPagerIndex == 12){
            viewPagerIndex = 1;
        }
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);
    }
    /**
     * Tap handler for every pager page: enables, shows and animates the bottom share bar. Tapping
     * the bar itself hides it again in onClick.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareBottomLayout.setEnabled(true);
            ShareBottomLayout.setVisibility(View.VISIBLE);
            ShareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        }
    };

    /**
     * Opens PromotionUrl with ACTION_VIEW and returns early when it is empty; jsonToEntity must
     * have run first, or PromotionUrl is still null.
     */
    void showWebView(){
        if(PromotionUrl.isEmpty())
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(PromotionUrl);
        intent.setData(uri);
        startActivity(intent);
    }
    // 判断是那个View 点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar and name taps. Without an access key the user is sent to log in with request code
        // 421, which onActivityResult matches to reload. Otherwise the profile screen opens, and
        // refreshPerson makes onResume reload the pages with the changed picture or name.
        if (R.id.MoreUserImageView == id || R.id.TemplateOneUserImageView == id) {
            if (HttpUrl.getAccessKey().isEmpty()) {
                SkipActivity.getInstance().isLogin(this, 421);
            }else{
                SkipActivity.getInstance().startPersonInfo(this);
                ToastUtils.showShortHintToast("请修改您的头像");
                refreshPerson = true;
            }
        } else if (R.id.MoreNameTextView == id || R.id.TemplateOneNameTextView == id) {
            if (HttpUrl.getAccessKey().isEmpty()) {
                SkipActivity.getInstance().isLogin(this, 421);
            }else{
                SkipActivity.getInstance().startPersonInfo(this);
                ToastUtils.showShortHintToast("请修改您的昵称");
                refreshPerson = true;
            }
        } else if(R.id.SkipLeftTextView == id){
            // advertisingViewPager is assigned only in jsonToEntity. Until the request succeeds
            // there are no pages, so a skip tap retries the request instead of touching the pager.
            if(advertisingData.size()<=0){
                initData();
                return;
            }
            viewPagerSkipLeft();

        } else if(R.id.SkipRightTextView == id){
            if(advertisingData.size()<=0){
                initData();
                return;
            }
            viewPagerSkipRight();
        } else if(R.id.ShareBottomLayout == id){
            // Hides the share bar and disables it so it takes no more taps.
            ShareBottomLayout.setEnabled(false);
            ShareBottomLayout.setVisibility(View.GONE);
            ShareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
        } else if(R.id.shareWx == id){
            // Passes true to ShareUtil, where shareWxp passes false. In image mode the visible
            // share layout is drawn to a bitmap and saved, and the file path is shared. In link
            // mode a random shareTitle entry replaces PromotionExplain and is sent with the
            // caption, URL and a bundled thumbnail. Any exception re-enables the button and shows
            // a retry toast.
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            try{
                if(isWebImg){
                    Bitmap bitmap = mergeBitmap();
                    String path = Utils.saveImage(bitmap);
                    ShareUtil.shareToWxImg(wxapi, true, path);
                }else{
                    randomPromotionExplain();
                    Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
                    ShareUtil.shareToWxWeb(wxapi, true, PromotionCaption, PromotionExplain, PromotionUrl, decodeResource);
                }
            }catch (Exception e){
                shareWx.setEnabled(true);
                ToastUtils.showShortHintToast("分享失败,请您重试");
            }
        }else if(R.id.shareWxp == id){
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            try{
                if(isWebImg){
                    Bitmap bitmap = mergeBitmap();
                    String path = Utils.saveImage(bitmap);
                    ShareUtil.shareToWxImg(wxapi, false, path);
                }else{
                    randomPromotionExplain();
                    Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
                    ShareUtil.shareToWxWeb(wxapi, false, PromotionCaption, PromotionExplain, PromotionUrl, decodeResource);

                }
            }catch (Exception e){
                shareWxp.setEnabled(true);
                ToastUtils.showShortHintToast("分享失败,请您重试");
            }
        }else if(R.id.shareQQ == id){
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            // Marks a QQ share as under way, so onActivityResult forwards the result to the
            // Tencent SDK.
            isQQShare = true;
            if(isWebImg){
                Bitmap bitmap = mergeBitmap();
                String path = Utils.saveImage(bitmap);
                ShareUtil.shareToQQImg(path, ShaerGeneralizeMoreActivity.this, qqShareListeners);
            }else{
                randomPromotionExplain();
                // QQ link sharing takes a file path, so the bundled thumbnail is saved to a file
                // first.
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
                String path = Utils.saveImage(decodeResource);
                ShareUtil.shareToQQWeb(PromotionCaption, PromotionExplain, PromotionUrl,path
                        , ShaerGeneralizeMoreActivity.this,qqShareListeners);

            }
        }else if(R.id.shareZQQ == id){
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            isQQShare = true;
            if(isWebImg){
                Bitmap bitmap = mergeBitmap();
                String path = Utils.saveImage(bitmap);
                ShareUtil.shareToZQQImg(path,ShaerGeneralizeMoreActivity.this,qqShareListeners);
            }else{
                randomPromotionExplain();
                // The QQ zone link share passes a remote image URL instead of a saved file.
                ShareUtil.shareToZQQWeb(PromotionCaption, PromotionExplain, PromotionUrl,
                        "http://m.promo.example/download/share.png"
                        , ShaerGeneralizeMoreActivity.this,qqShareListeners);
            }
        }else if(R.id.shareCope == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            // Copies only the promotion URL, without any description.
            TextUtil.copy(PromotionUrl, ShaerGeneralizeMoreActivity.this);
            ToastUtils.showShortHintToast("复制链接成功");
        }else if(R.id.shareSMS == id){
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            // Stores the message, description then a space then the URL, under SMSShareInfo before
            // opening PhoneActivity. PromotionExplain is the server text unless an earlier link
            // share replaced it with a random title.
            SaveData.getInstance().savePerpetualString("SMSShareInfo" ,PromotionExplain + " " + PromotionUrl);
            startActivity(PhoneActivity.class);
        }
    }

    boolean isQQShare;
    /**
     * Shows one toast per QQ share outcome; it is passed to each QQ share and to
     * Tencent.onActivityResultData.
     */
    IUiListener qqShareListeners = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtils.showShortHintToast("分享成功");
        }
        @Override
        public void onError(UiError e) {
            ToastUtils.showShortHintToast("分享失败,请您重试");
        }
        @Override
        public void onCancel() {
            ToastUtils.showShortHintToast("取消分享");
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results reach qqShareListeners only through this forwarding, once a QQ button has set
        // isQQShare.
        if (isQQShare) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListeners);
        }
        // 421 matches the login request sent from onClick; reloading rebuilds the pages with the
        // logged-in user's data.
        if (421 == requestCode && 421 == resultCode) {
            HttpUtils.getInstance().httpPersonPromotionInfo(this, this);
        }
    }
    /**
     * Errors and failures change nothing: the pages stay empty and the skip buttons retry the
     * request.
     */
    @Override
    public void onErr(int requestCode, String message) {


    }

    @Override
    public void onSucceed(int requestCode, JSONObject object) {
        jsonToEntity(object);
    }

    @Override
    public void onFailed(int requestCode, String message) {

    }

    /**
     * Order matters: the promotion fields, plus the avatar URL and name read from SaveData, must
     * be set before initAdvertisingData, because initTemplate reads them while building each page.
     */
    private void jsonToEntity(JSONObject json){
            JSONObject obj =  json.optJSONObject("ReturnValue");
            QRCodeImageUrl = obj.optString("QRCodeImageUrl");
        loginHeadImageUrl = SaveData.getInstance().getString("LoginHeadImageUrl","");
        TemplateOneName = SaveData.getInstance().getString("LoginRealName","");
        PromotionUrl = obj.optString("PromotionUrl");
        PromotionCaption = obj.optString("PromotionCaption");
        PromotionExplain = obj.optString("PromotionExplain");
        initAdvertisingData();
        advertisingPagerAdapter = new AdvertisingPagerAdapter(advertisingData);
        advertisingViewPager = (ViewPager) byId(R.id.advertisingViewPager);
        advertisingViewPager.setAdapter(advertisingPagerAdapter);
        advertisingViewPager.addOnPageChangeListener(onPageChangeListener);
        // 9 is used when no position has been saved yet.
        viewPagerIndex = SaveData.getInstance().getInt("GeneralizeViewPagerIndex",9);
        advertisingViewPager.setCurrentItem(viewPagerIndex);

    }
    boolean refreshPerson;
    @Override
    protected void onResume() {
        // Set after opening the profile screen; from then on, each resume re-requests the
        // promotion info so the pages pick up a changed avatar or name.
        if(refreshPerson){
            initData();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes all four share buttons clickable again whenever the screen is left.
        shareWx.setEnabled(true);
        shareWxp.setEnabled(true);
        shareQQ.setEnabled(true);
        shareZQQ.setEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Draws MoreShareInfoLayout at its measured size into an RGB_565 bitmap, which has no alpha,
     * giving a screenshot for image sharing. The layout must already be measured, since a zero
     * width or height makes createBitmap throw.
     */
    public Bitmap mergeBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(MoreShareInfoLayout.getMeasuredWidth(),
                MoreShareInfoLayout.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        MoreShareInfoLayout.draw(canvas);// 核心代码，将View中的内容画到自定义的画布上，达到截屏的效果
        return bitmap;
    }
    /**
     * Draws an index from 0 to 8 and redraws once if it equals the last one, so a repeat is less
     * likely but still possible. Example: previous 4, draws 4 then 4 gives 4 again.
     */
    void randomPromotionExplain(){
        int i = (int) Math.floor(Math.random() * 9);
        if(i == shareTitleIndex){
            i = (int) Math.floor(Math.random() * 9);
        }
        shareTitleIndex = i;
        PromotionExplain = shareTitle[shareTitleIndex];
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open share bar and closes the screen only when the bar is hidden;
        // both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 按下的如果是BACK
            if(ShareBottomLayout.getVisibility() == View.VISIBLE){
                ShareBottomLayout.setVisibility(View.GONE);
            }else{
                close();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }



    /**
     * Builds one page. It wires avatar and name taps to onClick, loads the QR code and avatar only
     * when their URLs are non-empty, and sets the name. It then hides both title blocks and QR
     * images, so the index alone decides which to show.
     */
    @SuppressLint("NewApi")
    View initTemplate(int index){
        View view = mInflater.inflate(R.layout.settings_generalize_more_item, null);
        View MoreShareTitleLayout = view.findViewById(R.id.MoreShareTitleLayout);
        ImageView MoreCodeImageView = (ImageView) view.findViewById(R.id.MoreCodeImageView);
        UniqueCircleImageView MoreUserImageView = (UniqueCircleImageView) view.findViewById(R.id.MoreUserImageView);
        TextView MoreHintNameTextView = (TextView) view.findViewById(R.id.MoreHintNameTextView);
        TextView MoreHintYou1TextView = (TextView) view.findViewById(R.id.MoreHintYou1TextView);
        TextView MoreHintYou3TextView = (TextView) view.findViewById(R.id.MoreHintYou3TextView);
        TextView MoreNameTextView = (TextView) view.findViewById(R.id.MoreNameTextView);
        TextView MoreHintYou2TextView = (TextView) view.findViewById(R.id.MoreHintYou2TextView);

        View TemplateOneTitleLayout = view.findViewById(R.id.TemplateOneTitleLayout);
        UniqueCircleImageView TemplateOneUserImageView = (UniqueCircleImageView) view.findViewById(R.id.TemplateOneUserImageView);
        TextView TemplateOneNameTextView = (TextView) view.findViewById(R.id.TemplateOneNameTextView);
        ImageView TemplateOneCodeImageView = (ImageView) view.findViewById(R.id.TemplateOneCodeImageView);

        MoreUserImageView.setOnClickListener(this);
        TemplateOneUserImageView.setOnClickListener(this);
        TemplateOneNameTextView.setOnClickListener(this);
        MoreNameTextView.setOnClickListener(this);

        if(!QRCodeImageUrl.isEmpty()){
            loadHttpImageView(MoreCodeImageView,QRCodeImageUrl);
            loadHttpImageView(TemplateOneCodeImageView,QRCodeImageUrl);
        }

        if(!loginHeadImageUrl.isEmpty()){
            loadHttpImageView(MoreUserImageView,loginHeadImageUrl);
            loadHttpImageView(TemplateOneUserImageView,loginHeadImageUrl);
        }

        MoreNameTextView.setText(TemplateOneName);
        TemplateOneNameTextView.setText(TemplateOneName);
        MoreShareTitleLayout.setVisibility(View.GONE);
        MoreCodeImageView.setVisibility(View.GONE);
        TemplateOneTitleLayout.setVisibility(View.GONE);
        TemplateOneCodeImageView.setVisibility(View.GONE);

        // Pages 1 and 12 share a style, matching their identical backgrounds. Page 3 uses white
        // and green text, and page 5 uses the TemplateOne block. All other pages show only the
        // More QR image.
        if(1 == index || 12 == index){
            MoreHintNameTextView.setTextColor(0xFF2E8C00);
            MoreHintYou1TextView.setTextColor(0xFF2E8C00);
            MoreHintYou3TextView.setTextColor(0xFF2E8C00);
            MoreNameTextView.setTextColor(0xFFFC5004);
            MoreHintYou2TextView.setTextColor(0xFFFC5004);
            MoreShareTitleLayout.setVisibility(View.VISIBLE);
            MoreCodeImageView.setVisibility(View.VISIBLE);
        }else if(3 == index){
            MoreHintNameTextView.setTextColor(Color.WHITE);
            MoreHintYou1TextView.setTextColor(Color.WHITE);
            MoreHintYou3TextView.setTextColor(Color.WHITE);
            MoreNameTextView.setTextColor(0xFF2E8C00);
            MoreHintYou2TextView.setTextColor(0xFF2E8C00);
            MoreShareTitleLayout.setVisibility(View.VISIBLE);
            MoreCodeImageView.setVisibility(View.VISIBLE);
        }else if(5 == index){
            TemplateOneTitleLayout.setVisibility(View.VISIBLE);
            TemplateOneCodeImageView.setVisibility(View.VISIBLE);
        }else{
            MoreCodeImageView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
