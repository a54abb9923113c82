package com.talvara.qcgp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.mall.CommodityListActivity;
import com.talvara.qcgp.ui.mall.CommodityPayActivity;
import com.talvara.qcgp.ui.mall.GoodsInfoActivity;
import com.talvara.qcgp.ui.mall.MallMainActivity;
import com.talvara.qcgp.ui.mall.ProductSearchActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderDetailsActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPurchaseActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.PurchaseDetailsActivity;
import com.talvara.qcgp.ui.pay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商城：找到商品下单、付款被拒仍待付款，搜索商品按价格排序，全部商品的分类页，物料申购与商城订单，会员购买，支付页，运输协议页
 */
public class MallTest extends AppTest {

    @Test
    public void aProductFoundInTheMallIsOrderedAndStaysUnpaidWhenThePaymentIsRefused() throws Exception {
        signIn("13960000401", R.id.Shipper);
        publishUrea(server);
        publishCategory();
        JsonObject entry = new JsonObject();
        entry.addProperty("ItemType", 2);
        entry.addProperty("ItemName", "化肥");
        entry.addProperty("JumpType", 1);
        entry.addProperty("JumpParam", "Fertilizer");
        entry.addProperty("PersonCategory", "Shipper");
        server.addForTest("MallHome", entry, null);
        MallMainActivity home = open(MallMainActivity.class);
        item(shown(home, "化肥"), R.id.one).performClick();
        CommodityListActivity mall = openNext(home, CommodityListActivity.class);
        item(shown(mall, "尿素"), R.id.rlLayout).performClick();
        GoodsInfoActivity goods = openNext(mall, GoodsInfoActivity.class);
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("P-UREA"));
        click(goods, R.id.tvBuy);
        PurchaseDetailsActivity buy = openNext(goods, PurchaseDetailsActivity.class);
        String sale = order(buy, "王五");
        JsonObject record = server.record("OrderSale", sale);
        assertEquals("尿素", record.get("ProductName").getAsString());
        assertEquals(2, record.get("Qty").getAsInt());
        assertEquals("101.00", record.get("RealPay").getAsString());
        assertEquals("王五", record.get("ContactName").getAsString());
        assertEquals("13960000409", record.get("OrderPhone").getAsString());
        CommodityPayActivity pay = openNext(buy, CommodityPayActivity.class);
        waitFor(shows(pay, R.id.tvAmount, "101.00"));
        click(pay, R.id.OrderPayMoneyTextView);
        click(pay, R.id.OkTextView);
        type(pay, R.id.PayPasswordEditText, "123456");
        click(pay, R.id.PayMoneyTextView);
        waitForAnswer("正在使用钱包支付");
        assertEquals(View.GONE, pay.findViewById(R.id.succeedLayout).getVisibility());
        assertFalse(server.record("OrderSale", sale).get("IsPay").getAsBoolean());
        assertEquals("PayInfo", server.record("OrderSale", sale).get("OrderStatus").getAsString());
    }

    @Test
    public void aSearchFromTheMallTabListsEveryProductNamedSoAndThePriceSortOrdersThem() throws Exception {
        signIn("13973000401", R.id.Shipper);
        publishUrea(server);
        publishCategory();
        publishProduct("有机肥", "30", "Fertilizer");
        publishProduct("复合肥", "120", "Fertilizer");
        publishProduct("肥皂", "5", "Daily");
        MainActivity main = ShipperTest.home().get();
        shown(main, "商城").performClick();
        click(main, R.id.mallTitleTextView);
        ProductSearchActivity search = open(ProductSearchActivity.class, started(main, ProductSearchActivity.class));
        type(search, R.id.etSearchProduct, "肥");
        click(search, R.id.tvSearchSp);
        CommodityListActivity mall = openNext(search, CommodityListActivity.class);
        waitFor(listed(mall, "肥皂", "复合肥", "有机肥"));
        click(mall, R.id.llCityEnd);
        waitFor(listed(mall, "肥皂", "有机肥", "复合肥"));
        click(mall, R.id.llCityEnd);
        waitFor(listed(mall, "复合肥", "有机肥", "肥皂"));
    }

    @Test
    public void theAllTabListsEveryProductAndItsTitleIsTappedAgainFromALaterTab() throws Exception {
        publishUrea(server);
        publishCategory();
        publishProduct("肥皂", "5", "Daily");
        CommodityListActivity mall = open(CommodityListActivity.class);
        waitFor(listed(mall, "肥皂", "尿素"));
        shown(mall, "化肥").performClick();
        shown(mall, "全部").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, ((ViewPager) mall.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor(listed(mall, "肥皂", "尿素"));
    }

    @Test
    public void anUnpaidMaterialOrderIsListedAndCancelledFromMyOrders() throws Exception {
        signIn("13960000411", R.id.Shipper);
        publishUrea(server);
        for (int i = 1; i <= 12; i++) {
            publishProduct("有机肥" + i, "30", "Fertilizer");
        }
        // 物料申购列表的一项只显示图片和“购买”（其适配器不绑定数据），购买时存下商品编号再打开下单页
        SaveData.getInstance().savaString("MaterialProductCode", "P-UREA");
        String sale = order(open(PurchaseDetailsActivity.class), "赵六");
        MaterialPurchaseActivity materials = open(MaterialPurchaseActivity.class);
        RecyclerView products = (RecyclerView) materials.findViewById(R.id.mRecyclerView);
        products.scrollToPosition(12);
        waitFor(shows(materials, "没有更多数据了"));
        assertEquals(13, ((BaseQuickAdapter) products.getAdapter()).getData().size());
        click(materials, R.id.tvOrderManager);
        MaterialPayOrderActivity orders = openNext(materials, MaterialPayOrderActivity.class);
        View order = shown(orders, "尿素");
        assertEquals("待付款", ((TextView) item(order, R.id.tvOrderStatus)).getText().toString());
        item(order, R.id.llItem).performClick();
        MaterialPayOrderDetailsActivity details = openNext(orders, MaterialPayOrderDetailsActivity.class);
        assertEquals("联系人　：赵六", ((TextView) item(shown(details, "广州市天河区天河路1号"), R.id.tvMaterialOrderName)).getText().toString());
        assertEquals("需付款：¥101.00", text(details, R.id.tvMaterialOrderSfMoney));
        shown(orders, "取消订单").performClick();
        confirm();
        waitFor(toast("取消成功！"));
        assertEquals("Cancel", server.record("OrderSale", sale).get("OrderStatus").getAsString());
        MaterialPayOrderActivity again = open(MaterialPayOrderActivity.class);
        assertEquals("已取消", ((TextView) item(shown(again, "尿素"), R.id.tvOrderStatus)).getText().toString());
        assertEquals(null, find(screen(again), "取消订单"));
    }

    @Test
    public void thePriceSortReachesTheProductPageOnScreenAndTogglesItsDirection() throws Exception {
        publishUrea(server);
        publishCategory();
        CommodityListActivity mall = open(CommodityListActivity.class);
        shown(mall, "尿素");
        click(mall, R.id.llCityEnd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PriceAse", SaveData.getInstance().getString("OrderBy", ""));
        click(mall, R.id.llCityEnd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PriceDesc", SaveData.getInstance().getString("OrderBy", ""));
    }

    @Test
    public void aSortRowTappedBeforeTheCategoriesArriveIsIgnored() throws Exception {
        publishUrea(server);
        publishCategory();
        CommodityListActivity mall;
        // 服务端替身取得自己的锁才回答：拿住它，分类的回答就还没到
        synchronized (server) {
            mall = Robolectric.buildActivity(CommodityListActivity.class).setup().get();
            click(mall, R.id.llCityEnd);
        }
        shown(mall, "尿素");
    }

    @Test
    public void theOrderFormKeepsTheMinimumQuantityAndSendsNothingWithoutAContact() throws Exception {
        signIn("13960000421", R.id.Shipper);
        publishUrea(server);
        SaveData.getInstance().savaString("MaterialProductCode", "P-UREA");
        PurchaseDetailsActivity buy = open(PurchaseDetailsActivity.class);
        waitFor(shows(buy, R.id.tvSelfMoney, "¥ 101.0"));
        click(buy, R.id.tvQtlSub);
        assertEquals("2", text(buy, R.id.etSelfNum));
        click(buy, R.id.tvQtlPlus);
        assertEquals("¥ 146.5", text(buy, R.id.tvSelfMoney));
        type(buy, R.id.etConsigneePhone, "13960000429");
        type(buy, R.id.etConsigneeAddress, "广州市天河区天河路1号");
        click(buy, R.id.tvOk);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.etConsigneeName, "钱七");
        type(buy, R.id.etConsigneeAddress, "");
        click(buy, R.id.tvOk);
        assertEquals("请输入或选择联系人地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void buyingVipWithTheWalletIsRefusedAndTheAccountStaysWithoutVip() throws Exception {
        signIn("13960000431", R.id.Shipper);
        JsonObject price = new JsonObject();
        price.addProperty("PromoterPrice", "365.00");
        server.addForTest("PromoterPrice", price, null);
        AddVipActivity vip = open(AddVipActivity.class);
        waitFor(shows(vip, R.id.MoneyTextView, "¥365.00"));
        click(vip, R.id.MoneyRadioButton);
        click(vip, R.id.okTextView);
        type(vip, R.id.PayPasswordEditText, "12345");
        click(vip, R.id.PayMoneyTextView);
        assertEquals("请您输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(vip, R.id.PayPasswordEditText, "123456");
        click(vip, R.id.PayMoneyTextView);
        waitFor(toast("本服务不收款，未支付"));
        assertFalse(vip.isFinishing());
        assertFalse(SaveData.getInstance().getBoolean("VipPaySucceed"));
        assertFalse(server.record("PersonInfo", userInfoCode()).get("IsVIP").getAsBoolean());
    }

    @Test
    public void payingAnOrderOnThePayScreenIsRefusedAndNotReportedAsPaid() throws Exception {
        signIn("13960000441", R.id.Shipper);
        JsonObject fields = new JsonObject();
        fields.addProperty("SpecialCarOrderCode", "SCS13960000441");
        server.addForTest("SpecialCarOrder", fields, userInfoCode());
        SaveData.getInstance().savaString("HomeDriverScoc", "SCS13960000441");
        SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        PayActivity pay = open(PayActivity.class);
        click(pay, R.id.OkTextView);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.PayMoneyLayout).getVisibility());
        type(pay, R.id.PayPasswordEditText, "123456");
        click(pay, R.id.PayMoneyTextView);
        waitFor(toast("本服务不收款，未支付"));
        assertEquals(View.GONE, pay.findViewById(R.id.succeedLayout).getVisibility());
        assertFalse(SaveData.getInstance().getBoolean("PaySucceed"));
        assertFalse(server.record("SpecialCarOrder", "SCS13960000441").get("IsPay").getAsBoolean());
        assertEquals("", SaveData.getInstance().getPerpetualString("pay", ""));
    }

    @Test
    public void theTransportProtocolPageIsLoadedFromTheConfiguredServer() throws Exception {
        TransportProtocolActivity protocol = open(TransportProtocolActivity.class, new Intent().putExtra("ShipperAgreementStatus", 0));
        assertEquals(server.baseUrl() + "/H5/SpecialCarOrder/OrderDetail?AgreementStatus=0",
                shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * 后台上架的商品：尿素，每袋 45.5 元，两袋起购，运费 10 元，要收货地址
     */
    static void publishUrea(FreightServer server) {
        JsonObject product = new JsonObject();
        product.addProperty("ProductCode", "P-UREA");
        product.addProperty("ProdName", "尿素");
        product.addProperty("ProdCateCode", "Fertilizer");
        product.addProperty("Price", "45.5");
        product.addProperty("OriginalPrice", "0");
        product.addProperty("PurchasePersonQty", "0");
        product.addProperty("ProdSubtitle", "50公斤/袋");
        product.addProperty("ProdModel", "袋");
        product.addProperty("ProdMinCount", 2);
        product.addProperty("ProdFreight", 10);
        product.addProperty("ProdFreightDes", "物流配送");
        product.addProperty("NeedAddress", true);
        product.addProperty("ProdMainImageUrl", "");
        server.addForTest("Product", product, null);
    }

    /**
     * 后台上架的又一件该分类（ProdCateCode）的商品，只有列表显示的名称与单价
     */
    private void publishProduct(String name, String price, String category) {
        JsonObject product = new JsonObject();
        product.addProperty("ProdName", name);
        product.addProperty("ProdCateCode", category);
        product.addProperty("Price", price);
        product.addProperty("OriginalPrice", "0");
        product.addProperty("ProdMainImageUrl", "");
        server.addForTest("Product", product, null);
    }

    /**
     * 商品列表依次显示的正是这些商品
     */
    private static Callable<Boolean> listed(final CommodityListActivity mall, final String... names) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = (ViewGroup) layout(screen(mall)).findViewById(R.id.mRecyclerView);
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvProdName);
                    if (name != null) {
                        shown.add(name.getText().toString());
                    }
                }
                return shown.equals(Arrays.asList(names));
            }
        };
    }

    /**
     * 后台设的商品分类：化肥
     */
    private void publishCategory() {
        JsonObject category = new JsonObject();
        category.addProperty("OperateKey", "Fertilizer");
        category.addProperty("OperateCaption", "化肥");
        server.addForTest("ProdCate", category, null);
    }

    /**
     * 在下单页填上联系人、电话和地址提交，等到下单成功，返回订单编号
     */
    private static String order(final PurchaseDetailsActivity buy, String contact) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "尿素".equals(text(buy, R.id.tvProdName)) && "2".equals(text(buy, R.id.etSelfNum));
            }
        });
        type(buy, R.id.etConsigneeName, contact);
        type(buy, R.id.etConsigneePhone, "13960000409");
        type(buy, R.id.etConsigneeAddress, "广州市天河区天河路1号");
        click(buy, R.id.tvOk);
        waitFor(toast("下单成功"));
        return SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", "");
    }

    /**
     * 等到显示该提示的等待框关掉，即服务器已回答
     */
    private static void waitForAnswer(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof ProgressDialog && !dialog.isShowing()
                            && message.equals(shadowOf((ProgressDialog) dialog).getMessage().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
