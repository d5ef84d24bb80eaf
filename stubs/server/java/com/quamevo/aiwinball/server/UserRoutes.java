/*
 * Part of the stand-in server (see StubServer): the account. SMS sign-in behind a slider
 * challenge, the session token, the profile with its avatar upload, and feedback. The SMS is not
 * sent: the code is kept per phone and written to the server's log, where the user reads it.
 */
package com.quamevo.aiwinball.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserRoutes {
    /** The challenge's background and its square piece, in px. */
    static final int WIDTH = 240;
    static final int HEIGHT = 120;
    static final int PIECE = 40;
    static final int BACKGROUND = 0xFF6BA3D6;
    static final int NOTCH = 0xFF2D5C85;
    static final int PIECE_COLOR = 0xFFF2C14E;
    /** How far, in percent of the slider, a slide may stop from the notch. */
    private static final double TOLERANCE = 4;
    private static final Map<StubServer, UserRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final StubServer server;
    private final Random random = new Random();
    private final AtomicInteger serial = new AtomicInteger();
    /** Each challenge's notch, as the slider's percent that covers it; the pending one by phone. */
    private final Map<Integer, Integer> offsets = new ConcurrentHashMap<>();
    private final Map<String, Integer> challenges = new ConcurrentHashMap<>();
    /** SMS codes sent, by phone, until used. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<JsonObject> opinions = Collections.synchronizedList(new ArrayList<JsonObject>());

    private UserRoutes(StubServer server) {
        this.server = server;
    }

    /** The SMS code last sent to this phone and not yet used, as the user reads it in the SMS. */
    public static String smsCode(StubServer server, String phone) {
        return BY_SERVER.get(server).codes.get(phone);
    }

    static void register(StubServer server) {
        UserRoutes routes = new UserRoutes(server);
        BY_SERVER.put(server, routes);
        server.route("imge/verifyCode", routes::verifyCode);
        server.route("userball/phoneCode", routes::phoneCode);
        server.route("userball/phoneLogin", routes::phoneLogin);
        server.route("userball/automaticLogin", request -> routes.signedIn(request.get("token")));
        server.route("userball/tokenLogin", request -> {
            // a carrier's one-key token can't be checked here
            throw new StubServer.Refusal(400, "本机号码校验失败，请使用验证码登录");
        });
        server.route("userball/logout", request -> {
            server.signOut(request.get("token"));
            return new JsonObject();
        });
        server.route("userball/modifyUser", routes::modifyUser);
        server.route("userball/upload", routes::upload);
        server.route("opinions/addOpinion", routes::addOpinion);
        server.files("captcha/", routes::captchaImage);
        server.files("upload/", path -> routes.uploads.containsKey(path) ? new StubServer.Served("image/jpeg", routes.uploads.get(path)) : null);
    }

    /** A new slider challenge for the phone, replacing its pending one. */
    private Object verifyCode(StubServer.Request request) throws StubServer.Refusal {
        String phone = phone(request);
        int id = serial.incrementAndGet();
        offsets.put(id, 20 + random.nextInt(71));
        challenges.put(phone, id);
        JsonObject images = new JsonObject();
        images.addProperty("big_img", server.url("captcha/" + id + "/big.png"));
        images.addProperty("small_img", server.url("captcha/" + id + "/small.png"));
        return images;
    }

    /**
     * Checks the slide against the pending challenge (the app sends xpercent, 8/11 of the slider's
     * percent) and, when it covers the notch, sends the SMS code. A missed slide keeps the challenge.
     */
    private Object phoneCode(StubServer.Request request) throws StubServer.Refusal {
        String phone = phone(request);
        Integer id = challenges.get(phone);
        if (id == null) {
            throw new StubServer.Refusal(400, "请先完成滑块验证");
        }
        double slid;
        try {
            slid = Double.parseDouble(request.get("xpercent", "")) * 11 / 8;
        } catch (NumberFormatException e) {
            slid = -100;
        }
        if (Math.abs(slid - offsets.get(id)) > TOLERANCE) {
            throw new StubServer.Refusal(400, "验证失败，请重新拖动滑块");
        }
        challenges.remove(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 【爱赢球】您的验证码是" + code);
        return new JsonObject();
    }

    /** Signs in with the code sent to the phone, which is then used up. */
    private Object phoneLogin(StubServer.Request request) throws StubServer.Refusal {
        String phone = phone(request);
        String code = codes.get(phone);
        if (code == null || !code.equals(request.get("code"))) {
            throw new StubServer.Refusal(400, "验证码错误");
        }
        codes.remove(phone);
        return server.signIn(phone);
    }

    /** Changes only the fields sent and answers the whole user. */
    private Object modifyUser(StubServer.Request request) throws StubServer.Refusal {
        JsonObject user = signedIn(request.get("token"));
        synchronized (user) {
            for (String field : Arrays.asList("avatar_url", "gender", "nickname")) {
                if (request.fields.containsKey(field)) {
                    user.addProperty(field, request.get(field));
                }
            }
            return user.deepCopy();
        }
    }

    /** Keeps the file and answers the url that serves it. */
    private Object upload(StubServer.Request request) throws StubServer.Refusal {
        signedIn(request.get("token"));
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            throw new StubServer.Refusal(400, "请选择文件");
        }
        String name = serial.incrementAndGet() + ".jpg";
        uploads.put(name, file);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", server.url("upload/" + name));
        return reply;
    }

    private Object addOpinion(StubServer.Request request) throws StubServer.Refusal {
        JsonObject opinion = new JsonObject();
        opinion.addProperty("user", signedIn(request.get("token")).get("phone").getAsString());
        for (String field : Arrays.asList("opinion", "name", "phone")) {
            opinion.addProperty(field, request.get(field));
        }
        opinions.add(opinion);
        return new JsonObject();
    }

    private JsonObject signedIn(String token) throws StubServer.Refusal {
        JsonObject user = server.user(token);
        if (user == null) {
            throw new StubServer.Refusal(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private static String phone(StubServer.Request request) throws StubServer.Refusal {
        String phone = request.get("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal(400, "请输入正确的手机号");
        }
        return phone;
    }

    /**
     * captcha/<id>/big.png: the background with the notch, at the challenge's offset;
     * captcha/<id>/small.png: the piece, as tall as the background, at the notch's height.
     */
    private StubServer.Served captchaImage(String path) {
        String[] parts = path.split("/");
        Integer offset = parts.length == 2 ? offsets.get(Integer.valueOf(parts[0])) : null;
        if (offset == null) {
            return null;
        }
        boolean big = parts[1].equals("big.png");
        int width = big ? WIDTH : PIECE;
        int left = big ? offset * (WIDTH - PIECE) / 100 : 0;
        int top = (HEIGHT - PIECE) / 2;
        int[] pixels = new int[width * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < width; x++) {
                boolean inPiece = x >= left && x < left + PIECE && y >= top && y < top + PIECE;
                pixels[y * width + x] = big ? (inPiece ? NOTCH : BACKGROUND) : (inPiece ? PIECE_COLOR : 0);
            }
        }
        return new StubServer.Served("image/png", Images.png(width, HEIGHT, pixels));
    }
}
