/*
 * Draws a horizontal bar with a rounded right end: a background track in one color, with a filled
 * part on top. The filled part's length is the width times progress divided by max, and it is
 * shaded by a three-color linear gradient. The constructors read the starting progress, max,
 * gradient start factor and colors from styled attributes. onMeasure records the width and height
 * that onDraw uses for all its geometry. setProgress clamps to the current max and redraws, while
 * setMax only stores the new value.
 */
package com.ak.jhg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ak.jhg.R;

public class ProgressView extends View {

    /**
     * Each ProgressView holds its own copy of these colors, read from its own attributes.
     */
    private final int[] sectionColors = new int[3];

    /**
     * This is the denominator of the fill ratio; when read from attributes it defaults to 100.
     */
    private float maxCount;
    private float mProgress;
    private int mBackgroundColor;
    /**
     * Fraction of the filled length at which the gradient begins; e.g. 0.5 with a 100 px fill
     * starts it at 50 px, and CLAMP mode repeats the first color before that point.
     */
    private float mSection;
    /**
     * Set only in onMeasure, so drawing always uses the last measured size.
     */
    private int mWidth;
    private int mHeight;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attributes are read by index into the obtained array, so each number must match the
        // position of that entry in the ProgressView styleable.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        try {
            mProgress = typedArray.getFloat(4, .0f);
            maxCount = typedArray.getFloat(3, 100);
            mSection = typedArray.getFloat(5, .0f);
            mBackgroundColor = typedArray.getColor(0, Color.TRANSPARENT);
            sectionColors[0] = typedArray.getColor(6, Color.RED);
            sectionColors[1] = typedArray.getColor(1, Color.GREEN);
            sectionColors[2] = typedArray.getColor(2, Color.BLUE);
        } finally {
            // recycle sits in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is reset on each draw because the previous pass may have left the gradient
        // shader on it.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // Half the height, in whole pixels, is the radius of the right end cap; e.g. a height of
        // 20 gives r = 10.
        int r = mHeight/2;
        float progressX = mProgress / maxCount;
        mPaint.setColor(mBackgroundColor);
        RectF rectFLeft = new RectF(0,0,0,0);
        // The track is a rectangle up to width minus r, plus a right-half arc from -90 to 90
        // degrees in a box from width minus 2r to width, which forms the rounded end.
        RectF rectFRight = new RectF(0,0,mWidth-r,mHeight);
        canvas.drawRect(rectFRight, mPaint);
        canvas.drawArc(rectFRight, -90.0f, 180.0f, false, mPaint);
        rectFLeft.left = mWidth-2*r;
        rectFLeft.top = 0;
        rectFLeft.right = mWidth;
        rectFLeft.bottom = mHeight;
        canvas.drawArc(rectFLeft, -90.0f, 180.0f, false, mPaint);

        // At zero progress only the track is drawn.
        if(mProgress != 0){
            LinearGradient linearGradient = new LinearGradient(mWidth*progressX*mSection,mHeight/2,mWidth*progressX,mHeight/2,sectionColors,null, Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
            // The fill rectangle stops at width minus r. E.g. with width 200 and r = 10, progress
            // 50 of 100 fills to 100, while 98 of 100 gives 196 and the rectangle stops at 190.
            RectF rectF = new RectF(0,0,mWidth*progressX<(mWidth-r)?mWidth*progressX:mWidth-r,mHeight);
            canvas.drawRect(rectF, mPaint);

            // In that 196 case, a right-half arc in the box from 180 to 196 rounds off the end of
            // the fill.
            if(mWidth*progressX > mWidth -r){
                rectFLeft.left = mWidth-2*r;
                rectFLeft.top = 0;
                rectFLeft.right = mWidth*progressX;
                rectFLeft.bottom = mHeight;
                canvas.drawArc(rectFLeft, -90.0f, 180.0f, false, mPaint);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an UNSPECIFIED width mode, mWidth stays 0.
        mWidth = 0;
        mHeight = 0;

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        }

        // Without an exact height the bar takes 15 dp, e.g. 30 px at density 2.0.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }


    /**
     * Convert Dp to Pixel
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds half a pixel, signed like the input, before the int cast so the result rounds. E.g.
        // density 2.625 gives 39.375 + 0.5 for 15 dp, truncated to 39 px.
        return (int) ((dip >= 0 ? 1 : -1) * 0.5f + density * dip);
    }

    public void setMax(float max){
        // Neither re-clamps the current progress nor redraws; the next setProgress uses the new
        // max.
        maxCount = max;
    }

    public void setProgress(float progress){
        // Values above max are cut down to max; negative values pass through unchanged.
        mProgress = progress > maxCount?maxCount:progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public float getMax() {
        return maxCount;
    }

}
