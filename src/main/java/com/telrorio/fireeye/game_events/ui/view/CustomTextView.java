/*
 * Every constructor ends in the three-argument one. That constructor loads the number font into a
 * static field the first time it runs and sets the font on the view.
 */
package com.telrorio.fireeye.game_events.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView for scores and stats, drawn in the app's number font (assets/fonts/impact.ttf) when the app has it. */
public class CustomTextView extends AppCompatTextView {
    private static Typeface numberFont;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's text view style, as an inflated TextView would
        // get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (numberFont == null) {
            try {
                numberFont = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
            } catch (RuntimeException e) {
                numberFont = Typeface.DEFAULT_BOLD;
            }
        }
        setTypeface(numberFont);
    }
}
