/*
 * Collects free-text feedback and sends it to the server through LyApiHelper. The submit button's
 * click goes to onClick, which ignores empty input and otherwise starts an asynchronous request.
 * The callback reports the outcome with a short toast and, on success, clears the text box.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    private Button mBtnCommit;
    private EditText mEditContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_suggest);
        initToolbar();
        mBtnCommit = (Button) findViewById(R.id.suggest_btn_submit);
        mEditContent = (EditText) findViewById(R.id.suggest_text);
        mBtnCommit.setOnClickListener(this);

    }

    /**
     * The right-hand label is hidden, leaving only the back label, which closes the screen, and
     * the fixed title.
     */
    private void initToolbar() {
        View mTvToolbarRightImg = findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText("用户反馈");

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
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.suggest_btn_submit:

                    // TextUtils.isEmpty rejects only a zero-length string, so a message made only
                    // of spaces is still sent.
                    final String conStr = mEditContent.getEditableText().toString();
                    if (!TextUtils.isEmpty(conStr)){
                        bbylFeedback(conStr);

                    }

                break;
            default:
                break;
        }
    }

    private void bbylFeedback(String content){
        LyApiHelper.getInstance().feedBack(content, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // A response with no body, such as a non-2xx reply, shows the same toast as a
                // network failure.
                if(response.body() == null){
                    IToast.showShortToast("feedBack failed");
                    return;
                }
                if(response.body().isSuccess()){
                    IToast.showShortToast("我们已收到您的投诉建议");
                    // On success the hint is reset and the field is emptied, so the form is ready
                    // for a new message.
                    mEditContent.setHint(getString(R.string.setting_suggest_text));
                    mEditContent.setText("");
                }else{
                    // Concatenating turns a null error message into the text "null" instead of
                    // passing null to the toast.
                    IToast.showShortToast(""+response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Network errors and cancellations end here and leave the typed text in place for
                // another attempt.
                IToast.showShortToast("feedBack failed");
            }
        });

    }
}
