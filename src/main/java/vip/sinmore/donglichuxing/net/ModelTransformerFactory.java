/*
 * Turns a stream of response envelopes into a stream of their payloads, so callers attach it with
 * compose and handle every non-zero code in onError.
 */
package vip.sinmore.donglichuxing.net;

import android.content.Intent;
import android.text.TextUtils;

import rx.Observable;
import rx.functions.Func1;

import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.globals.AppContext;

/**
 * Unwraps BaseBean like ApiModel's ResponseFunc: "0" yields the data, 3006 also sends the reload
 * broadcast, and any other code becomes an error carrying the server message.
 */
public class ModelTransformerFactory {

    public static <T> Observable.Transformer<BaseBean<T>, T> getBaseModelTransformer() {
        return new Observable.Transformer<BaseBean<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseBean<T>> observable) {
                return observable.map(new Func1<BaseBean<T>, T>() {
                    @Override
                    public T call(BaseBean<T> bean) {
                        // error_code is compared as a String, so a numeric 0 or a null code does
                        // not count as success.
                        if (TextUtils.equals(bean.getError_code(), "0")) {
                            return bean.getData();
                        }
                        // After the broadcast this falls through to the throw, so a 3006 response
                        // still ends the stream with an error.
                        if (TextUtils.equals(bean.getError_code(), "3006")) {
                            AppContext.getContext().sendBroadcast(new Intent("action_reload"));
                        }
                        // Thrown inside map, the exception ends the stream and reaches the
                        // subscriber's onError with the server text as its message.
                        throw new RuntimeException(bean.getError_msg());
                    }
                });
            }
        };
    }
}
