/*
 * Serializable, getter-only view of the original post that a forward points to, carried in
 * DynamicBean.rootPost. Its resources reuse DynamicResource, so forwarded media is handled with
 * the same type as a post's own.
 */
package com.ralrorex.ear.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 被转发的原动态
 */
public class DynamicRootPostBean implements Serializable {
    private int id;
    private int userId;
    private String nickName;
    private String content;
    private List<DynamicResource> resourceList;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public List<DynamicResource> getResourceList() {
        return resourceList;
    }
}
