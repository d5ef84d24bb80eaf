/*
 * Builds a second Retrofit client over the same ApiServer interface and default base URL, with its
 * own shared instance and its own static cookie map, so cookies saved here are not seen by
 * ApiRetrofit's client. Requests take the same path: a host-keyed cookie jar, a logging
 * interceptor, then a signing interceptor. The signing step hashes ApiRetrofit.ACCESS_KEY and the
 * current time with this class's own md5. getInstance creates the instance on its first call, and
 * getApiService returns that instance's proxy.
 */
package com.quamevo.aiwinball.api;

import android.os.Build;
import android.util.Log;

import com.ihsanbal.logging.LoggingInterceptor;
import com.quamevo.aiwinball.api.gson.BaseConverterFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiRetrofitMatch {
    private ApiServer apiServer;
    private Retrofit retrofit;
 /**
  * Read for each instance from the same aiwinball.server property as ApiRetrofit, so both clients
  * use one server unless the property changes between their constructions.
  */
 public final String BASE_SERVER_URL = System.getProperty("aiwinball.server", "https://api.matchdata.example/AiyingQiuServer/");

    private String TAG = "ApiRetrofit";

    private OkHttpClient client;

    /**
     * Separate from ApiRetrofit's instance field, so the two shared clients are built and held
     * independently.
     */
    private static volatile ApiRetrofitMatch apiRetrofit;

    private void addHeaders(Request.Builder builder) {
        long time = System.currentTimeMillis();
        builder.addHeader("app_version", "1.0.0");
        builder.addHeader("os_type", "android");
        builder.addHeader("os_api", String.valueOf(Build.VERSION.SDK_INT));
        builder.addHeader("device_model", Build.MODEL);
        builder.addHeader("device_brand", Build.BRAND);
        String header = "access_key=" +ApiRetrofit.ACCESS_KEY + "&nonce=1&secure_key=" + "SECURE_KEY_PLACEHOLDER" + "&timestamp=" + time + "&";
        String md5 = md5(header);
        Log.d(TAG, "addHeaders: " + md5);
        builder.addHeader("sign", md5);
        builder.addHeader("access_key", ApiRetrofit.ACCESS_KEY);
        builder.addHeader("timestamp    ", String.valueOf(time));
        builder.addHeader("nonce", "1");
    }

    /**
     * The interceptor field's initializer runs before this body. OkHttp calls application
     * interceptors in the order they were added, so signing runs after logging. Both timeouts are
     * ten seconds.
     */
    public ApiRetrofitMatch() {
        client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Replaces the host's list rather than merging into it. The map is static
                        // to this class, so every ApiRetrofitMatch shares it, but ApiRetrofit does
                        // not.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        Log.e(TAG, "----------cookies:" + cookies + "----------");
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).addInterceptor(showLog())
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_SERVER_URL)
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
        apiServer = retrofit.create(ApiServer.class);
    }

    private LoggingInterceptor showLog() {
        return new LoggingInterceptor.Builder().build();
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final static ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    // Signs every request with timestamp, access key, nonce and MD5 sign headers
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long time = System.currentTimeMillis();
            // With time 1234 the signed text ends "&timestamp=1234&", matching the timestamp
            // header sent below.
            String content ="access_key=" +ApiRetrofit.ACCESS_KEY + "&nonce=1&secure_key=" + "SECURE_KEY_PLACEHOLDER" + "&timestamp=" + time + "&";
            String sign = md5(content);
            // The signed text and the access_key header both read ApiRetrofit.ACCESS_KEY at
            // request time, so a key assigned there after this client is built still reaches later
            // requests.
            Request.Builder builder = request.newBuilder()
                    .addHeader("timestamp", String.valueOf(time))
                    .addHeader("access_key", ApiRetrofit.ACCESS_KEY)
                    .addHeader("nonce", "1")
                    .addHeader("sign", sign);
            request = builder.build();
            Log.i(TAG, "----------sign----------------"+sign);
            Log.i(TAG, "----------Request Start----------------");
            Log.i(TAG, "| " + request.toString());
            Log.i(TAG, "| " + request.headers().toString());
            Log.i(TAG, "----------Request End:" + "----------");
            // The response is returned unchanged, and an IOException from proceed reaches the
            // caller.
            Response response = chain.proceed(request);

            return response;
        }
    };


    /**
     * The volatile field lets the unlocked check see a finished instance. The recheck inside the
     * lock stops two racing threads from each building one.
     */
    public static ApiRetrofitMatch getInstance() {
        if (null == apiRetrofit) {
            synchronized (Object.class) {
                if (null == apiRetrofit) {
                    apiRetrofit = new ApiRetrofitMatch();
                }
            }
        }
        return apiRetrofit;
    }

    public ApiServer getApiService() {
        return apiServer;
    }


    /**
     * Gives the same result as ApiRetrofit.md5: 32 lowercase hex characters from the
     * default-charset bytes, or data returned unhashed if hashing throws.
     */
    public static String md5(String data) {
        String md5 = data;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] mds = md.digest();
            //to HexString
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < mds.length; i++) {
                // Byte -16 masks to 240 and becomes f0. Byte 5 is below 16, so it is padded to 05.
                int v = mds[i] & 0xFF;
                if (v < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(v));
            }
            md5 = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }


}
