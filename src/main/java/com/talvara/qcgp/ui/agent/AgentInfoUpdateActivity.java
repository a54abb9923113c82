/*
 * Shows one regional agent's details and lets the user replace the agent's head image. initData
 * takes the agent code from the "Data" extra and requests the details, which arrive on task 471
 * and are copied into the text views. A new image passes from the popup to the camera or album,
 * then cropping, then onActivityResult and the upload, then onUpdateLoadFile and the head-image
 * update, ending on task 422. The steps hand paths and URLs to each other through the SaveData
 * keys "headImageSDUrl" and "PickAgentHeadImageUrl" rather than through fields, and the request
 * codes OPEN_RESULT and PICK_RESULT travel along every step so each callback knows the source.
 */
package com.talvara.qcgp.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AgentInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.PersonInfoView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.util.ArrayList;

import org.json.JSONObject;

public class AgentInfoUpdateActivity extends BaseMvpActivity implements ResultListener, ImageListener, PersonInfoView {


    TextView UpdateAgentInfoTextView;
    UniqueCircleImageView HeadImageCodeUrl;
    TextView RegionalCaptionTitleTextView;
    TextView RegionalCaptionTextView;
    TextView AgentCategoryCaptionTv;
    TextView JoinCategoryCaptionTv;
    TextView RealNameTv;
    TextView IDCardNumberTv;
    TextView BusinessLicenseTv;
    TextView BankAccountTv;
    TextView BankNameTv;
    TextView AccountNameTv;
    TextView UseStatusCaptionTv;
    TextView CreateTimeTv;
    TextView LastTimeTv;

    /**
     * Set from the "Data" extra in initData and passed on unchanged, both to the detail request
     * and to the edit screen.
     */
    private String agentInfoCode;

    /**
     * Holds the most recently built photo-source popup; every option in it dismisses it.
     */
    private PopupWindow mPopWindow;////拍照设置
    /**
     * Each of these is used as the camera or album request code, the crop request code and the
     * upload request code. This lets onActivityResult, onImgSucceed and onUpdateLoadFile tell one
     * flow from the other.
     */
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;
    @Override
    protected int initLayout() {
        return R.layout.app_agent_info_update_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RegionalCaptionTitleTextView = (TextView)byId(R.id.RegionalCaptionTitleTextView);
        RegionalCaptionTextView = (TextView)byId(R.id.RegionalCaptionTextView);
        AgentCategoryCaptionTv = (TextView)byId(R.id.AgentCategoryCaptionTv);
        JoinCategoryCaptionTv = (TextView)byId(R.id.JoinCategoryCaptionTv);
        RealNameTv = (TextView)byId(R.id.RealNameTv);
        IDCardNumberTv = (TextView)byId(R.id.IDCardNumberTv);
        BusinessLicenseTv = (TextView)byId(R.id.BusinessLicenseTv);
        BankAccountTv = (TextView)byId(R.id.BankAccountTv);
        BankNameTv = (TextView)byId(R.id.BankNameTv);
        AccountNameTv = (TextView)byId(R.id.AccountNameTv);
        UseStatusCaptionTv = (TextView)byId(R.id.UseStatusCaptionTv);
        CreateTimeTv = (TextView)byId(R.id.CreateTimeTv);
        LastTimeTv = (TextView)byId(R.id.LastTimeTv);
        HeadImageCodeUrl = (UniqueCircleImageView)byId(R.id.HeadImageCodeUrl);
        // Tapping the image opens the popup directly, not through onClick.
        HeadImageCodeUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        UpdateAgentInfoTextView = (TextView)byId(R.id.UpdateAgentInfoTextView);
        UpdateAgentInfoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so the edit screen gets whatever initData has
                // stored by then.
                Intent intent = new Intent(AgentInfoUpdateActivity.this,UpdateAgentInfoActivity.class);
                intent.putExtra("agentInfoCode",agentInfoCode);
                startActivity(intent);
            }
        });
        setStatisticsValue("区代理信息页");
    }

    private void showPopupWindow() {
        // A new full-screen, focusable popup is built on each call, and its three buttons send
        // their clicks to this activity's onClick.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.app_popuplayout, null);
        mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePicture = (TextView) view.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = (TextView) view.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = (TextView) view.findViewById(R.id.tvcancelPhoto);
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View absoluteView = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        mPopWindow.showAtLocation(absoluteView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void initData() {
        agentInfoCode = getIntent().getStringExtra("Data");
        DataUtils.getInstance().httpAgentInfo(agentInfoCode,this,this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.HeadImageCodeUrl == vId){//头像
            showPopupWindow();
        }else if (R.id.tvTakePicture == vId){
            // The camera result path is saved under "headImageSDUrl" before cropping, so
            // onActivityResult can fall back to the uncropped photo if the crop returns no path.
            Album.camera(this)
                    .image()
                    .requestCode(OPEN_RESULT)
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            SaveData.getInstance().savaString("headImageSDUrl",result);
                            SelectorImage.cropImage(OPEN_RESULT,result,AgentInfoUpdateActivity.this);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            ToastUtils.showLongHintToast("取消拍照");
                        }
                    })
                    .start();
            // The popup is dismissed as soon as the camera is started, not when it returns.
            mPopWindow.dismiss();
        }else if (R.id.tvFromAlbum == vId){
            // Album picks come back through onImgSucceed with PICK_RESULT, which stores the path
            // and starts the crop.
            SelectorImage.SingleImage(PICK_RESULT,this,this);
            mPopWindow.dismiss();
        }else if (R.id.tvcancelPhoto == vId){
            mPopWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For OPEN_RESULT only a non-null Intent is required, while PICK_RESULT also needs
        // RESULT_OK.
        if (requestCode == OPEN_RESULT){
            if (data != null) {
                ArrayList<String> pathList = Durban.parseResult(data);
                String url = "";
                // The first cropped path is used. With an empty list the url stays "" and the
                // saved original path is uploaded instead, so a crop that returns nothing uploads
                // the photo path stored in onAction.
                if (pathList.size() > 0){
                    url = pathList.get(0);
                }
                if (url.isEmpty()){
                    url = SaveData.getInstance().getString("headImageSDUrl","");
                }else {
                    // A non-empty cropped path replaces the stored one, so a later fallback uses
                    // the cropped file.
                    SaveData.getInstance().savaString("headImageSDUrl",url);
                }
                DataUtils.getInstance().upLoadFile(OPEN_RESULT,url,this);
            }
        }else if (requestCode == PICK_RESULT){
            if (resultCode == RESULT_OK && data != null){
                ArrayList<String> pathList = Durban.parseResult(data);
                String url = "";
                if (pathList.size() > 0){
                    url = pathList.get(0);
                }
                if (url.isEmpty()){
                    url = SaveData.getInstance().getString("headImageSDUrl","");
                }else {
                    SaveData.getInstance().savaString("headImageSDUrl",url);
                }
                // Uses the same fallback as the camera branch, only with PICK_RESULT as the
                // request code.
                DataUtils.getInstance().upLoadFile(PICK_RESULT,url,this);
            }
        }
    }

    @Override
    public void onSucceed(int taskID, JSONObject js) {
        // On 471 the whole reply is parsed into AgentInfo with Gson. On 422 only a true
        // ReturnValue shows the toast and reloads the image from the URL stored in
        // onUpdateLoadFile; false does nothing.
        if (471 == taskID){
            AgentInfo agentInfo = GsonUtils.JsonToObject(js.toString(),AgentInfo.class);
            jsonShowAgentInfo(agentInfo);
        }else if (422 == taskID){
            boolean ReturnValue = js.optBoolean("ReturnValue");
            if (ReturnValue){
                ToastUtils.showShortHintToast("头像修改成功");
                String url = SaveData.getInstance().getString("PickAgentHeadImageUrl","");
                loadHttpImageView(HeadImageCodeUrl,url);
            }
        }
    }

    private void jsonShowAgentInfo(AgentInfo agentInfo) {
        // Each ReturnValue field is copied straight into its view; the regional caption fills both
        // the title and the body text.
        AgentInfo.ReturnValueBean ReturnValue = agentInfo.getReturnValue();
        RegionalCaptionTitleTextView.setText(ReturnValue.getRegionalCaption());
        RegionalCaptionTextView.setText(ReturnValue.getRegionalCaption());
        AgentCategoryCaptionTv.setText(ReturnValue.getAgentCategoryCaption());
        JoinCategoryCaptionTv.setText(ReturnValue.getJoinCategoryCaption());
        RealNameTv.setText(ReturnValue.getRealName());
        IDCardNumberTv.setText(ReturnValue.getIDCardNumber());
        BusinessLicenseTv.setText(ReturnValue.getBusinessLicense());
        BankAccountTv.setText(ReturnValue.getBankAccount());
        BankNameTv.setText(ReturnValue.getBankName());
        AccountNameTv.setText(ReturnValue.getAccountName());
        UseStatusCaptionTv.setText(ReturnValue.getUseStatusCaption());
        CreateTimeTv.setText(ReturnValue.getCreateTime());
        LastTimeTv.setText(ReturnValue.getLastTime());
        String HeadImageCode = ReturnValue.getHeadImageCode();
        // Stored under "upImageCode"; nothing in this class reads it back.
        SaveData.getInstance().savaString("upImageCode",HeadImageCode);
        String HeadImageUrl = ReturnValue.getHeadImageUrl();
        // Appending "&time=" with the current milliseconds makes each stored URL differ from the
        // last, so two loads of the same image still get different URLs.
        SaveData.getInstance().savaString("PickAgentHeadImageUrl",HeadImageUrl + "&time="+ System.currentTimeMillis());
        String HeadImageSDUrl = SaveData.getInstance().getString("PickAgentHeadImageUrl","");
        // The check uses the raw HeadImageUrl because the stored value always carries the time
        // suffix and is never empty; a null or empty URL shows the default driver icon.
        if (HeadImageUrl == null || HeadImageUrl.isEmpty()){
            HeadImageCodeUrl.setImageResource(R.drawable.app_driver_icon);
        }else {
            loadHttpImageView(HeadImageCodeUrl,HeadImageSDUrl);
        }
    }

    @Override
    public void onData(int taskId, String data) {

    }

    /**
     * Load and update failures and network errors are ignored, so the views keep whatever they
     * showed before.
     */
    @Override
    public void onFailed(int taskId, String errorMsg) {

    }

    @Override
    public void onErr(int taskId, String errorMsg) {

    }

    @Override
    public void onSelectTime(int taskId, String time) {

    }

    @Override
    public void onImgSucceed(int requestCode, String result) {
        // Only album picks are handled here: the picked path is saved as the fallback and sent to
        // cropping with the same request code.
        if (PICK_RESULT == requestCode){
            SaveData.getInstance().savaString("headImageSDUrl",result);
            SelectorImage.cropImage(requestCode,result,this);
        }
    }

    @Override
    public void onImgFailed(int requestCode, String result) {

    }

    @Override
    public void onUpdateLoadFile(int requestCode, String imageCode, String imageUrl) {
        // Both branches do the same thing. The stored URL with its time suffix is what the 422
        // success handler loads once the server accepts imageCode.
        if (PICK_RESULT == requestCode){
            SaveData.getInstance().savaString("PickAgentHeadImageUrl",imageUrl + "&time="+ System.currentTimeMillis());
            DataUtils.getInstance().httpUpdateHeadImage(imageCode,this,this);
        }else if (OPEN_RESULT == requestCode){
            SaveData.getInstance().savaString("PickAgentHeadImageUrl",imageUrl + "&time="+ System.currentTimeMillis());
            DataUtils.getInstance().httpUpdateHeadImage(imageCode,this,this);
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
}
