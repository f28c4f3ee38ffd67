/*
 * Keeps one lazily built Retrofit for typed service interfaces and builds String-returning
 * Retrofits on request, all on the same host and OkHttpClient.
 */
package vip.sinmore.donglichuxing.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit on the API host, with Gson bodies and rx.Observable results. getStringRetrofit reads
 * bodies as plain String.
 */
public class RetrofitUtil {

    private static final String BASE_URL = "https://api.example/";
    /**
     * Shared by the singleton and by every getStringRetrofit result, so all of them share one
     * connection pool and one set of client settings.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static RetrofitUtil instance;
    private Retrofit retrofit;

    private RetrofitUtil() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    /**
     * Each call makes a new proxy for the interface; its methods can return rx Observables through
     * the RxJava call adapter.
     */
    public <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /**
     * Builds a new Retrofit on every call instead of caching one; the scalars converter lets
     * interface methods declare String bodies.
     */
    public static Retrofit getStringRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
