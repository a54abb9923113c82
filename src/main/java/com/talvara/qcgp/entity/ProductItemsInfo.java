/*
 * Pairs a product code with an integer quantity for one entry of a purchase's ProductItems list;
 * ProductCode is null and Qty is 0 until set.
 */
package com.talvara.qcgp.entity;

public class ProductItemsInfo {
    private String ProductCode;
    private int Qty;

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }
}
