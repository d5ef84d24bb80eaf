/*
 * Stand-in for com.ihsanbal.logging.LoggingInterceptor (the LoggingInterceptor library), which is
 * not served here. It keeps the one form the app calls, new LoggingInterceptor.Builder().build(),
 * and hands each call on to OkHttp's own HttpLoggingInterceptor, logging bodies.
 */
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    private LoggingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        public LoggingInterceptor build() {
            return new LoggingInterceptor();
        }
    }
}
