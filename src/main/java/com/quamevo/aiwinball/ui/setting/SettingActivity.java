/*
 * Shows the settings screen: it reads the Glide disk cache size when the view is built, offers
 * confirm dialogs to clear that cache or to log out, and sends the personal row to profile editing
 * or to login depending on whether a token is held. Logout goes through the presenter from
 * createPresenter, which answers through onSuccess or onFail. On success the stored user info is
 * cleared, a ChangeUserStateEvent is posted on the default EventBus, and the activity closes.
 */
package com.quamevo.aiwinball.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;
import com.quamevo.aiwinball.ui.dialog.DefaultDialog;
import com.quamevo.aiwinball.ui.login.LoginActivity;
import com.quamevo.aiwinball.utils.FileUtils;
import com.quamevo.aiwinball.utils.RunnableUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<LogoutPresenter> implements View.OnClickListener, LogoutView {

    private ImageView ivBack;
    private TextView title;
    private LinearLayout llCache;
    private LinearLayout llPersonal;
    private TextView tvLogout;
    private TextView tvCache;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected LogoutPresenter createPresenter() {
        return new LogoutPresenter(this);
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        llCache = findViewById(R.id.ll_cache);
        llPersonal = findViewById(R.id.ll_personal);
        tvLogout = findViewById(R.id.tv_logout);
        tvCache = findViewById(R.id.tv_cache);

        title.setText("设置");

        ivBack.setOnClickListener(this);
        llCache.setOnClickListener(this);
        llPersonal.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        // The logout button appears only when a non-empty token is held; onClick uses the same
        // check to choose where the personal row leads.
        if (BallApplication.token != null && !BallApplication.token.equals("")) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }

        // The size is measured only here; after a clear, the label is set directly instead of
        // being measured again.
        tvCache.setText(FileUtils.formetFileSize(getCacheFileSize()));
    }

    private long getCacheFileSize() {
        // This is Glide's default disk cache folder under the app cache dir, so only image cache
        // bytes are counted.
        File file = new File(getCacheDir()+ File.separator + "image_manager_disk_cache");
        return FileUtils.getFileLength(file);
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_cache:
                // Clearing happens only after the user confirms. The label is then set to "0M"
                // without measuring, since the disk clear may still be running on an executor.
                final DefaultDialog dialog = new DefaultDialog(context, "确认删除所有缓存？\n离线内容及图片均会被清除", "");
                dialog.setOnClickListener(new DefaultDialog.ClickListener() {
                    @Override
                    public void Click() {
                        clearImageDiskCache();
                        clearImageMemoryCache();
                        tvCache.setText("0M");
                    }
                });
                dialog.show();
                break;
            case R.id.ll_personal:
                if (BallApplication.token != null && !BallApplication.token.equals("")) {
                    EditDataActivity.start(context);
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.tv_logout:
                final DefaultDialog dialogL = new DefaultDialog(context, "是否退出登录？", "");
                dialogL.setOnClickListener(new DefaultDialog.ClickListener() {
                    @Override
                    public void Click() {
                        // The result arrives later through onSuccess or onFail of LogoutView.
                        presenter.logout();
                    }
                });
                dialogL.show();
                break;
        }
    }

    @Override
    public void onSuccess() {
        // User info is cleared before the event is posted, so subscribers that read
        // BallApplication see the logged-out state.
        BallApplication.clearUserInfo();
        EventBus.getDefault().post(new ChangeUserStateEvent());
        finish();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // 清除图片disk缓存
    public void clearImageDiskCache() {
        try {
            // Glide requires clearDiskCache off the main thread, so on the UI thread the work goes
            // to RunnableUtils' executor; from a worker thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                RunnableUtils.runWithExecutor(() -> Glide.get(SettingActivity.this).clearDiskCache());
            } else {
                Glide.get(SettingActivity.this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清除图片内存缓存
    public void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(SettingActivity.this).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
