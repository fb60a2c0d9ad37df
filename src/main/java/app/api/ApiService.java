/*
 * Retrofit interface for the backend. Each path is resolved against ApiClient.BASE_URL, and its
 * Gson-decoded body comes back as a Call.
 */
package app.api;

import app.data.model.WallpaperResponse;
import app.ringtone.main.api.response.AppResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's calls: a page of wallpapers, and the app info for a package.
 */
public interface ApiService {

    @GET("wallpapers")
    Call<WallpaperResponse> getWallpapers(@Query("number") int number, @Query("page") int pageno);

    /**
     * The package name is sent as the "package" query parameter.
     */
    @GET("app_info")
    Call<AppResponse> getAppInfo(@Query("package") String packageName);
}
