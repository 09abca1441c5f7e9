/*
 * Update info: download link, release notes and whether the update is forced.
 */
package com.ralrorex.ear.model.bean.main;

/**
 * 版本更新信息
 */
public class Version {
    public String downloadUrl;
    public String introduction;
    /**
     * 1 强制更新
     */
    public int forceUpdate;
}
