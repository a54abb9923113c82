/*
 * Fetches the signed-in user's information through InitModel, and skips the request when HttpUrl
 * holds no access key.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.mvp.model.InitModel;
import com.talvara.qcgp.mvp.view.InitView;

public class InitPresenter extends MvpBasePresenter<InitView> {

    /**
     * Built at field initialization without an activity, so it exists before the constructor body
     * runs.
     */
    InitModel initModel = new InitModel();

    public InitPresenter(FragmentActivity activity) {
        super(activity);
    }

    public void getPersonInfo(){
        if(HttpUrl.getAccessKey().isEmpty()){
            return;
        }
        initModel.getPersonInfo();
    }
}
