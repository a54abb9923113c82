/*
 * Lets a driver photograph a car sticker, compress and upload the photo, register it as a
 * submission, and page through earlier submissions. The flow is: header image tap opens the camera
 * and sets imagePath; confirm compresses the photo through withLs; upLoadFile posts the file and
 * gets an ImageCode; putCarAster submits that code with location data. Server results come back
 * through onSucceed, onFailed and onErr, routed by request code: 2421 for the list, 2424 for the
 * submission and 2429 for subsidy amounts. The confirm button and image are disabled while an
 * upload runs, and initConfirm re-enables them on each failure path and after a successful
 * submission.
 */
package com.talvara.qcgp.ui.driver.caraster;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarAsterPutAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.Luban.CompressionPredicate;
import com.talvara.qcgp.github.Luban.Luban;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.Luban.OnRenameListener;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAsterPutFragment extends BaseMvpFragment implements ResultListener {

    private RecyclerView mRecyclerView;
    private ImageView ivAsterPut;
    private TextView tvConfirm, tvGz;
    /**
     * Request code handed to the camera call; the result is handled in the inline callback, not by
     * this value.
     */
    private final int OPEN_RESULT = 1;
    private List<CarAsterPutInfo> carAsterPutList;
    private CarAsterPutAdapter carAsterPutAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private RelativeLayout llPb;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * An empty string means no photo has been taken yet; confirm refuses to upload until the
     * camera callback fills it, and a successful submission clears it again.
     */
    private String imagePath = "";//上传拍照url
    /**
     * The three rule strings are joined into the tvGz text, and rule2 is rebuilt once subsidy
     * amounts arrive.
     */
    private String rule = "1、车贴广告首次上传即可领取补贴，每月上传2次，上半月1-15日及下半月16-30日均可上传一次。\n2、上传不合格被拒绝后，能多次上传。";
    private String rule2 = "\n3、补贴金额全国统一：4.2米以下，每月共30元，每次15元；4.2米车，每月共60元，每次30元。";
    private String rule3 = "\n4、大于4.2米的（不含4.2米）暂不予审核补贴\n5、补贴流程：司机上传 - 代理商审核 - 运营部复核 - 财务部确认 - 司机钱包。";

    @Override
    protected void init() {
        carAsterPutList = new ArrayList<>();
        mSwipeRefreshLayout = byId(R.id.SwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        carAsterPutAdapter = new CarAsterPutAdapter(carAsterPutList);
        // Pull-to-refresh clears the list and reloads page 1, while load-more requests the page it
        // is given; both pass an empty hint, so no loading message is shown.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(carAsterPutAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                carAsterPutList.clear();
                getCarAsterList(1, "");
            }

            @Override
            protected void onLoadMore(int page) {
                getCarAsterList(page, "");
            }
        };
        // The header holding the photo, confirm button and rules is added to the adapter, so it
        // scrolls with the list; its clicks go through baseListener to baseClick.
        View view = View.inflate(getActivity(), R.layout.car_aster_put_fragment_head, null);
        ivAsterPut = view.findViewById(R.id.ivAsterPut);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvGz = view.findViewById(R.id.tvGz);
        ivAsterPut.setOnClickListener(baseListener);
        tvConfirm.setOnClickListener(baseListener);

        carAsterPutAdapter.addHeaderView(view);
        // Progress overlay, shown only while the image file upload runs.
        llPb = setClick(R.id.llPb);
    }

    @Override
    protected void initData() {
        // Subsidy amounts and the first list page are requested together; only the list request
        // shows a loading hint.
        getVehicleGraphicsSubsidy();
        getCarAsterList(1, "加载中...");
        carAsterPutAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                // Only taps on the item's sticker image react, opening its first image URL full
                // screen.
                if (view.getId() == R.id.ivCarAster) {
                    CarAsterPutInfo carAsterPutInfo = (CarAsterPutInfo) item;
                    onStartShowImgActivity(carAsterPutInfo.getImageUrl1());
                }
            }
        });
    }

    /**
     * The URL is handed over through SaveData under "PositionSelectImgData" instead of intent
     * extras; a null URL opens nothing.
     */
    private void onStartShowImgActivity(String imgSDUrl) {
        if (imgSDUrl != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", imgSDUrl);
            startActivity(ShowImgActivity.class);
        }
    }

    @Override
    protected void baseClick(View v) {
        if (v.getId() == R.id.ivAsterPut) {
            Album.camera(this)
                    .image()
                    .requestCode(OPEN_RESULT)
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            // The photo path is kept both in SaveData and in imagePath, and the
                            // header image is replaced by the photo as a preview.
                            SaveData.getInstance().savaString("headImageSDUrl", result);
                            imagePath = result;
                            assetsToUri();
                            ViewFactory.getInstance().getPathImageView(result, ivAsterPut);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            ToastUtils.showLongHintToast("取消拍照");
                        }
                    })
                    .start();
        } else if (v.getId() == R.id.tvConfirm) {
            // With a photo present, it is wrapped in a one-element Uri list and handed to
            // compression, which then triggers the upload.
            if (imagePath.isEmpty()) {
                ToastUtils.showShortToast("请先按要求拍照");
            } else {
                withLs(assetsToUri());
            }
        } else if (v.getId() == R.id.ivLeft) {
        }
    }

    @Override
    public void onSucceed(int what, JSONObject resultJson) {
        // Request codes link each reply to the call that made it: 2421 from getCarAsterList, 2424
        // from putCarAster, 2429 from getVehicleGraphicsSubsidy.
        if (what == 2421) {
            carAsterJsonList(resultJson);
        } else if (what == 2424) {
            ToastUtils.showShortToast("上传成功");
            // After a successful submission the list reloads from page 1, the controls come back,
            // and the header returns to the example picture, so the next upload needs a new photo.
            carAsterPutList.clear();
            getCarAsterList(1, "");
            initConfirm();
            imagePath = "";
            ivAsterPut.setImageDrawable(getResources().getDrawable(R.drawable.car_paster_put_example));
        } else if (what == 2429) {
            JSONObject returnValue = resultJson.optJSONObject("ReturnValue");
            if (returnValue == null) return;
            // Double concatenation prints decimals; for example, PayMoney 60 yields "60.0" for the
            // month and "30.0" for each upload, since each amount is halved per upload.
            Double PayMoney = returnValue.optDouble("PayMoney");
            Double PayMoneyOfTiny = returnValue.optDouble("PayMoneyOfTiny");
            rule2 = "\n3、补贴金额全国统一：4.2米以下，每月共" +
                    PayMoneyOfTiny + "元，每次" + PayMoneyOfTiny / 2 + "元；4.2米车，每月共" +
                    PayMoney + "元，每次" + PayMoney / 2 + "元。";
            tvGz.setText(rule + rule2 + rule3);

        }
    }

    /**
     * Restores the controls that upLoadFile disables and resets the button label.
     */
    private void initConfirm() {
        tvConfirm.setEnabled(true);
        ivAsterPut.setEnabled(true);
        tvConfirm.setText("确定上传");
    }

    /**
     * Each array element becomes a CarAsterPutInfo (built with "1") and is appended to the
     * adapter. isLoadMore gets the item count so the paging helper can decide whether more pages
     * follow. A reply without a ReturnValue array ends load-more.
     */
    private void carAsterJsonList(JSONObject resultJson) {
        JSONArray optJSONArray = resultJson.optJSONArray("ReturnValue");
        if (optJSONArray != null) {       // 有数据
            CarAsterPutInfo carAsterPutInfo;
            List<CarAsterPutInfo> listData = new ArrayList<>();
            JSONArray returnValue = resultJson.optJSONArray("ReturnValue");
            if (returnValue != null) {
                for (int i = 0, length = returnValue.length(); i < length; i++) {
                    JSONObject infoData = returnValue.optJSONObject(i);
                    carAsterPutInfo = new CarAsterPutInfo(infoData, "1");
                    listData.add(carAsterPutInfo);
                }
            }
            carAsterPutAdapter.addData(listData);
            carAsterPutAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);
            loadMoreRefreshUtils.isLoadMore(listData.size());
        } else {    //没有数据
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

    @Override
    public void onFailed(int what, String message) {
        // Only submission failures show the server message and unlock the controls; list and
        // subsidy failures are ignored here.
        if (what == 2424) {
            ToastUtils.showShortToast(message);
            initConfirm();
        }
    }

    @Override
    public void onErr(int what, String message) {
        if (what == 2424) {
            initConfirm();
        }
    }

    /**
     * 上传文件
     *
     * @param file 不为空为压缩文件,为空为未压缩文件
     */
    public void upLoadFile(final int requestCode, File file) {
        // Controls are locked first so a second tap cannot start a parallel upload; every failure
        // or early return below calls initConfirm to unlock them.
        tvConfirm.setEnabled(false);
        ivAsterPut.setEnabled(false);
        tvConfirm.setText("正在上传中...");
        Request<String> upLoadingRequest;
        upLoadingRequest = NoHttp.createStringRequest(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/AddImage", RequestMethod.POST);
        // A null file means compression failed, so the uncompressed photo at imagePath is sent
        // instead.
        if (file == null) {
            file = new File(imagePath);
        }
        if (!file.exists()) {
            ToastUtils.showShortToast("上传文件不存在,请重新拍照");
            initConfirm();
            return;
        }
        // The image goes as a multipart FileBinary, with its file name used for both caption and
        // file name.
        FileBinary fileBinary = new FileBinary(file);
        //请求
        upLoadingRequest.add("AccessKey", HttpUrl.getAccessKey());
        upLoadingRequest.add("ImageCode", "");
        upLoadingRequest.add("ImageCaption", file.getName());
        upLoadingRequest.add("ImageFileName", file.getName());
        upLoadingRequest.add("ImageContent", fileBinary);
        upLoadingRequest.add("IsAddWatermark", 1);
        // The upload goes straight through CallServer rather than HttpUtils, so its result arrives
        // in this listener and not in onSucceed(what, json).
        CallServer.getInstance().request(requestCode, upLoadingRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                llPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                initConfirm();
                llPb.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String results = "" + response.get();
                    JSONObject resultJson = new JSONObject(results);
                    JSONObject errorInfo = resultJson.optJSONObject("ErrorInfo");
                    // A true Status is treated as an error here: its message is shown and the
                    // controls unlocked. With false, the returned ImageCode is submitted. A reply
                    // without ErrorInfo throws inside the try and ends in the catch, which also
                    // unlocks.
                    boolean status = errorInfo.optBoolean("Status");
                    if (status) {
                        ToastUtils.showShortToast(errorInfo.optString("Message"));
                        initConfirm();
                    } else {
                        JSONObject mReturnValue = resultJson.optJSONObject("ReturnValue");
                        if (mReturnValue != null) {
                            String ImageCode = mReturnValue.optString("ImageCode", "");
                            // The ImageCode the server gives for the stored image is what links
                            // the photo to the new sticker record.
                            putCarAster(ImageCode);
                        } else {
                            initConfirm();
                        }
                    }
                } catch (Exception e) {
                    initConfirm();
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and failure alike, so the progress view is hidden whatever
                // the outcome. The controls are restored by the failure paths or the submit result.
                llPb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Compresses the given images with Luban into getPath(), skipping empty paths and .gif files.
     * Output files are renamed to the MD5 of the source path in base 32, so the same source path
     * always maps to the same name; if MD5 is unavailable the name is "". Both outcomes continue
     * to the upload with request code 342: success passes the compressed file, and an error passes
     * null so the original photo is used.
     */
    private <T> void withLs(List<T> listT) {
        //执行压缩方法
        Luban.with(getActivity())
                .load(listT)// 传入要压缩的图片列表
                .putGear(8)//设定压缩档次
                .ignoreBy(1000)//设置警戒线
                .setTargetDir(getPath()) // 设置压缩后文件存储位置
                .setFocusAlpha(false) //是否去透明度
                .filter(new CompressionPredicate() { //设置滤镜 可以判断图片是否满足其它要求再确定是否压缩
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() { //设定重命名方法
                    @Override
                    public String rename(String filePath) {
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger bi = new BigInteger(1, md.digest());
                            return bi.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {//压缩结果监听
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadFile(342, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        upLoadFile(342, null);
                    }
                }).launch();
    }

    /**
     * 生成目录
     */
    private String getPath() {
        // The output directory under external storage is created on first use, so later calls
        // return the same existing path.
        String path = Environment.getExternalStorageDirectory() + "/QCGPys/image/";
        File file = new File(path);
        // 判断是否已经存在， 不存在则创建。
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Wraps the current imagePath in a one-element list of file Uris, the form withLs passes to
     * Luban.
     */
    private List<Uri> assetsToUri() {
        File file = new File(imagePath);
        List<Uri> result = new ArrayList<>();
        result.add(Uri.fromFile(file));
        return result;
    }

    /**
     * 获取车贴列表
     *
     * @param showMag   加载提示
     */
    private void getCarAsterList(int pageIndex, String showMag) {
        // Asks for one page of 8 of the driver's submissions with empty status, date and time
        // filters; the reply comes back as 2421, and JSON or request errors are only printed.
        try {
            String httpUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/FindListForCarOwner";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 8);
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("BillStatus", "");
            jsonObject.put("CreateStartDate", "");
            jsonObject.put("ReserveTimeType", "");
            HttpUtils.getInstance().queuePost(2421, jsonObject, showMag, httpUrl, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车贴 上传
     */
    private void putCarAster(String imageCode) {
        // Creates the sticker record from the uploaded ImageCode plus the province, city, address
        // and coordinates stored in SaveData, each defaulting to "". The reply comes back as 2424.
        try {
            String httpUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Add";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("ImageCode1", imageCode);
            jsonObject.put("Province", SaveData.getInstance().getString("aMapProvinceNameAll", ""));
            jsonObject.put("CityName", SaveData.getInstance().getString("aMapCityName", ""));
            jsonObject.put("AddressDetail", SaveData.getInstance().getString("aMapAddressDetail", ""));
            jsonObject.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            jsonObject.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));
            HttpUtils.getInstance().queuePost(2424, jsonObject, "正在上传...", httpUrl, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车贴 补贴金额
     */
    private void getVehicleGraphicsSubsidy() {
        // Fetches the subsidy amounts for the stored province and city without a loading hint; the
        // 2429 reply rewrites rule2 and the rules text.
        try {
            String httpUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/GetVehicleGraphicsSubsidy";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("Province", SaveData.getInstance().getString("aMapProvinceNameAll", ""));
            jsonObject.put("CityName", SaveData.getInstance().getString("aMapCityName", ""));
            HttpUtils.getInstance().queuePost(2429, jsonObject, "", httpUrl, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment uses no MVP presenter or view; all requests and results are handled in this
     * class.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.car_aster_put_fragment;
    }
}
