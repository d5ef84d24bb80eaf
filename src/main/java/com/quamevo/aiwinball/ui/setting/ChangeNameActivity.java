/*
 * Nickname editor. It opens with the stored nickname and, on save, sends only the new name through
 * EditUserPresenter.modifyUser. On success it stores the returned user info in BallApplication,
 * posts ChangeNameEvent and ChangeUserStateEvent so listening screens redraw, then closes.
 * Failures appear as toasts.
 */
package com.quamevo.aiwinball.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.UploadBean;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.event.ChangeNameEvent;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeNameActivity extends BaseActivity<EditUserPresenter> implements View.OnClickListener, EditUserView {

    private ImageView ivBack;

    private TextView tvSave;

    private EditText editName;
    private TextView title;

    /**
     * Needs no extras, because the current name is read from BallApplication in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    protected EditUserPresenter createPresenter() {
        return new EditUserPresenter(this);
    }

    @Override
    protected void initView() {
        ivBack = this.findViewById(R.id.iv_back);
        title = this.findViewById(R.id.tv_title);
        editName = this.findViewById(R.id.edit_name);
        tvSave = this.findViewById(R.id.tv_save);

        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        title.setText("修改昵称");
        // The prefilled value is also the baseline the save button compares against.
        editName.setText(BallApplication.nickname);
        editName.setFocusable(true);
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

            case R.id.tv_save:
                // A name equal to the stored one is not sent; the user sees a toast asking for a
                // change first.
                if (editName.getText().toString().equals(BallApplication.nickname)) {
                    Toast.makeText(context, "请做修改后提交", Toast.LENGTH_LONG).show();
                } else {
                    // Avatar and gender are passed as null, so only the nickname field is
                    // submitted.
                    presenter.modifyUser(null, null, editName.getText().toString());

                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(UserInfo info) {
        // The stored user info is updated before the events are posted, so subscribers such as
        // EditDataActivity.refresh read the new nickname.
        BallApplication.setUserInfo(info);
        EventBus.getDefault().post(new ChangeNameEvent());
        EventBus.getDefault().post(new ChangeUserStateEvent());
        finish();
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty because this screen only calls modifyUser and never starts an upload.
     */
    @Override
    public void onUploadSuccess(UploadBean bean) {

    }

    @Override
    public void onUploadSFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
