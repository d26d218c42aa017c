/*
 * Extends the platform progress bar with an indicator drawable drawn above the bar at the end of
 * the filled part, with text inside it that by default is the rounded percentage. Measuring adds
 * the indicator's height to the bar's height. Each draw moves the progress drawable down by that
 * height and resizes the progress and pattern layers from the current progress. It then lets the
 * platform draw the bar and translates the canvas so the indicator centres on the fill's right
 * edge. Every draw also reports to the loading listener, with either the indicator's left x or
 * completion.
 */
package com.ak.jhg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ak.jhg.R;

public class SaundProgressBar extends ProgressBar {
    /**
     * Its bounds set both the extra height and the centring, so they must be set on the drawable;
     * with empty bounds both come out as 0.
     */
    private Drawable m_indicator; // 该指示指示条的背景图
    private TextPaint m_textPaint;
    /**
     * Every constructor ends in the three-argument one, which replaces this default with the
     * attribute dimension (default 0) whenever attributes are obtained.
     */
    private int m_offset = 5; // 该字段目前仅用于调整指示踢背景图在滚动时候的偏移量
    private String mName = getClass().getName();
    /**
     * When set, it supplies the indicator text from the raw progress value in place of the
     * percentage.
     */
    private com.ak.jhg.widget.SaundProgressBar.Formatter m_formatter;

    /**
     * Called from onDraw on every draw, not once per progress change.
     */
    com.ak.jhg.widget.SaundProgressBar.onLoadingCallBackListener onLoadingCallBackListener;

    public void setOnLoadingCallBackListener(com.ak.jhg.widget.SaundProgressBar.onLoadingCallBackListener onLoadingCallBackListener) {
        this.onLoadingCallBackListener = onLoadingCallBackListener;
    }


    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public void setProgressName(String name) {
        mName = name;
    }

    public void setProgressIndicator(Drawable indicator) {
        this.m_indicator = indicator;
    }

    public void setTextFormatter(com.ak.jhg.widget.SaundProgressBar.Formatter formatter) {
        this.m_formatter = formatter;
    }

    public void setOffset(int offset) {
        this.m_offset = offset;
    }

    public void setTextColor(int color) {
        this.m_textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        this.m_textPaint.setTextSize(size);
    }

    public void setTextBold(boolean bold) {
        this.m_textPaint.setFakeBoldText(bold);
    }

    public void setTextAlign(Align align) {
        this.m_textPaint.setTextAlign(align);
    }

    public void setPaint(TextPaint paint) {
        this.m_textPaint = paint;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (m_indicator != null) {
            int width = getMeasuredWidth();
            // The extra height, added only when an indicator exists, is the room above the bar
            // where the indicator is drawn.
            int height = getMeasuredHeight() + getIndicatorHeight();
            setMeasuredDimension(width, height);
        }
    }

    private int getIndicatorWidth() {
        // Uses the drawable's current bounds, not its intrinsic size.
        return m_indicator == null ? 0 : m_indicator.copyBounds().width();

    }

    private int getIndicatorHeight() {
        return m_indicator == null ? 0 : m_indicator.copyBounds().height();

    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        m_textPaint.density = getResources().getDisplayMetrics().density;
        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Align.CENTER);
        m_textPaint.setTextSize(10);
        m_textPaint.setFakeBoldText(true);

        // The reads below take the array by position, so each index must follow the order of the
        // SaundProgressBar styleable entries.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SaundProgressBar, defStyle, 0);
        if (a != null) {
            float textSize = a.getDimension(4, 10);
            m_textPaint.setTextSize(textSize);
            int textColorInt = a.getColor(3, Color.WHITE);
            m_textPaint.setColor(textColorInt);
            // Code 0, 1 and 2 map to left, centre and right; any other value keeps the centred
            // default set above.
            int Alignment = a.getInt(2, 1);
            if (Alignment == 0) {
                m_textPaint.setTextAlign(Align.LEFT);
            } else if (Alignment == 1) {
                m_textPaint.setTextAlign(Align.CENTER);
            } else if (Alignment == 2) {
                m_textPaint.setTextAlign(Align.RIGHT);
            }
            // Code 0 is plain, 1 is fake bold, and 2 is a -0.25 skew without bold; any other value
            // keeps the bold default.
            int FontStyle = a.getInt(5, 1);
            if (FontStyle == 0) {
                m_textPaint.setTextSkewX(0);
                m_textPaint.setFakeBoldText(false);
            } else if (FontStyle == 1) {
                m_textPaint.setTextSkewX(0);
                m_textPaint.setFakeBoldText(true);
            } else if (FontStyle == 2) {
                m_textPaint.setTextSkewX((float) -0.25);
                m_textPaint.setFakeBoldText(false);
            }

            this.m_indicator = a.getDrawable(1);

            this.m_offset = (int) a.getDimension(0, 0);

            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Locks on the bar, like the synchronized setProgress and onMeasure, so a progress change
        // cannot run between the bounds edits below.
        synchronized (this) {
            Drawable d = getProgressDrawable();
            if (m_indicator != null) {
                if ((d != null) && (d instanceof LayerDrawable)) {
                    LayerDrawable l = (LayerDrawable) d;
                    for (int i = 0; i < l.getNumberOfLayers(); i++) {
                        // Each layer moves down by the indicator height, so the indicator fits
                        // into the extra measured space above the bar.
                        l.getDrawable(i).getBounds().top = getIndicatorHeight();
                        l.getDrawable(i).getBounds().bottom = (l.getDrawable(i).getBounds().height() + getIndicatorHeight());
                    }
                } else {
                    if (d != null) {
                        // 滚动条top和bottom点,设置Y(top)坐标
                        d.getBounds().top = getIndicatorHeight();
                        d.getBounds().bottom = (d.getBounds().height() + getIndicatorHeight());
                    }
                }
            }
            // Must run before super.onDraw so the platform draws the layers at the widths computed
            // from the current progress.
            updateProgressBar();// 父类进度条
            // 绘制底部
            super.onDraw(canvas);
            canvas.save();// 当前值x坐标
            int xPos;
            if ((d != null) && (d instanceof LayerDrawable)) {
                LayerDrawable l = (LayerDrawable) d;
                Drawable progressLayer = l.findDrawableByLayerId(R.id.progress);
                // The indicator follows the progress layer's right edge when that layer exists,
                // and otherwise the whole drawable's right edge.
                xPos = progressLayer != null ? progressLayer.getBounds().right : d.getBounds().right;
            } else {
                xPos = d != null ? d.getBounds().right : 0;
            }
            // Centres the indicator on that edge; e.g. edge 120, indicator width 40, offset 5 and
            // left padding 8 give 120 - 20 - 5 + 8 = 103.
            int left = xPos - getIndicatorWidth() / 2 - m_offset + getPaddingLeft();

            canvas.translate(left, 0);
            if (m_indicator != null) {
                // 绘制滑块
                m_indicator.draw(canvas);
                // 绘制文字, +1 为达到文字向下偏移的效果
                String progressText;
                if (m_formatter != null)
                    progressText = m_formatter.getText(getProgress());
                else {

                    // E.g. progress 37 of max 120 gives a scale of 0.308, shown as 31%.
                    progressText = Math.round(getScale(getProgress()) * 100) + "%";
                }
                // 绘制文字
                canvas.drawText(progressText, getIndicatorWidth() / 2, getIndicatorHeight() / 2 + 1, m_textPaint);
            }
            // Undoes the translation before the listener is called.
            canvas.restore();

            // Checked on every draw, so onFinish fires again on each redraw once progress reaches
            // max.
            if (getProgress() >= getMax()) {
                if (onLoadingCallBackListener != null)
                    onLoadingCallBackListener.onFinish(this);
            } else {
                if (onLoadingCallBackListener != null)
                    onLoadingCallBackListener.onLoadingCallBack(this, left);
            }
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 重绘自己
        invalidate();
    }

    private float getScale(int progress) {
        // A max of 0 or less gives a scale of 0 instead of a division by zero.
        float scale = getMax() > 0 ? (float) progress / (float) getMax() : 0;
        return scale;

    }

    private void updateProgressBar() {
        Drawable d = getProgressDrawable();
        if ((d != null) && (d instanceof LayerDrawable)) {
            LayerDrawable l = (LayerDrawable) d;
            float scale = getScale(getProgress());

            Drawable progress = l.findDrawableByLayerId(R.id.progress);
            // The progress fraction applies to the width of the whole layer stack; e.g. 300 px at
            // 40 of 100 gives 120.5, which becomes 120 after adding 0.5 and truncating.
            int progresseTotalWidth = l.getBounds().right - l.getBounds().left;
            if (progress != null) {
                Rect bounds = progress.getBounds();
                bounds.right = bounds.left + (int) (progresseTotalWidth * scale + 0.5f);
                progress.setBounds(bounds);
            }

            Drawable secondaryProgress = l.findDrawableByLayerId(R.id.pattern);
            if (secondaryProgress != null) {
                if (progress != null) {
                    // The pattern layer copies the progress bounds, inset by 1 px on each side
                    // where the width allows, e.g. 0..120 becomes 1..119.
                    Rect progressBounds = progress.copyBounds();
                    int nLeft = progressBounds.left;
                    int nRight = progressBounds.right;

                    progressBounds.left = nLeft + 1 <= nRight ? nLeft + 1 : nLeft;
                    progressBounds.right = nRight > 0 ? nRight - 1 : nRight;

                    secondaryProgress.setBounds(progressBounds);

                } else {
                    // Without a progress layer, the pattern layer is sized by the same fraction
                    // itself.
                    Rect bounds = secondaryProgress.getBounds();
                    bounds.right = bounds.left + (int) (progresseTotalWidth * scale + 0.5f);
                    secondaryProgress.setBounds(bounds);
                }
            }
        }
    }

    public interface onLoadingCallBackListener {
        /**
         * x is the left translation of the indicator computed in onDraw.
         */
        public void onLoadingCallBack(ProgressBar bar, int x);

        public void onFinish(ProgressBar bar);
    }

    public interface Formatter {
        /**
         * Receives the raw progress value, not the fraction.
         */
        public String getText(int progress);
    }
}
