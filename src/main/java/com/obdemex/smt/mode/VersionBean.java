/*
 * Holds one app version record as plain fields, with a getter and setter for each and no logic of
 * its own. Flags such as isConstraint and isDel are kept as int values and addTime as a String, so
 * callers have to interpret them.
 */
package com.obdemex.smt.mode;

public class VersionBean {
    /**
     * Kept as the int it is given; nothing here attaches a meaning to any value.
     */
    private int appTpye;
    private int isConstraint;//是否强制更新
    private int isDel;//删除
    private String verName;//版本名
    private int verNumber;//版本号
    private int verPk;//ID
    private String verUrl;//下载地址
    private String remark;
    /**
     * Stored as text without parsing, so any date format is left to the caller.
     */
    private String addTime;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getAppTpye() {
        return appTpye;
    }

    public void setAppTpye(int appTpye) {
        this.appTpye = appTpye;
    }

    public int getIsConstraint() {
        return isConstraint;
    }

    public void setIsConstraint(int isConstraint) {
        this.isConstraint = isConstraint;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerNumber() {
        return verNumber;
    }

    public void setVerNumber(int verNumber) {
        this.verNumber = verNumber;
    }

    public int getVerPk() {
        return verPk;
    }

    public void setVerPk(int verPk) {
        this.verPk = verPk;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }
}
