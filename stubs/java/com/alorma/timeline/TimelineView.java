package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for alorma's TimelineView: one node of a vertical timeline, a ring with a line to
 * the node above and/or below. Type 0 starts the timeline (line below only), 3 ends it (line above
 * only), anything else is a middle node. Alignment 0 puts the ring at the top of the view, any
 * other value centres it. With drawInternal the ring is filled with the internal colour.
 */
public class TimelineView extends View {

    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int RING_COLOR = 0xFFAAAAAA;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int type = 1;
    private int alignment = 1;
    private boolean drawInternal;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
        ringPaint.setColor(RING_COLOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(Color.WHITE);
    }

    public void setTimelineType(int type) {
        this.type = type;
        invalidate();
    }

    public void setTimelineAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setDrawInternal(boolean drawInternal) {
        this.drawInternal = drawInternal;
        invalidate();
    }

    public void setInternalColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 6 * density;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float cy = alignment == 0 ? top + 12 * density : (top + bottom) / 2;
        if (type != 0) {
            canvas.drawLine(cx, 0, cx, cy - r, linePaint);
        }
        if (type != 3) {
            canvas.drawLine(cx, cy + r, cx, getHeight(), linePaint);
        }
        if (drawInternal) {
            canvas.drawCircle(cx, cy, r, fillPaint);
        }
        canvas.drawCircle(cx, cy, r, ringPaint);
    }
}
