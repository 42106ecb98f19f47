// Replaces the served emojicon 1.4.1 EmojiconTextView with the app's fork: same emoji rendering (Emojicon attrs,
// EmojiconHandler) plus the fork's links: web urls in the text open the class given to linkToClass.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;

public class EmojiconTextView extends AppCompatTextView {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextStart = 0;
    private int mTextLength = -1;
    private boolean mUseSystemDefault;
    private Class<?> mLinkClass;
    private String mLinkTitle;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mEmojiconTextSize = (int) getTextSize();
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, 1);
            mTextStart = a.getInteger(R.styleable.Emojicon_emojiconTextStart, 0);
            mTextLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength, -1);
            mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            a.recycle();
        }
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && mEmojiconSize > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize,
                    mTextStart, mTextLength, mUseSystemDefault);
            if (mLinkClass != null && Linkify.addLinks(builder, Linkify.WEB_URLS)) {
                for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
                    CustomUrlSpan link = new CustomUrlSpan(span.getURL());
                    link.setmLinkCLass(mLinkClass);
                    link.setmLinkTitle(mLinkTitle);
                    builder.setSpan(link, builder.getSpanStart(span), builder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.removeSpan(span);
                }
                setMovementMethod(LinkMovementMethod.getInstance());
            }
            text = builder;
        }
        super.setText(text, type);
    }

    /** Called by the served library's EmojiAdapter. */
    public void setUseSystemDefault(boolean useSystemDefault) {
        mUseSystemDefault = useSystemDefault;
    }

    public void linkToClass(Class<?> linkClass) {
        mLinkClass = linkClass;
    }

    public void setLinkTitle(String title) {
        mLinkTitle = title;
    }
}
