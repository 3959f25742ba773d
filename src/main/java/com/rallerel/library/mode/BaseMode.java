/*
 * Holds the server's reply envelope. code and msg are strings, and the caller picks the type of
 * data. Because code is kept as text, it lines up with the string Config.DATA_OK_CODE and not with
 * a number.
 */
package com.rallerel.library.mode;

/**
 * 服务器返回的统一格式 {"code":..,"msg":..,"data":..}
 */
public class BaseMode<T> {

    private String code;
    private String msg;
    private T data;

    /**
     * 状态码，与 getCode() 是同一个字段
     */
    public String getStatue() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
