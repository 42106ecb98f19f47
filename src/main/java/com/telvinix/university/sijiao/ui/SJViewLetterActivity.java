/*
 * Shows one letter whose id and title arrive as launch extras. onResume fetches the letter from
 * the server by that id on every resume and fills the sender, recipient and content views. A long
 * press on non-empty content opens a one-item popup that copies the whole content to the
 * clipboard.
 */
package com.telvinix.university.sijiao.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.SJLetter;
import com.telvinix.university.utils.IToast;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import retrofit2.Call;
import retrofit2.Response;

public class SJViewLetterActivity extends AppCompatActivity {
    @BindView(R.id.tv_from)
    TextView mTVFrom;
    @BindView(R.id.tv_to)
    TextView mTVTo;
    @BindView(R.id.tv_content)
    TextView mTVContent;
    private int mLetterId;

    /**
     * The extras use the keys "letter_id" and "letter_title", which onCreate reads back. targetId
     * is the id that onResume later requests.
     */
    public static void startActivity(Context context, int targetId, String title) {
        Intent intent = new Intent(context, SJViewLetterActivity.class);
        intent.putExtra("letter_id", targetId);
        intent.putExtra("letter_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sjview_letter);
        ButterKnife.bind(this);
        // The toolbar is set up with an empty title first, so the back button works even without a
        // launch intent. When an intent is present, the toolbar is set up again with the passed
        // title.
        initToolbar("");
        if (getIntent() != null) {
            // A missing id extra gives 0, and onResume then requests letter 0.
            mLetterId = getIntent().getIntExtra("letter_id", 0);
            String title = getIntent().getStringExtra("letter_title");
            initToolbar(title);
        }


        // Returning false leaves the long press unconsumed, so the view's own long-click handling
        // can still run after the popup is shown.
        mTVContent.setOnLongClickListener(v -> {
            if (!TextUtils.isEmpty(mTVContent.getText())) {
                showMsgOptionMenu(mTVContent);
            }
            return false;
        });

    }

    /**
     * Builds a popup anchored to tv with a single copy entry. Because there is only one item, any
     * click copies the full text of tv and returns true to mark the click handled.
     */
    private void showMsgOptionMenu(final TextView tv) {
        PopupMenuView menuView = new PopupMenuView(tv.getContext());
        List<OptionMenu> list = new ArrayList<>();
        list.add(new OptionMenu(getString(R.string.msg_popmenu_option_copy)));
        menuView.setMenuItems(list);
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                copyText(tv.getText().toString());
                return true;
            }
        });
        menuView.show(tv);
    }

    /**
     * 复制内容到剪切板
     *
     * @param copiedText
     */
    private void copyText(final String copiedText) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The clip has a null label and holds the text as plain text, replacing the current
            // primary clip.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copiedText));
            IToast.showShortToast("内容已复制");
        }
    }

    /**
     * Shows the left toolbar view as a back button that finishes the activity, and sets the title
     * text. A second call only resets the title and replaces the click listener.
     */
    private void initToolbar(String mTitle) {
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);

        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setText(mTitle);
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the letter each time the activity comes
        // back to the foreground.
        sjGetLetterDetail(mLetterId);
    }

    private void sjGetLetterDetail(int letterId) {
        // On failure of any kind the three views keep whatever text they had before.
        LyApiHelper.getInstance().sjLetterDetail(letterId, new retrofit2.Callback<SJLetter>() {
            @Override
            public void onResponse(Call<SJLetter> call, Response<SJLetter> response) {
                SJLetter letter = response.body();
                // A null body and an unsuccessful result both go to the error toast. A failed call
                // shows a short toast.
                if (letter != null && letter.isSuccess()) {
                    mTVFrom.setText(letter.getFromStr());
                    mTVTo.setText(letter.getToStr());
                    mTVContent.setText(letter.getContent());
                } else {
                    IToast.showErrorToast(letter);
                }
            }

            @Override
            public void onFailure(Call<SJLetter> call, Throwable t) {
                IToast.showShortToast("网络请求失败");
            }
        });
    }


}
