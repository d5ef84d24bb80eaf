/*
 * Shows a web page under a back button and a title. start launches the screen, and initView fills
 * the title bar from pageTitle and loads pageUrl into the WebView. Subclasses override those two
 * methods to show another page with the same layout and behaviour.
 */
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
 * The user agreement (《用户协议》): the page at ApiRetrofit.SERVICE_URL under the screen's own
 * title bar. PrivacyActivity shows its page the same way.
 */
public class ServiceActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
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
        // Calls the overridable method, so a subclass's title shows here without its own initView.
        title.setText(pageTitle());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole screen; it does not step back through the page's own
                // history.
                finish();
            }
        });
        // Loads the URL from the overridable pageUrl, so a subclass's address is used.
        webView.loadUrl(pageUrl());
    }

    protected String pageTitle() {
        return "用户协议";
    }

    /**
     * Overridden by subclasses such as PrivacyActivity to load a different address.
     */
    protected String pageUrl() {
        return ApiRetrofit.SERVICE_URL;
    }

    @Override
    protected void addListener() {

    }
}
