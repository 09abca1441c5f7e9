/*
 * Plain paging counters with no logic: page number, page size, page count and total item count.
 */
package com.module.tools.network.bean;

/**
 * 分页数据的公共字段，子类加上自己的 list。
 */
public class BaseHttpPageResponse {
    public int pageNum;
    public int pageSize;
    public int pages;
    public long total;
}
