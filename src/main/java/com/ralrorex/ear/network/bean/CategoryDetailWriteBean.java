/*
 * Request payload for one page of a category's products: the category id plus pageNum and
 * pageSize, which stay 0 when unset.
 */
package com.ralrorex.ear.network.bean;

/**
 * @desc : 商品列表
 */
public class CategoryDetailWriteBean {
    private String oneCategoryId;
    private int pageNum;
    private int pageSize;

    public void setOneCategoryId(String oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
