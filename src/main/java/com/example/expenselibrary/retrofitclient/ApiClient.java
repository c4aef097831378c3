package com.example.expenselibrary.retrofitclient;

import com.example.expenselibrary.utils.TextUtils;
import com.example.expenselibrary.utils.TokenManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients for the app's server. All of them share one OkHttp client, which adds
 * the signed-in user's token as the "Access-Token" header.
 */
public class ApiClient {

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Read on every request, so a token set after sign-in applies at once.
                    String token = TokenManager.getInstance().getAuthToken();
                    if (TextUtils.isNullOrEmpty(token)) {
                        return chain.proceed(request);
                    }
                    return chain.proceed(request.newBuilder().header("Access-Token", token).build());
                }
            })
            .build();

    /**
     * A Retrofit for the given base URL, which must end with "/" (Retrofit throws otherwise).
     */
    public static Retrofit setNewBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
