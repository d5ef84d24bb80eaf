/*
 * Runs a slider captcha: Glide loads a background image and a smaller piece image, and a SeekBar
 * moves the piece across a VerifyView. onCreate shows a progress dialog, finds the views and
 * starts both loads from the URLs given to the constructor. When the user lifts a finger from the
 * slider, the bar is locked and the scaled position goes to the interface_Listener. The listener
 * is also told when the refresh image is tapped. reInit unlocks the bar and resets the piece for
 * another try, and getImg reloads both images from new URLs.
 */
package com.quamevo.aiwinball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.ui.view.VerifyView;

public class LoginCaptchDialog extends Dialog {

    /**
     * Tapping this image asks the listener for a new captcha.
     */
    private ImageView iv_captcha;

    private String        bigimg;
    private String        smallimg;
    private ImageView     iv_picture;
    private VerifyView    iv_picture2;

    private Context context;
    /**
     * Last slider progress, 0 to 100, read when the finger lifts.
     */
    private int     pro;
    private SeekBar seekbar;
    private PDialog pDialog;

    public LoginCaptchDialog(@NonNull Context context, String bigimg, String smallimg) {
        super(context);
        this.context = context;
        this.bigimg = bigimg;
        this.smallimg = smallimg;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_captch);
        // The progress dialog is shown before loading starts. The background's load dismisses it,
        // whether it succeeds or fails.
        pDialog = new PDialog(context);
        pDialog.show();
        initView();
        initData();
    }

    /**
     *
     * @param bigUrl   //背景图
     * @param smallUrl   //渐变图
     */
    public void getImg(String bigUrl, String smallUrl) {
        // pDialog is created in onCreate, so getImg needs the dialog to have been shown once.
        pDialog.show();
        Glide.with(context).asBitmap().load(bigUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.d("xyn44446", "onResourceReady:big "+width+"..."+height);
                Matrix matrix = new Matrix();
                // Both factors are width over width and height over height, so the copy keeps the
                // source size.
                float scaleWidth = (float) ((double) width / (double)width); //缩放比例
                float scaleHeight = (float) ((double) height / (double) height); //缩放比例
                matrix.postScale(scaleWidth, scaleHeight);

                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                iv_picture.setImageBitmap(bitmap);
                pDialog.dismiss();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                pDialog.dismiss();
            }
        });

        Glide.with(context).asBitmap().load(smallUrl).into(new SimpleTarget<Bitmap>() {
            public double newWidth;
            public double newHeight;

            @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                newWidth = dp2px(context,width/2);
                newHeight = dp2px(context,height/2);
                // Same piece scaling as initData, so the piece ends up at half its pixel size
                // taken as dp, converted back to pixels.
                float scaleWidth = (float) (newWidth / width); //缩放比例
                float scaleHeight = (float) (newHeight / height); //缩放比例
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                iv_picture2.setImageBitmap(bitmap);
            }
        });
    }
    private void initView() {
        iv_picture = findViewById(R.id.iv_picture);
        iv_picture2 = findViewById(R.id.iv_picture2);
        iv_captcha = findViewById(R.id.iv_captcha);
        seekbar = findViewById(R.id.seekbar);
        // With a maximum of 100, progress maps to setMove values from 0.0 to 1.0.
        seekbar.setMax(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                pro = progress;
                // Moves the piece in hundredths, e.g. progress 40 gives 0.4.
                iv_picture2.setMove(progress * 0.01);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift reports a result; progress changes during the drag just
                // move the piece.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("xyn", "onTouch: "+pro+"........"+pro*5/6);
                    // Scales progress by 8/11 with integer division, e.g. 55 becomes 40 and 10
                    // becomes 7.
                    int  p     = pro * 8 / 11;
                    // Locks the bar so the reported answer can't be dragged further until reInit.
                    setSeekBarClickable(0);
                    listener.pros(p);
                }

                // Returning false leaves the event to the SeekBar, so dragging still updates the
                // progress.
                return false;
            }
        });
        //刷新验证码事件
        iv_captcha.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.refresh();
            }
        });

    }

    /**
     * True at a densityDpi of 320 or less.
     */
    private boolean isOldSmallPhone(Context context) {
        int mDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (mDpi <= 320) {
            return true;
        }
        return false;
    }

    public void reInit() {
        setSeekBarClickable(1);
        iv_picture2.setReDraw();
        // When the progress was not already 0, resetting it runs onProgressChanged, which moves
        // the piece back with setMove(0.0).
        seekbar.setProgress(0);
    }

    public void initData() {
        // Same as getImg's background load, but without showing pDialog again, since onCreate
        // already showed it.
        Glide.with(context).asBitmap().load(bigimg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.d("xyn44446", "onResourceReady:big "+width+"..."+height);
                Matrix matrix = new Matrix();
                float scaleWidth = (float) ((double) width / (double)width); //缩放比例
                float scaleHeight = (float) ((double) height / (double) height); //缩放比例
                matrix.postScale(scaleWidth, scaleHeight);

                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                iv_picture.setImageBitmap(bitmap);
                pDialog.dismiss();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                pDialog.dismiss();
            }
        });

        // The piece load has no failure handler, so only the background load dismisses pDialog.
        Glide.with(context).asBitmap().load(smallimg).into(new SimpleTarget<Bitmap>() {
            public double newWidth;
            public double newHeight;

            @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // e.g. a piece 120 px wide at density 3.0: width/2 is 60, dp2px gives 180, so the
                // scale is 1.5. Integer halving drops an odd pixel, so 121 also gives 60.
                newWidth = dp2px(context,width/2);
                newHeight = dp2px(context,height/2);
                float scaleWidth = (float) (newWidth / width); //缩放比例
                float scaleHeight = (float) (newHeight / height); //缩放比例
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                iv_picture2.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Converts dp to pixels with the current display metrics, e.g. 50 dp at density 2.0 is 100 px;
     * the cast drops any fraction.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 1 enables the bar and any other value disables it; before initView seekbar is null and
     * nothing changes.
     */
    public void setSeekBarClickable(int able) {
        if (seekbar != null) {
            if (able ==1) {
                seekbar.setClickable(true);
                seekbar.setEnabled(true);
                seekbar.setSelected(true);
                seekbar.setFocusable(true);
            } else {
                seekbar.setClickable(false);
                seekbar.setEnabled(false);
                seekbar.setSelected(false);
                seekbar.setFocusable(false);
            }
        }
    }

    interface_Listener listener;
    public void setListener(interface_Listener listener) {
        this.listener = listener;
    }
    /**
     * pros gets the scaled slider position, and refresh asks for a new captcha.
     */
    public interface interface_Listener {
        void pros(int pro);
        void refresh();
    }

    protected LoginCaptchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Leaves both image URLs null; getImg can supply them once the dialog has been shown.
     */
    public LoginCaptchDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

}
