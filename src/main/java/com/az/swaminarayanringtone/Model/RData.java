/*
 * Holds one item of a JSON response as Gson maps it: each field binds to the key named in its
 * SerializedName annotation, and Expose marks it for Gson setups that only handle annotated
 * fields. Getters and setters read and write the fields without checks.
 */
package com.az.swaminarayanringtone.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RData {

    /**
     * Arguments come in the order id, view, download, image, thumb, title, so thumb is the fifth
     * argument and title the sixth even though they are assigned the other way round.
     */
    public RData(Integer id, Integer view, Integer download, String image, String thumb, String title) {
        this.id = id;
        this.view = view;
        this.download = download;
        this.image = image;
        this.title = title;
        this.thumb = thumb;
    }

    /**
     * Integer fields are boxed, so a key absent from the JSON leaves the field null rather than 0,
     * and unboxing a getter's result would then throw a NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("view")
    private Integer view;
    @Expose
    @SerializedName("download")
    private Integer download;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("thumb")
    private String thumb;

    public Integer getDownload() {
        return download;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public Integer getView() {
        return view;
    }

    public void setDownload(Integer download) {
        this.download = download;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(Integer view) {
        this.view = view;
    }

}
