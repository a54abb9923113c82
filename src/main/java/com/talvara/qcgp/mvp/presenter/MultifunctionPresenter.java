/*
 * Loads the option list that the multifunction selection screen asks for by a key string. For each
 * key it reads a cached JSON string from SaveData. An empty cache triggers a network fetch through
 * MultifunctionModel; otherwise the matching conversion method parses the cache. Either path
 * reports to the current view.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.mvp.model.MultifunctionModel;
import com.talvara.qcgp.mvp.view.MultifunctionView;

/*多功能选择界面*/
public class MultifunctionPresenter extends MvpBasePresenter<MultifunctionView> {

    private MultifunctionModel multifunctionModel;

    public MultifunctionPresenter(FragmentActivity activity) {
        super(activity);
        multifunctionModel = new MultifunctionModel(activity);
    }

    /**
     * An unknown key, or null, matches no branch and does nothing; each equals call is made on the
     * literal, so null cannot throw here.
     */
    public void initCityInfoData(String info) {
        if ("selectCity".equals(info)) {
            String cache = SaveData.getInstance().getHttpString("CITY_CACHE","");
            if (cache.isEmpty()) {
                multifunctionModel.getCityInfoData(getView());
            }else {
                multifunctionModel.jsonToEntity(cache,getView());
            }
        } else if ("selectCarType".equals(info)) {
            String cache = SaveData.getInstance().getHttpString("CAR_TYPE_CACHE","");
            if (cache.isEmpty()) {
                multifunctionModel.getCarTypeData(getView());
            }else {
                multifunctionModel.carJsonToEntity(cache,getView());
            }
        }else if ("selectCertificateType".equals(info)) {
            String cache = SaveData.getInstance().getHttpString("CERTIFICATE_TYPE_CACHE","");
            if (cache.isEmpty()) {
                multifunctionModel.getCertificateTypeData(getView());
            }else {
                multifunctionModel.certificateJsonToEntity(cache,getView());
            }
        }else if("ivehicleCar".equals(info)){
            // This cache is read through getPerpetualString, unlike the other branches, which use
            // getHttpString.
            String cache = SaveData.getInstance().getPerpetualString("VEHICLE_TYPE_INFO_CACHE","");
            if(cache.isEmpty()){
                multifunctionModel.getIvehicleCarTypeData(getView());
            }else{
                multifunctionModel.ivehicleCarJsonToEntity(cache,getView());
            }
        }else if("provinceInfo".equals(info)){
            String cache = SaveData.getInstance().getHttpString("PROVINCE_INFO_CACHE","");
            if(cache.isEmpty()){
                multifunctionModel.getProvinceInfoData(getView());
            }else{
                multifunctionModel.provinceInfoJsonToEntity(cache,getView());
            }
        }
    }

}
