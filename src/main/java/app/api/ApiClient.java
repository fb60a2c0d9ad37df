/*
 * Builds the Retrofit instance for the backend once and hands that same instance to every caller.
 * Responses are decoded with Gson.
 */
package app.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the app's backend, built on first use.
 */
public class ApiClient {

    /**
     * The backend's address, the one setting that points the app (and the remote config) at its
     * server; the system property "backend.url" overrides it.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://localhost:8089/");

    /**
     * Null until getClient is first called; after that it holds the only instance.
     */
    private static Retrofit retrofit;

    /**
     * BASE_URL is read once, when the class loads, so setting backend.url after that has no
     * effect. Retrofit rejects a base URL whose path does not end in '/'.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
