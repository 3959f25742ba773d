/*
 * Holds one goods row as plain fields with getters and setters and no logic, so a mapping step can
 * fill it field by field. price and origPrice stay strings, so any arithmetic on them, such as a
 * discount from the two, must parse them first.
 */
package com.obdemex.smt.mode;

/**
 * One goods row of getGoodsList.
 */
public class OnlineGlassesBean {
    private int id;
    private String img;
    private String title;
    private String des;
    private String price;
    private String origPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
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
}
