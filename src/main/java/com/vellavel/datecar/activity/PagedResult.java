/*
 * Plain holder for one page of results: a total count and a list of CarInfoBean items, set and
 * read through getters and setters with no checks.
 */
package com.vellavel.datecar.activity;

import java.util.List;

/**
 * 分页结果
 */
public class PagedResult
{
    private int total;

    private List<CarInfoBean> items;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int paramInt)
    {
        this.total = paramInt;
    }

    public void setItems(List<CarInfoBean> paramList)
    {
        this.items = paramList;
    }

    public List<CarInfoBean> getItems()
    {
        return this.items;
    }
}
