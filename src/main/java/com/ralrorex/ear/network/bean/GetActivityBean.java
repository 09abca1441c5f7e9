/*
 * Holds a list of activity or banner entries, each pairing a file URL with a link URL.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * 活动/横幅
 */
public class GetActivityBean {
    private List<ListBean> list;

    /**
     * Returns the stored list reference, so changes made to it affect this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * 活动
     */
    public static class ListBean {
        private String fileUrl;
        private String linkUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
