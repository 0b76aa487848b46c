package com.dorrobex.baiduface.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round face frame over the camera preview: a circle centred in the view, two thirds of its width
 * across, outlined in its normal or its alert colour.
 */
public class FaceDetectRoundView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowRectLine = false;
    private volatile boolean mIsAlert = false;

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
    }

    /**
     * The bounding rect, in view coordinates, of the round frame.
     */
    public Rect getFaceRoundRect() {
        int radius = getWidth() / 3;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        return new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public void setShowRectLine(boolean showRectLine) {
        mShowRectLine = showRectLine;
        postInvalidate();
    }

    public boolean isShowRectLine() {
        return mShowRectLine;
    }

    /**
     * Switches the circle to its alert colour, or back; called from the camera's thread.
     */
    public void processDrawState(boolean alert) {
        mIsAlert = alert;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getFaceRoundRect();
        mPaint.setColor(mIsAlert ? Color.RED : Color.GREEN);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, mPaint);
        if (mShowRectLine) {
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(rect, mPaint);
        }
    }
}
