/*
 * Builds a bottom action sheet with two photo choices and a cancel row, wrapping a plain Dialog
 * rather than extending one. The constructor inflates the layout and wires every tap at once, so
 * show can be called right away. The selection listener is read at tap time, so it can be set
 * before or after show. With no listener set, picking a choice just closes the sheet.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;

public class DialogPhoto {
    private Dialog                            dlg;
    private Context                           mContext;
    private OnActionSheetPhotoSelectedListener onActionSheetPhotoSelectedListener;

    public DialogPhoto(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public OnActionSheetPhotoSelectedListener getOnActionSheetPhotoSelectedListener() {
        return onActionSheetPhotoSelectedListener;
    }


    public void init() {

        dlg = new Dialog(mContext, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_photo, null);
        // Stretches the sheet to at least the width stored in BallApplication.sWidth.
        layout.setMinimumWidth((int) BallApplication.sWidth);

        TextView tvCamera_1 = layout.findViewById(R.id.CAMERA_T_1);
        TextView tvCamera_2 = layout.findViewById(R.id.CAMERA_T_2);
        TextView tvCancel = layout.findViewById(R.id.cancel);

        tvCamera_1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the sheet before reporting: the first row reports 1 and the
                // second reports 2.
                dlg.dismiss();
                if (onActionSheetPhotoSelectedListener != null) {
                    onActionSheetPhotoSelectedListener.onPhotoClick(1);
                }
            }
        });

        tvCamera_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onActionSheetPhotoSelectedListener != null) {
                    onActionSheetPhotoSelectedListener.onPhotoClick(2);
                }
            }
        });

        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        //将布局设置给Dailog
        Window dialogWindow = dlg.getWindow();
        // Gravity BOTTOM anchors the sheet to the screen's lower edge, and the x and y offsets are
        // applied relative to that edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标            ////////////控制dialog在屏幕上的位置
        lp.gravity = Gravity.BOTTOM;
        // Pushes the changed attributes to the dialog's window before the content view is set.
        dlg.onWindowAttributesChanged(lp);
        dlg.setContentView(layout);
    }

    public void setOnActionSheetPhotoSelectedListener(OnActionSheetPhotoSelectedListener onActionSheetPhotoSelectedListener) {
        this.onActionSheetPhotoSelectedListener = onActionSheetPhotoSelectedListener;
    }

    public void show() {
        dlg.show();
    }

    /**
     * position is 1 or 2, matching the row tapped.
     */
    public interface OnActionSheetPhotoSelectedListener {
        public void onPhotoClick(int position);
    }
}
