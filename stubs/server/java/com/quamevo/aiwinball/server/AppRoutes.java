/*
 * Part of the stand-in server (see StubServer): the app's own settings, from data/version.json,
 * and its user agreement and privacy pages, from data/html.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonElement;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(StubServer server) {
        // The record for the asking platform: its current version and whether review mode is on.
        server.route("version/queryVersion", request -> {
            JsonElement record = server.data("version.json").getAsJsonObject().get(request.get("machine_type", ""));
            if (record == null) {
                throw new StubServer.Refusal(404, "未知的平台");
            }
            return record;
        });
        // The pages ApiRetrofit.SERVICE_URL and PRIVACY_URL name, under aiwinball.docs.
        server.files("html/", name -> {
            byte[] page = server.file("html/" + name);
            return page == null ? null : new StubServer.Served("text/html;charset=utf-8", page);
        });
    }
}
