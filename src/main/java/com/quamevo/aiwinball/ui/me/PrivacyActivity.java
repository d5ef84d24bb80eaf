package com.quamevo.aiwinball.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.api.ApiRetrofit;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.base.BasePresenter;

/**
 * The privacy policy (《隐私政策》): the page at ApiRetrofit.PRIVACY_URL under the screen's own
 * title bar.
 */
public class PrivacyActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.web_view);
        title.setText("隐私政策");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.loadUrl(ApiRetrofit.PRIVACY_URL);
    }

    @Override
    protected void addListener() {

    }
}
