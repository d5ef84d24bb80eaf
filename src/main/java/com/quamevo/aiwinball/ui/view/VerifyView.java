package com.quamevo.aiwinball.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The slider captcha's piece: its image is drawn moved to the right by a fraction of the room the
 * view leaves beside it, 0 at the left edge and 1 at the right.
 */
public class VerifyView extends AppCompatImageView {
    private double move;

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fraction runs from 0.0 to 1.0 as the slider runs from its start to its end. */
    public void setMove(double fraction) {
        move = fraction;
        invalidate();
    }

    /** Puts the piece back at the start. */
    public void setReDraw() {
        setMove(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable piece = getDrawable();
        int room = getWidth() - getPaddingLeft() - getPaddingRight() - (piece == null ? 0 : piece.getIntrinsicWidth());
        canvas.save();
        canvas.translate((float) (move * Math.max(room, 0)), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
