/*
 * Holds one notice as plain fields with a getter and setter each and no checks; an unset isRead
 * reads 0, which is neither 1 nor 2.
 */
package com.obdemex.smt.mode;

/**
 * One notice: isRead 1 unread, 2 read.
 */
public class NoticBean {
    /**
     * int, while getNoticInfo takes the id as text.
     */
    private int id;
    private String createTime;
    private String title;
    private String content;
    /**
     * setIsRead stores any int; nothing here moves a notice from 1 to 2.
     */
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
