package com.obdemex.smt.mode;

/**
 * One region (province, city or area) of the address picker: its id, used as the parent id of the
 * next level, and its display name cname.
 */
public class AddressBean {
    private String id;
    private String cname;//地区名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
