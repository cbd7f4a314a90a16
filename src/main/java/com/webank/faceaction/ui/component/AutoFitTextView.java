/*
 * Shrinks a TextView's font, and lets the text wrap onto more lines, until the text fits the
 * padded view area. The upper bound comes from the view's text size at construction. Each size or
 * text change reruns the fit, which sets a pixel text size and, when two or more lines fit, a line
 * limit.
 */
package com.webank.faceaction.ui.component;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.webank.normal.tools.WLogger;

public class AutoFitTextView extends TextView {

    /**
     * Both limits are in pixels, since they are compared with getTextSize and passed to
     * setTextSize in pixel units.
     */
    private static float MIN_TEXT_SIZE = 16;
    private static float DEFAULT_TEXT_SIZE = 24;

    // Attributes
    private TextPaint paint;
    private float maxTextSize;
    private float minTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSize();
    }

    // Rounds to the nearest integer through 8.24 fixed point.
    public static int toFixed(float value) {
        // For 18.6 the truncated product plus the added offset, shifted right by 24 bits, gives
        // 19; for 18.4 it gives 18.
        return (int) (8388608L + (long) (value * 16777216.0F) >> 24);
    }

    /**
     * Copies the view's paint so that measuring at trial sizes leaves the drawn text alone; a
     * configured size of 16 px or less is replaced by 24 px as the upper bound.
     */
    private void initTextSize() {
        paint = new TextPaint();
        paint.set(getPaint());
        maxTextSize = getTextSize();
        if (maxTextSize <= MIN_TEXT_SIZE) {
            maxTextSize = DEFAULT_TEXT_SIZE;
        }
        minTextSize = MIN_TEXT_SIZE;
    }

    /**
     * Starts at maxTextSize on one line. While the text is wider than the width budget, it
     * computes how many lines of the current spaced line height fit the height, and either grows
     * the budget to that many lines or, when no more lines fit than before, shrinks by 1 px.
     * Example: 500 px of text, 200 px width, 100 px height and 28 px lines give 3 lines and a 600
     * px budget, so the text fits with maxLines 3.
     */
    private void fitText(String text, int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int availableHeight, availableWidth;
        availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        availableHeight = viewHeight - getPaddingBottom() - getPaddingTop();
        float originalTextSize;
        float lineWidthLimit = availableWidth;
        int lineCountLimit = 1, mostPossibleLineCount = 1;
        float textLineHeightMultiple = 1.0F;
        float textLineHeightPlus = 0.0F;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            textLineHeightMultiple = getLineSpacingMultiplier();
            textLineHeightPlus = getLineSpacingExtra();
        }

        originalTextSize = maxTextSize;
        paint.setTextSize(originalTextSize);
        // Allow more lines while they fit the height, otherwise shrink the text size.
        while (true) {
            if (originalTextSize <= minTextSize) {
                originalTextSize = minTextSize;
                break;
            }
            int line;
            int textLineHeightFix;
            int textLineHeight = paint.getFontMetricsInt(null);
            int textWidth = (int) paint.measureText(text);
            textLineHeightFix = AutoFitTextView.toFixed(textLineHeight * textLineHeightMultiple + textLineHeightPlus);
            if (textWidth < lineWidthLimit) {
                break;
            }

            line = availableHeight / textLineHeightFix;
            lineCountLimit = line;

            if (line <= mostPossibleLineCount) {
                originalTextSize -= 1F;
                if (originalTextSize <= minTextSize) {
                    originalTextSize = minTextSize;
                    break;
                }
                paint.setTextSize(originalTextSize);
            } else {
                lineWidthLimit = (float) availableWidth * line;
                mostPossibleLineCount = line;
            }
        }
        if (lineCountLimit >= 2) {
            setSingleLine(false);
            setMaxLines(lineCountLimit);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        WLogger.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh + ")");
        if (w == oldw && h == oldh) {
            return;
        }
        fitText(getText().toString(), w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During construction the view has zero size, so fitText returns before it uses paint.
        fitText(text.toString(), getWidth(), getHeight());
    }



}
