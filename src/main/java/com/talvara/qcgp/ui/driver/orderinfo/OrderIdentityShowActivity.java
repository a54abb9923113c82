/*
 * Runs the driver's delivery sign-off screen for one order, offering two ways to sign: confirm
 * with an SMS verification code sent to the consignee, or upload a receipt photo and a goods photo
 * and submit their image codes. initData requests the order page, and the reply fills the order's
 * short code, fare, contacts, route stops and QR image. Server replies come back through onSucceed
 * and onFailed, which branch on the request number. The SMS resend countdown is kept as a deadline
 * timestamp in SaveData and advanced by a Handler that re-posts itself each second. Photos go from
 * a popup to the camera or album, then through compression, upload and the upload reply, which
 * stores an image code in the slot chosen by CurrentCode.
 */
package com.talvara.qcgp.ui.driver.orderinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.BitmapUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderIdentityShowActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener, OrderItemPcListener, ImageListener, OnResponseListener<String> {

    /**
     * getSMSTextView is both the send-code button and the countdown label: it shows the remaining
     * seconds while disabled.
     */
    TextView getSMSTextView, PaymentModeCaptionTextView, OrderCategoryCaptionTextView, CustomCodeTextView, OrderCaptionTextView, SMSTextView, tvFreightAmountTotal;
    EditText SMSEditText;
    /**
     * Set to 1 while a countdown is running and to 0 once it ends, by handlingSMS.
     */
    long startTime;
    String ShipperPhone, ConsigneePhone;
    /**
     * When true, tapping the send-code button opens the receivable reminder screen instead of
     * sending, and onResume reloads the order page.
     */
    boolean IsShowPay;
    private RecyclerView addressRecyclerView;
    private OrderInfoAddressAdapter addressApter;
    private TextView payerName;
    private TextView contactName;
    private TextView tvAlreadyCollectMoney, tvTotalMileage, tvYF2;
    private List<AMapNaviInfo> routeItemsData;
    private String consigneePhone;
    private String shipperPhone;
    private ImageView qrCodeImageUrl;
    private ImageView ivReceipt;
    private ImageView ivGoods;
    private RadioButton rbPhoto;
    private RelativeLayout rlPhoto;

    /**
     * Request codes: OPEN_RESULT for the camera capture, PICK_RESULT for the single-image album
     * selector.
     */
    private final int OPEN_RESULT = 1, PICK_RESULT = 2;
    private PopupWindow mPopWindow;

    /**
     * Holds the image handed to addFileCompression; it is cleared and refilled with one file for
     * each pick.
     */
    private List<File> filesList;
    /**
     * Selects which slot the next upload reply fills: 1 is the receipt photo, 2 is the goods
     * photo. It is set when ivReceipt or ivGoods is tapped, before the popup opens.
     */
    private int CurrentCode = 1;
    /**
     * An empty string means that photo has not been uploaded yet; tvPhotoSign refuses to submit
     * until both are non-empty.
     */
    private String receiptImageCode = "", goodsImageCode = "";
    /**
     * Progress overlay, shown when an upload starts and hidden on upload success, failure or
     * error.
     */
    private RelativeLayout llPb;
    private String orderShortCode;

    /**
     * Works out the milliseconds left until the stored deadline and shows whole seconds by integer
     * division. For example, 60290 ms left shows "60秒". While more than 1000 ms remain, it
     * schedules the next tick. Because the deadline is persisted, calling this from init resumes a
     * countdown started on an earlier visit.
     */
    private void handlingSMS() {
        long l = SaveData.getInstance().getLong("sendHandlingSMSMessage") - System.currentTimeMillis();
        if ((l) > 1000) {
            l = l / 1000;
            getSMSTextView.setText(l + "秒");
            // Each tick posts the next one, so the countdown keeps going until the remaining time
            // drops to 1000 ms or less.
            sendHandlingSMSMessage();
            getSMSTextView.setEnabled(false);
            startTime = 1;
        } else {
            getSMSTextView.setText("发送验证码");
            getSMSTextView.setEnabled(true);
            startTime = 0;
        }
    }

    /**
     * 停止处理
     */
    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }

    /**
     * 延时一秒处理
     */
    private void sendHandlingSMSMessage() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void sendHandlingSMS() {
        // The first tick runs about 10 ms later, after onClick has finished and saved the new
        // deadline, so handlingSMS reads the updated value.
        handler.sendEmptyMessageDelayed(1, 10);
    }

    /**
     * Message 1 is the only message handled: each one is a countdown tick. onDestroy removes all
     * pending messages so no tick runs after the screen is gone.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                handlingSMS();
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // Listens for the two sign-related broadcasts handled by receiver; onDestroy unregisters
        // the same receiver.
        setFilter(receiver, "OrderIdentityShowIdentity", "OrderIdentityShowGoods");
        setStatisticsValue("验证码签收");
        filesList = new ArrayList<>();
        llPb = setClick(R.id.llPb);
        SMSTextView = byId(R.id.SMSTextView);
        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        OrderCaptionTextView = byId(R.id.OrderCaptionTextView);
        OrderCategoryCaptionTextView = byId(R.id.OrderCategoryCaptionTextView);
        PaymentModeCaptionTextView = byId(R.id.PaymentModeCaptionTextView);
        tvFreightAmountTotal = byId(R.id.tvFreightAmountTotal);
        tvAlreadyCollectMoney = findViewById(R.id.tvAlreadyCollectMoney);
        tvTotalMileage = findViewById(R.id.tvTotalMileage);
        setClick(R.id.PayerMobileImageView);
        setClick(R.id.MobileImageView);
        SMSEditText = byId(R.id.SMSEditText);
        getSMSTextView = setClick(R.id.getSMSTextView);
        addressRecyclerView = (RecyclerView) findViewById(R.id.addressRecyclerView);
        payerName = (TextView) findViewById(R.id.PayerName);
        contactName = (TextView) findViewById(R.id.ContactName);
        tvYF2 = (TextView) findViewById(R.id.tvYF2);
        routeItemsData = new ArrayList<>();

        qrCodeImageUrl = (ImageView) findViewById(R.id.QRCodeImageUrl);
        ivReceipt = setClick(R.id.ivReceipt);
        ivGoods = setClick(R.id.ivGoods);
        setClick(R.id.tvPhotoSign);
        setClick(R.id.tvCopy);


        RadioGroup rgSign = (RadioGroup) findViewById(R.id.rgSign);
        rbPhoto = (RadioButton) findViewById(R.id.rbPhoto);

        rgSign.setOnCheckedChangeListener(this);
        rlPhoto = (RelativeLayout) findViewById(R.id.rlPhoto);


        SaveData.getInstance().savaString("IdentityReceiverCategory", "Default");
        // Picks up any countdown still running from an earlier visit, or resets the button to its
        // enabled "发送验证码" state.
        handlingSMS();

    }

    /**
     * Fills the screen from the ReturnValue object of the order page reply. optString returns an
     * empty string for missing keys, so the cargo caption row is hidden when no caption is
     * present.
     */
    private void wxScanCodeSignJson(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        orderShortCode = returnValue.optString("OrderShortCode");
        CustomCodeTextView.setText(orderShortCode);
        OrderCategoryCaptionTextView.setText(returnValue.optString("OrderCategoryCaption"));
        String orderCaption = returnValue.optString("OrderCaption");
        OrderCaptionTextView.setVisibility(orderCaption.isEmpty() ? View.GONE : View.VISIBLE);
        OrderCaptionTextView.setText("货物名称：" + orderCaption);

        tvFreightAmountTotal.setText("¥" + format(returnValue.optDouble("FreightAmount")));
        tvAlreadyCollectMoney.setText("¥" + returnValue.optString("ReceivableMoney"));
        payerName.setText(returnValue.optString("ShipperContactName"));
        contactName.setText(returnValue.optString("ConsigneeContactName"));
        consigneePhone = returnValue.optString("ConsigneePhone");
        shipperPhone = returnValue.optString("ShipperPhone");
        String totalMileage = returnValue.optString("TotalMileage");

        String miles = "总里程约" + totalMileage + "公里";
        tvTotalMileage.setText(miles);
        String wxQrCodeImageUrl = returnValue.optString("WxQrCodeImageUrl");

        // The literal "null" is skipped as well, because optString turns a JSON null into the text
        // "null".
        if (!wxQrCodeImageUrl.isEmpty() && !"null".equals(wxQrCodeImageUrl))
            loadHttpImageView(qrCodeImageUrl, wxQrCodeImageUrl);

        JSONArray routeItems = returnValue.optJSONArray("RouteItems");
        addAddress(routeItems);
    }

    @Override
    protected void initData() {
        // Passes this activity as the result listener, so the reply is handled in onSucceed and
        // wxScanCodeSignJson fills the views.
        HttpQCGPApi.get().WxScanCodeSignPage(this, this);

    }

    /**
     * Handles clicks from both the activity's views and the photo popup's items. The photo-sign
     * button is checked after the switch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.getSMSTextView:
                if (IsShowPay) {
                    ToastUtils.showLongHintToast("正在检查订单是否完款");
                    // Opens the receivable reminder instead of sending a code. onResume then
                    // reloads the page when the user returns, because IsShowPay is still true.
                    startActivity(OrderReceivableRemindActivity.class);
                } else {
                    sendHandlingSMS();
                    // The deadline is set 60300 ms ahead so the first tick, about 10 ms later,
                    // sees about 60290 ms and shows 60 seconds rather than 59.
                    SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 60300);
                    this.getSMSTextView.setEnabled(false);
                    SaveData.getInstance().savaString("ForCarSendSmsSendCategory", "VerifyCode");
                    HttpUtils.getInstance().httpSpecialCarOrderForCarSendSms(this, this);
                }
                break;
            case R.id.operateRightTextView:
                okSpecialCarOrderForCarIdentity();
                break;
            case R.id.PayerMobileImageView:
                if (shipperPhone != null && !shipperPhone.isEmpty())
                    skipPhone(shipperPhone);
                break;
            case R.id.MobileImageView:
                if (consigneePhone != null && !consigneePhone.isEmpty())
                    skipPhone(consigneePhone);
                break;
            case R.id.tvCopy:
                TextUtil.copy(orderShortCode, this);
                ToastUtils.showShortHintToast("复制成功");
                break;
            case R.id.ivReceipt:
                // The slot is chosen before the popup opens, so the upload reply later in
                // onSucceed(int, Response) knows which image view and code to fill.
                CurrentCode = 1;
                showPopupWindow();
                break;
            case R.id.ivGoods:
                CurrentCode = 2;
                showPopupWindow();
                break;
            case R.id.tvTakePicture:
                openCamera();
                // The popup is dismissed right after the camera is launched; the camera result
                // comes back through the Album callback in openCamera.
                mPopWindow.dismiss();
                break;

            case R.id.tvFromAlbum:
                SelectorImage.SingleImage(PICK_RESULT, this, this);
                mPopWindow.dismiss();
                break;

            case R.id.tvcancelPhoto:
                mPopWindow.dismiss();
                break;
        }
        // Checks the receipt photo first, then the goods photo, so only one missing photo is
        // reported at a time. The sign request is sent only when both image codes are set.
        if (id == R.id.tvPhotoSign) {
            if (receiptImageCode.isEmpty()) {
                ToastUtils.showLongHintToast("请上传收货凭证");
            } else if (goodsImageCode.isEmpty()) {
                ToastUtils.showLongHintToast("请上传货物凭证");
            } else {
                HttpQCGPApi.get().wxCodeSign(this, receiptImageCode, goodsImageCode, this);
            }
        }

    }


    private void okSpecialCarOrderForCarIdentity() {
        String code = SMSEditText.getText().toString().trim();
        // Codes shorter than 5 characters after trimming get a prompt and no request is sent.
        if (code.length() < 5) {
            ToastUtils.showShortHintToast("请您输入收货人收到的验证码");
        } else {
            HttpUtils.getInstance().httpSpecialCarOrderForCarGoods(code, this, this);
        }
    }

    /**
     * Rebuilds routeItemsData from scratch and installs a new adapter on each call, so reloading
     * the page replaces the stop list rather than appending to it. The activity is passed to the
     * adapter as both result listener and item listener.
     */
    private void addAddress(JSONArray routeItems) {
        final int len = routeItems.length();
        routeItemsData.clear();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = routeItems.optJSONObject(i);

            AMapNaviInfo mapNaviInfo = new AMapNaviInfo(jsonObject, "", "");
            routeItemsData.add(mapNaviInfo);
        }

        addressApter = new OrderInfoAddressAdapter(routeItemsData, 3, "", this, this);
        addressRecyclerView.setAdapter(addressApter);
        addressApter.notifyDataSetChanged();
    }

    /**
     * Dispatches replies by request number: one branch fills the page, one handles a completed
     * sign-off, and the other two only show a confirmation toast.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        if (3767 == what) {
            wxScanCodeSignJson(jsonObject);
        } else if (6215 == what) {
            ToastUtils.showLongHintToast("签收成功");
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            // Only the last order of the vehicle's itinerary sets the follow-up flags and goes on
            // to the pay message and evaluation flow. Any other order simply closes the screen.
            boolean isLast = returnValue.optBoolean("IsLastVehicleItineraryOrder");
            if (isLast) {
                SaveData.getInstance().saveBoolean("isOrderIdentityShowActivity", true);
                SaveData.getInstance().saveBoolean("isPhoneCodeSignEvaluateSkipMainActivity", true);
                showAdoptDialog();
                // A SignSuccessful broadcast goes out only while the AMapNaviActivity flag is set;
                // onDestroy clears that flag.
                if (SaveData.getInstance().getBoolean("AMapNaviActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("SignSuccessful");
                    sendBroadcast(intent);
                }
            } else {
                close();
            }
        } else if (6216 == what) {
            ToastUtils.showLongHintToast("短信已发送成功");
        } else if (3867 == what) {
            ToastUtils.showLongHintToast("资料上传成功");
        }
    }

    @Override
    public void onFailed(int what, String err) {
        // Every failed request only shows the server's error text; no view state is rolled back.
        ToastUtils.showLongToast(err);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or MVP view is created; all requests report straight back to this
        // activity's callbacks.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.order_identity_show_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SaveData.getInstance().saveBoolean("AMapNaviActivity", false);
        // Drops every pending countdown tick, so handlingSMS never touches views after
        // destruction. The deadline stays in SaveData for the next visit.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }

    /**
     * The identity action just closes the screen. The goods action reports that the consignee
     * signed and then always closes. When the "Data" extra is the string "true", it first sets the
     * same flags as a successful last-order sign-off and opens the driver evaluation.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("OrderIdentityShowIdentity".equals(action)) {
                OrderIdentityShowHint();
            } else if ("OrderIdentityShowGoods".equals(action)) {
                ToastUtils.showLongHintToast("收货人已签收");
                if ("true".equals(intent.getExtras().getString("Data"))) {
                    SaveData.getInstance().saveBoolean("isOrderIdentityShowActivity", true);
                    SaveData.getInstance().saveBoolean("isPhoneCodeSignEvaluateSkipMainActivity", true);
                    if (SaveData.getInstance().getBoolean("AMapNaviActivity")) {
                        Intent intent1 = new Intent();
                        intent1.setAction("SignSuccessful");
                        sendBroadcast(intent1);
                    }
                    SkipActivity.getInstance().startDriverEvaluate(OrderIdentityShowActivity.this);
                }
                close();
            }
        }
    };

    protected void OrderIdentityShowHint() {
        close();
    }

    @Override
    public void onOrderItemClick(AMapNaviInfo.OperateItemsBean operateItemsBean, int position) {

    }

    /**
     * Reloads the order page only when IsShowPay is set, refreshing the data after returning from
     * the receivable reminder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (IsShowPay) {
            initData();
        }
    }

    /**
     * Clears the list, then builds a fresh one holding the captured file only when the file has
     * non-zero length. A zero-length capture still calls addFileCompression, but with an empty
     * list.
     */
    private void openCamera() {
        filesList.clear();
        Album.camera(this)
                .image()
                .requestCode(OPEN_RESULT)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        File file = new File(result);
                        if (file.length() != 0) {
                            filesList = new ArrayList<>();
                            filesList.add(new File(result));
                        }
                        addFileCompression(filesList);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        ToastUtils.showLongHintToast("取消拍照");
                    }
                })
                .start();
    }


    /**
     * Creates a new full-screen, focusable popup on each call. Its three items route to onClick,
     * where tvTakePicture, tvFromAlbum and tvcancelPhoto are handled.
     */
    private void showPopupWindow() {
        View customView = LayoutInflater.from(this).inflate(R.layout.app_popuplayout, null);
        mPopWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePicture = (TextView) customView.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = (TextView) customView.findViewById(R.id.tvFromAlbum);
        TextView tvCancelPhoto = (TextView) customView.findViewById(R.id.tvcancelPhoto);
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvCancelPhoto.setOnClickListener(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        mPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Fetches a pay message using the stored "HomeDriverScoc" value and the "CarOwner" role. A
     * non-empty message shows a dialog whose positive button opens the evaluation and closes the
     * screen; the negative button does nothing. An empty message opens the evaluation without
     * closing. A failed request opens the evaluation and closes.
     */
    private void showAdoptDialog() {
        HttpUtils.getInstance().httpPayMessageWarning(SaveData.getInstance().getString("HomeDriverScoc", ""), "CarOwner", new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject json) {
                String payMessageInfo = json.optJSONObject("ReturnValue")
                        .optString("PayMessageInfo");
                if (!payMessageInfo.isEmpty()) {
                    DialogUtils.getInstance().MoneyBalanceWithdrawalHint(
                            OrderIdentityShowActivity.this, payMessageInfo, new DialogUtilsInterface() {
                                @Override
                                public void onPositiveButton() {
                                    SkipActivity.getInstance().startDriverEvaluate(OrderIdentityShowActivity.this);
                                    close();
                                }

                                @Override
                                public void onNegativeButton() {

                                }
                            });

                } else {
                    SkipActivity.getInstance().startDriverEvaluate(OrderIdentityShowActivity.this);
                }
            }

            @Override
            public void onFailed(int what, String err) {
                SkipActivity.getInstance().startDriverEvaluate(OrderIdentityShowActivity.this);
                close();
            }

            @Override
            public void onErr(int what, String err) {

            }
        }, this);

    }


    /**
     * Toggles between the mini-app QR image and the photo-upload panel; only one of the two is
     * visible at a time.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbMiniApp) {
            qrCodeImageUrl.setVisibility(View.VISIBLE);
            rlPhoto.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbPhoto) {
            rlPhoto.setVisibility(View.VISIBLE);
            qrCodeImageUrl.setVisibility(View.GONE);
        }
    }


    /**
     * Album selection result: replaces the list with the single chosen file and starts
     * compression, like the camera path.
     */
    @Override
    public void onImgSucceed(int what, String path) {
        filesList.clear();
        File file = new File(path);
        filesList.add(file);
        addFileCompression(filesList);
    }

    @Override
    public void onImgFailed(int what, String err) {

    }

    @Override
    public void onErr(int what, String err) {

    }

    /**
     * 添加压缩文件
     */
    private void addFileCompression(List<File> list) {
        BitmapUtils.lbPhotoCompression(this, BitmapUtils.assetsToUri(list), new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (llPb.getVisibility() == View.GONE) {
                    llPb.setVisibility(View.VISIBLE);
                }
                //上传附件
                HttpQCGPApi.addHttpFile(66, 0, file.getAbsolutePath(), mOnUploadListener, OrderIdentityShowActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongHintToast("图片压缩失败");
            }
        });
    }

    /**
     * Of these callbacks, only onError acts: it hides the progress overlay. Success and failure
     * are handled by the response callbacks below.
     */
    private OnUploadListener mOnUploadListener = new
            OnUploadListener() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onCancel(int what) {
                }

                @Override
                public void onProgress(int what, int progress) {
                }

                @Override
                public void onFinish(int what) {
                }

                @Override
                public void onError(int what, Exception e) {
                    llPb.setVisibility(View.GONE);
                }
            };

    /**
     * Hides the overlay, then reads ImageCode and ImageUrl from the reply's ReturnValue. Any
     * exception while parsing is caught and leaves both stored codes unchanged.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        llPb.setVisibility(View.GONE);
        try {
            JSONObject result = new JSONObject("" + response.get());
            JSONObject returnValue = result.optJSONObject("ReturnValue");
            String imageCode = returnValue.optString("ImageCode");
            String imageUrl = returnValue.optString("ImageUrl");
            // CurrentCode is read when the reply arrives, so the slot filled is the one selected
            // last, not necessarily the one selected when the upload began.
            switch (CurrentCode) {
                case 1:
                    receiptImageCode = imageCode;
                    loadHttpImageView(ivReceipt, imageUrl);
                    break;
                case 2:
                    goodsImageCode = imageCode;
                    loadHttpImageView(ivGoods, imageUrl);
                    break;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Hides the overlay and keeps the previous image code for the slot, so the photo-sign
        // check still counts it as missing if it was never uploaded.
        llPb.setVisibility(View.GONE);
        ToastUtils.showLongHintToast("图片上传失败");
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
