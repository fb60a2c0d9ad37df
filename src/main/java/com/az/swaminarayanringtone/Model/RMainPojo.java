package com.az.swaminarayanringtone.Model;

import i5.a_2;
import i5.c_2;

import java.util.List;

/**
 * Page wrapper around RData items. data stays null unless it is set, so callers must check it
 * before iterating; curPage, pages and status are also nullable.
 */
public class RMainPojo {

    @a_2
    @c_2("cur_page")
    private Integer curPage;
    @a_2
    @c_2("data")
    private List<RData> data = null;
    @a_2
    @c_2("msg")
    private String msg;
    @a_2
    @c_2("pages")
    private Integer pages;
    @a_2
    @c_2("status")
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
