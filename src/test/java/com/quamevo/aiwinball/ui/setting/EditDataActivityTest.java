/*
 * Signs in a phone number, keeping the user JsonObject that the sign-in returns, then opens the Me
 * tab and from it EditDataActivity. Three edits are driven through the UI: gender from a bottom
 * dialog, nickname through ChangeNameActivity, and an avatar taken by camera, cropped and
 * uploaded. After each save the test reads that same user object, expecting the saved value in it,
 * and also reads the matching static field of BallApplication.
 */
package com.quamevo.aiwinball.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.ui.main.fragment.MeFragment;
import com.quamevo.aiwinball.ui.main.fragment.MeTab;
import com.quamevo.aiwinball.utils.PermissionUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditDataActivityTest {
    private JsonObject user;
    private MeFragment me;
    private EditDataActivity profile;

    @Before
    public void setUp() {
        TestServer.get();
        user = MeTab.signIn("13722223333");
        me = MeTab.open();
        profile = MeTab.click(me, R.id.ll_user, EditDataActivity.class);
    }

    @Test
    public void theGenderChosenInTheSheetIsSaved() {
        assertEquals("未知", text(profile, R.id.tv_gender));
        profile.findViewById(R.id.ll_gender).performClick();
        // Taps the T_2 entry of the gender dialog; the checks below expect it to show 男 and to
        // save gender as "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.T_2).performClick();
        // The save runs asynchronously, so the success toast is awaited before the fields are
        // read.
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男", text(profile, R.id.tv_gender));
        assertEquals("1", user.get("gender").getAsString());
        assertEquals("1", BallApplication.gender);
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnProfileAndMePage() {
        ChangeNameActivity change = MeTab.click(profile, R.id.ll_name, ChangeNameActivity.class);
        change.findViewById(R.id.tv_save).performClick();
        // Saving the name unchanged is refused with a toast, before any request is sent.
        assertEquals("请做修改后提交", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.edit_name)).setText("球迷小王");
        change.findViewById(R.id.tv_save).performClick();
        TestServer.await(change::isFinishing);
        assertEquals("球迷小王", user.get("nickname").getAsString());
        assertEquals("球迷小王", text(profile, R.id.tv_name));
        // The Me page's name updates without being reopened.
        assertEquals("球迷小王", ((TextView) me.requireView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aCameraPictureIsCroppedUploadedAndSavedAsTheAvatar() throws Exception {
        // the picture's folder is fixed when the class loads, while each test has its own storage
        ShadowEnvironment.setExternalStorageDirectory(new File(EditDataActivity.PIC_FILEPATH).getParentFile().getParentFile().toPath());
        // With permissionGroup already granted, the photo click opens the source dialog instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.permissionGroup);
        profile.findViewById(R.id.ll_photo).performClick();
        // CAMERA_T_1 chooses the camera; the capture intent must carry an output Uri from the
        // app's FileProvider authority.
        ShadowDialog.getLatestDialog().findViewById(R.id.CAMERA_T_1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("com.quamevo.aiwinball.fileprovider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        File picture = new File(EditDataActivity.PIC_FILEPATH, "user_header.jpg");
        // Writes the 5600x3000 picture that the camera would have left at the output location.
        ImageIO.write(photo(5600, 3000), "jpg", picture);
        // the system makes the screen anew from its saved state while the camera app is open
        Bundle state = new Bundle();
        // The new instance is rebuilt from the same intent plus the saved state, so it must find
        // the capture again after the old one is gone.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(profile, state);
        profile = Robolectric.buildActivity(EditDataActivity.class, profile.getIntent()).setup(state).get();
        // The data Intent is null, as a camera that wrote to EXTRA_OUTPUT gives none.
        shadowOf(profile).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Answering the crop request with RESULT_OK and an empty Intent starts the upload.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String url = user.get("avatar_url").getAsString();
        assertEquals(url, BallApplication.avatar_url);
        try (InputStream served = new URL(url).openStream()) {
            // The served bytes must equal the file left on disk, so the file is overwritten with
            // the processed image that was uploaded.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(served));
        }
        // scaled by half to fit 1960x1080, then its quality lowered as far as it goes
        assertEquals(2800, ImageIO.read(picture).getWidth());
    }

    /** A detailed photo: every pixel a colour of its own. */
    private static BufferedImage photo(int width, int height) {
        // The fixed seed gives the same image on every run, and random pixels compress poorly as
        // JPEG, so the file stays large even at low quality.
        BufferedImage photo = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                photo.setRGB(x, y, random.nextInt());
            }
        }
        return photo;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KiB chunks until read signals the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
