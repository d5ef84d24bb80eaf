/*
 * Shows a centred confirm dialog with two caller-supplied lines of text and Cancel/OK buttons.
 * onCreate sizes the window and calls initView, which fills the texts and routes both buttons to
 * onClick. OK closes the dialog and then tells the ClickListener set through setOnClickListener,
 * while Cancel only closes it. Touching outside or pressing back also closes it without a
 * callback.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamevo.aiwinball.R;

public class DefaultDialog extends Dialog implements View.OnClickListener {

    private Context    mContext;
    private TextView   tvCancel;
    private TextView   tvOk;
    private TextView   tvFirst;
    private TextView   tvSecond;

    private String first,second;

    public DefaultDialog(Context context,String first,String second) {
        super(context, R.style.Tip_ActionSheet);
        this.mContext = context;
        this.second = second;
        this.first = first;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default);
        Window window = getWindow();
        //去除Dialog内容与边框间的白色区域
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

//设定宽度为屏幕的75%
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = m.getDefaultDisplay();

        // Uses the default display's width in pixels, e.g. a 1080 px screen gives 810.
        lp.width = (int) (display.getWidth() * 0.75);
        //设置弹出的位置
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        tvFirst = findViewById(R.id.tv_first);
        tvSecond = findViewById(R.id.tv_second);

        // Null texts are shown as empty rather than passed to setText.
        tvFirst.setText(first == null ? "" : first);
        tvSecond.setText(second == null ? "" : second);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private ClickListener onClickListener;

    public void setOnClickListener(ClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public interface ClickListener{
        void Click();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_ok:
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                this.dismiss();
                onClickListener.Click();
                break;
        }

    }
}
