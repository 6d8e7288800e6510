/*
 * Draws a translucent pie wedge whose size follows the drawable level. onLevelChange turns the
 * level into a start angle, and draw sweeps from that angle to 360, rotated so that 0 sits at the
 * top. Bounds are copied into a float rectangle on each bounds change, because drawArc takes a
 * RectF.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PieProgressDrawable extends Drawable {

    private static final float END_ANGLE = 360;

    private Paint mPaint;
    private RectF mBoundsF;

    private float mDrawFrom;

    public PieProgressDrawable() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 128 out of 255 makes the fill about half transparent.
        setAlpha(128);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        // Rotating by -90 around the centre moves the arc's zero angle from three o'clock to
        // twelve o'clock. The save and restore keep the rotation from leaking into later drawing.
        canvas.rotate(-90, getBounds().centerX(), getBounds().centerY());
        canvas.drawArc(mBoundsF, mDrawFrom, END_ANGLE - mDrawFrom, true, mPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mBoundsF = new RectF(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The level is read as a percentage. Level 25 gives 90 degrees, so draw sweeps the
        // remaining 270. Level 0 draws a full circle and level 100 draws nothing.
        float drawFrom = END_ANGLE * level / 100;
        boolean change = drawFrom != mDrawFrom;
        mDrawFrom = drawFrom;
        // The result becomes what setLevel returns: true only when the angle actually moved.
        return change;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the paint is drawn partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
