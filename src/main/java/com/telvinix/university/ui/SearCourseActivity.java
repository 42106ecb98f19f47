/*
 * A course search screen: the user types a query, and the matching courses for the saved team id
 * appear in a vertical list. A search can start from the keyboard's search action or from the
 * search text, and each path rejects blank input with a toast. searWith shows a loading dialog,
 * calls the course search API, and then either fills the adapter or shows the empty-result view. A
 * clear icon appears only while the box holds text.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.bean.CourseSearchBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.adapter.CourseSearchAdapter;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearCourseActivity extends BaseActivity {


    @BindView(R.id.course_edit)
    EditText courseEdit;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.course_back)
    ImageView courseBack;
    @BindView(R.id.result_recycleview)
    RecyclerView resultRecycleview;
    @BindView(R.id.search_empty_img)
    TextView    searchEmptyImg;
    @BindView(R.id.edit_clean)
    ImageView   editClean;
    CourseSearchAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
        ButterKnife.bind(this);
        initListen();
    }

    /**
     * Opens this screen from any context.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, SearCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter is attached once here, and each later search replaces its contents through
     * setList.
     */
    private void initListen() {
        adapter = new CourseSearchAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        resultRecycleview.setLayoutManager(manager);
        resultRecycleview.setAdapter(adapter);
        courseEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true marks it as consumed.
                // Other actions return false. Text that is only spaces counts as blank, but
                // non-blank text is passed as typed, without trimming.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = courseEdit.getText().toString();
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                        searWith(content);
                    } else {
                        IToast.showShortToast("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        courseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = courseEdit.getText().toString();
                if (TextUtils.isEmpty(ss)) {
                    editClean.setVisibility(View.GONE);
                } else {
                    editClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The dialog is dismissed on both success and failure. When the result is null or empty, only
     * the empty view is shown; setList is not called, so results from an earlier search stay in
     * the list. The keyboard is hidden after each response, but not after a failure.
     */
    private void searWith(String content) {
        showDialog();
        LyApiHelper.getInstance().CourseSearch(SpManager.getTeamId(), content, new Callback<CourseSearchBean>() {
            @Override
            public void onResponse(Call<CourseSearchBean> call, Response<CourseSearchBean> response) {
                dismisDialog();
                CourseSearchBean courseSearchBean = response.body();
                if (courseSearchBean != null && courseSearchBean.getData() != null && courseSearchBean.getData().size() > 0) {
                    searchEmptyImg.setVisibility(View.GONE);
                    adapter.setList(courseSearchBean.getData(), content);
                } else {
                    searchEmptyImg.setVisibility(View.VISIBLE);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 强制隐藏键盘

                imm.hideSoftInputFromWindow(courseEdit.getWindowToken(), 0);

            }

            @Override
            public void onFailure(Call<CourseSearchBean> call, Throwable t) {
                dismisDialog();
            }
        });
    }

    @OnClick({R.id.course_back, R.id.edit_clean, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_back:
                finish();
                break;
            // Clearing the text sets off afterTextChanged, which hides this icon again.
            case R.id.edit_clean:
                courseEdit.setText("");
                break;
            case R.id.search_tv:
                // Unlike the keyboard search, this path trims the text before passing it to
                // searWith.
                if (!TextUtils.isEmpty(courseEdit.getText().toString().trim())) {
                    searWith(courseEdit.getText().toString().trim());
                } else {
                    IToast.showShortToast("搜索内容不能为空");
                }
                break;
        }
    }
}
