/*
 * Shows a single special-car order from the car owner's side. initData posts a detail request for
 * the order code saved under "HomeDriverScoc". The 2622 response is parsed by
 * josnSpecialCarOrderForCar, which fills the header, money, time, person, route and bottom-action
 * views, reveals orderAllLayout, and then asks for the subsidy amount. Server-supplied operate
 * keys are dispatched in onOperateItems and onOrderItemClick; many of these set isRefresh so that
 * onResume reloads the detail. Fields such as status, orderCategory, totalAmount, shipperEarnest
 * and earnestRefundType are written by the detail parse and read later by click handlers, so those
 * handlers depend on a completed load. A WeChat share panel counts share taps when the activity
 * resumes and uploads the counts once both targets are reached.
 */
package com.talvara.qcgp.ui.driver.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.adapter.OrderInfoAddressPcAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.bidlist.OrderInfoBidActivity;
import com.talvara.qcgp.ui.driver.free.FreeOrderInfoNewActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderReceivableRemindActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for every request it starts, passing itself as the ResultListener. It also
 * passes itself to both route adapters as the item listener and to the deposit dialog as the
 * money-type selector, so onOrderItemClick and onSelectOrderMoneyType are entered from those
 * components.
 */
public class OrderInfoDriverNewActivity extends BaseMvpActivity implements
		ResultListener, OrderInfoListener, OrderItemPcListener, SelectOrderMoneyType
{

	private Bitmap bmp;
	/**
	 * WeChat API handle created and registered in init. Both share buttons and the share dialog in
	 * orderState use it.
	 */
	private IWXAPI wxapi;
	private TextView tvCallPhone;
	private TextView tvGoodsInfo;
	private View orderAllLayout;
	private TextView tvCarAndState;
	private TextView tvCreateTime;
	private TextView tvOrderState;
	private TextView tvTotalMileage;
	private TextView tvGoodWeight;
	private TextView tvGoodVolume;
	private TextView tvHandlingMode;
	private TextView tvShipperEarnest;
	private TextView tvShipperPriceCaptionFreightAmount;
	private TextView tvDriveName;
	private TextView tvCarNumber;
	private RoundImageView carOwnerHeadImageUrl;
	private ImageView ivIsCertification;
	private TextView tvIsCertification;
	private TextView tvReferrerPerson;
	private View bottomLayout;
	/**
	 * Phone number dialed by tvCallPhone. The parse first sets it from ShipperMobilePhone, and
	 * personData then overwrites it with PersonItem's MobilePhone, so the later value is the one
	 * used.
	 */
	private String carOwnerMobilePhone;
	private View goodsInfoLayout;
	private TextView tvOrderNum;
	private TextView tvOrderCaption;
	private TextView tvVehicleTypeInfoName;
	private TextView tvStevedoreCategoryCaption;
	private TextView tvExtraName;
	private TextView tvShipperRemark;
	private TextView tvOrderCreateTime;
	private TextView tvTotalMileage2;
	private TextView tvDriveCredit;
	private TextView tvGoodsFragmentTitle;
	private View goodsInfoPcLayout;
	private TextView tvOrderCaptionPc;
	private TextView tvOrderNumbersPc;
	private TextView tvCollectionAmountPc;
	private TextView tvRaisePayAmountPc;
	private View includeDriverLayout;
	private OrderInfoListener orderInfoListener;
	private RecyclerView addressRecyclerView;
	/**
	 * Route stops rebuilt on every detail load. The same list instance is handed to whichever
	 * address adapter addAddress creates.
	 */
	private List<AMapNaviInfo> routeItemsData;
	private OrderInfoAddressAdapter addressApter;
	/**
	 * The five bottom action buttons in layout order. operateItems fills them by index from 0, so
	 * the order of the add calls in init decides which server action lands in which slot.
	 */
	private List<TextView> TypeData;
	private LinearLayout goodsInfoAddressLayout;
	private View rlShipperDj;
	private View rlShipperDj2;
	/**
	 * Filled from "CarOwnerEarnest", not from "ShipperEarnest". It controls the deposit rows and
	 * is passed to the PayEarnest dialog.
	 */
	private double shipperEarnest;

	private String orderCategory;
	private String vehicleTypeInfoName;
	/**
	 * Holds the same "OrderStatus" value as OrderStatus. The status colouring and the Complete
	 * check on the navigation icon read this copy.
	 */
	private String status;
	private TextView tvFreightAmount;
	private TextView tvCarOwnerFreight;
	private TextView tvAlreadyCollectMoney;
	private TextView tvFreightPayAmountDescription;
	private TextView tvHZDK00;
	private View rlFxLayout; // 分享费用
	private TextView tvPlatformSubsidyAmount;
	private TextView tvEarnestStatusCaption;
	private TextView tvRefundEarnestStatusCaption;
	private TextView tvInsurance;
	private TextView tvXyConfirm;
	private RelativeLayout rlTotalMoney;
	private RelativeLayout rlCarOwnerFreight;
	private View rlXy;
	private LinearLayout llTime;
	private TextView tvLoadTime;
	private TextView tvUnLoadTime;
	/**
	 * Agreement state from the detail response. 0 is shown as unsigned and 1 as signed. The value
	 * is forwarded to TransportProtocolActivity when the agreement row is tapped.
	 */
	private int shipperAgreementStatus = 0;
	private boolean isOrderShare;
	private String specialCarOrderCode;
	private String OrderStatus;
	private String activitiesCode;
	private String rewardTypes;
	private TextView tvShareCircle;
	private TextView tvShareGroup;
	private TextView tvShareRegulation;
	private TextView tvPaisePrice;
	private String shareTitle;
	/**
	 * Set by actions that leave this screen. When true, onResume calls initData so the returned-to
	 * screen shows fresh data.
	 */
	private boolean isRefresh = false;
	private String shareDescription;
	private String orderShortCode;
	private View llShareOrder;
	/**
	 * Counts taps on the share panel itself. The sixth tap hides the panel and resets the count to
	 * 0.
	 */
	private int shareClickNum = 0;
	/**
	 * Set to 1 by the share-rule response to enable the share panel. While it is 1, isClickShare
	 * counts returns from WeChat and the back key does not close the screen. Closing the panel or
	 * meeting both targets sets it back to 0.
	 */
	private int enableStatus = 0;
	private TextView tvShareValidity;
	private ImageView tvCloseShare;
	/**
	 * Set when a share button opens WeChat and cleared in isClickShare. As a result, each share
	 * tap is counted at most once, on the next onResume.
	 */
	private boolean isClickCircle = false;
	private boolean isClickGroup = false;
	/**
	 * Share counts so far, compared with the targets circleOfFriends and weChatGroup read from the
	 * share-rule response.
	 */
	private int shareCircleNum = 0;
	private int shareGroupNum = 0;
	private int circleOfFriends;
	private int weChatGroup;
	private OrderInfoAddressPcAdapter pcAddressAdapter;
	/**
	 * Order total from "TotalAmount". It is shown in the header and passed to the PayEarnest
	 * dialog.
	 */
	private double totalAmount;
	private int earnestRefundType;

	/**
	 * No MVP presenter or view is used. All requests go through HttpUtils with this activity as
	 * the callback.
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
	protected void init(Bundle savedInstanceState) {
		setStatisticsValue("车主订单详情");
		// Registers the app with WeChat before any share call uses wxapi.
		wxapi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		// Views obtained through setClick are handled by the matching cases in onClick.
		tvCallPhone = (TextView) setClick(R.id.tvCallPhone);
		tvGoodsInfo = (TextView) setClick(R.id.tvGoodsInfo);
		setClick(R.id.tvCloseUnSign);
		setClick(R.id.tvOrderShare);
		setClick(R.id.goodsInfoLayout);
		setClick(R.id.tvCopy);
		orderAllLayout = findViewById(R.id.orderAllLayout);
		// Stays hidden until josnSpecialCarOrderForCar has filled every section, so the user never
		// sees partly bound data.
		orderAllLayout.setVisibility(View.GONE);

		tvCarAndState = (TextView) findViewById(R.id.tvCarAndState);
		tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
		tvOrderState = (TextView) findViewById(R.id.tvOrderState);

		tvTotalMileage = (TextView) findViewById(R.id.tvTotalMileage);
		tvGoodWeight = (TextView) findViewById(R.id.tvGoodWeight);
		tvGoodVolume = (TextView) findViewById(R.id.tvGoodVolume);
		tvHandlingMode = (TextView) findViewById(R.id.tvHandlingMode);
		tvShipperEarnest = (TextView) findViewById(R.id.tvShipperEarnest);
		tvShipperPriceCaptionFreightAmount = (TextView) findViewById(R.id.tvShipperPriceCaptionFreightAmount);
		tvPlatformSubsidyAmount = (TextView) findViewById(R.id.tvPlatformSubsidyAmount);
		tvAlreadyCollectMoney = (TextView) findViewById(R.id.tvAlreadyCollectMoney);
		tvFreightPayAmountDescription = (TextView) findViewById(R.id.tvFreightPayAmountDescription);

		carOwnerHeadImageUrl = (RoundImageView) findViewById(R.id.CarOwnerHeadImageUrl);
		includeDriverLayout = findViewById(R.id.includeDriverLayout);
		tvDriveName = (TextView) findViewById(R.id.tvDriveName);
		tvReferrerPerson = (TextView) findViewById(R.id.tvReferrerPerson);
		ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);
		tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);
		tvDriveCredit = (TextView) findViewById(R.id.tvDriveCredit);
		tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
		bottomLayout = findViewById(R.id.bottomLayout);

		goodsInfoLayout = findViewById(R.id.goodsInfoLayout);
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvOrderCaption = (TextView) findViewById(R.id.tvOrderCaption);
		tvVehicleTypeInfoName = (TextView) findViewById(R.id.tvVehicleTypeInfoName);

		tvStevedoreCategoryCaption = (TextView) findViewById(R.id.tvStevedoreCategoryCaption);
		tvExtraName = (TextView) findViewById(R.id.tvExtraName);
		tvShipperRemark = (TextView) findViewById(R.id.tvShipperRemark);
		tvOrderCreateTime = (TextView) findViewById(R.id.tvOrderCreateTime);
		tvTotalMileage2 = (TextView) findViewById(R.id.tvTotalMileage2);
		rlShipperDj = findViewById(R.id.rlShipperDj);

		tvEarnestStatusCaption = (TextView) findViewById(R.id.tvEarnestStatusCaption);
		tvRefundEarnestStatusCaption = (TextView) findViewById(R.id.tvRefundEarnestStatusCaption);
		tvFreightAmount = (TextView) findViewById(R.id.tvFreightAmount);
		tvCarOwnerFreight = (TextView) findViewById(R.id.tvCarOwnerFreight);
		tvInsurance = (TextView) findViewById(R.id.tvInsurance);

		rlFxLayout = findViewById(R.id.rlFxLayout);
		tvXyConfirm = (TextView) setClick(R.id.tvXyConfirm);
		rlXy = findViewById(R.id.rlXy);

		rlTotalMoney = (RelativeLayout) findViewById(R.id.rlTotalMoney);
		rlCarOwnerFreight = (RelativeLayout) findViewById(R.id.rlCarOwnerFreight);
		llTime = (LinearLayout) findViewById(R.id.llTime);
		tvLoadTime = (TextView) findViewById(R.id.tvLoadTime);
		tvUnLoadTime = (TextView) findViewById(R.id.tvUnLoadTime);

		orderInfoListener = this;

		// Collects the five action buttons so that operateItems can reset and fill them by
		// position.
		TypeData = new ArrayList<TextView>();

		TextView TypeOneTextView = (TextView) this
				.byId(R.id.TypeOneTextView);
		TextView TypeTwoTextView = (TextView) this
				.byId(R.id.TypeTwoTextView);
		TextView TypeThreeTextView = (TextView) this
				.byId(R.id.TypeThreeTextView);
		TextView TypeFourTextView = (TextView) this
				.byId(R.id.TypeFourTextView);
		TextView TypeFiveTextView = (TextView) this
				.byId(R.id.TypeFiveTextView);

		TypeData.add(TypeOneTextView);
		TypeData.add(TypeTwoTextView);
		TypeData.add(TypeThreeTextView);
		TypeData.add(TypeFourTextView);
		TypeData.add(TypeFiveTextView);

		tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);
		ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);
		tvReferrerPerson = (TextView) findViewById(R.id.tvReferrerPerson);
		goodsInfoAddressLayout = (LinearLayout) findViewById(R.id.goodsInfoAddressLayout);

		tvHZDK00 = (TextView) findViewById(R.id.tvHZDK00);
		addressRecyclerView = (RecyclerView) findViewById(R.id.addressRecyclerView);
		routeItemsData = new ArrayList<>();
		View view2 = findViewById(R.id.view2);
		view2.setVisibility(View.GONE);
		// Binds the share panel and makes its close icon visible.
		initDriverShareLayout();

		// Binds the carpool goods popup, which the route adapter's tvGoodsInfoPc click fills in
		// addAddress.
		initInfoPcLayout();
	}

	private void initInfoPcLayout() {
		tvOrderCaptionPc = (TextView) findViewById(R.id.tvOrderCaptionPc);
		tvOrderNumbersPc = (TextView) findViewById(R.id.tvOrderNumbersPc); // 运单号码
		tvCollectionAmountPc = (TextView) findViewById(R.id.tvCollectionAmountPc);
		tvRaisePayAmountPc = (TextView) findViewById(R.id.tvRaisePayAmountPc);
		goodsInfoPcLayout = findViewById(R.id.goodsInfoPcLayout);
		setClick(R.id.tvCloseUnSignPc);
	}

	private void initDriverShareLayout() {
		tvShareCircle = (TextView) setClick(R.id.tv_share_circle);
		tvShareGroup = (TextView) setClick(R.id.tv_share_group);

		tvShareRegulation = (TextView) byId(R.id.tv_share_regulation);
		tvPaisePrice = (TextView) byId(R.id.tv_raise_price);
		tvShareValidity = (TextView) byId(R.id.tv_share_validity);
		llShareOrder = setClick(R.id.ll_share_order);
		tvCloseShare = (ImageView) setClick(R.id.tvCloseShare);
		tvCloseShare.setVisibility(View.VISIBLE);
	}

	@Override
	protected int initLayout() {
		return R.layout.order_info_driver_new_activity;
	}

	/**
	 * Also re-run from onResume when isRefresh is set, and from onSucceed after several successful
	 * actions, to reload the whole detail.
	 */
	@Override
	protected void initData() {
		getDriverOrderDetails(); // 获取订单详情数据
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvCallPhone:
			// The number comes from the last detail parse. An empty string means no number was
			// sent, and the tap does nothing.
			if (!carOwnerMobilePhone.isEmpty()) {
				skipPhone(carOwnerMobilePhone);
			}
			break;
		case R.id.tvOrderShare: // 直接分享
			orderState();
			break;
		case R.id.tvGoodsInfo:
			goodsInfoLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tvCloseUnSign:
			goodsInfoLayout.setVisibility(View.GONE);
			break;
		case R.id.ll_share_order:
			// Example: five taps leave the panel visible. The sixth tap hides it and restarts the
			// count.
			shareClickNum++;
			if (shareClickNum == 6) {
				llShareOrder.setVisibility(View.GONE);
				shareClickNum = 0;
			}
			break;
		case R.id.tv_share_circle:
			// The flag is read back in isClickShare when WeChat returns focus, and only then does
			// the circle count go up.
			isClickCircle = true;
			Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.share_d);
			// PromotionUrl is cached by the response that stores "PromotionUrl" in onSucceed. If
			// nothing has been cached yet, the empty default is shared as the link.
			String circleUrl = SaveData.getInstance().getString("PromotionUrl",
					"");
			// The second argument selects the target: false here for moments, true in the group
			// branch below.
			ShareUtil.shareToWxWeb(wxapi, false, ".", shareTitle, circleUrl,
					circleBitmap); // 分享到朋友圈
			break;
		case R.id.tv_share_group:
			isClickGroup = true;
			Bitmap groupBitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.share_d);
			String groupUrl = SaveData.getInstance().getString("PromotionUrl",
					"");
			ShareUtil.shareToWxWeb(wxapi, true, ".", shareTitle, groupUrl,
					groupBitmap); // 分享到微信群
			break;
		case R.id.tvCloseShare:
			// Resetting enableStatus stops share counting in onResume and lets the back key close
			// the screen again.
			llShareOrder.setVisibility(View.GONE);
			enableStatus = 0;
			break;
		case R.id.ivPhoneCall:

			break;
		case R.id.tvCloseUnSignPc:
			// Clears the carpool popup fields so the next route item starts from empty text.
			goodsInfoPcLayout.setVisibility(View.GONE);
			tvOrderCaptionPc.setText("");
			tvOrderNumbersPc.setText("");
			tvCollectionAmountPc.setText(""); // 代收金额
			tvRaisePayAmountPc.setText(""); // 垫付金额
			break;
		case R.id.tvXyConfirm:
			Intent intent = new Intent(this, TransportProtocolActivity.class);
			// Passes the current agreement state so the protocol screen can show whether it is
			// already signed.
			intent.putExtra("ShipperAgreementStatus", shipperAgreementStatus);
			startActivity(intent);
			break;

		case R.id.tvCopy:
			// Copies the short order code set by the last detail parse.
			TextUtil.copy(orderShortCode, this);
			ToastUtils.showShortHintToast("复制成功");
		}
	}

	private void orderState() {
		// The register link carries the logged-in phone as its rp parameter. shareTitle is set
		// only by resultPaisePrice, so its value depends on the subsidy response having arrived.
		shareDescription = "千城共配（货运滴滴）";
		String share = "https://m.app-host.example/PersonAMS/Register/Index?rp="
				+ SaveData.getInstance().getString("LoginPhone", "");
		DialogUtils.getInstance().openShare(this, shareTitle, shareDescription,
				share, wxapi);
	}

	/* 得到订单详情 */
	private void josnSpecialCarOrderForCar(JSONObject jsonResult) {
		// Every field of the order lives under "ReturnValue". PersonItem holds the counterpart's
		// profile that personData binds.
		JSONObject josnResult = jsonResult.optJSONObject("ReturnValue");

		JSONObject PersonItem = josnResult.optJSONObject("PersonItem"); // 获取用户信息

		orderShortCode = josnResult.optString("OrderShortCode");
		String CarBidOrderCode = josnResult.optString("CarBidOrderCode");
		// Persists the bid order code under "OrderCDOC" in SaveData, alongside the other keys this
		// screen writes.
		SaveData.getInstance().savaString("OrderCDOC", CarBidOrderCode);

		earnestRefundType = josnResult.optInt("EarnestRefundType");
		isOrderShare = josnResult.optBoolean("IsShareOrder");
		OrderStatus = josnResult.optString("OrderStatus");
		carOwnerMobilePhone = josnResult.optString("ShipperMobilePhone");
		orderCategory = josnResult.optString("OrderCategory"); // 订单类型
		// Category is both kept in a field and saved under "RemindOrderCategory". The field
		// decides the route adapter and the SourceShow target.
		SaveData.getInstance().savaString("RemindOrderCategory",
				orderCategory);

		vehicleTypeInfoName = josnResult.optString("VehicleTypeInfoName");

		// Order code used by the subsidy request and the share upload. It must be set before
		// getHttpPaisePrice runs at the end of this method.
		specialCarOrderCode = josnResult.optString("OrderCode");

		boolean IsSafeTransport = josnResult.optBoolean("IsSafeTransport");
		tvInsurance.setVisibility(IsSafeTransport ? View.VISIBLE : View.GONE);

		String OrderCateGoryCaption = josnResult.optString("OrderCategoryCaption"); // 订单类型
		tvCarAndState.setText(OrderCateGoryCaption);

		String OrderCreateTime = josnResult.optString("OrderCreateTime");
		tvCreateTime.setText(OrderCreateTime);

		String OrderStatusCaption = josnResult.optString("OrderStatusCaption"); // 订单状态 Caption
		tvOrderState.setText(OrderStatusCaption);

		status = josnResult.optString("OrderStatus");

		// Colour by status: Create and Complete are green, Handle and Check are orange, Invalid
		// and Cancel are red, and any other value, including empty, is grey.
		if ("Create".equals(status) || "Complete".equals(status)) {
			tvOrderState.setTextColor(Color.parseColor("#1a952d"));
		} else if ("Handle".equals(status) || "Check".equals(status)) {
			tvOrderState.setTextColor(Color.parseColor("#ff9900"));
		} else if ("Invalid".equals(status) || "Cancel".equals(status)) {
			tvOrderState.setTextColor(Color.parseColor("#cc0000"));
		} else {
			tvOrderState.setTextColor(Color.parseColor("#989898"));
		}

		// TotalMileage 总公里数 StevedoreCategoryCaption 搬运方式
		String TotalMileage = "总里程约"
				+ josnResult.optString("TotalMileage") + "公里";
		// Example: a TotalMileage of "35" gives "总里程约35公里" in both mileage views.
		tvTotalMileage.setText(TotalMileage);
		tvTotalMileage2.setText(TotalMileage);
		String StevedoreCategoryCaption = josnResult
				.optString("StevedoreCategoryCaption");
		// The handling-mode tag is only switched on here, when a caption is present.
		if (!StevedoreCategoryCaption.isEmpty()) {
			tvHandlingMode.setVisibility(View.VISIBLE);
			tvHandlingMode.setText(StevedoreCategoryCaption);
		}

		tvOrderNum.setText("订单编号 " + orderShortCode);
		tvOrderCaption.setText(josnResult.optString("OrderCaption")); // 订单标题
		tvVehicleTypeInfoName.setText(josnResult.optString("ShipperVehicleTypeInfoName")); // 货车类型
		tvStevedoreCategoryCaption.setText(StevedoreCategoryCaption); // 装卸方式
		tvExtraName.setText(josnResult.optString("ExtraName")); // 增值服务
		tvShipperRemark.setText(josnResult.optString("ShipperRemark")); // 备注
		tvOrderCreateTime.setText(josnResult.optString("OrderCreateTime")); // 订单创建时间

		// optDouble returns NaN for a missing key, and NaN > 0 is false, so a missing weight or
		// volume leaves its view hidden. Example: 2.5 is shown as "2.5吨".
		double LoadWeight = josnResult.optDouble("LoadWeight");
		if (LoadWeight > 0) {
			tvGoodWeight.setVisibility(View.VISIBLE);
			tvGoodWeight.setText(LoadWeight + "吨");
		}
		double LoadCapacity = josnResult.optDouble("LoadCapacity");
		if (LoadCapacity > 0) {
			tvGoodVolume.setVisibility(View.VISIBLE);
			tvGoodVolume.setText(LoadCapacity + "方"); // 货物数量方
		}

		// This local value only toggles tvHZDK00. The deposit section below is driven by
		// CarOwnerEarnest instead.
		double ShipperEarnest = josnResult.optDouble("ShipperEarnest");
		if (ShipperEarnest > 0) {
			tvHZDK00.setVisibility(View.VISIBLE);
		}

		double FreightAmount = josnResult.optDouble("FreightAmount");
		// Doubles are concatenated with Java's default formatting. Example: 1200 becomes "¥
		// 1200.0".
		tvFreightAmount.setText("¥ " + FreightAmount);

		double CarOwnerFreight = josnResult.optDouble("CarOwnerFreight");
		tvCarOwnerFreight.setText("¥ " + CarOwnerFreight);

		// Read as a string, so the amount is shown exactly as the server sent it.
		String FreightPayAmount = josnResult.optString("FreightPayAmount");
		tvAlreadyCollectMoney.setText("¥ " + FreightPayAmount);

		String FreightPayAmountDescription = josnResult.optString("FreightPayAmountDescription");
		tvFreightPayAmountDescription.setText(FreightPayAmountDescription);

		totalAmount = josnResult.optDouble("TotalAmount"); // 运费总金额
		tvShipperPriceCaptionFreightAmount.setText("¥ " + totalAmount);

		// LoadTime UnLoadTime 装货时间 卸货时间
		String LoadTime = josnResult.optString("LoadTime");
		String UnLoadTime = josnResult.optString("UnLoadTime");
		// The time row is hidden only when both times are empty. If just one is present, the row
		// shows with the other field blank.
		if (LoadTime.isEmpty() && UnLoadTime.isEmpty()) {
			llTime.setVisibility(View.GONE);
		} else {
			llTime.setVisibility(View.VISIBLE);
			tvLoadTime.setText(LoadTime); // 装货时间
			tvUnLoadTime.setText(UnLoadTime); // 卸货时间
		}

		// 车主定金
		shipperEarnest = josnResult.optDouble("CarOwnerEarnest");
		// A positive car-owner deposit shows the deposit row with its status and refund captions,
		// together with the total and car-owner freight rows. Zero or a missing value hides all
		// three rows.
		if (shipperEarnest > 0) {
			rlShipperDj.setVisibility(View.VISIBLE);
			tvShipperEarnest.setText("¥ " + String.valueOf(shipperEarnest));
			String CarOwnerEarnestDescription = josnResult

					.optString("CarOwnerEarnestDescription");
			tvEarnestStatusCaption.setText("(" + CarOwnerEarnestDescription
					+ ")"); // 定金状态

			String EarnestRefundTypeDescription = josnResult
					.optString("EarnestRefundTypeDescription"); // 定金返还
			tvRefundEarnestStatusCaption.setText(EarnestRefundTypeDescription);

			rlTotalMoney.setVisibility(View.VISIBLE);
			rlCarOwnerFreight.setVisibility(View.VISIBLE);
		} else {
			rlTotalMoney.setVisibility(View.GONE);
			rlCarOwnerFreight.setVisibility(View.GONE);
			rlShipperDj.setVisibility(View.GONE);
		}

		// 分享费用 平台补贴金额
		double SharingSubsidy = josnResult.optDouble("SharingSubsidy");
		// The platform subsidy row is shown only when SharingSubsidy is positive.
		if (SharingSubsidy > 0) {
			tvPlatformSubsidyAmount.setText("¥ " + SharingSubsidy);
			rlFxLayout.setVisibility(View.VISIBLE);
		}
		shipperAgreementStatus = josnResult.optInt("ShipperAgreementStatus"); // 签署状态
		// Only 0 and 1 touch the agreement row. Any other value leaves its visibility and text as
		// they already were.
		if (shipperAgreementStatus == 0) {
			rlXy.setVisibility(View.VISIBLE);
			tvXyConfirm.setText("未签订");
		} else if (shipperAgreementStatus == 1) {
			rlXy.setVisibility(View.VISIBLE);
			tvXyConfirm.setText("已签订");
		}

		// 在订单详情中设置个人数据 和 基础信息
		personData(PersonItem);

		// ==============货物地址信息==============//
		JSONArray jsonArrayItems = josnResult.optJSONArray("RouteItems");

		JSONArray jsonArrayOrderState = josnResult.optJSONArray("OperateItems"); // 订单流转状态
		// Route stops are bound with the category, which decides between the carpool and normal
		// adapters.
		addAddress(jsonArrayItems, orderCategory);
		// Bottom buttons are rebuilt from OperateItems on every load.
		operateItems(jsonArrayOrderState); // 底部显示

		// The screen is revealed only after every section is bound. The subsidy request that
		// follows fills the share title and subsidy text.
		orderAllLayout.setVisibility(View.VISIBLE);
		getHttpPaisePrice();

	}

	/**
	 * 显示订单底部操作项（最多5个）
	 */
	private void operateItems(JSONArray jsonArrayOrderState) {
		// The caller passes the "OperateItems" array straight from the response.
		int length = jsonArrayOrderState.length();

		if (length == 0) {
			// No actions hides the whole bottom bar.
			setViewGone(R.id.bottomLayout);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);

			// Only five buttons exist. Example: seven operate items show the first five and drop
			// the rest.
			if (length > 5) {
				length = 5;
			}

			// All five are hidden first so that slots left over from an earlier load with more
			// actions do not stay visible.
			for (int i = 0; i < 5; i++) {
				TypeData.get(i).setVisibility(View.GONE);
			}

			for (int i = 0; i < length; i++) {
				JSONObject OrderState = jsonArrayOrderState.optJSONObject(i);
				TextView textView = TypeData.get(i);
				textView.setText(OrderState.optString("OperateCaption"));

				// 操作键存放在 hint 中，点击时取出
				textView.setHint(OrderState.optString("OperateKey"));
				textView.setVisibility(View.VISIBLE);

				// Utils.payText decides which keys get the green background. Background resource 0
				// removes any background a slot got on an earlier load.
				if (Utils.payText(OrderState.optString("OperateKey"))) {
					textView.setBackgroundResource(R.drawable.shape_base_text_view_green);
				} else {
					textView.setBackgroundResource(0);
				}

				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView textView = (TextView) view;
						// The key is trimmed before dispatch and then matched exactly in
						// onOperateItems.
						onOperateItems(textView.getHint().toString().trim());
					}
				});

			}
		}
	}

	/*
	 * 在订单详情中设置个人数据
	 */
	private void personData(JSONObject PersonItem) {
		tvCallPhone.setVisibility(View.VISIBLE);
		// Overwrites the ShipperMobilePhone value set earlier in the parse, so the call button
		// dials this number.
		carOwnerMobilePhone = PersonItem.optString("MobilePhone");

		String HeadImageUrl = PersonItem.optString("HeadImageUrl"); // 头像
		// An empty avatar URL falls back to the default person icon. Otherwise the image is loaded
		// from the URL.
		if (HeadImageUrl.isEmpty()) {
			carOwnerHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
		} else {
			ViewFactory.getInstance().getHttpImageView(carOwnerHeadImageUrl, HeadImageUrl);
		}

		boolean isCertification = PersonItem.optBoolean("IsCertification");

		// Certification sets the text, colour and icon together: green "已认证" or grey "未认证".
		if (isCertification) {
			tvIsCertification.setText("已认证");
			tvIsCertification.setTextColor(Color.parseColor("#1a952d"));
			ivIsCertification.setImageResource(R.drawable.icon_approve_yes);
		} else {
			tvIsCertification.setText("未认证");
			tvIsCertification.setTextColor(Color.parseColor("#989898"));
			ivIsCertification.setImageResource(R.drawable.icon_approve_no);
		}

		// 推荐人

		String RecommandPerson = PersonItem.optString("RecommandPerson");
		// The referrer tag is written only when a referrer is present.
		if (!RecommandPerson.isEmpty()) {
			tvReferrerPerson.setText("(荐:" + RecommandPerson + ")");
			tvReferrerPerson.setTextColor(Color.parseColor("#989898"));
		}

		String RealName = PersonItem.optString("RealName");
		tvDriveName.setText(RealName);

		String PersonCredit = PersonItem.optString("PersonCredit");
		String OrderCompleteCount = PersonItem.optString("OrderCompleteCount");
		String RegisterDateCount = PersonItem.optString("RegisterDateCount");
		// Example: credit "98", 12 completed orders and 300 registered days give "98分 | 12单 |
		// 300天".
		tvDriveCredit.setText(PersonCredit + "分 | " + OrderCompleteCount + "单 | " + RegisterDateCount + "天");

		String PlateNumber = PersonItem.optString("PlateNumber");
		tvCarNumber.setText(PlateNumber); // 车牌号码
	}

	/*
	 * 得到货物地址信息
	 */
	private void addAddress(JSONArray jsonArrayItems, String orderCategory) {
		// Clears the goods address container and the shared route list so that a reload does not
		// add stops a second time.
		goodsInfoAddressLayout.removeAllViews();
		int length = jsonArrayItems.length();
		routeItemsData.clear();
		for (int i = 0; i < length; i++) {
			JSONObject routeItemsAll = jsonArrayItems.optJSONObject(i);
			// Each JSON route item is wrapped in an AMapNaviInfo with an empty second argument.
			// The adapters and click handlers read the stop details from it.
			routeItemsData.add(new AMapNaviInfo(routeItemsAll, ""));
		}

		// Carpool orders use the per-stop adapter and hide the whole-order goods button, because
		// goods details are opened per stop through tvGoodsInfoPc.
		if ("Carpooling".equals(orderCategory)) {
			pcAddressAdapter = new OrderInfoAddressPcAdapter(routeItemsData, this, this);
			addressRecyclerView.setAdapter(pcAddressAdapter);
			pcAddressAdapter.notifyDataSetChanged();
			tvGoodsInfo.setVisibility(View.GONE);
			pcAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
					int resId = view.getId();
					AMapNaviInfo naviInfo = (AMapNaviInfo) data;
					// The navigation icon only shows a toast once status is "Complete". Otherwise
					// it opens the map navigation screen.
					if (resId == R.id.isNaviImageView) {
						if ("Complete".equals(status)) {
							ToastUtils.showLongToast("该订单已完成");
						} else {
							startActivity(AMapNaviActivity.class);
						}
					} else if (resId == R.id.ivPhoneCall) {
						skipPhone(naviInfo.getMobilePhone());
					} else if (resId == R.id.tvGoodsInfoPc) {

						double collectionAmount = naviInfo.getCollectionAmount();
						double raisePayAmount = naviInfo.getRaisePayAmount();
						String orderCaption = naviInfo.getOrderCaption();

						// Builds the goods line from the caption followed by the stop's weight,
						// capacity and package pieces.
						String orderCaptionPc = orderCaption + naviInfo.getLoadWeight() + naviInfo.getLoadCapacity()
								+ naviInfo.getPackageAmount();
						// With an empty caption, the first character of the combined text is
						// dropped, so the line starts at the first real piece.
						if (orderCaption.isEmpty() && !orderCaptionPc.isEmpty()) {
							String orderCaptionPcNew = orderCaptionPc.substring(1);
							orderCaptionPc = orderCaptionPcNew;
						}

						tvOrderCaptionPc.setText(orderCaptionPc);
						tvOrderNumbersPc.setText(naviInfo.getOriginalCode());
						// 代收金额
						tvCollectionAmountPc.setText(collectionAmount > 0.0 ? "¥ " + collectionAmount : "");
						// 垫付金额
						tvRaisePayAmountPc.setText(raisePayAmount > 0.0 ? "¥ " + raisePayAmount : "");
						goodsInfoPcLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			// Non-carpool orders use the general address adapter with mode 2. Only its phone icon
			// is handled here.
			addressApter = new OrderInfoAddressAdapter(routeItemsData, 2, "", this, this);
			addressRecyclerView.setAdapter(addressApter);
			addressApter.notifyDataSetChanged();
			tvGoodsInfo.setVisibility(View.VISIBLE);
			addressApter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
					int resId = view.getId();
					AMapNaviInfo naviInfo = (AMapNaviInfo) data;
					if (resId == R.id.ivPhoneCall) {
						skipPhone(naviInfo.getMobilePhone());
					}
				}
			});
		}
	}

	@Override
	public void onPhone(String number) {
	}

	@Override
	public void onOperateItems(String operateKey) {
		// Keys come from the bottom buttons' hints. Any key not listed falls through to default
		// and does nothing.
		switch (operateKey) {
		case "PayEarnest":
			// 缴定金
			isRefresh = true;
			// Opens the deposit dialog with the amounts and refund type from the last parse. This
			// activity is passed as the SelectOrderMoneyType, so the chosen prices return through
			// onSelectOrderMoneyType.
			DialogUtils.getInstance().payEarnestFreight(this, totalAmount,
					shipperEarnest, earnestRefundType, this);
			break;
		case "Cancel":
			isRefresh = true;
			// Writes a marker under "OrderCancel" in SaveData before opening the cancel screen.
			// isRefresh reloads this screen on return.
			SaveData.getInstance().savaString("OrderCancel",
					"Cancel");
			startActivity(OrderCancelActivity.class);
			break;
		case "Appraise":
			// 评价
			isRefresh = true;
			SkipActivity.getInstance().startDriverEvaluate(this);
			break;
		case "Invalid":
			// 撤消
			isRefresh = true;
			// Revocation needs a typed reason, which showInputDialog collects before calling
			// setInvalid.
			showInputDialog();
			break;
		case "Handle":
			// 去导航
			isRefresh = true;
			startActivity(AMapNaviActivity.class);
			break;
		case "IdentityShow":
			// 订单签收
			isRefresh = true;
			SaveData.getInstance().savaString("OrderIdentityShow",
					"IdentityShow");
			startActivity(OrderIdentityShowActivity.class);
			break;
		case "ImageShow":
			// 查看或上传图片
			SaveData.getInstance().savaString("OrderShowImg",
					"Driver");
			startActivity(OrderShowImgActivity.class);
			break;
		case "Complete":
			// 直接走接口
			HttpUtils.getInstance()
					.httpSpecialCarOrderForCarComplete(this, this);
			break;
		case "SourceShow":
			// 查看货源
			if ("FreeRideCar".equals(orderCategory)) {
				startActivity(FreeOrderInfoNewActivity.class);
			} else if ("CarGoodsMatch".equals(orderCategory)) {
				startActivity(OrderInfoBidActivity.class);
			}
			break;
		case "GoodsConfirm":
			// 确认发货 直接走接口
			HttpUtils.getInstance().httpSpecialCarOrderForCarGoods(this, this);
			break;
		case "CodeSign":
			// 扫码签收
			isRefresh = true;
			startActivity(OrderIdentityShowActivity.class);
			break;
		case "AppraiseShow":
			// 查看评价
			SkipActivity.getInstance().startDriverAppraiseShow(this);
			break;
		case "ReceivableRemind":
			startActivity(OrderReceivableRemindActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSucceed(int what, JSONObject respones) {
		// Responses are matched by request code. 2622 is the detail request from
		// getDriverOrderDetails, and 2413 is the subsidy request from getHttpPaisePrice.
		if (2622 == what) {
			josnSpecialCarOrderForCar(respones);
		} else if (6217 == what) {
			ToastUtils.showLongHintToast("确认成功");
			// Success codes that change the order reload the detail through initData, so the
			// status and the bottom actions update.
			initData();
		} else if (629 == what) {
			initData();
		} else if (711 == what) { // 获取分享链接
			// Caches the promotion URL under "PromotionUrl", where both share buttons read it.
			JSONObject josnResult = respones.optJSONObject("ReturnValue");
			String PromotionUrl = josnResult.optString("PromotionUrl");
			SaveData.getInstance().savaString("PromotionUrl",
					PromotionUrl);
		} else if (664 == what) {
			ToastUtils.showShortToast("撤消成功");
			initData();
		} else if (2411 == what) {
			jsonOrderShareRegulation(respones);
		} else if (2412 == what) {
			ToastUtils.showShortHintToast("分享数据上传成功");
		} else if (2413 == what) {
			resultPaisePrice(respones);
		} else if (3766 == what) {
			// Saves the payer type and pay category for the pay screen, then opens it.
			SaveData.getInstance().savaString("FindPayPersonType",
					"CarOwner");
			SaveData.getInstance().savaString("FindPayPayCategory",
					"SpecialCarOrder");
			SkipActivity.getInstance().skipNewPay(this, "CarOwnerSpecialCarOrderGetOrder");
		} else if (6224 == what) {
			// Opens the sign-for screen and marks the detail for reload when the user returns.
			isRefresh = true;
			startActivity(OrderIdentityShowActivity.class);
		}

	}

	/**
	 * 订单分享规则
	 * 
	 * @param jsonResult
	 */
	private void jsonOrderShareRegulation(JSONObject jsonResult) {
		JSONObject retunValue = jsonResult.optJSONObject("ReturnValue");
		// Share rules apply only when EnableStatus is 1. Any other value leaves the panel as it
		// was and share counting off.
		enableStatus = retunValue.optInt("EnableStatus");
		if (enableStatus == 1) {
			llShareOrder.setVisibility(View.VISIBLE);
			String shareUrl = SaveData.getInstance().getString(
					"PromotionUrl", "");

			// Fetches the promotion URL only when none is cached yet.
			if (shareUrl.isEmpty()) {
				HttpUtils.getInstance()
						.httpPersonPromotionInfo(this, this);
			}

			circleOfFriends = retunValue.optInt("CircleOfFriends");
			weChatGroup = retunValue.optInt("WeChatGroup");
			activitiesCode = retunValue.optString("ActivitiesCode");
			rewardTypes = retunValue.optString("RewardTypes");

			// Example: 2 groups and 3 moments give "*分享2个微信群及3次朋友圈领取红包".
			StringBuilder sb = new StringBuilder();
			sb.append("*分享")
					.append(weChatGroup)
					.append("个微信群及")
					.append(circleOfFriends)
					.append("次朋友圈领取红包");
			tvShareRegulation.setText(sb);
			// The button counters start at 0 of the targets. isClickShare rewrites them with the
			// current counts.
			tvShareCircle.setText("分享到朋友圈（0/" + circleOfFriends + ")");
			tvShareGroup.setText("分享到微信群（0/" + weChatGroup + ")");
			tvShareValidity.setText("此订单" + retunValue.optInt("EffectiveTime")
					+ "分钟内分享有效");
		}
	}

	/**
	 * 解析平台补帖的
	 * 
	 * @param jsonResult
	 */
	private void resultPaisePrice(JSONObject jsonResult) {
		JSONObject value = jsonResult.optJSONObject("ReturnValue");
		// The red-envelope amount goes both into the subsidy label and into shareTitle, which the
		// share buttons and the share dialog use.
		String RedEnvelopeAmt = value.optString("RedEnvelopeAmt");
		tvPaisePrice.setText(RedEnvelopeAmt + "元平台补贴");
		shareTitle = "我完成订单还拿到平台补贴" + RedEnvelopeAmt + "元，赶紧来加入！";
	}

	@Override
	public void onErr(int what, String message) {

	}

	@Override
	public void onFailed(int what, String failed) {
		// Subsidy-request failures are silent. Sign failures get a fixed retry toast, and every
		// other failure shows the server's message.
		if (what == 2413 || what == 6224) {
			if (what == 6224) {
				ToastUtils.showShortToast("签收异常，请重试");
			}
		} else {
			ToastUtils.showShortToast(failed);
		}

	}

	/**
	 * 获取平台补贴金额
	 */
	private void getHttpPaisePrice() {
		// The base URL comes from the perpetual key "WebApiRootUrlForQCGP". The body carries the
		// access key and the order code set by the detail parse.
		String root = SaveData.getInstance().getPerpetualKey(
				"WebApiRootUrlForQCGP");
		String url = root + "/MKOrder/RedEnvelopeAmt";
		JSONObject object = new JSONObject();
		try {
			object.put("AccessKey", SaveData.getInstance()
					.getAccessKey());
			object.put("SpecialCarOrderCode", specialCarOrderCode);
		} catch (JSONException e) {
			// A JSONException is only printed, and the request is still queued with whatever
			// fields were added.
			e.printStackTrace();
		}
		HttpUtils.getInstance().queuePost(2413,
				object, "", url, this, false, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads after returning from any action that set isRefresh.
		if (isRefresh) {
			initData();
		}

		// Runs on every resume because returning from WeChat is how a share tap is detected.
		isClickShare();
	}

	private void isClickShare() {
		// Counting happens only while the share rules are enabled.
		if (enableStatus == 1) {

			if (isClickCircle) {
				shareCircleNum++;
				isClickCircle = false;
				tvShareCircle.setText("分享到朋友圈（" + shareCircleNum + "/"
						+ circleOfFriends + ")");
			}

			if (isClickGroup) {
				shareGroupNum++;
				isClickGroup = false;
				tvShareGroup.setText("分享到微信群（" + shareGroupNum + "/" + weChatGroup
						+ ")");
			}

			// Once both counts reach their targets, sharing is switched off, the counts are
			// uploaded and the panel is hidden. Example: with targets 3 and 2, the fifth
			// qualifying return triggers the upload. Targets of 0 satisfy the check on the first
			// resume after enabling.
			if (shareCircleNum >= circleOfFriends
					&& shareGroupNum >= weChatGroup) {
				enableStatus = 0;
				putOrderShare();
				llShareOrder.setVisibility(View.GONE);
			}

		}
	}

	private void showInputDialog() {

		TextView title = new TextView(this);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setText("撤消竞价");
		title.setTextSize(16f);
		title.setTextColor(Color.BLACK);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// A custom centered title is used instead of the default dialog title.
		builder.setCustomTitle(title);
		final EditText editText = new EditText(this);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String cancelKey = editText.getText().toString().trim();
				// An empty reason shows a toast and opens a fresh dialog, so the user keeps
				// getting asked until they enter text or press cancel.
				if (!cancelKey.isEmpty()) {
					setInvalid(cancelKey);
				} else {
					ToastUtils.showShortHintToast("请输入撤消理由");
					showInputDialog();
				}
			}
		});

		editText.setHint("请您输入撤消理由");
		editText.setTextColor(0xff222222);
		builder.setView(editText);
		// The dialog can only be left through one of its two buttons.
		builder.setCancelable(false);
		builder.show();

	}

	private void setInvalid(String cancelKey) {
		// Sends the revocation with the typed reason. The result arrives in onSucceed or onFailed.
		HttpUtils.getInstance().httpCarBidOrderInvalid(cancelKey, this,
				this);
	}

	// ---------------------分享红包接口------------------//

	/**
	 * 订单规则
	 */
	private void httpOrderShareRegulation() {
		HttpUtils.getInstance().httpRewardInfoByObjectType(this, this, "",
				2);
	}

	/**
	 * 提交分享数据
	 *
	 */
	public void putOrderShare() {
		// Uploads the achieved counts with the rewardTypes and activitiesCode taken from the
		// share-rule response. isClickShare calls it once both targets are met.
		HttpUtils.getInstance().httpMKOrderSharing(this, this, "分享数据上传中...",
				2, specialCarOrderCode,
				shareCircleNum, shareGroupNum, rewardTypes, activitiesCode);
	}

	// ========================订单详情接口
	// ==================================//
	/**
	 * 获取司机端平台货物详情对象
	 */
	private void getDriverOrderDetails() {

		// The order to load is the code saved under "HomeDriverScoc". If nothing was saved, the
		// empty default is sent.
		String root = SaveData.getInstance().getPerpetualKey(
				"WebApiRootUrlForQCGP");
		String url = root + "/CarOwnerOrder/NewFindCarOwnerOrder";
		JSONObject object = new JSONObject();

		try {
			object.put("AccessKey", SaveData.getInstance()
					.getAccessKey());
			object.put("SpecialCarOrderCode",
					SaveData.getInstance().getString("HomeDriverScoc", ""));
			// The request is queued inside the try block, so a JSONException skips it entirely.
			// The 2622 code routes the reply to josnSpecialCarOrderForCar.
			HttpUtils.getInstance().queuePost(
					2622, object, "加载中...",
					url, this, true, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only while the share panel is not enabled. The return value is
		// true for every back press, so the default back handling never runs. Other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& enableStatus != 1) {
			close();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onOrderItemClick(AMapNaviInfo.OperateItemsBean bean, int position) {
		// Keys come from a route item's own operate list. The position identifies which stop the
		// action is for.
		String operateKey = bean.getOperateKey();
		switch (operateKey) {
		case "ChangeNavigation":
			// 修改导航
			HttpUtils.getInstance().httpChangeNavigation(position, this, this);
			break;
		case "GoodsConfirm":
			// 确认发货
			isRefresh = true;
			// The stop position is saved as "SortIndex" before the action. The target screen or
			// the reload can then use the position.
			SaveData.getInstance().saveInt("SortIndex", position);
			HttpUtils.getInstance().httpSpecialCarOrderForCarGoods(this, this);
			break;
		case "ReceivableRemind":
			// 回款提醒
			isRefresh = true;
			SaveData.getInstance().saveInt("SortIndex", position);
			startActivity(OrderReceivableRemindActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Entered from the deposit dialog opened for PayEarnest. The request reports back through this
	 * activity's ResultListener methods.
	 */
	@Override
	public void onSelectOrderMoneyType(String hopeEarnest, String hopeFreight) {
		// Sends the hoped-for earnest and freight together with earnestRefundType from the last
		// detail load.
		HttpQCGPApi.get().recordHopePrice(this, earnestRefundType, hopeEarnest, hopeFreight, this);
	}
}
