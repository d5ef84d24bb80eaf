/*
 * Clears stored user info and resets Glide before each test so that Glide opens its disk cache
 * inside this test's app. One test places a 1.5 MB file in that cache, expects the settings screen
 * to show "1.5M" with logout hidden, then confirms the clear dialog and expects "0M" and the file
 * gone. The other signs in, opens settings and then the profile, and logs out through the dialog.
 * Afterwards it expects settings to finish, the app's token to be null, the server to forget the
 * token and the Me tab to show its login entry.
 */
package com.quamevo.aiwinball.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.main.fragment.MeFragment;
import com.quamevo.aiwinball.ui.main.fragment.MeTab;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        BallApplication.clearUserInfo();
        // Glide keeps its disk cache where it first started; this test's app has its own
        Glide.tearDown();
    }

    @Test
    public void theImageCacheSizeIsShownAndCleared() throws Exception {
        MeFragment me = MeTab.open();
        // image_manager_disk_cache is Glide's default folder for its internal disk cache.
        File cached = new File(me.requireContext().getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 1536 × 1024 bytes is 1.5 MiB, shown as "1.5M".
            file.setLength(1536 * 1024);
        }
        SettingActivity setting = MeTab.click(me, R.id.ll_setting, SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_cache);
        assertEquals("1.5M", size.getText().toString());
        // Logout is GONE here because setUp cleared the stored user.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());

        setting.findViewById(R.id.ll_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The label changes at once, while the file's removal is awaited separately.
        assertEquals("0M", size.getText().toString());
        TestServer.await(() -> !cached.exists());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        String token = MeTab.signIn("13544445555").get("token").getAsString();
        MeFragment me = MeTab.open();
        SettingActivity setting = MeTab.click(me, R.id.ll_setting, SettingActivity.class);
        // The profile screen is opened on top of settings before logging out, and settings is
        // still expected to finish.
        MeTab.click(setting, R.id.ll_personal, EditDataActivity.class);

        setting.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestServer.await(setting::isFinishing);
        assertNull(BallApplication.token);
        // The server must no longer know the token as well as the app dropping it.
        assertNull(server.user(token));
        assertEquals(View.VISIBLE, me.requireView().findViewById(R.id.tv_login).getVisibility());
    }
}
