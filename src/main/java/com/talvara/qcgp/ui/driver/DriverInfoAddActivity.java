/*
 * Collects a vehicle owner's certification data: vehicle type and special specs picked on other
 * screens, five load measurements, four photos uploaded one slot at a time, and a withdraw action
 * that needs a typed reason. Screens share state through SaveData keys. Text watchers write each
 * measurement on every change, and onResume reads the values back whenever refreshData is set.
 * Photo slots 101 to 104 each keep a local path, an upload code and a URL. A tapped image goes to
 * SelectorImage.SingleImage with this activity as listener, then onImgSucceed, presenter
 * upLoadFile, and finally onUpdateLoadFileSucceed or onUpdateLoadFileFailed, which retries once.
 */
package com.talvara.qcgp.ui.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddDriverInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.mvp.presenter.AddDriverInfoPresenter;
import com.talvara.qcgp.mvp.view.AddDriverInfoView;
import com.talvara.qcgp.ui.withdraw.MoneyValueFilter;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves as both the ImageListener for image picking and upload callbacks and the
 * AddDriverInfoView that createView hands to the presenter.
 */
public class DriverInfoAddActivity extends BaseMvpActivity<AddDriverInfoView, AddDriverInfoPresenter> implements ImageListener, AddDriverInfoView {
    private TextView ivehicleCarTextView, specialSpecItemsTextView;
    private EditText loadWeightEditText, loadCapacityEditText, loadLengthEditText, loadWidthEditText, loadHeightEditText;
    private ImageView imageView01, imageView02, imageView03, imageView04;
    private ProgressBar progressBar01, progressBar02, progressBar03, progressBar04;
    private EditText uncheckEditText;
    private View pictureLayout;
    /**
     * addCar recreates this if it is null and submits it only when isCarInfo returns true.
     */
    private AddDriverInfo mAddDriverInfo = null;


    @Override
    public AddDriverInfoPresenter createPresenter() {
        // The presenter receives this activity so it can call back through the AddDriverInfoView
        // methods below.
        return new AddDriverInfoPresenter(this);
    }

    /**
     * The cancel button calls this before showing pictureLayout; with an empty body, cancel only
     * reveals that layout.
     */
    public void viewGONE() {

    }

    @Override
    protected int initLayout() {
        return R.layout.driver_info_add_activity;
    }

    /**
     * Caches the raw response text under a key chosen by request code: 201 is the city list, 202
     * is ADD_DRIVER_INFO_DATA and 203 is the vehicle types. Other codes and all failures are
     * ignored. Appending "" turns a null body into the string "null".
     */
    HttpListener listener = new HttpListener() {
        @Override
        public void onSucceed(int what, Response response) {
            if (201 == what) {
                SaveData.getInstance().saveHttpString("CITY_CACHE", response.get() + "");
            } else if (202 == what) {
                SaveData.getInstance().saveHttpString("ADD_DRIVER_INFO_DATA", response.get() + "");
            } else if (203 == what) {
                SaveData.getInstance().saveHttpString("IVEHICLE_CAR_CACHE", response.get() + "");
            }
        }

        @Override
        public void onFailed(int what, Response response) {

        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views must be bound here before initData attaches watchers to the edit texts and
        // before onResume fills them. The login check runs after getData, so the request is issued
        // even when the screen then closes.
        setStatisticsValue("车主认证");
        mAddDriverInfo = new AddDriverInfo();
        setClick(R.id.uncheckTextView);
        setClick(R.id.finishTextView);
        setClick(R.id.cancelTextView);
        initIvehicleView();
        initPctureView();
        uncheckEditText = byId(R.id.uncheckEditText);
        setClick(R.id.pictureNextTextView);
        pictureLayout = byId(R.id.pictureLayout);
        getPresenter().getData();
        if (!SkipActivity.getInstance().isLogin(this)) {
            close();
        }
        // Clears the four local photo paths so that a failed upload on this visit never retries a
        // file picked on an earlier visit; retryUpload treats an empty path as "stop".
        SaveData.getInstance().savaString("ImageViewCarPath01", "");
        SaveData.getInstance().savaString("ImageViewCarPath02", "");
        SaveData.getInstance().savaString("ImageViewCarPath03", "");
        SaveData.getInstance().savaString("ImageViewCarPath04", "");
    }

    /**
     * Issues the city list request as 201 and the vehicle type request as 203, both through
     * listener, which caches the bodies. The two base URLs come from different sources: HttpUrl
     * and a perpetual SaveData key.
     */
    private void initSaveData() {    //请求城市列表 from bms
        request(201, NoHttp.createJsonObjectRequest(HttpUrl.getHttpUrl("WebApiRootUrlForBaseBMS") + "/CityInfo"), listener);
        //请求车辆类型 from vehicle
        request(203, NoHttp.createJsonObjectRequest(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVMS") + "/VehicleTypeInfo"), listener);
    }

    @Override
    protected void initData() {
        // Each watcher stores the trimmed text under its own key on every change, so the fields
        // survive trips to the selection screens. The setText calls in initSavaData also fire
        // these watchers and write the same value back.
        loadWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String loadWeight = s.toString().trim();
                SaveData.getInstance().savaString("loadWeight", loadWeight);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadCapacityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String loadCapacity = s.toString().trim();
                SaveData.getInstance().savaString("loadCapacity", loadCapacity);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadLengthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String loadLength = s.toString().trim();
                SaveData.getInstance().savaString("loadLength", loadLength);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        loadWidthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String loadWidth = s.toString().trim();
                SaveData.getInstance().savaString("loadWidth", loadWidth);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadHeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String loadHeight = s.toString().trim();
                SaveData.getInstance().savaString("loadHeight", loadHeight);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Routes the buttons registered in init; the photo and vehicle views have their own
        // listeners.
        switch (v.getId()) {
            case R.id.finishTextView:

                // Closes the screen without submitting anything.
                close();
                break;
            case R.id.pictureNextTextView:
                // Submits the collected car data through addCar.
                addCar();
                break;
            case R.id.cancelTextView:
                viewGONE();
                pictureLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.uncheckTextView:
                // The first tap only reveals the reason field and shows the hint. Later taps need
                // at least 5 trimmed characters: "abc" shows the hint again, while "abcdef" is
                // sent to the presenter's onInvalid.
                String uncheckReason = uncheckEditText.getText().toString().trim();
                if (uncheckEditText.getVisibility() == View.GONE) {
                    uncheckEditText.setVisibility(View.VISIBLE);
                    ToastUtils.showLongHintToast("撤回需要填写理由5～30字");
                } else if (uncheckReason.isEmpty() || uncheckReason.length() < 5) {
                    ToastUtils.showLongHintToast("撤回需要填写理由5～30字");
                } else {//发起撤回请求
                    getPresenter().onInvalid(uncheckReason);
                }

                break;
        }
    }

    /**
     * Shared exit path for the back key and the exit button.
     */
    public void onFinish() {
        close();
    }

    @Override
    public void onFinish(View view) {
        // Only the exitImageButton closes the screen; other views passed here are ignored.
        if (R.id.exitImageButton == view.getId()) {
            onFinish();
        }
    }

    private void initIvehicleView() {
        // Both branches set refreshData so that the next onResume reloads every field from
        // SaveData after the chooser screen returns.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.carCode://选择车辆
                        refreshData = true;
                        // Stores "ivehicleCar" under multifunctionType before the multifunction
                        // screen is launched.
                        SaveData.getInstance().savaString("multifunctionType", "ivehicleCar");
                        SkipActivity.getInstance().skipMultifunction(DriverInfoAddActivity.this);
                        break;
                    case R.id.carType:
                        refreshData = true;
                        // Special specs can be chosen only after a vehicle type is shown and the
                        // stored specialSpecItems string is at least 5 characters long. With a
                        // 4-character value, the click just shows the "no special specs" hint.
                        String ivehicleCarTextViewString = ivehicleCarTextView.getText().toString().trim();
                        String selectSpecialSpecItemsName = SaveData.getInstance().getString("specialSpecItems", "");
                        if (ivehicleCarTextViewString.isEmpty()) {
                            ToastUtils.showShortHintToast("请先选择车辆类型");
                        } else if (selectSpecialSpecItemsName.length() < 5) {
                            ToastUtils.showShortHintToast("暂无特殊规格,不需要选择");
                        } else {
                            SkipActivity.getInstance().skipMultipleChoice(DriverInfoAddActivity.this);
                        }
                        break;
                }
            }
        };
        setClick(R.id.carCode, onClickListener);
        setClick(R.id.carType, onClickListener);
        ivehicleCarTextView = byId(R.id.ivehicleCarTextView);
        specialSpecItemsTextView = byId(R.id.SpecialSpecItemsTextView);
        //载重
        loadWeightEditText = byId(R.id.loadWeightEditText);
        //载方
        loadCapacityEditText = byId(R.id.loadCapacityEditText);
        //载长
        loadLengthEditText = byId(R.id.loadLengthEditText);
        //载宽
        loadWidthEditText = byId(R.id.loadWidthEditText);
        //载高
        loadHeightEditText = byId(R.id.loadHeightEditText);

        // Each field gets its own MoneyValueFilter configured with setDigits(3). setFilters
        // replaces any filters declared in the layout, maxLength included.
        loadWeightEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(3)});
        loadCapacityEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(3)});
        loadLengthEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(3)});
        loadWidthEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(3)});
        loadHeightEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(3)});

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 66 with result 200 comes from city selection. Province, city and county are
        // joined with single spaces, so "A", "B" and "C" are saved as "A B C", and the city and
        // area codes are copied across. Any other result that carries data is treated as a cropped
        // image.
        if (requestCode == 66 && resultCode == 200) {

            String province = SaveData.getInstance().getString("CitySelectionProvince", "");
            String areaCounty = SaveData.getInstance().getString("CitySelectionAreaCounty", "");
            String identityCityCode = SaveData.getInstance().getString("CitySelectionCityCode", "");
            String city = SaveData.getInstance().getString("CitySelectionCity", "");
            String areaCode = SaveData.getInstance().getString("CitySelectionAreaCountyCode", "");


            SaveData.getInstance().savaString("identityCityName", province + " " + city + " " + areaCounty);
            SaveData.getInstance().savaString("identityCityCode", identityCityCode);
            SaveData.getInstance().savaString("areaCode", areaCode);
        } else if (data != null) {
            // Only the first image is used. An empty result leaves imageUrl as "", which is still
            // passed to upLoadFile unless request 100 finds a remembered headImageSDUrl.
            ArrayList<String> images = Durban.parseResult(data);
            String imageUrl = "";
            if (images.size() > 0) {
                imageUrl = images.get(0);
            }
            if (requestCode == 100) {
                if (imageUrl.isEmpty()) {
                    imageUrl = SaveData.getInstance().getString("headImageSDUrl", "");
                } else {
                    SaveData.getInstance().savaString("headImageSDUrl", imageUrl);
                }
            }
            // The request code doubles as the upload slot code, so the upload result comes back to
            // the same slot.
            getPresenter().upLoadFile(requestCode, imageUrl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts true so that the first onResume fills the fields. The vehicle click handlers set it
     * again before leaving for a chooser.
     */
    boolean refreshData = true;

    @Override
    protected void onResume() {
        super.onResume();
        initSavaData();
    }

    /**
     * Each flag is consumed when it is read, so returning from an unrelated screen does not
     * overwrite what the user is typing.
     */
    private void initSavaData() {
        //车辆信息
        if (refreshData) {
            refreshData = false;
            ivehicleCarTextView.setText(SaveData.getInstance().getString("vehicleTypeInfoName", ""));
            specialSpecItemsTextView.setText(getSpecialSpecItems());
            String loadWeight = SaveData.getInstance().getString("loadWeight", "");
            //载重
            loadWeightEditText.setText(loadWeight);
            //载方
            loadCapacityEditText.setText(SaveData.getInstance().getString("loadCapacity", ""));
            //载长
            String loadLength = SaveData.getInstance().getString("loadLength", "");
            loadLengthEditText.setText(loadLength);
            //载宽
            String loadWidth = SaveData.getInstance().getString("loadWidth", "");
            loadWidthEditText.setText(loadWidth);
            //载高
            String loadHeight = SaveData.getInstance().getString("loadHeight", "");
            loadHeightEditText.setText(loadHeight);
        }
        // Redraws all four photos from their stored URLs. A slot cleared by onImgSucceed has an
        // empty URL here.
        if (refreshImg) {
            refreshImg = false;
            loadHttpImageView(imageView01, SaveData.getInstance().getString("ImageViewCarUrl01", ""));
            loadHttpImageView(imageView02, SaveData.getInstance().getString("ImageViewCarUrl02", ""));
            loadHttpImageView(imageView03, SaveData.getInstance().getString("ImageViewCarUrl03", ""));
            loadHttpImageView(imageView04, SaveData.getInstance().getString("ImageViewCarUrl04", ""));

        }
    }

    /**
     * Set after each successful upload so that the next onResume redraws the photos from the saved
     * URLs.
     */
    private boolean refreshImg = true;


    //选择图片
    @Override
    public void onImgSucceed(int requestImgCode, String imgPath) {
        // Each slot shows its progress bar, stores the local path for a possible retry, clears the
        // previous upload code and URL so a stale upload is not kept while the new one is pending,
        // and shows its placeholder drawable.
        if (101 == requestImgCode) {
            //设置正在上传的图片
            progressBar01.setVisibility(View.VISIBLE);
            SaveData.getInstance().savaString("ImageViewCarPath01", imgPath);
            //将上一次图片置空
            SaveData.getInstance().savaString("ImageViewCarCode01", "");
            SaveData.getInstance().savaString("ImageViewCarUrl01", "");
            imageView01.setImageResource(R.drawable.driver_new_1);

        } else if (102 == requestImgCode) {
            progressBar02.setVisibility(View.VISIBLE);
            SaveData.getInstance().savaString("ImageViewCarPath02", imgPath);
            //将上一次图片置空
            SaveData.getInstance().savaString("ImageViewCarCode02", "");
            SaveData.getInstance().savaString("ImageViewCarUrl02", "");
            imageView02.setImageResource(R.drawable.driver_new_2);


        } else if (103 == requestImgCode) {
            progressBar03.setVisibility(View.VISIBLE);
            SaveData.getInstance().savaString("ImageViewCarPath03", imgPath);
            //将上一次图片置空
            SaveData.getInstance().savaString("ImageViewCarCode03", "");
            SaveData.getInstance().savaString("ImageViewCarUrl03", "");
            imageView03.setImageResource(R.drawable.driver_new_3);


        } else if (104 == requestImgCode) {
            progressBar04.setVisibility(View.VISIBLE);
            SaveData.getInstance().savaString("ImageViewCarPath04", imgPath);
            //将上一次图片置空
            SaveData.getInstance().savaString("ImageViewCarCode04", "");
            SaveData.getInstance().savaString("ImageViewCarUrl04", "");
            imageView04.setImageResource(R.drawable.driver_new_4);


        }
        // Removing the code gives the new image a fresh single retry. A code outside 101 to 104,
        // such as 105, skips the slot updates but is still uploaded.
        retriedUploadCodes.remove(requestImgCode);
        getPresenter().upLoadFile(requestImgCode, imgPath);
    }

    @Override
    public void onImgFailed(int requestImgCode, String message) {

    }

    @Override
    public void onUpdateLoadFileSucceed(int requestImgCode, String uploadCode, String imagUrl) {

        // Hides the slot's progress bar, stores the server's upload code and URL for later
        // submission and redraw, and draws the image at once.
        if (101 == requestImgCode) {
            progressBar01.setVisibility(View.GONE);
            SaveData.getInstance().savaString("ImageViewCarCode01", uploadCode);
            SaveData.getInstance().savaString("ImageViewCarUrl01", imagUrl);
            refreshImg = true;
            loadHttpImageView(imageView01, imagUrl);

        } else if (102 == requestImgCode) {
            progressBar02.setVisibility(View.GONE);
            SaveData.getInstance().savaString("ImageViewCarCode02", uploadCode);
            SaveData.getInstance().savaString("ImageViewCarUrl02", imagUrl);
            refreshImg = true;
            loadHttpImageView(imageView02, imagUrl);


        } else if (103 == requestImgCode) {
            progressBar03.setVisibility(View.GONE);
            SaveData.getInstance().savaString("ImageViewCarCode03", uploadCode);
            SaveData.getInstance().savaString("ImageViewCarUrl03", imagUrl);
            refreshImg = true;
            loadHttpImageView(imageView03, imagUrl);


        } else if (104 == requestImgCode) {
            progressBar04.setVisibility(View.GONE);
            SaveData.getInstance().savaString("ImageViewCarCode04", uploadCode);
            SaveData.getInstance().savaString("ImageViewCarUrl04", imagUrl);
            refreshImg = true;
            loadHttpImageView(imageView04, imagUrl);
        }

    }

    @Override
    public void onUpdateLoadFileFailed(int requestImgCode, String message) {
        // A failure re-issues the upload from the saved local path for that slot, once per
        // selected image. A further failure, or an empty path, stops and hides the progress bar.
        if (101 == requestImgCode) {
            String pathTmp = SaveData.getInstance().getString("ImageViewCarPath01", "");
            retryUpload(101, pathTmp, progressBar01);
        } else if (102 == requestImgCode) {
            String pathTmp = SaveData.getInstance().getString("ImageViewCarPath02", "");
            retryUpload(102, pathTmp, progressBar02);
        } else if (103 == requestImgCode) {
            String pathTmp = SaveData.getInstance().getString("ImageViewCarPath03", "");
            retryUpload(103, pathTmp, progressBar03);
        } else if (104 == requestImgCode) {
            String pathTmp = SaveData.getInstance().getString("ImageViewCarPath04", "");
            retryUpload(104, pathTmp, progressBar04);
        }
    }

    /**
     * Slot codes that have already used their one retry. onImgSucceed removes a slot's code when a
     * new image is picked.
     */
    private final Set<Integer> retriedUploadCodes = new HashSet<>();

    private void retryUpload(int requestImgCode, String path, ProgressBar progressBar) {
        // The empty-path check runs first, so an empty path does not use up the retry. For slot
        // 101, the first failure adds 101 and uploads again; the second failure finds add
        // returning false and hides the bar.
        if (!path.isEmpty() && retriedUploadCodes.add(requestImgCode)) {
            getPresenter().upLoadFile(requestImgCode, path);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectTime(int timeRequestCode, String time) {

    }


    @Override
    public void onData(int requestCode, String code) {
        if (requestCode==304){
            SaveData.getInstance().saveBoolean("TypeItemsCarOwner",true);
            SaveData.getInstance().saveBoolean("ShowBusinessIntentionHint",true);
            SaveData.getInstance().saveBoolean("BusinessIntentionCarOwner",true);

            //认证成功
            ToastUtils.showLongHintToast("认证通过");
            SaveData.getInstance().savePerpetualString("TypeItemsCarOwner","YES");
            close();
        }else {
            getPresenter().getData();
        }
    }

    @Override
    public AddDriverInfoView createView() {
        return this;
    }


    /**
     * Builds an empty AddDriverInfo if needed and sends it to addToUpdateData only when isCarInfo
     * approves it.
     */
    private void addCar() {

        if (mAddDriverInfo == null) {
            mAddDriverInfo = new AddDriverInfo();
        }
        if (mAddDriverInfo.isCarInfo()) {
            getPresenter().addToUpdateData(mAddDriverInfo);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes through onFinish, and returning true stops the default back handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onFinish();
            return true;//拦截事件传递,从而屏蔽back键。
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads selectSpecialSpecItemsName, which is a different key from the specialSpecItems value
     * checked by the carType click.
     */
    public String getSpecialSpecItems() {
        return SaveData.getInstance().getString("selectSpecialSpecItemsName", "");
    }

    private void initPctureView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the tapped view to slot codes 101 to 105. An unmatched id leaves 0, which
                // is still passed to SingleImage.
                int imageViewid = 0;
                switch (v.getId()) {
                    case R.id.ImageView01:
                        imageViewid = 101;
                        break;
                    case R.id.ImageView02:
                        imageViewid = 102;
                        break;
                    case R.id.ImageView03:
                        imageViewid = 103;
                        break;
                    case R.id.ImageView04:
                        imageViewid = 104;
                        break;
                    case R.id.ImageView05:
                        imageViewid = 105;
                        break;
                }
                SelectorImage.SingleImage(imageViewid, DriverInfoAddActivity.this, DriverInfoAddActivity.this);
            }
        };


        // setClick returns the view it registered, which is cast here to keep a reference for
        // drawing; the progress bars are found separately by id.
        imageView01 = (ImageView) setClick(R.id.ImageView01, onClickListener);
        imageView02 = (ImageView) setClick(R.id.ImageView02, onClickListener);
        imageView03 = (ImageView) setClick(R.id.ImageView03, onClickListener);
        imageView04 = (ImageView) setClick(R.id.ImageView04, onClickListener);
        progressBar01 = byId(R.id.ProgressBar01);
        progressBar02 = byId(R.id.ProgressBar02);
        progressBar03 = byId(R.id.ProgressBar03);
        progressBar04 = byId(R.id.ProgressBar04);

    }

}
