/*
 * Paints a 60%-opaque black layer over the layout, leaving an unpainted circle of mRadius at its
 * centre. onDraw rebuilds the path from the current size on every draw, and setRadius changes the
 * hole and asks for a redraw.
 */
package com.dorrobex.baiduface.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A dim mask over its whole area but a clear circle in its centre.
 */
public class FrameLayoutWithHole extends FrameLayout {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private int mRadius;

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is 153 of 255, so the mask is 60% opaque.
        mMaskPaint.setColor(0x99000000);
        // Even-odd filling leaves points inside both the rect and the circle unpainted, which is
        // what cuts the hole.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        // FrameLayout skips onDraw by default; without this call no mask would appear.
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so they appear above the mask.
        super.onDraw(canvas);
        mMaskPath.reset();
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Until setRadius is called, mRadius is 0 and the whole area stays masked.
        mMaskPath.addCircle(getWidth() / 2f, getHeight() / 2f, mRadius, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
    }
}
