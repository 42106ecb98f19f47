/*
 * Lists the custom emojis held by the MyEmojiconManager singleton in a four-column grid, and
 * switches between a browse mode and a selection mode used for deleting. In browse mode, a tap
 * opens PreviewEmojiActivity for that emoji, and the bottom button picks a gallery image that is
 * sent to the preview as a new emoji. In selection mode, taps gather items into delList, and the
 * bottom button posts that list on EventBus, where EmojiconMineFragment subscribes to it. The
 * outcome returns as an IEmojiListenerEvent that updates the singleton and the grid.
 * isSettingBtnClicked is the mode flag that every click handler reads.
 */
package io.github.rockerhieu.emojicon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.github.rockerhieu.emojicon.emoji.CustomEmoji;
import io.github.rockerhieu.emojicon.event.IEmojiListenerEvent;
import io.github.rockerhieu.emojicon.util.GetPathFromUri;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiManageActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_CAMERA = 1000;

    public static final int REQUEST_CODE_GALLERY = 1001;

    public static final int REQUEST_CODE_CROP = 1002;

    private RecyclerView mRecycleView;

    private CustomEmojiAdapter mAdapter;

    /**
     * Holds the emojis picked in the current selection pass; items join and leave as their state
     * toggles between 2 and 1, and the list is cleared whenever the right button flips the mode.
     */
    List<CustomEmoji> delList;

    /**
     * True while in selection mode; changeUiState reads it to set every item's state and both
     * button labels.
     */
    private boolean isSettingBtnClicked = false;

    private AppCompatButton mTvAdd;

    private TextView mTvLeft, mTvRight;

    private ProgressDialog mLoaingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_manage);
        // Registered here and unregistered in onDestroy, so result events reach the activity for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mRecycleView = findViewById(R.id.custom_recycleview);
        mTvAdd = findViewById(R.id.tv_add);
        mTvLeft = findViewById(R.id.toolbar_left_tv);
        mTvRight = findViewById(R.id.toolbar_right_tv);
        delList = new ArrayList<>();

        // The adapter is handed the singleton manager itself as its data, so click positions index
        // straight into the manager, which holds no add entry.
        mAdapter = new CustomEmojiAdapter(R.layout.custom_emoji_item, MyEmojiconManager.getInstance(this.getApplicationContext()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomEmoji emojiItem = MyEmojiconManager.getInstance(EmojiManageActivity.this.getApplicationContext()).get(position);
                if (isSettingBtnClicked) {
                    // toggle between unselected (1) and selected (2)
                    if (emojiItem.getItemState() == 1) {
                        emojiItem.setItemState(2);
                        // Example: tapping an unselected item (state 1) sets state 2 and appends
                        // it; tapping it again sets 1 and removes it by equals.
                        delList.add(emojiItem);
                    } else {
                        emojiItem.setItemState(1);
                        delList.remove(emojiItem);
                    }
                    // Only the tapped cell is rebound to show its new checkbox state.
                    mAdapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(EmojiManageActivity.this, PreviewEmojiActivity.class);
                    intent.putExtra("image_path", String.valueOf(emojiItem.getResObj()));
                    // is_new false marks the preview as showing an existing emoji, while the
                    // gallery result sends true.
                    intent.putExtra("is_new", false);
                    startActivity(intent);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both modes: it confirms deletion in selection mode and adds
                // otherwise.
                if (isSettingBtnClicked) {
                    deleteEmoji();
                } else {
                    pickFromGallery();
                }
            }
        });

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every shared emoji object to state 0 before finishing, so the same
                // objects shown elsewhere no longer carry checkbox states.
                isSettingBtnClicked = false;
                changeUiState();
                finish();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the mode in either direction discards any selection made so far.
                isSettingBtnClicked = !isSettingBtnClicked;
                delList.clear();
                changeUiState();
            }
        });

    }

    private void changeUiState() {
        for (CustomEmoji custom : MyEmojiconManager.getInstance(this.getApplicationContext())) {
            // State 1 shows an unticked checkbox in selection mode, and 0 hides it; the full
            // refresh that follows redraws every cell.
            custom.setItemState(isSettingBtnClicked ? 1 : 0);
        }
        mAdapter.notifyDataSetChanged();
        // The right label switches to a cancel text in selection mode and to an organize text
        // otherwise; the bottom button switches between confirm-delete and add-emoji.
        mTvRight.setText(isSettingBtnClicked ? "取消" : "整理");
        mTvAdd.setText(isSettingBtnClicked ? "确定删除" : "添加表情");
    }

    public void deleteEmoji() {
        // The mode is left before the empty check, so confirming with nothing selected just exits
        // selection mode.
        isSettingBtnClicked = false;
        changeUiState();
        if (delList.size() == 0) {
            return;
        }
        // The spinner stays up until a result event arrives, which either doOnDeleteResult or the
        // failure branch dismisses.
        showLoadingDialog();
        EventBus.getDefault().post(delList);
        // A fresh list replaces delList, so later selections cannot alter the list that was just
        // posted.
        delList = new ArrayList<>();
    }

    private void doOnDeleteResult(List<CustomEmoji> delList) {
        // removeEmoji drops the items from memory at once and deletes their database rows on a
        // background thread.
        MyEmojiconManager.getInstance(this.getApplicationContext()).removeEmoji(delList);
        mAdapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused; the isShowing check stops it from being shown
        // twice.
        if (mLoaingDialog == null) {
            mLoaingDialog = new ProgressDialog(this);
            mLoaingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!mLoaingDialog.isShowing()) {
            mLoaingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoaingDialog != null && mLoaingDialog.isShowing()) {
            mLoaingDialog.dismiss();
        }
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns quietly, without a toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:

                break;
            case REQUEST_CODE_GALLERY:
                uri = data.getData();
                if (uri == null) {
                    // When the intent carries no data Uri, GetPathFromUri.getUri is tried on the
                    // whole intent.
                    uri = GetPathFromUri.getUri(this, data);
                }
                if (uri != null) {
                    String path = GetPathFromUri.getPath(this.getApplicationContext(), uri);
                    Intent intent = new Intent(this, PreviewEmojiActivity.class);
                    intent.putExtra("image_path", path);
                    intent.putExtra("is_new", true);
                    startActivity(intent);
                } else {
                    // Shows a short toast saying the image address could not be obtained.
                    Toast.makeText(this, "无法获取图片地址", Toast.LENGTH_SHORT).show();
                }


                break;
            default:
                break;
        }
    }


    /**
     * Receives the add and remove results sent by EmojiconMineFragment.onSuccess and onFailed. On
     * failure the message is shown and the spinner is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomEmojiAddedEvent(IEmojiListenerEvent event) {
        if (!event.isSuccess()) {
            Toast.makeText(this, event.getErrorMsg(), Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        // 1 = added, 2 = removed
        switch (event.getType()) {
            case 1:
                // The added emoji goes into the singleton in memory only, through add, which trims
                // the oldest entries beyond the maximum size.
                MyEmojiconManager.getInstance(this.getApplicationContext()).add((CustomEmoji) event.getObj());
                break;
            case 2:
                // Successful type 2 events carry a list of CustomEmoji, so the cast is unchecked.
                List<CustomEmoji> removeList = (List<CustomEmoji>) event.getObj();
                doOnDeleteResult(removeList);
                break;
            default:
                break;
        }

        // Runs after either case; for removals, doOnDeleteResult has already refreshed, so the
        // grid is notified twice.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
