/*
 * Holds one order record as plain fields with getters and setters and no checks, so a mapping step
 * can fill it by name. Prices and the create time stay strings, and type is an int code that
 * screens can branch on.
 */
package com.obdemex.smt.mode;

/**
 * One order: type 1 VIP card, 2 goods, 3 course.
 */
public class OrderBean {
    /**
     * No check limits type to the three codes; an unset bean reads 0, which matches none of them.
     */
    private int type;
    private String title;
    private String totalPrice;
    private String createTime;
    private String productType;
    private String productSize;
    private int number;
    /**
     * proId is an int while orderId is a string, so the two ids can't be compared or swapped
     * directly.
     */
    private int proId;
    private String img;
    private String orderId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
