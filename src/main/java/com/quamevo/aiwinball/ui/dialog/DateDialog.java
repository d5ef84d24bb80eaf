/*
 * Shows a centred date picker that starts on today's date and hands the chosen year, month and day
 * to a caller's ClickListener when OK is tapped. onCreate styles the window and calls initView.
 * initView seeds the year, month and day fields from the calendar, then keeps them in step with
 * the picker as the user scrolls. The type given to the constructor decides whether today is the
 * earliest or the latest day that can be picked. Cancel closes the dialog, but OK only reports the
 * fields, so closing after OK is up to the listener.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quamevo.aiwinball.R;

import java.util.Calendar;

public class DateDialog extends Dialog implements View.OnClickListener {

    private DatePicker        datePicker;

    /**
     * Holds the latest picked date; once initView finishes the month is 1-based, so January is 1.
     */
    private int        year;
    private int        month;
    private int        day;
    private Context    mContext;
    private TextView   tvCancel;
    private TextView   tvOk;
    private int        type;//1  开始日期  2  结束日期

    public DateDialog(Context context,int type) {
        super(context, R.style.Tip_ActionSheet);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        Window window = getWindow();
        //去除Dialog内容与边框间的白色区域
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = m.getDefaultDisplay();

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
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        Calendar mCal = Calendar.getInstance();
        year = mCal.get(Calendar.YEAR);
        month = mCal.get(Calendar.MONTH);
        day = mCal.get(Calendar.DAY_OF_MONTH);

        datePicker = findViewById(R.id.date_picker);


        // On each scroll the listener replaces the fields, adding one to the picker's 0-based
        // month, e.g. a March date arrives as 2 and is stored as 3.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int monthOfYear_a = monthOfYear + 1;


                Log.e("datepicker—你选择的日期是：", year + "-" + monthOfYear_a + "-"
                        + dayOfMonth);
                DateDialog.this.year = year;
                DateDialog.this.month = monthOfYear_a;
                DateDialog.this.day = dayOfMonth;
            }
        });
        // keep the stored month 1-based, as onDateChanged does
        month = month + 1;

        // Any type other than 1 caps the range instead, so an end date can't fall after today;
        // both bounds are the current time minus one second.
        if (type == 1) {//开始日期
            datePicker.setMinDate(System.currentTimeMillis()-1000);
        }else {
            datePicker.setMaxDate(System.currentTimeMillis()-1000);
        }

    }

    private ClickListener onClickListener;

    public void setOnClickListener(ClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public interface ClickListener{
        /**
         * month is in 1 to 12, the same form initView leaves in the fields before any scroll.
         */
        void Click(int year,int month,int day);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
               this.dismiss();
                break;
            case R.id.tv_ok:
                // Reports without dismissing; a tap with no scroll sends today's date.
                onClickListener.Click(year,month,day);
                break;
        }
    }
}
