/*
 * Centralizes screen navigation: most methods build an explicit Intent for a target Activity and
 * start it from the caller's Activity, some only after a login or certification check. A lazily
 * created singleton, made by init and fetched by getInstance, holds no fields of its own. State
 * that crosses into the opened screens goes either as a "Data" string extra or as SaveData flags
 * and strings written just before the start call. The two function methods map string keys to a
 * target class, may call HttpUtils.httpUpdateTime, and start a screen only when a class was
 * picked. The phone and SMS methods return Intents for the caller to start.
 */
package com.talvara.qcgp.github.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.ui.agent.AgentInfoUpdateActivity;
import com.talvara.qcgp.ui.agent.MyTargetActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditDeclareActivity;
import com.talvara.qcgp.ui.agent.qclove.QcLoveActivity;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderActivity;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.bidlist.BidOrderListActivity;
import com.talvara.qcgp.ui.driver.caraster.CarAsterPutActivity;
import com.talvara.qcgp.ui.driver.order.DriverAppraiseShowActivity;
import com.talvara.qcgp.ui.driver.order.DriverEvaluateActivity;
import com.talvara.qcgp.ui.invoice.InvoiceHomeActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.main.RedPackageRecordActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderActivity;
import com.talvara.qcgp.ui.map.AMapSelectAddressActivity;
import com.talvara.qcgp.ui.menu.EailActivity;
import com.talvara.qcgp.ui.menu.OrderListActivity;
import com.talvara.qcgp.ui.menu.PersonInfoActivity;
import com.talvara.qcgp.ui.menu.ScanActivity;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.menu.generalize.MyGeneralizeActivity;
import com.talvara.qcgp.ui.menu.generalize.MyGeneralizeChartsActivity;
import com.talvara.qcgp.ui.menu.generalize.ShaerGeneralizeMoreActivity;
import com.talvara.qcgp.ui.menu.meeting.MyMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.NewMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.ShareMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.ShareMeetingAdvertisingActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyActivity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountActivity;
import com.talvara.qcgp.ui.pay.PayActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;
import com.talvara.qcgp.ui.rests.MultifunctionActivity;
import com.talvara.qcgp.ui.rests.MultipleChoiceActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;
import com.talvara.qcgp.ui.supplier.ShipperCollectionActivity;
import com.talvara.qcgp.ui.supplier.demand.DemandListActivity;
import com.talvara.qcgp.ui.supplier.order.ShipperAppraiseShowActivity;
import com.talvara.qcgp.ui.supplier.order.ShipperEvaluateActivity;

/**
 * 静态化 Activity管理
 */
public class SkipActivity {

    /**
     * The only instance; it stays null until init runs.
     */
    private static SkipActivity saveData;

    /**
     * Private so that the only instance is the one init creates.
     */
    private SkipActivity() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock on later calls, and the inner
     * test stops two threads that both passed the outer test from each creating an instance. The
     * Context argument is not used.
     */
    public static void init(Context mContext) {
        if (saveData == null) {
            synchronized (SkipActivity.class) {
                if (saveData == null) {
                    saveData = new SkipActivity();
                }
            }
        }
    }

    /**
     * Returns null until init has run, so a chained call such as getInstance().isLogin(...) would
     * throw NullPointerException before that.
     */
    public static SkipActivity getInstance() {
        return saveData == null ? null : saveData;
    }

    //未登录时跳转登录页
    public boolean isLogin(Activity activity, int requestCode) {
        // An empty access key is treated as logged out. The login screen is opened for result, so
        // the caller's onActivityResult receives requestCode when it finishes. False tells the
        // caller to stop the guarded action.
        if (HttpUrl.getAccessKey().isEmpty()) {
            ToastUtils.showShortHintToast("请登录");
            activity.startActivityForResult(new Intent(activity, LoginRegisterActivity.class), requestCode);
            return false;
        }
        return true;
    }

    public boolean isLogin(Activity activity) {
        // Same check, but the login screen is started without a result, so the caller is not
        // called back and must check again later.
        if (HttpUrl.getAccessKey().isEmpty()) {
            ToastUtils.showShortHintToast("请登录");
            startActivity(activity, LoginRegisterActivity.class);
            return false;
        }
        return true;
    }
    /**
     * 角色选择
     */
    public void skipMultifunction(Activity activity) {
        startActivity(activity, MultifunctionActivity.class);
    }

    /**
     * 身份选择
     */
    public void skipMultipleChoice(Activity activity) {
        startActivity(activity, MultipleChoiceActivity.class);
    }

    /**
     * 进入首页
     */

    public void skipHomeDriver(Activity activity) {
        startActivity(activity, MainActivity.class);
    }


    /**
     * 高德选择地址
     */
    public void skipAMapSelectAddress(Activity activity) {
        startActivity(activity, AMapSelectAddressActivity.class);
    }

    /**
     * 基础show
     */
    public void startActivity(Activity activity, Class mClass) {
        activity.startActivity(new Intent(activity, mClass));
    }

    /**
     * 基础show
     */
    public void startActivity(Activity activity, Class mClass, int code) {
        // The caller's onActivityResult receives code when the target finishes.
        activity.startActivityForResult(new Intent(activity, mClass), code);
    }

    /**
     * 基础show 带参数
     */
    public void startActivity(Activity activity, Class mClass, String Data) {
        // Target screens find the string under the extra key "Data". The same key is used by
        // startModel with a param and by startAgentInfoUpdate.
        Intent intent = new Intent(activity, mClass);
        intent.putExtra("Data", Data);
        activity.startActivity(intent);
    }


    /**
     * 分享会议
     */
    public void startShareMeeting(Activity activity) {
        startActivity(activity, ShareMeetingActivity.class);
    }


    /**
     * 直接拨打电话的Intent
     */
    public Intent skipPhone(String mobile) {
        // ACTION_CALL places the call at once rather than opening the dialer, and Android requires
        // the CALL_PHONE permission when it is started. The number is appended unchanged after
        // "tel:".
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
    }

    /**
     * 跳转至短信信息发送界面
     */
    public Intent skipSMS(String number) {
        // Delegates with the default greeting as the message body.
        return skipSMS(number, "您好!我是示例物流");
    }

    /**
     * 跳转至短信信息发送界面
     *
     * @param number 电话号码
     */
    public Intent skipSMS(String number, String str) {
        // An empty str falls back to the default greeting, and a null str throws
        // NullPointerException at isEmpty. Two spaces are then appended to every body, so "Hi" is
        // sent as "Hi  ".
        str = str.isEmpty() ? "您好!我是示例物流" : str;
        str += "  ";
        // The smsto: scheme targets a messaging app, and the sms_body extra prefills the text.
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        it.putExtra("sms_body", str);
        return it;
    }

    /**
     * 系统浏览(发现)
     */
    public void showWebView(Activity mActivity, String uri) {
        // Implicit VIEW intent: the system picks a handler from the URI scheme. If no app can
        // handle it, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        mActivity.startActivity(intent);
    }


    /**
     * 货主评价用户
     */
    public void startShipperEvaluate(Activity mActivity) {
        startActivity(mActivity, ShipperEvaluateActivity.class);
    }

    /**
     * 货主查看评价
     */
    public void startShipperAppraiseShow(Activity mActivity) {
        startActivity(mActivity, ShipperAppraiseShowActivity.class);
    }

    /**
     * 司机评价用户
     */
    public void startDriverEvaluate(Activity mActivity) {
        startActivity(mActivity, DriverEvaluateActivity.class);
    }


    /**
     * 司机查看自己评价
     */
    public void startDriverAppraiseShow(Activity mActivity) {
        startActivity(mActivity, DriverAppraiseShowActivity.class);
    }

    //个人信息
    public void startPersonInfo(Activity mActivity) {
        startActivity(mActivity, PersonInfoActivity.class);
    }

    //邮件
    public void startEail(Activity mActivity) {
        startActivity(mActivity, EailActivity.class);
    }

    //代理信息修改
    public void startAgentInfoUpdate(Activity mActivity, String attestationType) {
        // attestationType reaches AgentInfoUpdateActivity as the "Data" extra.
        startActivity(mActivity, AgentInfoUpdateActivity.class, attestationType);
    }


    /**
     * 根据类名跳转
     */
    public void startModel(Activity activity, String model) {
        // Class.forName needs a fully qualified class name. Any failure, such as an unknown class
        // or a failing start, is caught and only printed to stdout, so the user sees nothing.
        try {
            activity.startActivity(new Intent(activity, Class.forName(model)));
        } catch (Exception e) {
            System.out.println(" err " + model);
        }
    }

    public void startModel(Activity activity, String model, String param) {
        try {
            // Same lookup as above, with param passed under the "Data" extra.
            Intent Intent = new Intent(activity, Class.forName(model));
            Intent.putExtra("Data", param);
            activity.startActivity(Intent);
        } catch (Exception e) {
            System.out.println(" err " + model);
        }
    }


    /**
     * 功能分配
     */
    public void function(Activity activity, String type) {
        // Stays null when type matches no branch or a branch only shows a message, and then
        // nothing is started.
        Class mClass = null;

        if ("MyMeetingList".equals(type)) {
            mClass = NewMeetingActivity.class;
            // Several branches pair their screen with an HttpUtils.httpUpdateTime call keyed by a
            // counter name, made before the screen starts.
            HttpUtils.getInstance().httpUpdateTime("MeetingQty");
        } else if ("MyShareGetMoney".equals(type)) {
            mClass = ShaerGeneralizeMoreActivity.class;
        } else if ("MyShipperOrder".equals(type)) {
            // The shipper and driver order branches both open OrderListActivity. They differ in
            // this stored flag, false here and true for MyDriverOrder, and in the httpUpdateTime
            // key.
            SaveData.getInstance().saveBoolean("getOrderDriverInfo", false);//货主标识-货运清单
            mClass = OrderListActivity.class;
            HttpUtils.getInstance().httpUpdateTime("DemandOrderQty");
        } else if ("MyShipperOrderCHP".equals(type)) {
            mClass = DemandListActivity.class;
        } else if ("MyDriverOrder".equals(type)) {
            // Written before the car-owner check, so it is true even when the user is redirected
            // to DriverInfoAddActivity.
            SaveData.getInstance().saveBoolean("getOrderDriverInfo", true);//司机标识-货运清单
            // Without the TypeItemsCarOwner flag, the user gets a toast and the driver info form
            // instead of the order list.
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                mClass = OrderListActivity.class;
                HttpUtils.getInstance().httpUpdateTime("CarOwnerOrderQty");
            } else {
                ToastUtils.showShortToast("您还未车主认证");
                mClass = DriverInfoAddActivity.class;
            }
        } else if ("MyDriverOrderCHP".equals(type)) {
            mClass = BidOrderListActivity.class;
        } else if ("MyMoney".equals(type)) {
            mClass = MyMoneyActivity.class;
            HttpUtils.getInstance().httpUpdateTime("UserCashQty");
        } else if ("MyMeeting".equals(type)) {
            mClass = MyMeetingActivity.class;
        } else if ("MyMeetingList".equals(type)) {
            mClass = MyMeetingActivity.class;
        } else if ("MyShareCharts".equals(type)) {
            mClass = MyGeneralizeChartsActivity.class;
            HttpUtils.getInstance().httpUpdateTime("TeamMemberQty");
        } else if ("MyShare".equals(type)) {
            mClass = MyGeneralizeActivity.class;
            HttpUtils.getInstance().httpUpdateTime("TeamMemberQty");
        } else if ("MyMailbox".equals(type)) {
            mClass = EailActivity.class;
            HttpUtils.getInstance().httpUpdateTime("StationLetterQty");
        } else if ("MyShipperCarTeam".equals(type)) {
            mClass = MyCarTeamActivity.class;
        } else if ("MyMeetingSign".equals(type)) {
            // ScanType is stored before ScanActivity starts; this branch is the only one here that
            // sets it.
            SaveData.getInstance().savaString("ScanType", "MettingSgin");
            mClass = ScanActivity.class;
        } else if ("MyAuthentication".equals(type)) {
            mClass = AuthenticationActivity.class;
        } else if ("MySetting".equals(type)) {
            mClass = SettingsActivity.class;
        } else if ("MyCarImage".equals(type)) {
            // Same car-owner gate as MyDriverOrder, but it leads to CarAsterPutActivity, and the
            // toast is shown after the class is chosen.
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                mClass = CarAsterPutActivity.class;
            } else {
                mClass = DriverInfoAddActivity.class;
                ToastUtils.showShortToast("请先认证车主");
            }
        } else if ("MyCarInfo".equals(type)) {
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                // Certified owners only get a toast; mClass stays null, so no screen opens.
                ToastUtils.showShortHintToast("已认证车主");
            } else {
                mClass = DriverInfoAddActivity.class;
            }
        } else if ("MyAgentTarget".equals(type)) {
            mClass = MyTargetActivity.class;
        } else if ("MyAgentCarImg".equals(type)) {
            mClass = CarAsterAuditActivity.class;
        } else if ("MyAgentLead".equals(type)) {
            mClass = CarAsterAuditDeclareActivity.class;
        } else if ("MyAgentBuy".equals(type)) {
            mClass = MaterialPayOrderActivity.class;
        } else if ("MyOrderAgent".equals(type)) {
            mClass = RegionOrderActivity.class;
        } else if ("MyQCLove".equals(type)) {
            mClass = QcLoveActivity.class;
        } else if ("MyAward".equals(type)) {
            mClass = RedPackageRecordActivity.class;
        }  else if ("ShipperMyCollection".equals(type)) {
            mClass = ShipperCollectionActivity.class;
        } else if ("SpecLineCompanyInfo".equals(type)) {
            // The only branch that builds its own Intent, because it needs the IsCompanyInfoUpdate
            // extra. It returns early so the generic start below, which adds no extras, does not
            // open a second screen.
            Intent intent = new Intent(activity, SpeciallyLineAuthenticationActivity.class);
            intent.putExtra("IsCompanyInfoUpdate", true);
            activity.startActivity(intent);
            return;
        } else if ("MyInvoiceInfo".equals(type)) {
            //开票资料
            if (!SaveData.getInstance().getBoolean("IdentityCompanyOk")) {
                // Without the IdentityCompanyOk flag, the dialog is shown instead and mClass stays
                // null.
                showAuthenticationDialog(activity);
            } else {
                mClass = InvoiceHomeActivity.class;
            }

        } else if ("MyEnterpriseAccount".equals(type)) {
            //企业账号
            mClass = BusinessAccountActivity.class;
        }


        // Common exit: only branches that chose a class reach startActivity here.
        if (mClass != null) {
            startActivity(activity, mClass);
        }
    }

    private void showAuthenticationDialog(Activity activity) {
        // The positive button stores "Company" under CertificationCategoryType and then opens
        // AuthenticationActivity. The negative button does nothing.
        DialogUtils.getInstance().CustomHint(activity, "返回", "去认证", "通过企业认证后可申请开票", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                // Saved before the start call so the value is already stored when
                // AuthenticationActivity launches.
                SaveData.getInstance().savaString("CertificationCategoryType", "Company");
                startActivity(activity, AuthenticationActivity.class);
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }
    /**
     * 功能分配
     */
    public void function(Activity activity, String id, String type) {
        // Only the "Meeting" type is handled. Its id is stored in SaveData under MeetingInfoCode
        // rather than passed as an extra, and any other type starts nothing.
        Class mClass = null;
        if ("Meeting".equals(type)) {
            SaveData.getInstance().savaString("MeetingInfoCode", id);
            mClass = ShareMeetingAdvertisingActivity.class;
        }
        if (mClass != null) {
            startActivity(activity, mClass);
        }
    }

    /**
     * 以前的支付
     */
    public void skipOldPay(Activity activity) {
        // The old and new pay paths open the same PayActivity and differ only in the value saved
        // under PayTypeViewApi ("OLD" or "NEW").
        skipNewPay(activity, "OLD");
    }

    /**
     * 当前支付
     */
    public void skipNewPay(Activity activity) {
        skipNewPay(activity, "NEW");
    }

    /**
     * 按类型进入支付页
     */
    public void skipNewPay(Activity activity, String type) {
        // Any type string is stored as is before PayActivity starts.
        SaveData.getInstance().savaString("PayTypeViewApi", type);
        startActivity(activity, PayActivity.class);
    }
}
