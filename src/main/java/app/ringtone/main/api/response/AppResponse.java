/*
 * Gson target for the app-info response; every field is null when its key is absent.
 */
package app.ringtone.main.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app info: developer title, latest version name, privacy policy and the more-apps items.
 * Start_Activity reads it only when status is 1.
 */
public class AppResponse {

    /**
     * Boxed, so a response without "status" gives null; unboxing it, as in an == 1 test on an int,
     * would throw NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("version_name")
    private String versionName;
    @Expose
    @SerializedName("privacy_policy")
    private String privacyPolicy;
    /**
     * Stays null when "data" is missing, and is not replaced by an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<AppItem> items = null;

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public List<AppItem> getItems() {
        return items;
    }
}
