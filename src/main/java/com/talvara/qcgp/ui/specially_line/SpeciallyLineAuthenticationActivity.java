/*
 * Shows a company certification form, uploads each chosen photo, and submits the form as JSON.
 * When IsCompanyInfoUpdate is set, an existing record is loaded first; companyInfo then sets the
 * title, the submit button and whether fields can be edited, based on CompanyStatus. Tapping a
 * photo slot stores the slot number and watermark flag in fields and opens a popup. A camera or
 * album file is compressed and uploaded, and the upload response is stored in imageItems under
 * whichever slot CurrentCode holds. A map pick returns through onActivityResult with the address
 * and region codes. addCompanyInfo validates the form and posts info to an Add or Update URL.
 */
package com.talvara.qcgp.ui.specially_line;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SpeciallyLineAuthenticationInfo;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.BitmapUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.map.AMapDriveFreeActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity is its own listener for clicks, network results, image picks, upload responses and
 * radio changes, so the callbacks share the fields below. The two onSucceed and two onFailed
 * overloads differ only by parameter type.
 */
public class SpeciallyLineAuthenticationActivity extends BaseMvpActivity implements ResultListener, ImageListener, OnResponseListener<String>, RadioGroup.OnCheckedChangeListener {

    private TextView tvCityAddress, etCompanyName, etManagerName, etPhone, NoReasons, etCompanyAddress;
    private EditText etParkInfo, etRemark;
    private View noLayout;
    private ImageView ivUserIDImg, ivUserBodyImg, ivLicenseImg, ivWarehouseImg, ivBoothImg, ivOtherImg;

    private TextView tvTitle, skipSupplierTextView, finishTextView, tvState;
    private LinearLayout stateLayout;
    private RadioGroup rgCompanyTypeId;
    private RadioButton rbZx, rbLdp, rbSf;

    private RelativeLayout llPb;//进度条
    /**
     * A new window is made on each showPopupWindow call, and each of the popup's three options
     * dismisses it in onClick.
     */
    private PopupWindow mPopWindow;
    /**
     * The same object is used for every submission, and addCompanyInfo overwrites its fields
     * before each post.
     */
    private SpeciallyLineAuthenticationInfo info = new SpeciallyLineAuthenticationInfo();
    /**
     * Holds the photo entries sent with the form, both loaded from the server and uploaded here;
     * imageShow drops earlier entries of the same picture type before adding a new one.
     */
    List<SpeciallyLineAuthenticationInfo.ImageItems> imageItems = new ArrayList<>();
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;
    /**
     * Holds the photo slot, 1 to 6, chosen last in onClick. The upload response reads it on
     * arrival to pick the view and picture type, so it must still hold the slot that started the
     * upload.
     */
    private int CurrentCode = 1;
    /**
     * Takes the values 1, 2 or 3, matching rbZx, rbLdp and rbSf; onCheckedChanged and initData
     * keep it in step with the radio buttons.
     */
    private int companyTypeId = 1;
    /**
     * cityCode starts empty so addCompanyInfo can tell that no address has been chosen; the other
     * values come from a map pick or from loaded data.
     */
    private String provinceCode, cityCode = "", towncode, address, latitude, longitude;
    /**
     * showPhoto sets hideWatermark, and it is passed unchanged to addHttpFile for the next upload.
     */
    private int hideWatermark = 0, dataType = 0;
    /**
     * Holds the one file to compress, and is cleared and refilled for each pick.
     */
    private List<File> filesList;
    /**
     * Stays -1 unless a loaded record sets it, and -1 makes addCompanyInfo post to Add instead of
     * Update.
     */
    private int companyStatus = -1;//0审核中，1已认证，2未通过

    @Override
    protected int initLayout() {
        return R.layout.specially_line_authentication_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The rejection panel starts hidden, and companyInfo shows it only for status 2.
        noLayout = setClick(R.id.noLayout);
        noLayout.setVisibility(View.GONE);
        NoReasons = (TextView) findViewById(R.id.NoReasons);
        llPb = (RelativeLayout) setClick(R.id.llPb);
        tvCityAddress = (TextView) setClick(R.id.tvCityAddress);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        filesList = new ArrayList<>();
        setClick(R.id.tvCityAddressChange);
        skipSupplierTextView = (TextView) setClick(R.id.skipSupplierTextView);
        tvState = (TextView) findViewById(R.id.tvState);

        ivUserIDImg = (ImageView) setClick(R.id.ivUserIDImg);
        ivUserBodyImg = (ImageView) setClick(R.id.ivUserBodyImg);
        ivLicenseImg = (ImageView) setClick(R.id.ivLicenseImg);
        ivWarehouseImg = (ImageView) setClick(R.id.ivWarehouseImg);
        ivBoothImg = (ImageView) setClick(R.id.ivBoothImg);
        ivOtherImg = (ImageView) setClick(R.id.ivOtherImg);

        etCompanyName = (TextView) findViewById(R.id.etCompanyName);
        etManagerName = (TextView) findViewById(R.id.etManagerName);
        etPhone = (TextView) findViewById(R.id.etPhone);
        etCompanyAddress = (TextView) findViewById(R.id.etCompanyAddress);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        TextView uncheckTextView = (TextView) findViewById(R.id.uncheckTextView);
        uncheckTextView.setVisibility(View.GONE);
        finishTextView = (TextView) setClick(R.id.finishTextView);
        finishTextView.setText("返回");
        etParkInfo = (EditText) findViewById(R.id.etParkInfo);
        rgCompanyTypeId = (RadioGroup) findViewById(R.id.rgCompanyTypeId);
        // Because the listener is registered here, the setChecked calls in initData also run
        // onCheckedChanged.
        rgCompanyTypeId.setOnCheckedChangeListener(this);
        etRemark = (EditText) findViewById(R.id.etRemark);
        rbZx = (RadioButton) findViewById(R.id.rbZx);
        rbLdp = (RadioButton) findViewById(R.id.rbLdp);
        rbSf = (RadioButton) findViewById(R.id.rbSf);
    }

    @Override
    protected void initData() {
        // Only the edit flow loads existing data. Without the extra, companyStatus stays -1, the
        // submit button keeps the visibility set in the layout, and the form posts to Add.
        boolean isWuLiuCompanyInfoUpdate = getIntent().getBooleanExtra("IsCompanyInfoUpdate", false);
        if (isWuLiuCompanyInfoUpdate) {
            // The button stays hidden until companyInfo decides, from the loaded status, whether
            // the user may submit.
            skipSupplierTextView.setVisibility(View.GONE);
            HttpQCGPApi.get().getSpecLineCompanyInfo(this, this);
        }
    }

    /**
     * 控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Request code 0 is the one onActivityResult checks for the map pick.
        if (v.getId() == R.id.tvCityAddress || v.getId() == R.id.tvCityAddressChange) {
            startActivityForResult(new Intent(this, AMapDriveFreeActivity.class), 0);
        } else if (v.getId() == R.id.skipSupplierTextView) {
            addCompanyInfo();
        } else if (v.getId() == R.id.ivUserIDImg) {
            // The first argument is the watermark flag (1 for the ID, body and license slots, 0
            // for warehouse, booth and other). The second is the slot number the upload response
            // switches on.
            showPhoto(1, 1);
        } else if (v.getId() == R.id.ivUserBodyImg) {
            showPhoto(1, 2);
        } else if (v.getId() == R.id.ivLicenseImg) {
            showPhoto(1, 3);
        } else if (v.getId() == R.id.ivWarehouseImg) {
            showPhoto(0, 4);
        } else if (v.getId() == R.id.ivBoothImg) {
            showPhoto(0, 5);
        } else if (v.getId() == R.id.ivOtherImg) {
            showPhoto(0, 6);
        } else if (v.getId() == R.id.tvTakePicture) {//拍照
            openCamera();//调用相机
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.tvFromAlbum) {//从相册选择
            // The album result comes back through onImgSucceed.
            SelectorImage.SingleImage(2, SpeciallyLineAuthenticationActivity.this, this);
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.tvcancelPhoto) {
            mPopWindow.dismiss();
        } else if (v.getId() == R.id.yes) {// 确认
            noLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.no) {// 取消
            // Declining the rejection panel leaves the screen, as the back button does.
            close();
        } else if (v.getId() == R.id.finishTextView) {
            close();
        }
    }

    /**
     * Stores the slot state before the popup opens, because the camera and album callbacks run
     * later and read these fields instead of taking arguments.
     */
    private void showPhoto(int watermark, int code) {
        hideWatermark = watermark;
        CurrentCode = code;
        showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a return without a pick relies on the saved string
        // being empty.
        if (requestCode == 0) {
            String address = SaveData.getInstance().getString("DriverSelectCity", "");
            if (!address.isEmpty()) {
                // Clearing the stored pick stops a later return from applying the old address
                // again.
                SaveData.getInstance().savaString("DriverSelectCity", "");
                try {
                    // A malformed string throws here before any field is assigned, and the catch
                    // leaves the address as it was.
                    JSONObject jsonAddress = new JSONObject(address);
                    this.address = jsonAddress.optString("AddressDetail");
                    towncode = jsonAddress.optString("Towncode");
                    latitude = jsonAddress.optString("Latitude");
                    longitude = jsonAddress.optString("Longitude");
                    // Without a town code, provinceCode and cityCode keep their earlier values. A
                    // first pick with no town code therefore leaves cityCode empty, and submission
                    // is refused.
                    if (!towncode.isEmpty()) {
                        // Both codes are built from the leading digits of the town code and padded
                        // with zeros to the same 12-character length. For example, "123456789012"
                        // gives province "120000000000" and city "123400000000". A town code
                        // shorter than 4 characters throws here, and the catch below skips setting
                        // the address text.
                        provinceCode = towncode.substring(0, 2) + "0000000000";
                        cityCode = towncode.substring(0, 4) + "00000000";
                    }
                    tvCityAddress.setText(this.address);
                } catch (Exception e) {

                }
            }
        }
    }


    @Override
    public void onSucceed(int what, JSONObject result) {
        // 125 is the code addCompanyInfo passes to queuePost, so a successful submit shows
        // stateLayout; 3126 results go to companyInfo, and any other code is ignored.
        if (what == 125) {
            stateLayout.setVisibility(View.VISIBLE);
        } else if (what == 3126) {
            companyInfo(result);
        }
    }

    private void companyInfo(JSONObject result) {
        // A missing or non-object ReturnValue means no record exists yet, so the submit button is
        // shown and companyStatus stays -1, which leads to an Add.
        JSONObject company = result.optJSONObject("ReturnValue");
        if (company == null) {
            skipSupplierTextView.setVisibility(View.VISIBLE);
        } else {
            // optInt gives 0 when the key is missing, which falls into the under-review branch.
            companyStatus = company.optInt("CompanyStatus");
            if (companyStatus == 0) {
                tvTitle.setText("物流入驻认证信息");
                skipSupplierTextView.setVisibility(View.GONE);
                // While a record is under review the form is read-only and the button is hidden;
                // the other states leave fields editable.
                viewEnabled(false);
                tvState.setText("审核中");
                initData(company);
            } else if (companyStatus == 1) {//已认证
                tvTitle.setText("物流入驻认证信息");
                // For an approved record, the button posts an Update with whatever the user has
                // edited.
                skipSupplierTextView.setText("修改");
                skipSupplierTextView.setVisibility(View.VISIBLE);
                tvState.setText("已认证");
                initData(company);
            } else if (companyStatus == 2) {//未通过
                noLayout.setVisibility(View.VISIBLE);
                // The yes and no buttons get their click handlers only here, since this is the
                // only state that shows the panel.
                setClick(R.id.yes);
                setClick(R.id.no);
                NoReasons.setText("拒绝原因：" + company.optString("NoReasons"));
                tvTitle.setText("物流入驻认证修改");
                skipSupplierTextView.setText("确认修改");
                skipSupplierTextView.setVisibility(View.VISIBLE);
                initData(company);
            } else if (companyStatus == -1) {
                // A record with status -1 is treated like no record: the button shows and the form
                // posts to Add.
                skipSupplierTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the form fields and the shared imageItems from a loaded record. Region codes and
     * coordinates are taken as stored, so an unchanged address submits the same values.
     */
    private void initData(JSONObject company) {
        companyTypeId = company.optInt("CompanyTypeId");
        // Any value other than 1 or 2, including 0 from a missing key, checks rbSf and stores 3.
        if (companyTypeId == 1) {
            rbZx.setChecked(true);
            // setChecked also fires onCheckedChanged, which assigns the same number; the explicit
            // assignment keeps the stored value equal to the branch taken.
            companyTypeId = 1;
        } else if (companyTypeId == 2) {
            rbLdp.setChecked(true);
            companyTypeId = 2;
        } else {
            rbSf.setChecked(true);
            companyTypeId = 3;
        }
        etCompanyName.setText(company.optString("CompanyName"));
        etManagerName.setText(company.optString("ManagerName"));
        etPhone.setText(company.optString("ContactPhone"));
        etParkInfo.setText(company.optString("ParkInfo"));
        tvCityAddress.setText(company.optString("CompanyAddress"));
        etRemark.setText(company.optString("Remark"));
        cityCode = company.optString("CityCode");
        address = company.optString("CompanyAddress");
        latitude = company.optString("Latitude");
        towncode = company.optString("AreaCode");
        longitude = company.optString("Longitude");
        provinceCode = company.optString("ProvinceCode");

        // optJSONArray gives null for a missing or non-array Images value, and the loop condition
        // then skips every image.
        JSONArray jsonArray = company.optJSONArray("Images");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            SpeciallyLineAuthenticationInfo.ImageItems imageItems = new SpeciallyLineAuthenticationInfo.ImageItems();
            String pictureType = jsonArray.optJSONObject(i).optString("PictureType");
            String imgCode = jsonArray.optJSONObject(i).optString("ImgCode");
            String imgUrl = jsonArray.optJSONObject(i).optString("ImgUrl");
            // The server's image id is kept here, while uploads made on this screen pass 0.
            int imgId = jsonArray.optJSONObject(i).optInt("ImgId");
            // Picture types with no matching view are skipped and never enter imageItems, so they
            // are not sent again.
            if ("UserID".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "UserID", ivUserIDImg);
            } else if ("UserBody".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "UserBody", ivUserBodyImg);
            } else if ("License".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "License", ivLicenseImg);
            } else if ("Warehouse".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "Warehouse", ivWarehouseImg);
            } else if ("Stalls".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "Stalls", ivBoothImg);
            } else if ("logo".equals(pictureType)) {
                imageShow(imgId, imgCode, imgUrl, imageItems, "logo", ivOtherImg);
            }
        }
    }

    @Override
    public void onFailed(int what, String message) {
        // The message is shown for any what code, including the record load and the submit.
        ToastUtils.showLongToast(message);
    }

    @Override
    public void onErr(int what, String e) {

    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * Stops at the first empty required value, checked in the order name, manager, phone, then
     * cityCode. Park info, remark and photos are not checked.
     */
    private void addCompanyInfo() {
        String CompanyName = etCompanyName.getText().toString().trim();
        String ManagerName = etManagerName.getText().toString().trim();
        String ContactPhone = etPhone.getText().toString().trim();
        String CompanyAddress = etCompanyAddress.getText().toString().trim();
        String ParkInfo = etParkInfo.getText().toString().trim();
        String Remark = etRemark.getText().toString().trim();
        if (CompanyName.isEmpty()) {
            ToastUtils.showLongToast("请输入企业名称");
        } else if (ManagerName.isEmpty()) {
            ToastUtils.showLongToast("请输入法人代表");
        } else if (ContactPhone.isEmpty()) {
            ToastUtils.showLongToast("请输入电话号码");
        } else if (cityCode.isEmpty()) {
            ToastUtils.showLongToast("请选择经营地址");
        } else {
            info.setCompanyName(CompanyName);
            info.setManagerName(ManagerName);
            info.setContactPhone(ContactPhone);
            info.setCompanyAddress(CompanyAddress);
            info.setAccessKey(SaveData.getInstance().getAccessKey());
            info.setParkInfo(ParkInfo);
            info.setCompanyTypeId(companyTypeId);
            info.setRemark(Remark);
            info.setImageItems(imageItems);
            info.setProvinceCode(provinceCode);
            info.setCityCode(cityCode);
            info.setAreaCode(towncode);
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            // This second call replaces the trimmed text set above, so the submitted address is
            // the map pick or the loaded address.
            info.setCompanyAddress(address);
            try {
                String url;
                // -1 means no record was loaded, so a new one is added. Any loaded status,
                // including under review, selects Update.
                if (companyStatus == -1) {
                    url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/Add";
                } else {
                    url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/Update";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
                jsonObject.put("CompanyInfoId", SaveData.getInstance().getString("CompanyInfoId", "0"));
                // The info object, serialized by Gson, is the request body, and the result comes
                // back to this activity tagged with what 125.
                String json = GsonUtils.ObjectToJson(info);
                HttpUtils.getInstance().queuePost(125, json, "", url, this, false, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相册图片选择回调
     *
     * @param what
     * @param picturePath
     */
    @Override
    public void onImgSucceed(int what, String picturePath) {
        // The list is rebuilt with only the picked file, so compression handles a single image.
        filesList.clear();
        File image = new File(picturePath);
        filesList.add(image);
        addFileCompression(filesList);
    }

    @Override
    public void onImgFailed(int what, String path) {

    }

    private void openCamera() {
        // Cleared first so that an earlier pick is not uploaded again.
        filesList.clear();
        ((ImageCameraWrapper) ((ImageCameraWrapper) ((ImageCameraWrapper) Album.camera(this)
                .image())
                .requestCode(1))
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        // With a zero-length result the list stays empty, as cleared above, and
                        // compression is still called with it.
                        if (new File(result).length() != 0) {
                            filesList = new ArrayList<>();
                            filesList.add(new File(result));
                        }
                        addFileCompression(filesList);
                    }
                }))
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        ToastUtils.showLongHintToast("取消拍照");
                    }
                }).start();
    }

    private void addFileCompression(List<File> list) {
        // The files are turned into URIs for compression, and each compressed file starts its own
        // upload.
        BitmapUtils.lbPhotoCompression(this, BitmapUtils.assetsToUri(list), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The progress overlay stays up until the upload succeeds, fails or reports an
                // error.
                if (llPb.getVisibility() == View.GONE)
                    llPb.setVisibility(View.VISIBLE);
                // The activity is passed as the response listener, so the result reaches
                // onSucceed(int, Response) with what 66.
                HttpQCGPApi.addHttpFile(66, hideWatermark, file.getAbsolutePath(), mOnUploadListener, SpeciallyLineAuthenticationActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongHintToast("图片压缩失败");
            }
        });
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The overlay is hidden before parsing, so it is cleared even when the response is bad.
        llPb.setVisibility(View.GONE);
        try {
            // The "" prefix turns a null body into the text "null", which fails to parse and is
            // caught below.
            JSONObject responseJson = new JSONObject("" + response.get());
            // If ReturnValue is absent, jsonObject is null and the next call throws. The catch
            // then leaves the slot unchanged and shows no message.
            JSONObject jsonObject = responseJson.optJSONObject("ReturnValue");
            String ImageCode = jsonObject.optString("ImageCode");
            String ImageUrl = jsonObject.optString("ImageUrl");
            SpeciallyLineAuthenticationInfo.ImageItems imageItems = new SpeciallyLineAuthenticationInfo.ImageItems();
            // Slots 1 to 6 match the codes showPhoto stored from onClick; any other code drops the
            // uploaded image.
            switch (CurrentCode) {
                case 1:
                    // New uploads carry imgId 0, unlike images loaded from the server.
                    imageShow(0, ImageCode, ImageUrl, imageItems, "UserID", ivUserIDImg);
                    break;
                case 2:
                    imageShow(0, ImageCode, ImageUrl, imageItems, "UserBody", ivUserBodyImg);
                    break;
                case 3:
                    imageShow(0, ImageCode, ImageUrl, imageItems, "License", ivLicenseImg);
                    break;
                case 4:
                    imageShow(0, ImageCode, ImageUrl, imageItems, "Warehouse", ivWarehouseImg);
                    break;
                case 5:
                    imageShow(0, ImageCode, ImageUrl, imageItems, "Stalls", ivBoothImg);
                    break;
                case 6:
                    imageShow(0, ImageCode, ImageUrl, imageItems, "logo", ivOtherImg);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only the overlay is cleared; the slot keeps its old image and imageItems is unchanged.
        llPb.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * Only onError acts here, by hiding the progress overlay; success is handled by the response
     * listener.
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

    /**
     * Makes the given entry the one for PictureType. Earlier entries of that type are dropped from
     * the list field, the view loads ImageUrl, and the filled entry is appended. The imageItems
     * parameter is a single entry that shadows the list field, which is why the list is reached
     * through this.
     */
    private void imageShow(int imgId, String ImageCode, String ImageUrl, SpeciallyLineAuthenticationInfo.ImageItems imageItems, String PictureType, ImageView imageView) {
        for (int i = 0; i < this.imageItems.size(); i++) {
            if (PictureType.equals(this.imageItems.get(i).getPictureType())) {
                this.imageItems.remove(i);
            }
        }
        loadHttpImageView(imageView, ImageUrl);
        imageItems.setImgCode(ImageCode);
        imageItems.setImgUrl(ImageUrl);
        imageItems.setPictureType(PictureType);
        imageItems.setImgId(imgId);
        this.imageItems.add(imageItems);
    }

    /**
     *弹出菜单
     */
    private void showPopupWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.app_popuplayout, null);
        // The popup fills the screen and takes focus while it is open, and its three options call
        // back into onClick.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePicture = (TextView) view.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = (TextView) view.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = (TextView) view.findViewById(R.id.tvcancelPhoto);
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        inflater = LayoutInflater.from(this);
        // A second layout is inflated only to be the parent view given to showAtLocation, which
        // places the popup at the top-left with no gravity.
        view = inflater.inflate(R.layout.app_person_info_activity, null);
        mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id other than the three buttons leaves companyTypeId unchanged.
        if (checkedId == R.id.rbZx) {
            companyTypeId = 1;
        } else if (checkedId == R.id.rbLdp) {
            companyTypeId = 2;
        } else if (checkedId == R.id.rbSf) {
            companyTypeId = 3;
        }
    }

    /**
     * Called only with false in this file, when a record is under review. etCompanyAddress and the
     * submit button are not changed here.
     */
    private void viewEnabled(boolean enable) {
        etCompanyName.setEnabled(enable);
        etManagerName.setEnabled(enable);
        etPhone.setEnabled(enable);
        rbZx.setEnabled(enable);
        rbLdp.setEnabled(enable);
        rbSf.setEnabled(enable);
        etParkInfo.setEnabled(enable);
        tvCityAddress.setEnabled(enable);
        etRemark.setEnabled(enable);
        ivUserIDImg.setEnabled(enable);
        ivUserBodyImg.setEnabled(enable);
        ivLicenseImg.setEnabled(enable);
        ivWarehouseImg.setEnabled(enable);
        ivBoothImg.setEnabled(enable);
        ivOtherImg.setEnabled(enable);
    }
}
