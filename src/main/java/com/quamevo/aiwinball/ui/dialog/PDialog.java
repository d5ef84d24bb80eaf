/*
 * Progress dialog that replaces its content with the progress_dialog layout, inflated once in the
 * constructor and set in onCreate. If no view was inflated it closes itself instead. show and
 * dismiss simply defer to ProgressDialog.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quamevo.aiwinball.R;

public class PDialog extends ProgressDialog {
    private View dialogView ;

    public PDialog(Context context) {
        super(context,R.style.dialog_style);
        dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog,null);
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Override
    public void show(){
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dialogView != null){
            setContentView(dialogView);
        }else {
            dismiss();
        }
    }
}
