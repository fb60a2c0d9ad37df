/*
 * Models a paged JSON response for Gson: a list of RData items plus the current page, the page
 * count, a message and a status code, each bound to its SerializedName key.
 */
package com.az.swaminarayanringtone.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RMainPojo {

    @Expose
    @SerializedName("cur_page")
    private Integer curPage;
    /**
     * Stays null when the response has no data key, so callers of getData must handle null as well
     * as an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<RData> data = null;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("pages")
    private Integer pages;
    @Expose
    @SerializedName("status")
    private Integer status;

    public Integer getCurPage() {
        return curPage;
    }

    public List<RData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPages() {
        return pages;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setData(List<RData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
