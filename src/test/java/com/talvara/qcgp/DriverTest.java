/*
 * Drives the car-owner side of the app end to end under Robolectric against the test server
 * inherited from AppTest: joining with a vehicle, finding, grabbing or bidding on shipper orders,
 * navigating through pickup to a signed delivery, proof photos, the order lists, run lines,
 * sticker applications, position reports, cancelling and rating. Most tests first create data
 * through the same HTTP calls the screens make (shipperOrder, carOwner, take, completed, all
 * funnelled through send or HttpUtils with a Reply) and only then open the screen under test. The
 * static SaveData singleton is the shared state: screens opened without extras read the current
 * order from "HomeDriverScoc" and other keys the tests set beforehand. Assertions check both what
 * the views show and what the server recorded.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddOrderInfoNew;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.service.MapLocationService;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.OrderShowAddImgActivity;
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.caraster.CarAsterPutActivity;
import com.talvara.qcgp.ui.driver.home.HomeDriverPath;
import com.talvara.qcgp.ui.driver.home.HomeDriverPathFragment;
import com.talvara.qcgp.ui.driver.home.RunLineRecommendFragment;
import com.talvara.qcgp.ui.driver.home.path.AddRunPathFragment;
import com.talvara.qcgp.ui.driver.order.DriverAppraiseShowActivity;
import com.talvara.qcgp.ui.driver.order.DriverEvaluateActivity;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.menu.OrderListActivity;
import com.talvara.qcgp.ui.pay.PayActivity;
import com.talvara.qcgp.ui.rests.MultifunctionActivity;
import com.talvara.qcgp.ui.rests.MultipleChoiceActivity;
import com.talvara.qcgp.ui.supplier.home.HomeSupplierFragment;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 车主：加盟，找货与推送的订单（抢单、报价），导航提货到收货人签收，凭证照片，货运清单，常跑线路，车贴，上报位置
 */
public class DriverTest extends AppTest {
    /**
     * Mobile number of the receiving stop in every order built by shipperOrder; the signing tests
     * read the SMS code the server issued for this number.
     */
    private static final String CONSIGNEE = "13920000099";
    /**
     * The five load inputs of the join screen in the order weight, capacity, length, width,
     * height; the first test pairs them by index with its values, so the two arrays must keep the
     * same length and order.
     */
    private static final int[] LOADS = {R.id.loadWeightEditText, R.id.loadCapacityEditText, R.id.loadLengthEditText,
            R.id.loadWidthEditText, R.id.loadHeightEditText};
    /**
     * Each stop is {address name, city, latitude, longitude}; shipperOrder appends "1号" to the
     * name for the detail address, which is why assertions look for texts such as "西安市雁塔区小寨1号".
     */
    private static final String[][] XIAN_TO_XIANYANG = {{"西安市雁塔区小寨", "西安市", "34.22", "108.94"}, {"咸阳市秦都区", "咸阳市", "34.33", "108.70"}};
    /**
     * A second route in the same layout, used where an order must lie along a run line while the
     * default route does not.
     */
    private static final String[][] GUANGZHOU_TO_HANGZHOU = {{"广州市天河区天河路", "广州市", "23.13", "113.32"}, {"杭州市西湖区", "杭州市", "30.27", "120.15"}};
    /** 打开着的首页 */
    private ActivityController<MainActivity> home;

    /**
     * An unjoined owner tapping the driver entry gets a toast and the join screen; four photos are
     * picked, the first becoming the head image and the other three the ImageItems, so the
     * recorded join shows three items.
     */
    @Test
    public void joinsAsCarOwnerWithVehicleTypeLoadsAndFourPhotos() throws Exception {
        signIn("13920000001", R.id.CarOwner);
        MainActivity main = home();
        click(main, R.id.HomeTypeItemsDriverTextView);
        assertEquals("请认证车主", ShadowToast.getTextOfLatestToast());
        // The join screen is built from the intent home started, so it receives whatever extras
        // the home screen passed.
        ActivityController<DriverInfoAddActivity> screen = Robolectric.buildActivity(DriverInfoAddActivity.class,
                nextStarted(main)).setup();
        DriverInfoAddActivity join = screen.get();
        click(join, R.id.carCode);
        MultifunctionActivity types = open(MultifunctionActivity.class, nextStarted(join));
        // Row 1 of the vehicle type list is chosen; the later assertions expect the "4.2米" label
        // and its code from that row.
        row(screen(types), R.id.recyclerView, 1, R.id.cityItemlayout).findViewById(R.id.cityItemlayout).performClick();
        assertTrue(types.isFinishing());
        // The chosen type is read back only after a pause and resume of the join screen, so the
        // assertion sees the label as it stands after the picker has closed.
        screen.pause().resume();
        assertEquals("4.2米", text(join, R.id.ivehicleCarTextView));
        // Values for the LOADS fields, paired by index: weight 4, capacity 16, length 4.2, width
        // 2, height 1.9.
        String[] loads = {"4", "16", "4.2", "2", "1.9"};
        for (int i = 0; i < LOADS.length; i++) {
            type(join, LOADS[i], loads[i]);
        }
        for (int photo : new int[]{R.id.ImageView01, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04}) {
            pickPhoto(join, photo);
        }
        // Each finished upload leaves a code under one of these keys; the submit is clicked only
        // once all four are non-empty, otherwise the join could go out with missing photos.
        waitFor(uploaded("ImageViewCarCode01", "ImageViewCarCode02", "ImageViewCarCode03", "ImageViewCarCode04"));
        click(join, R.id.pictureNextTextView);
        waitFor(finishing(join));
        assertEquals("认证通过", ShadowToast.getTextOfLatestToast());
        assertTrue(SaveData.getInstance().getBoolean("TypeItemsCarOwner"));
        // The server keeps the join under the signed-in user's code, so this reads back exactly
        // what the screen sent.
        JsonObject joined = server.record("CarOwnerJoinOrder", userInfoCode());
        assertEquals("VT042", joined.getAsJsonObject("VehicleItem").get("VehicleTypeInfoCode").getAsString());
        assertEquals("4", joined.getAsJsonObject("VehicleItem").get("LoadWeight").getAsString());
        assertEquals(3, joined.getAsJsonArray("ImageItems").size());
        // Four photos were picked but three images are expected: the first upload's code is sent
        // as the head image rather than as an item.
        assertEquals(SaveData.getInstance().getString("ImageViewCarCode01", ""), joined.get("HeadImageCode").getAsString());
    }

    /**
     * A special spec set on the server for the chosen vehicle type must appear in the
     * multiple-choice list with the unselected image visible and the selected one hidden.
     */
    @Test
    public void theSpecialSpecsOfTheChosenVehicleTypeAreListedAsNotChosen() throws Exception {
        signIn("13920000003", R.id.CarOwner);
        // Replaces the type's SpecialSpecItems before the screen loads, so the list below holds
        // exactly this one entry.
        server.setForTest("VehicleTypeInfo", "VT042", "SpecialSpecItems",
                JsonParser.parseString("[{\"SpecialSpecName\":\"冷藏\",\"SpecialSpec\":\"Cold\"}]"));
        ActivityController<DriverInfoAddActivity> screen = Robolectric.buildActivity(DriverInfoAddActivity.class).setup();
        click(screen.get(), R.id.carCode);
        MultifunctionActivity types = open(MultifunctionActivity.class, nextStarted(screen.get()));
        row(screen(types), R.id.recyclerView, 1, R.id.cityItemlayout).findViewById(R.id.cityItemlayout).performClick();
        screen.pause().resume();
        click(screen.get(), R.id.carType);
        MultipleChoiceActivity specs = open(MultipleChoiceActivity.class, nextStarted(screen.get()));
        // Row 0 is the only spec; its default (not chosen) marker is what the assertions check.
        View option = row(screen(specs), R.id.recyclerView, 0, R.id.selectDefaultImageView);
        assertEquals("冷藏", ((TextView) option.findViewById(R.id.nameTextureView)).getText().toString());
        assertEquals(View.VISIBLE, option.findViewById(R.id.selectDefaultImageView).getVisibility());
        assertEquals(View.GONE, option.findViewById(R.id.selectPressedImageView).getVisibility());
    }

    /**
     * With the type code saved and all loads filled, only the photos are missing, so the toast
     * about the head image is the check that stops the request.
     */
    @Test
    public void withoutPhotosTheJoinIsNotSent() throws Exception {
        signIn("13920000002", R.id.CarOwner);
        DriverInfoAddActivity join = open(DriverInfoAddActivity.class);
        // The type code is saved directly instead of going through the picker, isolating the
        // missing-photo rule.
        SaveData.getInstance().savaString("vehicleTypeInfoCode", "VT042");
        for (int load : LOADS) {
            type(join, load, "2");
        }
        click(join, R.id.pictureNextTextView);
        assertEquals("未上传头像", ShadowToast.getTextOfLatestToast());
        // A null record proves the join request never reached the server.
        assertEquals(null, server.record("CarOwnerJoinOrder", userInfoCode()));
    }

    /**
     * A paid member sees the shipper's order in the cargo tab, opens it and grabs it; the order
     * becomes "Check" with this driver's phone and navigation opens.
     */
    @Test
    public void findsAShippersOrderAmongTheCargoAndGrabsIt() throws Exception {
        String order = shipperOrder("13920000011");
        carOwner("13920000012");
        // Marks the owner as paid so the detail opens instead of the membership offer tested next.
        server.markPaidForTest("PersonInfo", userInfoCode());
        MainActivity main = driverHome();
        click(main, R.id.HomeTabBar3);
        View row = row(screen(main), R.id.recyclerView, 0, R.id.rlOrder);
        assertTrue(texts(row).contains("西安市雁塔区小寨1号"));
        row.performClick();
        NewHomeDriverMainInfoActivity detail = open(NewHomeDriverMainInfoActivity.class, nextStarted(main));
        waitFor(visible(detail, R.id.layout));
        assertEquals("西安市雁塔区小寨 → 咸阳市秦都区", text(detail, R.id.tvAddress));
        // The stop list in the detail shows the two cities of XIAN_TO_XIANYANG in order.
        assertEquals("西安市 咸阳市", stops(layout(screen(detail))));
        assertEquals("立即接单", text(detail, R.id.TypeOneTextView));
        click(detail, R.id.TypeOneTextView);
        waitFor(finishing(detail));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // After grabbing, the detail finishes and starts the navigation screen.
        assertEquals(AMapNaviActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals("Check", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        assertEquals("13920000012", server.record("SpecialCarOrder", order).get("CarOwnerMobilePhone").getAsString());
    }

    /**
     * Without markPaidForTest the same click yields a membership dialog and no started activity.
     */
    @Test
    public void aDriverWhoIsNoMemberIsOfferedMembershipInsteadOfTheOrder() throws Exception {
        shipperOrder("13920000021");
        carOwner("13920000022");
        final MainActivity main = driverHome();
        click(main, R.id.HomeTabBar3);
        row(screen(main), R.id.recyclerView, 0, R.id.rlOrder).performClick();
        // The membership link being saved is the sign that the check has answered, so the
        // assertions below run after it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString("VipQyUrl", "").isEmpty();
            }
        });
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Another driver takes the order between opening the detail and clicking grab; the click must
     * be refused and the order keep the first taker's phone.
     */
    @Test
    public void anOrderTakenMeanwhileByAnotherDriverIsRefused() throws Exception {
        String order = shipperOrder("13920000031");
        carOwner("13920000033");
        // The first owner's access key is captured before the second signs in, since signing in
        // replaces the key SaveData returns.
        String otherDriver = SaveData.getInstance().getAccessKey();
        carOwner("13920000032");
        server.markPaidForTest("PersonInfo", userInfoCode());
        // The detail is opened without extras, so the order reaches it through this saved key.
        SaveData.getInstance().savaString("HomeDriverScoc", order);
        final NewHomeDriverMainInfoActivity detail = open(NewHomeDriverMainInfoActivity.class);
        waitFor(visible(detail, R.id.layout));
        // The body already carries AccessKey, so send keeps it and the check is made as the other
        // driver, not the signed-in one.
        send(620, new JSONObject().put("SpecialCarOrderCode", order).put("AccessKey", otherDriver),
                SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessSCS") + "/SpecialCarOrderForCar/Check");
        click(detail, R.id.TypeOneTextView);
        // Waits on this flag before reading the toast, so the assertions run only after the grab
        // has answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SaveData.getInstance().getBoolean("DriverGrabOrderSucceed");
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请等待新的订单"));
        // A refused grab leaves the detail open, unlike the successful grab above, which finishes
        // it.
        assertFalse(detail.isFinishing());
        assertEquals("13920000033", server.record("SpecialCarOrder", order).get("CarOwnerMobilePhone").getAsString());
    }

    /**
     * A pushed order shows a card dialog with the address, payment mode and a grab button, and
     * grabbing from it starts navigation.
     */
    @Test
    public void aPushedOrderComesUpAsACardAndIsGrabbedFromIt() throws Exception {
        String order = shipperOrder("13920000041");
        carOwner("13920000042");
        // A saved position is set before the home opens; the card is raised by pushed() only after
        // home is up.
        SaveData.getInstance().savaString("aMapLatitude", "34.26");
        SaveData.getInstance().savaString("aMapLongitude", "108.95");
        MainActivity main = driverHome();
        Dialog card = pushed(order);
        assertTrue(texts(card.findViewById(R.id.returnValueLayout)).contains("咸阳市秦都区1号"));
        assertEquals("(现付)", ((TextView) card.findViewById(R.id.PaymentModeCaptionTextView)).getText().toString());
        assertEquals("抢单", ((TextView) card.findViewById(R.id.SpecialCarOrderTextView)).getText().toString());
        card.findViewById(R.id.SpecialCarOrderTextView).performClick();
        assertEquals(AMapNaviActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("13920000042", server.record("SpecialCarOrder", order).get("CarOwnerMobilePhone").getAsString());
    }

    /**
     * Walks the navigation states: pickup, loading confirmed (order "Handle"), signing
     * ("Transport"), then a wrong SMS code that leaves the order in transport and the right code
     * that completes it.
     */
    @Test
    public void navigatesToPickUpLoadsAndHasTheConsigneeSignWithTheTextedCode() throws Exception {
        String order = shipperOrder("13920000051");
        carOwner("13920000052");
        take(order);
        AMapNaviActivity navi = open(AMapNaviActivity.class);
        waitFor(visible(navi, R.id.ll_consignor_info));
        assertEquals("提货导航", text(navi, R.id.tv_state));
        click(navi, R.id.ll_bottom_menu);
        // Each bottom-menu click moves one state, so each click waits for the new label before the
        // next click and before checking the server status.
        waitFor(shows(navi, R.id.tv_state, "确认装货"));
        assertEquals("Handle", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        click(navi, R.id.ll_bottom_menu);
        waitFor(shows(navi, R.id.tv_state, "签收"));
        assertEquals("Transport", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        click(navi, R.id.ll_bottom_menu);
        OrderIdentityShowActivity sign = open(OrderIdentityShowActivity.class, nextStarted(navi));
        // The signing screen shows the freight total and stops; 150 matches the earnest used
        // elsewhere only by chance of defaults, the test just checks the shown string.
        assertEquals("¥150.00", text(sign, R.id.tvFreightAmountTotal));
        assertEquals("西安市 咸阳市", stops(layout(screen(sign))));
        click(sign, R.id.PayerMobileImageView);
        // The shipper's phone is the first stop's MobilePhone, which shipperOrder sets to the
        // shipper's own number.
        assertEquals("tel:13920000051", nextStarted(sign).getDataString());
        click(sign, R.id.MobileImageView);
        assertEquals("tel:" + CONSIGNEE, nextStarted(sign).getDataString());
        click(sign, R.id.getSMSTextView);
        waitFor(codeSent(CONSIGNEE));
        // A code other than the one issued must give "验证码错误" and must not change the order status.
        type(sign, R.id.SMSEditText, wrongCode(CONSIGNEE));
        click(sign, R.id.operateRightTextView);
        waitFor(toast("验证码错误"));
        assertEquals("Transport", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        // The last code the server issued for the consignee is the one that completes the order.
        type(sign, R.id.SMSEditText, server.lastVerifyCode(CONSIGNEE));
        click(sign, R.id.operateRightTextView);
        waitFor(finishing(navi));
        // showedToast is used here because later toasts may replace the latest one before the
        // check.
        assertTrue(ShadowToast.showedToast("签收成功"));
        assertEquals("Complete", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
    }

    /**
     * From a taken order's detail, opens the proof list, adds one album photo with a note, and
     * expects the server record and the refreshed list to carry the note.
     */
    @Test
    public void addsLoadingPhotosWithANoteToATakenOrder() throws Exception {
        String order = shipperOrder("13920000061");
        carOwner("13920000062");
        take(order);
        final OrderInfoDriverNewActivity detail = open(OrderInfoDriverNewActivity.class);
        waitFor(visible(detail, R.id.orderAllLayout));
        assertEquals("上传凭证", text(detail, R.id.TypeTwoTextView));
        click(detail, R.id.TypeTwoTextView);
        final ActivityController<OrderShowImgActivity> list = Robolectric.buildActivity(OrderShowImgActivity.class, nextStarted(detail)).setup();
        row(screen(list.get()), R.id.mRecyclerView, 0, R.id.AddImageView).findViewById(R.id.AddImageView).performClick();
        final OrderShowAddImgActivity add = open(OrderShowAddImgActivity.class, nextStarted(list.get()));
        ((ViewGroup) layout(add.findViewById(R.id.ImageItems))).getChildAt(0).findViewById(R.id.AddImageView).performClick();
        // Adding an image opens a popup; its album option starts the album activity whose intent
        // deliverPhoto then answers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvFromAlbum).performClick();
        deliverPhoto(nextStarted(add));
        // The upload is done when the progress bar is gone and the image grid has grown past its
        // single add tile.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.findViewById(R.id.llPb).getVisibility() == View.GONE
                        && ((ViewGroup) layout(add.findViewById(R.id.ImageItems))).getChildCount() > 1;
            }
        });
        type(add, R.id.SupplementExplainTextView, "货已装好");
        click(add, R.id.okTextView);
        waitFor(finishing(add));
        JsonObject supplement = server.record("SpecialCarOrderImage", order);
        assertEquals("货已装好", supplement.get("SupplementExplain").getAsString());
        // Proof images sent from the driver side are recorded with SourceCategory "CarOwner".
        assertEquals("CarOwner", supplement.get("SourceCategory").getAsString());
        assertEquals(1, supplement.getAsJsonArray("ImageItems").size());
        // The proof list is paused and resumed so it reloads and shows the new entry.
        list.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(((ViewGroup) layout(list.get().findViewById(R.id.mRecyclerView))).getChildAt(0)).contains("货已装好");
            }
        });
    }

    /**
     * A pushed demand order offers a bid instead of a grab; an empty amount is refused, 320 is
     * sent as the bid and the driver is taken to pay, while the order itself stays "Create".
     */
    @Test
    public void bidsOnAPushedDemandOrderWithAnAmountAndIsSentToPayTheEarnest() throws Exception {
        String order = shipperOrder("13920000071", "CarGoodsMatch");
        carOwner("13920000072");
        SaveData.getInstance().savaString("aMapLatitude", "34.26");
        SaveData.getInstance().savaString("aMapLongitude", "108.95");
        MainActivity main = driverHome();
        Dialog card = pushed(order);
        TextView bid = (TextView) card.findViewById(R.id.SpecialCarOrderTextView);
        // Demand orders label the card's button with a line break, unlike the plain grab label of
        // special car orders.
        assertEquals("我要\n报价", bid.getText().toString());
        bid.performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        amount.findViewById(R.id.bidOkTextView).performClick();
        // Clicking OK with the amount empty must stay on the dialog with this toast before any bid
        // is made.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) amount.findViewById(R.id.bidMoneyEditText)).setText("320");
        amount.findViewById(R.id.bidOkTextView).performClick();
        Intent pay = nextStarted(main);
        assertEquals("CarGoodsMatch", SaveData.getInstance().getString("FindPayPayCategory", ""));
        // The bid is looked up under the value the flow left in HomeDriverScoc, and its
        // CarDemandOrderCode must be the pushed order.
        JsonObject offer = server.record("CarBidOrder", SaveData.getInstance().getString("HomeDriverScoc", ""));
        assertEquals(order, offer.get("CarDemandOrderCode").getAsString());
        assertEquals("320", offer.get("BidAmount").getAsString());
        assertEquals("Create", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /**
     * Bidding from the cargo tab on a demand order opens payment showing the shipper's hoped
     * earnest of 50 as "50.00元" and a zero balance.
     */
    @Test
    public void bidsOnADemandOrderFoundAmongTheCargoAndIsShownTheEarnestToPay() throws Exception {
        // Saved before the order is placed so the order carries an earnest of 50.
        SaveData.getInstance().savePerpetualString("AddOrderShipperHopeEarnest", "50");
        String order = shipperOrder("13984000011", "CarGoodsMatch");
        carOwner("13984000012");
        server.markPaidForTest("PersonInfo", userInfoCode());
        SaveData.getInstance().savaString("aMapLatitude", "34.26");
        SaveData.getInstance().savaString("aMapLongitude", "108.95");
        MainActivity main = driverHome();
        click(main, R.id.HomeTabBar3);
        View row = row(screen(main), R.id.recyclerView, 0, R.id.rlOrder);
        // Texts are compared with their trailing newline so whole labels match, not parts of
        // longer ones.
        assertTrue(texts(row).contains("距您5公里\n"));
        assertTrue(texts(row).contains("待报价\n"));
        row.performClick();
        NewHomeDriverMainInfoActivity detail = open(NewHomeDriverMainInfoActivity.class, nextStarted(main));
        waitFor(visible(detail, R.id.layout));
        assertEquals("我要报价", text(detail, R.id.TypeOneTextView));
        click(detail, R.id.TypeOneTextView);
        // started() is used rather than nextStarted() because the detail may start other screens
        // before payment.
        PayActivity pay = open(PayActivity.class, started(detail, PayActivity.class));
        waitFor(shows(pay, R.id.ShippingAmountTextView, "支付金额 : 50.00元"));
        assertEquals("余额:0.00元", text(pay, R.id.BalanceAmountTextView));
        JsonObject offer = server.record("CarBidOrder", order);
        assertEquals(userInfoCode(), offer.get("CreateUserInfoCode").getAsString());
        assertEquals("Create", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
    }

    /**
     * On a return trip order, freight "." alone must be refused and the earnest dialog stay open.
     */
    @Test
    public void aLoneDotAsTheFreightOfAReturnTripOrderIsRefused() throws Exception {
        String order = shipperOrder("13984000031", "TurningBackCar");
        carOwner("13984000032");
        SaveData.getInstance().savaString("HomeDriverScoc", order);
        NewHomeDriverMainInfoActivity detail = open(NewHomeDriverMainInfoActivity.class);
        waitFor(visible(detail, R.id.ivChangeEarnest));
        click(detail, R.id.ivChangeEarnest);
        // dialogWith picks the dialog holding the freight field, not merely the latest one.
        Dialog earnest = dialogWith(R.id.etFreight);
        ((TextView) earnest.findViewById(R.id.etFreight)).setText(".");
        earnest.findViewById(R.id.bidOkTextView).performClick();
        assertEquals("请输入正确的运费金额", ShadowToast.getTextOfLatestToast());
        assertTrue(earnest.isShowing());
    }

    /**
     * The order taken after the home has loaded the plate number carries that vehicle, and "去导航"
     * in the pending tab starts navigation.
     */
    @Test
    public void goesToNavigationFromATakenOrderInMyOrdersWithTheVehicleThatTookIt() throws Exception {
        SaveData.getInstance().savePerpetualString("AddOrderShipperHopeEarnest", "100");
        String order = shipperOrder("13984000021");
        carOwner("13984000022");
        // A plate is set on the server so the wait below can tell when the home has loaded the
        // vehicle.
        server.setForTest("VehicleInfo", userInfoCode(), "PlateNumber", new JsonPrimitive("陕A40022"));
        driverHome();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "陕A40022".equals(SaveData.getInstance().getString("HomeDriverPlateNumber", ""));
            }
        });
        take(order);
        // The order's vehicle code must equal the one the server holds for this driver.
        assertEquals(server.record("VehicleInfo", userInfoCode()).get("VehicleInfoCode"), server.record("SpecialCarOrder", order).get("VehicleInfoCode"));
        // Tab 1 is the pending tab; the row shows the earnest of 100 as "¥100.00".
        View pending = orderTab(1);
        assertTrue(texts(pending).contains("¥100.00\n"));
        find(pending, "去导航").performClick();
        assertEquals(AMapNaviActivity.class.getName(), nextStarted((Activity) pending.getContext()).getComponent().getClassName());
    }

    /**
     * A taken order is pending with navigation offered, its detail shows the load time and the
     * unpaid earnest that goes back to the driver, and after the handle call it leaves the pending
     * tab for the in-progress tab.
     */
    @Test
    public void myOrdersShowATakenOrderAsPendingAndAfterPickUpAsInProgress() throws Exception {
        SaveData.getInstance().savePerpetualString("AddOrderShipperHopeEarnest", "150");
        String order = shipperOrder("13920000081");
        carOwner("13920000082");
        take(order);
        // Sets a load time so the detail's time row becomes visible with this exact text.
        server.setForTest("SpecialCarOrder", order, "LoadTime", new JsonPrimitive("2024-06-01 08:00"));
        View pending = orderTab(1);
        assertTrue(texts(pending).contains("已接单"));
        assertTrue(texts(pending).contains("去导航"));
        item(find(pending, "已接单"), R.id.orderItemLayout).performClick();
        OrderInfoDriverNewActivity detail = open(OrderInfoDriverNewActivity.class, nextStarted((Activity) pending.getContext()));
        waitFor(visible(detail, R.id.orderAllLayout));
        assertEquals("西安市 咸阳市", stops(layout(screen(detail))));
        assertEquals("(未支付)", text(detail, R.id.tvEarnestStatusCaption));
        assertEquals("订单完成后退回司机", text(detail, R.id.tvRefundEarnestStatusCaption));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llTime).getVisibility());
        assertEquals("2024-06-01 08:00", text(detail, R.id.tvLoadTime));
        click(detail, R.id.tvXyConfirm);
        TransportProtocolActivity protocol = open(TransportProtocolActivity.class, nextStarted(detail));
        // The earnest of 150 saved above appears in the protocol as "150.0元 退还".
        waitFor(shows(protocol, R.id.tvShipperEarnest, "150.0元 退还"));
        assertEquals("订单完成后退回司机", text(protocol, R.id.tvEarnestStatusCaption));
        // An empty list gives "" from texts, so this proves tab 2 holds no orders before pickup.
        assertEquals("", texts(orderTab(2)));
        // Uses the order still saved in HomeDriverScoc by take() to move it to the handled state.
        HttpUtils.getInstance().httpSpecialCarOrderForCarHandle(new Reply(), null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return texts(orderTab(2)).contains("进行中");
            }
        });
        // After the move the pending tab is empty again.
        assertEquals("", texts(orderTab(1)));
    }

    /**
     * With no run lines, adds one by picking Guangdong then Guangzhou as start and Zhejiang then
     * Hangzhou as end; the list then counts one line of eight.
     */
    @Test
    public void addsARunLineFromGuangzhouToHangzhou() throws Exception {
        carOwner("13920000091");
        MainActivity main = driverHome();
        click(main, R.id.HomeTabBar2);
        click(main, R.id.runLineManage);
        ActivityController<HomeDriverPath> lines = Robolectric.buildActivity(HomeDriverPath.class, nextStarted(main)).setup();
        // The empty-state layout is waited for before clicking its add button.
        waitFor(visible(lines.get(), R.id.rlNoRouteLayout));
        click(lines.get(), R.id.rlAddRoute1);
        AddRunPathFragment add = open(AddRunPathFragment.class, nextStarted(lines.get()));
        pickEnd(add, R.id.tvSelStartAddress, R.id.startPathRecyclerView, "广东省", "广州");
        pickEnd(add, R.id.tvSelEndAddress, R.id.endPathRecyclerView, "浙江省", "杭州");
        click(add, R.id.tvOkPath);
        waitFor(finishing(add));
        // The line list reloads on resume, which is when the new line shows.
        lines.pause().resume();
        waitFor(shows(lines.get(), R.id.tvRouteNum, "我的线路（1/8）"));
        assertTrue(texts(lines.get().findViewById(R.id.mRecyclerView)).startsWith("广州\n→\n杭州\n"));
        JsonObject line = server.record("CarOwnerRoute", userInfoCode());
        assertEquals("广州", line.get("StartAreaName").getAsString());
        assertEquals("杭州", line.get("EndAreaName").getAsString());
    }

    /**
     * The sticker rules are shown on page 0; on page 1 the application is refused without a
     * vehicle type, then succeeds after the type dialog's default "1.8米" is confirmed.
     */
    @Test
    public void appliesForACarStickerToBeSentToTheDriver() throws Exception {
        carOwner("13920000111");
        CarAsterPutActivity stickers = open(CarAsterPutActivity.class);
        ViewPager pager = (ViewPager) stickers.findViewById(R.id.viewPager);
        // Pages are read from the adapter's fragments since the pager shows them as its children
        // only once laid out.
        View rules = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tvGz);
        assertTrue(texts(rules).contains("4.2米以下，每月共30.0元，每次15.0元；4.2米车，每月共60.0元，每次30.0元"));
        pager.setCurrentItem(1);
        final View apply = ((ViewPagerAdapter) pager.getAdapter()).getItem(1).getView();
        apply.findViewById(R.id.tvApply).performClick();
        ((TextView) apply.findViewById(R.id.et_phone)).setText("13920000111");
        ((TextView) apply.findViewById(R.id.et_drive_name)).setText("王师傅");
        apply.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.et_drive_address)).setText("西安市雁塔区小寨1号");
        apply.findViewById(R.id.tv_car_type).performClick();
        // The type dialog is ready once its confirm button is found in the latest dialog.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null;
            }
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("1.8米", ((TextView) apply.findViewById(R.id.tv_car_type)).getText().toString());
        apply.findViewById(R.id.tv_confirm).performClick();
        // The application list refreshes with the typed address, which marks the request as
        // answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(apply.findViewById(R.id.mRecyclerView))).contains("地址：西安市雁塔区小寨1号");
            }
        });
        assertTrue(ShadowToast.showedToast("申领成功"));
        JsonObject sticker = server.record("VehicleGraphicsApply", userInfoCode());
        assertEquals("王师傅", sticker.get("Consignee").getAsString());
        assertEquals("VT018", sticker.get("VehicleTypeInfoCode").getAsString());
    }

    /**
     * Once listening for orders, the location service reports the saved position at each refresh
     * interval; a second vehicle's report raises the home's online count from 1 to 2.
     */
    @Test
    public void whileListeningForOrdersTheVehiclesPositionIsReported() throws Exception {
        carOwner("13920000121");
        MainActivity main = driverHome();
        // The vehicle code is saved when the home has loaded the vehicle; reports are keyed by it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "").isEmpty();
            }
        });
        assertTrue(SaveData.getInstance().getBoolean("isStartOrder"));
        SaveData.getInstance().savePerpetualString("aMapLatitude", "34.26");
        SaveData.getInstance().savePerpetualString("aMapLongitude", "108.95");
        SaveData.getInstance().savePerpetualString("aMapCityName", "西安市");
        // The service is only created here; the reports come from the timed work it schedules on
        // the main looper.
        Robolectric.buildService(MapLocationService.class).create();
        // Advances the main looper by one refresh interval so the scheduled report runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpUrl.getRefreshInterval()));
        final String vehicle = SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("VehicleLocation", vehicle) != null;
            }
        });
        assertEquals("34.26", server.record("VehicleLocation", vehicle).get("Latitude").getAsString());
        assertEquals("西安市", server.record("VehicleLocation", vehicle).get("CityName").getAsString());
        home.pause().resume();
        waitFor(shows(main, R.id.tvOnlineCount, "1"));
        // A second owner joins and its vehicle code replaces the saved one, so the next tick
        // reports under the other vehicle.
        carOwner("13920000122");
        final String other = server.record("VehicleInfo", userInfoCode()).get("VehicleInfoCode").getAsString();
        SaveData.getInstance().savaString("HomeDriverVehicleInfoCode", other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpUrl.getRefreshInterval()));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("VehicleLocation", other) != null;
            }
        });
        home.pause().resume();
        waitFor(shows(main, R.id.tvOnlineCount, "2"));
    }

    /**
     * Cancels a taken order from its detail: driver-side reasons are listed, an empty reason is
     * refused, and a given reason sets the order to "Cancel" with that explanation and result code
     * 60.
     */
    @Test
    public void cancelsATakenOrderFromItsDetailWithAReason() throws Exception {
        String order = shipperOrder("13980000001");
        carOwner("13980000002");
        take(order);
        driverHome();
        OrderInfoDriverNewActivity detail = open(OrderInfoDriverNewActivity.class);
        waitFor(shows(detail, R.id.TypeThreeTextView, "取消订单"));
        click(detail, R.id.TypeThreeTextView);
        OrderCancelActivity cancel = open(OrderCancelActivity.class, nextStarted(detail));
        assertEquals("取消订单", text(cancel, R.id.OrderCancelTitleTextView));
        shown(cancel, "车辆出现故障");
        // A reason only meant for shippers must not be offered to the driver.
        assertNull(find(screen(cancel), "不需要用车了"));
        assertEquals("联系人", text(cancel, R.id.ContactNameTextView));
        assertEquals("13980000001", text(cancel, R.id.MobilePhoneTextView));
        click(cancel, R.id.okTextView);
        assertEquals("取消理由不能为空", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.ResultExplainEditText, "车辆故障");
        click(cancel, R.id.okTextView);
        waitFor(finishing(cancel));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(60, shadowOf(cancel).getResultCode());
        assertEquals("Cancel", server.record("SpecialCarOrder", order).get("OrderStatus").getAsString());
        assertEquals("车辆故障", server.record("SpecialCarOrder", order).get("ResultExplain").getAsString());
    }

    /**
     * Rates a completed order once, then the detail offers viewing the rating instead, with credit
     * "80分 | 1单 | 0天" and the rating page showing the written comment.
     */
    @Test
    public void ratesTheShipperOfACompletedOrderOnceAndThenSeesTheRating() throws Exception {
        String order = completed("13980000011", "13980000012");
        ActivityController<OrderInfoDriverNewActivity> detail = Robolectric.buildActivity(OrderInfoDriverNewActivity.class).setup();
        waitFor(shows(detail.get(), R.id.TypeOneTextView, "评价"));
        click(detail.get(), R.id.TypeOneTextView);
        DriverEvaluateActivity evaluate = open(DriverEvaluateActivity.class, nextStarted(detail.get()));
        assertEquals("联系人", text(evaluate, R.id.CarOwnerNameTextView));
        rate(evaluate);
        waitFor(finishing(evaluate));
        assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject appraise = server.record("UserAppraiseInfo", order);
        assertEquals(80, appraise.get("AppraiseScore").getAsInt());
        assertEquals(userInfoCode(), appraise.get("CreateUserInfoCode").getAsString());
        // Resuming the detail reloads the order, which is when the button changes to "查看评价".
        detail.pause().resume();
        waitFor(shows(detail.get(), R.id.TypeOneTextView, "查看评价"));
        assertEquals("80分 | 1单 | 0天", text(detail.get(), R.id.tvDriveCredit));
        click(detail.get(), R.id.TypeOneTextView);
        DriverAppraiseShowActivity rating = open(DriverAppraiseShowActivity.class, nextStarted(detail.get()));
        assertTrue(texts(rating.findViewById(R.id.driverEvaluateFlowLayout)).contains("装卸顺利"));
        assertEquals("暂未评论", text(rating, R.id.tvShow));
    }

    /**
     * A ticked reason from the platform's list is sent as the one-element ExplainItems array.
     */
    @Test
    public void ratesTheShipperWithAReasonTickedFromThePlatformsList() throws Exception {
        String order = completed("13980000061", "13980000062");
        DriverEvaluateActivity evaluate = open(DriverEvaluateActivity.class);
        shown(evaluate, "装货及时").performClick();
        View bar = layout(evaluate.findViewById(R.id.ratingBarEva));
        // A touch near the right end of the rating bar sets a high score; the score itself is not
        // checked here.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, bar.getHeight() / 2f, 0));
        click(evaluate, R.id.tvConfirm);
        waitFor(finishing(evaluate));
        assertEquals("[\"装货及时\"]", server.record("UserAppraiseInfo", order).get("ExplainItems").toString());
    }

    /**
     * With a run line between the route's start and end codes, only the order along it is
     * recommended, and clicking it saves that order as the current one.
     */
    @Test
    public void theRouteTabRecommendsWaitingOrdersAlongTheRunLine() throws Exception {
        String along = shipperOrder("13980000021", "SpecialCar", GUANGZHOU_TO_HANGZHOU);
        // A second order from the same shipper off the line, which must not appear in the list.
        shipperOrder("13980000021", "SpecialCar", XIAN_TO_XIANYANG);
        carOwner("13980000022");
        server.markPaidForTest("PersonInfo", userInfoCode());
        Reply line = new Reply();
        // The line is added by the HTTP call directly, so the route tab has a line when the home
        // opens.
        HttpUtils.getInstance().httpAddRoute(null, line, "", "440100000000", "330100000000", new JSONArray(), new JSONArray());
        waitFor(line);
        MainActivity main = driverHome();
        click(main, R.id.HomeTabBar2);
        View list = routeTab(main, RunLineRecommendFragment.class);
        View row = row(list, R.id.mRecyclerView, 0, R.id.rlOrder);
        assertTrue(texts(row).contains("杭州市西湖区1号"));
        assertFalse(texts(list).contains("咸阳"));
        row.findViewById(R.id.rlOrder).performClick();
        assertEquals(NewHomeDriverMainInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(along, SaveData.getInstance().getString("HomeDriverScoc", ""));
    }

    /**
     * Without a run line the route tab shows the path fragment and hides the line management
     * button.
     */
    @Test
    public void withoutARunLineTheRouteTabTurnsToAddingOne() throws Exception {
        carOwner("13980000031");
        MainActivity main = driverHome();
        // The credit shown as "0" marks the home as loaded before the tab is switched.
        waitFor(shows(main, R.id.tvPersonCredit, "0"));
        click(main, R.id.HomeTabBar2);
        routeTab(main, HomeDriverPathFragment.class);
        assertEquals(View.GONE, main.findViewById(R.id.runLineManage).getVisibility());
    }

    /**
     * "切换为货主" on the driver's my page turns the home into the shipper's, with the supplier
     * fragment in the first tab.
     */
    @Test
    public void switchesFromTheDriversMyPageToTheShippersHome() throws Exception {
        carOwner("13980000041");
        MainActivity main = driverHome();
        click(main, R.id.HomeTabBar4);
        tap(screen(main), "切换为货主");
        waitFor(shows(main, R.id.HomeTabBar1, "首页"));
        routeTab(main, HomeSupplierFragment.class);
    }

    /**
     * After signing by code and rating, the intent back to the home must reach the existing home
     * screen, which shows the route tab and a completion rate of 100%.
     */
    @Test
    public void afterSigningByCodeAndRatingTheRunningHomeComesBackOnTheRouteTab() throws Exception {
        String order = shipperOrder("13980000051");
        carOwner("13980000052");
        take(order);
        MainActivity main = driverHome();
        View row = row(screen(main), R.id.recyclerView, 0, R.id.tvTimeDifference);
        // The row's time field is expected to carry the order's CreateTime string as the server
        // stores it.
        assertEquals(server.record("SpecialCarOrder", order).get("CreateTime").getAsString(), ((TextView) row.findViewById(R.id.tvTimeDifference)).getText().toString());
        waitFor(shows(main, R.id.tvCompleteRate, "0%"));
        assertEquals("0%", text(main, R.id.tvCancelRate));
        OrderIdentityShowActivity sign = open(OrderIdentityShowActivity.class);
        click(sign, R.id.getSMSTextView);
        waitFor(codeSent(CONSIGNEE));
        type(sign, R.id.SMSEditText, server.lastVerifyCode(CONSIGNEE));
        click(sign, R.id.operateRightTextView);
        DriverEvaluateActivity evaluate = open(DriverEvaluateActivity.class, started(sign, DriverEvaluateActivity.class));
        rate(evaluate);
        Intent back = started(evaluate, MainActivity.class);
        // The home must not use the multiple launch mode, otherwise the intent would open a new
        // home and handing it to the existing controller below would not match the device.
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivers the intent to the already open home, as the system does for a non-multiple
        // launch mode.
        home.pause().newIntent(back).resume();
        assertTrue(((RadioButton) main.findViewById(R.id.HomeTabBar2)).isChecked());
        assertEquals("路线", text(main, R.id.HomeTabBar2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.HomeTabBarLayout).getVisibility());
        waitFor(shows(main, R.id.tvCompleteRate, "100%"));
        assertEquals("0%", text(main, R.id.tvCancelRate));
    }

    /**
     * 货主下单：以货主登录，按货主下单页发出的请求下一张专车单或车货匹配的需求单
     * （缺省西安市雁塔区小寨 → 咸阳市秦都区，收货人 CONSIGNEE），返回订单编号
     */
    private String shipperOrder(String phone) throws Exception {
        // Defaults to a special car order on the Xi'an to Xianyang route.
        return shipperOrder(phone, "SpecialCar");
    }

    private String shipperOrder(String phone, String category) throws Exception {
        return shipperOrder(phone, category, XIAN_TO_XIANYANG);
    }

    /**
     * Signs in as shipper, fills the shared stop list and the saved order keys as the order screen
     * would, serializes a fresh AddOrderInfoNew and posts it; the result's OrderCode is returned.
     */
    private String shipperOrder(String phone, String category, String[][] stops) throws Exception {
        signIn(phone, R.id.Shipper);
        // The stop list is static and shared, so it is cleared first; otherwise stops of earlier
        // orders would be sent too.
        DataUtils.supplierSpecialCityData.clear();
        for (String[] stop : stops) {
            JSONObject address = new JSONObject().put("AddressName", stop[0]).put("AddressDetail", stop[0] + "1号")
                    .put("CityName", stop[1]).put("Latitude", stop[2]).put("Longitude", stop[3]).put("ContactName", "联系人")
                    .put("MobilePhone", stop == stops[0] ? phone : CONSIGNEE).put("OrderCaption", "家具").put("LoadWeight", "1");
            DataUtils.supplierSpecialCityData.add(new SupplierSpecialCityInfoNew(address));
        }
        SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", category);
        SaveData.getInstance().savePerpetualString("AddOrderVehicleTypeInfoCode", "VT042");
        JSONObject order = new JSONObject(GsonUtils.ObjectToJson(new AddOrderInfoNew()));
        // The order code is read from ReturnValue of the server's answer.
        return send(613, order, HttpUrl.getSpecialCarOrderUrls()).optJSONObject("ReturnValue").optString("OrderCode");
    }

    /**
     * 以车主登录，按加盟页发出的请求加盟
     */
    private void carOwner(String phone) throws Exception {
        // Signs in as owner and sends the join directly with only a vehicle type, skipping photos
        // and loads.
        signIn(phone, R.id.CarOwner);
        JSONObject join = new JSONObject().put("VehicleItem", new JSONObject().put("VehicleTypeInfoCode", "VT042"));
        send(301, join, SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS") + "/CarOwnerJoinOrder");
    }

    /**
     * 车主按抢单发出的请求接下订单
     */
    private void take(String order) throws Exception {
        // The current order key is set first because the check call takes the order from it rather
        // than from an argument.
        SaveData.getInstance().savaString("HomeDriverScoc", order);
        Reply reply = new Reply();
        HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(reply, null);
        waitFor(reply);
    }

    /**
     * 托运人下单，车主接单并完成，返回订单编号
     */
    private String completed(String shipper, String driver) throws Exception {
        // Runs the same steps as the tests in order: place, join, take, then complete, each
        // waiting for its answer.
        String order = shipperOrder(shipper);
        carOwner(driver);
        take(order);
        Reply completed = new Reply();
        HttpUtils.getInstance().httpSpecialCarOrderForCarComplete(completed, null);
        waitFor(completed);
        return order;
    }

    /**
     * 发出请求（没带 AccessKey 时带上登录的），返回回答
     */
    private JSONObject send(int what, JSONObject body, String url) throws Exception {
        // The reply is waited on before returning, so callers always get the answered body, not a
        // pending one.
        Reply reply = new Reply();
        // A caller-supplied AccessKey is kept, which is how a request can be sent on behalf of a
        // user other than the signed-in one.
        if (!body.has("AccessKey")) {
            body.put("AccessKey", SaveData.getInstance().getAccessKey());
        }
        HttpUtils.getInstance().queuePost(what, body, "", url, null, false, reply);
        waitFor(reply);
        return reply.value;
    }

    /**
     * 打开首页，等个人信息到了（之前已按意向打开的加盟页对已加盟的车主当即关闭），换成车主身份
     */
    private MainActivity driverHome() throws Exception {
        // Drains every activity the home started; each is opened as the join screen and must
        // finish on its own for an owner who has joined.
        MainActivity main = home();
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            waitFor(finishing(open(DriverInfoAddActivity.class, started)));
        }
        // Switches the home to the driver identity only after the join screens are closed.
        click(main, R.id.HomeTypeItemsDriverTextView);
        // Lays out the home so rows and tabs read right after this call are measured.
        layout(screen(main));
        return main;
    }

    private MainActivity home() throws Exception {
        // Stored in the field so tests can later pause, resume or send intents to this same
        // controller.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        final MainActivity main = home.get();
        // The saved contact name marks the personal info as loaded; until then the home may still
        // change.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SaveData.getInstance().getString("UserOrderContactName", null) != null;
            }
        });
        return main;
    }

    /**
     * 在评价页打分、写下评语，提交
     */
    private static void rate(DriverEvaluateActivity evaluate) throws Exception {
        // Waits for the order's address on the rating screen before touching the bar, so the form
        // is filled after it has loaded.
        shown(evaluate, "西安市雁塔区小寨");
        View bar = layout(evaluate.findViewById(R.id.ratingBarEva));
        // A touch at 70% of the bar's width; the tests that call this expect a score of 80 to be
        // recorded.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.7f, bar.getHeight() / 2f, 0));
        type(evaluate, R.id.ResultExplainEditText, "装卸顺利");
        click(evaluate, R.id.tvConfirm);
    }

    /**
     * 首页中这一类的分页（等它建好界面），返回它的界面
     */
    private static View routeTab(final MainActivity main, final Class<? extends Fragment> type) throws Exception {
        // The fragment may be created after the tab click, so it is polled before its view is
        // returned.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(main, type) != null;
            }
        });
        return page(main, type).getView();
    }

    /**
     * 线路的一端：点开地区选择，选省、再选市（进入该市）、选全市，等所选的城市显示在这一端
     */
    private static void pickEnd(final Activity screen, int selector, final int chosen, String province, final String city) throws Exception {
        // Opens the area picker for one end of the line.
        click(screen, selector);
        // 打开时又请求了一次省份：等它回来再点，否则它可能在市的列表之后到、又换回省份
        settle();
        // The city is clicked twice: once to enter it and once on the same-named entry of the next
        // level, which stands for the whole city.
        for (String name : new String[]{province, city, city}) {
            pickArea(screen, name);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The end is set once its field starts with the chosen city.
                return texts(screen.findViewById(chosen)).startsWith(city);
            }
        });
    }

    /**
     * Waits for a row with exactly this name, clicks it, then lets the next level load.
     */
    private static void pickArea(final Activity screen, final String name) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return areaRow(screen, name) != null;
            }
        });
        areaRow(screen, name).findViewById(R.id.tvProvinceCity).performClick();
        // 下一级的地区取回后才换掉列表（其中可能有同名的一项）
        settle();
    }

    /**
     * Returns the first row of the nationwide list whose whole text is the name, or null when none
     * matches yet.
     */
    private static View areaRow(Activity screen, String name) {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.rvNationwide);
        for (int i = 0; i < list.getChildCount(); i++) {
            // texts ends each TextView with a newline, so a row reading "广州" matches "广州\n" while
            // a row reading "广州市" does not.
            if (texts(list.getChildAt(i)).equals(name + "\n")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 推送服务送来一张新订单（应用的推送接收器收到的消息），等订单卡片出来
     */
    private static Dialog pushed(String order) throws Exception {
        // Fills the extras the push receiver reads: the message carries the order code and the
        // content type marks it as a newly created order.
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.TITLE", "您有新的订单");
        push.putString("cn.jpush.android.MESSAGE", order);
        push.putString("cn.jpush.android.CONTENT_TYPE", "SpecialCarOrderForCreate");
        push.putString("cn.jpush.android.EXTRA", "{}");
        // Sent as an app broadcast, so the app's registered receiver handles it as it would a real
        // push.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(push));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is the order card only if it holds the grab button; other
                // dialogs are ignored.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.SpecialCarOrderTextView) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * 车主的货运清单（我的 → 货运清单）停在第 tab 个标签，等该页的订单载入（有订单时隐去“暂无数据”），返回列表
     */
    private static View orderTab(int tab) throws Exception {
        // Both keys are saved before opening, as the order list reads them when it starts: the
        // driver's orders, on the given tab.
        SaveData.getInstance().saveBoolean("getOrderDriverInfo", true);
        SaveData.getInstance().saveInt("ViewPagerCurrentItem", tab);
        final OrderListActivity orders = open(OrderListActivity.class);
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout is redone on each poll so newly loaded rows are measured before the
                // check.
                layout(screen(orders));
                View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
                // The current page's view is null until its fragment is created, hence the null
                // check.
                return page != null && page.findViewById(R.id.HintLayout).getVisibility() != View.GONE;
            }
        });
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * 在相册里选一张照片：点选照片的控件，相册按它打开时带的请求码交回所选的照片
     */
    private void pickPhoto(Activity screen, int photo) throws Exception {
        // The album intent that the click started is handed to deliverPhoto.
        click(screen, photo);
        deliverPhoto(nextStarted(screen));
    }

    private static void deliverPhoto(Intent album) throws Exception {
        // A real 8 by 8 JPEG is written so the upload has a readable file.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // The album's static result callback is answered with the request code from the album
        // intent; an intent without it gives 0.
        AlbumActivity.sResult.onAction(album.getIntExtra("KEY_INPUT_REQUEST_CODE", 0), result);
    }

    /**
     * 该控件及其中所有文字，以换行相连
     */
    private static String texts(View view) {
        // A TextView (buttons and edits included) gives its text and a newline; a group gives its
        // children's texts in order and any other view gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // For a layout holding texts "A" and "B" the result is "A\nB\n", which lets callers match
        // whole labels with contains.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Builds a condition that is true only when every key holds a non-empty saved string; a
     * missing key reads as "" and so counts as not uploaded.
     */
    private static Callable<Boolean> uploaded(final String... keys) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String key : keys) {
                    if (SaveData.getInstance().getString(key, "").isEmpty()) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
