package com.talvara.qcgp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.invoice.DeliveryAddressActivity;
import com.talvara.qcgp.ui.invoice.InvoiceHistoryActivity;
import com.talvara.qcgp.ui.invoice.InvoiceHomeActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierCreateActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierInfoActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierListActivity;
import com.talvara.qcgp.ui.invoice.InvoiceTitleActivity;
import com.talvara.qcgp.ui.invoice.LogisticsTrajectoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开票：开票信息，选订单申请开票，开票历史与邮寄轨迹
 */
public class InvoiceTest extends AppTest {

    @Test
    public void theInvoiceTitleIsSavedAndShownWhenOpenedAgain() throws Exception {
        signIn("13960000501", R.id.Shipper);
        InvoiceTitleActivity title = open(InvoiceTitleActivity.class);
        click(title, R.id.rbEnterprise);
        type(title, R.id.etCompanyBankName, "中国银行广州分行");
        type(title, R.id.etCompanyBankAccount, "6216600000000000001");
        click(title, R.id.tvConfirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(title.isFinishing());
        final InvoiceTitleActivity again = open(InvoiceTitleActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6216600000000000001".equals(text(again, R.id.etCompanyBankAccount));
            }
        });
        assertEquals("中国银行广州分行", text(again, R.id.etCompanyBankName));
        assertTrue(((RadioButton) again.findViewById(R.id.rbEnterprise)).isChecked());
    }

    @Test
    public void aCompletedOrderIsPickedAndAnInvoiceIsAppliedForIt() throws Exception {
        signIn("13960000511", R.id.Shipper);
        completedOrder("钢材 广州→深圳", 800);
        completedOrder("家具 广州→佛山", 700);
        final InvoiceHomeActivity home = open(InvoiceHomeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥ 1500.0".equals(text(home, R.id.tvInvoiceShipperBaseMoney));
            }
        });
        click(home, R.id.tvDeliveryId);
        DeliveryAddressActivity addresses = MallTest.next(home, DeliveryAddressActivity.class);
        click(addresses, R.id.tvConfirmOrder);
        type(addresses, R.id.etRealName, "孙八");
        type(addresses, R.id.etMobilePhone, "13960000519");
        type(addresses, R.id.etAddressDetail, "广州市天河区体育西路2号");
        click(addresses, R.id.tvAddAddress);
        MallTest.shown(addresses, "孙八", 0);
        click(home, R.id.tvInvoiceList);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final InvoiceSupplierListActivity orders = MallTest.next(home, InvoiceSupplierListActivity.class);
        click(orders, R.id.tvConfirmOrder);
        assertEquals("请选择需要开票的订单", ShadowToast.getTextOfLatestToast());
        MallTest.shown(orders, "钢材 广州→深圳", R.id.rlLayout).performClick();
        assertEquals("合计：¥ 800.00", text(orders, R.id.tvMoneyTotal));
        click(orders, R.id.tvConfirmOrder);
        final InvoiceSupplierCreateActivity create = MallTest.next(orders, InvoiceSupplierCreateActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "孙八 13960000519".equals(text(create, R.id.tvSjName));
            }
        });
        assertEquals("¥ 800.0", text(create, R.id.tvFreightTotal));
        click(create, R.id.tvConfirmOrder);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        final InvoiceHomeActivity after = open(InvoiceHomeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥ 700.0".equals(text(after, R.id.tvInvoiceShipperBaseMoney));
            }
        });
        assertEquals("待开票", ((TextView) MallTest.shown(after, "¥ 800.0", R.id.tvInvoiceStatusCaption)).getText().toString());
    }

    @Test
    public void anIssuedInvoiceIsFoundInTheHistoryWithItsPostalTrack() throws Exception {
        signIn("13960000521", R.id.Shipper);
        JsonObject item = new JsonObject();
        item.addProperty("InvoiceCode", "SCS13960000521");
        item.addProperty("InvoiceCaption", "钢材 广州→深圳");
        item.addProperty("InvoicePrice", 800);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject fields = new JsonObject();
        fields.addProperty("InvoiceTitle", "广州某某贸易有限公司");
        fields.addProperty("InvoiceMoney", 800);
        fields.addProperty("InvoiceStatusCaption", "已开票");
        fields.addProperty("OrderStatus", "Complete");
        fields.addProperty("MailCode", "SF1000000001");
        fields.add("InvoiceItems", items);
        String id = server.addForTest("InvoiceHistory", fields, SaveData.getInstance().getUserInfoCode()).get("Id").getAsString();
        mail(id, "已揽件", "2021-05-06 10:00:00");
        mail(id, "已签收", "2021-05-07 15:30:00");
        InvoiceHistoryActivity history = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "INVOICE_HISTORY"));
        MallTest.shown(history, "广州某某贸易有限公司", R.id.rlLayout).performClick();
        final InvoiceSupplierInfoActivity invoice = MallTest.next(history, InvoiceSupplierInfoActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invoice.findViewById(R.id.tvLogisticsTrajectory).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1张发票，含1个订单", text(invoice, R.id.tvInvoiceNum));
        assertEquals("¥ 800.00", text(invoice, R.id.tvInvoiceMoney));
        click(invoice, R.id.tvLogisticsTrajectory);
        LogisticsTrajectoryActivity track = MallTest.next(invoice, LogisticsTrajectoryActivity.class);
        View newest = MallTest.shown(track, "已签收", 0);
        View oldest = MallTest.shown(track, "已揽件", 0);
        int[] newestAt = new int[2];
        int[] oldestAt = new int[2];
        newest.getLocationInWindow(newestAt);
        oldest.getLocationInWindow(oldestAt);
        assertTrue(newestAt[1] < oldestAt[1]);
    }

    /**
     * 自己发的、已完成的整车订单，运费为 freight
     */
    private void completedOrder(String caption, int freight) {
        JsonObject order = new JsonObject();
        order.addProperty("OrderCaption", caption);
        order.addProperty("FreightAmount", freight);
        order.addProperty("OrderStatus", "Complete");
        server.addForTest("SpecialCarOrder", order, SaveData.getInstance().getUserInfoCode());
    }

    /**
     * 快递公司报来的发票邮件轨迹
     */
    private void mail(String invoiceId, String station, String time) {
        JsonObject trace = new JsonObject();
        trace.addProperty("OrderCode", invoiceId);
        trace.addProperty("OrderStatus", "Invoice");
        trace.addProperty("AcceptStation", station);
        trace.addProperty("AcceptTime", time);
        server.addForTest("InvoiceMail", trace, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
