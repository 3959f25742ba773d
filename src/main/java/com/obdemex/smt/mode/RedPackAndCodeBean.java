/*
 * Holds one red pack or code as plain fields with getters and setters and no logic. Amounts and
 * the end time stay strings, so any threshold check or expiry test must parse them first.
 */
package com.obdemex.smt.mode;

/**
 * One red pack or code: status 1 usable; type 1 VIP card, 2 glasses.
 */
public class RedPackAndCodeBean {
    private int id;
    private String price;
    private String man_price;
    private String name;
    private String msg;
    private String endTime;
    /**
     * An unset bean has status 0 and type 0, which match neither the usable status nor either
     * type.
     */
    private int status;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMan_price() {
        return man_price;
    }

    public void setMan_price(String man_price) {
        this.man_price = man_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
