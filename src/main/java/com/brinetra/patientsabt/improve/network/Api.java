package com.brinetra.patientsabt.improve.network;

import com.brinetra.converter.FastjsonConverterFactory;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.utils.Contacts;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Retrofit entry point. getInstance() builds the service for BASE_URL on first use; setting api to
 * null makes the next call rebuild it (LoginActivity does so after changing BASE_URL).
 */
public class Api {
    /**
     * Server root, ending in "/" because callers append paths directly.
     */
    public static String BASE_URL = Contacts.PROJECT_BASE;
    public static Api api;

    public RESTService service;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SessionHeaders())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(FastjsonConverterFactory.create())
                .build();
        service = retrofit.create(RESTService.class);
    }

    public static Api getInstance() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    /**
     * Adds the logged-in patient's token and projectId headers to every request that does not
     * set them itself.
     */
    static class SessionHeaders implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            if (request.header("token") == null && Constant.token != null) {
                builder.header("token", Constant.token);
            }
            if (request.header("projectId") == null && Constant.projectId != null) {
                builder.header("projectId", Constant.projectId);
            }
            return chain.proceed(builder.build());
        }
    }
}
