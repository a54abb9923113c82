/*
 * Shows the details of a logistics special line and lets the user call contacts, navigate to the
 * pickup and destination points, place an order, collect the line, share it, and list, unlist or
 * pin it. initData picks one of two detail requests from the Type extra. Every network reply,
 * success or failure, comes back to this activity as a ResultListener, and onSucceed switches on
 * the request id to fill views and shared fields. The phones, coordinates and addresses start
 * unfilled, and the click handlers read them later, so a tap before a reply uses the unfilled
 * values. The list/unlist and pin buttons stay disabled while their request is pending and are
 * enabled again by their success branch or by any error or failure reply.
 */
package com.talvara.qcgp.ui.specially_line;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderCreatedActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 物流公司专线详情
 * </p>
 */

public class CompanySpecLineDetailsActivity extends BaseMvpActivity implements ResultListener {

    private TextView tvCompanyName;
    private TextView tvContactName;
    private TextView tvContactPhone;
    private TextView tvTransitCity;
    private TextView tvHeavyGoodPrice;
    private TextView tvLightGoodPrice;
    private TextView tvHeavyScale;
    private TextView tvXxAddress1;
    private TextView tvXxPhone1;
    private TextView tvXxName1;
    private TextView tvXxAddress2;
    private TextView tvXxPhone2;
    private TextView tvXxName2;
    private TextView tvAddress;
    private TextView tvLove;
    private TextView downLineUpLine;  //下架与上架的按钮
    private TextView refreshTop;  //置顶按钮
    private LinearLayout skipSupplierLayout;  //发布/关闭专线
    private LinearLayout llShipper;
    /**
     * Taken from the intent in initData and sent as the key in the detail, collect, list/unlist,
     * pin and share requests.
     */
    private String specLineId;
    /**
     * The three numbers dialled by the three phone icons in onClick; only the detail replies fill
     * them.
     */
    private String contactPhone;
    private String fromContactMobilePhone;
    private String toContactMobilePhone;
    /**
     * Hold 0.0 until a detail reply fills them, and are handed with fromAddress or toAddress to
     * the navigation dialog.
     */
    private double fromLatitude;
    private double fromLongitude;
    private double toLatitude;
    private double toLongitude;
    private String fromAddress;
    private String toAddress;
    /**
     * Read from the 2318 reply, where 0 shows the collect label and any other value shows the
     * cancel-collect label.
     */
    private int state = 0;  //专线的收藏状态
    private String address = "";
    private String companyName = "";

    /**
     * Created in init and passed to the share dialog when the 7442 reply arrives.
     */
    private IWXAPI wxapi;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The app is registered right after the API object is created, before any share dialog can
        // use it.
        wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        wxapi.registerApp("WECHAT_APP_ID");

        setClick(R.id.ivPhone);
        setClick(R.id.ivXxPhone1);
        setClick(R.id.ivXxPhone2);
        setClick(R.id.tvPutOrder);
        setClick(R.id.tvOrderShare);
        setClick(R.id.tvXx1);
        setClick(R.id.tvXx2);
        llShipper = (LinearLayout) findViewById(R.id.llShipper);

        skipSupplierLayout = (LinearLayout) findViewById(R.id.skipSupplierLayout);
        setClick(R.id.skipSupplierTextView);

        // setClick's return value is kept as the TextView, because later replies change this
        // label.
        tvLove = (TextView) setClick(R.id.tvLove);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvContactName = (TextView) findViewById(R.id.tvContactName);
        tvContactPhone = (TextView) findViewById(R.id.tvContactPhone);
        tvTransitCity = (TextView) findViewById(R.id.tvTransitCity);
        tvHeavyGoodPrice = (TextView) findViewById(R.id.tvHeavyGoodPrice);
        tvLightGoodPrice = (TextView) findViewById(R.id.tvLightGoodPrice);
        tvHeavyScale = (TextView) findViewById(R.id.tvHeavyScale);
        tvXxAddress1 = (TextView) findViewById(R.id.tvXxAddress1);
        tvXxPhone1 = (TextView) findViewById(R.id.tvXxPhone1);
        tvXxName1 = (TextView) findViewById(R.id.tvXxName1);
        tvXxAddress2 = (TextView) findViewById(R.id.tvXxAddress2);
        tvXxPhone2 = (TextView) findViewById(R.id.tvXxPhone2);
        tvXxName2 = (TextView) findViewById(R.id.tvXxName2);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        // Both buttons are kept because the replies later change their text, visibility and
        // enabled state.
        downLineUpLine = (TextView) setClick(R.id.DownLineUpLine);
        refreshTop = (TextView) setClick(R.id.RefreshTop);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyName = intent.getStringExtra("LogisticsLineCompanyName");
        specLineId = intent.getStringExtra("SpecLineId");
        address = intent.getStringExtra("Address");
        tvAddress.setText(address);
        // The default is 1, so a missing extra loads the company details; only 0 loads this user's
        // own line through request 122, which also shows the list/unlist, pin and supplier
        // controls.
        int type = intent.getIntExtra("Type", 1);
        if (type == 0) {
            getSpecLineDetail();
        } else {
            getCompanyLineDetails();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivPhone) {
            skipPhone(contactPhone);
        } else if (view.getId() == R.id.ivXxPhone1) {
            skipPhone(fromContactMobilePhone);
        } else if (view.getId() == R.id.ivXxPhone2) {
            skipPhone(toContactMobilePhone);
        } else if (view.getId() == R.id.tvPutOrder) {
            // Forwards the same three extras to the order screen, with Type fixed at 1.
            Intent intent = new Intent(this, LogisticsLineOrderCreatedActivity.class);
            intent.putExtra("LogisticsLineCompanyName", companyName);
            intent.putExtra("SpecLineId", specLineId);
            intent.putExtra("Address", address);
            intent.putExtra("Type", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.tvLove) {
            collection();
        } else if (view.getId() == R.id.tvOrderShare) {   //分享
            orderState();
        } else if (view.getId() == R.id.DownLineUpLine) {  //下架与上架
            // Disabled to block repeat taps; the 61 and 62 branches of onSucceed, onErr and
            // onFailed enable it again.
            downLineUpLine.setEnabled(false);
            setLineStatus();
        } else if (view.getId() == R.id.RefreshTop) {  //置顶刷新
            // The 60 branch of onSucceed, onErr and onFailed enable it again.
            refreshTop.setEnabled(false);
            HttpQCGPApi.get().httpRefreshTop(specLineId, this);
        } else if (view.getId() == R.id.skipSupplierTextView) {   //关闭专线与发布专线
            // The flag is stored in SaveData before the release screen starts.
            SaveData.getInstance().saveBoolean("ReleaseSpeciallyLine", true);
            startActivity(ReleaseSpeciallyLineActivity.class);
        } else if (view.getId() == R.id.tvXx1) {
            DialogUtils.getInstance().thirdPartyNavigation(CompanySpecLineDetailsActivity.this, fromLatitude, fromLongitude, fromAddress);
        } else if (view.getId() == R.id.tvXx2) {
            DialogUtils.getInstance().thirdPartyNavigation(CompanySpecLineDetailsActivity.this, toLatitude, toLongitude, toAddress);
        }
    }

    private void setLineStatus() {
        // The current label is the only record of the line's status here: the 122 reply sets it
        // from LineStatus and the 61 and 62 replies flip it. For example, LineStatus 1 shows 下架,
        // so a tap sends the take-down request, and its 61 reply changes the label to 上架.
        if ("上架".equals(downLineUpLine.getText().toString().trim())) {
            HttpQCGPApi.get().httpUpLine(specLineId, this);
        } else {   //下架
            HttpQCGPApi.get().httpDownLine(specLineId, this);
        }
    }

    @Override
    public void onErr(int code, String errMsg) {
        downLineUpLine.setEnabled(true);
        refreshTop.setEnabled(true);
    }

    @Override
    public void onSucceed(int id, JSONObject result) {
        // Fills the company-line view; unlike the 122 branch it reads the phones, addresses and
        // coordinates from top-level fields instead of route items.
        if (id == 2318) {   //物流公司专线详情
            JSONObject returnValue = result.optJSONObject("ReturnValue");
            fromLatitude = returnValue.optDouble("FromLatitude");   //发货地址坐标纬度
            fromLongitude = returnValue.optDouble("FromLongitude");   //发货地址坐标经度
            toLatitude = returnValue.optDouble("ToLatitude");   //目的地址坐标纬度
            toLongitude = returnValue.optDouble("ToLongitude");   //目的地址坐标经度
            fromAddress = returnValue.optString("FromAddress");  //发货地址的详情地址
            toAddress = returnValue.optString("ToAddress");  //目的地址的详情地址
            state = returnValue.optInt("State");   //收藏状态
            contactPhone = returnValue.optString("ContactPhone"); //联系人电话
            fromContactMobilePhone = returnValue.optString("FromContactMobilePhone"); //发货联系人电话
            toContactMobilePhone = returnValue.optString("ToContactMobilePhone");  //目的联系人电话
            tvCompanyName.setText(returnValue.optString("CompanyName"));
            tvContactName.setText(returnValue.optString("ContactName"));
            tvContactPhone.setText(contactPhone);
            tvTransitCity.setText(returnValue.optString("TransitCity"));
            // Only the price sits inside the font tag, so only the number is drawn in dark grey
            // and the unit text after it keeps the view's colour; for example, a price of 12.5
            // shows as 12.5元/吨 with just 12.5 coloured.
            String heavyGoodPrice = "<font color='#222222'>" + returnValue.optString("HeavyGoodPrice") + "</font>元/吨";
            String lightGoodPrice = "<font color='#222222'>" + returnValue.optString("LightGoodPrice") + "</font>元/方";
            tvHeavyGoodPrice.setText(Html.fromHtml(heavyGoodPrice));
            tvLightGoodPrice.setText(Html.fromHtml(lightGoodPrice));
            tvHeavyScale.setText(returnValue.optString("HeavyScale"));
            tvXxAddress1.setText(fromAddress);
            tvXxPhone1.setText(fromContactMobilePhone);
            tvXxName1.setText(returnValue.optString("FromContactName"));
            tvXxAddress2.setText(toAddress);
            tvXxPhone2.setText(toContactMobilePhone);
            tvXxName2.setText(returnValue.optString("ToContactName"));
            if (state == 0) {
                tvLove.setText("收藏");
            } else {
                tvLove.setText("取消收藏");
            }
            // This is the only branch that shows the shipper layout, so after a 122 reply it keeps
            // whatever visibility the layout gives it.
            llShipper.setVisibility(View.VISIBLE);
        } else if (id == 2319) {   //收藏
            JSONObject data = result.optJSONObject("ReturnValue");
            // The reply gives the new state after the toggle, so a toast appears only when the
            // line has just been collected.
            int collectState = data.optInt("State");   //是否已被收藏  0为未被收藏  1已被收藏
            if (collectState == 0) {
                tvLove.setText("收藏");
            } else {
                ToastUtils.showLongHintToast("收藏成功");
                tvLove.setText("取消收藏");
            }
        } else if (id == 122) {   //专线详情
            JSONObject data = result.optJSONObject("ReturnValue");
            // This local hides the String field, so the field keeps its intent value, and only
            // SaveData receives the parsed int.
            int specLineId = data.optInt("SpecLineId");// 专线Id
            SaveData.getInstance().saveInt("SpecLineId", specLineId);
            contactPhone = data.optString("ContactPhone");   //物流公司联系人电话
            fromContactMobilePhone = data.optString("FromContactMobilePhone");   //发货联系人电话
            toContactMobilePhone = data.optString("ToContactMobilePhone");    //目的联系人电话
            tvCompanyName.setText(data.optString("CompanyName"));   //物流公司名称
            tvContactName.setText(data.optString("ContactName"));   //物流公司联系人
            tvContactPhone.setText(contactPhone);
            tvTransitCity.setText(data.optString("TransitCity"));
            String heavyGoodPrice = "<font color='#222222'>" + data.optString("HeavyGoodPrice") + "</font>元/吨";   //重货价格
            String lightGoodPrice = "<font color='#222222'>" + data.optString("LightGoodPrice") + "</font>元/方";   //轻货价格
            tvHeavyGoodPrice.setText(Html.fromHtml(heavyGoodPrice));
            tvLightGoodPrice.setText(Html.fromHtml(lightGoodPrice));
            tvHeavyScale.setText(data.optString("HeavyScale"));   //重货的范围
            // Status 1 means listed: the pin button shows and the label offers take-down. Any
            // other value hides pin and offers put-up.
            int status = data.optInt("LineStatus");   //上架 还是下架
            refreshTop.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            downLineUpLine.setText(status == 1 ? "下架" : "上架");
            downLineUpLine.setVisibility(View.VISIBLE);

            // Shown only after the own-line reply, never for a company line.
            skipSupplierLayout.setVisibility(View.VISIBLE);

            // DockTypeId 1 fills the pickup block and the from fields, and 2 fills the destination
            // block and the to fields; other values are skipped. A later item of the same type
            // overwrites an earlier one, and these phones replace the top-level ones read above.
            JSONArray routeItem = data.optJSONArray("RouteItems");
            for (int i = 0; i < routeItem.length(); i++) {
                JSONObject obj = routeItem.optJSONObject(i);
                String address = obj.optString("AddressDetail");
                String person = obj.optString("ContactName");
                String phone = obj.optString("ContactMobilePhone");
                double fromLat = obj.optDouble("Latitude");
                double fromLong = obj.optDouble("Longitude");
                int dockTypeId = obj.optInt("DockTypeId");
                if (dockTypeId == 1) {
                    tvXxAddress1.setText(address);
                    tvXxPhone1.setText(phone);
                    tvXxName1.setText(person);
                    fromContactMobilePhone = phone;
                    fromLatitude = fromLat;
                    fromLongitude = fromLong;
                    fromAddress = address;
                } else if (dockTypeId == 2) {
                    tvXxAddress2.setText(address);
                    tvXxPhone2.setText(phone);
                    tvXxName2.setText(person);
                    toContactMobilePhone = phone;
                    toLatitude = fromLat;
                    toLongitude = fromLong;
                    toAddress = address;
                }
            }
        } else if (60 == id) {   //置顶
            // Pinning changes neither the label nor any visibility; it only re-enables the button.
            refreshTop.setEnabled(true);
            ToastUtils.showShortHintToast("置顶成功");
        } else if (61 == id) {  //下架
            downLineUpLine.setEnabled(true);
            downLineUpLine.setText("上架");
            ToastUtils.showLongHintToast("下架成功");
            // Only a listed line can be pinned, so taking it down hides the pin button, and
            // putting it up shows it again.
            refreshTop.setVisibility(View.GONE);
        } else if (62 == id) {   //上架
            downLineUpLine.setEnabled(true);
            downLineUpLine.setText("下架");
            ToastUtils.showLongHintToast("上架成功");
            refreshTop.setVisibility(View.VISIBLE);
        } else if (id == 7442) {
            // Uses the server's title, text and link for the share dialog, together with the
            // WeChat API object from init.
            JSONObject data = result.optJSONObject("ReturnValue");
            String title = data.optString("ShareTitle");
            String content = data.optString("ShareContent");
            String url = data.optString("ShareUrl");
            DialogUtils.getInstance().openShare(CompanySpecLineDetailsActivity.this, title, content, url, wxapi);
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        downLineUpLine.setEnabled(true);
        refreshTop.setEnabled(true);
        ToastUtils.showLongHintToast(msg);
    }

    /**
     * 物流公司专线详情
     */
    private void getCompanyLineDetails() {
        // The activity is passed twice, once as the context and once as the result listener.
        HttpQCGPApi.get().getCompanySpecLineDetails(specLineId, "加载中...", this, this);
    }

    /**
     * 专线收藏
     */
    private void collection() {
        String url;
        try {
            // Request id 2319 sends the reply to the collect branch of onSucceed; the label
            // changes only when that reply arrives. If building the body throws, the trace is
            // printed and nothing is sent.
            url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/MyCollection";
            JSONObject jsonText = new JSONObject();
            jsonText.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonText.put("SourceCode", specLineId);
            HttpUtils.getInstance().queuePost(2319, jsonText, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 专线详情
     */
    private void getSpecLineDetail() {

        String url;
        try {
            // Request id 122 sends the reply to the own-line branch of onSucceed; if building the
            // body throws, the trace is printed and no detail is loaded.
            url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/GetSpecLineDetailEx";
            JSONObject jsonText = new JSONObject();
            jsonText.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonText.put("SpecLineId", specLineId);
            HttpUtils.getInstance().queuePost(122, jsonText, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void orderState() {
        // The activity is both the context and the listener for the share request.
        HttpQCGPApi.get().httpPrivateLineShare(specLineId,this,this);
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.company_spec_line_details_activity;
    }
}
