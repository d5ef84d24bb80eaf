/*
 * Shows a centred notice with OK and Cancel buttons and a text line holding two tappable titles;
 * back and outside touches can't dismiss it. initView builds that line from TEXT with two
 * clickable spans, one opening ServiceActivity and the other PrivacyActivity. Only OK closes the
 * dialog, and it does so before calling Click. Cancel calls ClickCancel and leaves the dialog
 * open, so the caller decides what follows.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.ui.me.PrivacyActivity;
import com.quamevo.aiwinball.ui.me.ServiceActivity;

public class FirstDialog extends Dialog implements View.OnClickListener {

    private Context    mContext;
    private TextView   tvCancel;
    private TextView   tvOk;
    private TextView   tvFirst;
    private TextView   tvSecond;
    private TextView   tv_content;

    /**
     * The span offsets in initView are counted from this text, so changing it means recounting
     * them.
     */
    private static String TEXT = "3.详细请阅读完整版《用户协议》和《隐私政策》";


    public FirstDialog(Context context ) {
        super(context, R.style.Tip_ActionSheet);
        this.mContext = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_default);
        Window window = getWindow();
        //去除Dialog内容与边框间的白色区域
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

//设定宽度为屏幕的75%
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = m.getDefaultDisplay();

        // e.g. a display 1440 px wide gives a dialog width of 1080 px.
        lp.width = (int) (display.getWidth() * 0.75);
        //设置弹出的位置
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        //当点击屏幕的时候，dialog不会消失
        setCanceledOnTouchOutside(false);
        //不能通过点击返回按控制dialog的消失
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        tvFirst = findViewById(R.id.tv_first);
        tvSecond = findViewById(R.id.tv_second);
        tv_content = findViewById(R.id.tv_content);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Offsets 10 to 16 cover the first bracketed title with its brackets, and 17 to the end
        // covers the second. The exclusive flags keep text inserted at either edge outside the
        // link.
        SpannableStringBuilder style = new SpannableStringBuilder(TEXT);
        style.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                ServiceActivity.start(mContext);
            }
            @Override public void updateDrawState(TextPaint ds) {
                // Both spans draw in the same colour with no underline, overriding the default
                // link look.
                ds.setColor(Color.parseColor("#E83034"));
                ds.setUnderlineText(false);
            }
        },10,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                PrivacyActivity.start(mContext);
            }
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#E83034"));
                ds.setUnderlineText(false);
            }
        },17,TEXT.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(style);
    }

    private ClickListener onClickListener;

    public void setOnClickListener(ClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public interface ClickListener{
        void Click();

        void ClickCancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                // Leaves the dialog showing, since nothing else can cancel it.
                onClickListener.ClickCancel();
                break;
            case R.id.tv_ok:
                this.dismiss();
                onClickListener.Click();
                break;
        }

    }
}
