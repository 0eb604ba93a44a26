/*
 * Holds a notice's content and creation time as strings, with getters only.
 */
package com.gt.doumaster.model;

/**
 * 通知消息
 */
public class NoticeRes {
    private String content;
    private String createtime;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
