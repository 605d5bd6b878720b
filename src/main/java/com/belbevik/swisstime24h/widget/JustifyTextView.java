package com.belbevik.swisstime24h.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that justifies lines by spreading the characters over the view width.
 * Meant for CJK text.
 */
public class JustifyTextView extends TextView {
    
    private int viewWidth;
    private int textY;
    public static final String INDENT = "  ";
    
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = this.getPaint();
        tp.setColor(this.getCurrentTextColor());
        tp.drawableState = getDrawableState();
        viewWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        textY = 0;
        textY += this.getTextSize();
        Layout layout = this.getLayout();
        if (layout != null) {
            Paint.FontMetrics fm = tp.getFontMetrics();
            int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // Line step in px. Example: ascent -30, descent 8 gives 38; with multiplier 1.0 and
            // add 4 that is 42.
            lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                // The last line is always drawn unjustified, even when it does not end a
                // paragraph.
                if (i < layout.getLineCount() - 1) {
                    // Lines ending in a newline end a paragraph and keep natural spacing.
                    if (shouldJustify(line)) {
                        drawJustifiedLine(canvas, lineStart, line, width);
                    } else
                        canvas.drawText(line, 0, textY, tp);
                } else {
                    canvas.drawText(line, 0, textY, tp);
                }
                textY += lineHeight;
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width) {
        float x = 0;
        if (startsWithIndent(lineStart, line)) {
            canvas.drawText(INDENT, 0, textY, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(INDENT, getPaint());
            x += indentWidth;
            // Drops the two-space INDENT just drawn. startsWithIndent requires length over 3, so
            // the substring cannot fail.
            line = line.substring(INDENT.length());
        }

        int blankSubLength = 2;
        // Counted after any indent is removed. A single-character line gives 0 gaps, and the float
        // division yields Infinity.
        int gapCount = line.length() - 1;
        int start = 0;

        // Two leading ideographic spaces are drawn unspaced, so the gap spread starts after them.
        if (line.length() > blankSubLength && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String blankSub = line.substring(0, blankSubLength);
            float blankWidth = StaticLayout.getDesiredWidth(blankSub, getPaint());
            canvas.drawText(blankSub, x, textY, getPaint());
            x += blankWidth;
            start = blankSubLength;
        }
        // Width here is the whole line's measured width, including any indent. Example: view 300,
        // line 270, 10 gaps gives 3 px after each character. The unspaced leading blanks are not
        // gaps.
        float d = (viewWidth - width) / (gapCount - start);
        for (int i = start; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, textY, getPaint());
            x += cw + d;
        }
    }

    //if the line starts with the two-space indent
    private boolean startsWithIndent(int lineStart, String line) {
        // Length must exceed 3 so the caller's substring keeps at least two characters.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    //no justify, if the line ends a paragraph
    private boolean shouldJustify(String line) {
        if (line == null || line.length() == 0) return false;
        char lastChar = line.charAt(line.length() - 1);
        // An empty line returns false above, so it is never spread.
        return lastChar != '\n';
    }
}
