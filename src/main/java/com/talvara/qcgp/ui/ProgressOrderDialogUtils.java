/*
 * Builds and shows a bottom-anchored dialog that describes one order offered to a driver, fills
 * its views from a GetOrder, and sends the grab or quote button into a flow chosen by the order
 * category. showProgressOrder creates mDialog, and each flow that leaves the order null-checks it
 * before dismissing it. Steps pass values to each other through SaveData keys. For example,
 * sumTotalMileage writes CHPKMDIS and the bid flows read it back as the mileage. Car-goods-match
 * orders go to an earnest payment or a bid-amount picker, return-trip orders open another screen,
 * and other orders either go straight to payment or pass a vehicle check first.
 */
package com.talvara.qcgp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarBidOrder;
import com.talvara.qcgp.entity.GetOrder;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectBidMoneyListener;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.map.AMapRobOrderActivity;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class ProgressOrderDialogUtils {
    /**
     * Formats distances with two fixed decimals for the mileage text; see format below.
     */
    protected DecimalFormat df = null;
    private Dialog mDialog;
    /**
     * Padding applied to the dialog's decor view; at 0 the dialog spans the full screen width.
     */
    private int PX = 0;

    {
        // PX is declared above this block with value 0, so the condition is always true here and
        // df is always created.
        if (PX == 0) {
            df = new DecimalFormat("#0.00");
        }
    }

    /**
     * 显示订单弹窗
     *
     * @param info
     * @param activity
     */
    public void showProgressOrder(GetOrder info, final FragmentActivity activity) {


        // Each call replaces mDialog, so dismiss calls in later callbacks act on the most recently
        // shown order dialog.
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取view
        View contentView = LayoutInflater.from(activity).inflate(R.layout.home_main_item_driver_get_order, null);

        mDialog.setContentView(contentView);
        // These params copy the window's current attributes and are changed to bottom gravity,
        // full width and content height, but they are only applied after show() at the end of the
        // method.
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        localLayoutParams.copyFrom(window.getAttributes());
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent decor with zero padding lets the inflated layout's own background show,
        // edge to edge.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(PX, PX, PX, PX);

        LinearLayout FreightAmountDescriptLayout = ((LinearLayout) contentView.findViewById(R.id.FreightAmountDescriptLayout));

        TextView CarHintTextView = ((TextView) contentView.findViewById(R.id.CarHintTextView));
        TextView TotalMileageTextView = ((TextView) contentView.findViewById(R.id.TotalMileageTextView));
        TextView ShipperInfoTextView = ((TextView) contentView.findViewById(R.id.ShipperInfoTextView));
        TextView FreightAmountDescriptTextView = ((TextView) contentView.findViewById(R.id.FreightAmountDescriptTextView));
        TextView insuranceView = ((TextView) contentView.findViewById(R.id.imgInsurance));

        TextView ReserveTimeHintTextView = ((TextView) contentView.findViewById(R.id.ReserveTimeHintTextView));
        TextView ReserveTimeTextView = ((TextView) contentView.findViewById(R.id.ReserveTimeTextView));
        TextView VehicleInfoTextView = ((TextView) contentView.findViewById(R.id.VehicleInfoTextView));
        TextView OrderCaptionDescriptTextView = ((TextView) contentView.findViewById(R.id.OrderCaptionDescriptTextView));
        TextView FreightAmountTextView = ((TextView) contentView.findViewById(R.id.FreightAmountTextView));
        TextView PaymentModeCaptionTextView = ((TextView) contentView.findViewById(R.id.PaymentModeCaptionTextView));

        LinearLayout OrderCaptionDescriptLayout = ((LinearLayout) contentView.findViewById(R.id.OrderCaptionDescriptLayout));

        ImageView HeadImageUrlImageView = ((ImageView) contentView.findViewById(R.id.HeadImageUrlImageView));
        TextView RealNameTextView = ((TextView) contentView.findViewById(R.id.RealNameTextView));
        TextView OrderNumberTextView = ((TextView) contentView.findViewById(R.id.OrderNumberTextView));
        ImageView CertificationImageView = ((ImageView) contentView.findViewById(R.id.CertificationImageView));
        TextView CertificationTextView = ((TextView) contentView.findViewById(R.id.CertificationTextView));
        TextView PersonCreditTextView = ((TextView) contentView.findViewById(R.id.PersonCreditTextView));

        TextView SpecialCarOrder = ((TextView) contentView.findViewById(R.id.SpecialCarOrderTextView));

        LinearLayout returnValue_layout = ((LinearLayout) contentView.findViewById(R.id.returnValueLayout));

        // The category picks both the badge drawable below and the branch taken in startGetOrder
        // when the button is pressed.
        final String getOrderCategory = info.getOrderCategory();

        //离开按钮 关闭请求推送
        contentView.findViewById(R.id.HomeDriverOrderExitTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both exit buttons cancel the order push before closing, so the driver is not
                // offered this order again.
                isDriverOrder(activity);
                mDialog.dismiss();
            }
        });
        //取消按钮
        contentView.findViewById(R.id.CancelExitTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDriverOrder(activity);
                mDialog.dismiss();
            }
        });
        //附近订单
        contentView.findViewById(R.id.AmapOrderTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the nearby-orders map without dismissing this dialog.
                SkipActivity.getInstance().startActivity(activity, AMapRobOrderActivity.class);
            }
        });

        //立即接单
        SpecialCarOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grab button does not dismiss here; each branch of startGetOrder decides when
                // the dialog closes.
                startGetOrder(activity, info, getOrderCategory);
            }
        });
        // Any exception thrown while binding ends the remaining steps. It is logged and the
        // dialog is not shown, so no view is left with its layout default.
        try {
            //路程信息
            sumTotalMileage(activity, info.getLatLonPoint(), TotalMileageTextView);
            // A category outside these four leaves the badge with the layout's default background.
            if ("SpecialCar".equals(getOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_special_car);
            } else if ("TurningBackCar".equals(getOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_back_car);
            } else if ("Carpooling".equals(getOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_carpooling_car);
            } else if ("CarGoodsMatch".equals(getOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_carpooling_chp);
            }
            //地址信息
            addAddress(activity, info.getRouteItems(), returnValue_layout);

            // Shows the mileage value taken from the order itself. The distance from the driver is
            // filled in separately and later, when the route search returns.
            ShipperInfoTextView.setText("总里程约" + info.getTotalMileage() + "公里");

            // The description row is hidden when the text is empty, so no blank row shows. The
            // same rule applies to the caption row below.
            FreightAmountDescriptLayout.setVisibility(info.getFreightAmountDescript().isEmpty() ? View.GONE : View.VISIBLE);
            FreightAmountDescriptTextView.setText(info.getFreightAmountDescript());
            ReserveTimeTextView.setText(info.getReserveTime());
            VehicleInfoTextView.setText(info.getVehicleInfo());
            FreightAmountTextView.setText(info.getFreightAmount());
            PaymentModeCaptionTextView.setText("(" + info.getPaymentModeCaption() + ")");
            OrderCaptionDescriptTextView.setText(info.getOrderCaptionDescript());

            OrderCaptionDescriptLayout.setVisibility(info.getOrderCaptionDescript().isEmpty() ? View.GONE : View.VISIBLE);
            //是否是预约用车
            if (info.isIsReserveTime()) {
                ReserveTimeHintTextView.setText("预约用车");
                ReserveTimeHintTextView.setBackgroundResource(R.drawable.shape_orange);
                ReserveTimeTextView.setTextColor(0xffee6a12);
            } else {
                ReserveTimeHintTextView.setText("现在用车");
                ReserveTimeHintTextView.setBackgroundResource(R.drawable.shape_order_green_4dp);
                ReserveTimeTextView.setTextColor(0xff1aac19);
            }
            //加载图片
            loadHttpImageView(HeadImageUrlImageView, info.getPersonItem().getHeadImageUrl());
            RealNameTextView.setText(info.getPersonItem().getRealName());
            OrderNumberTextView.setText(info.getOrderNumber());
            PersonCreditTextView.setText(info.getPersonItem().getPersonCreditInfo());
            //是否已认证
            if (info.getPersonItem().isIsCertification()) {
                CertificationImageView.setImageResource(R.drawable.icon_approve_yes);
                CertificationTextView.setText("已认证");
                CertificationTextView.setTextColor(0xff168128);
            } else {
                CertificationImageView.setImageResource(R.drawable.icon_approve_no);
                CertificationTextView.setText("未认证");
                CertificationTextView.setTextColor(0xffa8a8a8);
            }

            // Freight-collect payment is shown in red, and every other payment mode in green.
            if ("FreightCollect".equals(info.getPaymentMode())) {
                PaymentModeCaptionTextView.setTextColor(0xffca0000);
            } else {
                PaymentModeCaptionTextView.setTextColor(0xff11a70d);
            }

            // Only the first three characters of the order code are compared. For "CDS123", a
            // specified order shows "抢单" at size 38, and an unspecified one shows the two-line
            // quote label at size 28 because it needs more room. Any other prefix always shows
            // "抢单". A code shorter than three characters makes substring throw, and the catch then
            // skips showing the dialog.
            if ("CDS".equals(info.getOrderCode().substring(0, 3))) {
                if (info.isIsSpecify()) {
                    SpecialCarOrder.setText("抢单");
                    SpecialCarOrder.setTextSize(38);
                } else {
                    SpecialCarOrder.setText("我要\n报价");
                    SpecialCarOrder.setTextSize(28);
                }
            } else {
                SpecialCarOrder.setText("抢单");
                SpecialCarOrder.setTextSize(38);
            }
            insuranceView.setVisibility(info.isIsSafeTransport() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.e("ProgressOrderDialog", "binding order failed", e);
            return;
        }
        // The dialog is shown before the prepared layout params are applied to its window.
        mDialog.show();
        window.setAttributes(localLayoutParams);
        mDialog.setCancelable(true);
    }

    /**
     * 开始抢单
     *
     * @param activity
     * @param info
     * @param getOrderCategory
     */
    public void startGetOrder(final FragmentActivity activity, final GetOrder info, String getOrderCategory) {
        //是否是车货匹配
        if ("CarGoodsMatch".equals(getOrderCategory)) {
            // Every car-goods-match grab resets the pay amount key to "0", whether the order is
            // specified or not.
            SaveData.getInstance().savaString("CHPPayAmount", "0");
            // A specified order first pays an earnest prepayment and then bids with an empty
            // amount. An unspecified one goes to bidCHPOrder, where the driver picks an amount.
            if (info.isIsSpecify()) {
                HttpUtils.getInstance().httpCarOwnerOrderEarnestPrepayment(activity, new ResultListener() {
                    @Override
                    public void onSucceed(int code, JSONObject result) {
                        JSONObject jsonObject = result.optJSONObject("ReturnValue");
                        // The server reports business success in the ISsuccess flag inside
                        // ReturnValue, separately from the request succeeding.
                        boolean isSuccess = jsonObject.optBoolean("ISsuccess");
                        if (isSuccess) {
                            // CHPKMDIS holds the whole kilometres plus one that sumTotalMileage
                            // saved, or "1" if no route came back. A 3450 m route gives "4", so
                            // ApartMileage becomes 4.
                            int apartMileage = Integer.valueOf(SaveData.getInstance().getString("CHPKMDIS", "1"));
                            SaveData.getInstance().savaString("OrderCDOC", info.getOrderCode());
                            SaveData.getInstance().saveInt("ApartMileage", apartMileage);
                            // The order code, mileage and an empty bid amount are saved just
                            // before the CarBidOrder request is built and sent.
                            SaveData.getInstance().savaString("CarBidOrderBidAmount", "");

                            HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(new CarBidOrder()), new ResultListener() {
                                @Override
                                public void onSucceed(int code, JSONObject object) {
                                    // The bid's ReturnValue is kept as HomeDriverScoc, and the pay
                                    // flags mark this as a car-owner car-goods-match payment
                                    // before the pay page opens with "AMapNaviActivity" as its
                                    // target.
                                    SaveData.getInstance().savaString("HomeDriverScoc", object.optString("ReturnValue"));
                                    SaveData.getInstance().saveBoolean("PayTypeId", true);
                                    SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                                    SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                                    SkipActivity.getInstance().skipNewPay(activity, "AMapNaviActivity");
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String error) {
                                    // A failed bid only shows the error; the order dialog stays
                                    // open so the driver can retry.
                                    ToastUtils.showLongToast(error);
                                }

                                @Override
                                public void onErr(int code, String error) {

                                }
                            }, activity);
                        } else {
                            // When ISsuccess is false, the server's ErrExplain text is shown and
                            // no bid is sent.
                            String errExplain = jsonObject.optString("ErrExplain");
                            ToastUtils.showLongToast(errExplain);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        ToastUtils.showLongToast(error);
                    }

                    @Override
                    public void onErr(int code, String error) {

                    }
                });
            } else {
                bidCHPOrder(activity, info);
            }
        } else if ("TurningBackCar".equals(getOrderCategory)) {
            //返程约车
            SkipActivity.getInstance().startActivity(activity, NewHomeDriverMainInfoActivity.class);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } else {
            //先确认车辆
            if ("FreightCollect".equals(info.getPaymentMode())) {
                SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
                SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                SkipActivity.getInstance().skipNewPay(activity, "CarOwnerSpecialCarOrderGetOrder");
            } else {
                // All other orders pass a server-side vehicle check first. On success the order's
                // reserve flag decides the next step. On failure the error is shown and
                // isDriverOrder cancels the push and closes the dialog.
                HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(new ResultListener() {
                    @Override
                    public void onSucceed(int code, JSONObject result) {
                        getSpecialCarOrderForCarCheckSucceed(activity, info);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        ToastUtils.showLongToast(error);
                        //关闭请求推送
                        isDriverOrder(activity);
                    }

                    @Override
                    public void onErr(int code, String error) {

                    }
                }, activity);
            }
        }
    }

    /**
     * 车辆确认成功
     *
     * @param activity
     * @param info
     */
    public void getSpecialCarOrderForCarCheckSucceed(FragmentActivity activity, GetOrder info) {
        //是否是预约用车
        if (info.isIsReserveTime()) {
            // A reserved order asks the driver to choose first, and the order dialog stays open
            // until they do.
            showNormalDialog(activity, info);
        } else {
            //直接跳转地图界面
            SkipActivity.getInstance().startActivity(activity, AMapNaviActivity.class);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * 车货匹配报价
     *
     * @param activity
     * @param info
     */
    private void bidCHPOrder(final FragmentActivity activity, final GetOrder info) {
        // Opens the bid-amount picker. Backing out of it does nothing, so the order dialog stays
        // as it was.
        DialogUtils.getInstance().selectBidMoney(activity, new SelectBidMoneyListener() {
            @Override
            public void onSelectBidMoney(String Bid) {
                // This mirrors the specified-order path, except that the chosen amount is saved as
                // the bid and the pay page opens with no target. This path never dismisses the
                // order dialog.
                int apartMileage = Integer.valueOf(SaveData.getInstance().getString("CHPKMDIS", "1"));
                SaveData.getInstance().savaString("OrderCDOC", info.getOrderCode());
                SaveData.getInstance().saveInt("ApartMileage", apartMileage);
                SaveData.getInstance().savaString("CarBidOrderBidAmount", Bid);

                HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(new CarBidOrder()), new ResultListener() {
                    @Override
                    public void onSucceed(int code, JSONObject object) {
                        SaveData.getInstance().savaString("HomeDriverScoc", object.optString("ReturnValue"));
                        SaveData.getInstance().saveBoolean("PayTypeId", true);
                        SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                        SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                        SkipActivity.getInstance().skipNewPay(activity);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        ToastUtils.showLongToast(error);
                    }

                    @Override
                    public void onErr(int code, String error) {

                    }
                }, activity);
            }

            @Override
            public void onSelectBidMoneyBack() {

            }
        });
    }

    /**
     * 总路程
     *
     * @param activity
     * @param latLonPoint
     * @param TotalMileageTextView
     */
    public void sumTotalMileage(FragmentActivity activity, final LatLonPoint latLonPoint, final TextView TotalMileageTextView) {
        //计算总路程
        final RouteSearch routeSearch = new RouteSearch(activity);
        // Each order starts from the default mileage, so a bid made before this order's route
        // returns does not reuse the previous order's value.
        SaveData.getInstance().savaString("CHPKMDIS", "1");
        // With no saved location, no route is searched and the mileage view keeps its default.
        String savedLatitude = SaveData.getInstance().getString("aMapLatitude", "");
        String savedLongitude = SaveData.getInstance().getString("aMapLongitude", "");
        // With no saved location, no route is searched and the mileage view keeps its default.
        if (savedLatitude.isEmpty() || savedLongitude.isEmpty()) {
            return;
        }
        // Both saved coordinates must parse as doubles. Text that does not parse throws
        // NumberFormatException, which reaches showProgressOrder's catch.
        double aMapLatitude = Double.valueOf(savedLatitude);
        double aMapLongitude = Double.valueOf(savedLongitude);
        // The route starts at the driver's saved location and ends at the order's point.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(aMapLatitude, aMapLongitude), latLonPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

                // Any error code, null result or empty path list leaves both the text and CHPKMDIS
                // as they were.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            // Only the first returned path is measured.
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            double distance = drivePath.getDistance();
                            double apartMileage = distance / 1000;
                            // The saved value is the truncated kilometres plus one. For 3450 m,
                            // 3.45 km gives 4; for exactly 1000 m, 1.0 km gives 2.
                            SaveData.getInstance().savaString("CHPKMDIS", "" + ((int) apartMileage + 1));
                            // Above 1000 m the text is in kilometres, e.g. 3450 m shows
                            // "距您3.45公里". At 1000 m or less it is in metres, so 1000 m shows
                            // "距您1000.00米". Under 2 m it reads "就在眼前".
                            if (distance > 1000) {
                                TotalMileageTextView.setText("距您" + format(apartMileage) + "公里");
                            } else {
                                if (distance < 2) {
                                    TotalMileageTextView.setText("就在眼前");
                                } else {
                                    TotalMileageTextView.setText("距您" + format(distance) + "米");
                                }
                            }
                            drivePath.getTolls();
                        } else if (driveRouteResult != null) {
                            driveRouteResult.getPaths();
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    /**
     * 地址内容
     *
     * @param activity
     * @param returnValue
     * @param returnValue_layout
     */
    private void addAddress(FragmentActivity activity, List<GetOrder.RouteItemsBean> returnValue, LinearLayout returnValue_layout) {
        // Clearing first keeps rebinding from adding the stops twice.
        returnValue_layout.removeAllViews();
        int size = returnValue.size();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(activity, R.layout.order_info_address_wrap_content, null);
            TextView AddressNameTextView = (TextView) view.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView = (ImageView) view.findViewById(R.id.MarkView);

            AddressNameTextView.setText(returnValue.get(i).getShortAddress());
            AddressDetailTextView.setText(returnValue.get(i).getAddressDetail());

            // The first stop gets the start marker, the last the end marker, and the ones between
            // the middle marker. Three stops show start, middle, end. One stop shows only the
            // start marker, since i == 0 is checked first. An empty list adds nothing.
            if (i == 0) {
                MarkView.setImageResource(R.drawable.icon_select_city_start);
            } else if (i == size - 1) {
                MarkView.setImageResource(R.drawable.icon_select_city_end);
            } else {
                MarkView.setImageResource(R.drawable.icon_select_city_tu_center);
            }
            returnValue_layout.addView(view);
        }
    }

    /**
     * 保留两位小数
     *
     * @param value
     * @return
     */
    protected String format(double value) {
        // Always two decimals with at least one integer digit: 0.5 becomes "0.50" and 3.45 stays
        // "3.45".
        return df.format(value);
    }

    /**
     * 加载图片
     *
     * @param imageView
     */
    protected void loadHttpImageView(ImageView imageView, String imageUrl) {
        // An empty URL skips loading, so the view keeps the image from its layout.
        if (!imageUrl.isEmpty()) {
            ViewFactory.getInstance().getHttpImageView(imageView, imageUrl);
        }
    }

    /**
     * 普通弹窗
     *
     * @param activity
     * @param info
     */
    private void showNormalDialog(final FragmentActivity activity, final GetOrder info) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
        normalDialog.setTitle("温馨提示:");
        normalDialog.setMessage("此订单预约时间为:\n" + info.getReserveTime() + "\n您可以'查看订单'或'继续抢单'");
        // Not cancelable, so the driver has to press one of the two buttons.
        normalDialog.setCancelable(false);
        normalDialog.setNegativeButton("查看订单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //查看详情
                        SaveData.getInstance().saveBoolean("isStartOrder", false);
                        SkipActivity.getInstance().startActivity(activity, OrderInfoDriverNewActivity.class);

                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
        normalDialog.setPositiveButton("继续抢单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "继续抢单" saves isStartOrder as true and only closes the order dialog; it
                        // opens no screen from here.
                        SaveData.getInstance().saveBoolean("isStartOrder", true);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * 关闭请求接单推送
     */
    public void isDriverOrder(FragmentActivity activity) {
        // Asks the server to stop pushing this order. Every callback is empty, so the result is
        // ignored.
        HttpUtils.getInstance().httpCancelPush(new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject result) {

            }

            @Override
            public void onFailed(int code, String error) {

            }

            @Override
            public void onErr(int code, String error) {

            }
        }, activity);

        // The dialog closes right away, without waiting for the cancel request to finish.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
