/*
 * Holds the fields of an invoice request behind plain getters and setters. Most strings start as
 * "", so unset ones hold empty text, while DeliveryId, BankName and BankAccount start null and
 * have setters but no getters.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

public class AddInvoiceHistory {

    /**
     * An empty string until a caller sets it; AddInvoiceHistory does not fill it itself.
     */
    private String AccessKey = "";
    private String InvoiceEmail = "";
    private String InvoiceTitleType = "";
    private String InvoiceTitle = "";
    private String TaxNumber = "";
    private String InvoiceRemark = "";
    private String DeliveryId;
    private String BankName;
    private String BankAccount;
    /**
     * Defaults to 0.0 until set; the amount is held as a double.
     */
    private double InvoiceMoney;
    /**
     * Starts as an empty list; setInvoiceCodes stores the given reference as is, so later changes
     * to that list show through getInvoiceCodes.
     */
    private List<String> InvoiceCodes = new ArrayList<>();

    public void setDeliveryId(String deliveryId) {
        DeliveryId = deliveryId;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getInvoiceEmail() {
        return InvoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        InvoiceEmail = invoiceEmail;
    }

    public String getInvoiceTitleType() {
        return InvoiceTitleType;
    }

    public void setInvoiceTitleType(String invoiceTitleType) {
        InvoiceTitleType = invoiceTitleType;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public String getTaxNumber() {
        return TaxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        TaxNumber = taxNumber;
    }

    public String getInvoiceRemark() {
        return InvoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        InvoiceRemark = invoiceRemark;
    }

    public double getInvoiceMoney() {
        return InvoiceMoney;
    }

    public void setInvoiceMoney(double invoiceMoney) {
        InvoiceMoney = invoiceMoney;
    }

    public List<String> getInvoiceCodes() {
        return InvoiceCodes;
    }

    public void setInvoiceCodes(List<String> invoiceCodes) {
        InvoiceCodes = invoiceCodes;
    }
}
