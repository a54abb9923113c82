/*
 * Builds and shows the app's dialogs through one shared instance. There are two kinds: plain
 * alerts with up to two buttons, all routed through BaseDialog, and custom dialogs inflated from
 * layouts. The custom ones cover sharing, car lengths, lines, payment modes, insurance, bids,
 * departure times, order edits and map navigation. Each custom dialog is built the same way:
 * inflate a layout into a title-less Dialog, copy the window attributes and make it full width
 * with wrap-content height, show it, then write those attributes back to the window. Click
 * handlers report the user's choice to a caller-supplied listener. Some choices, such as payment
 * mode and load or unload time, are also written to SaveData.
 */
package com.talvara.qcgp.github.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarLongTypeSelAdapter;
import com.talvara.qcgp.adapter.SelectCarCHPAdapter;
import com.talvara.qcgp.adapter.SelectCarCHPTypeAdapter;
import com.talvara.qcgp.adapter.ShuttleCompanyLineAdapter;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.interfaces.CreditOrderPlace;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectBidMoneyListener;
import com.talvara.qcgp.interfaces.SelectCarListener;
import com.talvara.qcgp.interfaces.SelectInsuranceListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.talvara.qcgp.ui.vip.VipH5Activity;
import com.talvara.qcgp.ui.withdraw.MoneyValueFilter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each call builds a fresh Dialog and keeps its views and arguments only inside the anonymous
 * listeners it attaches. The only state kept between calls is the PX padding and the QQ share
 * listener.
 */
public class DialogUtils {

    /**
     * Created lazily by getInstance. The constructor is private, so callers can reach no other
     * instance.
     */
    private static DialogUtils mInstance;
    /**
     * Padding in pixels applied to all four sides of every custom dialog's decor view. Nothing in
     * this class reassigns it, so the padding stays zero and the inflated layout reaches the
     * window edges.
     */
    private int PX = 0;

    private DialogUtils() {
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static DialogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DialogUtils();
        }
        return mInstance;
    }

    /**
     *
     * @param context                       当前的Activity
     * @param title                         标题
     * @param negativeStr                   取消字样
     * @param positiveStr                   肯定字样
     * @param message                       描述
     * @param dialogUtilsInterface          回调
     */
    public void BaseDialog(Context context, String title, String negativeStr, String positiveStr, String message, final DialogUtilsInterface dialogUtilsInterface) {
        // Every text-only prompt below goes through this builder, varying only the title, the
        // button labels and the message.
        AlertDialog.Builder dialog = new  AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Back press and outside taps do not close the alert, so the user must press one of the
        // buttons that are shown.
        dialog.setCancelable(false);
        // An empty label leaves that button out entirely, which is how the single-button notices
        // are made. Both label strings must be non-null, because isEmpty is called on them.
        if (!negativeStr.isEmpty()) {
            dialog.setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback is optional. With null, the button still closes the alert,
                    // because AlertDialog buttons dismiss the dialog after their click handler
                    // runs.
                    if (dialogUtilsInterface != null) {
                        dialogUtilsInterface.onNegativeButton();
                    }
                }
            });
        }
        // Same rule as the negative button: an empty label drops the positive button. If both
        // labels are empty, no button is shown, and since the alert is not cancelable it cannot
        // then be closed by the user.
        if (!positiveStr.isEmpty()) {
            dialog.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogUtilsInterface != null) {
                        dialogUtilsInterface.onPositiveButton();
                    }
                }
            });
        }
        // Returns right away; the user's answer reaches the caller only through
        // dialogUtilsInterface.
        dialog.show();
    }

    //文字描述
    public void WarmPrompt(Context context, String str, final DialogUtilsInterface dialogUtilsInterface) {
        // Fixed title and cancel/confirm labels; only the message text varies.
        BaseDialog(context, "温馨提示:", "取消", "确定", str, dialogUtilsInterface);
    }

    public void getMoneyHint(Context context, String detailsWithDrewalInfo, final DialogUtilsInterface dialogUtilsInterface) {
        // Offers "back" or "go verify" around a caller-supplied message. The verify choice arrives
        // as onPositiveButton.
        BaseDialog(context, "温馨提示:", "返回", "去认证", detailsWithDrewalInfo, dialogUtilsInterface);
    }

    //文字描述

    public void AuthenticationHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Fixed message saying that orders cannot be placed before real-name verification. The
        // positive button carries the go-verify choice.
        BaseDialog(context, "温馨提示:", "返回", "去认证", "您还没实名认证,不能下单。", dialogUtilsInterface);
    }

    public void VipHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Asks whether to apply for VIP, since only VIP members may view team details. Applying is
        // the positive button.
        BaseDialog(context, "温馨提示:", "再想想", "申请VIP", "只有VIP会员,才允许查看团队详细;\n立即申请成为VIP?", dialogUtilsInterface);
    }

    public void getVipHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Same two-button shape as VipHint, with a shorter fixed message.
        BaseDialog(context, "温馨提示:", "再想想", "立即申请", "您还没成为VIP，是否申请VIP?", dialogUtilsInterface);
    }

    public void BusinessIntentionHint(Context context, String str, final DialogUtilsInterface dialogUtilsInterface) {
        // Like getVipHint, but the message is supplied by the caller.
        BaseDialog(context, "温馨提示:", "再想想", "立即申请", str, dialogUtilsInterface);
    }

    public void AgentHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Agent version of the VIP prompt: team details are limited to agents, and applying is the
        // positive button.
        BaseDialog(context, "温馨提示:", "再想想", "申请代理商", "只有代理商,才允许查看团队详细;\n立即申请成为代理商?", dialogUtilsInterface);
    }

    public void SpeciaLineHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Asks whether to start dedicated-line company verification.
        BaseDialog(context, "温馨提示:", "再想想", "去认证", "是否进行专线企业认证?", dialogUtilsInterface);
    }

    public void MoneyHint(String str, Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // The empty negative label leaves a single acknowledge button, so only onPositiveButton
        // can ever fire. The message comes first in the parameter list here, unlike the other
        // wrappers.
        BaseDialog(context, "温馨提示:", "", "我知道了", str, dialogUtilsInterface);
    }

    public void NameHint(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        // Tells the user that the real name can only be changed through real-name verification.
        BaseDialog(context, "温馨提示:", "不修改", "立即修改", "请通过实名认证修改真实姓名", dialogUtilsInterface);
    }


    //司机派车
    public void setCar(Context context, String carPlateNumber, final DialogUtilsInterface dialogUtilsInterface) {
        // The plate number is appended straight into the confirmation text, under a
        // driver-assignment title instead of the usual prompt title.
        BaseDialog(context, "指派司机:", "取消", "确认", "您确认要指派给 " + carPlateNumber, dialogUtilsInterface);
    }

    //自定义
    public void CustomHint(Context context, String cancel, String confirm, String hint, final DialogUtilsInterface dialogUtilsInterface) {
        // The caller controls both labels; passing "" as cancel leaves a single confirm button.
        BaseDialog(context, "温馨提示:", cancel, confirm, hint, dialogUtilsInterface);
    }

    //余额提现描述
    public void MoneyBalanceWithdrawalHint(Context context, String detailsWithDrewalInfo, final DialogUtilsInterface dialogUtilsInterface) {
        // Single "got it" button, like MoneyHint, showing the withdrawal details text.
        BaseDialog(context, "温馨提示:", "", "我知道了", detailsWithDrewalInfo, dialogUtilsInterface);
    }

    //退出提示
    public void ExitApp(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        String remark;
        // A stored flag picks the exit message. When order grabbing is on, the text also warns
        // that leaving stops grabbing; otherwise it only asks to confirm exit.
        boolean isStartOrder = SaveData.getInstance().getBoolean("isStartOrder");       //是否开启接单
        if (isStartOrder) {
            remark = "您确定要退出应用并退出抢单?";
        } else {
            remark = "您确定要退出应用吗?";
        }
        // Uses its own exit title. "Keep using" is the negative button and "confirm exit" the
        // positive one.
        BaseDialog(context, "退出提示:", "继续使用", "确定退出", remark, dialogUtilsInterface);
    }

    //用户手机是否打开定位服务功能
    public void openLocationService(Context context, final DialogUtilsInterface dialogUtilsInterface) {
        String remark;
        // Warns that location services are off and that sending and receiving orders will be
        // affected. "Enable now" is reported as the positive button.
        remark = "您手机未开启定位服务功能，将影响示例配送发货、接单的使用！";
        BaseDialog(context, "温馨提示:", "取消", "立即开启", remark, dialogUtilsInterface);
    }


    //打开分享
    public void openShare(FragmentActivity activity, String title, String deStr, String shareUrl, IWXAPI wxapi) {
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.base_share, null);
        // A plain Dialog rather than an AlertDialog, so the inflated share layout fills it with no
        // title bar. requestWindowFeature has to come before setContentView, because the framework
        // rejects feature requests once content has been added.
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // Copies the window's current attributes so only gravity, width and height change. The
        // result is a sheet pinned to the bottom that spans the full width.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A white decor background plus the zero padding makes the sheet fill the bottom edge with
        // no default dialog inset.
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        // The attributes are written back after show(), so the full-width bottom placement is the
        // one in effect once the window is on screen.
        mDialog.show();
        window.setAttributes(params);
        // Back press and outside taps are ignored; only the exit view closes this sheet.
        mDialog.setCancelable(false);
        //微信分享
        view.findViewById(R.id.shareWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is decoded from the bundled drawable on each tap. The boolean
                // passed to shareToWxWeb is the only difference between this handler and the next.
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                ShareUtil.shareToWxWeb(wxapi, true, deStr, title, shareUrl, thumb);
            }
        });
        //朋友圈分享
        view.findViewById(R.id.sharePYQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                // Same call as the handler above, with the boolean false in place of true.
                ShareUtil.shareToWxWeb(wxapi, false, deStr, title, shareUrl, thumb);
            }
        });
        //QQ分享
        view.findViewById(R.id.shareQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                // The QQ path takes a file path instead of a Bitmap. The bundled image is
                // therefore written out through Utils.saveImage, and the returned path is what
                // gets shared.
                String iconPath = Utils.saveImage(bitmap);
                // Results of this share and the one below go to the shared qqShareListeners, which
                // only shows a toast.
                ShareUtil.shareToQQWeb(title, deStr, shareUrl, iconPath, activity, qqShareListeners);
            }
        });
        //QQ空间分享
        view.findViewById(R.id.shareQQZ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = "http://m.shipping.example/download/share.png";
                // Unlike the QQ friend share, this passes a fixed remote image URL instead of a
                // local file.
                ShareUtil.shareToZQQWeb(title, deStr, shareUrl, imageUrl, activity, qqShareListeners);
            }
        });

        //退出
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not undo a share already started; it only removes the sheet.
                mDialog.dismiss();
            }
        });

    }

    //打开分享
    public void openShare(FragmentActivity activity, String title, String DeTitle, String deStr, String shareUrl, IWXAPI wxapi) {
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.base_share, null);
        // Builds the same bottom share sheet as the five-argument overload, with identical window
        // setup and handlers.
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
        //微信分享
        view.findViewById(R.id.shareWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                // Same friend and timeline pair as the other overload: each handler decodes the
                // bundled thumbnail and differs only in the boolean passed.
                ShareUtil.shareToWxWeb(wxapi, true, deStr, title, shareUrl, thumb);
            }
        });
        //朋友圈分享
        view.findViewById(R.id.sharePYQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                ShareUtil.shareToWxWeb(wxapi, false, deStr, title, shareUrl, thumb);
            }
        });
        //QQ分享
        view.findViewById(R.id.shareQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                String iconPath = Utils.saveImage(bitmap);
                // Saves the bundled image to a file and shares its path, exactly as in the other
                // overload.
                ShareUtil.shareToQQWeb(title, deStr, shareUrl, iconPath, activity, qqShareListeners);
            }
        });
        //QQ空间分享
        view.findViewById(R.id.shareQQZ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageUrl = "http://m.shipping.example/download/share.png";
                ShareUtil.shareToZQQWeb(title, deStr, shareUrl, imageUrl, activity, qqShareListeners);
            }
        });
        //退出
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    //打开分享带缓存的图片
    public void openShareHttpImg(FragmentActivity activity, String title, String deStr, String shareUrl, IWXAPI wxapi) {
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.base_share, null);
        // Same bottom sheet as openShare. The handlers here prefer a locally cached copy of the
        // stored product image and fall back to the bundled thumbnail.
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
        //微信分享
        view.findViewById(R.id.shareWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewFactory.getPath maps the stored product image URL to a local path.
                // decodeFile returns null when that file is missing or cannot be decoded, and that
                // case falls back to the bundled drawable.
                String imagePath = ViewFactory.getInstance().getPath(SaveData.getInstance().getString("ProductImageUrl", ""));
                Bitmap thumb = BitmapFactory.decodeFile(imagePath);
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                }
                ShareUtil.shareToWxWeb(wxapi, true, deStr, title, shareUrl, thumb);
            }
        });
        //朋友圈分享
        view.findViewById(R.id.sharePYQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imagePath = ViewFactory.getInstance().getPath(SaveData.getInstance().getString("ProductImageUrl", ""));
                // Same lookup and null fallback as the friend share; the only difference is the
                // boolean false passed to shareToWxWeb.
                Bitmap thumb = BitmapFactory.decodeFile(imagePath);
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                }
                ShareUtil.shareToWxWeb(wxapi, false, deStr, title, shareUrl, thumb);
            }
        });

        //QQ好友分享
        view.findViewById(R.id.shareQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String iconPath = ViewFactory.getInstance().getPath(SaveData.getInstance().getString("ProductImageUrl", ""));
                // Here the fallback is decided by an empty path, not by a failed decode. A
                // non-empty cached path is passed on as it is, and only an empty one causes the
                // bundled image to be saved and used.
                if (iconPath.isEmpty()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_d);
                    iconPath = Utils.saveImage(bitmap);
                }
                ShareUtil.shareToQQWeb(title, deStr, shareUrl, iconPath, activity, qqShareListeners);
            }
        });
        //QQ空间分享
        view.findViewById(R.id.shareQQZ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qzone takes the stored remote URL directly, with no local lookup, and uses the
                // fixed image URL only when nothing is stored.
                String imageUrl = SaveData.getInstance().getString("ProductImageUrl", "");
                if (imageUrl.isEmpty()) {
                    imageUrl = "http://m.shipping.example/download/share.png";
                }
                ShareUtil.shareToZQQWeb(title, deStr, shareUrl, imageUrl, activity, qqShareListeners);
            }
        });
        //退出
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }


    //选在车辆类型
    public void selectCarType(boolean isShowSec, FragmentActivity activity, List<SupplierSpecialCarInfo> list, SelectCarListener selectCarListener) {
        // Shows a bottom sheet with a four-column grid of car lengths from list. When isShowSec is
        // true, a second grid shows the selected length's spec items. Selection flags live on the
        // caller's list objects, so choices made here remain in list after the dialog closes.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.app_home_supplier_car_goods_car, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        TextView tvCatType = view.findViewById(R.id.tvCatType);
        RecyclerView mCarRecyclerView = view.findViewById(R.id.mCarRecyclerView);
        RecyclerView crdCarRecyclerView = view.findViewById(R.id.mCarModelsRecyclerView);
        // With isShowSec false, both the spec grid and its heading are hidden, although
        // initCarModelsType still fills the hidden grid.
        crdCarRecyclerView.setVisibility(isShowSec ? View.VISIBLE : View.GONE);
        tvCatType.setVisibility(isShowSec ? View.VISIBLE : View.GONE);
        SelectCarCHPAdapter mCarCHPAdapter = new SelectCarCHPAdapter(list);
        mCarRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        mCarRecyclerView.setAdapter(mCarCHPAdapter);

        // Pre-fills the spec grid from any entry already marked selected. If several are marked,
        // the last one wins, because each call replaces the grid's adapter.
        for (SupplierSpecialCarInfo carInfos : list) {
            if (carInfos.isSelect()) {
                initCarModelsType(crdCarRecyclerView, activity, carInfos.getSpecialSpecItems());
            }
        }

        //退出
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //重置
        view.findViewById(R.id.resetCHPCarTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the flag on every car length and on all of its spec items, then
                // shows an empty spec grid. With an empty list the tap does nothing.
                if (list.size() > 0) {
                    for (SupplierSpecialCarInfo carInfos : list) {
                        carInfos.setSelect(false);
                        List<SupplierSpecialCarInfo.SpecialSpecItemsBean> items = carInfos.getSpecialSpecItems();
                        for (SupplierSpecialCarInfo.SpecialSpecItemsBean itemsBean : items) {
                            itemsBean.setSelect(false);
                        }
                    }
                    // Refreshes the length grid so the cleared flags show at once. The spec grid
                    // gets a new empty adapter instead of a refresh.
                    mCarCHPAdapter.notifyDataSetChanged();
                    List<SupplierSpecialCarInfo.SpecialSpecItemsBean> specialSpecItems = new ArrayList<>();
                    initCarModelsType(crdCarRecyclerView, activity, specialSpecItems);
                }
            }
        });
        //选择车辆
        view.findViewById(R.id.selectCarTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noneSelected stays true only if the loop finds no selected entry. In that case
                // the dialog stays open and shows a toast.
                boolean noneSelected = true;
                int unselectedCount = 0;
                // unselectedCount counts the unselected entries seen so far, so when exactly one entry is
                // selected it equals that entry's index. Example: five entries with the third
                // selected gives unselectedCount = 2 at the callback. With several selected, the listener
                // fires once per selected entry, each time with the count of unselected entries
                // before it.
                for (SupplierSpecialCarInfo carInfos : list) {
                    if (carInfos.isSelect()) {
                        noneSelected = false;
                        if (selectCarListener != null) {
                            selectCarListener.onSelectCarConfirm(carInfos, unselectedCount);
                        }
                    } else {
                        unselectedCount++;
                    }
                }
                // No callback fires without a selection. A successful confirm reports before it
                // dismisses.
                if (noneSelected) {
                    ToastUtils.showShortHintToast("未选择车长");
                } else {
                    mDialog.dismiss();
                }
            }
        });
        // Single choice for car lengths: every entry is cleared first and then only the tapped one
        // is marked, so at most one length is selected after any tap.
        mCarCHPAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object itemData) {
                for (SupplierSpecialCarInfo carInfos : list) {
                    carInfos.setSelect(false);       //先初始化再
                }
                // itemData is the adapter's item for the tapped position, cast back to the list's
                // element type.
                SupplierSpecialCarInfo carInfos = (SupplierSpecialCarInfo) itemData;
                carInfos.setSelect(true);
                adapter.notifyDataSetChanged();
                // Rebuilds the spec grid with a new adapter for the chosen length. Spec items keep
                // whatever select flags they had from earlier taps on that length.
                initCarModelsType(crdCarRecyclerView, activity, carInfos.getSpecialSpecItems());
            }
        });
        // The window attributes are applied after show(), as in the share sheet.
        mDialog.show();
        window.setAttributes(params);
        // Unlike the share sheet, this sheet can be dismissed with back or an outside tap, which
        // closes it without any callback.
        mDialog.setCancelable(true);
    }

    //选择货物名称
    public void selectGoodName(String title, FragmentActivity activity, List<SupplierSpecialCarInfo> list, SelectOrderMoneyType selectOrderMoneyType) {
        // Shows a bottom sheet whose heading is title, with a four-column grid of list entries. A
        // tap reports that entry and closes the sheet straight away, so the callback fires at most
        // once per opened dialog.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.home_supplier_good_name, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final TextView tvTitle = view.findViewById(R.id.tvTitle);
        RecyclerView mCarRecyclerView = view.findViewById(R.id.mCarRecyclerView);
        // The adapter is created with the mode string "TIME_WEIGHT"; how that changes the cells is
        // handled inside CarLongTypeSelAdapter.
        final CarLongTypeSelAdapter carLongTypeSelAdapter = new CarLongTypeSelAdapter(list, "TIME_WEIGHT");
        mCarRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        mCarRecyclerView.setAdapter(carLongTypeSelAdapter);
        tvTitle.setText(title);

        //退出
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //选择
        carLongTypeSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position, Object itemData) {
                // Any child click registered by the adapter counts as a selection here, because
                // the view id is not checked.
                SupplierSpecialCarInfo carInfos = (SupplierSpecialCarInfo) itemData;
                String CustomName = carInfos.getCustomName();
                String CustomCode = carInfos.getCustomCode();
                // Arguments are passed as (name, code). selectSpecLineList passes (line id, label)
                // through the same interface, so each caller has to read the arguments by their
                // position.
                selectOrderMoneyType.onSelectOrderMoneyType(CustomName, CustomCode);
                mDialog.dismiss();
            }
        });
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(true);

    }

    //专线列表
    public void selectSpecLineList(int type, FragmentActivity activity, List<LogisticsLineInfo> list, SelectOrderMoneyType selectOrderMoneyType) {

        // Reuses the goods-name layout, but with a vertical list of logistics lines built by
        // ShuttleCompanyLineAdapter, which is given type.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.home_supplier_good_name, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final TextView tvTitle = view.findViewById(R.id.title);
        RecyclerView mCarRecyclerView = view.findViewById(R.id.mCarRecyclerView);
        final ShuttleCompanyLineAdapter lineAdapter = new ShuttleCompanyLineAdapter(type, list);
        // A linear layout manager gives one line per row, unlike the four-column grids used for
        // car data.
        mCarRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mCarRecyclerView.setAdapter(lineAdapter);
        tvTitle.setText("请选择线路");
        //退出
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //选择
        lineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position, Object item) {
                // Only taps on the row view llItem select a line; any other child view routed to
                // this listener falls through to default and does nothing.
                switch (view.getId()) {
                    case R.id.llItem:
                        LogisticsLineInfo logisticsLineInfo = (LogisticsLineInfo) item;
                        //专线id , 线路名称
                        String CustomName = logisticsLineInfo.getOriginatingPlace() + " → " + logisticsLineInfo.getDestination();
                        // The line id comes first and the display label second, then the dialog
                        // closes.
                        selectOrderMoneyType.onSelectOrderMoneyType(logisticsLineInfo.getSpecLineId(), CustomName);
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(true);

    }

    //输入期望运价
    public void intoHopeFreight(FragmentActivity activity, double minFreightCost, double maxFreightCost, SelectPayMoneyTypeListener selectPayMoneyTypeListener) {

        // A centered dialog for a hoped-for freight price. Both the close icon and the confirm
        // button report through the same listener, with the first three arguments empty. Closing
        // with back or an outside tap reports nothing.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.hope_freight_dialog, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final EditText etHopeFreight = view.findViewById(R.id.etHopeFreight);
        final TextView bidOkTextView = view.findViewById(R.id.bidOkTextView);
        ImageView ivClose = view.findViewById(R.id.ivClose);


        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports an empty amount, so the caller cannot tell a close apart from an
                // unusable entry.
                selectPayMoneyTypeListener.onSelectPayMoneyType("", "", "", "");
                mDialog.dismiss();
            }
        });

        bidOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyValue = etHopeFreight.getText().toString().trim();
                // Accepts any non-empty text that does not start with a decimal point. For
                // example, "12.5" is passed on as typed, while "" or ".5" reports an empty amount
                // just as closing does. The isEmpty check runs first, so substring never sees an
                // empty string.
                if (!moneyValue.isEmpty() && !".".equals(moneyValue.substring(0, 1))) {
                    selectPayMoneyTypeListener.onSelectPayMoneyType("", "", "", moneyValue);
                    mDialog.dismiss();
                } else {
                    selectPayMoneyTypeListener.onSelectPayMoneyType("", "", "", "");
                    mDialog.dismiss();
                }
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(true);
    }


    //车辆类型
    private void initCarModelsType(RecyclerView recyclerView, FragmentActivity activity, final List<SupplierSpecialCarInfo.SpecialSpecItemsBean> specialSpecItems) {
        // Each call installs a new adapter and listener on the same RecyclerView, replacing the
        // earlier ones. Spec items toggle independently, so several can be selected at once,
        // unlike the single-choice car lengths.
        SelectCarCHPTypeAdapter carCHPTypeAdapter = new SelectCarCHPTypeAdapter(specialSpecItems);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(carCHPTypeAdapter);
        carCHPTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                SupplierSpecialCarInfo.SpecialSpecItemsBean specialSpecItemsBean = (SupplierSpecialCarInfo.SpecialSpecItemsBean) item;
                // Flips the tapped item's flag in place; tapping it again clears it.
                specialSpecItemsBean.setSelect(!specialSpecItemsBean.isSelect());
                // Redraws the whole grid after the toggle instead of only the tapped cell.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //运单修改弹窗
    public void waybillModify(FragmentActivity activity, String mainLineAmountDefault, String raisePayAmountDefault, String deliveryAmountDefault, SelectPayMoneyTypeListener selectPayMoneyTypeListener) {
        // A centered dialog with three amount fields.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.line_order_modify_dialog, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final EditText etRaisePayAmount = view.findViewById(R.id.etRaisePayAmount);
        final EditText etDeliveryAmount = view.findViewById(R.id.etDeliveryAmount);
        final EditText etMainLineAmount = view.findViewById(R.id.etMainLineAmount);
        // The three fields are filled from the caller's defaults in the order pickup, delivery,
        // main freight.
        etRaisePayAmount.setText(raisePayAmountDefault);                                        //提货费用
        etDeliveryAmount.setText(deliveryAmountDefault);                                        //送货费用
        etMainLineAmount.setText(mainLineAmountDefault);                                        //主运费费用

        final TextView bidOkTextView = view.findViewById(R.id.bidOkTextView);
        ImageView ivClose = view.findViewById(R.id.ivClose);


        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards any edits; nothing is reported back.
                mDialog.dismiss();
            }
        });

        bidOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(true);
    }

    //发车
    public void departure(FragmentActivity activity, String carRealName, String carPhone, String carPlateNumber, SelectOrderMoneyType selectOrderMoneyType) {
        // A centered dialog showing the driver's name, phone and plate, with a departure time
        // picked through TimeSelectUtils. Confirming requires a picked time and sends it as the
        // first callback argument.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.stowge_departure_dialog, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final TextView tvCarRealName = view.findViewById(R.id.tvCarRealName);
        final TextView tvCarPhone = view.findViewById(R.id.tvCarPhone);
        final TextView tvCarPlateNumber = view.findViewById(R.id.tvCarPlateNumber);
        final TextView tvDepartureTime = view.findViewById(R.id.tvDepartureTime);
        final TextView bidOkTextView = view.findViewById(R.id.bidOkTextView);
        ImageView ivClose = view.findViewById(R.id.ivClose);


        // These three views are display-only text filled once from the arguments.
        tvCarRealName.setText(carRealName);                 //姓名
        tvCarPhone.setText(carPhone);                       //手机号
        tvCarPlateNumber.setText(carPlateNumber);           //车牌号

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        bidOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time view starts empty, so this check blocks confirming until the picker has
                // written a value into it.
                String sendingTime = tvDepartureTime.getText().toString().trim();
                if (sendingTime.isEmpty()) {
                    ToastUtils.showLongHintToast("请选择发车时间");
                } else {
                    // The second argument is always empty; only the picked time is reported.
                    selectOrderMoneyType.onSelectOrderMoneyType(sendingTime, "");
                    mDialog.dismiss();
                }
            }
        });

        //选择日期
        tvDepartureTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first picked column is written into the view; the second and third
                // columns are ignored.
                TimeSelectUtils.getInstance().selectTimeNumber(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String time, String secondColumn, String thirdColumn) {
                        tvDepartureTime.setText(time);
                    }
                }, activity);
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(true);
    }


    //付款方式
    public void selectPayMoneyType(String CarriagePaymentCode, FragmentActivity activity, final SelectPayMoneyTypeListener selectPayMoneyTypeListener) {
        // A bottom sheet with five payment-mode radio buttons. The checked button's code and label
        // are tracked in one-element arrays and reported on confirm.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.select_pay_money_type, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        //退出
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The radio buttons must sit in this RadioGroup for its change listener to track them and
        // keep only one checked.
        RadioGroup radioGroup = view.findViewById(R.id.rgPaymentMethod);
        final RadioButton rbSpotPayment = view.findViewById(R.id.rbSpotPayment);                        //现付
        final RadioButton rbFreightCollect = view.findViewById(R.id.rbFreightCollect);                  //到付
        final RadioButton rbReceiptPay = view.findViewById(R.id.rbReceiptPay);                          //回单付
        final RadioButton rbMultiPayment = view.findViewById(R.id.rbMultiPayment);                      //多笔付
        final RadioButton rbMonthlyBalance = view.findViewById(R.id.rbMonthlyBalance);                  //月结

        // One-element arrays let the anonymous listeners share mutable values, because captured
        // locals must be effectively final. Both start out null.
        final String[] carriagePaymentCode = new String[1];                                             //付款编码
        final String[] carriagePaymentName = new String[1];                                             //付款名称
        //选择
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores a fixed code and a display label; for example, the
                // multi-payment button gives code "MULTIPAYMENT" with a label naming spot plus
                // collect. Unknown ids leave the previous values.
                switch (checkedId) {
                    case R.id.rbFreightCollect:
                        carriagePaymentCode[0] = "FREIGHTCOLLECT";        //到付
                        carriagePaymentName[0] = "到付";
                        break;
                    case R.id.rbMonthlyBalance:
                        carriagePaymentCode[0] = "MONTHLYBALANCE";        //月结
                        carriagePaymentName[0] = "月结";
                        break;
                    case R.id.rbMultiPayment:
                        carriagePaymentCode[0] = "MULTIPAYMENT";          //多笔付（现付+到付）
                        carriagePaymentName[0] = "多笔付(现付 + 到付)";
                        break;
                    case R.id.rbReceiptPay:
                        carriagePaymentCode[0] = "RECEIPT";               //回单付
                        carriagePaymentName[0] = "回单付";
                        break;
                    case R.id.rbSpotPayment:
                        carriagePaymentCode[0] = "SPOTPAYMENT";           //现付
                        carriagePaymentName[0] = "现付";
                        break;
                }
            }
        });

        //确定
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes in the first argument and the label in the fourth, with the middle
                // two empty. If no button was ever checked, both code and label are null.
                selectPayMoneyTypeListener.onSelectPayMoneyType(carriagePaymentCode[0], "", "", carriagePaymentName[0]);
                mDialog.dismiss();
            }
        });
        //默认值
        if ("SPOTPAYMENT".equals(CarriagePaymentCode)) {
            rbSpotPayment.setChecked(true);
        } else if ("FREIGHTCOLLECT".equals(CarriagePaymentCode)) {
            rbFreightCollect.setChecked(true);
        } else if ("RECEIPT".equals(CarriagePaymentCode)) {
            rbReceiptPay.setChecked(true);
        } else if ("MULTIPAYMENT".equals(CarriagePaymentCode)) {
            rbMultiPayment.setChecked(true);
        } else if ("MONTHLYBALANCE".equals(CarriagePaymentCode)) {
            rbMonthlyBalance.setChecked(true);
        }

        mDialog.show();
        window.setAttributes(params);
        // Not cancelable, so only the back view or the confirm button closes it.
        mDialog.setCancelable(false);
    }


    //是否投保
    public void selectInsurance(FragmentActivity activity, boolean isExistedIns, String existedInsMoneyValue, final SelectInsuranceListener selectInsuranceListener) {
        // A centered dialog for choosing whether to insure. With yes, the goods value field is
        // shown and must be at least 10000. With no, the field is hidden and the listener receives
        // false, "0" and a "not buying" label.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.select_pay_insurance_type, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        //返回
        view.findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


        final View moneyInfoLayout = view.findViewById(R.id.moneyInfoLayout);
        final View moneyLineView = view.findViewById(R.id.moneyLineView);
        final RadioButton ysePayRadio = view.findViewById(R.id.ysePay);
        final RadioButton noPayRadio = view.findViewById(R.id.noPay);
        RadioGroup radioGroup = view.findViewById(R.id.payRadioGroup);

        //选择
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.noPay) {
                    moneyInfoLayout.setVisibility(View.GONE);
                    moneyLineView.setVisibility(View.GONE);
                } else {
                    moneyInfoLayout.setVisibility(View.VISIBLE);
                    moneyLineView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set after the listener is attached, so the first visibility matches isExistedIns. For
        // example, false leaves ysePay unchecked and checks noPay, which hides the amount row.
        ysePayRadio.setChecked(isExistedIns);
        noPayRadio.setChecked(!isExistedIns);
        final EditText moneyEditText = view.findViewById(R.id.moneyEditText);
        // The filter is installed before the default text is set, so setText also passes the
        // prefilled value through it.
        moneyEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});
        moneyEditText.setText(existedInsMoneyValue);                            //默认值
        // Puts the cursor at the end of the prefilled value. existedInsMoneyValue must be
        // non-null, because its length is read.
        moneyEditText.setSelection(existedInsMoneyValue.length());

        //确定
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String insMoneyValue = moneyEditText.getText().toString().trim();
                // The amount is only checked when yes is chosen; with no, whatever is typed is
                // ignored.
                if (ysePayRadio.isChecked()) {
                    if (insMoneyValue.isEmpty()) {
                        ToastUtils.showShortHintToast("请输入货物价值金额(最低一万元)");
                    } else {
                        // Compares the value as a number. For example, "9999.99" gets the same
                        // minimum-value toast as empty input, while "10000" is accepted.
                        if (Double.valueOf(insMoneyValue) < 10000) {
                            ToastUtils.showShortHintToast("请输入货物价值金额(最低一万元)");
                        } else {
                            if (selectInsuranceListener != null) {
                                // Sends true, the raw text, and a summary label; for example,
                                // 20000 gives a "buying, goods value 20000 yuan" label.
                                selectInsuranceListener.onSelectInsurance(true, insMoneyValue, "购买,货物价值" + insMoneyValue + "元");
                            }
                            mDialog.dismiss();
                        }
                    }
                } else {
                    if (selectInsuranceListener != null) {
                        selectInsuranceListener.onSelectInsurance(false, "0", "不购买");
                    }
                    mDialog.dismiss();
                }
            }
        });

        //跳转H5说明页
        view.findViewById(R.id.skipH5TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 2 under SHOWH5TYPE just before starting H5Activity. The insurance dialog
                // stays open underneath, with its state kept.
                SaveData.getInstance().saveInt("SHOWH5TYPE", 2);
                activity.startActivity(new Intent(activity, H5Activity.class));
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }


    //输入报价金额
    public void selectBidMoney(FragmentActivity activity, final SelectBidMoneyListener selectBidMoneyListener) {
        // A centered, non-cancelable dialog for a bid amount. Confirm reports the amount only when
        // the text parses to more than zero.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.select_bid_money, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        //返回
        view.findViewById(R.id.backTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectBidMoneyListener != null) {
                    // The back result is reported before the dialog is dismissed.
                    selectBidMoneyListener.onSelectBidMoneyBack();
                    mDialog.dismiss();
                }
            }
        });
        //金额
        final EditText bidMoneyEditText = view.findViewById(R.id.bidMoneyEditText);
        // Input passes through MoneyValueFilter set to 2 digits.
        bidMoneyEditText.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});

        //确定
        view.findViewById(R.id.bidOkTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyValue = bidMoneyEditText.getText().toString().trim();
                // An empty entry keeps the dialog open and shows a toast asking for an amount.
                if (moneyValue.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入金额");
                } else {
                    // For example, "0" and "0.00" get the same toast as empty input, while "0.01"
                    // is passed on exactly as typed.
                    if (Double.valueOf(moneyValue) > 0) {
                        if (selectBidMoneyListener != null) {
                            selectBidMoneyListener.onSelectBidMoney(moneyValue);
                            mDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showShortHintToast("请输入金额");
                    }
                }
            }
        });
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }

    //选择付款方式
    public void selectOrderMoneyType(FragmentActivity activity, final SelectOrderMoneyType selectOrderMoneyType) {
        // Uses the VIP hint layout and reads two radio buttons from it, for prepaid and collect
        // payment. Choosing one stores its name and code in SaveData and reports only the name.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.select_vip_pay_hint, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        //返回
        view.findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOrderMoneyType != null) {
                    mDialog.dismiss();
                }
            }
        });

        // Only these two buttons are checked on confirm; any other state counts as no choice.
        final RadioButton carriagePrepaidRadioButton = view.findViewById(R.id.CarriagePrepaid);                //现付
        final RadioButton FreightCollectRadioButton = view.findViewById(R.id.FreightCollect);                //到付

        //确定
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOrderMoneyType != null) {
                    // Prepaid is tested first, so if both somehow show as checked, prepaid wins.
                    if (carriagePrepaidRadioButton.isChecked()) {
                        // Saves under the AddOrderPaymentMode name and code keys with
                        // savePerpetualString. The callback gets an empty first argument and the
                        // display name second.
                        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
                        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
                        selectOrderMoneyType.onSelectOrderMoneyType("", "现付");
                        mDialog.dismiss();
                    } else if (FreightCollectRadioButton.isChecked()) {
                        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "到付");
                        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "FreightCollect");
                        selectOrderMoneyType.onSelectOrderMoneyType("", "到付");
                        mDialog.dismiss();
                    } else {
                        // With neither button checked, the dialog stays open and shows a toast.
                        ToastUtils.showShortHintToast("请选择付款方式");
                    }
                }
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }

    //VIP开通提示
    public void vipPayHint(FragmentActivity activity) {
        // A centered, non-cancelable dialog that shows a promotional image loaded from a remote
        // URL by ViewFactory.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.select_vip_pay_hint, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        ImageView vipPayHintImageView = view.findViewById(R.id.vipPayHintImageView);

        //加载图片
        String imageUrl = "http://images.shipping.example/vip_pay_hint_998.png";
        // ViewFactory.getHttpImageView loads the image into the view; the dialog is shown whether
        // or not it has arrived yet.
        ViewFactory.getInstance().getHttpImageView(vipPayHintImageView, imageUrl);

        //退出
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        //跳转VIP页面
        view.findViewById(R.id.vipPayHintImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens VipH5Activity and closes the hint. The close view only
                // closes it.
                activity.startActivity(new Intent(activity, VipH5Activity.class));
                mDialog.dismiss();
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }


    //确认下单
    public void openCreditOrderAffirm(FragmentActivity activity, String infoTypeValue, String chargeWay, CreditOrderPlace creditOrderPlace) {
        // Shows the credit order confirmation layout in a centered, white, non-cancelable dialog.
        // The window setup and show happen before the handlers are attached.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.credit_order_affirm, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);

        //立即下定下单
        view.findViewById(R.id.creditOrderPlace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //退出
        view.findViewById(R.id.creditOrderClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view is the only way out, since back and outside taps are disabled.
                mDialog.dismiss();
            }
        });
    }


    //修改订单信息
    public void supplierChangeOrderInfo(String Freight, double Earnest, double OrderWeight, double OrderVolume, String LoadUnLoadTime, String UnLoadTime, FragmentActivity activity, final SupplierChangeOrderListener changeOrderListener) {
        // A centered dialog prefilled with freight, deposit, weight, volume and the two times.
        // Confirm sends the four edited numbers to shipUpdateOrder and closes only on success,
        // reporting true to the listener.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.supplier_change_order_info_layout, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final EditText etFreight = view.findViewById(R.id.etFreight);                       //运费
        final EditText etEarnest = view.findViewById(R.id.etEarnest);                       //定金
        final EditText etOrderWeight = view.findViewById(R.id.etOrderWeight);               //重量
        final EditText etOrderVolume = view.findViewById(R.id.etOrderVolume);               //体积
        final TextView tvCreateTime = view.findViewById(R.id.tvCreateTime);                 //装货时间
        final TextView tvUnLoadTime = view.findViewById(R.id.tvUnLoadTime);                 //卸货时间

        //赋值
        etFreight.setText(Freight);
        // The doubles become text through string concatenation, so 3 shows as "3.0" and large
        // values switch to exponent form; for example, 12000000 shows as "1.2E7".
        etEarnest.setText(Earnest + "");
        etOrderWeight.setText(OrderWeight + "");
        etOrderVolume.setText(OrderVolume + "");
        // The time texts are shown as given; they change only when a picker writes into them.
        tvCreateTime.setText(LoadUnLoadTime);
        tvUnLoadTime.setText(UnLoadTime);

        //装货
        tvCreateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "LoadTime";
                // Each time view asks the server for options under its own type key, then opens a
                // picker that writes back into that same view.
                timeData(activity, type, tvCreateTime);
            }
        });
        //卸货
        tvUnLoadTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "UnLoadTime";
                timeData(activity, type, tvUnLoadTime);
            }
        });


        //确定
        view.findViewById(R.id.bidOkTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four values are sent as trimmed text with no checks on the client side.
                String Freight = etFreight.getText().toString().trim();                     //运费
                String Earnest = etEarnest.getText().toString().trim();                     //定金
                String OrderWeight = etOrderWeight.getText().toString().trim();             //重量
                String OrderVolume = etOrderVolume.getText().toString().trim();             //体积

                HttpQCGPApi.get().shipUpdateOrder(Freight, Earnest, OrderWeight, OrderVolume, activity, new ResultListener() {
                    @Override
                    public void onSucceed(int successCode, JSONObject object) {
                        // Only success closes the dialog; the listener never receives false from
                        // this method.
                        changeOrderListener.onChangeOrderInfo(true);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMessage) {
                        // A failure message is shown as a toast and the dialog stays open, so the
                        // user can change the values and confirm again.
                        ToastUtils.showLongHintToast(failedMessage);
                    }

                    @Override
                    public void onErr(int errCode, String errMessage) {

                    }
                });
            }
        });

        //退出
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }

    //时间
    private void timeData(FragmentActivity activity, String type, final TextView textView) {
        // Fetches the options for type and, on success, passes the ReturnValue array to
        // selectServeTime. Failures and errors leave the text view unchanged and show nothing.
        HttpQCGPApi.get().getBaseInfoTime(type, new ResultListener() {
            @Override
            public void onSucceed(int successCode, JSONObject object) {
                // optJSONArray returns null rather than throwing when the key is missing.
                JSONArray ReturnValue = object.optJSONArray("ReturnValue");
                //数据类型
                selectServeTime(textView, activity, type, ReturnValue);
            }

            @Override
            public void onErr(int errCode, String errMessage) {

            }

            @Override
            public void onFailed(int failedCode, String failedMessage) {

            }
        });
    }

    //时间选择
    private void selectServeTime(final TextView textView, final FragmentActivity activity, final String type, JSONArray ReturnValue) {
        // "LoadTime" gets the loading title and save key; any other type, including "UnLoadTime",
        // gets the unloading ones.
        String TitleText;
        if ("LoadTime".equals(type)) {
            TitleText = "装货时间选择";
        } else {
            TitleText = "卸货时间选择";
        }
        // Both lists are filled after build() but before setPicker, and read later by the select
        // listener. They must stay in step: options2Items.get(i) holds the time slots for
        // options1Items.get(i).
        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        // Uses the pickerview OptionsPickerBuilder with two linked columns: a key in column one
        // and its time slots in column two.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String date = options1Items.get(options1);        //日期
                // options2 indexes the slots of the chosen key, so the outer get(options1) must
                // come first.
                String timeSlot = options2Items.get(options1).get(options2);//时间段
                // For example, key "X" and slot "Y" display as "XY" and are saved as "X|Y". The
                // pipe keeps the two parts separable for whoever reads the saved value.
                String savedValue = date + "|" + timeSlot;             //保存的值
                // Both branches show the same text; only the SaveData key differs between load and
                // unload time.
                if ("LoadTime".equals(type)) {
                    textView.setText(date + timeSlot);                      //显示文字
                    SaveData.getInstance().savaString("AddOrderLoadTime", savedValue);
                } else {
                    textView.setText(date + timeSlot);                      //显示文字
                    SaveData.getInstance().savaString("AddOrderUnLoadTime", savedValue);
                }
            }
        }).setTitleText(TitleText).setContentTextSize(18)                     //设置滚轮文字大小
                .setDividerColor(Color.parseColor("#ee6a12"))           //设置分割线的颜色
                .setSelectOptions(0, 0)                       //设置默认选中项
                .setBgColor(Color.WHITE)                                  //滚轮背景颜色
                .setTitleBgColor(Color.parseColor("#fef7f3"))       // 标题背景颜色
                .setTitleColor(Color.BLACK)                                 //标题文字颜色
                .setCancelColor(Color.RED)                                  //取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ee6a12"))         //确定按钮文字颜色
                .setTextColorCenter(Color.BLACK)                            //滚轮文字颜色
                .isDialog(true)                                             //是否显示为对话框样式
                .isRestoreItem(true)
                .isCenterLabel(true)
                .setOutSideColor(0x00000000)                        //设置外部遮罩颜色
                .setLineSpacingMultiplier(3.0f)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // The change listener is empty; a pick is acted on only in onOptionsSelect.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        //一级为键, 二级为该键下的取值
        for (int i = 0; i < ReturnValue.length(); i++) {
            JSONObject entry = ReturnValue.optJSONObject(i);
            options1Items.add(entry.optString("AppBasicKey"));
            ArrayList<String> timeSlots = new ArrayList<>();
            JSONArray AppBasicValue = entry.optJSONArray("AppBasicValue");
            for (int j = 0; j < AppBasicValue.length(); j++) {
                timeSlots.add(AppBasicValue.optString(j));
            }
            options2Items.add(timeSlots);
        }

        //二级联动效果
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * 货主支付运费弹窗
     *
     * @param activity
     * @param earnest
     * @param freightUnit
     * @param isInsurance
     * @param selectOrderMoneyType
     */
    public void payEarnestFreight(final FragmentActivity activity, double earnest, double freightUnit, final int isInsurance, final SelectOrderMoneyType selectOrderMoneyType) {

        // A centered, non-cancelable dialog for the shipper's freight. Confirm reports "0" as the
        // first argument and the entered freight as the second.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.earnest_freight_layout, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        final EditText etEarnest = view.findViewById(R.id.etEarnest);               //定金
        final EditText etFreight = view.findViewById(R.id.etFreight);               //运费
        final TextView tvSum = view.findViewById(R.id.tvSum);                       //定金 * 运费
        final TextView tvDjType = view.findViewById(R.id.tvDjType);                 //定金保险

        //金额
        if (freightUnit > 0) {
            try {
                etFreight.setText(freightUnit + "");
                etFreight.setSelection(etFreight.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // LengthFilter(8) is installed after the prefill, so it limits later typing but does not
        // shorten text already set. For example, a prefilled "12345678.5" stays at ten characters.
        etFreight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        //退出
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view dismisses only when a listener was supplied.
                if (selectOrderMoneyType != null) {
                    mDialog.dismiss();
                }
            }
        });

        //确定
        view.findViewById(R.id.bidOkTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEarnest.getText().toString().trim();
                String freight = etFreight.getText().toString().trim();
                // Rejects empty text, a lone ".", and any value below 1: "0.5" fails while "1" and
                // "1.0" pass. Short-circuit order keeps parseDouble from ever seeing "" or ".".
                if (freight.isEmpty() || ".".equals(freight) || Double.parseDouble(freight) < 1) {
                    ToastUtils.showShortHintToast("请输入正确的运费金额");
                } else {
                    if (selectOrderMoneyType != null) {
                        selectOrderMoneyType.onSelectOrderMoneyType("0", freight);
                        mDialog.dismiss();
                    }
                }
            }
        });

        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);
    }

    //文字描述
    private void textSumInfo(String change, TextView textView) {
        // Hides the label for empty text or text starting with ".". Otherwise it shows change as
        // both net and total freight; for example, "200" gives "¥200(净得运费) = ¥200(总运费)".
        if (TextUtils.isEmpty(change) || ".".equals(change.substring(0, 1))) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("¥" + change + "(净得运费) = ¥" + change + "(总运费)");
        }
    }

    //文字描述
    private void textInfo(int isInsurance, String change, EditText etFreight, TextView textView) {

        // The label is shown only when both the freight field and change are non-empty and neither
        // starts with ".".
        String etFreightValue = etFreight.getText().toString().trim();

        if (TextUtils.isEmpty(etFreightValue) || ".".equals(etFreightValue.substring(0, 1))) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(change) || ".".equals(change.substring(0, 1))) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                double value = Double.parseDouble(etFreightValue);
                double changeValue = Double.parseDouble(change);
                // With isInsurance equal to 1, the field is the total and change is the deposit:
                // field 500 and change 100 give a net of ¥400.0. Any other value swaps the roles
                // and subtracts the field from change: change 500 and field 100 also give ¥400.0.
                if (isInsurance == 1) {
                    textView.setText("¥" + (value - changeValue) + "(净得运费) = ¥" + etFreightValue + "(总运费) - ¥" + change + "(定金)");
                } else {
                    textView.setText("¥" + (changeValue - value) + "(净得运费) = ¥" + change + "(总运费) - ¥" + etFreightValue + "(定金)");
                }
            }
        }
    }


    //第三方导航
    public void thirdPartyNavigation(FragmentActivity activity, double EndLatitude, double EndLongitude, String Address) {
        // A bottom sheet offering three map apps for navigation. Each entry checks through MapUtil
        // that its app is installed, then starts navigation to the given end point and address and
        // closes. If the app is missing, it shows a toast and stays open.
        final View view;
        view = LayoutInflater.from(activity).inflate(R.layout.third_party_navigation_dialog, null);
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.getDecorView().setPadding(PX, PX, PX, PX);
        mDialog.show();
        window.setAttributes(params);
        mDialog.setCancelable(false);

        //高德
        view.findViewById(R.id.tvMapGaoDe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isGdMapInstalled()) {
                    // The start point is passed as 0, 0 with a null name; only the destination
                    // comes from the caller.
                    MapUtil.openGaoDeNavi(activity, 0, 0, null, EndLatitude, EndLongitude, Address);
                    mDialog.dismiss();
                } else {
                    ToastUtils.showLongHintToast("尚未安装高德地图");
                }
            }
        });
        //百度
        view.findViewById(R.id.tvMapBaiDu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isBaiduMapInstalled()) {
                    // Same pattern as the entry above, with this app's install check and open
                    // call.
                    MapUtil.openBaiDuNavi(activity, 0, 0, null, EndLatitude, EndLongitude, Address);
                    mDialog.dismiss();
                } else {
                    ToastUtils.showLongHintToast("尚未安装百度地图");
                }
            }
        });
        //腾讯
        view.findViewById(R.id.tvMapTenXun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isTencentMapInstalled()) {
                    // Same pattern again, for the third map app.
                    MapUtil.openTencentMap(activity, 0, 0, null, EndLatitude, EndLongitude, Address);
                    mDialog.dismiss();
                } else {
                    ToastUtils.showLongHintToast("尚未安装腾讯地图");
                }
            }
        });

        //退出
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    //QQ好友分享
    IUiListener qqShareListeners = new IUiListener() {
        // One listener handles the results of every QQ and Qzone share started from these dialogs,
        // and only shows a toast. As a field of the shared instance, it lives as long as the
        // instance does.
        @Override
        public void onCancel() {
            ToastUtils.showShortHintToast("取消分享");
        }

        @Override
        public void onComplete(Object o) {
            // The completion payload is not read; any completion shows the same success toast.
            ToastUtils.showShortHintToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            // The error details are not shown; every failure gets the same retry message.
            ToastUtils.showShortHintToast("分享失败,请您重试");
        }
    };


}
