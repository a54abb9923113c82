/*
 * Lets a driver review, replace and submit the document photos of a sale order: identity card,
 * driving licence, work permit, vehicle licence and bank card. On start, getOrderSaleImage posts
 * request 2637. Its result rebuilds mData from images already uploaded and clears the matching
 * NONeed flags, then asks for product info, whose 2102 result productInfo turns into empty
 * placeholder rows for required types not yet present. Tapping a cell stores its index in pos and
 * opens a popup to take or pick a photo, which is compressed, uploaded tagged with pos and written
 * back into that row. The submit button sends each row that has an image code, and the 3101 result
 * closes the screen.
 */
package com.talvara.qcgp.ui.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.BitmapUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改司机信息页面
 */

public class SubInformationActivity extends BaseMvpActivity implements ResultListener, ImageListener,
OnResponseListener<String> {
    /**
     * Rows shown in the grid. The adapter wraps this same list, so the code changes it in place
     * and then calls notifyDataSetChanged instead of replacing it. Indexes into this list are the
     * tags sent with uploads.
     */
    private List<SubInformationInfo> mData = new ArrayList<SubInformationInfo>();
    private RecyclerView mRecyclerView;
    private SubInformationAdapter adapter;
    /**
     * Progress overlay: it is made visible when a compressed photo starts uploading and is hidden
     * on upload success, failure or upload error.
     */
    private RelativeLayout llPb;

    private String key;
    private PopupWindow mPopWindow;
    //  是否重新提交
    private boolean NONeedIDCard = true;
    /**
     * Each flag starts true and is set false only when the 2637 result already holds an image of
     * the matching type, numbered 1 to 5 in the order declared. productInfo adds a placeholder for
     * a type only while its flag is still true, so a type is not listed twice.
     */
    private boolean NONeedDriverLicense = true;
    private boolean NONeedWorkLicense = true;
    private boolean NONeedVehicleLicense = true;
    private boolean NONeedBankCard = true;

    private SimpleAdapter simpleAdapter;
    /**
     * Index in mData of the cell tapped last. It is read when compression finishes, not when the
     * photo is chosen, so the upload goes to whichever row was tapped most recently.
     */
    private int pos;
    private List<Map<String, Object>> dataList;
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;
    /**
     * Photos from the latest camera or album result. Each result replaces the list, so only the
     * newest selection is compressed.
     */
    private List<File> filesList;

    @Override
    protected int initLayout() {
        return R.layout.sub_information_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView textView = (TextView) findViewById(R.id.tvRemark);
        filesList = new ArrayList<>();
        llPb = (RelativeLayout) setClick(R.id.llPb);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SubInformationAdapter(mData);
        mRecyclerView.setAdapter(adapter);
        setClick(R.id.skipSupplierTextView);
        // The phone number after the full-width colon spans characters 31 to 43. Two full-width
        // spaces, fourteen characters up to 您, a comma, thirteen more up to 线 and the colon add up
        // to 31. The number is 13 characters long, so the exclusive end index is 44.
        Spannable spannableInfo = Spannable.Factory.getInstance().newSpannable("　　您的专属销售顾问会及时联系您，如有问题请咨询官方客服热线：0100-12345678");
        spannableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The dialled string is the shown number without its hyphen.
                skipPhone("010012345678");
            }
        }, 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableInfo.setSpan(new ForegroundColorSpan(Color.GREEN), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableInfo);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Starts the 2637 request. Rows appear only after its callback and the product info reply
        // that follows it.
        getOrderSaleImage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position, Object data) {
                if (view.getId() == R.id.functionLayout) {
                    // The row index becomes the upload tag; see pos.
                    pos = position;
                    SubInformationInfo Bean = (SubInformationInfo) data;
                    key = Bean.getImageCode();
                    showPopupWindow();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvTakePicture) {
            openCamera();
            // Dismisses the popup built by the latest showPopupWindow call.
            mPopWindow.dismiss();
        } else if (id == R.id.tvFromAlbum) {
            // The picked paths come back through onImgSucceed on this activity.
            SelectorImage.SingleImage(1, this, this);
            mPopWindow.dismiss();
        } else if (id == R.id.tvcancelPhoto) {
            mPopWindow.dismiss();
        } else if (id == R.id.skipSupplierTextView) {
            uploadImg();
        }
    }

    // 更新图片
    private void uploadImg() {
        try {
            // Only rows with a non-empty ImageCode are sent, each as an object with ImageType and
            // ImageCode. Placeholders stay empty until an upload succeeds for them. Example: a
            // type 1 row with a code, a type 2 row without one and a type 5 row with a code give a
            // two-element array.
            JSONArray JSONArray = new JSONArray();
            for (SubInformationInfo Bean : mData) {
                if (Bean.getImageCode().isEmpty()) {
                    continue;
                }
                JSONObject JSONObject = new JSONObject();
                JSONObject.put("ImageType", Bean.getImageType());
                JSONObject.put("ImageCode", Bean.getImageCode());
                JSONArray.put(JSONObject);
            }
            // If no row has a code, a toast asks for a photo and nothing is sent. The screen
            // closes only on the 3101 result in onSucceed.
            if (JSONArray.length() < 1) {
                ToastUtils.showLongHintToast("您未选择相片");
            } else {
                HttpQCGPApi.get().updateOrderSaleImage(JSONArray, this, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        // Clearing first means that a capture with an empty or missing file passes an empty list
        // to compression.
        filesList.clear();
        Album.camera(this).image().requestCode(OPEN_RESULT)// 请求码。
                .onResult(new Action<String>() { // 拍照完成后的回调。
                    @Override
                    public void onAction(@NonNull int requestCode, @NonNull String result) {
                        // A zero-length file means no usable capture; only a non-empty file
                        // replaces the list.
                        if (new File(result).length() != 0) {
                            filesList = new ArrayList<>();
                            filesList.add(new File(result));
                        }
                        addFileCompression(filesList);
                    }
                }).onCancel(new Action<String>() { // 取消拍照
            @Override
            public void onAction(@NonNull int requestCode, @NonNull String result) {
                ToastUtils.showLongHintToast("取消拍照");
            }
        }).start();
    }


    /**
     * The paths come comma-separated; files of zero length, including missing ones, are dropped.
     * The requestCode argument is not used, since the target row is pos.
     */
    @Override
    public void onImgSucceed(int requestCode, String selectedPaths) {
        String[] paths = selectedPaths.split(",");
        filesList = new ArrayList<>();
        for (String path : paths) {
            if (new File(path).length() != 0) {
                filesList.add(new File(path));
            }
        }
        addFileCompression(filesList);
    }

    @Override
    public void onImgFailed(int what, String message) {
    }

    private void addFileCompression(List<File> filesList) {
        // 鲁班压缩
        BitmapUtils.lbPhotoCompression(this, BitmapUtils.assetsToUri(filesList), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The overlay stays visible until onSucceed, onFailed or the upload listener's
                // onError hides it.
                if (llPb.getVisibility() == View.GONE) {
                    llPb.setVisibility(View.VISIBLE);
                }
                // pos is sent as the request tag, so the position in the reply points back to the
                // tapped row.
                HttpQCGPApi.addHttpFile(pos, 0, file.getAbsolutePath(),
                        mOnUploadListener, SubInformationActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLongHintToast("图片压缩失败");
            }
        });
    }

    /**
     * Only onError acts, by hiding the overlay. Completion is handled by this activity's onSucceed
     * and onFailed.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int whatRequest) {
        }

        @Override
        public void onCancel(int whatRequest) {
        }

        @Override
        public void onProgress(int whatRequest, int progress) {
        }

        @Override
        public void onFinish(int whatRequest) {

        }

        @Override
        public void onError(int whatRequest, Exception exception) {
            llPb.setVisibility(View.GONE);
        }
    };

    @Override
    public void onStart(int what) {

    }

    /**
     * The position is the row index sent with the upload, so mData must not be reordered or
     * rebuilt while an upload is in flight. A parse error hides the overlay and shows a message.
     */
    @Override
    public void onSucceed(int position, Response<String> response) {
        try {
            JSONObject jo = new JSONObject(response.get() + "");
            // A missing ReturnValue leaves ja null, so the next line throws and the catch reports
            // the failure. Missing fields come back as empty strings.
            JSONObject ja = jo.optJSONObject("ReturnValue");
            String imageCode = ja.optString("ImageCode");
            String imageUrl = ja.optString("ImageUrl");
            // A filled ImageCode lets uploadImg include this row. A non-empty SmallImageUrl makes
            // convert load the remote image instead of the placeholder drawable.
            SubInformationInfo Bean = mData.get(position);
            Bean.setImageCode(imageCode);
            Bean.setSmallImageUrl(imageUrl);
            adapter.notifyDataSetChanged();
            llPb.setVisibility(View.GONE);
        } catch (Exception e) {
            onFailed(position, response);
        }
    }

    @Override
    public void onFailed(int position, Response<String> response) {
        llPb.setVisibility(View.GONE);
        ToastUtils.showLongHintToast("上传失败");
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onSucceed(int what, JSONObject result) {
        // Routed by request id: 2637 comes from getOrderSaleImage, 2102 is parsed by productInfo,
        // and 3101 shows a toast and closes the screen.
        if (what == 2102) {
            productInfo(result);
        } else if (what == 3101) {
            // 提示
            ToastUtils.showLongToast("上传成功");
            close();
        } else if (what == 2637) {
            // 获取已上传的图片
            JSONArray JSONArray = result.optJSONArray("ReturnValue");
            if (JSONArray != null) {

                // Clearing before the rebuild keeps a repeated 2637 result from duplicating rows.
                mData.clear();
                int length = JSONArray.length();
                for (int i = 0; i < length; i++) {
                    String ImageType = JSONArray.optJSONObject(i).optString("ImageType");
                    // Server rows keep the server's order and come before any placeholders,
                    // because productInfo only appends.
                    mData.add(new SubInformationInfo(JSONArray.optJSONObject(i)));
                    switch (ImageType) {
                        case "1":
                            NONeedIDCard = false;
                            break;
                        case "2":
                            NONeedDriverLicense = false;
                            break;
                        case "3":
                            NONeedWorkLicense = false;
                            break;
                        case "4":
                            NONeedVehicleLicense = false;
                            break;
                        case "5":
                            NONeedBankCard = false;
                            break;
                    }
                }
            }
            // Product info is requested only here, after the flags are set and even when
            // ReturnValue is absent, so productInfo works from the flags this result set.
            HttpQCGPApi.get().getProductInfo("", this, this);
        }
    }

    @Override
    public void onFailed(int what, String result) {
        // Shows the returned message whatever the request id.
        ToastUtils.showLongHintToast(result);
    }

    @Override
    public void onErr(int what, String message) {

    }

    // 解析
    private void productInfo(JSONObject JSONObject) {
        // Need flags that are missing read as false through optBoolean, so those types get no
        // placeholder. Example: NeedIDCard, NeedDriverLicense and NeedBankCard are true and a type
        // 1 image already exists. Rows for types 2 and 5 are then appended after the server rows.
        JSONObject JSONObject1 = JSONObject.optJSONObject("ReturnValue");
        boolean NeedIDCard = JSONObject1.optBoolean("NeedIDCard");
        boolean NeedDriverLicense = JSONObject1.optBoolean("NeedDriverLicense");
        boolean NeedWorkLicense = JSONObject1.optBoolean("NeedWorkLicense");
        boolean NeedVehicleLicense = JSONObject1.optBoolean("NeedVehicleLicense");
        boolean NeedBankCard = JSONObject1.optBoolean("NeedBankCard");

        if (NeedIDCard && NONeedIDCard) {
            // A placeholder has an empty SmallImageUrl, so convert shows the bundled drawable. Its
            // empty ImageCode makes uploadImg skip it until a photo is uploaded.
            SubInformationInfo information = new SubInformationInfo();
            information.setImgId(R.drawable.driver_new_2);
            information.setImageTypeName("身份证正面照");
            information.setImageType("1");
            information.setSmallImageUrl("");
            information.setImageCode("");
            mData.add(information);
        }
        if (NeedDriverLicense && NONeedDriverLicense) {
            SubInformationInfo information = new SubInformationInfo();
            information.setImgId(R.drawable.driver_new_3);
            information.setImageTypeName("驾驶证正面照");
            information.setImageType("2");
            information.setSmallImageUrl("");
            information.setImageCode("");
            mData.add(information);
        }
        if (NeedWorkLicense && NONeedWorkLicense) {
            SubInformationInfo information = new SubInformationInfo();
            information.setImgId(R.drawable.driver_new_2);
            information.setImageTypeName("上岗证正面照");
            information.setImageType("3");
            information.setSmallImageUrl("");
            information.setImageCode("");
            mData.add(information);
        }
        if (NeedVehicleLicense && NONeedVehicleLicense) {
            SubInformationInfo information = new SubInformationInfo();
            information.setImgId(R.drawable.driver_new_4);
            information.setImageTypeName("行驶证正面照");
            information.setImageType("4");
            information.setSmallImageUrl("");
            information.setImageCode("");
            mData.add(information);
        }
        if (NeedBankCard && NONeedBankCard) {
            SubInformationInfo information = new SubInformationInfo();
            information.setImgId(R.drawable.icon_bank_exp);
            information.setImageTypeName("银行卡正面照");
            information.setImageType("5");
            information.setSmallImageUrl("");
            information.setImageCode("");
            mData.add(information);
        }
        // One refresh after all the appends.
        adapter.notifyDataSetChanged();
    }

    /**
     * pop
     */
    private void showPopupWindow() {
        // A new full-screen, focusable popup is built on every tap and stored in mPopWindow, which
        // onClick dismisses. Its three buttons route to this activity's onClick.
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.app_popuplayout, null);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPopWindow = new PopupWindow(popupWindow_view, width, height, true);
        TextView tvTakePicture = (TextView) popupWindow_view.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = (TextView) popupWindow_view.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = (TextView) popupWindow_view.findViewById(R.id.tvcancelPhoto);
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        mPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    // 获取销售单已上传的图片
    private void getOrderSaleImage() {
        try {
            // The root URL comes from stored settings. The order id comes from the stored
            // MaterialPayOrderOrderSaleId, or is empty if unset. onSucceed matches the id 2637 to
            // rebuild the rows.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/GetOrderSaleImage";
            JSONObject JSONObject = new JSONObject();
            JSONObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            JSONObject.put("OrderId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", ""));
            HttpUtils.getInstance().queuePost(2637, JSONObject, "加载中...", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each SubInformationInfo to a sub_information_item cell in the grid.
     */
    private class SubInformationAdapter extends BaseQuickAdapter<SubInformationInfo, BaseViewHolder> {

        public SubInformationAdapter(List<SubInformationInfo> data) {
            super(R.layout.sub_information_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubInformationInfo item) {
            // Passing the item makes it arrive as data in onItemChildClick, which takes the row's
            // image code and index from the tap.
            helper.addOnClickListener(R.id.functionLayout, item);
            helper.setText(R.id.titleNameTextView, item.getImageTypeName());
            // Cells without a server URL show the drawable stored in ImgId.
            if (item.getSmallImageUrl().isEmpty()) {
                helper.setImageResource(R.id.titleImageView, item.getImgId());
            } else {
                helper.setImageUrl(R.id.titleImageView, item.getSmallImageUrl());
            }
        }
    }

    /**
     * One document photo row. It holds a type code from 1 to 5, a display title, a placeholder
     * drawable id, the server image code and a thumbnail URL.
     */
    private class SubInformationInfo {
        public String ImageType = "";
        private int ImgId;
        String ImageCode;
        String ImageTypeName;
        String SmallImageUrl;

        private SubInformationInfo() {
        }

        /**
         * Builds a row from a server item. ImageUrl is stored as SmallImageUrl, and the title
         * follows the same type table productInfo uses. A type outside 1 to 5 gets no title.
         */
        private SubInformationInfo(JSONObject jo) {
            ImageType = jo.optString("ImageType");
            ImageCode = jo.optString("ImageCode");
            SmallImageUrl = jo.optString("ImageUrl");
            switch (ImageType) {
                case "1":
                    ImageTypeName = "身份证正面照";
                    break;
                case "2":
                    ImageTypeName = "驾驶证正面照";
                    break;
                case "3":
                    ImageTypeName = "上岗证正面照";
                    break;
                case "4":
                    ImageTypeName = "行驶证正面照";
                    break;
                case "5":
                    ImageTypeName = "银行卡正面照";
                    break;
            }
        }

        public String getImageType() {
            return ImageType;
        }

        public void setImageType(String imageType) {
            ImageType = imageType;
        }

        public int getImgId() {
            return ImgId;
        }

        public void setImgId(int imgId) {
            ImgId = imgId;
        }

        public String getImageCode() {
            return ImageCode;
        }

        public void setImageCode(String imageCode) {
            ImageCode = imageCode;
        }

        public String getImageTypeName() {
            return ImageTypeName;
        }

        public void setImageTypeName(String imageTypeName) {
            ImageTypeName = imageTypeName;
        }

        public String getSmallImageUrl() {
            return SmallImageUrl;
        }

        public void setSmallImageUrl(String smallImageUrl) {
            SmallImageUrl = smallImageUrl;
        }
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
