/*
 * Gson envelope of a wallpaper page: a status, the cur_page number and the data list.
 * CategoryFragment uses the data only when status is 1. data stays null if the key is absent.
 */
package app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpaperResponse {


    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("cur_page")
    private Integer curPage;
    @Expose
    @SerializedName("data")
    private List<WallpaperItem> data = null;


    public Integer getCurPage() {
        return curPage;
    }

    public List<WallpaperItem> getData() {
        return data;
    }
    public Integer getStatus() {
        return status;
    }
}
