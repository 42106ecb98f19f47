/*
 * Lets the user compose a letter to a chat room in three text fields (title, body and
 * inscription), keeps the text as a local draft and sends it. On create, the room id is read from
 * the intent and any stored draft for the saved uid, that room and the letter task type is loaded
 * back into the fields. Every onStop writes the fields into that draft. The toolbar submit button
 * opens a confirmation dialog. Confirming validates the fields, fills the SJLetter and posts it
 * through LyApiHelper behind a blocking progress dialog. A one-button result dialog then leads
 * back to the room's chat screen.
 */
package com.telvinix.university.sijiao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.TaskDraft;
import com.telvinix.university.sijiao.bean.SJLetter;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.PasteEditText;
import com.telvinix.university.widget.CommonEditAlertDialog;
import com.telvinix.university.widget.CommonTextAlertDialog;
import com.telvinix.university.widget.DialogInteractListener;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//新建信件
public class SJNewLetterActivity extends BaseActivity
        implements View.OnClickListener, DialogInteractListener {

    public static final String TAG = "SJNewLetterActivity";
    public static final int SPAN_COUNT = 4;
    public static final int REQUEST_CODE = 1001;
    public static final int SELECT_REL_REQUEST_CODE = 1002;
    private static final int REQUEST_CODE_CAMERA = 1003;
    public static final int MAX_IMAGE_SELECT_COUNT = 9;
    /**
     * Passed with 0 as the arguments of the character-count label string in initView.
     */
    public static final int MAX_TEXT_COUNT = 1000;

    /**
     * Drawable id currently on the arrow button. onClick flips it between up and down and uses the
     * new value to choose between showing and hiding the keyboard. It starts as up, so the first
     * tap switches to down and opens the keyboard.
     */
    int mArrowResId = R.drawable.icon_arrow_up;

    @BindView(R.id.letter_title_group)
    ViewGroup mTitleGroup;
    @BindView(R.id.edit_letter_title)
    AppCompatEditText mEditTitle;
    @BindView(R.id.edit_letter_inscription)
    AppCompatEditText mEditEnd;
    @BindView(R.id.img_edit_title)
    ImageView mImgEditTitle;
    @BindView(R.id.tvNum)
    TextView mTvCount;
    @BindView(R.id.imgArrowDown)
    ImageView mImgArrow;
    @BindView(R.id.edit_content)
    PasteEditText mEditContent;

    private InputMethodManager manager;
    private ProgressDialog pDialog = null;
    private CommonTextAlertDialog mAlertDialog = null;
    CommonEditAlertDialog mSubmitAlertDialog = null;

    /**
     * Room id from the launching intent, or 0 when the extra is absent. It keys the draft, becomes
     * the letter's room id and picks the chat screen opened after the result dialog.
     */
    private int mTargetId;
    /**
     * Draft for this uid, room and letter type. It stays null until restoreSavedData finds one or
     * the first onStop creates one; after that the same object, with the same primary id, is
     * refilled and stored on each stop.
     */
    private TaskDraft draft;
    /**
     * Letter filled and sent on confirm. sjWriteLetter sets it to null after a successful send.
     */
    private SJLetter mLetter;

    /**
     * The room id travels under the same key that handleIntent reads.
     */
    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, SJNewLetterActivity.class);
        intent.putExtra("chat_target_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_letter);
        ButterKnife.bind(this);
        // Views must be bound before initToolbar, initView and restoreSavedData touch them.
        // handleIntent must run before restoreSavedData because the draft lookup uses mTargetId.
        handleIntent();
        mLetter = new SJLetter();
        initToolbar();
        initView();
        restoreSavedData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLetter == null)
            return;
        // First save for this room. The primary key comes from System.nanoTime(), and task type
        // TASK_TYPE_SJ_CREATE_LETTER is the same type used to query and delete the draft.
        if (draft == null) {
            draft = new TaskDraft();
            draft.setPrimaryId(System.nanoTime());
            draft.setTaskType(TaskDraft.TASK_TYPE_SJ_CREATE_LETTER);
            draft.setUid(SpManager.getSavedUid());
            draft.setId(mTargetId);
        }
        // Each stop overwrites all stored fields with the current text, empty strings included,
        // and stamps the edit time.
        draft.setLastEditTime(System.currentTimeMillis());
        draft.setTitle(mEditTitle.getText().toString());
        draft.setText(mEditContent.getText().toString());
        draft.setInscription(mEditEnd.getText().toString());
        DbManager.getInstance(getApplicationContext()).insertToTaskDraftBox(draft);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls dismiss only a dialog that is showing, so they do nothing when neither was
        // opened.
        dismissProgress();
        dismissDialog();
    }

    private void handleIntent() {
        mTargetId = getIntent().getIntExtra("chat_target_id", 0);
    }

    private void initToolbar() {
        findViewById(R.id.toolbar_right_img);
        TextView tvRight = (TextView)findViewById(R.id.toolbar_right_tv);
        TextView tvLeft = (TextView)findViewById(R.id.toolbar_left_tv);
        TextView tvTitle = (TextView)findViewById(R.id.toolbar_tv_title);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);

        tvTitle.setText(getString(R.string.sj_letter_title));
        // Closing from here still passes through onStop, so the current text is kept as a draft.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setText(getString(R.string.sj_letter_submit));
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Submit goes through onClick to the confirmation dialog instead of sending at once.
        tvRight.setOnClickListener(this);
    }

    private void initView() {
        manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);// 键盘自启动控制
        // Keeps the keyboard closed when the window opens; the arrow button opens it on demand.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 键盘自启动控制
        mEditTitle.setHint("请填写称呼");
        mEditEnd.setHint("请填写署名");
        mTvCount.setText(getString(R.string.course_task_edit_count, 0, MAX_TEXT_COUNT));

        mImgArrow.setOnClickListener(this);
    }


    private void restoreSavedData() {
        // Looked up by saved uid, room id and type TASK_TYPE_SJ_CREATE_LETTER. Empty stored fields
        // are not applied, so the hints stay visible.
        draft = DbManager.getInstance(getApplicationContext()).queryTaskDraft(SpManager.getSavedUid(),
                mTargetId, TaskDraft.TASK_TYPE_SJ_CREATE_LETTER);
        if (draft != null) {
            if (!TextUtils.isEmpty(draft.getTitle())) {
                mEditTitle.setText(draft.getTitle());
            }
            if (!TextUtils.isEmpty(draft.getText())) {
                mEditContent.setText(draft.getText());
            }
            if (!TextUtils.isEmpty(draft.getInscription())) {
                mEditEnd.setText(draft.getInscription());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgArrowDown:
                // Keyboard calls are skipped while mImgEditTitle is visible; in that case only the
                // arrow image changes.
                if (mArrowResId == R.drawable.icon_arrow_down) {
                    mArrowResId = R.drawable.icon_arrow_up;
                    // 隐藏软键盘
                    if (mImgEditTitle.getVisibility() != View.VISIBLE) {
                        hideKeyboard();
                    }
                } else {
                    mArrowResId = R.drawable.icon_arrow_down;
                    // 弹出软键盘
                    if (mImgEditTitle.getVisibility() != View.VISIBLE) {
                        showKeyboard(mEditTitle);
                    }
                }
                mImgArrow.setImageResource(mArrowResId);

                break;

            case R.id.toolbar_right_tv:
                showAlertDialog();
                break;

            default:
                break;
        }
    }




    /**
     * Hides the keyboard through the focused view's window token. Nothing happens when no view has
     * focus, or when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly.
     */
    private void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests the keyboard for the given view with SHOW_IMPLICIT, unless the window's mode
     * already equals SOFT_INPUT_STATE_VISIBLE.
     */
    private void showKeyboard(View view) {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showProgressDialog() {
        // One ProgressDialog is created lazily and reconfigured on every show. It is horizontal
        // but indeterminate, and its percent and number texts are nulled so only the moving bar
        // shows. It is not cancelable, so it stays until a callback of sjWriteLetter closes it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
        }
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle("正在送信");
        pDialog.setMessage("请稍后...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat(null);
        pDialog.show();
    }

    private void dismissProgress() {
        MyLog.e(TAG,"-----------dismissProgress()");
        // The instance is kept after dismissal so showProgressDialog can reuse it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }




    /**
     * Checks run in order and stop at the first failure with a toast: empty title, empty content,
     * then content shorter than 4 chars. So "abc" (length 3) is refused and "abcd" (length 4)
     * passes. The inscription is not checked and may be empty.
     */
    private void handleSubmitHomework(String word, String content, String end) {
        if (TextUtils.isEmpty(word)) {
            IToast.showShortToast("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            IToast.showShortToast("请填写内容");
            return;
        }
        if (content.length() < 4) {
            IToast.showShortToast("内容要大于4个字哦～");
            return;
        }

        // The title text goes into fromStr and the inscription into toStr. The same letter object
        // is reused, so each submit overwrites its fields.
        mLetter.setRoomID(mTargetId);
        mLetter.setContent(content);
        mLetter.setFromStr(word);
        mLetter.setToStr(end);

        showProgressDialog();
        sjWriteLetter(mLetter);
    }


    /**
     * Builds a new one-button text dialog on each call and keeps it in mAlertDialog so
     * onUserChoice and onDestroy can dismiss it. It is not added once the activity is finishing.
     * commitAllowingStateLoss lets the add go through even after instance state was saved, as when
     * the network answer arrives while the screen is stopped.
     */
    private void showAlertDialog(String params) {
        CommonTextAlertDialog.Builder builder = new CommonTextAlertDialog.Builder();
        builder.setType(18);
        builder.setSubTitle("");
        builder.setContent(params);
        builder.setBtnText(getString(R.string.dialog_btn_known));
        this.mAlertDialog = builder.build();
        if (!isFinishing()) {
            getFragmentManager().beginTransaction().add(mAlertDialog, "").commitAllowingStateLoss();
        }
    }

    private void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isVisible()) {
            mAlertDialog.dismiss();
            // The field is cleared only when the dialog was visible.
            this.mAlertDialog = null;
        }
    }


    /**
     * Built once and reused. Type COMMON_DIALOG_FLAG_SUBMIT_TASK is what onUserChoice checks to
     * route the confirm and cancel answers.
     */
    private void showAlertDialog() {
        // dismissSubmitDialog nulls the field after an answer, so the next tap builds a fresh
        // dialog here.
        if (mSubmitAlertDialog == null) {
            mSubmitAlertDialog = new CommonEditAlertDialog.Builder()
                    .setType(COMMON_DIALOG_FLAG_SUBMIT_TASK)
                    .setContent(getString(R.string.sj_send_letter_alert))
                    .setLeft(getString(R.string.sj_commit_task_cancel))
                    .setRight(getString(R.string.sj_commit_task_ok))
                    .build();
        }
        mSubmitAlertDialog.show(getFragmentManager(), "COMMON_DIALOG_FLAG_SUBMIT_TASK");
    }

    private void dismissSubmitDialog() {
        if (mSubmitAlertDialog != null && mSubmitAlertDialog.isVisible()) {
            mSubmitAlertDialog.dismiss();
            this.mSubmitAlertDialog = null;
        }
    }


    @Override
    public void onUserChoice(int type, String mode) {
        // Answers are told apart by comparing the button text with string resources, so these must
        // match the labels given to the dialogs.
        if (COMMON_DIALOG_FLAG_SUBMIT_TASK == type) {
            if (getString(R.string.sj_commit_task_ok).equals(mode)) {
                dismissSubmitDialog();
                // The three fields are read at confirm time, not when the dialog opened.
                handleSubmitHomework(mEditTitle.getText().toString(), mEditContent.getText().toString(), mEditEnd.getText().toString());
            } else if (getString(R.string.sj_commit_task_cancel).equals(mode)) {
                dismissSubmitDialog();
            }
        } else {


            // Any other dialog type is handled as the result dialog from showAlertDialog(String),
            // which is shown after success and failure alike. Its button opens the room chat with
            // CLEAR_TOP and finishes this screen. For room 42, the chat opens with 42 and "sj_42".
            if (getString(R.string.dialog_btn_known).equals(mode)) {
                dismissDialog();
                SJChatActivity.startActivity(this,mTargetId,"sj_"+mTargetId, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }
        }
    }

    /**
     * Header and footer clicks from the dialog listener have no effect here.
     */
    @Override
    public void onClickHeader(View v) {

    }

    @Override
    public void onClickFooter(View v) {

    }


    /**
     * Posts the letter asynchronously, and every outcome closes the progress dialog first. A null
     * body or a transport failure also toasts, then shows a fixed failure text. A success result
     * shows the sent message and deletes this room's draft. Any other result shows the server's
     * error message.
     */
    private void sjWriteLetter(@NotNull SJLetter letter) {
        LyApiHelper.getInstance().sjwriteLetter(letter, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult body = response.body();
                dismissProgress();
                if (body == null) {
                    IToast.showShortToast("发送失败");
                    showAlertDialog("发送失败,");
                } else if (body.isSuccess()) {
                    showAlertDialog("信已发送成功");
                    // With mLetter null, the following onStop returns early, so the draft deleted
                    // on the next line is not written back.
                    mLetter = null;
                    DbManager.getInstance(getApplicationContext()).deleteTaskDraft(
                            SpManager.getSavedUid(), mTargetId, TaskDraft.TASK_TYPE_SJ_CREATE_LETTER);
                } else {
                    showAlertDialog(body.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                dismissProgress();
                IToast.showShortToast("发送失败");
                showAlertDialog("发送失败,");
            }
        });
    }

}
