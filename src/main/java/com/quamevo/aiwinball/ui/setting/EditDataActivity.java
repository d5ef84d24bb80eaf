/*
 * Profile editing screen that shows avatar, nickname, gender and a masked phone taken from
 * BallApplication, and closes at once when no token is stored. A gender choice is sent straight
 * through EditUserPresenter.modifyUser. The name row opens ChangeNameActivity, and this screen
 * redraws when its ChangeNameEvent arrives. A new avatar goes through camera or gallery, a square
 * crop into pictureFile, in-place JPEG compression and upload, then modifyUser with the uploaded
 * URL. onCreate registers with EventBus and onDestroy unregisters, which keeps the refresh
 * subscriber balanced with the screen's life.
 */
package com.quamevo.aiwinball.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.UploadBean;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.event.ChangeNameEvent;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;
import com.quamevo.aiwinball.ui.dialog.DialogPhoto;
import com.quamevo.aiwinball.ui.dialog.DialogSex;
import com.quamevo.aiwinball.utils.GlideUtils;
import com.quamevo.aiwinball.utils.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditDataActivity extends BaseActivity<EditUserPresenter> implements View.OnClickListener, EditUserView {

    private static String TAG = "EditDataActivity";
    /**
     * Created on the first avatar click and reused on later ones, together with its listener.
     */
    private DialogPhoto dialogPhoto;
    /**
     * Shared by the camera, the crop and the upload: the camera writes the photo here, the crop
     * overwrites it with the square JPEG, and compression replaces it again before upload.
     */
    private File pictureFile;
    /**
     * The name is fixed, so each new capture or crop overwrites the previous file instead of
     * adding one.
     */
    private String cameraFileName = "user_header.jpg";
    /**
     * Built from external storage when the class loads; both the camera and the gallery branches
     * create this folder if it is missing.
     */
    public static final String PIC_FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yichu/aiwinball/";
    /**
     * Request codes of the camera, the gallery and the crop; onActivityResult switches on them.
     */
    private final int mRequestCode = 10010;
    private final int mRequestCode1 = 10011;
    private final int mRequestCode2 = 10012;

    private ImageView ivBack, ivPhoto;

    private LinearLayout llPhoto, llGender, llName, llPhone;
    private TextView tvGender, tvName, tvPhone, title;

    /**
     * Needs no extras; all displayed values come from BallApplication.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditDataActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_data;
    }

    @Override
    protected EditUserPresenter createPresenter() {
        return new EditUserPresenter(this);
    }

    @Override
    protected void initView() {
        ivBack = this.findViewById(R.id.iv_back);
        title = this.findViewById(R.id.tv_title);
        llPhoto = this.findViewById(R.id.ll_photo);
        llGender = this.findViewById(R.id.ll_gender);
        llName = this.findViewById(R.id.ll_name);
        llPhone = this.findViewById(R.id.ll_phone);
        ivPhoto = this.findViewById(R.id.iv_photo);
        tvGender = this.findViewById(R.id.tv_gender);
        tvPhone = this.findViewById(R.id.tv_phone);
        tvName = this.findViewById(R.id.tv_name);

        ivBack.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llName.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        title.setText("编辑资料");
        setUserLayout();
    }


    /**
     * Without a token the screen finishes at once. Otherwise a missing nickname falls back to the
     * phone with its middle four characters masked, for example 12345678901 becomes 123****8901.
     * That masking reads characters 0 to 10, so the phone must have at least 11 characters.
     */
    private void setUserLayout() {

        if (BallApplication.token == null || BallApplication.token.equals("")) {
            finish();
        } else {
            if (BallApplication.nickname != null && !BallApplication.nickname.equals("")) {
                tvName.setText(BallApplication.nickname);
            } else {
                tvName.setText(BallApplication.phone.substring(0, 3) + "****" + BallApplication.phone.substring(7, 11));
            }
            // Gender code "1" is shown as male, "0" as female, and any other value as unknown.
            if (BallApplication.gender.equals("1")) {
                tvGender.setText("男");
            } else if (BallApplication.gender.equals("0")) {
                tvGender.setText("女");
            } else {
                tvGender.setText("未知");
            }

            // The phone line is left unchanged when no phone is stored.
            if (BallApplication.phone != null && !BallApplication.phone.equals("")) {
                tvPhone.setText(BallApplication.phone.substring(0, 3) + "****" + BallApplication.phone.substring(7, 11));
            }
            // Shows the stored avatar as a circle, with the default square drawable as
            // placeholder.
            GlideUtils.getInstance().loadCircle(ivPhoto, BallApplication.avatar_url, R.drawable.ic_default_square);
        }

    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_photo:
                getPhoto();
                break;
            case R.id.ll_gender:
                // A request is sent only when the picked label differs from the one shown. The
                // label changes before the server answers, and a failure shows a toast but does
                // not restore the old label.
                DialogSex sexDialog = new DialogSex(context, new DialogSex.DialogInterface() {
                    @Override
                    public void callBack(String gender, int gender_id) {
                        if (!gender.equals(tvGender.getText().toString())) {
                            tvGender.setText(gender);
                            presenter.modifyUser(null, String.valueOf(gender_id), null);
                        }
                    }
                });
                sexDialog.show();
                break;

            case R.id.ll_name:
                // No result is awaited; the new name comes back through ChangeNameEvent and
                // refresh.
                ChangeNameActivity.start(context);
                break;

            default:
                break;
        }

    }

    /**
     * Answers both the gender change and the avatar URL change, so the same toast and event follow
     * either one.
     */
    @Override
    public void onSuccess(UserInfo info) {
        Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
        BallApplication.setUserInfo(info);
        EventBus.getDefault().post(new ChangeUserStateEvent());
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the main thread because setUserLayout touches views; it re-reads BallApplication
     * after ChangeNameActivity has stored the new name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ChangeNameEvent event) {
        setUserLayout();
    }


    /**
     * The second step of an avatar change: the upload only stores the image, and this call saves
     * its URL on the user.
     */
    @Override
    public void onUploadSuccess(UploadBean bean) {
        GlideUtils.loadRoundImage(context, ivPhoto, bean.getUrl(), R.drawable.ic_default_square);
        presenter.modifyUser(bean.getUrl(), null, null);

    }

    @Override
    public void onUploadSFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The camera and the crop write here. Set here too, so that a screen made anew while they
        // are open still has it.
        pictureFile = new File(PIC_FILEPATH, cameraFileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In the dialog, position 1 takes a photo and position 2 picks from the gallery. In either
     * case, if PermissionUtils.initPhonePermission returns false, no intent is started.
     */
    private void getPhoto() {
        if (dialogPhoto == null) {
            dialogPhoto = new DialogPhoto(context);
            dialogPhoto.setOnActionSheetPhotoSelectedListener(new DialogPhoto.OnActionSheetPhotoSelectedListener() {
                private boolean mMkdirs;

                @Override
                public void onPhotoClick(int position) {
                    if (position == 1) {

                        if (!PermissionUtils.initPhonePermission(EditDataActivity.this)) {
                            for (String permission : PermissionUtils.permissionGroup) {//查看权限
                                ActivityCompat.shouldShowRequestPermissionRationale(EditDataActivity.this, permission);//判断是否勾选禁止后不再询问

                            }
                        } else {
                            // The camera gets a FileProvider content URI rather than a file path.
                            // The authority string must match the provider the app declares, or
                            // getUriForFile throws.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File dir = new File(PIC_FILEPATH);
                            if (!dir.exists()) {
                                mMkdirs = dir.mkdirs();
                            }
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            pictureFile = new File(dir, cameraFileName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.quamevo.aiwinball.fileprovider", pictureFile));
                            // Lets the camera app use the URI passed in EXTRA_OUTPUT.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, mRequestCode);
                        }
                    } else if (position == 2) {
                        if (!PermissionUtils.initPhonePermission(EditDataActivity.this)) {
                            for (String permission : PermissionUtils.permissionGroup) {//查看权限
                                ActivityCompat.shouldShowRequestPermissionRationale(EditDataActivity.this, permission);//判断是否勾选禁止后不再询问

                            }
                        } else {
                            File dir = new File(PIC_FILEPATH);
                            if (!dir.exists()) {
                                mMkdirs = dir.mkdirs();
                            }
                            // Set here too, although the gallery writes nothing, because the crop
                            // started later writes its output to this file.
                            pictureFile = new File(dir, cameraFileName);
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, mRequestCode1);

                        }

                    }
                }
            });

        }
        dialogPhoto.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Each result moves the chain forward: a camera or gallery result starts the crop, and the
        // crop result starts compression and upload. An unknown request code does nothing.
        switch (requestCode) {
            case mRequestCode:
                // Camera result: stop if no file was written or the result is RESULT_CANCELED,
                // otherwise crop the captured file.
                if (!pictureFile.exists()) {
                    return;
                }
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // Turns the camera's file into a content URI that the crop app can read.
                Uri intentUri = FileProvider.getUriForFile(EditDataActivity.this, "com.quamevo.aiwinball.fileprovider", pictureFile);
                startPhotoZoom(intentUri);
                break;
            case mRequestCode1:
                // A cancelled pick returns no data, so the chain stops there.
                if (data == null || data.getData() == null) {
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case mRequestCode2:

                // Crop result: pictureFile now holds the cropped JPEG. It is compressed in place,
                // to at most 1000 KB as far as quality 0 allows, and then uploaded; any exception
                // is logged and nothing is uploaded.
                if (data == null) {
                    return;
                }
                try {
                    if (!pictureFile.exists()) {
                        return;
                    }
                    Log.d(TAG, "onActivityResult: " + pictureFile.length());

                    // Input and output are the same path, so the cropped file is replaced by its
                    // compressed version; this works because the bitmap is fully decoded before
                    // the file is rewritten.
                    compressBitmap(pictureFile.getPath(), 1000, pictureFile.getPath());
                    presenter.upload(pictureFile);
                } catch (Exception e) {
                    Log.d("xyn", "onActivityResult: " + e);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Requests a square (1:1) crop written as JPEG into pictureFile via a file URI instead of
     * returning bitmap data. The result arrives under mRequestCode2.
     */
    private void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("circleCrop", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, mRequestCode2);
    }


    // 图片大小
    public static boolean compressBitmap(String bmpPath, int maxSize, String outPath) {
        Log.i(TAG, "图片处理开始..");
        // 图片文件进行初次分辨率缩放
        Bitmap bitmap = compressByResolution(bmpPath, 1960, 1080);
        if (bitmap == null) {
            Log.i(TAG, "bitmap 为空");
            return false;
        }

        // Starts at quality 100 and lowers it by a step picked from the current size, stopping at
        // quality 0. For example, 1200 KB gives a step of 60, so the next pass uses quality 40.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        Log.i(TAG, "图片分辨率压缩后：" + baos.toByteArray().length / 1024 + "KB");

        // maxSize is in KB, so 1000 means a limit of 1,024,000 bytes. The loop also stops once
        // quality has reached 0, even when the result is still larger.
        while (baos.toByteArray().length > (maxSize * 1024) && quality > 0) {// 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            int substractSize = setSubstractSize(baos.toByteArray().length / 1024);// 设置压缩率
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            // Clamped so quality never goes below 0; for example, quality 20 minus a step of 60
            // gives 0, and the loop ends after that pass.
            quality = Math.max(quality - substractSize, 0);// 质量压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 将压缩后的图片保存到baos中
            Log.i(TAG, "图片压缩后：" + baos.toByteArray().length / 1024 + "KB");
        }
        Log.i(TAG, "图片处理完成!" + baos.toByteArray().length / 1024 + "KB");
        // 将压缩后的文件保存到指定路径中
        try {
            // Overwrites any existing file at outPath with the final JPEG bytes.
            FileOutputStream out = new FileOutputStream(new File(outPath));
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Frees the decoded pixels at once, since the bitmap is not needed after the bytes are
            // written.
            bitmap.recycle();
        }
        return true;
    }

    // 分辨率压缩方式
    private static Bitmap compressByResolution(String bmpPath, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，返回的bitmap为空
         * ，但此时调用options.outHeight时，已经包含了图片的高了
         */
        opts.inJustDecodeBounds = true;// 只去读取图片的大小信息，不加载到内存中
        Bitmap bmp = BitmapFactory.decodeFile(bmpPath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;
        int maxPicSize = picWidth / targetWidth;
        int maxSize = picHeight / targetHeight;
        maxPicSize = maxPicSize < maxSize ? maxPicSize : maxSize;
        maxPicSize = maxPicSize < 1 ? 1 : maxPicSize;
        Log.i(TAG, "图片分辨率压缩比例：" + maxPicSize);
        opts.inSampleSize = maxPicSize;// 设置缩放的比例
        opts.inJustDecodeBounds = false;// 设置为false,是为让decodeFile实际发挥作用，把内存加载上
        bmp = BitmapFactory.decodeFile(bmpPath, opts);
        return bmp;
    }


    /**
     * Maps the current size in KB to a quality step: above 1000 gives 60, above 750 gives 40,
     * above 500 gives 20, and anything else gives 10. For example, 800 KB gives 40 and exactly 500
     * KB gives 10.
     */
    private static int setSubstractSize(int picSize) {
        if (picSize > 1000) {
            return 60;
        } else if (picSize > 750) {
            return 40;
        } else if (picSize > 500) {
            return 20;
        } else {
            return 10;
        }
    }


}
