/*
 * Shows a vehicle owner's profile read-only. initData requests the detail record, and onSucceed
 * parses the reply for task 443 into a DriverInfo. setViewData then fills the text fields, loads
 * each document photo into its ImageView and keeps that photo's URL in a per-category field.
 * Tapping a photo stores its URL under the SaveData key PositionSelectImgData and opens
 * ShowImgActivity. setViewData also writes that same key with every photo URL joined by '@', so
 * whichever write happens last is the value left there.
 */
package com.talvara.qcgp.ui.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.DriverInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Passes itself as the ResultListener in initData, so the reply to its detail request arrives in
 * onSucceed, onErr or onFailed on this activity.
 */
public class DriverInfoShowActivity extends BaseMvpActivity implements ResultListener {
    private TextView mTvIdName;
    private TextView mTvIdNum;
    private TextView mTvEmergencyContact;
    private TextView mTvEmergencyTelephone;
    private TextView mTvPermanentCity;
    private TextView mTvDrivingType;
    private TextView mTvDrivingValidity;
    private TextView mTvQualificationCertificate;
    private TextView mTQualificationValidity;
    private TextView mTvCarType;
    private TextView mTvSpecialRequirement;
    private TextView mTvCarNum;
    private TextView mTvNuclearCapacity;
    private TextView mTvSquaresNum;
    private TextView mTvCarSize;
    private TextView mTvScrapDate;
    private TextView mTvInsuranceValidity;
    private UniqueCircleImageView mDriveHead;
    private ImageView mIvIdFront, mIvIdSide, mIvIdHand, mIvQualificationCertificate, mIvDrivingFront, mIvDrivingSide, mIvSteerFront, mIvSteerSide, mIvCarFlank, mIvRoadCard, mIvInsurance;
    /**
     * Last parsed reply: set in onSucceed just before setViewData reads it, and null until then.
     */
    DriverInfo mDriverInfo;

    //图片资源地址
    private String RoadTransportCertificateUrl, BusinessInsuranceUrl, IDCardForFrontUrl
            , IDCardForBackUrl, IDCardForPersonUrl, QualificationCertificateUrl, DriverLicenseForFrontUrl,
            DriverLicenseForBackUrl, VehicleLicenseForFrontUrl, VehicleLicenseForBackUrl, VehicleSideUrl;
    /**
     * 设置布局文件
     */
    @Override
    protected int initLayout() {
        return R.layout.driver_info_show_activity;
    }

    /**
     * 初始化 view
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("车主资料");
        mTvIdName = byId(R.id.tv_id_name);
        mTvIdNum = byId(R.id.tv_id_num);
        mTvEmergencyContact = byId(R.id.tv_emergency_contact);
        mTvEmergencyTelephone = byId(R.id.tv_emergency_telephone);
        mTvPermanentCity = byId(R.id.tv_permanent_city);
        mTvDrivingType = byId(R.id.tv_driving_type);
        mTvDrivingValidity = byId(R.id.tv_driving_validity);
        mTvQualificationCertificate = byId(R.id.tv_qualification_certificate);
        mTQualificationValidity = byId(R.id.tv_qualification_validity);
        mTvCarType = byId(R.id.tv_car_type);
        mTvSpecialRequirement = byId(R.id.tv_special_requirement);
        mTvCarNum = byId(R.id.tv_car_num);
        mTvNuclearCapacity = byId(R.id.tv_nuclear_capacity);
        mTvSquaresNum = byId(R.id.tv_squares_num);
        mTvCarSize = byId(R.id.tv_car_size);
        mTvScrapDate = byId(R.id.tv_scrap_date);
        mTvInsuranceValidity = byId(R.id.tv_insurance_validity);
        mDriveHead = byId(R.id.iv_drive_head);
        // The eleven photo views are obtained through setClick rather than byId. onClick
        // dispatches on these same ids, and each id maps to the URL field filled for that photo's
        // category.
        mIvIdFront = setClick(R.id.iv_id_front);
        mIvIdSide = setClick(R.id.iv_id_side);
        mIvIdHand = setClick(R.id.iv_id_hand);
        mIvQualificationCertificate = setClick(R.id.iv_qualification_certificate);
        mIvDrivingFront = setClick(R.id.iv_driving_front);
        mIvDrivingSide = setClick(R.id.iv_driving_side);
        mIvSteerFront = setClick(R.id.iv_steer_front);
        mIvSteerSide = setClick(R.id.iv_steer_side);
        mIvCarFlank = setClick(R.id.iv_car_flank);
        mIvRoadCard = setClick(R.id.iv_road_card);
        mIvInsurance = setClick(R.id.iv_insurance);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Sends the owner detail request with this activity as listener; onSucceed acts only on
        // task id 443.
        HttpUtils.getInstance().httpCarOwnerInfoPortalDetail(this, this);
    }

    /**
     * 创建presenter
     */
    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or MVP view is created, because the activity binds its views and handles
        // its own request.
        return null;
    }

    /**
     * 创建view
     */
    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each branch maps a photo view to the URL field that setViewData filled for its category.
        // The field stays null if the reply had no image of that category.
        int id = v.getId();
        if (id == R.id.iv_id_front) {
            onStartShowImgActivity(IDCardForFrontUrl);
        } else if (id == R.id.iv_id_side) {
            onStartShowImgActivity(IDCardForBackUrl);
        } else if (id == R.id.iv_id_hand) {
            onStartShowImgActivity(IDCardForPersonUrl);
        } else if (id == R.id.iv_driving_front) {
            onStartShowImgActivity(DriverLicenseForFrontUrl);
        } else if (id == R.id.iv_driving_side) {
            onStartShowImgActivity(DriverLicenseForBackUrl);
        } else if (id == R.id.iv_steer_front) {
            onStartShowImgActivity(VehicleLicenseForFrontUrl);
        } else if (id == R.id.iv_steer_side) {
            onStartShowImgActivity(VehicleLicenseForBackUrl);
        } else if (id == R.id.iv_car_flank) {
            onStartShowImgActivity(VehicleSideUrl);
        } else if (id == R.id.iv_qualification_certificate) {
            onStartShowImgActivity(QualificationCertificateUrl);
        } else if (id == R.id.iv_road_card) {
            onStartShowImgActivity(RoadTransportCertificateUrl);
        } else if (id == R.id.iv_insurance) {
            onStartShowImgActivity(BusinessInsuranceUrl);
        }
    }

    /**
     * A null URL means no image of that category arrived, so the tap is ignored. Otherwise this
     * single URL replaces the '@'-joined list that setViewData stored under the same key, and only
     * then is the viewer started.
     */
    private void onStartShowImgActivity(String Url) {
        if (Url != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", Url);
            startActivity(ShowImgActivity.class);
        }
    }

    /**
     * 接口请求成功回调
     */
    @Override
    public void onSucceed(int taskId, JSONObject result) {
        // Replies for any other task id are ignored. The ReturnValue object is turned back into a
        // string so GsonUtils can map it onto DriverInfo.
        if (443 == taskId) {
            String str = result.optJSONObject("ReturnValue").toString();
            mDriverInfo = GsonUtils.JsonToObject(str, DriverInfo.class);
            setViewData();

        }


    }

    private void setViewData() {
        //提取集合
        List<DriverInfo.ImageItemsBean> ImageItems = mDriverInfo.getImageItems();
        List<DriverInfo.CityItemsBean> CityItems = mDriverInfo.getCityItems();
        List<DriverInfo.VehicleItemsBean> VehicleItems = mDriverInfo.getVehicleItems();
        // ImgBuilder collects every image URL separated by '@', including URLs whose category
        // matches no view. CityBuilder joins the city names for a single text field.
        StringBuilder ImgBuilder = new StringBuilder();
        StringBuilder CityBuilder = new StringBuilder();

        //设置基本属性
        try {

            // The text block sits in a try, so an exception here, such as from a null vehicle or
            // city list, abandons only the remaining text fields. The image loop below is outside
            // the try and still runs.
            loadHttpImageView(mDriveHead,mDriverInfo.getHeadImageUrl());
            mTvIdName.setText(mDriverInfo.getRealName());
            mTvIdNum.setText(mDriverInfo.getIDCardNumber());
            for (int i = 0; i < VehicleItems.size(); i++) {
                // Only the first vehicle is shown; later entries pass through the loop without
                // effect, and an empty list leaves the vehicle fields unchanged.
                if(i==0){
                    VehicleItems.get(0).getSpecialSpecItems();
                    // Weight and dimensions are multiplied by 1000 and truncated to int. For
                    // example, a load weight of 1.5 shows as 1500, and length 4.5, width 2.5 and
                    // height 2.0 give the size text 4500×2500×2000.
                    int loadWeight = (int) (VehicleItems.get(0).getLoadWeight() * 1000);
                    int loadLength = (int) (VehicleItems.get(0).getLoadLength() * 1000);
                    double loadWidth = VehicleItems.get(0).getLoadWidth();
                    int loadHeight = (int) (VehicleItems.get(0).getLoadHeight() * 1000);
                    mTvCarType.setText(VehicleItems.get(0).getVehicleTypeName());
                    mTvCarNum.setText(VehicleItems.get(0).getPlateNumber());
                    mTvNuclearCapacity.setText(loadWeight + "");
                    mTvSquaresNum.setText(VehicleItems.get(0).getLoadCapacity() + "");
                    mTvCarSize.setText(loadLength + "×"+(int)(loadWidth*1000)+"×"+loadHeight);
                    mTvScrapDate.setText(VehicleItems.get(0).getScrappedTime());
                }
            }

            // Names are joined with '、' and no trailing separator. Cities A, B and C give A、B、C,
            // one city gives just its name, and an empty list sets empty text.
            for(int j=0;j<CityItems.size();j++){
                if(j==CityItems.size()-1){
                    CityBuilder.append(CityItems.get(j).getCityName());
                }else{
                    CityBuilder.append(CityItems.get(j).getCityName()).append("、");
                }
            }
            mTvPermanentCity.setText(CityBuilder);
        } catch (Exception e) {
        }
        //设置图片项目
        for (int i = 0; i < ImageItems.size(); i++) {
            // Each image is routed by category to its view and its URL field. An unknown category
            // is still added to ImgBuilder, and if a category repeats, the later URL is the one
            // kept in the field.
            String Url = ImageItems.get(i).getImageUrl();
            String Category = ImageItems.get(i).getImageCategory();
            ImgBuilder.append(Url).append("@");
            if("IDCardForFront".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvIdFront, Url);
                IDCardForFrontUrl=Url;
            }else if("IDCardForBack".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvIdSide, Url);
                IDCardForBackUrl=Url;
            }else if("IDCardForPerson".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvIdHand, Url);
                IDCardForPersonUrl=Url;
            }else if("DriverLicenseForFront".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvDrivingFront, Url);
                DriverLicenseForFrontUrl=Url;
            }else if("DriverLicenseForBack".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvDrivingSide, Url);
                DriverLicenseForBackUrl=Url;
            }else if("VehicleLicenseForFront".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvSteerFront, Url);
                VehicleLicenseForFrontUrl=Url;
            }else if("VehicleLicenseForBack".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvSteerSide, Url);
                VehicleLicenseForBackUrl=Url;
            }else if("VehicleSide".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvCarFlank, Url);
                VehicleSideUrl=Url;
            }else if("QualificationCertificate".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvQualificationCertificate, Url);
                QualificationCertificateUrl=Url;
            }else if("RoadTransportCertificate".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvRoadCard, Url);
                RoadTransportCertificateUrl=Url;
            }else if("BusinessInsurance".equals(Category)){
                ViewFactory.getInstance().getHttpImageView(mIvInsurance, Url);
                BusinessInsuranceUrl=Url;
            }
        }
        // The length check avoids deleting from an empty builder. Otherwise the trailing '@' is
        // dropped, so URLs u1 and u2 are saved as u1@u2.
        if (ImgBuilder.length() > 0) {
            String SelectImg = ImgBuilder.deleteCharAt(ImgBuilder.length() - 1).toString();
            SaveData.getInstance().savaString("PositionSelectImgData", SelectImg);
        }
    }

    /**
     * 接口请求错误
     */
    @Override
    public void onErr(int taskId, String result) {

    }

    /**
     * 接口请求失败
     */
    @Override
    public void onFailed(int taskId, String result) {

    }
}
