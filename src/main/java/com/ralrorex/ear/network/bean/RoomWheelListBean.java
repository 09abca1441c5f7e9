/*
 * Gives two views of the same response data: getData parses it as a list of reward records, and
 * getDataPage parses it as a page object whose list holds the same record type. Both take data
 * as-is when it starts with { or [ and otherwise decrypt it with the signature. Nothing here
 * checks the payload's shape, so the caller must pick the method that matches what the endpoint
 * returns.
 */
package com.ralrorex.ear.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpPageResponse;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * @desc : 转盘奖励/记录
 */
public class RoomWheelListBean extends BaseHttpResponse {
    /**
     * Filled only by getData.
     */
    private List<DataBean> dataBean;
    /**
     * Filled only by getDataPage. The two fields are independent, so calling one method leaves the
     * other method's field untouched.
     */
    private PageBean dataPage;

    public List<DataBean> getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataBean = JsonUtil.getBean(decrypt, new TypeToken<List<DataBean>>() {
            }.getType());
        }
        return dataBean;
    }

    /**
     * Repeats the same decrypt-or-pass-through step as getData, so calling both methods decrypts
     * data twice.
     */
    public PageBean getDataPage() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String decrypt;
            // 以 { 或 [ 开头的 data 已是明文 JSON
            if (this.data.startsWith("{") || this.data.startsWith("[")) {
                decrypt = data;
            } else {
                decrypt = AESEncoder.decrypt(signature, data);
            }
            dataPage = JsonUtil.getBean(decrypt, new TypeToken<PageBean>() {
            }.getType());
        }
        return dataPage;
    }

    /**
     * 一条奖励
     */
    public static class DataBean {
        public String giftName;
        public String giftUrl;
        public String giftPrice;
        public int giftNum;
        public int number;
        public String nickName;
        public String ctime;
    }

    /**
     * 分页记录
     */
    public static class PageBean extends BaseHttpPageResponse {
        public List<DataBean> list;
    }
}
