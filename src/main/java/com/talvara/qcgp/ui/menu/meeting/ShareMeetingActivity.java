/*
 * Builds a sharing screen for a meeting promotion and sends it to chat apps, the clipboard or SMS.
 * initData requests promotion info through HttpUtils, and onSucceed passes the reply to
 * jsonToEntity. jsonToEntity stores the fields, inflates five carousel pages for the meeting
 * category and attaches them to the ViewPager. Tapping a page slides up the share sheet. Each
 * share button then sends either a link card or a bitmap drawn from the on-screen layout,
 * depending on which of the two check boxes is ticked. The checkbox choice and the last carousel
 * page are kept in SaveData across visits.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.generalize.PhoneActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResultListener so that HttpUtils reports the promotion-info request back through
 * onSucceed, onFailed and onErr on this activity.
 */
public class ShareMeetingActivity extends BaseMvpActivity implements ResultListener {
    AdvertisingPagerAdapter advertisingPagerAdapter;
    ViewPager advertisingViewPager;
    /**
     * Time of the last tap on a page's code image that did not open the browser; the next tap is
     * compared against it to detect a double tap.
     */
    long startTime;

    /**
     * True when the right check box is ticked. Shares then send a rendered picture of
     * moreShareInfoLayout; when false they send a link card built from PromotionUrl,
     * MeetingCaption and MeetingExplain.
     */
    boolean isWebImg;
    ImageView shareImageUrlImageView;
    CheckBox leftShareCheckBox, rightShareCheckBox;
    View shareBottomLayout;
    View moreShareInfoLayout;
    /**
     * Carousel pages, rebuilt on each successful response. While the list is empty the skip arrows
     * retry the request instead of moving the pager.
     */
    List<View> advertisingData;
    IWXAPI wxapi;
    /**
     * Set once a QQ share starts, so that onActivityResult forwards results to the Tencent SDK
     * only after such a share.
     */
    boolean isQQShare;
    TextView shareWx, shareWxp, shareQQ, shareZQQ;

    protected LayoutInflater mInflater;

    @Override
    protected int initLayout() {
        return R.layout.settings_share_meeting_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("会议推广");
        shareImageUrlImageView = (ImageView) findViewById(R.id.ShareImageUrlImageView);

        // The same identifier is used to create and register the API; the shareWx and shareWxp
        // branches pass this instance to ShareUtil.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");

        // Cleared on every entry to the screen. Every share, copy and SMS action below sets it
        // back to true.
        SaveData.getInstance().saveBoolean("httpCashCouponCreate", false);

        setScreenLuminance();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // screenBrightness takes a value from 0 to 1, so this window runs at 70% brightness
        // whatever setScreenLuminance set before it.
        lp.screenBrightness = 0.7f;
        getWindow().setAttributes(lp);

        mInflater = LayoutInflater.from(this);

        shareBottomLayout = setClick(R.id.ShareBottomLayout);
        leftShareCheckBox = (CheckBox) byId(R.id.leftShareCheckBox);
        rightShareCheckBox = (CheckBox) byId(R.id.RightShareCheckBox);
        shareWx = (TextView) setClick(R.id.shareWx);
        shareWxp = (TextView) setClick(R.id.shareWxp);
        shareQQ = (TextView) setClick(R.id.shareQQ);
        shareZQQ = (TextView) setClick(R.id.shareZQQ);
        setClick(R.id.ShareTypeLayout);
        setClick(R.id.TopLayout);
        setClick(R.id.BottomLayout);

        setClick(R.id.SkipLeftTextView);
        setClick(R.id.SkipRightTextView);
        setClick(R.id.shareCope);
        setClick(R.id.shareSMS);

        advertisingData = new ArrayList<View>();
        moreShareInfoLayout = byId(R.id.MoreShareInfoLayout);

        // The two boxes act as a radio pair. Checking one unchecks the other, and unchecking one
        // checks the other, so one box stays ticked. Only the checked branch writes the saved
        // choice and isWebImg.
        leftShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SaveData.getInstance().saveBoolean("RightShareCheckBox", false);
                    rightShareCheckBox.setChecked(false);
                    isWebImg = false;
                } else {
                    rightShareCheckBox.setChecked(true);
                }
            }
        });
        rightShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SaveData.getInstance().saveBoolean("RightShareCheckBox", true);
                    leftShareCheckBox.setChecked(false);
                    isWebImg = true;
                } else {
                    leftShareCheckBox.setChecked(true);
                }
            }
        });

        // The listeners are attached before this restore so that the setChecked call fires them
        // and sets isWebImg. With nothing saved the default is true, so the first visit shares as
        // an image.
        boolean isRight = SaveData.getInstance().getBoolean("RightShareCheckBox", true);
        if (isRight) {
            rightShareCheckBox.setChecked(true);
        } else {
            leftShareCheckBox.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        // Also called again from onClick when a skip arrow is tapped before any pages exist.
        HttpUtils.getInstance().httpMeetingPromotionInfo(this,this);
    }

    /**
     * Mirrors the pager's current item in the range 0 to 4, where pages 0 and 4 are the duplicate
     * end pages.
     */
    int viewPagerIndex = 0;

    //viewPager向左滑动
    private void viewPagerSkipLeft() {
        // Wraps past the duplicate first page. From index 1 the decrement gives 0, which the check
        // turns into 3, so the pager jumps straight to the real last page.
        viewPagerIndex--;
        if (viewPagerIndex <= 0) viewPagerIndex = 3;
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int selectNumber) {
            // The selected page is saved on every change, including the page-0 or page-4 selection
            // that is then redirected. That redirect fires this method again with 3 or 1, so the
            // twin index is what remains stored.
            viewPagerIndex = selectNumber;
            SaveData.getInstance().saveInt("MeetingShareViewPagerIndex", selectNumber);
            // 首尾页为重复页，跳转到对应的中间页实现循环滑动
            if (selectNumber == 4) {
                advertisingViewPager.setCurrentItem(1, false);
            } else if (selectNumber == 0) {
                advertisingViewPager.setCurrentItem(3, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //viewPager向右滑动
    private void viewPagerSkipRight() {
        // From index 3 the increment gives 4, the duplicate page, so the index wraps to 1 and the
        // pager shows the first real page without animation.
        viewPagerIndex++;
        if (viewPagerIndex == 4) viewPagerIndex = 1;
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.SkipLeftTextView == id) {
            // No pages means no successful response has arrived yet, and the pager may not have an
            // adapter, so the request is sent again instead of moving.
            if(advertisingData.size()<=0){
                initData();
                return;
            }
            viewPagerSkipLeft();
        } else if (R.id.SkipRightTextView == id) {
            if(advertisingData.size()<=0){
                initData();
                return;
            }
            viewPagerSkipRight();
        } else if (R.id.ShareBottomLayout == id) {
            // Disabling the sheet keeps it from taking taps during the hide animation.
            // onClickListener re-enables it when a page is tapped.
            shareBottomLayout.setEnabled(false);
            shareBottomLayout.setVisibility(View.GONE);
            shareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
        } else if (R.id.MeetingCodeImageView == id) {
            // Two taps on a code image within 300 ms open the promotion page. For example, a tap
            // at 1000 ms stores 1000, and a tap at 1200 ms gives 200, which is under 300, so
            // showWebView runs. A tap at 1500 ms would instead store 1500.
            if (System.currentTimeMillis() - startTime < 300) {
                showWebView();
            } else {
                startTime = System.currentTimeMillis();
            }
        } else if (R.id.shareWx == id) {
            // The WX branches pass true here and false in the shareWxp branch as the ShareUtil
            // flag; that is the only difference between them.
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            try {
                if (isWebImg) {
                    // Image mode renders the current layout into a bitmap and saves it to a file
                    // first; the share call takes that file path.
                    String path = Utils.saveImage(mergeBitmap());
                    ShareUtil.shareToWxImg(wxapi, true, path);
                } else {
                    ShareUtil.shareToWxWeb(wxapi, true, MeetingExplain, MeetingCaption, PromotionUrl, getShareImageUrlImageView());
                }
            } catch (Exception e) {
                // Any exception from rendering or sharing is caught here, so a failed share leaves
                // the screen open and the button enabled.
                shareWx.setEnabled(true);
            }
        } else if (R.id.shareWxp == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            try {
                if (isWebImg) {
                    String path = Utils.saveImage(mergeBitmap());
                    ShareUtil.shareToWxImg(wxapi, false, path);
                } else {
                    ShareUtil.shareToWxWeb(wxapi, false, MeetingExplain, MeetingCaption, PromotionUrl, getShareImageUrlImageView());
                }
            } catch (Exception e) {
                shareWxp.setEnabled(true);
            }
        } else if (R.id.shareQQ == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            // QQ shares report back through qqShareListeners. This flag lets onActivityResult hand
            // the result to the SDK.
            isQQShare = true;
            if (isWebImg) {
                String path = Utils.saveImage(mergeBitmap());
                ShareUtil.shareToQQImg(path, this, qqShareListeners);
            } else {
                // optString gives an empty string when the response has no image address. In that
                // case a bundled picture is decoded and saved to a file so the QQ share still has
                // a local image path.
                String path = ShareImageUrl.isEmpty() ?
                        Utils.saveImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_d)) : ViewFactory.getInstance().getPath(ShareImageUrl);
                ShareUtil.shareToQQWeb(MeetingCaption, MeetingExplain, PromotionUrl,
                        path, this, qqShareListeners);
            }
        } else if (R.id.shareZQQ == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            isQQShare = true;
            if (isWebImg) {
                String path = Utils.saveImage(mergeBitmap());
                ShareUtil.shareToZQQImg(path, this, qqShareListeners);
            } else {
                // The ZQQ link share takes an image address rather than a local path, so a fixed
                // remote picture is used when ShareImageUrl is empty.
                String share = "http://m.carpool.example/download/share.png";
                if(!ShareImageUrl.isEmpty()) share = ShareImageUrl;
                ShareUtil.shareToZQQWeb(MeetingCaption, MeetingExplain, PromotionUrl,
                        share, this, qqShareListeners);
            }
        } else if (R.id.shareCope == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            // Copies only the promotion link; the caption and explanation are not included.
            TextUtil.copy(PromotionUrl, this);
            ToastUtils.showShortHintToast("复制链接成功");
        } else if (R.id.shareSMS == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate", true);
            // The text is stored before PhoneActivity starts, joined as MeetingExplain, a space,
            // then PromotionUrl.
            SaveData.getInstance().savePerpetualString("SMSShareInfo", MeetingExplain + " " + PromotionUrl);
            startActivity(PhoneActivity.class);
        }
    }

    /**
     * Shared by both QQ branches and onActivityResult. Each outcome only shows a toast and changes
     * no screen state.
     */
    IUiListener qqShareListeners = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showShortHintToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShortHintToast("分享失败,请您重试");
        }

        @Override
        public void onCancel() {
            ToastUtils.showShortHintToast("取消分享");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ result goes to the Tencent SDK first. The login check below runs independently of
        // it, so both can happen for one result.
        if (isQQShare) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListeners);
        }
        // 421 is the request code onResume passes to the login flow. A matching result code means
        // the user returned from logging in, so the promotion info is fetched again with the new
        // session.
        if (421 == requestCode && 421 == resultCode) {
            HttpUtils.getInstance().httpMeetingPromotionInfo(this,this);
        }
    }

    /**
     * Failure callbacks are empty, so the fields and pages from the last successful response stay
     * as they were.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        jsonToEntity(jsonObject);
    }

    @Override
    public void onFailed(int requestCode, String message) {

    }

    String QRCodeImageUrl;
    String PromotionUrl;
    String MeetingExplain;
    String MeetingCaption;
    String AddressDetail;
    String StartTime;
    String MeetingCategory;
    String ShareImageUrl;
    String PersonCount;
    String CheckInTime;
    String MeetingDate;

    private void jsonToEntity(JSONObject jsonObject) {
        // optString returns an empty string for missing keys. The isEmpty checks elsewhere rely on
        // this to detect absent image addresses and links.
        JSONObject data = jsonObject.optJSONObject("ReturnValue");
        QRCodeImageUrl = data.optString("QRCodeImageUrl");
        PromotionUrl = data.optString("PromotionUrl");
        MeetingExplain = data.optString("MeetingExplain");
        MeetingCaption = data.optString("MeetingCaption");
        AddressDetail = data.optString("AddressDetail");
        StartTime = data.optString("StartTime");
        MeetingCategory = data.optString("MeetingCategory");
        ShareImageUrl = data.optString("ShareImageUrl");
        PersonCount = data.optString("PersonCount");
        CheckInTime = data.optString("CheckInTime");
        MeetingDate = data.optString("MeetingDate");
        // Loads the share image into the hidden view that getShareImageUrlImageView later draws
        // from, then shows it.
        ViewFactory.getInstance().getHttpImageView(shareImageUrlImageView, ShareImageUrl);
        shareImageUrlImageView.setVisibility(View.VISIBLE);

        // Clearing first means a reload after login replaces the five pages instead of adding five
        // more.
        advertisingData.clear();
        initAdvertisingData(MeetingCategory);
        advertisingPagerAdapter = new AdvertisingPagerAdapter(advertisingData);
        advertisingViewPager = (ViewPager) byId(R.id.advertisingViewPager);
        advertisingViewPager.setAdapter(advertisingPagerAdapter);
        // Removing before adding keeps a single copy of the listener on the pager when this method
        // runs again for a later response.
        advertisingViewPager.removeOnPageChangeListener(onPageChangeListener);
        advertisingViewPager.addOnPageChangeListener(onPageChangeListener);
        // The index is restored after the listener is attached, so restoring a stored 4 moves
        // straight to its twin page. A stored 0 (nothing saved yet) opens on page 1.
        viewPagerIndex = SaveData.getInstance().getInt("MeetingShareViewPagerIndex");
        if (viewPagerIndex == 0) viewPagerIndex = 1;
        advertisingViewPager.setCurrentItem(viewPagerIndex);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the prompt appears again each time the user comes back while
        // still logged out. The positive button starts login with request code 421.
        if (HttpUrl.getAccessKey().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示:");
            builder.setMessage(HttpUrl.getNoLoginHint2());
            builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SkipActivity.getInstance().isLogin(ShareMeetingActivity.this, 421);
                }
            });
            builder.show();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables the four share buttons on pause, as leaving for a share app or for login
        // always pauses this activity.
        shareWx.setEnabled(true);
        shareWxp.setEnabled(true);
        shareQQ.setEnabled(true);
        shareZQQ.setEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    void showWebView() {
        // Opens the promotion link with whatever app handles ACTION_VIEW. With an empty link it
        // does nothing.
        if (PromotionUrl.isEmpty()) return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(PromotionUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    public Bitmap mergeBitmap() {
        int w = moreShareInfoLayout.getMeasuredWidth();
        int h = moreShareInfoLayout.getMeasuredHeight();
        // The layout must already be measured: Bitmap.createBitmap throws for a zero width or
        // height. RGB_565 stores no alpha, so transparent areas are drawn as black.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        moreShareInfoLayout.draw(canvas);
        return bmp;
    }

    /**
     * Draws the ShareImageUrl image as currently shown on screen into a new bitmap, which serves
     * as the thumbnail for WX link shares. The same measured-size rule as mergeBitmap applies.
     */
    public Bitmap getShareImageUrlImageView() {
        int w = shareImageUrlImageView.getMeasuredWidth();
        int h = shareImageUrlImageView.getMeasuredHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        shareImageUrlImageView.draw(canvas);
        return bmp;
    }

    /**
     * Each background array holds five drawables, one for each carousel page index from 0 to 4.
     */
    private int[] backgroundNew = {R.drawable.share_meeting_normal_new_1, R.drawable.share_meeting_normal_new_2,
            R.drawable.share_meeting_normal_new_3, R.drawable.share_meeting_normal_new_4, R.drawable.share_meeting_normal_new_5,};
    /**
     * The last two entries repeat the first two, so each duplicate page matches its twin. Index 3
     * equals index 0 and index 4 equals index 1, which hides the jumps made by onPageSelected.
     */
    private int[] backgroundNormal = {R.drawable.share_meeting_normal_1, R.drawable.share_meeting_normal_2,
            R.drawable.share_meeting_normal_3, R.drawable.share_meeting_normal_1, R.drawable.share_meeting_normal_2};
    private int[] backgroundCarOwner = {R.drawable.share_meeting_custom_1, R.drawable.share_meeting_custom_2,
            R.drawable.share_meeting_custom_3, R.drawable.share_meeting_custom_1, R.drawable.share_meeting_custom_2};
    private int[] backgroundCustom = {R.drawable.share_meeting_1000_1, R.drawable.share_meeting_1000_2,
            R.drawable.share_meeting_1000_3, R.drawable.share_meeting_1000_1, R.drawable.share_meeting_1000_2};

    /**
     * The category from the response picks both the page layout and the background array. Any
     * value other than the three named ones, including an empty string, falls through to the
     * normal pages. Every page gets onClickListener, so tapping it opens the share sheet.
     */
    private void initAdvertisingData(String meetingCategory) {
        if ("CarOwner".equals(meetingCategory)) {
            for (int i = 0, length = backgroundCarOwner.length; i < length; i++) {
                View view = initCarCustom(i);
                view.setBackground(Utils.getResourcesBitMap(this, backgroundCarOwner[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else if ("NewNormal".equals(meetingCategory)) {
            for (int i = 0, length = backgroundCustom.length; i < length; i++) {
                View view = initNewNormal(i);
                view.setBackground(Utils.getResourcesBitMap(this, backgroundNew[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else if ("Custom".equals(meetingCategory)) {
            for (int i = 0, length = backgroundCustom.length; i < length; i++) {
                View view = initCustom();
                view.setBackground(Utils.getResourcesBitMap(this, backgroundCustom[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else {
            for (int i = 0, length = backgroundNormal.length; i < length; i++) {
                View view = initNormal(i);
                view.setBackground(Utils.getResourcesBitMap(this, backgroundNormal[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        }
    }

    View initNewNormal(int i) {
        View view = mInflater.inflate(R.layout.settings_share_meeting_new_normal, null);
        TextView MeetingCaptionTextView = (TextView) view.findViewById(R.id.MeetingCaptionTextView);
        TextView PersonCountTextView = (TextView) view.findViewById(R.id.PersonCountTextView);
        TextView TimeTextView = (TextView) view.findViewById(R.id.TimeTextView);
        TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);

        // Pages 0 and 3 share one text color and the other pages share another, so the twin pages
        // look the same.
        int valueColor = -337516;
        if (0 == i || 3 == i) {
            valueColor = -4511455;
        }

        ImageView MeetingCodeImageView = (ImageView) view.findViewById(R.id.MeetingCodeImageView);
        MeetingCodeImageView.setOnClickListener(this);
        // The code image is loaded only when the response gave an address; otherwise the layout's
        // own image stays.
        if (!QRCodeImageUrl.isEmpty()) loadHttpImageView(MeetingCodeImageView, QRCodeImageUrl);

        MeetingCaptionTextView.setText("主题：" + MeetingCaption);
        PersonCountTextView.setText("规模：" + PersonCount + "人");
        String time = "日期：" + MeetingDate + " | 签到时间：" + CheckInTime;
        TimeTextView.setText(time);
        AddressDetailTextView.setText("地点：" + AddressDetail);
        MeetingCaptionTextView.setTextColor(valueColor);
        PersonCountTextView.setTextColor(valueColor);
        TimeTextView.setTextColor(valueColor);
        AddressDetailTextView.setTextColor(valueColor);
        return view;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Re-enables the sheet that the ShareBottomLayout branch disabled, then animates it
            // in.
            shareBottomLayout.setEnabled(true);
            shareBottomLayout.setVisibility(View.VISIBLE);
            shareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        }
    };

    View initNormal(int i) {
        View view = mInflater.inflate(R.layout.settings_share_meeting_normal, null);

        TextView AddressDetailTitleTextView = (TextView) view.findViewById(R.id.AddressDetailTitleTextView);
        TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);
        TextView StartTimeTextView = (TextView) view.findViewById(R.id.StartTimeTextView);
        TextView ValueTitleTextView = (TextView) view.findViewById(R.id.ValueTitleTextView);
        TextView ValueTextView = (TextView) view.findViewById(R.id.ValueTextView);

        // Page 2 and pages 0 and 3 get their own colors, while pages 1 and 4 keep the initial
        // value. An index outside 0 to 4 would get 0.
        int valueColor = -1;
        if (2 == i) {
            valueColor = -7201756;
        } else if (3 == i || 0 == i) {
            valueColor = -6741984;
        } else if (1 != i && 4 != i) {
            valueColor = 0;
        }

        ImageView MeetingCodeImageView = (ImageView) view.findViewById(R.id.MeetingCodeImageView);
        MeetingCodeImageView.setOnClickListener(this);

        if (!QRCodeImageUrl.isEmpty()) loadHttpImageView(MeetingCodeImageView, QRCodeImageUrl);
        AddressDetailTextView.setText(AddressDetail);
        StartTimeTextView.setText("会议时间: " + StartTime);
        AddressDetailTitleTextView.setTextColor(valueColor);
        AddressDetailTextView.setTextColor(valueColor);
        StartTimeTextView.setTextColor(valueColor);
        ValueTitleTextView.setTextColor(valueColor);
        ValueTextView.setTextColor(valueColor);

        return view;
    }

    View initCarCustom(int i) {
        View view = mInflater.inflate(R.layout.settings_share_meeting_car_owner, null);

        TextView AddressDetailTitleTextView = (TextView) view.findViewById(R.id.AddressDetailTitleTextView);
        TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);
        TextView StartTimeTextView = (TextView) view.findViewById(R.id.StartTimeTextView);
        TextView ValueTitleTextView = (TextView) view.findViewById(R.id.ValueTitleTextView);
        TextView ValueTextView = (TextView) view.findViewById(R.id.ValueTextView);

        // Uses the same index pattern as initNormal with different colors, so each twin pair again
        // matches.
        int valueColor = -7071711;
        if (2 == i) {
            valueColor = -314368;
        } else if (3 == i || 0 == i) {
            valueColor = -575232;
        } else if (1 != i && 4 != i) {
            valueColor = 0;
        }

        ImageView MeetingCodeImageView = (ImageView) view.findViewById(R.id.MeetingCodeImageView);
        MeetingCodeImageView.setOnClickListener(this);

        if (!QRCodeImageUrl.isEmpty()) loadHttpImageView(MeetingCodeImageView, QRCodeImageUrl);
        AddressDetailTextView.setText(AddressDetail);
        StartTimeTextView.setText("会议时间: " + StartTime);
        AddressDetailTitleTextView.setTextColor(valueColor);
        AddressDetailTextView.setTextColor(valueColor);
        StartTimeTextView.setTextColor(valueColor);
        ValueTitleTextView.setTextColor(valueColor);
        ValueTextView.setTextColor(valueColor);

        return view;
    }

    /**
     * Custom pages show only the code image and no meeting text. Their code image gets no click
     * listener, so a double tap on it does nothing.
     */
    View initCustom() {
        View view = mInflater.inflate(R.layout.settings_share_meeting_custom, null);
        ImageView MeetingCodeImageView = (ImageView) view.findViewById(R.id.MeetingCodeImageView);
        if (!QRCodeImageUrl.isEmpty()) loadHttpImageView(MeetingCodeImageView, QRCodeImageUrl);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the share sheet when it is visible, and only a second press calls
        // close(). The event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (shareBottomLayout.getVisibility() == View.VISIBLE) {
                moreShareInfoLayout.setEnabled(true);
                shareBottomLayout.setVisibility(View.GONE);
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // The screen uses no MVP presenter or view. Requests go straight through HttpUtils with
        // this activity as the listener.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
