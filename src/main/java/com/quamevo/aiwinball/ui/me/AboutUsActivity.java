/*
 * Shows a fixed about page whose back arrow closes it and whose two rows open the service and
 * privacy screens. There is no presenter, so all wiring lives in initView. initView looks up views
 * by id, so it must run after the layout from getLayoutId is in place.
 */
package com.quamevo.aiwinball.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.base.BasePresenter;

public class AboutUsActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout llService;
    private LinearLayout llPrivacy;
    private TextView title;

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        // Any Context can start this screen, and it needs no extras because its content is fixed.
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter to create or attach.
        return null;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        llService = findViewById(R.id.ll_service);
        llPrivacy = findViewById(R.id.ll_privacy);
        title.setText("关于我们");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this activity, returning to whichever screen started it.
                finish();
            }
        });
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is the base class's field; each row opens its screen through that
                // screen's own start method.
                ServiceActivity.start(context);
            }
        });
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(context);
            }
        });


    }

    @Override
    protected void addListener() {

    }


}
