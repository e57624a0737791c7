/*
 * The range is fixed at 0 to 100, and the tremble flag is stored but never read, so the speed
 * never jitters around its value as the library's does.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speedometer gauge library: a view that keeps its speed (0 to 100) and draws it
 * as an arc with the number.
 */
public class ImageSpeedometer extends View {
    private static final float MAX_SPEED = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;
    private boolean withTremble = true;

    public ImageSpeedometer(Context context) {
        super(context);
    }

    public ImageSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeedAt(float speed) {
        this.speed = Math.max(0, Math.min(MAX_SPEED, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        RectF box = new RectF(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getPaddingLeft() + size - stroke, getPaddingTop() + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(207, 216, 220));
        canvas.drawArc(box, 135, 270, false, paint);
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawArc(box, 135, 270 * speed / MAX_SPEED, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(33, 33, 33));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 6);
        canvas.drawText(String.format(java.util.Locale.US, "%.1f", speed), box.centerX(), box.centerY() + size / 12, paint);
    }
}
