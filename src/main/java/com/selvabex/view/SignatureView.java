/*
 * Records touches into one Path, starting a sub-path at each press and joining every move and
 * release point with straight lines, then draws it as a black, round-capped stroke. isSigned turns
 * true at the first move or release, clear resets both the path and the flag, and getBitmap
 * renders the current drawing.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with a finger: black strokes on a transparent ground.
 */
public class SignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Scaled by density so the stroke has about the same physical width on any screen; e.g. at
        // density 2 it is 12 pixels wide.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                signed = true;
                break;
            // Other actions, such as a second finger or a cancel, are not consumed; only the first
            // pointer's coordinates are ever used.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /**
     * Whether anything has been drawn since the last clear.
     */
    public boolean isSigned() {
        return signed;
    }

    /**
     * What is drawn, the size of the pad.
     */
    public Bitmap getBitmap() {
        // Clamped to at least 1 by 1 because createBitmap rejects a zero width or height, as
        // before layout; an ARGB_8888 bitmap starts fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
