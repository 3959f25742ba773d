/*
 * Holds one of the user's groups as plain fields with a getter and setter each; no method checks
 * or derives anything, so groupType may hold any int, not just 1 to 3.
 */
package com.obdemex.smt.mode;

/**
 * One of the user's groups: groupType 1 done, 2 failed, 3 running; cha is the seconds left.
 */
public class MyGroupVooBean {
    /**
     * int, while getMyGroupInfo takes the id as text.
     */
    private int id;
    private int groupType;
    /**
     * successTime and endTime are kept as text exactly as set, not parsed into dates.
     */
    private String successTime;
    private String endTime;
    /**
     * cha is not tied to endTime: each is set separately and nothing here recomputes one from the
     * other.
     */
    private int cha;
    /**
     * Both prices are text, so any arithmetic on them must parse them first.
     */
    private String origPrice;
    private String price;
    private String groupTitle;
    private int groupNumber;
    private String groupLogo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCha() {
        return cha;
    }

    public void setCha(int cha) {
        this.cha = cha;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(String origPrice) {
        this.origPrice = origPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }
}
