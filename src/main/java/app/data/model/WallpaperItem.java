/*
 * Gson model of one wallpaper. @SerializedName maps the JSON keys "view" and "download" to views
 * and downloads. The fields are boxed Integers, so an absent key stays null. CategoryFragment
 * calls the constructor to copy each item it receives.
 */
package app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallpaperItem {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("view")
    private Integer views;
    @Expose
    @SerializedName("download")
    private Integer downloads;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("title")
    private String title;


    public WallpaperItem(Integer id, Integer views, Integer downloads, String image, String title) {
        this.id = id;
        this.views = views;
        this.downloads = downloads;
        this.image = image;
        this.title = title;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public Integer getViews() {
        return views;
    }


}
