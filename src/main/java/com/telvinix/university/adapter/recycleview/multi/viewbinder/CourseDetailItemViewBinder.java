/*
 * Binds CourseDetailItem objects into list rows through the MultiType ItemViewBinder contract:
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it and wires clicks. The
 * courseType given at construction picks both the layout and whether row and download clicks are
 * wired. Wired clicks are forwarded to the caller's ItemOnClick. The ViewHolder shows the text
 * fields and picks a download icon from the OkDownload task registered under the item id. It also
 * sends an add-to-collection request when the collect icon is tapped.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.CourseDetailItem;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import me.drakeet.multitype.ItemViewBinder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailItemViewBinder extends ItemViewBinder<CourseDetailItem, CourseDetailItemViewBinder.ViewHolder> {
    /**
     * A value of 3 selects the image layout and skips all click wiring in onBindViewHolder; any
     * other value, including the default 0 left by the no-argument constructor, uses the discuss
     * layout.
     */
    private int courseType;

    public CourseDetailItemViewBinder() {
    }

    public CourseDetailItemViewBinder(int courseType) {
        this.courseType = courseType;
    }

    public CourseDetailItemViewBinder(int courseType, ItemOnClick itemOnClick) {
        this.courseType = courseType;
        this.itemOnClick = itemOnClick;
        LogUtil.e("CourseDetailItemViewBinder");
    }

    /**
     * Called from the listeners set in onBindViewHolder whenever courseType is not 3; only the
     * three-argument constructor assigns it, so callers using the other constructors must not rely
     * on those listeners.
     */
    public ItemOnClick itemOnClick;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LogUtil.e("CourseDetailItemViewBinder" + courseType);
        // Example: courseType 3 inflates layout_image_course_view, while 0 or 1 inflate
        // layout_item_course_discuss_view; attachToRoot is false because the RecyclerView adds the
        // row itself.
        View root = inflater.inflate((3 == courseType) ? R.layout.layout_image_course_view : R.layout.layout_item_course_discuss_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final CourseDetailItem courseDetailItem) {
        LogUtil.e("CourseDetailItemViewBinderonBindViewHolder");
        holder.setData(courseDetailItem);
        // Listeners are replaced on every bind because holders are recycled and each anonymous
        // listener captures the item being bound now.
        if (3 != courseType) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClick.Click(courseDetailItem, v);
                }
            });
            // When the item's own type is 3 the download group's listener is cleared with null, so
            // a recycled holder does not keep the previous item's download handler.
            if (courseDetailItem.getType() != 3)
                holder.layout_item_course_download_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemOnClick.Click(courseDetailItem, v);
                        // The icon is marked selected right after the callback returns; setData
                        // only changes its background resource and never resets this selected
                        // flag.
                        holder.mTvDownload.setSelected(true);
                    }
                });
            else
                holder.layout_item_course_download_group.setOnClickListener(null);
        }
    }

    static class ViewHolder extends BaseMultiViewHolder<CourseDetailItem> {
        private TextView mTvTitle;
        private TextView mTvName;
        private TextView mTvContent;
        private TextView mTvLook;
        private TextView mTvComment;
        private ImageView mTvCollect;
        private ImageView mTvDownload;
        private WebView mWebView;
        RelativeLayout layout_item_course_download_group;
        private LinearLayout layout;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.layout_item_course_title);
            mTvName = (TextView) itemView.findViewById(R.id.layout_item_course_name);
            mTvContent = (TextView) itemView.findViewById(R.id.layout_item_course_content);
            mTvLook = (TextView) itemView.findViewById(R.id.layout_item_course_look);
            mTvComment = (TextView) itemView.findViewById(R.id.layout_item_course_comment);
            mTvCollect = (ImageView) itemView.findViewById(R.id.layout_item_course_collect);
            mTvDownload = (ImageView) itemView.findViewById(R.id.layout_item_course_download);
            layout_item_course_download_group = (RelativeLayout) itemView.findViewById(R.id.layout_item_course_download_group);
            mWebView = (WebView) itemView.findViewById(R.id.course_detail_webview);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            // WebView settings are applied once per holder at creation, not on each bind.
            setWebView(mWebView);
        }

        @Override
        public void setData(final CourseDetailItem courseDetailItem) {
            setText(courseDetailItem.getName(), mTvTitle);
            setText(courseDetailItem.getComment_num(), mTvComment);
            setText(courseDetailItem.getView_num(), mTvLook);
            setText(courseDetailItem.getTeacher(), mTvName);

            // Unlike the setText helper calls above, this writes directly; concatenating with an
            // empty string turns the intro into a String, so a null intro shows as the text null.
            mTvContent.setText("" + courseDetailItem.getIntro());

            LogUtil.e(courseDetailItem.getType() + "type");
            // Tasks are looked up by the item id turned into a string, so id 42 looks up "42". No
            // task gives the plain download icon, status 5 gives the downloaded icon, and any
            // other status gives the downloading icon.
            DownloadTask task = OkDownload.getInstance().getTask(courseDetailItem.getId() + "");
            if (task != null) {
                if (5 == task.progress.status) {
                    mTvDownload.setBackgroundResource(R.drawable.icon_downloaded);
                } else {
                    mTvDownload.setBackgroundResource(R.drawable.icon_downloading);
                }

            } else {
                mTvDownload.setBackgroundResource(R.drawable.icon_course_download);
            }

            // Reattached on each bind so the tap adds the course now shown in this holder.
            mTvCollect.setOnClickListener(new View.OnClickListener() {//收藏

                @Override
                public void onClick(View v) {
                    addCollectCourse(courseDetailItem.getId());
                }
            });
        }

        /**
         * Sends the request asynchronously. The success toast appears only when the body is
         * non-null and reports success; any other response shows nothing, and a transport failure
         * logs the error and shows the failure toast.
         */
        private void addCollectCourse(int course_id) {
            LyApiHelper.getInstance().addCourseToCollection(course_id, new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    BaseResult baseResult = response.body();
                    if (baseResult != null && baseResult.isSuccess()) {
                        IToast.showShortToast("已添加到收藏");
                    }
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    MyLog.print(t.toString());
                    IToast.showShortToast("添加收藏失败");
                }
            });
        }

        private void setWebView(WebView webView) {
            // JavaScript stays off and zoom works by gesture with no on-screen buttons. The
            // default WebViewClient keeps link loads inside this view rather than handing them to
            // a browser.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);// support zoom 没有按钮
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setBlockNetworkImage(false);
            // setMixedContentMode exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        /**
         * Parses the HTML with Jsoup and sets width 100% and height auto on every img tag. It
         * returns the re-serialized document, so <img src="a.png"> comes back as <img src="a.png"
         * width="100%" height="auto"> inside a full html/head/body wrapper.
         */
        private String getNewContent(String htmltext) {

            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");

            }

            return doc.toString();
        }
    }

    /**
     * One callback serves both the row and the download group, and the View argument tells the
     * receiver which one was tapped.
     */
    public interface ItemOnClick {
        void Click(CourseDetailItem courseDetailItem, View v);
    }
}
