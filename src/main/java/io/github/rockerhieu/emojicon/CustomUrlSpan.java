/*
 * A link span that opens a given activity class when one has been set, passing the span's URL and
 * title as the "url" and "title" extras. With no class set, a click falls back to URLSpan's
 * default handling. The setters must run before the click for the custom route to apply.
 */
package io.github.rockerhieu.emojicon;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

class CustomUrlSpan extends URLSpan {

    private Class<?> mLinkCLass;

    private String mLinkTitle;

    public CustomUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (mLinkCLass != null) {
            // The intent is built and started from the clicked widget's own context.
            Intent it = new Intent(widget.getContext(), mLinkCLass);
            it.putExtra("url", getURL());
            it.putExtra("title", mLinkTitle);
            widget.getContext().startActivity(it);
        } else {
            super.onClick(widget);
        }
    }

    public Class<?> getmLinkCLass() {
        return mLinkCLass;
    }

    public void setmLinkCLass(Class<?> mLinkCLass) {
        this.mLinkCLass = mLinkCLass;
    }

    public String getmLinkTitle() {
        return mLinkTitle;
    }

    public void setmLinkTitle(String mLinkTitle) {
        this.mLinkTitle = mLinkTitle;
    }
}
