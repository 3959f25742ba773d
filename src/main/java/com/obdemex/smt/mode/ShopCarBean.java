/*
 * Holds one cart row as plain fields with getters and setters. Nothing here keeps carNumber within
 * number or ties check to server data. A screen can flip check to mark rows, and prices stay
 * strings that must be parsed before any total is summed.
 */
package com.obdemex.smt.mode;

/**
 * One cart row: carNumber is the number in the cart, number the stock; check is the screen's own state.
 */
public class ShopCarBean {
    /**
     * carId, goodsId and classifyId are three separate ints, and nothing here links them.
     */
    private int carId;
    private String goodsName;
    private String goodsColor;
    private String goodsSize;
    private String price;
    private String origPrice;
    private String goodsImg;
    /**
     * No check keeps carNumber at or below number; for example carNumber 5 against number 3 is
     * stored as is.
     */
    private int carNumber;
    private int number;
    private int goodsId;
    private int classifyId;
    /**
     * Starts false for every new bean, so a freshly built list has no row marked until a screen
     * calls setCheck(true).
     */
    private boolean check;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsColor() {
        return goodsColor;
    }

    public void setGoodsColor(String goodsColor) {
        this.goodsColor = goodsColor;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(int carNumber) {
        this.carNumber = carNumber;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
