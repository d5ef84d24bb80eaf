/*
 * Builds the profile tab. It shows either a login prompt or the signed-in user's name and avatar,
 * read from static fields on BallApplication, along with the app version, and opens the login,
 * edit-profile, settings, about and feedback screens on taps. Login state is judged only by
 * whether BallApplication.token is null or empty. The fragment registers with the default EventBus
 * in onCreate and unregisters in onDestroy, and it redraws the user area whenever a
 * ChangeUserStateEvent arrives on the main thread.
 */
package com.quamevo.aiwinball.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;
import com.quamevo.aiwinball.ui.login.LoginActivity;
import com.quamevo.aiwinball.ui.me.AboutUsActivity;
import com.quamevo.aiwinball.ui.me.FeedbackActivity;
import com.quamevo.aiwinball.ui.setting.EditDataActivity;
import com.quamevo.aiwinball.ui.setting.SettingActivity;
import com.quamevo.aiwinball.utils.AppUtils;
import com.quamevo.aiwinball.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener {

  // 反馈
  private LinearLayout llFeedback;
  // 关于我们
  private LinearLayout llAboutUs;
  // 未登录
  private TextView tvLogin;
  // 已登录
  private LinearLayout llLogin;

  // 版本号
  private TextView tvVersion;

  // 用户名
  private TextView tvName;
  // 编辑
  private TextView tvEdit;
  // 头像
  private ImageView ivHead;

  private ImageView ivSetting;
  private LinearLayout llSetting;
  private LinearLayout llUser;

  @Override
  protected BasePresenter createPresenter() {
    // This screen calls no presenter; every action here just opens another activity.
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_me;
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent)
        .navigationBarColor(R.color.transparent).init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy, so refresh can be called at any point between the two,
    // not only while the view is shown.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initView(View view) {
    llFeedback = view.findViewById(R.id.ll_feedback);
    llAboutUs = view.findViewById(R.id.ll_about_us);
    tvLogin = view.findViewById(R.id.tv_login);
    llLogin = view.findViewById(R.id.ll_login);
    tvVersion = view.findViewById(R.id.tv_version);
    tvName = view.findViewById(R.id.tv_name);
    tvEdit = view.findViewById(R.id.tv_edit);
    ivHead = view.findViewById(R.id.iv_head);
    llSetting = view.findViewById(R.id.ll_setting);
    llUser = view.findViewById(R.id.ll_user);
    llFeedback.setOnClickListener(this);
    llAboutUs.setOnClickListener(this);
    llSetting.setOnClickListener(this);
    llUser.setOnClickListener(this);
    tvVersion.setText(AppUtils.getVersionName(mContext));
    // Draws the user area once from the current static state; later changes come through refresh.
    setUserLayout();
  }

  @Override
  protected void addListener() {

  }

  /**
   * Exactly one of llLogin and tvLogin is left visible, chosen by the token check.
   */
  private void setUserLayout() {
    if (BallApplication.token == null || BallApplication.token.equals("")) {
      GlideUtils.getInstance().loadCircle(ivHead, "");
      llLogin.setVisibility(View.GONE);
      tvLogin.setVisibility(View.VISIBLE);
    } else {
      llLogin.setVisibility(View.VISIBLE);
      tvLogin.setVisibility(View.GONE);
      if (BallApplication.nickname != null && !BallApplication.nickname.equals("")) {
        tvName.setText(BallApplication.nickname);
      } else {
        // Without a nickname the phone is masked, so "12345678901" becomes "123****8901"; phone
        // must be non-null and at least 11 characters, or substring throws.
        tvName.setText(BallApplication.phone.substring(0, 3) + "****" + BallApplication.phone.substring(7, 11));
      }
      GlideUtils.getInstance().loadCircle(ivHead, BallApplication.avatar_url);
    }
  }


  @Override
  public void onClick(View view) {
    // The user row and feedback both send a logged-out user to login instead; settings and about
    // open either way.
    switch (view.getId()) {
      case R.id.ll_user:// 用户
        if (BallApplication.token == null || BallApplication.token.equals("")) {
          LoginActivity.start(mContext);
        } else {
          EditDataActivity.start(mContext);
        }
        break;
      case R.id.ll_setting:// 设置
        SettingActivity.start(mContext);
        break;
      case R.id.ll_about_us:// 关于我们
        AboutUsActivity.start(mContext);
        break;
      case R.id.ll_feedback:// 反馈
        if (BallApplication.token == null || BallApplication.token.equals("")) {
          LoginActivity.start(mContext);
        } else {
          FeedbackActivity.start(mContext);
        }
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(ChangeUserStateEvent event) {
    setUserLayout();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
