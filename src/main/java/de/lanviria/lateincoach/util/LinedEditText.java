/*
 * Draws light gray horizontal rules, like ruled paper, under an EditText's text before the text
 * itself is painted.
 */
package de.lanviria.lateincoach.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
	private static Paint linePaint = new Paint();

    static {
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

	public LinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        Rect r = new Rect();

        int baseline = getLineBounds(0, r);

        int lineheight = getLineHeight();
        // Fills the whole view even when there is little text; for example, a height of 300 and a
        // line height of 40 gives 7 rules.
        int count = Math.max(getLineCount(), getHeight() / lineheight);
        
        for (int i = 0; i < count; i++) {
            // Rules start at the first line's baseline and repeat one line height apart.
            int ypos = baseline + (lineheight * i);
            canvas.drawLine(r.left, ypos, r.right, ypos, linePaint);
        }
        super.onDraw(canvas);
	}
}
