/*
 * Serializable holder for one agreement's title and content, both readable and settable.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;

/**
 * 协议/网页内容
 */
public class AgreementBean implements Serializable {
    private String title;
    private String content;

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
}
