/*
 * Drop-down popup with three choices (six, ten, fifteen) that dims the host activity while shown
 * and restores it on dismiss. The constructor inflates the layout, measures its natural height
 * into popHeight, and sets the window to wrap content, focusable and dismissed by outside touch.
 * On API 24 and up the showAsDropDown overrides replace a fixed height with popHeight when that
 * height does not fit below the anchor. Each choice dismisses the window and then calls the
 * matching ClickListener method, so setOnClickListener must be called before the user can tap.
 */
package com.quamevo.aiwinball.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamevo.aiwinball.R;

import java.lang.reflect.Method;

public class ScreenPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private TextView tvSix, tvTen, tvFifteen;
    private ClickListener onClickListener;
    /**
     * Natural content height, measured without limits in initPop; it is the fallback height on API
     * 24 and up.
     */
    private int popHeight;

    public ScreenPopupWindow(Activity context) {
        this.mContext = context;
        initPop();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and up the height is set to the measured content height before showing.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;// 获取当前anchor下部可用高度
            setHeight(popHeight);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Only a fixed height is checked; WRAP_CONTENT goes to the plain show below.
            if (getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (getContentView().getContext() instanceof Activity) {
                    int displayHeight = getScreenHeight(((Activity)
                            getContentView().getContext()));
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // mH is the anchor's bottom edge on screen, and restH is the pixels left below
                    // it. For example, a 2000 px display with an anchor ending at 1400 leaves 600,
                    // so a height of 700 becomes popHeight while 500 is kept.
                    int mH = location[1] + anchor.getHeight();
                    int restH = displayHeight - mH;// 计算anchor下部实际可用高度
                    // A non-positive height such as MATCH_PARENT (-1) also falls back to
                    // popHeight.
                    if (getHeight() > 0 && getHeight() < restH) {
                        super.showAsDropDown(anchor, xoff, yoff, gravity);
                    } else {
                        // 用内容高度重置大小
                        setHeight(popHeight);
                        super.showAsDropDown(anchor, xoff, yoff, gravity);
                    }
                }
            } else {
                // wrap_content正常显示
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * Returns the full physical display height, including system bars. It returns 0 for a null
     * activity or when the reflective lookup fails before API 17.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display d = activity.getWindowManager().getDefaultDisplay();
        int realHeight = 0;
        if (Build.VERSION.SDK_INT >= 17){
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
        } else {
            try {
                // Before API 17 getRealMetrics does not exist, so getRawHeight is looked up by
                // reflection.
                Method method = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) method.invoke(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realHeight;
    }

    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // LinearLayout and returns that wrapper; findViewById on it still reaches the inner views.
        rootView = inflater.inflate(R.layout.popuwindow_screen, new LinearLayout(mContext));
        PopupWindow measureWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // measure(0,0) passes UNSPECIFIED specs, so the content reports its natural height; the
        // helper window exists only for this measurement.
        measureWindow.getContentView().measure(0,0);
        popHeight = measureWindow.getContentView().getMeasuredHeight();
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.WindowAnimationNone);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older releases.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        initView();
    }

    private void initView() {
        tvSix = rootView.findViewById(R.id.tv_six);
        tvTen = rootView.findViewById(R.id.tv_ten);
        tvFifteen = rootView.findViewById(R.id.tv_fifteen);

        tvSix.setOnClickListener(this);
        tvTen.setOnClickListener(this);
        tvFifteen.setOnClickListener(this);
    }

    /**
     * 设置背景界面透明度
     *
     * @param bgAlpha
     * @param context
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        // The context must be an Activity; show passes 0.5 to dim the window and dismiss passes 1
        // to restore it.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Outside touches also go through dismiss, so restoring alpha here covers every way the
        // popup closes.
        setBackgroundAlpha(1f, mContext);
        super.dismiss();
    }

    public void show(View view) {
        setBackgroundAlpha(0.5f, mContext);
        this.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_six:
                // Dismissing first restores the background before the listener reacts.
                dismiss();
                onClickListener.ClickSix();
                break;
            case R.id.tv_ten:
                dismiss();
                onClickListener.ClickTen();
                break;
            case R.id.tv_fifteen:
                dismiss();
                onClickListener.ClickFifteen();
                break;
        }
    }

    public interface ClickListener {
        void ClickSix();
        void ClickTen();
        void ClickFifteen();
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
