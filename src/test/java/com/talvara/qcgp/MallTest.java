package com.talvara.qcgp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.mall.CommodityListActivity;
import com.talvara.qcgp.ui.mall.CommodityPayActivity;
import com.talvara.qcgp.ui.mall.GoodsInfoActivity;
import com.talvara.qcgp.ui.mall.MallMainActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderDetailsActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPurchaseActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.PurchaseDetailsActivity;
import com.talvara.qcgp.ui.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商城：找到商品下单、付款被拒仍待付款，物料申购与商城订单，会员购买，支付页，运输协议页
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
        shown(home, "化肥", R.id.one).performClick();
        CommodityListActivity mall = next(home, CommodityListActivity.class);
        shown(mall, "尿素", R.id.rlLayout).performClick();
        GoodsInfoActivity goods = next(mall, GoodsInfoActivity.class);
        assertTrue(shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("P-UREA"));
        click(goods, R.id.tvBuy);
        PurchaseDetailsActivity buy = next(goods, PurchaseDetailsActivity.class);
        String sale = order(buy, "王五");
        JsonObject record = server.record("OrderSale", sale);
        assertEquals("尿素", record.get("ProductName").getAsString());
        assertEquals(2, record.get("Qty").getAsInt());
        assertEquals("101.00", record.get("RealPay").getAsString());
        assertEquals("王五", record.get("ContactName").getAsString());
        assertEquals("13960000409", record.get("OrderPhone").getAsString());
        final CommodityPayActivity pay = next(buy, CommodityPayActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "101.00".equals(text(pay, R.id.tvAmount));
            }
        });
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
    public void anUnpaidMaterialOrderIsListedAndCancelledFromMyOrders() throws Exception {
        signIn("13960000411", R.id.Shipper);
        publishUrea(server);
        // 物料申购列表的一项只显示图片和“购买”（其适配器不绑定数据），购买时存下商品编号再打开下单页
        SaveData.getInstance().savaString("MaterialProductCode", "P-UREA");
        String sale = order(open(PurchaseDetailsActivity.class), "赵六");
        MaterialPurchaseActivity materials = open(MaterialPurchaseActivity.class);
        click(materials, R.id.tvOrderManager);
        MaterialPayOrderActivity orders = next(materials, MaterialPayOrderActivity.class);
        assertEquals("待付款", ((TextView) shown(orders, "尿素", R.id.tvOrderStatus)).getText().toString());
        shown(orders, "尿素", R.id.llItem).performClick();
        MaterialPayOrderDetailsActivity details = next(orders, MaterialPayOrderDetailsActivity.class);
        assertEquals("联系人　：赵六", ((TextView) shown(details, "广州市天河区天河路1号", R.id.tvMaterialOrderName)).getText().toString());
        assertEquals("需付款：¥101.00", text(details, R.id.tvMaterialOrderSfMoney));
        shown(orders, "取消订单", 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("Cancel", server.record("OrderSale", sale).get("OrderStatus").getAsString());
        MaterialPayOrderActivity again = open(MaterialPayOrderActivity.class);
        shown(again, "已取消", R.id.tvOrderStatus);
        assertEquals(null, find(again.getWindow().getDecorView(), "取消订单", 0));
    }

    @Test
    public void thePriceSortReachesTheProductPageOnScreenAndTogglesItsDirection() throws Exception {
        publishUrea(server);
        publishCategory();
        CommodityListActivity mall = open(CommodityListActivity.class);
        shown(mall, "尿素", 0);
        click(mall, R.id.llCityEnd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PriceAse", SaveData.getInstance().getString("OrderBy", ""));
        click(mall, R.id.llCityEnd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PriceDesc", SaveData.getInstance().getString("OrderBy", ""));
    }

    @Test
    public void theOrderFormKeepsTheMinimumQuantityAndSendsNothingWithoutAContact() throws Exception {
        signIn("13960000421", R.id.Shipper);
        publishUrea(server);
        SaveData.getInstance().savaString("MaterialProductCode", "P-UREA");
        final PurchaseDetailsActivity buy = open(PurchaseDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥ 101.0".equals(text(buy, R.id.tvSelfMoney));
            }
        });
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
        final AddVipActivity vip = open(AddVipActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥365.00".equals(text(vip, R.id.MoneyTextView));
            }
        });
        click(vip, R.id.MoneyRadioButton);
        click(vip, R.id.okTextView);
        type(vip, R.id.PayPasswordEditText, "12345");
        click(vip, R.id.PayMoneyTextView);
        assertEquals("请您输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(vip, R.id.PayPasswordEditText, "123456");
        click(vip, R.id.PayMoneyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "本服务不收款，未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(vip.isFinishing());
        assertFalse(SaveData.getInstance().getBoolean("VipPaySucceed"));
        assertFalse(server.record("PersonInfo", SaveData.getInstance().getUserInfoCode()).get("IsVIP").getAsBoolean());
    }

    @Test
    public void payingAnOrderOnThePayScreenIsRefusedAndNotReportedAsPaid() throws Exception {
        signIn("13960000441", R.id.Shipper);
        JsonObject fields = new JsonObject();
        fields.addProperty("SpecialCarOrderCode", "SCS13960000441");
        server.addForTest("SpecialCarOrder", fields, SaveData.getInstance().getUserInfoCode());
        SaveData.getInstance().savaString("HomeDriverScoc", "SCS13960000441");
        SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        PayActivity pay = open(PayActivity.class);
        click(pay, R.id.OkTextView);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.PayMoneyLayout).getVisibility());
        type(pay, R.id.PayPasswordEditText, "123456");
        click(pay, R.id.PayMoneyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "本服务不收款，未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, pay.findViewById(R.id.succeedLayout).getVisibility());
        assertFalse(SaveData.getInstance().getBoolean("PaySucceed"));
        assertFalse(server.record("SpecialCarOrder", "SCS13960000441").get("IsPay").getAsBoolean());
    }

    @Test
    public void theTransportProtocolPageIsLoadedFromTheConfiguredServer() throws Exception {
        TransportProtocolActivity protocol = open(TransportProtocolActivity.class, new Intent().putExtra("ShipperAgreementStatus", 0));
        assertEquals(server.baseUrl() + "/H5/SpecialCarOrder/OrderDetail?AgreementStatus=0",
                shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
    }


    /**
     * 该页面开启的下一个页面应是 screen，打开它
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * 后台上架的商品：尿素，每袋 45.5 元，两袋起购，运费 10 元，要收货地址
     */
    static void publishUrea(FreightServer server) {
        JsonObject product = new JsonObject();
        product.addProperty("ProductCode", "P-UREA");
        product.addProperty("ProdName", "尿素");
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
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        return SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", "");
    }

    /**
     * 排版页面直到出现写着该文字的视图，返回它所在的那一项中 id 为给定值的视图（0 时为该文字视图本身）
     */
    static View shown(final Activity activity, final String text, final int id) throws Exception {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                found[0] = find(root, text, id);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * 显示该文字的视图；id 不为 0 时向上找到含有该 id 的一项，返回其中的那个视图
     */
    private static View find(View view, String text, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View item = view;
            while (id != 0 && item.findViewById(id) == null) {
                item = (View) item.getParent();
            }
            return id == 0 ? view : item.findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text, id);
            if (child != null) {
                return child;
            }
        }
        return null;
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
