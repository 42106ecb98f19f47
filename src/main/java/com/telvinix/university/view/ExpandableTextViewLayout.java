/*
 * Hosts an inflated text view and toggle view; setText and toggle clicks set a relayout flag that
 * makes the next onMeasure count the full text's lines and decide whether to collapse it and show
 * the toggle. When linkToClass has been called before setText, web URLs found by Linkify are
 * replaced with LinkSpan instances that start that activity. Text set before linkToClass keeps no
 * such links.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinix.university.R;

/**
 * Text shown collapsed to a few lines with a toggle to expand it. Web links in the text open the
 * activity given to linkToClass, with "url" and "title" extras.
 */
public class ExpandableTextViewLayout extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 6;

    private TextView mTvText;
    private TextView mTvToggle;
    private boolean mExpanded;
    /**
     * Set by setText and onClick and cleared by onMeasure, so the extra measuring runs once per
     * change rather than on every layout pass.
     */
    private boolean mRelayout;
    private Class<?> mLinkClass;
    private String mLinkTitle;

    public ExpandableTextViewLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expandable_text, this, true);
        mTvText = findViewById(R.id.expandable_text);
        mTvToggle = findViewById(R.id.expand_collapse);
        mTvToggle.setOnClickListener(this);
    }

    public void linkToClass(Class<?> linkClass) {
        mLinkClass = linkClass;
    }

    public void setLinkTitle(String title) {
        mLinkTitle = title;
    }

    public void setText(CharSequence text) {
        // Null text is treated as an empty string.
        SpannableString s = new SpannableString(text == null ? "" : text);
        // addLinks returns false when no URL is found, so the movement method is only installed
        // for text with links; once installed it stays for later text.
        if (mLinkClass != null && Linkify.addLinks(s, Linkify.WEB_URLS)) {
            for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                // Each default URLSpan is swapped for a LinkSpan over the same range, so clicks go
                // through LinkSpan.onClick.
                s.removeSpan(span);
                s.setSpan(new LinkSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // New text always starts collapsed.
        mExpanded = false;
        mRelayout = true;
        mTvText.setText(s);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        mRelayout = true;
        requestLayout();
    }

    // Measures the full text first; only text longer than COLLAPSED_LINES gets the toggle.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // The first pass measures with no line limit and the toggle hidden, so getLineCount
        // reflects the whole text.
        mTvToggle.setVisibility(GONE);
        mTvText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text of six lines or fewer keeps the unlimited measurement and no toggle.
        if (mTvText.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        // e.g. ten lines collapsed shows six with the expand label, and expanded shows all ten
        // with the collapse label; the second measure accounts for the new line limit and the
        // now-visible toggle.
        mTvText.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mTvToggle.setText(mExpanded ? R.string.expandable_text_collapse : R.string.expandable_text_expand);
        mTvToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Intent it = new Intent(widget.getContext(), mLinkClass);
            it.putExtra("url", getURL());
            // mLinkTitle is read at click time, so a setLinkTitle call after setText still
            // applies.
            it.putExtra("title", mLinkTitle);
            widget.getContext().startActivity(it);
        }
    }
}
