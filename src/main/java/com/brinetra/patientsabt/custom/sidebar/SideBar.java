/*
 * Draws 27 index letters in equal horizontal bands down the view and maps touch Y positions back
 * to those bands. onTouchEvent sets chosen, notifies the listener and the optional text view, then
 * invalidates so onDraw highlights that letter. Lifting or cancelling resets chosen to -1 and
 * hides the text view. Drawing and hit-testing both divide the height by LETTERS.length, so a
 * drawn band and its touch band match.
 */
package com.brinetra.patientsabt.custom.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A–Z + "#" index bar. Touching or dragging over it reports the letter under the
 * finger (once per change) and shows it in the text view given to setTextView while touched.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /** Index of the touched letter, -1 when not touched. */
    private int chosen = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band; e.g. a 540 px tall view gives 540 / 27 = 20 px per
        // letter.
        float cell = (float) getHeight() / LETTERS.length;
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        // Text is capped at 12sp but shrinks to 80% of the band on short views, e.g. 16 px for a
        // 20 px band.
        paint.setTextSize(Math.min(maxSize, cell * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x33, 0x99, 0xFF) : Color.GRAY);
            paint.setFakeBoldText(i == chosen);
            // Centres the glyph in its band: ascent is negative, so subtracting half of descent +
            // ascent moves the baseline down by half the text height.
            float baseline = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Ends the touch and clears the highlight without notifying the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Maps Y to a band; e.g. y = 250 in a 540 px view gives 250 / 540 * 27 = 12.5, truncated
        // to 12, "M". Drags far enough past the top or bottom give indexes outside 0..26, which
        // the next check ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Only a change of letter notifies, so dragging within one band reports once.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Consumes every event, so the later move and up events of the gesture keep arriving here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param s the touched letter, "A" to "Z" or "#"
         */
        void onTouchingLetterChanged(String s);
    }
}
