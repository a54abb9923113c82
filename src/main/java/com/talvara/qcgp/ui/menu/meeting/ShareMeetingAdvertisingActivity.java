/*
 * Shows a meeting promotion as a swipeable carousel of poster pages plus an embedded web page, and
 * shares it to WeChat, QQ, Qzone, the clipboard or SMS. init wires the views and restores the
 * saved share mode, initData requests the promotion info, and onSucceed hands the JSON to
 * jsonToEntity, which fills the string fields, builds the pages and loads the promotion URL. The
 * pages wrap around: pages 0 and 4 mirror pages 3 and 1, and onPageSelected jumps across them. The
 * share handlers read those fields and the isWebImg flag, and onActivityResult forwards QQ results
 * and refetches after the login screen returns.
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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class ShareMeetingAdvertisingActivity extends BaseMvpActivity implements ResultListener {
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {

        return R.layout.share_meeting_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        // showH5 runs first so that webview is set before jsonToEntity calls loadUrl on it.
        setStatisticsValue("广告");
        showH5();
        ShareImageUrlImageView= (ImageView) findViewById(R.id.ShareImageUrlImageView);
        wxapi = WXAPIFactory.createWXAPI(ShareMeetingAdvertisingActivity.this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");

        // Reset on every opening; each share button sets it back to true.
        SaveData.getInstance().saveBoolean("httpCashCouponCreate",false);
        setScreenLuminance();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fixes this window's brightness at 70% of full, regardless of what setScreenLuminance set
        // just before.
        lp.screenBrightness = 0.7F;
        getWindow().setAttributes(lp);
        mInflater = LayoutInflater.from(ShareMeetingAdvertisingActivity.this);
        // getShare is not registered here; jsonToEntity registers it once data has arrived, so the
        // share panel can't be opened before then.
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
        setClick(R.id.shareCope);
        setClick(R.id.shareSMS);
        advertisingData=new ArrayList<>();
        MoreShareInfoLayout = byId(R.id.MoreShareInfoLayout);
        // The two check boxes act as a pair: checking one unchecks the other, and unchecking one
        // checks the other, so one of them ends up checked. The left box selects link sharing
        // (isWebImg false).
        LeftShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SaveData.getInstance().saveBoolean("RightShareCheckBox",false);
                    RightShareCheckBox.setChecked(false);
                    isWebImg=false;
                } else {
                    RightShareCheckBox.setChecked(true);
                }
            }
        });
        // The right box selects image sharing (isWebImg true) and its state is saved under
        // "RightShareCheckBox" so the choice survives restarts.
        RightShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SaveData.getInstance().saveBoolean("RightShareCheckBox",true);
                    LeftShareCheckBox.setChecked(false);
                    isWebImg=true;
                } else {
                    LeftShareCheckBox.setChecked(true);
                }
            }
        });
        // The saved choice defaults to true, so on first launch the right box is checked and its
        // listener sets isWebImg to true.
        if (SaveData.getInstance().getBoolean("RightShareCheckBox",true))
            RightShareCheckBox.setChecked(true);
        else
            LeftShareCheckBox.setChecked(true);
    }

    @Override
    protected void initData() {
        // The reply arrives in onSucceed, which passes it to jsonToEntity.
        HttpUtils.getInstance().httpMeetingPromotionInfo(this, this);
    }

    /**
     * When true, the share buttons send a picture rendered from MoreShareInfoLayout; when false,
     * they send a web link with caption, explanation and thumbnail.
     */
    boolean isWebImg = false;

    /**
     * Steps one page back while keeping the index in 1..3. For example, from 1 the decrement gives
     * 0, which wraps to 3.
     */
    private void viewPagerSkipLeft() {
        if (--viewPagerIndex == 0)
            viewPagerIndex = 3;
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);
    }

    /**
     * Steps one page forward while keeping the index in 1..3. For example, from 3 the increment
     * gives 4, which wraps to 1.
     */
    private void viewPagerSkipRight() {
        if (++viewPagerIndex == 4)
            viewPagerIndex = 1;
        advertisingViewPager.setCurrentItem(viewPagerIndex, false);
    }

    int viewPagerIndex = 0;
    /**
     * Each selected position is saved so that jsonToEntity can reopen the same page next time.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            viewPagerIndex = position;
            SaveData.getInstance().saveInt("MeetingShareViewPagerIndex",position);
            // Pages 0 and 4 are wrap-around copies. Landing on 4 jumps without animation to 1, and
            // landing on 0 jumps to 3. In the arrays below, entries 0 and 3, and entries 1 and 4,
            // use the same drawable in three of them.
            if (position == 4)
                advertisingViewPager.setCurrentItem(1, false);
            else if (position == 0) {
                advertisingViewPager.setCurrentItem(3, false);
            }
        }
    };
    /**
     * Page backgrounds used when the category is "NewNormal"; each array has five entries, one per
     * carousel page.
     */
    private int[] backgroundNew = {
            R.drawable.share_meeting_normal_new_1,
            R.drawable.share_meeting_normal_new_2,
            R.drawable.share_meeting_normal_new_3,
            R.drawable.share_meeting_normal_new_4,
            R.drawable.share_meeting_normal_new_5
    };
    private int[] backgroundNormal = {
            R.drawable.share_meeting_normal_1,
            R.drawable.share_meeting_normal_2,
            R.drawable.share_meeting_normal_3,
            R.drawable.share_meeting_normal_1,
            R.drawable.share_meeting_normal_2
    };
    private int[] backgroundCarOwner = {
            R.drawable.share_meeting_custom_1,
            R.drawable.share_meeting_custom_2,
            R.drawable.share_meeting_custom_3,
            R.drawable.share_meeting_custom_1,
            R.drawable.share_meeting_custom_2
    };
    private int[] backgroundCustom = {
            R.drawable.share_meeting_1000_1,
            R.drawable.share_meeting_1000_2,
            R.drawable.share_meeting_1000_3,
            R.drawable.share_meeting_1000_1,
            R.drawable.share_meeting_1000_2
    };

    /**
     * Set on every carousel page; its body does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Time of the last tap on a QR code image, used to detect a double tap.
     */
    long startTime;

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.ShareBottomLayout == id) {
            // Disabled as well as hidden, so it takes no further clicks until getShare shows it
            // again.
            ShareBottomLayout.setEnabled(false);
            ShareBottomLayout.setVisibility(View.GONE);
            ShareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
        } else if (R.id.getShare == id) {
            ShareBottomLayout.setEnabled(true);
            ShareBottomLayout.setVisibility(View.VISIBLE);
            ShareBottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        } else if (R.id.MeetingCodeImageView == id) {
            // A second tap within 300 ms opens the promotion URL. For example, a tap at 1000 ms
            // stores 1000; a tap at 1200 ms gives 200 < 300 and opens the page, while a tap at
            // 1400 ms gives 400 and just stores the new time.
            if (System.currentTimeMillis() - startTime < 300) //双击
                showWebView();
            else
                startTime = System.currentTimeMillis();
        } else if (R.id.shareWx == id) {
            // Both WeChat buttons call the same ShareUtil methods; shareWx passes true and
            // shareWxp passes false.
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            try {
                if (isWebImg) {
                    // The image mode needs MoreShareInfoLayout to have been laid out, since
                    // mergeBitmap draws it at its measured size.
                    String imagePath = Utils.saveImage(mergeBitmap());
                    ShareUtil.shareToWxImg(wxapi, true, imagePath);
                } else {
                    ShareUtil.shareToWxWeb(wxapi, true, MeetingExplain, MeetingCaption, PromotionUrl, getShareImageUrlImageView());
                }
            } catch (Exception e) {
                // If building or sending the share throws, the button is enabled again so the user
                // can retry.
                shareWx.setEnabled(true);

            }
        } else if (R.id.shareWxp == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            try {
                if (isWebImg) {
                    String imagePath = Utils.saveImage(mergeBitmap());
                    ShareUtil.shareToWxImg(wxapi, false, imagePath);
                } else {
                    ShareUtil.shareToWxWeb(wxapi, false, MeetingExplain, MeetingCaption, PromotionUrl, getShareImageUrlImageView());
                }
            } catch (Exception e) {
                shareWxp.setEnabled(true);
            }
        } else if (R.id.shareQQ == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            // Marks that the QQ SDK has been launched, so onActivityResult passes the result on to
            // qqShareListeners.
            isQQShare=true;
            if (isWebImg) {
                String imagePath = Utils.saveImage(mergeBitmap());
                ShareUtil.shareToQQImg(imagePath, this, qqShareListeners);
            } else {
                // The QQ link share takes a local file path. With no ShareImageUrl, the bundled
                // share_d image is saved to a file; otherwise ViewFactory supplies a path for the
                // remote image.
                String imagePath = ShareImageUrl.isEmpty() ? Utils.saveImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_d)) : ViewFactory.getInstance().getPath(ShareImageUrl);
                ShareUtil.shareToQQWeb(MeetingCaption, MeetingExplain, PromotionUrl, imagePath, this, qqShareListeners);
            }
        } else if (R.id.shareZQQ == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            isQQShare=true;
            if (isWebImg) {
                String imagePath = Utils.saveImage(mergeBitmap());
                ShareUtil.shareToZQQImg(imagePath, this, qqShareListeners);
            } else {
                // The Qzone link share takes the image URL itself, with a fixed download image URL
                // used when the server sent none.
                String imagePath = ShareImageUrl.isEmpty() ? "http://m.app.example/download/share.png" : ShareImageUrl;
                ShareUtil.shareToZQQWeb(MeetingCaption, MeetingExplain, PromotionUrl, imagePath, this, qqShareListeners);
            }
        } else if (R.id.shareCope == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            TextUtil.copy(PromotionUrl, this);
            ToastUtils.showShortHintToast("复制链接成功");
        } else if (R.id.shareSMS == id) {
            SaveData.getInstance().saveBoolean("httpCashCouponCreate",true);
            // The text that PhoneActivity reads is stored before it starts: the explanation, a
            // space, then the promotion URL.
            SaveData.getInstance().savePerpetualString("SMSShareInfo", MeetingExplain + " " + PromotionUrl);
            startActivity(PhoneActivity.class);
        }
    }

    boolean isQQShare;
    /**
     * Shared by the QQ and Qzone shares; each outcome only shows a toast.
     */
    IUiListener qqShareListeners = new IUiListener() {
        @Override
        public void onComplete(Object o){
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
        // QQ share results reach these listeners only through this forwarding call.
        if (isQQShare)
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListeners);
        // 421 is the code passed to SkipActivity.isLogin in onResume. When the login screen
        // returns with the same value, the promotion info is fetched again, and the carousel and
        // web page are rebuilt.
        if (421 == requestCode && 421 == resultCode) {
            HttpUtils.getInstance().httpMeetingPromotionInfo(ShareMeetingAdvertisingActivity.this, this);
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Every successful reply is parsed the same way, whatever its request code.
        jsonToEntity(jsonObject);
    }

    /**
     * A failed request changes nothing, so the screen keeps whatever it last showed.
     */
    @Override
    public void onFailed(int i, String s) {

    }

    @Override
    public void onErr(int i, String s) {

    }

    /**
     * Expects the data under "ReturnValue"; optString yields "" for a missing key, which is why
     * later code tests the fields with isEmpty rather than for null.
     */
    private void jsonToEntity(JSONObject jsonObject) {

        JSONObject returnValueObj = jsonObject.optJSONObject("ReturnValue");
        QRCodeImageUrl = returnValueObj.optString("QRCodeImageUrl");
        PromotionUrl = returnValueObj.optString("PromotionUrl");
        MeetingExplain = returnValueObj.optString("MeetingExplain");
        MeetingCaption = returnValueObj.optString("MeetingCaption");
        AddressDetail = returnValueObj.optString("AddressDetail");
        StartTime = returnValueObj.optString("StartTime");
        MeetingCategory = returnValueObj.optString("MeetingCategory");
        ShareImageUrl = returnValueObj.optString("ShareImageUrl");
        PersonCount = returnValueObj.optString("PersonCount");
        CheckInTime = returnValueObj.optString("CheckInTime");
        MeetingDate = returnValueObj.optString("MeetingDate");
        ViewFactory.getInstance().getHttpImageView(ShareImageUrlImageView, ShareImageUrl);
        ShareImageUrlImageView.setVisibility(View.VISIBLE);
        // Clears the previous pages so that a second reply (after login) replaces the carousel
        // instead of appending five more pages.
        advertisingData.clear();
        initAdvertisingData(MeetingCategory);
        advertisingPagerAdapter = new AdvertisingPagerAdapter(advertisingData);
        advertisingViewPager = (ViewPager) byId(R.id.advertisingViewPager);
        advertisingViewPager.setAdapter(advertisingPagerAdapter);
        // Removing before adding keeps the listener registered once, even when this method runs
        // more than once.
        advertisingViewPager.removeOnPageChangeListener(onPageChangeListener);
        advertisingViewPager.addOnPageChangeListener(onPageChangeListener);
        // Restores the page last selected. Page 0 is only a wrap-around copy, so a stored 0
        // becomes 1.
        viewPagerIndex = SaveData.getInstance().getInt("MeetingShareViewPagerIndex");
        if (viewPagerIndex == 0)
            viewPagerIndex = 1;
        advertisingViewPager.setCurrentItem(viewPagerIndex);
        setClick(R.id.getShare);
        webview.loadUrl(PromotionUrl);
    }

    /**
     * The fields below hold the values read from the server reply by jsonToEntity; they are null
     * until the first reply arrives.
     */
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
    ImageView ShareImageUrlImageView;
    View ShareBottomLayout;
    View MoreShareInfoLayout;
    CheckBox LeftShareCheckBox, RightShareCheckBox;
    TextView shareWx, shareWxp, shareQQ, shareZQQ;
    AdvertisingPagerAdapter advertisingPagerAdapter;
    ViewPager advertisingViewPager;
    IWXAPI wxapi;

    /**
     * Carousel pages built by initAdvertisingData and handed to AdvertisingPagerAdapter.
     */
    List<View> advertisingData;

    @Override
    protected void onResume() {
        // An empty access key means no one is logged in; the hint dialog is shown on every resume
        // until that changes.
        if (HttpUrl.getAccessKey().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示:"); // 设置标题
            builder.setMessage(HttpUrl.getNoLoginHint2()); // 设置内容
            builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // 设置取消按钮
                }
            });
            builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens login with request code 421, which onActivityResult checks to refetch
                    // the data.
                    SkipActivity.getInstance().isLogin(ShareMeetingAdvertisingActivity.this, 421);
                }
            });
            builder.show();
        }
        super.onResume();
    }

    protected LayoutInflater mInflater;

    /**
     * Picks the backgrounds and page builder from the meeting category. "CarOwner", "NewNormal"
     * and "Custom" match exactly; any other value, including "", uses the normal pages. Each
     * branch adds five pages.
     */
    private void initAdvertisingData(String MeetingCategory) {
        if ("CarOwner".equals(MeetingCategory)) {
            for (int i = 0, l = backgroundCarOwner.length; i < l; i++) {
                View view = initCarCustom(i);
                view.setBackground(Utils.getResourcesBitMap(ShareMeetingAdvertisingActivity.this, backgroundCarOwner[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else if ("NewNormal".equals(MeetingCategory)) {
            for (int i = 0, l = backgroundCustom.length; i < l; i++) {
                View view = initNewNormal(i);
                view.setBackground(Utils.getResourcesBitMap(ShareMeetingAdvertisingActivity.this, backgroundNew[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else if ("Custom".equals(MeetingCategory)) {
            for (int i = 0, l = backgroundCustom.length; i < l; i++) {
                View view = initCustom();
                view.setBackground(Utils.getResourcesBitMap(ShareMeetingAdvertisingActivity.this, backgroundCustom[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        } else {
            for (int i = 0, l = backgroundNormal.length; i < l; i++) {
                View view = initNormal(i);
                view.setBackground(Utils.getResourcesBitMap(ShareMeetingAdvertisingActivity.this, backgroundNormal[i]));
                view.setOnClickListener(onClickListener);
                advertisingData.add(view);
            }
        }
    }

    /**
     * Fills caption, person count, date with check-in time, and address on a new-style page. Pages
     * 0 and 3 get one text color and the others another. Its QR image forwards clicks to the
     * activity for the double-tap shortcut.
     */
    View initNewNormal(int index) {
        View customView = mInflater.inflate(R.layout.settings_share_meeting_new_normal, null);
        TextView tvAddressDetailTitle, tvAddressDetail, tvStartTime, tvValue;
        tvAddressDetailTitle = (TextView) customView.findViewById(R.id.MeetingCaptionTextView);
        tvAddressDetail = (TextView) customView.findViewById(R.id.PersonCountTextView);
        tvStartTime = (TextView) customView.findViewById(R.id.TimeTextView);
        tvValue = (TextView) customView.findViewById(R.id.AddressDetailTextView);
        int textColor;
        if (0 == index || 3 == index) {
            textColor = 0xFFBB2921;
        } else {
            textColor = 0xFFFAD994;
        }
        ImageView ivCodeImage = (ImageView) customView.findViewById(R.id.MeetingCodeImageView);
        ivCodeImage.setOnClickListener(this);
        // The QR image is loaded only when the server sent a URL.
        if (!QRCodeImageUrl.isEmpty())
            loadHttpImageView(ivCodeImage, QRCodeImageUrl);
        tvAddressDetailTitle.setText("主题："+MeetingCaption);
        tvAddressDetail.setText("规模："+PersonCount+"人");
        tvStartTime.setText("日期："+MeetingDate + " | 签到时间："+CheckInTime);
        tvValue.setText("地点："+AddressDetail);
        tvAddressDetailTitle.setTextColor(textColor);
        tvAddressDetail.setTextColor(textColor);
        tvStartTime.setTextColor(textColor);
        tvValue.setTextColor(textColor);
        return customView;
    }

    /**
     * Fills only the address and start time; the value title and value views keep their layout
     * text and only get recolored. Pages 1 and 4 share a color, as do 0 and 3, matching their
     * shared backgrounds.
     */
    View initNormal(int index) {
        View customView = mInflater.inflate(R.layout.settings_share_meeting_normal, null);
        TextView tvAddressDetailTitle, tvAddressDetail, tvStartTime, tvValueTitle, tvValue;
        tvAddressDetailTitle = (TextView) customView.findViewById(R.id.AddressDetailTitleTextView);
        tvAddressDetail = (TextView) customView.findViewById(R.id.AddressDetailTextView);
        tvStartTime = (TextView) customView.findViewById(R.id.StartTimeTextView);
        tvValueTitle = (TextView) customView.findViewById(R.id.ValueTitleTextView);
        tvValue = (TextView) customView.findViewById(R.id.ValueTextView);
        int textColor;
        if (1 == index || 4 == index) {
            textColor = 0xFFFFFFFF;
        } else if (2 == index) {
            textColor = 0xFF921C24;
        } else if (3 == index || 0 == index) {
            textColor = 0xFF992020;
        } else {
            textColor = 0x00000000;
        }
        ImageView ivCodeImage = (ImageView) customView.findViewById(R.id.MeetingCodeImageView);
        ivCodeImage.setOnClickListener(this);
        if (!QRCodeImageUrl.isEmpty())
            loadHttpImageView(ivCodeImage, QRCodeImageUrl);
        tvAddressDetail.setText(AddressDetail);
        tvStartTime.setText("会议时间: " + StartTime);
        tvAddressDetailTitle.setTextColor(textColor);
        tvAddressDetail.setTextColor(textColor);
        tvStartTime.setTextColor(textColor);
        tvValueTitle.setTextColor(textColor);
        tvValue.setTextColor(textColor);
        return customView;
    }

    /**
     * Same structure as initNormal, using the car-owner layout and its own color for each page.
     */
    View initCarCustom(int index) {
        View customCarOwnerView = mInflater.inflate(R.layout.settings_share_meeting_car_owner, null);
        TextView tvAddressDetailTitle, tvAddressDetail, tvStartTime, tvValueTitle, tvValue;
        tvAddressDetailTitle = (TextView) customCarOwnerView.findViewById(R.id.AddressDetailTitleTextView);
        tvAddressDetail = (TextView) customCarOwnerView.findViewById(R.id.AddressDetailTextView);
        tvStartTime = (TextView) customCarOwnerView.findViewById(R.id.StartTimeTextView);
        tvValueTitle = (TextView) customCarOwnerView.findViewById(R.id.ValueTitleTextView);
        tvValue = (TextView) customCarOwnerView.findViewById(R.id.ValueTextView);
        int textColor;
        if (1 == index || 4 == index) {
            textColor = 0xFF941821;
        } else if (2 == index) {
            textColor = 0xFFFB3400;
        } else if (3 == index || 0 == index) {
            textColor = 0xFFF73900;
        } else {
            textColor = 0x00000000;
        }
        ImageView ivCodeImage = (ImageView) customCarOwnerView.findViewById(R.id.MeetingCodeImageView);
        ivCodeImage.setOnClickListener(this);
        if (!QRCodeImageUrl.isEmpty())
            loadHttpImageView(ivCodeImage, QRCodeImageUrl);
        tvAddressDetail.setText(AddressDetail);
        tvStartTime.setText("会议时间: " + StartTime);
        tvAddressDetailTitle.setTextColor(textColor);
        tvAddressDetail.setTextColor(textColor);
        tvStartTime.setTextColor(textColor);
        tvValueTitle.setTextColor(textColor);
        tvValue.setTextColor(textColor);
        return customCarOwnerView;
    }

    /**
     * Shows only the QR code. No click listener is set on it, so the double-tap shortcut does
     * nothing on these pages.
     */
    View initCustom() {
        View customView = mInflater.inflate(R.layout.settings_share_meeting_custom, null);
        ImageView ivCodeImage = (ImageView) customView.findViewById(R.id.MeetingCodeImageView);
        if (!QRCodeImageUrl.isEmpty())
            loadHttpImageView(ivCodeImage, QRCodeImageUrl);
        return customView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables every share button when the user leaves, for example to the WeChat or QQ app,
        // so they work again on return.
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
     * Renders MoreShareInfoLayout at its measured size into a new bitmap for image sharing.
     * RGB_565 has no alpha channel, and a view not yet measured (size 0) makes createBitmap throw.
     */
    public Bitmap mergeBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(
                MoreShareInfoLayout.getMeasuredWidth(),
                MoreShareInfoLayout.getMeasuredHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        MoreShareInfoLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Renders the share image view the same way; the WeChat link share uses it as the thumbnail.
     */
    public Bitmap getShareImageUrlImageView() {
        Bitmap bitmap = Bitmap.createBitmap(
                ShareImageUrlImageView.getMeasuredWidth(),
                ShareImageUrlImageView.getMeasuredHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        ShareImageUrlImageView.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the share panel if it is open; only a back press with the panel hidden
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ShareBottomLayout.getVisibility() == View.VISIBLE) {
                MoreShareInfoLayout.setEnabled(true);
                // Unlike the click handler, this hides the panel with no animation and leaves it
                // enabled.
                ShareBottomLayout.setVisibility(View.GONE);
            } else {
                close();
            }
        } else return super.onKeyDown(keyCode, event);
        // Reached only for the back key, which is always consumed here.
        return true;
    }

    /**
     * Hands the promotion URL to whatever app handles VIEW for it; does nothing before the URL has
     * arrived.
     */
    void showWebView() {
        if (PromotionUrl.isEmpty())
            return;

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(PromotionUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    WebView webview;

    /**
     * Sets up the embedded WebView that jsonToEntity later points at the promotion URL.
     */
    void showH5() {
        webview = (WebView) findViewById(R.id.webview);

        //获取设置webView的相关属性对象
        WebSettings webSettings = webview.getSettings();
        // Without settings the WebView is left unconfigured, though jsonToEntity still loads the
        // URL into it.
        if (webSettings == null)
            return;
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the app store download page is swallowed, every other link stays inside the WebView
                if (!"http://a.app.qq.com/o/simple.jsp?pkgname=com.talvara.qcgp".equals(url)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from handling the navigation itself; the
                // loadUrl above does it instead, so links open inside this view.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts from the page get the default handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released after the activity's own teardown; the null check covers the
        // case where init never reached showH5.
        if(null!=webview)
            webview.destroy();

    }
}
