/*
 * Checks a shipper's invoicing screens against the test server. The tests save the invoice title,
 * add a delivery address and apply for an invoice on completed orders, and read an issued invoice
 * with its postal track. Each test signs in first. completedOrder stores records under that user's
 * code, so it needs the sign-in. mail stores with no owner, so it does not. Screens are opened
 * either directly or from the intent their predecessor started, and results are checked on screen,
 * in toasts and in finishing state.
 */
package com.talvara.qcgp;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvara.qcgp.ui.invoice.DeliveryAddressActivity;
import com.talvara.qcgp.ui.invoice.InvoiceHistoryActivity;
import com.talvara.qcgp.ui.invoice.InvoiceHomeActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierCreateActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierInfoActivity;
import com.talvara.qcgp.ui.invoice.InvoiceSupplierListActivity;
import com.talvara.qcgp.ui.invoice.InvoiceTitleActivity;
import com.talvara.qcgp.ui.invoice.LogisticsTrajectoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        // The enterprise type is chosen before typing; the reopened screen must show this choice
        // checked.
        click(title, R.id.rbEnterprise);
        type(title, R.id.etCompanyBankName, "中国银行广州分行");
        type(title, R.id.etCompanyBankAccount, "6216600000000000001");
        click(title, R.id.tvConfirm);
        // After the save toast the screen is expected to finish itself.
        waitFor(toast("保存成功"));
        assertTrue(title.isFinishing());
        // A fresh instance must load the saved title back. The wait is on the account field, and
        // the other fields are read once it has appeared.
        InvoiceTitleActivity again = open(InvoiceTitleActivity.class);
        waitFor(shows(again, R.id.etCompanyBankAccount, "6216600000000000001"));
        assertEquals("中国银行广州分行", text(again, R.id.etCompanyBankName));
        assertTrue(((RadioButton) again.findViewById(R.id.rbEnterprise)).isChecked());
    }

    @Test
    public void aCompletedOrderIsPickedAndAnInvoiceIsAppliedForIt() throws Exception {
        signIn("13960000511", R.id.Shipper);
        completedOrder("钢材 广州→深圳", 800);
        completedOrder("家具 广州→佛山", 700);
        InvoiceHomeActivity home = open(InvoiceHomeActivity.class);
        // The amount still to be invoiced is the sum of both freights, 800 + 700 = 1500, shown
        // with one decimal.
        waitFor(shows(home, R.id.tvInvoiceShipperBaseMoney, "¥ 1500.0"));
        click(home, R.id.tvDeliveryId);
        DeliveryAddressActivity addresses = openNext(home, DeliveryAddressActivity.class);
        click(addresses, R.id.tvConfirmOrder);
        click(addresses, R.id.tvPreAddress);
        // The region picker is a popup window, so its content comes from the application's latest
        // popup rather than the activity. Province, city and district are tapped in turn, and the
        // field joins them with commas.
        View regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(regions, "广东省");
        tap(regions, "广州市");
        tap(regions, "市辖区");
        assertEquals("广东省,广州市,市辖区", text(addresses, R.id.tvPreAddress));
        type(addresses, R.id.etRealName, "孙八");
        type(addresses, R.id.etMobilePhone, "13960000519");
        type(addresses, R.id.etAddressDetail, "广州市天河区体育西路2号");
        click(addresses, R.id.tvAddAddress);
        shown(addresses, "孙八");
        click(home, R.id.tvInvoiceList);
        confirm();
        InvoiceSupplierListActivity orders = openNext(home, InvoiceSupplierListActivity.class);
        // Confirming with nothing chosen must give the pick-an-order toast.
        click(orders, R.id.tvConfirmOrder);
        assertEquals("请选择需要开票的订单", ShadowToast.getTextOfLatestToast());
        item(shown(orders, "钢材 广州→深圳"), R.id.rlLayout).performClick();
        // The list total uses two decimals, while the create screen below shows the same 800 with
        // one.
        assertEquals("合计：¥ 800.00", text(orders, R.id.tvMoneyTotal));
        click(orders, R.id.tvConfirmOrder);
        InvoiceSupplierCreateActivity create = openNext(orders, InvoiceSupplierCreateActivity.class);
        // The create screen fills in the address just added, as name and phone joined by a space.
        waitFor(shows(create, R.id.tvSjName, "孙八 13960000519"));
        assertEquals("¥ 800.0", text(create, R.id.tvFreightTotal));
        click(create, R.id.tvConfirmOrder);
        waitFor(finishing(create));
        InvoiceHomeActivity after = open(InvoiceHomeActivity.class);
        // After applying, only the other order's 700 remains to invoice (1500 − 800). The 800
        // invoice is listed as waiting to be issued.
        waitFor(shows(after, R.id.tvInvoiceShipperBaseMoney, "¥ 700.0"));
        assertEquals("待开票", ((TextView) item(shown(after, "¥ 800.0"), R.id.tvInvoiceStatusCaption)).getText().toString());
    }

    @Test
    public void anIssuedInvoiceIsFoundInTheHistoryWithItsPostalTrack() throws Exception {
        signIn("13960000521", R.id.Shipper);
        // Builds an issued invoice holding one 800 order, stored under the user's code. The
        // returned Id links the mail traces to it.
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
        String id = server.addForTest("InvoiceHistory", fields, userInfoCode()).get("Id").getAsString();
        mail(id, "已揽件", "2021-05-06 10:00:00");
        mail(id, "已签收", "2021-05-07 15:30:00");
        // The Type extra selects the history listing of the shared history screen.
        InvoiceHistoryActivity history = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "INVOICE_HISTORY"));
        item(shown(history, "广州某某贸易有限公司"), R.id.rlLayout).performClick();
        InvoiceSupplierInfoActivity invoice = openNext(history, InvoiceSupplierInfoActivity.class);
        waitFor(visible(invoice, R.id.tvLogisticsTrajectory));
        // The summary counts one invoice containing one order, and the money is shown with two
        // decimals.
        assertEquals("1张发票，含1个订单", text(invoice, R.id.tvInvoiceNum));
        assertEquals("¥ 800.00", text(invoice, R.id.tvInvoiceMoney));
        click(invoice, R.id.tvLogisticsTrajectory);
        LogisticsTrajectoryActivity track = openNext(invoice, LogisticsTrajectoryActivity.class);
        // The newest trace must be drawn above the oldest. This is checked by comparing the
        // vertical window position of each row.
        View newest = shown(track, "已签收");
        View oldest = shown(track, "已揽件");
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
        // Seeds a completed whole-truck order under the signed-in user's code, so signIn must come
        // first. Its caption is the text the order list is searched for.
        JsonObject order = new JsonObject();
        order.addProperty("OrderCaption", caption);
        order.addProperty("FreightAmount", freight);
        order.addProperty("OrderStatus", "Complete");
        server.addForTest("SpecialCarOrder", order, userInfoCode());
    }

    /**
     * 快递公司报来的发票邮件轨迹
     */
    private void mail(String invoiceId, String station, String time) {
        // Trace rows are keyed by the invoice Id and typed Invoice. They are stored without an
        // owner, so they do not depend on who is signed in.
        JsonObject trace = new JsonObject();
        trace.addProperty("OrderCode", invoiceId);
        trace.addProperty("OrderStatus", "Invoice");
        trace.addProperty("AcceptStation", station);
        trace.addProperty("AcceptTime", time);
        server.addForTest("InvoiceMail", trace, null);
    }
}
