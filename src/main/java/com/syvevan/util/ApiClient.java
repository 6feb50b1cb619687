/*
 * Hands out Retrofit service implementations, keeping one Retrofit instance per base URL in a
 * static map so repeated createService calls reuse the same OkHttp client. Each client carries an
 * interceptor that stamps the current user's session id onto every request at send time.
 * createService and clearCache are synchronized on the class, so the map is never read and cleared
 * at once. After clearCache, the next call for any URL builds a fresh Retrofit.
 */
package com.syvevan.util;

import com.syvevan.config.EnvironmentConfig;
import com.syvevan.manager.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    /**
     * Only the first optional baseUrl is used. With none, the environment's base URL becomes the
     * cache key, so passing that same string explicitly shares its cached instance.
     */
    public static synchronized <T> T createService(Class<T> service, String... baseUrl) {
        String baseUrlTemp = EnvironmentConfig.getBaseUrl();
        if (baseUrl.length > 0) {
            baseUrlTemp = baseUrl[0];
        }
        Retrofit retrofit = retrofitCache.get(baseUrlTemp);
        if (retrofit == null) {
            retrofit = buildRetrofit(baseUrlTemp);
            retrofitCache.put(baseUrlTemp, retrofit);
        }
        return retrofit.create(service);
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // attaches the current session id to every request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {


                // Read per request rather than when the client is built, so a login or logout
                // takes effect without clearing the cache. A null id is sent as an empty sessionId
                // header rather than omitted.
                String sessionId = UserManager.getInstance().getUser().sessionId;
                if(sessionId==null)sessionId="";
                // Logs only whether an id is present, never its value.
                Logger.log(" ---> " + (sessionId.isEmpty() ? "" : "****"));
                Request request = chain.request();
                // header() replaces any sessionId header already on the request instead of adding
                // a second one.
                Request.Builder requestBuilder = request.newBuilder().header("sessionId", sessionId).method(request.method(), request.body());

                return chain.proceed(requestBuilder.url(request.url()).build());
            }
        });
        OkHttpClient okHttpClient = builder.build();

        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Services created before this call keep using their old Retrofit; only later createService
     * calls get a rebuilt one.
     */
    public static synchronized void clearCache() {
        retrofitCache.clear();
    }
}
