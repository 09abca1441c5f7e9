/*
 * Plain stand-in for the Sand cashier library (com.pay.paytypelibrary.OrderInfo): the WeChat mini
 * program order the cashier hands back in the "orderInfo" extra. The stand-in cashier never makes
 * one (it has no WeChat route).
 */
package com.pay.paytypelibrary;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String tokenId;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    public String getTokenId() {
        return tokenId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    @Override
    public String toString() {
        return "OrderInfo{tokenId='" + tokenId + "', ghOriId='" + ghOriId + "', pathUrl='" + pathUrl
                + "', miniProgramType='" + miniProgramType + "'}";
    }
}
