/*
 * Part of the stand-in server (see StubServer): the info tab and the short-video feed. Categories,
 * articles, banners and videos come from data/info_categories.json, infos.json, banners.json and
 * videos.json; article pages (page/info_<id>.html) are made from the article records and the
 * videos (video/<id>.mp4) are a few bytes, as nothing decodes them. Likes are kept per user while
 * the server runs.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InfoRoutes {
    private static final String[] IMAGE_KEYS = {"information_img_one", "information_img_two", "information_img_three"};

    /** Phones of the users who like each video, by video id. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final StubServer server;

    private InfoRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        InfoRoutes routes = new InfoRoutes(server);
        server.route("appinformation/queryCategory", categories(server));
        server.route("appinformation/queryInfoList", routes::infoList);
        server.route("appbanner/queryBannerList", routes::banners);
        server.route("appvideo/queryVideoList", routes::videoList);
        server.route("appvideo/videoSpot", routes::videoSpot);
        server.files("page/info_", routes::page);
        server.files("video/", path -> routes.video(path.replace(".mp4", "")) == null ? null
                : new StubServer.Served("video/mp4", ("video " + path).getBytes(StandardCharsets.UTF_8)));
    }

    /** The categories of the asked channel, with their second level. */
    public static StubServer.Route categories(StubServer server) {
        return request -> {
            JsonArray category = new JsonArray();
            for (JsonElement element : server.data("info_categories.json").getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                if (record.remove("channel").getAsString().equals(request.get("channel", ""))) {
                    category.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("category", category);
            return data;
        };
    }

    /** The articles of a category, newest first, a page of size. */
    private Object infoList(StubServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.data("infos.json").getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("categoryId").getAsString().equals(request.get("categoryId", ""))) {
                rows.add(article(record));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("ct").getAsString()).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("varList", page(rows, request));
        return data;
    }

    /** An article row: its pictures (three for type "1", else one), its author's avatar and its page. */
    private JsonObject article(JsonObject record) {
        JsonObject row = record.deepCopy();
        String id = row.get("id").getAsString();
        row.remove("categoryId");
        row.remove("content");
        int pictures = "1".equals(row.get("information_type").getAsString()) ? 3 : 1;
        for (int i = 0; i < IMAGE_KEYS.length; i++) {
            row.addProperty(IMAGE_KEYS[i], i < pictures ? server.url("img/info_" + id + "_" + (i + 1) + ".png") : "");
        }
        row.addProperty("avatar_url", server.url("img/author_" + row.get("author_id").getAsString() + ".png"));
        row.addProperty("information_url", server.url("page/info_" + id + ".html"));
        return row;
    }

    /** The banners of a category; jump_type 1 opens the article page it names. */
    private Object banners(StubServer.Request request) {
        JsonArray banner = new JsonArray();
        String categoryId = request.get("categoryid", "");
        for (JsonElement element : server.data("banners.json").getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (!record.get("categoryId").getAsString().equals(categoryId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("banner_title", record.get("banner_title").getAsString());
            row.addProperty("banner_img", server.url("img/banner_" + categoryId + "_" + banner.size() + ".png"));
            int jumpType = record.get("jump_type").getAsInt();
            row.addProperty("jump_type", jumpType);
            row.addProperty("jump_url", jumpType == 1 ? server.url("page/info_" + record.get("infoId").getAsString() + ".html") : "");
            banner.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("banner", banner);
        return data;
    }

    /** All videos, a page of size; spot and praise_num count the likes of the asking user and of all. */
    private Object videoList(StubServer.Request request) {
        JsonObject user = server.user(request.get("token"));
        String phone = user == null ? null : user.get("phone").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.data("videos.json").getAsJsonArray()) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            String id = row.get("id").getAsString();
            Set<String> likers = likes.getOrDefault(id, new HashSet<>());
            row.addProperty("avatar_url", server.url("img/video_author_" + row.remove("author_id").getAsString() + ".png"));
            row.addProperty("cover_image", server.url("img/video_cover_" + id + ".png"));
            row.addProperty("video_url", server.url("video/" + id + ".mp4"));
            row.addProperty("praise_num", row.get("praise_num").getAsInt() + likers.size());
            row.addProperty("spot", phone != null && likers.contains(phone));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("varList", page(rows, request));
        return data;
    }

    /** Likes the video for the signed-in user, or takes the like back. */
    private Object videoSpot(StubServer.Request request) throws StubServer.Refusal {
        JsonObject user = server.user(request.get("token"));
        if (user == null) {
            throw new StubServer.Refusal(401, "请先登录");
        }
        String id = request.get("video_id", "");
        if (video(id) == null) {
            throw new StubServer.Refusal(404, "视频不存在");
        }
        Set<String> likers = likes.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet());
        String phone = user.get("phone").getAsString();
        if (!likers.remove(phone)) {
            likers.add(phone);
        }
        return new JsonObject();
    }

    private JsonObject video(String id) {
        for (JsonElement element : server.data("videos.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** An article as a plain HTML page: title, author, time and text. */
    private StubServer.Served page(String path) {
        String id = path.replace(".html", "");
        for (JsonElement element : server.data("infos.json").getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("id").getAsString().equals(id)) {
                String title = record.get("title").getAsString();
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + "<h2>" + title + "</h2><p>" + record.get("author_name").getAsString() + " · " + record.get("ct").getAsString() + "</p>"
                        + "<p>" + record.get("content").getAsString() + "</p></body></html>";
                return new StubServer.Served("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** The rows [(page-1)*size, page*size); [] past the end. */
    private static JsonArray page(List<JsonObject> rows, StubServer.Request request) {
        int size = request.getInt("size", 20);
        int from = Math.max(0, (request.getInt("page", 1) - 1) * size);
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }
}
