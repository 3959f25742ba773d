/*
 * Carries one offer as plain fields with a getter and setter each and no validation, so unset
 * numbers read 0 and strings null.
 */
package com.obdemex.smt.mode;

/**
 * One group-buy offer of getGroupList; cha is the seconds left.
 */
public class GroupVookingBean {
    /**
     * int, while getGroupInfo and addGroupOrder take the id as text.
     */
    private int id;
    private String title;
    private String des;
    /**
     * price and origPrice stay text, so nothing here parses or compares them.
     */
    private String price;
    private String origPrice;
    private String img;
    /**
     * sellNumber and tuanNumber are independent ints; no check keeps one below the other.
     */
    private int sellNumber;
    private int tuanNumber;
    /**
     * cha only changes through setCha; this class does not count it down by itself.
     */
    private int cha;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSellNumber() {
        return sellNumber;
    }

    public void setSellNumber(int sellNumber) {
        this.sellNumber = sellNumber;
    }

    public int getTuanNumber() {
        return tuanNumber;
    }

    public void setTuanNumber(int tuanNumber) {
        this.tuanNumber = tuanNumber;
    }

    public int getCha() {
        return cha;
    }

    public void setCha(int cha) {
        this.cha = cha;
    }
}
