/*
 * Builds a Retrofit client and hands out the ApiServer proxy generated from it, normally through
 * the shared instance from getInstance. Each constructor builds an OkHttpClient whose cookie jar
 * reads and writes a static map keyed by host. It adds a logging interceptor and then a signing
 * interceptor, and passes the client to Retrofit with the custom Gson converter and the RxJava2
 * call adapter. The signing interceptor hashes the access key and the current time with md5 and
 * attaches the result as headers on each request. ApiRetrofitMatch also reads ACCESS_KEY.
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

public class ApiRetrofit {
    private ApiServer apiServer;
    private Retrofit retrofit;
    /**
     * Public and not final. The signing interceptors here and in ApiRetrofitMatch read it on every
     * request, so assigning a new value changes the headers of every later request from both
     * clients.
     */
    public static String ACCESS_KEY = "ACCESS_KEY_PLACEHOLDER";
    /**
     * Read once for each instance, when it is built. A value given through the aiwinball.server
     * property must end with a slash, because Retrofit's builder rejects a base URL whose path
     * does not end in one.
     */
    public final String BASE_SERVER_URL = System.getProperty("aiwinball.server", "https://api.matchdata.example/AiyingQiuServer/");

    /** The agreement pages' folder: the system property aiwinball.docs, if set, over the literal one. */
    private static final String DOCS_URL = System.getProperty("aiwinball.docs", "https://docs.matchinfo.example/html/");
    /**
     * Built once when the class loads, so setting aiwinball.docs after that no longer changes this
     * value or PRIVACY_URL.
     */
    public static String SERVICE_URL = DOCS_URL + "AiyingballUserAgreement.html";
    public static String PRIVACY_URL = DOCS_URL + "AiyingballPrivacyLittle.html";

    public  static String H5__URL = "https://api.matchdata.example/dist/index.html";
    private String TAG = "ApiRetrofit";

    private OkHttpClient client;

    private static volatile ApiRetrofit apiRetrofit;

    /**
     * Instance field initializers run before any constructor body, so interceptor is already set
     * here even though it is declared further down. OkHttp runs application interceptors in the
     * order they were added, so logging receives each request before signing adds its headers.
     */
    public ApiRetrofit(int flag) {
        client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // put replaces any list already stored for the host, so the latest
                        // response's cookies win rather than being merged. The map is static, so
                        // every instance of this class shares it.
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


    private void addHeaders(Request.Builder builder) {
        long time = System.currentTimeMillis();
        builder.addHeader("app_version", "1.0.0");
        builder.addHeader("os_type", "android");
        builder.addHeader("os_api", String.valueOf(Build.VERSION.SDK_INT));
        builder.addHeader("device_model", Build.MODEL);
        builder.addHeader("device_brand", Build.BRAND);
        String header = "access_key=" + ACCESS_KEY + "&nonce=1&secure_key=" + "SECURE_KEY_PLACEHOLDER" + "&timestamp=" + time + "&";
        String md5 = md5(header);
        Log.d(TAG, "addHeaders: " + md5);
        builder.addHeader("sign", md5);
        builder.addHeader("access_key", ACCESS_KEY);
        builder.addHeader("timestamp    ", String.valueOf(time));
        builder.addHeader("nonce", "1");
    }

    public ApiRetrofit() {
        client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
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

    /**
     * Keyed by host alone, so cookies go back only to the host that set them, whatever the path. A
     * ConcurrentHashMap lets OkHttp's threads call the cookie jar at the same time.
     */
    private final static ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    // Signs every request with timestamp, access key, nonce and MD5 sign headers
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long time = System.currentTimeMillis();
            // With time 1234 the signed text ends "&nonce=1&secure_key=...&timestamp=1234&". The
            // timestamp header carries that same value, so both must come from one read of the
            // clock.
            String content ="access_key=" +ACCESS_KEY + "&nonce=1&secure_key=" + "SECURE_KEY_PLACEHOLDER" + "&timestamp=" + time + "&";
            String sign = md5(content);
            // newBuilder copies the original request, and addHeader appends rather than replaces,
            // so a header of the same name already on the request would be sent twice.
            Request.Builder builder = request.newBuilder()
                    .addHeader("timestamp", String.valueOf(time))
                    .addHeader("access_key", ACCESS_KEY)
                    .addHeader("nonce", "1")
                    .addHeader("sign", sign);
            request = builder.build();
            Log.i(TAG, "----------sign----------------"+sign);
            Log.i(TAG, "----------Request Start----------------");
            Log.i(TAG, "| " + request.toString());
            Log.i(TAG, "| " + request.headers().toString());
            Log.i(TAG, "----------Request End:" + "----------");
            Response response = chain.proceed(request);

            return response;
        }
    };


    /**
     * The volatile field lets the unlocked first check see a fully built instance. The second
     * check, inside the lock, stops two threads that both saw null from each creating one.
     */
    public static ApiRetrofit getInstance() {
        if (null == apiRetrofit) {
            synchronized (Object.class) {
                if (null == apiRetrofit) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    public ApiServer getApiService() {
        return apiServer;
    }


    /**
     * Hex-encodes the MD5 digest of data's bytes in the platform default charset, two lowercase
     * digits per byte, giving 32 characters. If hashing throws, the exception is printed and data
     * is returned unhashed.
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
                // Masking maps a negative byte into 0 to 255, so byte -1 becomes 255 and is
                // written as ff. A value of 10 is below 16, so it gets a leading zero and is
                // written as 0a.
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
