/*
 * Lets a user add photos to one image group of an order and save them with a note. The group
 * arrives as JSON in SaveData under AddImgInitData, which OrderShowImgActivity writes before
 * opening this screen. Images for the user's role fill a grid that ends with an add tile. Camera
 * or album picks are compressed, and each is put in as a placeholder before the tile and uploaded.
 * The uploads map ties each request id to its placeholder so that responses fill the right tile,
 * and a successful save closes the screen.
 */
package com.talvara.qcgp.ui.driver;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderAddImgAdapter;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.entity.OrderAddImgTwoInfo;
import com.talvara.qcgp.entity.OrderShowImgInfo;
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
import com.talvara.qcgp.interfaces.ImgClickListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 补充照片
 */
public class OrderShowAddImgActivity extends BaseMvpActivity implements ResultListener, ImgClickListener, ImageListener, OnResponseListener<String> {

    GridView ImageItems;
    TextView SourceCategoryTextView;
    EditText SupplementCaptionTextView;
    EditText SupplementExplainTextView;
    /**
     * Grid entries in display order: loaded images, upload placeholders, and last an empty
     * OrderAddImgInfo that acts as the add tile. The adapter reads this same list, so every change
     * is followed by a notify call.
     */
    List<OrderAddImgInfo> mData;
    OrderAddImgAdapter addImgAdapter;
    /**
     * Image group being edited, parsed in init. addData later replaces its supplement items before
     * building the request body.
     */
    OrderShowImgInfo info;
    private PopupWindow mPopWindow;
    /**
     * Request code passed to the camera call in openCamera.
     */
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;

    /**
     * Either "Shipper" or "CarOwner". It picks which supplement items setData shows and which
     * endpoint addData posts to.
     */
    private String role;
    /**
     * Rebuilt on each camera or album result, then handed to addFileCompression.
     */
    private List<File> filesList;
    private int imageLength;
    /**
     * Busy flag. Upload progress sets it to true, any upload response resets it, and addData
     * refuses to save while it is true.
     */
    boolean isAddFile;
    /**
     * Index where the next placeholder goes. onItemClick sets it to the add tile's index, the
     * album callback sets it from its own argument, and each insert advances it by one.
     */
    private int pos;
    private RelativeLayout llPb;
    /**
     * Last request id handed out. It is pre-incremented, so the first upload uses 1.
     */
    private int uploadId;
    /**
     * Placeholders still waiting for an upload response, keyed by request id. An entry is removed
     * on success or on failure.
     */
    private final Map<Integer, OrderAddImgInfo> uploads = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.order_show_add_img_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("上传图片");
        setClick(R.id.okTextView);
        llPb = (RelativeLayout) setClick(R.id.llPb);
        mData = new ArrayList<>();
        String json = SaveData.getInstance().getString("AddImgInitData", "");
        // setData reads info straight away, so the parsed object must be present.
        info = GsonUtils.JsonToObject(json, OrderShowImgInfo.class);
        SourceCategoryTextView = (TextView) byId(R.id.SourceCategoryTextView);
        SupplementCaptionTextView = (EditText) byId(R.id.SupplementCaptionTextView);
        SupplementExplainTextView = (EditText) byId(R.id.SupplementExplainTextView);
        ImageItems = (GridView) byId(R.id.ImageItems);
        addImgAdapter = new OrderAddImgAdapter(mData, this, this);
        ImageItems.setAdapter(addImgAdapter);

        String OrderShowImg = SaveData.getInstance().getString("OrderShowImg", "");
        // Only "Supplier" maps to Shipper. Any other value, including the empty default, maps to
        // CarOwner.
        if ("Supplier".equals(OrderShowImg)) {
            //托运
            role = "Shipper";
        } else {
            //车主
            role = "CarOwner";
        }

        setData();
    }

    /**
     * Rebuilds mData from every supplement item whose SourceCategory equals role. If several items
     * match, all their images are added, but the note field keeps the text of the last one.
     */
    protected void setData() {
        mData.clear();
        int size = info.getSupplementItems().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (role.equals(info.getSupplementItems().get(i).getSourceCategory())) {
                    SupplementExplainTextView.setText(info.getSupplementItems().get(i).getSupplementExplain());
                    // Puts the cursor at the end of the loaded note.
                    SupplementExplainTextView.setSelection(info.getSupplementItems().get(i).getSupplementExplain().length());
                    imageLength = info.getSupplementItems().get(i).getImageItems().size();
                    if (imageLength > 0) {
                        for (OrderAddImgInfo infos : info.getSupplementItems().get(i).getImageItems()) {
                            // Loaded images get a delete control.
                            infos.isShowDel = true;
                            mData.add(infos);
                        }

                    }
                }
            }
        }


        // Appended last so the add tile always follows the images that were loaded.
        mData.add(new OrderAddImgInfo());
    }

    @Override
    protected void initData() {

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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.okTextView) {
            addData();
        } else if (id == R.id.tvTakePicture) {
            openCamera();
            mPopWindow.dismiss();
        } else if (id == R.id.tvFromAlbum) {
            // The limit counts the add tile. With 3 images plus the tile, size is 4, so 10 - 4 = 6
            // more may be picked, for 9 images in all.
            SelectorImage.MultipleImage(pos, 10 - mData.size(), this,this);
            mPopWindow.dismiss();
        } else if (id == R.id.tvcancelPhoto) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void onErr(int what, String msgInfo) {

    }

    @Override
    public void onItemClick(int pos, int type) {
        if (type == 0) {
            // Targets the add tile's index, so new images go in just before it.
            this.pos = mData.size() - 1;
            showPopupWindow();
        } else if (type == 1) {
            // Removes by adapter position, which matches mData because the adapter was built on
            // this list.
            mData.remove(pos);
            addImgAdapter.notifyDataSetInvalidated();
        } else if (type == 2) {
            // Hands the tapped position and every entry's image URL to ShowImgActivity through
            // SaveData.
            SaveData.getInstance().saveInt("PositionSelect", pos);
            StringBuilder sb = new StringBuilder();
            for (OrderAddImgInfo info : mData) {
                sb.append(info.getImageUrl()).append("@");
            }
            // Drops the trailing separator, so entries a and b give "a@b@" and then "a@b".
            String list = sb.deleteCharAt(sb.length() - 1).toString();
            SaveData.getInstance().savaString("PositionSelectImgData", list);
            startActivity(ShowImgActivity.class);
        }
    }

    @Override
    public void onImgSucceed(int pos,String paths) {
        // Keeps the index the album request began from, so picked images land where the tap
        // happened.
        this.pos=pos;
        // paths holds a comma-separated list of file paths. Empty or missing files have length 0 and
        // are skipped.
        String[] split = paths.split(",");
        filesList = new ArrayList<>();
        for (String s : split) {
            File file = new File(s);
            if (file.length() != 0) {
                filesList.add(new File(s));
            }
        }
        // Compression inserts and uploads each surviving file from this pos onward.
        addFileCompression(filesList);
    }

    @Override
    public void onImgFailed(int code, String msg) {
        llPb.setVisibility(View.GONE);
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Reply to the save request from addData, which closes the screen.
        close();
    }

    @Override
    public void onFailed(int what, String msgInfo) {
        ToastUtils.showLongToast(msgInfo);
    }

    public void addData() {
        //保存资料
        String SupplementExplainTextViews = SupplementExplainTextView.getText().toString().trim();
        // Saving mid-upload would leave placeholders without codes out of the request, so the save
        // waits.
        if (isAddFile) {
            ToastUtils.showShortHintToast("图片正在上传中,请稍等");
            return;
        }
        List<OrderAddImgTwoInfo> list = new ArrayList<>();
        OrderAddImgTwoInfo orderAddImgTwoInfo = new OrderAddImgTwoInfo();
        orderAddImgTwoInfo.setSupplementExplain(SupplementExplainTextViews);

        list.add(orderAddImgTwoInfo);
        // Replaces the items with a single entry holding the trimmed note. The AddDataImage
        // constructor reads this entry as get(0), so this step must come first.
        info.setSupplementItems(list);
        String json = GsonUtils.ObjectToJson(new AddDataImage(info, mData));
        // Shipper saves go to the order image endpoint, and every other role goes to the for-car
        // endpoint.
        if ("Shipper".equals(role)) {
            HttpUtils.getInstance().httpSpecialCarOrderImage(json, this, this);
        } else {
            HttpUtils.getInstance().httpSpecialCarOrderForCarImage(json, this, this);
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // If the body is not JSON or lacks ReturnValue, the exception goes to onFailed, which
            // drops the placeholder.
            JSONObject jsonObject = new JSONObject("" + response.get()).optJSONObject("ReturnValue");
            String imageCode = jsonObject.optString("ImageCode");
            String imageUrl = jsonObject.optString("ImageUrl");
            isAddFile = false;
            // Here what is the request id given when the upload was queued. Its placeholder
            // gets the server code and a thumbnail link.
            OrderAddImgInfo img = uploads.remove(what);
            img.setImageCode(imageCode);
            // Appends size parameters to the returned URL so the grid shows a 240 by 240
            // thumbnail.
            img.setSmallImageUrl(imageUrl + "&ih=240&iw=240");
            img.isShowDel = true;
            addImgAdapter.notifyDataSetInvalidated();
            llPb.setVisibility(View.GONE);
        } catch (Exception e) {
            onFailed(what, response);

        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // The Object overload of List.remove is used because uploads.remove returns an entry, so
        // removal is by element, not by index.
        isAddFile = false;
        // A failed upload drops its own placeholder, wherever it sits now.
        mData.remove(uploads.remove(what));
        addImgAdapter.notifyDataSetInvalidated();
        llPb.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(int what) {

    }

    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onProgress(int what, int progress) {
            // The busy flag is raised on progress reports, not when the upload is queued.
            isAddFile = true;
        }

        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onError(int what, Exception exception) {
            // Only hides the overlay.
            llPb.setVisibility(View.GONE);
        }
    };

    /**
     * 打开相机
     */
    private void openCamera() {
        // The camera yields one file. It is compressed only if it has content, and it goes in at
        // the pos set when the add tile was tapped.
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
                            addFileCompression(filesList);
                        }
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


    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.app_popuplayout, null);

        // Full-screen and focusable. Each of its three buttons goes to onClick, which dismisses
        // it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tvTakePicture = contentView.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = contentView.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = contentView.findViewById(R.id.tvcancelPhoto);

        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        //参数为parent
        mPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Compresses the files through BitmapUtils. For each file that compression reports, it shows
     * the progress overlay, inserts a placeholder, and starts an upload whose response comes back
     * to this activity's onSucceed or onFailed.
     */
    private void addFileCompression(List<File> files) {
        BitmapUtils.lbPhotoCompression(this, BitmapUtils.assetsToUri(files), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (llPb.getVisibility() == View.GONE) {
                    llPb.setVisibility(View.VISIBLE);
                }
                // A placeholder tile goes in at pos before its upload starts, and a new request id
                // is kept with it. The upload response then finds its tile by that id.
                OrderAddImgInfo placeholder = new OrderAddImgInfo("add");
                mData.add(pos, placeholder);
                uploads.put(++uploadId, placeholder);
                addImgAdapter.notifyDataSetInvalidated();
                // The last argument is this activity as the response listener, and uploadId
                // becomes the what value seen in its callbacks.
                HttpQCGPApi.addHttpFile(uploadId, 0, file.getAbsolutePath(), mOnUploadListener, OrderShowAddImgActivity.this);
                // Keeps later files in pick order. With mData [a, b, tile] and pos 2, two files
                // give [a, b, p1, tile] and then [a, b, p1, p2, tile].
                pos++;
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression inserts no placeholder and starts no upload.
                ToastUtils.showLongHintToast("图片压缩失败");
            }
        });
    }

    /**
     * Request body that addData serializes with GsonUtils. Its field names form the JSON keys.
     */
    class AddDataImage {

        /**
         * AccessKey : string
         * SpecialCarOrderCode : string
         * SortIndex : 0
         * SupplementCaption : string
         * SupplementExplain : string
         * ImageItems : ["0000000000000000000000000000000000000000000000000000000000000000"]
         */

        String AccessKey;
        String SpecialCarOrderCode;
        int SortIndex;
        /**
         * The constructor used by addData never sets it, so it stays null.
         */
        String SupplementCaption;
        String SupplementExplain;
        List<String> ImageItems;

        public AddDataImage() {
        }

        /**
         * Needs info's supplement items to hold at least one entry, which addData ensures just
         * before this call.
         */
        AddDataImage(OrderShowImgInfo info, List<OrderAddImgInfo> mData) {
            AccessKey = SaveData.getInstance().getAccessKey();
            SpecialCarOrderCode = SaveData.getInstance().getString("HomeDriverScoc", "");
            SortIndex = info.getSortIndex();
            SupplementExplain = info.getSupplementItems().get(0).getSupplementExplain();
            ImageItems = new ArrayList<>();
            for (OrderAddImgInfo dat : mData) {
                // Entries whose image code is empty are left out of the request.
                if (!dat.getImageCode().isEmpty()) {
                    ImageItems.add(dat.getImageCode());
                }
            }
        }

        public AddDataImage(String accessKey, String specialCarOrderCode, int sortIndex, String supplementCaption, String supplementExplain, List<String> imageItems) {
            AccessKey = accessKey;
            SpecialCarOrderCode = specialCarOrderCode;
            SortIndex = sortIndex;
            SupplementCaption = supplementCaption;
            SupplementExplain = supplementExplain;
            ImageItems = imageItems;
        }

        public String getAccessKey() {
            return AccessKey;
        }

        public void setAccessKey(String accessKey) {
            AccessKey = accessKey;
        }

        public String getSpecialCarOrderCode() {
            return SpecialCarOrderCode;
        }

        public void setSpecialCarOrderCode(String specialCarOrderCode) {
            SpecialCarOrderCode = specialCarOrderCode;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int sortIndex) {
            SortIndex = sortIndex;
        }

        public String getSupplementCaption() {
            return SupplementCaption;
        }

        public void setSupplementCaption(String supplementCaption) {
            SupplementCaption = supplementCaption;
        }

        public String getSupplementExplain() {
            return SupplementExplain;
        }

        public void setSupplementExplain(String supplementExplain) {
            SupplementExplain = supplementExplain;
        }

        public List<String> getImageItems() {
            return ImageItems;
        }

        public void setImageItems(List<String> imageItems) {
            ImageItems = imageItems;
        }


    }
}
