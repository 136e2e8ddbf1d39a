/*
 * Carries the filter and paging parameters of a video request, which Gson writes under the keys
 * c_id, l_id, order_by, sort and page. Each is an int that stays 0 until its setter is called, so
 * unset parameters are sent as 0.
 */
package com.brirabex.videostatus.category.model;

import com.google.gson.annotations.SerializedName;

public class CategoryRequest {

    @SerializedName("c_id")
    private int cId;
    @SerializedName("l_id")
    private int lId;
    @SerializedName("order_by")
    private int orderBy;
    @SerializedName("sort")
    private int sort;
    @SerializedName("page")
    private int page;

    public void setCId(int cId) {
        this.cId = cId;
    }

    public void setLId(int lId) {
        this.lId = lId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
