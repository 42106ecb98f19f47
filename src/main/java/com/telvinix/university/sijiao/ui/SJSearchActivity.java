/*
 * Searches courses by the text typed into a box and shows the results in an embedded
 * SJCourseListFragment. The create-task flag from the launching intent is handed to the fragment
 * as its arguments. No search is sent until the fragment reports "start" through its listener.
 * After that, text changes are throttled to at most one immediate search per 500 ms, while Enter
 * or the send action search at once. The activity is registered with EventBus from onCreate to
 * onDestroy and closes when an SjTaskRelCourseItem event arrives.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.telvinix.university.sijiao.bean.SJCourselist;
import com.telvinix.university.sijiao.ui.fragment.BaseFragment;
import com.telvinix.university.sijiao.ui.fragment.FragmentMsg;
import com.telvinix.university.sijiao.ui.fragment.SJCourseListFragment;
import com.telvinix.university.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJSearchActivity extends BaseActivity {

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.edittxt)
    EditText edittxt;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.fragment)
    RelativeLayout fragmentLayout;
    @BindView(R.id.delete)
    RelativeLayout delete;


    /**
     * Throttle window in milliseconds for searches started by text changes.
     */
    private int INTERVAL_TIME = 500;
    /**
     * Time of the last immediate search; starting at 0 makes the first change search at once.
     */
    long LAST_CONNET;
    private final Runnable searchLater = new Runnable() {
        @Override
        public void run() {
            search();
        }
    };
    /**
     * Created with the activity so its arguments can be set in onCreate before it is attached.
     */
    SJCourseListFragment fragment = new SJCourseListFragment();
    /**
     * Set only by the fragment's "start" message; search() returns early until then.
     */
    boolean canSearch = false;

    public static void startActivity(Context context,boolean iscreatTask) {
        Intent intent = new Intent(context, com.telvinix.university.sijiao.ui.SJSearchActivity.class);
        intent.putExtra(SJCourseListActivity.TASK,iscreatTask);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjserach);
        // Carries the intent's create-task flag (false if absent) to the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean(SJCourseListActivity.TASK, getIntent().getBooleanExtra(SJCourseListActivity.TASK,false));
        fragment.setArguments(bundle);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setFragment();
        edittxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, so the Enter check guards against null.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKey(v);
                    search();
                    return true;
                }
                return false;
            }
        });


        //监听搜索框字符变化
        edittxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes within 500 ms of the last accepted one search 500 ms later, once, with
                // the text then shown. For example, edits at 0, 300 and 400 ms search at 0 and
                // 900 ms, so the last keystroke of a quick burst is searched too.
                edittxt.removeCallbacks(searchLater);
                if (System.currentTimeMillis() - LAST_CONNET <= INTERVAL_TIME) {
                    edittxt.postDelayed(searchLater, INTERVAL_TIME);
                    return;
                }
                // Only immediate searches move this mark. After the burst of edits at 0, 300 and
                // 400 ms, an edit at 1000 ms is more than 500 ms past the mark at 0, so it
                // searches at once.
                LAST_CONNET = System.currentTimeMillis();
                search();
            }
        });

    }

    /**
     * Delivered on the main thread; the chosen course's title is logged and the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SjTaskRelCourseItem event) {
        LogUtil.e(event.getCourseTitle());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 注销事件订阅
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach this method, so tapping empty space closes the
        // keyboard.
        LogUtil.e("onTouchEventActivity");
        hideSoftKey(rootView);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("dispatchTouchEventActivity");
        return super.dispatchTouchEvent(ev);
    }


    private void setFragment(){

        fragment.setListener(new BaseFragment.fragmentListener() {
            @Override
            public void onData(FragmentMsg msg) {
                // A null message is ignored; only the text "start" enables searching.
                if(msg!=null&&msg.getMsgStr().equals("start"))
                    canSearch = true;
            }
        });
        getFragmentManager().beginTransaction().replace(R.id.fragment,fragment).commit();

    }

    private void hideSoftKey(View v) {
        // Moving focus to the root layout takes it away from the search box before the keyboard is
        // hidden with the given view's window token.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void search(){
        if(canSearch==false)return;
        // Surrounding spaces are trimmed, and empty text sends no request.
        String searchContext = edittxt.getText().toString().trim();
        if(!TextUtils.isEmpty(searchContext)){
            List<SJCourselist.ListBean> items = new ArrayList<SJCourselist.ListBean>();
            // The fragment is handed five blank ListBean entries (set again after each addition),
            // which stay until a response body replaces them. A null body or a failure leaves them
            // in place.
            for(int i=0;i<5;i++){
                items.add(new SJCourselist.ListBean());
                fragment.setListData(items);
            }

            LyApiHelper.getInstance().sJSearch(searchContext, new Callback<SJCourselist>() {
                @Override
                public void onResponse(Call<SJCourselist> call, Response<SJCourselist> response) {
                    if(response.body()==null)return;
                    List<SJCourselist.ListBean> list = response.body().getList();
                    fragment.setListData(list);
                }

                @Override
                public void onFailure(Call<SJCourselist> call, Throwable t) {

                }
            });

        }
    }

    @OnClick({R.id.cancel, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            // Clearing the text fires afterTextChanged, and search() then returns without a
            // request because the text is empty.
            case R.id.delete:
                edittxt.setText("");
                break;
        }
    }
}
