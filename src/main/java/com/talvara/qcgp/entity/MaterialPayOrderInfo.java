/*
 * Parses one material purchase order from a JSONObject into string fields for order, payment,
 * shipping and product data, plus a list of OperateItemsBean for the operations offered on the
 * order. Each operation element becomes a bean that also carries the order id, product code and
 * product name read earlier, so each bean holds its own copy of them. The only constructor takes
 * JSON, and several fields have getters but no setters.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialPayOrderInfo {
    private String OrderSaleId;
    private String CreateTime;
    private String OperateCaption;
    private String OrderStatusCaption;
    private String OrderStatus;
    private String ShipStatusCaption;
    private String ShipStatus;
    private String ProductName;
    private String ProductImageUrl;
    private String RealPay;
    private String Qty;               //数量
    private String ProdModel;         //商品数据
    /**
     * Starts as an empty list and only grows, because both the JSON constructor and the
     * four-argument setOperateItems append to it.
     */
    private List<OperateItemsBean> OperateItems = new ArrayList<>();
    /**
     * The constructor does not read OperateKey, so it stays null until setOperateKey is called.
     */
    private String OperateKey;
    private String PayStatusCaption;
    private String ProdSubtitle;
    private String PaySurplusTime;
    private String ProductCode;

    public MaterialPayOrderInfo(JSONObject jsonObject) {
        this.OrderSaleId = jsonObject.optString("OrderSaleId");
        this.CreateTime = jsonObject.optString("CreateTime");
        this.OperateCaption = jsonObject.optString("OperateCaption");
        this.OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        this.OrderStatus = jsonObject.optString("OrderStatus");
        this.ShipStatusCaption = jsonObject.optString("ShipStatusCaption");
        this.ShipStatus = jsonObject.optString("ShipStatus");
        this.ProductName = jsonObject.optString("ProductName");
        this.ProductImageUrl = jsonObject.optString("ProductImageUrl");
        this.RealPay = jsonObject.optString("RealPay");
        this.Qty = jsonObject.optString("Qty");
        this.ProdModel = jsonObject.optString("ProdModel");
        this.PayStatusCaption = jsonObject.optString("PayStatusCaption");

        this.ProdSubtitle = jsonObject.optString("ProdSubtitle");
        this.PaySurplusTime = jsonObject.optString("PaySurplusTime");
        this.ProductCode = jsonObject.optString("ProductCode");
        // The loop runs after every field is read because each bean copies this.OrderSaleId,
        // this.ProductCode and this.ProductName. Moving the loop earlier would give the beans null
        // values.
        JSONArray operateArray = jsonObject.optJSONArray("OperateItems");
        // A missing OperateItems key gives a count of 0 and the list stays empty. With three
        // elements, three beans are appended in array order.
        int operateCount = operateArray == null ? 0 : operateArray.length();
        for (int i = 0; i < operateCount; i++) {
            JSONObject object = operateArray.optJSONObject(i);
            setOperateItems(object, this.OrderSaleId, this.ProductCode, this.ProductName);
        }
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getPaySurplusTime() {
        return PaySurplusTime;
    }

    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    /**
     * Despite its setter name, this appends one bean instead of replacing the list, so calling it
     * twice leaves two beans.
     */
    public void setOperateItems(JSONObject jsonObject, String OrderCode, String ProdCode, String ProdName) {
        this.OperateItems.add(new OperateItemsBean(jsonObject, OrderCode, ProdCode, ProdName));
    }

    public String getProdSubtitle() {
        return ProdSubtitle;
    }

    public String getPayStatusCaption() {
        return PayStatusCaption;
    }

    public String getProdModel() {
        return ProdModel;
    }

    public void setProdModel(String prodModel) {
        ProdModel = prodModel;
    }

    public String getOrderSaleId() {
        return OrderSaleId;
    }

    public void setOrderSaleId(String orderSaleId) {
        OrderSaleId = orderSaleId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getShipStatusCaption() {
        return ShipStatusCaption;
    }

    public void setShipStatusCaption(String shipStatusCaption) {
        ShipStatusCaption = shipStatusCaption;
    }

    public String getShipStatus() {
        return ShipStatus;
    }

    public void setShipStatus(String shipStatus) {
        ShipStatus = shipStatus;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getRealPay() {
        return RealPay;
    }

    public void setRealPay(String realPay) {
        RealPay = realPay;
    }

    public String getProductImageUrl() {
        return ProductImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        ProductImageUrl = productImageUrl;
    }

    public String getOperateKey() {
        return OperateKey;
    }

    public void setOperateKey(String operateKey) {
        OperateKey = operateKey;
    }

    public String getOperateCaption() {
        return OperateCaption;
    }

    public void setOperateCaption(String operateCaption) {
        OperateCaption = operateCaption;
    }

    public void setOperateItems(List<OperateItemsBean> operateItems, String productCode) {
    }

    /**
     * Holds one operation's caption and key together with the order code, product code and product
     * name passed in by the enclosing order.
     */
    public static class OperateItemsBean {
        private String OperateCaption;
        private String OperateKey;
        /**
         * OrderCode is filled from the enclosing order's OrderSaleId, not from the operation JSON.
         */
        private String OrderCode;
        private String ProductCode;
        private String ProductName;

        public OperateItemsBean() {
        }

        /**
         * Delegates to setOperateItemsBean, so construction and any later refill use the same
         * field mapping.
         */
        public OperateItemsBean(JSONObject jsonObject, String OrderCode, String ProdCode, String ProdName) {
            setOperateItemsBean(jsonObject, OrderCode, ProdCode, ProdName);
        }

        /**
         * Reads only OperateCaption and OperateKey from the JSON and takes the other three values
         * from the arguments. Calling it again overwrites all five fields.
         */
        public void setOperateItemsBean(JSONObject jsonObject, String OrderCode, String ProdCode, String ProdName) {
            this.OperateCaption = jsonObject.optString("OperateCaption");
            this.OperateKey = jsonObject.optString("OperateKey");
            this.OrderCode = OrderCode;
            this.ProductCode = ProdCode;
            this.ProductName = ProdName;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }

        public void setOperateCaption(String operateCaption) {
            OperateCaption = operateCaption;
        }

        public String getOperateKey() {
            return OperateKey;
        }

        public void setOperateKey(String operateKey) {
            OperateKey = operateKey;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }
    }
}
