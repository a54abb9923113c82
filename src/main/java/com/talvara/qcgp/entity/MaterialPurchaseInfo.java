/*
 * Describes one purchasable material product, with its code, name, prices, subtitle, category,
 * purchase count and main image. Values are read from a JSONObject or filled through setters.
 * Prices and counts stay strings as delivered, so formatting and comparison are left to the
 * callers.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class MaterialPurchaseInfo {
    /**
     * The JSON constructor never reads ProdSpec, so it stays null unless setProdSpec is called.
     */
    private String ProdSpec;
    private String ProductCode;
    private String ProdName;
    private String Price;               //价格
    private String ProdSubtitle;
    /**
     * This is read from JSON alongside Price, and both are kept as text, so comparing them needs
     * parsing first.
     */
    private String OriginalPrice;

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    private String ProdCateCode;        //商品材料类别码
    private String ProdCateCaption;     //商品类别描述
    private String PurchasePersonQty;   //购买人数
    private String ProdMainImageUrl;    //商品主图片 URL

    /**
     * The no-argument constructor leaves every field null, unlike the JSON constructor.
     */
    public MaterialPurchaseInfo() {
    }

    /**
     * optString yields an empty string for a key absent from the object, so after this constructor
     * every field except ProdSpec is non-null.
     */
    public MaterialPurchaseInfo(JSONObject jsonObject) {
        this.ProductCode = jsonObject.optString("ProductCode");
        this.ProdName = jsonObject.optString("ProdName");
        this.Price = jsonObject.optString("Price");
        this.ProdSubtitle = jsonObject.optString("ProdSubtitle");
        this.OriginalPrice = jsonObject.optString("OriginalPrice");
        this.ProdCateCode = jsonObject.optString("ProdCateCode");
        this.ProdCateCaption = jsonObject.optString("ProdCateCaption");
        this.PurchasePersonQty = jsonObject.optString("PurchasePersonQty");
        this.ProdMainImageUrl = jsonObject.optString("ProdMainImageUrl");
    }

    public String getProdMainImageUrl() {
        return ProdMainImageUrl;
    }

    public void setProdMainImageUrl(String prodMainImageUrl) {
        ProdMainImageUrl = prodMainImageUrl;
    }

    public String getPurchasePersonQty() {
        return PurchasePersonQty;
    }

    public void setPurchasePersonQty(String purchasePersonQty) {
        PurchasePersonQty = purchasePersonQty;
    }

    public String getProdSubtitle() {
        return ProdSubtitle;
    }

    public void setProdSubtitle(String prodSubtitle) {
        ProdSubtitle = prodSubtitle;
    }

    public String getProdSpec() {
        return ProdSpec;
    }

    public void setProdSpec(String prodSpec) {
        ProdSpec = prodSpec;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProdName() {
        return ProdName;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProdCateCode() {
        return ProdCateCode;
    }

    public void setProdCateCode(String prodCateCode) {
        ProdCateCode = prodCateCode;
    }

    public String getProdCateCaption() {
        return ProdCateCaption;
    }

    public void setProdCateCaption(String prodCateCaption) {
        ProdCateCaption = prodCateCaption;
    }
}
