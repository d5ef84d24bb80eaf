/*
 * Builds a bottom action sheet with two choices and a cancel row. It passes the tapped row's own
 * text and index to a listener fixed at construction. Because the layout texts themselves become
 * the reported value, changing those strings in the layout changes what callers receive.
 * DialogInterface lets a caller implement a single callBack method instead of onSelected.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;

public class DialogSex {
    private Dialog                            dlg;
    private Context                           mContext;
    private OnActionSheetSexSelectedListener onActionSheetSexSelectedListener;

    public DialogSex(Context mContext,
                     OnActionSheetSexSelectedListener onActionSheetSexSelectedListener) {
        this.mContext = mContext;
        this.onActionSheetSexSelectedListener = onActionSheetSexSelectedListener;
        init();
    }


    public void init() {

        dlg = new Dialog(mContext, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_sex, null);
        // Stretches the sheet to at least the width stored in BallApplication.sWidth.
        layout.setMinimumWidth((int) BallApplication.sWidth);

        final TextView tvFirst = layout.findViewById(R.id.T_1);
        final TextView tvSecond = layout.findViewById(R.id.T_2);
        TextView tvCancel = layout.findViewById(R.id.cancel);

        tvFirst.setOnClickListener(v -> {
            dlg.dismiss();
            if (onActionSheetSexSelectedListener != null) {
                // Reports the first row's current text with index 0; the second row below uses
                // index 1.
                onActionSheetSexSelectedListener.onSelected(tvFirst.getText().toString(),0);
            }
        });

        tvSecond.setOnClickListener(v -> {
            dlg.dismiss();
            if (onActionSheetSexSelectedListener != null) {
                onActionSheetSexSelectedListener.onSelected(tvSecond.getText().toString(),1);
            }
        });

        // Cancel closes the sheet without notifying the listener.
        tvCancel.setOnClickListener(v -> dlg.dismiss());

        //将布局设置给Dailog
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标            ////////////控制dialog在屏幕上的位置
        // Gravity BOTTOM anchors the sheet to the screen's lower edge, and the x and y offsets are
        // applied relative to it.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
    }


    public void show() {
        dlg.show();
    }

    public interface OnActionSheetSexSelectedListener {
        public void onSelected(String name, int position);
    }

    /**
     * The listener in the form EditDataActivity writes it: a selection listener that takes the
     * choice as callBack.
     */
    public interface DialogInterface extends OnActionSheetSexSelectedListener {
        /**
         * Receives the row text as gender and the row index, 0 or 1, as gender_id.
         */
        void callBack(String gender, int gender_id);

        @Override
        default void onSelected(String name, int position) {
            callBack(name, position);
        }
    }
}
