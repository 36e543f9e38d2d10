// Stand-in for ExpandTextView: text cut to 4 lines with a "全文" toggle that expands it ("收起" folds it again).
package com.test.expandtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 4;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(Color.DKGRAY);
        content.setEllipsize(TextUtils.TruncateAt.END);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(Color.rgb(0x4A, 0x90, 0xE2));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            fold();
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        fold();
    }

    /** Shows new text, folded. */
    public void setCurrentText(CharSequence text) {
        content.setText(text);
        expanded = false;
        fold();
    }

    private void fold() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setText(expanded ? "收起" : "全文");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            int lines = 0;
            for (String paragraph : content.getText().toString().split("\n", -1)) {
                lines += Math.max(1, (int) Math.ceil(content.getPaint().measureText(paragraph) / width));
            }
            int visibility = lines > COLLAPSED_LINES ? VISIBLE : GONE;
            if (toggle.getVisibility() != visibility) toggle.setVisibility(visibility);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
