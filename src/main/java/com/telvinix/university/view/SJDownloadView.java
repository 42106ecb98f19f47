/*
 * Compound view that shows a download as either an icon or a percentage text. The constructors
 * inflate sj_downloadview into this layout and look up the icon and the text. refreshProgress then
 * shows a number, while setDownloadState translates an OkGo Progress status into one of the
 * display constants below and sets visibility and icon to match.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;

import com.telvinix.university.R;

import java.text.DecimalFormat;

public class SJDownloadView extends RelativeLayout {
    RelativeLayout downlaodViewGroup;
    LayoutInflater inflater;
    ImageView imageView;
    TextView progressTxt;
    /**
     * Display states held in downladState; these are this view's own values, separate from the
     * Progress codes passed to setDownloadState.
     */
    public final static int NONE = 0;
    public final static int DOWNLOADING = 1;
    public final static int FINISH = 2;
    public final static int CANCEL = 3;

    /**
     * Each instance keeps its own state. A code with no mapping keeps whatever the last call set
     * on this instance.
     */
    public int downladState = DOWNLOADING;

    public SJDownloadView(Context context) {
        super(context);
        setContentView();

    }

    public SJDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView();
    }

    public void setContentView() {
        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children here and returns this view
        // itself, so the cast holds.
        downlaodViewGroup = (RelativeLayout) inflater.inflate(R.layout.sj_downloadview, this);
        imageView = downlaodViewGroup.findViewById(R.id.img);
        progressTxt = downlaodViewGroup.findViewById(R.id.progress);
    }

    /**
     * Shows the value as given followed by %, so callers pass a 0–100 figure; the "0" pattern
     * rounds half-even, so 42.6 shows 43% and 42.5 shows 42%. downladState is left unchanged.
     */
    public void refreshProgress(float totalSize) {
        imageView.setVisibility(View.GONE);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        progressTxt.setVisibility(View.VISIBLE);
        progressTxt.setText(decimalFormat.format(totalSize) + "%");


    }

    /**
     * Progress.NONE, WAITING and ERROR map to NONE, LOADING to DOWNLOADING and FINISH to FINISH.
     * CANCEL is never reached from here.
     */
    public void setDownloadState(int state) {
        // map the external download state onto this view's display state
        switch (state) {
            case Progress.NONE:
            case Progress.ERROR:
                downladState = NONE;
                break;
            case Progress.WAITING:
                downladState = NONE;
                break;
            case Progress.LOADING:
                downladState = DOWNLOADING;
                break;
            case Progress.FINISH:
                downladState = FINISH;
                break;
        }

        switch (downladState) {
            case NONE:
                progressTxt.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.sj_ic_download);
                break;
            case DOWNLOADING:
                // Clears any old percentage, so the text stays blank until the next
                // refreshProgress call.
                progressTxt.setText("");
                imageView.setVisibility(View.GONE);
                progressTxt.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.sj_ic_download);
                break;
            case FINISH:
                progressTxt.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.sj_ic_download_over);
                break;
            // Reached only if downladState was set to CANCEL through the public field and the code
            // passed in has no mapping, so the first switch keeps it.
            case CANCEL:
                progressTxt.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.sj_ic_downloadcancel);
                break;

        }
    }
}
