package com.quamevo.aiwinball;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.utils.SharedPreferencesHelper;

/**
 * Holds the signed-in user and screen facts that the screens read as static fields.
 */
public class BallApplication extends Application {
    public static String token;
    public static String nickname;
    public static String phone;
    public static String gender;
    public static String avatar_url;
    public static String version;
    public static boolean if_hide;
    /**
     * Screen width in px, set in onCreate.
     */
    public static float sWidth;
    private static BallApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new SharedPreferencesHelper(this);
        sWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Copies the user into the static fields and keeps token and phone, which EnterActivity reads
     * at the next launch.
     */
    public static void setUserInfo(UserInfo userInfo) {
        token = userInfo.getToken();
        nickname = userInfo.getNickname();
        phone = userInfo.getPhone();
        gender = userInfo.getGender();
        avatar_url = userInfo.getAvatar_url();
        SharedPreferencesHelper.put("token", token == null ? "" : token);
        SharedPreferencesHelper.put("phone", phone == null ? "" : phone);
    }

    public static void clearUserInfo() {
        token = null;
        nickname = null;
        phone = null;
        gender = null;
        avatar_url = null;
        SharedPreferencesHelper.put("token", "");
        SharedPreferencesHelper.put("phone", "");
    }

    /**
     * The distribution channel, from the manifest's "CHANNEL" meta-data.
     */
    public static String getChannelCode() {
        try {
            ApplicationInfo info = instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
