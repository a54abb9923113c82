/*
 * Driver-side page where the driver rates the shipper of a finished order and, when a share
 * campaign is active, shares the order to WeChat to earn a reward. initData fires the requests,
 * and replies come back through onSucceed, onFailed or onErr, which route each note id to a parser
 * for the order header, the route rows, the reason chips, the reward amount, the campaign rules or
 * the promotion link. The confirm button gathers the star score kept in userAppraiseInfo, the
 * checked reasons and the typed text, and submits them only when the page holds both a reason and
 * a score. A share tap only sets a flag, and the count is taken in onResume after the user comes
 * back. Once both targets are met, the tally is uploaded and enableStatus drops to 0, which also
 * frees the back key.
 */
package com.talvara.qcgp.ui.driver.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.UserAppraiseInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.CustomRatingbar;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.main.MainActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机给货主评价页
 */
public class DriverEvaluateActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener {
    UniqueCircleImageView CarOwnerHeadImageUrl;
    TextView CarOwnerNameTextView;
    TextView CustomCodeTextView;
    TextView StartEntTimeTextView;
    TextView VehicleTypeNameTextView;
    LinearLayout ReturnValueLayout;
    CustomRatingbar ratingBarEva;
    EditText ResultExplainEditText;
    TextView tvConfirm;
    private LayoutInflater mInflater;
    private SQLFlowLayout functionLayout;//评价说明
    /**
     * Texts of the reason chips currently checked, in tap order; submit copies this list rather
     * than appending to it.
     */
    List<String> ExplainItems = new ArrayList<>();
    /**
     * Holds the score set by the rating bar; the reason list is written into it only at submit
     * time.
     */
    UserAppraiseInfo userAppraiseInfo;//评价内容
    /**
     * Set to this activity in init, so the phone buttons on the route rows call this class's
     * onPhone.
     */
    OrderInfoListener orderInfoListener;
    private IWXAPI wxapi;
    private TextView tvShareCircle;
    private TextView tvShareGroup;
    private TextView tvShareRegulation;
    private String shareTitle;
    private TextView tvPaisePrice;
    private String PromotionUrl; //分享链接URL
    private String accessKey;
    private String specialCarOrderCode;
    private String shareDescription;
    private View llShareOrder;
    /**
     * Shares counted so far by isClickShare, compared against circleOfFriends and weChatGroup, the
     * targets read from the campaign rules.
     */
    private int shareCircleNum = 0;
    private int shareGroupNum = 0;
    private int circleOfFriends;
    private int weChatGroup;
    private String activitiesCode;
    private String rewardTypes;
    /**
     * Set by a share tap and consumed by isClickShare, so each tap adds at most one to its
     * counter.
     */
    private boolean isClickCircle = false;
    private boolean isClickGroup = false;
    private TextView tvShareValidity;
    /**
     * Holds 1 while a share campaign is active and unfinished; it gates counting in isClickShare
     * and blocks the back key.
     */
    private int enableStatus = 0;

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view; requests go through the DataUtils and HttpUtils singletons with
        // this activity passed as the listener.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.app_driver_evaluate_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("司机给货主评价页");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        CarOwnerHeadImageUrl = (UniqueCircleImageView) byId(R.id.CarOwnerHeadImageUrl);
        CarOwnerNameTextView = (TextView) byId(R.id.CarOwnerNameTextView);
        CustomCodeTextView = (TextView) byId(R.id.CustomCodeTextView);
        StartEntTimeTextView = (TextView) byId(R.id.StartEntTimeTextView);
        VehicleTypeNameTextView = (TextView) byId(R.id.VehicleTypeNameTextView);
        ReturnValueLayout = (LinearLayout) byId(R.id.ReturnValueLayout);
        tvConfirm = (TextView) byId(R.id.tvConfirm);
        ratingBarEva = (CustomRatingbar) byId(R.id.ratingBarEva);
        ratingBarEva.setClickable(true);
        ResultExplainEditText = (EditText) byId(R.id.ResultExplainEditText);
        mInflater = LayoutInflater.from(this);
        functionLayout = (SQLFlowLayout) findViewById(R.id.functionLayout);
        functionLayout.lineMode = 1;
        // Taps on these ids are handled by the onClick override below.
        tvShareCircle = (TextView) setClick(R.id.tv_share_circle);
        tvShareGroup = (TextView) setClick(R.id.tv_share_group);
        tvShareRegulation = (TextView) byId(R.id.tv_share_regulation);
        tvPaisePrice = (TextView) byId(R.id.tv_raise_price);
        tvShareValidity = (TextView) byId(R.id.tv_share_validity);
        llShareOrder = setClick(R.id.ll_share_order);
        userAppraiseInfo = new UserAppraiseInfo();
        ratingBarEva.setOnRatingBarChangeListener(new CustomRatingbar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(int i) {
                // Star count to score: 4 stars gives 4 * 20 = 80, and 0 stars gives 0, which the
                // submit check treats as no score.
                Float score = Float.valueOf(i * 20);
                Byte scoreByte = score.byteValue();
                userAppraiseInfo.setAppraiseScore(scoreByte);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OperateKey is written by josnSpecialCarOrderForCar from the order's first
                // operate item, so this check depends on that reply having arrived.
                String operateKey = SaveData.getInstance().getString("OperateKey", "");
                //表示已提交过评价
                if ("AppraiseShow".equals(operateKey)) {
                    ToastUtils.showShortHintToast("该订单已经评价");
                    return;
                }
                //判断页面有内容才提交
                String explain = String.valueOf(ResultExplainEditText.getText());
                if (TextUtils.isEmpty(explain) && ExplainItems.size() == 0) {
                    ToastUtils.showShortHintToast("请提供正确的评价说明");
                } else if (userAppraiseInfo.getAppraiseScore() == null || userAppraiseInfo.getAppraiseScore() == 0) {
                    ToastUtils.showShortHintToast("请提供评价得分");
                } else {
                    // Copied so the typed text never lands in ExplainItems; otherwise each
                    // repeated tap would append it to the chip selection again.
                    List<String> items = new ArrayList<>(ExplainItems);
                    if (!TextUtils.isEmpty(explain)) {
                        items.add(explain);
                    }
                    userAppraiseInfo.setExplainItems(items);
                    // The outcome returns to onSucceed, onFailed or onErr; a success whose
                    // ReturnValue is true leaves the page.
                    DataUtils.getInstance().httpAddUserAppraiseInfo(userAppraiseInfo, DriverEvaluateActivity.this, DriverEvaluateActivity.this);
                }
            }
        });
        orderInfoListener = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClickShare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that initData reads, so a later instance skips the share setup unless
        // the flag is set again before it opens.
        SaveData.getInstance().saveBoolean("isOrderIdentityShowActivity", false);
    }

    @Override
    protected void initData() {
        // The flag is reset right after it is read, so the order code and promotion info load once
        // for each time it is set.
        if (SaveData.getInstance().getBoolean("isOrderIdentityShowActivity", false)) {
            SaveData.getInstance().saveBoolean("isOrderIdentityShowActivity", false);
            accessKey = SaveData.getInstance().getAccessKey();
            specialCarOrderCode = SaveData.getInstance().getString("HomeDriverScoc", "");
            HttpUtils.getInstance().httpPersonPromotionInfo(this, null);
        }
        // Order details and the reason texts are requested on every initData, whether or not the
        // flag was set.
        DataUtils.getInstance().httpSpecialCarOrderForCar(this, this);
        DataUtils.getInstance().httpSpecialCarOrderEvaluateReasonForDriver(this, this);
    }

    private void getHttpPaisePrice() {
        // Uses specialCarOrderCode, which initData fills only when the flag was on.
        HttpUtils.getInstance().httpRedEnvelopeAmt(this, this, "", specialCarOrderCode);
    }

    private void httpOrderShareRegulation() {
        HttpUtils.getInstance().httpRewardInfoByObjectType(this, this, "", 2);
    }

    public void putOrderShare() {
        // Sends both counters together with the reward types and activity code read in
        // jsonOrderShareRegulation.
        HttpUtils.getInstance().httpMKOrderSharing(this, this, "分享数据上传中...", 2, specialCarOrderCode, shareCircleNum, shareGroupNum, rewardTypes, activitiesCode);
    }

    /**
     * The same amount fills the reward label and the share title used by both share buttons.
     */
    private void resultPaisePrice(JSONObject josnObject) {
        JSONObject returnValue = josnObject.optJSONObject("ReturnValue");
        String RedEnvelopeAmt = returnValue.optString("RedEnvelopeAmt");
        tvPaisePrice.setText(RedEnvelopeAmt + "元平台补贴");
        shareTitle = "我完成订单还拿到平台补贴" + RedEnvelopeAmt + "元，赶紧来加入！";
    }

    private void josnSpecialCarOrderForCar(JSONObject json) {
        JSONObject returnValue = json.optJSONObject("ReturnValue");
        // An absent or empty URL falls back to the bundled driver icon instead of a network load.
        String CarOwnerHeadImageUrlStr = returnValue.optString("CarOwnerHeadImageUrl", "");
        if (CarOwnerHeadImageUrlStr.isEmpty()) {
            CarOwnerHeadImageUrl.setImageResource(R.drawable.app_driver_icon);
        } else {
            ViewFactory.getInstance().getHttpImageView(CarOwnerHeadImageUrl, CarOwnerHeadImageUrlStr);
        }
        String CarOwnerNameStr = returnValue.optString("ShipperName");
        CarOwnerNameTextView.setText(CarOwnerNameStr);
        String CustomCodeStr = returnValue.optString("CustomCode");
        CustomCodeTextView.setText(CustomCodeStr);
        // Created time and last time, joined by a wave dash.
        String startEntTime = returnValue.optString("CreateTime") + "～" + returnValue.optString("LastTime");
        StartEntTimeTextView.setText(startEntTime);
        String VehicleTypeName = returnValue.optString("VehicleTypeName");
        VehicleTypeNameTextView.setText(VehicleTypeName);
        addAddress(returnValue.optJSONArray("RouteItems"));
        JSONArray operateItems = returnValue.optJSONArray("OperateItems");
        // Only the first operate item is read; its key is stored for the confirm button's
        // already-rated check.
        JSONObject oiItem = operateItems.optJSONObject(0);
        String operateKey = oiItem.optString("OperateKey");
        SaveData.getInstance().savaString("OperateKey", operateKey);
        //分享描述
        shareDescription = "运费：" + returnValue.optString("FreightAmount") + "元";
    }

    public void addAddress(JSONArray mRouteItems) {
        // Cleared first so a repeated reply doesn't stack duplicate rows; an empty array leaves
        // the list empty.
        ReturnValueLayout.removeAllViews();
        int length = mRouteItems.length();
        for (int i = 0; i < length; i++) {
            JSONObject routeItems = mRouteItems.optJSONObject(i);
            View view = View.inflate(this, R.layout.order_info_route_items, null);
            TextView AddressNameTextView = view.findViewById(R.id.AddressNameTextView);
            TextView PersonInfoTextView = view.findViewById(R.id.PersonInfoTextView);
            View topLineView = view.findViewById(R.id.topLineView);
            View bottomLineView = view.findViewById(R.id.bottomLineView);
            View markView = view.findViewById(R.id.markView);
            ImageButton orderInfoPhoneImageButton = view.findViewById(R.id.orderInfoPhoneImageButton);
            String addressNameStr = routeItems.optString("AddressName");
            AddressNameTextView.setText(addressNameStr);
            //      姓名 手机号码 地址描述信息(省市县 地址)
            String PersonInfoStr = "";
            String ContactName = routeItems.optString("ContactName");
            String mobilePhone = routeItems.optString("MobilePhone");
            String AddressDetail = routeItems.optString("AddressDetail");
            // Without a phone number, the call button is hidden and only the address detail is
            // shown; otherwise name, number and detail fill two lines.
            if (mobilePhone.isEmpty()) {
                orderInfoPhoneImageButton.setVisibility(View.GONE);
                PersonInfoStr = AddressDetail;
            } else {
                PersonInfoStr = ContactName + "   " + mobilePhone + "\n" + AddressDetail;
                orderInfoPhoneImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through orderInfoListener, which init sets to this activity.
                        orderInfoListener.onPhone(mobilePhone);
                    }
                });
            }
            PersonInfoTextView.setText(PersonInfoStr);
            // First stop is green with no top line, last is red with no bottom line, and the rest
            // are gray; a one-stop route takes only the first branch, so it keeps its bottom line.
            if (i == 0) {
                //起点
                topLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_green);
            } else if (i == length - 1) {
                //终点
                bottomLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_red);
            } else {
                //其它地点
                markView.setBackgroundResource(R.drawable.shape_order_gray);
            }
            ReturnValueLayout.addView(view);
        }
    }

    /**
     * 点击 数据处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both cases decode the same thumbnail and differ only in the flag they set and the
        // boolean passed to shareToWxWeb; the count waits for onResume.
        Bitmap thumb;
        switch (v.getId()) {
            case R.id.tv_share_circle:
                isClickCircle = true;
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
                ShareUtil.shareToWxWeb(wxapi, false, ".", shareTitle, PromotionUrl, thumb);
                break;
            case R.id.tv_share_group:
                isClickGroup = true;
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
                ShareUtil.shareToWxWeb(wxapi, true, ".", shareTitle, PromotionUrl, thumb);
                break;
        }
    }

    @Override
    public void onSucceed(int httpNoteId, JSONObject objects) {
        if (621 == httpNoteId) {
            josnSpecialCarOrderForCar(objects);
        } else if (3211 == httpNoteId) {
            jsonSpecialCarOrderForAppraise(objects);
        } else if (642 == httpNoteId) {
            // A false ReturnValue shows nothing and keeps the page open.
            boolean b = objects.optBoolean("ReturnValue");
            if (b) {
                ToastUtils.showShortHintToast("提交评价成功");
                // One-shot flag: it is cleared here and two home flags are set, then if
                // MainActivity is already in the task, CLEAR_TOP closes the activities above it,
                // this page included.
                if (SaveData.getInstance().getBoolean("isPhoneCodeSignEvaluateSkipMainActivity", false)) {
                    SaveData.getInstance().saveBoolean("isPhoneCodeSignEvaluateSkipMainActivity", false);
                    SaveData.getInstance().saveBoolean("skipHomeDriverGetOrder", true);
                    SaveData.getInstance().saveBoolean("isStartOrder", true);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else if (2411 == httpNoteId) {
            jsonOrderShareRegulation(objects);
        } else if (2412 == httpNoteId) {
            // Share tally accepted, so the share panel is hidden.
            llShareOrder.setVisibility(View.GONE);
            ToastUtils.showShortHintToast("分享数据上传成功");
        } else if (2413 == httpNoteId) {
            resultPaisePrice(objects);
        } else if (711 == httpNoteId) {
            // Saved as the link shared by both share buttons.
            JSONObject returnValue = objects.optJSONObject("ReturnValue");
            PromotionUrl = returnValue.optString("PromotionUrl");

        }
    }

    private void jsonOrderShareRegulation(JSONObject objects) {
        JSONObject json = objects.optJSONObject("ReturnValue");
        // Any value other than 1 hides the share panel and leaves both counting and the back-key
        // block off.
        enableStatus = json.optInt("EnableStatus");
        if (enableStatus == 1) {
            //表示此活动有效
            llShareOrder.setVisibility(View.VISIBLE);
        } else {
            llShareOrder.setVisibility(View.GONE);
        }
        circleOfFriends = json.optInt("CircleOfFriends");
        weChatGroup = json.optInt("WeChatGroup");
        activitiesCode = json.optString("ActivitiesCode");
        rewardTypes = json.optString("RewardTypes");
        //详情
        StringBuilder str = new StringBuilder()
                .append("*分享")
                .append(weChatGroup)
                .append("个微信群及")
                .append(circleOfFriends)
                .append("次朋友圈领取红包");
        tvShareRegulation.setText(str);
        //分享到朋友圈
        tvShareCircle.setText("分享到朋友圈（" + 0 + "/" + circleOfFriends + ")");
        //分享到微信群
        tvShareGroup.setText("分享到微信群（" + 0 + "/" + weChatGroup + ")");
        tvShareValidity.setText("此订单" + json.optInt("EffectiveTime") + "分钟内分享有效");
    }

    private void jsonSpecialCarOrderForAppraise(JSONObject json) {
        JSONArray returnValue = json.optJSONArray("ReturnValue");
        // Cleared so a repeated reply doesn't duplicate the chips.
        functionLayout.removeAllViews();
        int length = returnValue.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                // Inflated with attachToRoot false, so the chip gets functionLayout's layout
                // params and is added only once, by addView below.
                final CheckBox checkBox = (CheckBox) mInflater.inflate(
                        R.layout.base_function_gray, functionLayout, false);
                checkBox.setText(returnValue.optString(i));
                final int finalI = i;
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean flag = checkBox.isChecked();
                        if (flag) {
                            // The text is looked up by the captured index; remove(Object) drops
                            // the first equal string, so reasons with identical text are not told
                            // apart.
                            ExplainItems.add(returnValue.optString(finalI));
                        } else {
                            ExplainItems.remove(returnValue.optString(finalI));
                        }
                    }
                });
                functionLayout.addView(checkBox);
            }
        }
    }

    @Override
    public void onFailed(int httpNoteId, String message) {
        ToastUtils.showShortHintToast(message);
        // The share upload id hides the panel on failure as well as on success.
        if (2412 == httpNoteId) {
            llShareOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErr(int httpNoteId, String mistake) {
        // Handled the same way as onFailed.
        ToastUtils.showShortHintToast(mistake);
        if (2412 == httpNoteId) {
            llShareOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhone(String number) {

    }

    @Override
    public void onOperateItems(String operateKey) {

    }

    private void isClickShare() {
        // Counting happens here because a share tap leaves for WeChat and this runs when the page
        // comes back. Example: with targets 2 and 1, after circle, circle and group taps the
        // counts reach 2/2 and 1/1 and the tally is sent.
        if (enableStatus == 1) {
            if (isClickCircle) {
                shareCircleNum += 1;
                isClickCircle = false;
                tvShareCircle.setText("分享到朋友圈（" + shareCircleNum + "/" + circleOfFriends + ")");
            }
            if (isClickGroup) {
                shareGroupNum += 1;
                isClickGroup = false;
                tvShareGroup.setText("分享到微信群（" + shareGroupNum + "/" + weChatGroup + ")");
            }
            // 朋友圈和微信群分享次数都达到要求后提交分享数据
            if (shareCircleNum >= circleOfFriends && shareGroupNum >= weChatGroup) {
                // Dropping to 0 first stops later resumes from sending again and frees the back
                // key; with both targets at 0, the first resume after activation sends at once.
                enableStatus = 0;
                putOrderShare();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While a campaign is unfinished, back only shows a toast.
            if (enableStatus == 1) {
                ToastUtils.showShortToast("您的分享任务还未完成");
            } else {
                close();
            }
        }
        // The back key is consumed, so back closes the page only through close().
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }
}
