/*
 * Read-only result of a file upload with no setters: a name, a full picture URL and a smaller
 * picture URL.
 */
package com.ralrorex.ear.network.bean;

/**
 * 上传文件的结果
 */
public class UploadFileBean {
    private String picName;
    private String picUrl;
    private String littlePicUrl;

    public String getPicName() {
        return picName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLittlePicUrl() {
        return littlePicUrl;
    }
}
