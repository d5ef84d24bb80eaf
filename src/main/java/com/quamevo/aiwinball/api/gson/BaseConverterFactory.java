/*
 * A Retrofit converter factory that unwraps each response from the server's envelope before Gson
 * maps it to the declared type. Failures surface as BaseException, which is an IOException, so
 * they reach the request's error path rather than its result.
 */
package com.quamevo.aiwinball.api.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamevo.aiwinball.api.BaseException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the reply envelope {"code":200,"msg":"...","data":...}: code 200 gives data as the
 * declared type (an empty object when data is absent, never null); any other code throws
 * BaseException with the server's msg and code.
 */
public class BaseConverterFactory extends Converter.Factory {
    private static final int SUCCESS = 200;
    private final Gson gson;

    private BaseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static BaseConverterFactory create() {
        return new BaseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returned for every type Retrofit asks about, so every reply read through this factory
        // must use the envelope.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // A body that is not a JSON object, or one without a code, fails here with a
                    // runtime exception rather than BaseException.
                    JsonObject envelope = new JsonParser().parse(value.string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    if (code != SUCCESS) {
                        JsonElement msg = envelope.get("msg");
                        // A missing or null msg becomes an empty message; the cause is null
                        // because the failure came from the server's code.
                        throw new BaseException(msg == null || msg.isJsonNull() ? "" : msg.getAsString(), null, code);
                    }
                    JsonElement data = envelope.get("data");
                    // A reply of {"code":200} with no data maps an empty object, giving an
                    // instance whose fields all hold their defaults.
                    return gson.fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, type);
                } finally {
                    // Runs on every path, including the throw for a non-200 code.
                    value.close();
                }
            }
        };
    }
}
