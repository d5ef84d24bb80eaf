/*
 * Hosts the main screen, where a bottom RadioGroup tab bar switches between five content fragments
 * stacked in one container. Each fragment is created and added the first time its tab is picked,
 * and is then kept. Every switch begins a fresh transaction in the shared mTransaction field,
 * hides all fragments created so far, shows the chosen one and commits. Leaving for a non-video
 * tab posts a StopVideoEvent on the default EventBus and paints the bar white, while the video tab
 * paints it black. A server version lookup through MainPresenter decides whether the video tab is
 * visible.
 */
package com.quamevo.aiwinball.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.VersionEntity;
import com.quamevo.aiwinball.entity.event.StopVideoEvent;
import com.quamevo.aiwinball.ui.data.DataFragment;
import com.quamevo.aiwinball.ui.info.InfoFragment;
import com.quamevo.aiwinball.ui.main.fragment.MeFragment;
import com.quamevo.aiwinball.ui.main.video.VideoFragment;
import com.quamevo.aiwinball.ui.match.MatchFragment;
import com.quamevo.aiwinball.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    private RadioGroup mTabRadioGroup;
    private RadioButton mRadioData;
    private RadioButton mRadioMe;
    private RadioButton mRadioInfo;
    private RadioButton mRadioVideo;
    /**
     * This is the transaction currently being built. hideFragment writes into it, so a new
     * transaction must be begun before each hideFragment call and committed afterwards.
     */
    private FragmentTransaction mTransaction;
    /**
     * Each tab's fragment stays null until its tab is first opened, and non-null means it has
     * already been added to the container.
     */
    private DataFragment dataFragment;
    private InfoFragment infoFragment;
    private MeFragment meFragment;
    private VideoFragment videoFragment;
    private MatchFragment matchFragment;
    private RadioButton mRadioMatch;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Starts the version lookup, whose result arrives later in onSuccess or onFail.
        presenter.queryVersion();
        mRadioData = findViewById(R.id.radio_data);
        mRadioMe = findViewById(R.id.radio_me);
        mRadioInfo = findViewById(R.id.radio_info);
        mTabRadioGroup = findViewById(R.id.tab_bar);
        mRadioVideo = findViewById(R.id.radio_video);
        mTransaction = getSupportFragmentManager().beginTransaction();
        // The information tab is the start page, so it is the only fragment added here.
        if (null == infoFragment) {
            infoFragment = new InfoFragment();
            mTransaction.add(R.id.fragment_container, infoFragment);
        }
        hideFragment();
        mTransaction.show(infoFragment);
        mTransaction.commit();
        mRadioInfo.setChecked(true);
        // The listener is attached after the info button is checked, so that initial check does
        // not run onCheckedChanged and open a second transaction.
        mTabRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Handles each tab change by hiding whatever is shown, adding the chosen fragment on first
     * use, showing it and committing once. Example: the first tap on radio_me adds a new
     * MeFragment and shows it, and a later tap only shows that same instance.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mTransaction = fragmentManager.beginTransaction();
            hideFragment();
            // An id matching no case still commits, which leaves every fragment hidden.
            switch (checkedId) {
                case R.id.radio_me:
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        mTransaction.add(R.id.fragment_container, meFragment);
                    }
                    mTransaction.show(meFragment);
                    stopVideo();
                    break;
                case R.id.radio_data:
                    if (dataFragment == null) {
                        dataFragment = new DataFragment();
                        mTransaction.add(R.id.fragment_container, dataFragment);
                    }
                    mTransaction.show(dataFragment);
                    stopVideo();
                    break;
                case R.id.radio_info:
                    if (infoFragment == null) {
                        infoFragment = new InfoFragment();
                        mTransaction.add(R.id.fragment_container, infoFragment);
                    }
                    mTransaction.show(infoFragment);
                    stopVideo();
                    break;
                case R.id.radio_video:
                    if (videoFragment == null) {
                        videoFragment = new VideoFragment();
                        mTransaction.add(R.id.fragment_container, videoFragment);
                    }
                    mTransaction.show(videoFragment);
                    // The video tab does not post StopVideoEvent, so it only turns the bar black.
                    changeBackground(1);
                    break;
                case R.id.radio_match:
                    if (matchFragment == null) {
                        matchFragment = new MatchFragment();
                        mTransaction.add(R.id.fragment_container, matchFragment);
                    }
                    mTransaction.show(matchFragment);
                    stopVideo();
                    break;
            }
            mTransaction.commit();
        }
    };

    /**
     * Runs for each non-video tab: it broadcasts StopVideoEvent to any subscriber on the default
     * EventBus, then restores the white bar.
     */
    private void stopVideo() {
        EventBus.getDefault().post(new StopVideoEvent());
        changeBackground(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds a hide to mTransaction for each fragment created so far; null ones were never added and
     * are skipped.
     */
    private void hideFragment() {
        if (infoFragment != null) {
            mTransaction.hide(infoFragment);
        }
        if (meFragment != null) {
            mTransaction.hide(meFragment);
        }
        if (dataFragment != null) {
            mTransaction.hide(dataFragment);
        }
        if (matchFragment != null) {
            mTransaction.hide(matchFragment);
        }
        if (videoFragment != null) {
            mTransaction.hide(videoFragment);
        }
    }

    @Override
    protected void addListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so instead of finishing this activity it launches the home
        // screen. Any other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(VersionEntity versionEntity) {
        // Stores the server's version and display flag in BallApplication statics. A null entity
        // leaves the video tab visible.
        if (versionEntity != null) {
            BallApplication.version = versionEntity.getVersion();
            BallApplication.if_hide = versionEntity.isDisplay();
            // Hides the video tab only when the server version equals this app's version name and
            // display is true. Example: server "2.0" with display true and installed "2.0" gives
            // GONE, while installed "1.9" gives VISIBLE.
            if (versionEntity.getVersion().equals(AppUtils.getVersionName(MainActivity.this))
                    && versionEntity.isDisplay()) {
                mRadioVideo.setVisibility(View.GONE);
            } else {
                mRadioVideo.setVisibility(View.VISIBLE);
            }
        } else {
            mRadioVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(String Msg) {

    }

    /**
     * A value of 1 gives the black bar used by the video tab; any other value, such as 0 from
     * stopVideo, gives white.
     */
    private void changeBackground(int backgroudChanged) {
        if (backgroudChanged == 1) {
            mTabRadioGroup.setBackgroundResource(R.color.black);
        } else {
            mTabRadioGroup.setBackgroundResource(R.color.white);
        }
    }
}
