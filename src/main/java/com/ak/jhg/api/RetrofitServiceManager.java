/*
 * Keeps one Retrofit client bound to the current API domain and runs RxJava calls through it.
 * getInstance checks the domain from MyApplication.serviceEnv on every call and builds a new
 * client when it differs. create makes service proxies on the current client, and toSubscribe sets
 * the threads of a call before handing it to an observer such as OnSuccessAndFaultSub.
 */
package com.ak.jhg.api;

import com.ak.jhg.MyApplication;
import com.ak.jhg.interceptor.HeaderInterceptor;
import com.ak.jhg.utils.GsonUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services on MyApplication.serviceEnv.getApiDomain() and runs their calls.
 */
public class RetrofitServiceManager {

    /**
     * getInstance's class lock guards this field; when the domain changes, the field gets a new
     * object rather than a changed one.
     */
    private static RetrofitServiceManager instance;

    /**
     * The domain this client was built for, compared on each getInstance call.
     */
    private final String apiDomain;
    private final Retrofit retrofit;

    private RetrofitServiceManager(String apiDomain) {
        this.apiDomain = apiDomain;
        // Every request passes through HeaderInterceptor; connecting gives up after 15 s and a
        // stalled read after 20 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Retrofit requires the base URL to end with "/"; answers are converted with the shared
        // GsonUtils.gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(apiDomain)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The shared instance; it is built again when the API domain has changed since.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        String domain = MyApplication.serviceEnv.getApiDomain();
        if (instance == null || !instance.apiDomain.equals(domain)) {
            instance = new RetrofitServiceManager(domain);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the call on the io scheduler and hands its result to observer on the main thread.
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // unsubscribeOn(io) keeps the disposal of the network call off the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
