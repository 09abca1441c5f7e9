/*
 * Does not extend BaseHttpResponse; data arrives as an UploadFileBean through direct parsing.
 */
package com.ralrorex.ear.network.bean.user;

import com.ralrorex.ear.network.bean.UploadFileBean;

/**
 * @desc : 上传文件（返回体不加密）
 */
public class UploadFileResponse {
    public int code;
    public String msg;
    public UploadFileBean data;
}
