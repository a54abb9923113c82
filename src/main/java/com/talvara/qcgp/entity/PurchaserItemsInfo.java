/*
 * Holds one purchaser's phone and quantity, both as strings.
 */
package com.talvara.qcgp.entity;

public class PurchaserItemsInfo {
    private String MobliePhone;
    private String Qty;
    /**
     * The no-arg constructor sets both fields to empty strings through initDate, while the
     * two-argument constructor stores its arguments as given, null included.
     */
    public PurchaserItemsInfo(){
        initDate();
    }
    public PurchaserItemsInfo(String mobliePhone,String qty) {

        MobliePhone = mobliePhone;
        Qty = qty;
    }


    public String getMobliePhone() {
        return MobliePhone;
    }

    public void setMobliePhone(String mobliePhone) {
        MobliePhone = mobliePhone;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }
    private void initDate(){
        MobliePhone="";
        Qty="";
    }
}
