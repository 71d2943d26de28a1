/*
 * Draws a fixed set of white dots that drift down and wrap to the top at a new random column,
 * redrawing about every 40 ms while visible.
 */
package com.selvabex.view.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Snow falling over the home grid.
 */
public class Snow extends View {
    private static final int FLAKES = 40;
    /**
     * Positions are fractions of width and height, so they stay valid when the view is resized.
     */
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Snow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(200, 255, 255, 255));
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), 4, paint);
            // Each frame moves a flake 0.005 of the height, so it takes 200 frames, about 8 s at
            // 40 ms, to fall the full height.
            y[i] += 0.005f;
            if (y[i] > 1) {
                y[i] = 0;
                x[i] = random.nextFloat();
            }
        }
        // Once the view is not visible no further frame is scheduled, and the loop stays stopped
        // until something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(40);
        }
    }
}
