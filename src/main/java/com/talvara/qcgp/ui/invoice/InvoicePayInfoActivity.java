/*
 * Payment-proof screen for one invoice, identified by the CarOwnerUserInfoCode extra. initData
 * requests the payment details, which arrive as what 3674 and fill the company, bank and amount
 * fields. The user picks a photo from the camera or album through a popup; it is compressed,
 * uploaded, and the returned ImageCode is kept in payImageCode. Confirming sends that code with
 * InvoiceSurePay, and the 3675 response closes the screen. API results come through
 * ResultListener, album picks through ImageListener, and the upload result through
 * OnResponseListener.
 */
package com.talvara.qcgp.ui.invoice;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.BitmapUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvoicePayInfoActivity extends BaseMvpActivity implements ResultListener, ImageListener, OnResponseListener<String> {
    private RelativeLayout llPb;
    private TextView tvInvoiceMoney;
    private TextView tvInvoiceStatusCaption;
    private TextView tvCompanyName;
    private TextView tvTotalMoney;
    private TextView tvFreight;
    private TextView tvBusinessLicense;
    private TextView tvCompanyBankName;
    private TextView tvCompanyBankAccount;
    private TextView tvPayWarnning;
    private ImageView ivPayImage;
    private PopupWindow mPopWindow;
    /**
     * Request codes passed to the camera and album pickers.
     */
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;

    /**
     * Holds the single image waiting for compression; each new pick or photo replaces its
     * contents.
     */
    private List<File> filesList;
    private String carOwnerUserInfoCode;
    private String companyBankAccount;
    private String companyBankName;
    /**
     * Stays "" until an upload response supplies ImageCode, and confirming sends whatever it holds
     * at that moment.
     */
    private String payImageCode = "";

    /**
     * Of these callbacks, only onError does anything: it hides the progress overlay.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {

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
        public void onError(int what, Exception exception) {
            llPb.setVisibility(View.GONE);
        }
    };


    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("发票支付凭证上传");
        filesList = new ArrayList<>();
        tvInvoiceMoney = findViewById(R.id.tvInvoiceMoney);
        tvInvoiceStatusCaption = setClick(R.id.tvInvoiceStatusCaption);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        tvTotalMoney = setClick(R.id.tvTotalMoney);
        tvBusinessLicense = findViewById(R.id.tvBusinessLicense);
        tvFreight = findViewById(R.id.tvFreight);

        tvCompanyBankName = setClick(R.id.tvCompanyBankName);
        tvCompanyBankAccount = setClick(R.id.tvCompanyBankAccount);
        tvPayWarnning = findViewById(R.id.tvPayWarnning);

        setClick(R.id.tvConfirmOrder);
        ivPayImage = setClick(R.id.ivPayImage);

        // Registered through setClick, but clicks on the overlay match no branch in onClick.
        llPb = setClick(R.id.llPb);
    }

    @Override
    protected int initLayout() {
        return R.layout.invoice_pay_info_activity;
    }

    @Override
    protected void initData() {
        // The same code identifies the invoice for both the detail request and the confirm
        // request.
        carOwnerUserInfoCode = getIntent().getStringExtra("CarOwnerUserInfoCode");
        HttpQCGPApi.get().getInvoicePay(carOwnerUserInfoCode,this,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvConfirmOrder) {
            // Sends the current payImageCode, which is "" if no upload has succeeded yet.
            HttpQCGPApi.get().InvoiceSurePay(carOwnerUserInfoCode,payImageCode,this,this);
        } else if (view.getId() == R.id.ivPayImage) {
            showPopupWindow();
        } else if (view.getId() == R.id.tvTakePicture) {
            // The popup's three buttons each close it; the camera and album actions start first.
            openCamera();
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.tvFromAlbum) {
            SelectorImage.SingleImage(PICK_RESULT, this, this);
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.tvcancelPhoto) {
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.tvCompanyBankName) {
            TextUtil.copy(companyBankName,this);
            ToastUtils.showShortHintToast("复制成功");
        } else if (view.getId() == R.id.tvCompanyBankAccount) {
            TextUtil.copy(companyBankAccount,this);
            ToastUtils.showShortHintToast("复制卡号成功");
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // 3674 carries the payment details and 3675 confirms the payment, after which the screen
        // finishes.
        if (what == 3674){
            invoiceTitle(jsonObject);
        } else if (what == 3675){
            finish();
        }
    }

    private void invoiceTitle(JSONObject jsonObject){
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        String companyName = returnValue.optString("ReceiveName");
        String businessLicense = returnValue.optString("BusinessCode");
        companyBankName = returnValue.optString("CompanyBankName");
        companyBankAccount= returnValue.optString("CompanyBankCard");
        String SuccessPayImageUrl = returnValue.optString("SuccessPayImageUrl");
        tvCompanyName.setText(companyName);
        tvBusinessLicense.setText(businessLicense);
        tvCompanyBankName.setText(companyBankName);
        tvCompanyBankAccount.setText(companyBankAccount);
        tvInvoiceStatusCaption.setText(returnValue.optString("InvoiceStatusCaption"));
        tvPayWarnning.setText( returnValue.optString("PayWarnning"));
        // optDouble gives NaN for a missing key, making the total "¥ NaN"; with 100 and 6.5 the
        // labels read "¥ 100.0", "¥ 6.5" and "¥ 106.50".
        double Freight = returnValue.optDouble("Freight");
        double InvoiceMoney = returnValue.optDouble("InvoiceMoney");
        tvFreight.setText("¥ " + Freight);
        tvInvoiceMoney.setText("¥ " +InvoiceMoney);
        tvTotalMoney.setText("¥ " + format(Freight+InvoiceMoney));
        // With an empty URL, ivPayImage keeps whatever it showed before.
        if (!SuccessPayImageUrl.isEmpty())ViewFactory.getInstance().getHttpImageView(ivPayImage,SuccessPayImageUrl);
    }

    @Override
    public void onErr(int what, String message) {

    }

    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showShortHintToast(message);
    }


    private void openCamera() {
        // A non-empty photo file replaces the list with just that file; a zero-length file leaves
        // the list empty, and it is still sent for compression.
        filesList.clear();
        Album.camera(this).image().requestCode(OPEN_RESULT).onResult(new Action<String>() {
            @Override
            public void onAction(int requestCode, String result) {//相机的结果

                File file = new File(result);
                if (file.length() != 0) {
                    filesList = new ArrayList<>();
                    filesList.add(new File(result));
                }
                addFileCompression(filesList);
            }
        }).onCancel(new Action<String>() {
            @Override
            public void onAction(int requestCode, String result) {
                ToastUtils.showLongHintToast("取消拍照");
            }
        }).start();
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.app_popuplayout, null);
        // A full-screen, focusable popup whose buttons use this activity's onClick.
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePicture = contentView.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = contentView.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = contentView.findViewById(R.id.tvcancelPhoto);
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    @Override
    public void onImgSucceed(int what, String imagePath) {
        // An album pick replaces any earlier file with the chosen one before compression.
        filesList.clear();
        File file = new File(imagePath);
        filesList.add(file);
        addFileCompression(filesList);
    }

    /**
     * 文件压缩
     *
     * @param filesList
     */
    private void addFileCompression(final List<File> filesList) {
        // Each compressed file is uploaded as soon as compression succeeds, with the progress
        // overlay shown. Upload progress and errors go to mOnUploadListener, and the upload
        // response goes to this activity's OnResponseListener methods.
        BitmapUtils.lbPhotoCompression(this, BitmapUtils.assetsToUri(filesList), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (llPb.getVisibility() == View.GONE) llPb.setVisibility(View.VISIBLE);
                HttpQCGPApi.addHttpFile(66, 0, file.getAbsolutePath(), mOnUploadListener, InvoicePayInfoActivity.this);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongHintToast("图片压缩失败");
            }
        });
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The overlay is hidden before parsing, so it clears whether or not the response is
        // usable.
        llPb.setVisibility(View.GONE);
        try {
            // Bad JSON, or a missing ReturnValue that makes optString fail on null, lands in the
            // catch block; payImageCode then keeps its earlier value.
            JSONObject jsonObject = new JSONObject("" + response.get());
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            payImageCode = returnValue.optString("ImageCode");
            String payImageUrl = returnValue.optString("ImageUrl");
            loadHttpImageView(ivPayImage,payImageUrl);
        }catch (Exception e) {
            ToastUtils.showShortHintToast("上传失败");
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // A failed upload only hides the overlay; no message is shown and payImageCode is
        // unchanged.
        llPb.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * A failed album pick is ignored; the previous image and code stay.
     */
    @Override
    public void onImgFailed(int what, String message) {
    }
}
