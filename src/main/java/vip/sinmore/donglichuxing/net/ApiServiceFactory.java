/*
 * Creates Retrofit service proxies, either through the shared RetrofitUtil instance or through its
 * String-returning Retrofit.
 */
package vip.sinmore.donglichuxing.net;

public class ApiServiceFactory {
    public static <T> T createApiservice(Class<T> clazz) {
        return RetrofitUtil.getInstance().getService(clazz);
    }

    public static <T> T createStringApisService(Class<T> clazz) {
        return RetrofitUtil.getStringRetrofit().create(clazz);
    }
}
