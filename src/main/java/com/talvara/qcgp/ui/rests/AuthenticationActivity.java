/*
 * Lets the user submit a personal or company identity certification and shows where a submitted
 * order stands. On start it reads the stored category, checks the matching radio button and
 * fetches the current certification, and jsonResultToEntity then caches the server's name, number
 * and image codes and shows a status panel. Each image slot is tied to one request code (101 to
 * 104) that flows from picking the image through upload to isProgress and onUpdateLoadFileSucceed,
 * so every callback updates the right slot. addData validates the form and sends the stored image
 * codes; the server's reply leads on to a check request. Withdrawing resets the form to the cached
 * values.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AuthenticationInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.AddImageListener;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthenticationActivity extends BaseMvpActivity implements RadioGroup.OnCheckedChangeListener, ResultListener, ImageListener, AddImageListener {

    /**
     * Either "Person" or "Company"; it picks the fetch and submit requests and whether the
     * business licence fields are used.
     */
    private String certificationCategory = "";
    /**
     * Each image slot keeps a code, which is what addData submits, and a URL, which cacheDataView
     * uses to redraw the picture.
     */
    private String idCardForFrontImgCode = "";
    private String idCardForFrontImgUrl = "";
    private String idCardForBackImgCode = "";
    private String idCardForBackImgUrl = "";
    private String idCardForPersonImgCode = "";
    private String idCardForPersonImgUrl = "";
    private String businessLicenseImgCode = "";
    private String businessLicenseImgUrl = "";
    RadioGroup SelectTypeRadioGroup;
    TextView DataHintTextView;
    TextView NameTextView;
    TextView CodeTextView;
    TextView cancelInfoTextView;
    EditText NameEditText;
    EditText CodeEditText;
    ImageView IDCardForFrontImageView;
    ImageView IDCardForBackImageView;
    ImageView IDCardForPersonImageView;
    ImageView ICodeImageView;
    ProgressBar IDCardForFrontProgressBar;
    ProgressBar IDCardForBackProgressBar;
    ProgressBar IDCardForPersonProgressBar;
    ProgressBar ICodeProgressBar;
    RadioButton SelectPersonTextView;
    RadioButton SelectCompanyTextView;
    /**
     * Values last returned by the server, kept so cacheDataView can refill the form after a
     * withdrawal or when the user edits again.
     */
    private String realName = "";
    private String idCardNumber = "";
    private String businessLicense = "";
    View StateLayout;
    View CheckStateLayout;
    View CancelStateLayout;
    View CompleteStateLayout;
    View iCodeLayout;
    View ICodeHintTextView;
    EditText iCodeEditText;
    boolean isCompany;
    /**
     * Suppresses the fetch on the first checked change, because initData already requests the
     * stored category.
     */
    private boolean isFirst=true;

    @Override
    protected int initLayout() {
        return R.layout.authentication_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("实名认证");
        SelectTypeRadioGroup = (RadioGroup) byId(R.id.SelectTypeRadioGroup);
        SelectTypeRadioGroup.setOnCheckedChangeListener(this);
        DataHintTextView = (TextView) byId(R.id.DataHintTextView);
        NameTextView = (TextView) byId(R.id.NameTextView);
        CodeTextView = (TextView) byId(R.id.CodeTextView);
        cancelInfoTextView = (TextView) byId(R.id.cancelInfoTextView);
        NameEditText = (EditText) byId(R.id.NameEditText);
        CodeEditText = (EditText) byId(R.id.CodeEditText);
        iCodeEditText = (EditText) byId(R.id.iCodeEditText);
        iCodeLayout = byId(R.id.iCodeLayout);
        ICodeHintTextView = byId(R.id.ICodeHintTextView);
        IDCardForFrontImageView = (ImageView) setClick(R.id.IDCardForFrontImageView);
        IDCardForBackImageView = (ImageView) setClick(R.id.IDCardForBackImageView);
        IDCardForPersonImageView = (ImageView) setClick(R.id.IDCardForPersonImageView);
        ICodeImageView = (ImageView) setClick(R.id.ICodeImageView);
        IDCardForFrontProgressBar = (ProgressBar) byId(R.id.IDCardForFrontProgressBar);
        IDCardForBackProgressBar = (ProgressBar) byId(R.id.IDCardForBackProgressBar);
        IDCardForPersonProgressBar = (ProgressBar) byId(R.id.IDCardForPersonProgressBar);
        ICodeProgressBar = (ProgressBar) byId(R.id.ICodeProgressBar);
        SelectPersonTextView = (RadioButton) byId(R.id.SelectPersonTextView);
        SelectCompanyTextView = (RadioButton) byId(R.id.SelectCompanyTextView);
        StateLayout = setClick(R.id.StateLayout);
        CheckStateLayout = byId(R.id.CheckStateLayout);
        CancelStateLayout = byId(R.id.CancelStateLayout);
        CompleteStateLayout = byId(R.id.CompleteStateLayout);
        setClick(R.id.okTextView);
        setClick(R.id.uncheckTextView);
        setClick(R.id.cancelTextView);
        setClick(R.id.finishTextView);
        setClick(R.id.CompleteTextView);
        // Defaults to "Person" when nothing is stored; jsonResultToEntity stores "Person" here
        // when the server returns no certification.
        certificationCategory = SaveData.getInstance().getString("CertificationCategoryType", "Person");
        SaveData.getInstance().getString("CertificationCategoryType", "");
        // Checking a radio button here can fire onCheckedChanged, which sets the labels and
        // visibility for that category.
        initCategory();
    }

    @Override
    protected void initData() {
        //获取认证信息
        HttpUtils.getInstance().httpGetCertification(certificationCategory, this, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.okTextView) {
            addData();
        } else if (i == R.id.CompleteTextView) {
            // Hides the status overlay and refills the fields from cached server data so the user
            // can edit and resubmit.
            cacheDataView();
            StateLayout.setVisibility(View.GONE);
        } else if (i == R.id.cancelTextView) {
            cacheDataView();
            StateLayout.setVisibility(View.GONE);
            // Cancelling also clears the stored "IdentityPersonOk" flag, just as a new submission
            // does in addData.
            SaveData.getInstance().saveBoolean("IdentityPersonOk", false);
        } else if (i == R.id.uncheckTextView) {
            //撤回
            HttpUtils.getInstance().httpPersonCertificationOrderUncheck(certificationCategory, this, this);
        } else if (i == R.id.finishTextView) {
            close();
        } else if (i == R.id.IDCardForFrontImageView) {//身份证正面
            // The number passed to the picker is the slot's request code; onImgSucceed passes it
            // on to upLoadFile as the request's what, so every later callback finds this slot.
            SelectorImage.SingleImage(101, this, this);
        } else if (i == R.id.IDCardForBackImageView) {//身份证反面
            SelectorImage.SingleImage(102, this, this);
        } else if (i == R.id.IDCardForPersonImageView) {//手持身份证
            SelectorImage.SingleImage(103, this, this);
        } else if (i == R.id.ICodeImageView) {//营业执照
            SelectorImage.SingleImage(104, this, this);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Arguments are View visibility values (8 is GONE), so every status panel is hidden until
        // a fetch result shows the right one.
        layoutShow(8, 8, 8, 8);
        if (checkedId == R.id.SelectPersonTextView) {
            isCompany = false;
            DataHintTextView.setText("个人资料");
            NameTextView.setText("姓名");
            CodeTextView.setText("身份证号码");
            // Person mode hides the licence name field, its image and its hint, so addData does
            // not ask for them.
            iCodeLayout.setVisibility(View.GONE);
            ICodeImageView.setVisibility(View.GONE);
            ICodeProgressBar.setVisibility(View.GONE);
            ICodeHintTextView.setVisibility(View.GONE);
            certificationCategory = "Person";
        } else if (checkedId == R.id.SelectCompanyTextView) {
            certificationCategory = "Company";
            DataHintTextView.setText("公司资料");
            NameTextView.setText("法人姓名");
            CodeTextView.setText("法人身份证号码");
            iCodeLayout.setVisibility(View.VISIBLE);
            ICodeImageView.setVisibility(View.VISIBLE);
            ICodeProgressBar.setVisibility(View.GONE);
            ICodeHintTextView.setVisibility(View.VISIBLE);
        }
        // Later changes re-fetch so the panels and cached fields match the newly chosen category.
        if (!isFirst) {
            HttpUtils.getInstance().httpGetCertification(certificationCategory, this, this);
        }else{
            isFirst=false;
        }
    }

    @Override
    public void onImgSucceed(int requestType, String imgPath) {
        // false shows the slot's spinner and disables its image while the upload runs; both upload
        // outcomes call isProgress with true to undo this.
        isProgress(requestType, false);
        upLoadFile(requestType, imgPath, this);
    }

    @Override
    public void onImgFailed(int requestType, String msg) {

    }

    @Override
    public void onUpdateLoadFileSucceed(int requestType, String imageCode, String imageUrl) {
        // The spinner is cleared first, then the returned code and URL replace the slot's previous
        // values and the picture is loaded from the URL.
        isProgress(requestType, true);
        if (101 == requestType) {//身份证正面
            idCardForFrontImgCode = imageCode;
            idCardForFrontImgUrl = imageUrl;
            ViewFactory.getInstance().getHttpImageView(IDCardForFrontImageView, imageUrl);
        } else if (102 == requestType) {//身份证反面
            idCardForBackImgCode = imageCode;
            idCardForBackImgUrl = imageUrl;
            ViewFactory.getInstance().getHttpImageView(IDCardForBackImageView, imageUrl);
        } else if (103 == requestType) {//手持身份证
            idCardForPersonImgCode = imageCode;
            idCardForPersonImgUrl = imageUrl;
            ViewFactory.getInstance().getHttpImageView(IDCardForPersonImageView, imageUrl);
        } else if (104 == requestType) {//营业执照
            businessLicenseImgCode = imageCode;
            businessLicenseImgUrl = imageUrl;
            ViewFactory.getInstance().getHttpImageView(ICodeImageView, imageUrl);
        }
    }

    @Override
    public void onUpdateLoadFileFailed(int requestType, String msg) {
        ToastUtils.showLongToast("网络比较差,上传图片失败");
        // The slot's earlier code and URL stay in place, so a failed upload leaves the last good
        // image ready to submit.
        isProgress(requestType, true);
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // All server results arrive here and are told apart by their request code in
        // jsonResultToEntity.
        jsonResultToEntity(what, jsonObject);

    }

    @Override
    public void onFailed(int what, String msg) {
        // Re-selects the radio button that matches certificationCategory, which onCheckedChanged
        // may already have changed before this request failed.
        initCategory();
        ToastUtils.showLongToast(msg);
    }


    /**
     * Name and ID number must be non-empty after trimming; each failed check shows a hint and
     * returns before any request. The three ID card image codes are sent as they stand, empty if
     * that slot was never uploaded. Company mode also requires the licence name and an uploaded
     * licence image.
     */
    public void addData() {
        String name = NameEditText.getText().toString().trim();
        String code = CodeEditText.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showLongHintToast("姓名不能为空");
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.showLongHintToast("身份证号码不能为空");
            return;
        }
        AuthenticationInfo info = new AuthenticationInfo();
        info.setRealName(name);
        info.setIDCardNumber(code);
        info.setImageItemsData("IDCardForFront", idCardForFrontImgCode);
        info.setImageItemsData("IDCardForBack", idCardForBackImgCode);
        info.setImageItemsData("IDCardForPerson", idCardForPersonImgCode);
        if ("Company".equals(certificationCategory)) {
            String iCode = iCodeEditText.getText().toString().trim();
            if (iCode.isEmpty()) {
                ToastUtils.showLongHintToast("公司名称不能为空");
                return;
            }
            if (businessLicenseImgCode.isEmpty()) {
                ToastUtils.showLongHintToast("请上传营业执照");
                return;
            }
            info.setImageItemsData("BusinessLicense", businessLicenseImgCode);
            info.setCertificationCategory("Company");
            info.setBusinessLicense(iCode);
        } else {
            info.setCertificationCategory("Person");
        }
        // The stored flag is cleared before the submission is sent, so it is false even if the
        // request later fails.
        SaveData.getInstance().saveBoolean("IdentityPersonOk", false);
        // The entity is serialised to JSON; the reply comes back to onSucceed and is handled under
        // code 482.
        HttpUtils.getInstance().httpPersonCertificationOrder(GsonUtils.ObjectToJson(info), this, this);
    }


    public void jsonResultToEntity(
            int requestType, JSONObject obj) {
        // The cached fields are cleared before the new values are read, so an ID card image
        // missing from ImageItems does not keep a value from an earlier fetch.
        if (481 == requestType) {//获取信息
            JSONObject ReturnValue = obj.optJSONObject("ReturnValue");
            if (ReturnValue != null) {
                delData();
                realName = ReturnValue.optString("RealName");
                idCardNumber = ReturnValue.optString("IDCardNumber");
                businessLicense = ReturnValue.optString("BusinessLicense");
                certificationCategory = ReturnValue.optString("CertificationCategory");
                JSONArray imageItems = ReturnValue.optJSONArray("ImageItems");
                // The radio button is synced before the status panel is chosen below, because a
                // checked change hides every panel with layoutShow(8, 8, 8, 8).
                initCategory();
                // A missing ImageItems array counts as length 0; entries whose ImageCategory
                // matches none of the four names are skipped.
                for (int i = 0, length = imageItems == null ? 0 : imageItems.length(); i < length; i++) {
                    JSONObject jsonObject = imageItems.optJSONObject(i);
                    String mImageUrl = jsonObject.optString("ImageUrl");
                    String mImageFileInfoCode = jsonObject.optString("ImageFileInfoCode");
                    String mImageCategory = jsonObject.optString("ImageCategory");
                    if ("IDCardForBack".equals(mImageCategory)) {//反面
                        idCardForBackImgCode = mImageFileInfoCode;
                        idCardForBackImgUrl = mImageUrl;
                    } else if ("IDCardForFront".equals(mImageCategory)) {//正面
                        idCardForFrontImgCode = mImageFileInfoCode;
                        idCardForFrontImgUrl = mImageUrl;
                    } else if ("IDCardForPerson".equals(mImageCategory)) {//手持身份证
                        idCardForPersonImgCode = mImageFileInfoCode;
                        idCardForPersonImgUrl = mImageUrl;
                    } else if ("BusinessLicense".equals(mImageCategory)) {//营业执照
                        businessLicenseImgCode = mImageFileInfoCode;
                        businessLicenseImgUrl = mImageUrl;
                    }
                }
                // The status picks which panel shows inside the overlay: for example, "Cancel"
                // gives (0, 8, 0, 8), showing the overlay with the cancel panel and the server's
                // ResultExplain text. "Create" shows no panel and only fills the form.
                String orderStatus = ReturnValue.optString("OrderStatus");
                if ("Check".equals(orderStatus)) {
                    layoutShow(0, 0, 8, 8);

                } else if ("Cancel".equals(orderStatus)) {
                    cancelInfoTextView.setText(ReturnValue.optString("ResultExplain"));
                    layoutShow(0, 8, 0, 8);
                } else if ("Create".equals(orderStatus)) {
                    cacheDataView();
                } else if ("Complete".equals(orderStatus)) {
                    layoutShow(0, 8, 8, 0);
                }
            } else {
                // No certification on the server: "Person" is stored so the next start of this
                // screen opens in person mode.
                SaveData.getInstance().savaString("CertificationCategoryType", "Person");
            }

        } else if (482 == requestType) {//保存
            // After a successful save the "under check" panel is shown at once and a check request
            // for the same category follows.
            layoutShow(0, 0, 8, 8);
            ToastUtils.showLongToast("提交成功");
            HttpUtils.getInstance().httpPersonCertificationOrderCheck(certificationCategory, this, this);
        } else if (483 == requestType) {//审核
            layoutShow(0, 0, 8, 8);
        } else if (484 == requestType) {//撤回

            ToastUtils.showLongToast("撤回成功");
            // After a withdrawal the overlay is hidden and the form is refilled from the cache so
            // the order can be edited.
            StateLayout.setVisibility(View.GONE);
            cacheDataView();
        }

    }

    /**
     * Each argument is a View visibility value passed straight on: 0 is VISIBLE and 8 is GONE.
     * StateLayout holds the other three panels, so it must be 0 for any of them to be seen.
     */
    private void layoutShow(int stateLayout, int checkStateLayout, int cancelStateLayout, int completeStateLayout) {
        StateLayout.setVisibility(stateLayout);
        CheckStateLayout.setVisibility(checkStateLayout);
        CancelStateLayout.setVisibility(cancelStateLayout);
        CompleteStateLayout.setVisibility(completeStateLayout);
    }

    /**
     * Sends the image file as a POST to the "/Image/" path under the stored
     * WebApiRootUrlForBaseFMS root, with requestCode as the request's what. If the file does not
     * exist it returns at once and calls neither listener method.
     */
    public void upLoadFile(
            final int requestCode, String strImgName,
            final AddImageListener addDriverInfoView) {
        Request<String> request = NoHttp.createStringRequest(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseFMS") + "/Image/", RequestMethod.POST);
        File file = new File(strImgName);
        if (!file.exists()) {
            return;
        }
        FileBinary fileBinary = new FileBinary(file);
        fileBinary.setUploadListener(requestCode, mOnUploadListener);
        request.add("AccessKey", HttpUrl.getAccessKey());
        // An empty ImageCode is sent, and the file name serves as both caption and file name.
        request.add("ImageCode", "");
        request.add("ImageCaption", file.getName());
        request.add("ImageFileName", file.getName());
        request.add("ImageContent", fileBinary);
        CallServer.getInstance().request(requestCode, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject obj = new JSONObject("" + response.get());
                    // A true ErrorInfo.Status is handled as failure and its Message passed on; a
                    // missing ErrorInfo throws, and the catch below reports that as failure too.
                    boolean status = obj.optJSONObject("ErrorInfo").optBoolean("Status");
                    if (status) {
                        String mMessage = obj.optJSONObject("ErrorInfo").optString("Message");
                        addDriverInfoView.onUpdateLoadFileFailed(what, mMessage);
                    } else {

                        JSONObject ob = obj.optJSONObject("ReturnValue");
                        // A null ReturnValue with a false Status triggers neither callback, so the
                        // slot's spinner is not cleared in that case.
                        if (ob != null) {
                            String imageCode = ob.optString("ImageCode", "");//图片id
                            String imageUrl = ob.optString("ImageUrl", "");//图片地址
                            addDriverInfoView.onUpdateLoadFileSucceed(what, imageCode, imageUrl);

                        }
                    }
                } catch (Exception e) {
                    addDriverInfoView.onUpdateLoadFileFailed(what, "");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                addDriverInfoView.onUpdateLoadFileFailed(what, "");
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Every upload progress callback is received and ignored; the spinner shown through isProgress
     * is the only sign of an upload.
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

        }
    };


    /**
     * b is true when the slot is idle: spinner hidden and image clickable. For example,
     * isProgress(103, false) shows the handheld ID spinner and disables that image so it cannot be
     * picked again mid-upload. Codes other than 101 to 104 change nothing.
     */
    public void isProgress(int requestType, boolean b) {
        if (101 == requestType) {//身份证正面
            IDCardForFrontProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
            IDCardForFrontImageView.setEnabled(b);
        } else if (102 == requestType) {//身份证反面
            IDCardForBackProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
            IDCardForBackImageView.setEnabled(b);
        } else if (103 == requestType) {//手持身份证
            IDCardForPersonProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
            IDCardForPersonImageView.setEnabled(b);
        } else if (104 == requestType) {//营业执照
            ICodeProgressBar.setVisibility(b ? View.GONE : View.VISIBLE);
            ICodeImageView.setEnabled(b);
        }
    }

    @Override
    public void onErr(int what, String msg) {

    }


    /**
     * Each image slot shows its stored URL, or falls back to its "add" placeholder drawable when
     * the URL is empty. The licence name and image are restored only in Company mode.
     */
    private void cacheDataView() {
        NameEditText.setText(realName);
        CodeEditText.setText(idCardNumber);
        if (idCardForFrontImgUrl.isEmpty()) {
            IDCardForFrontImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driver_icon_add_1));
        } else {
            ViewFactory.getInstance().getHttpImageView(IDCardForFrontImageView, idCardForFrontImgUrl);
        }
        if (idCardForBackImgUrl.isEmpty()) {
            IDCardForBackImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driver_icon_add_2));

        } else {
            ViewFactory.getInstance().getHttpImageView(IDCardForBackImageView, idCardForBackImgUrl);

        }
        if (idCardForPersonImgUrl.isEmpty()) {
            IDCardForPersonImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driver_icon_add_3));
        } else {
            ViewFactory.getInstance().getHttpImageView(IDCardForPersonImageView, idCardForPersonImgUrl);
        }
        if ("Company".equals(certificationCategory)) {
            iCodeEditText.setText(businessLicense);
            if (businessLicenseImgUrl.isEmpty()) {
                ICodeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_driver_info_picture_upload_two));
            } else {
                ViewFactory.getInstance().getHttpImageView(ICodeImageView, businessLicenseImgUrl);
            }
        }
    }

    /**
     * Any category other than "Company", including an empty one, checks the person button.
     */
    private void initCategory() {
        if ("Company".equals(certificationCategory)) {
            SelectCompanyTextView.setChecked(true);
        } else {
            SelectPersonTextView.setChecked(true);
        }
    }

    /**
     * The business licence code and URL are not cleared here; they are overwritten only when
     * ImageItems includes a BusinessLicense entry.
     */
    private void delData() {
        idCardForFrontImgCode = "";
        idCardForFrontImgUrl = "";
        idCardForBackImgCode = "";
        idCardForBackImgUrl = "";
        idCardForPersonImgCode = "";
        idCardForPersonImgUrl = "";
        realName = "";
        idCardNumber = "";
        businessLicense = "";
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
