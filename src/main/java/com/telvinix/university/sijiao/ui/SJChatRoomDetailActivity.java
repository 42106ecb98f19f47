/*
 * Shows the detail screen of one counseling chat room: its number, member grid, service progress,
 * the next or current session and a homework summary, and opens related screens on tap. onCreate
 * picks a layout by the saved role and binds the views. It then reads the room id from the intent,
 * creates the empty member list and hands that same list to the grid adapter. Each onStart
 * requests the room detail from the API, and the response refills the member list in place, sorts
 * it and updates the text views by role. Click handling also branches on role, and the
 * role-specific groups are looked up only for roles 2 and 3.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJChatRoomMember;
import com.telvinix.university.sijiao.adapter.SJChatRoomMemberBinder;
import com.telvinix.university.sijiao.adapter.SJHistoryTimeItem;
import com.telvinix.university.sijiao.bean.Member;
import com.telvinix.university.sijiao.bean.SJChatRoomDetailResult;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJChatRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of member cells per row in the grid.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.member_list_view)
    RecyclerView mRecycleView;

    @BindView(R.id.tvNum)
    AppCompatTextView mTvRoomNum;

    @BindView(R.id.counseling_title)
    AppCompatTextView mCounselingTitle;

    @BindView(R.id.counseling_process)
    AppCompatTextView mCounselingProcess;

    @BindView(R.id.counseling_next_time)
    AppCompatTextView mTvNextTime;

    @BindView(R.id.counseling_state)
    AppCompatTextView mTvCounselingState;

    @BindView(R.id.counseling_end_time)
    AppCompatTextView mCounselingExpire;

    @BindView(R.id.text_homework)
    AppCompatTextView mTvHomework;

    @BindView(R.id.text_homework_state)
    AppCompatTextView mTvHomeworkState;

    @BindView(R.id.group_homework)
    RelativeLayout mLayoutTask;

    @BindView(R.id.group_chat_room_history)
    RelativeLayout mLayoutHistory;

    @BindView(R.id.group_chat_room_time_table)
    RelativeLayout mLayoutTimeTable;

    @BindView(R.id.group_search)
    RelativeLayout mLayoutSearch;

    /**
     * Looked up in initViews only for roles 3 and 2. For any other role these stay null, and no
     * click listener is set on them.
     */
    ViewGroup  mLayoutCreateTask;
    ViewGroup mLayoutRecord;

    @VisibleForTesting
    MultiTypeAdapter adapter;
    /**
     * Created in initData and given to the adapter as is. Later loads clear and refill this same
     * list instead of replacing it, so the adapter keeps showing it.
     */
    private List<SJChatRoomMember> mItems;

    /**
     * Room id passed to every opened screen and to the detail request; it is 0 when the intent
     * carries none.
     */
    private int mTargetId;
    private ViewGroup mInvitEvalute;
    private ViewGroup mViewEvaluation;


    /**
     * The extra key must match the one read in handleIntent, or the screen loads with id 0.
     */
    public static void startActivity(Context context, int classId) {
        Intent intent = new Intent(context, SJChatRoomDetailActivity.class);
        intent.putExtra("chat_target_id",classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.print("SJChatRoomDetailActivity onCreate() ");
        int layout = R.layout.sj_activity_chat_room_detail;
        // Role 1 and any unknown role use the default layout, role 3 the teacher layout and role 2
        // the assistant layout. Later lookups assume the views of the chosen layout exist.
        if(SpManager.getRole() == 1){
            layout = R.layout.sj_activity_chat_room_detail;
        }else if(SpManager.getRole() == 3){
            layout = R.layout.sj_activity_chat_room_detail_teacher;
        }else if(SpManager.getRole() == 2){
            layout = R.layout.sj_activity_chat_room_detail_assistant;
        }else{
            layout = R.layout.sj_activity_chat_room_detail;
        }
        setContentView(layout);
        // Binding right after setContentView sets the annotated fields before initViews,
        // bindListeners and the adapter setup use them.
        ButterKnife.bind(this);

        handleIntent();

        // initData has to run before initMultiTypeRecycleViewAdapter, which passes mItems to the
        // adapter.
        initViews();
        initData();
        initToolbar();

        bindListeners();

        initMultiTypeRecycleViewAdapter();

    }

    private void initViews() {
        // Role 3 wires the record, evaluation and new homework groups. Role 2 wires the same three
        // plus the invite group.
        if(3 == SpManager.getRole()){
            mLayoutRecord = findViewById(R.id.group_sj_record);
            mLayoutRecord.setOnClickListener(this);
            mViewEvaluation = findViewById(R.id.group_sj_view_evaluation);
            mViewEvaluation.setOnClickListener(this);
            mLayoutCreateTask = findViewById(R.id.group_new_homework);
            mLayoutCreateTask.setOnClickListener(this);
        }else if(2 == SpManager.getRole()){
            mViewEvaluation = findViewById(R.id.group_sj_view_evaluation);
            mViewEvaluation.setOnClickListener(this);
            mInvitEvalute = findViewById(R.id.group_sj_invite);
            mInvitEvalute.setOnClickListener(this);
            mLayoutRecord = findViewById(R.id.group_sj_record);
            mLayoutRecord.setOnClickListener(this);
            mLayoutCreateTask = findViewById(R.id.group_new_homework);
            mLayoutCreateTask.setOnClickListener(this);
        }
    }

    private void initToolbar() {
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setText(getString(R.string.sj_chat_room_detail_title));
        // The left toolbar text acts as a back button and simply closes the screen.
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindListeners() {
        // These four groups are bound by ButterKnife, so every layout must contain them. The
        // role-specific groups were wired in initViews.
        mLayoutTask.setOnClickListener(this);
        mLayoutHistory.setOnClickListener(this);
        mLayoutTimeTable.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
    }


    private void initMultiTypeRecycleViewAdapter(){
        adapter = new MultiTypeAdapter();
        SJChatRoomMemberBinder binder = new SJChatRoomMemberBinder();
        // Member type decides the target. Types 1, 2 and 5 open the profile screen with the type
        // passed as a string, and any other type opens the teacher detail screen; for example, a
        // member of type 3 goes to SJTeacherDetailActivity.
        binder.setmListener(new BaseMultiBinder.OnItemClickListener() {
            @Override
            public void onItemClick(Object holder, Object data) {
                SJChatRoomMember classMemberItem = (SJChatRoomMember)data;
                if(classMemberItem.getType() == 1){
                    SJMeActivity.launch(SJChatRoomDetailActivity.this,classMemberItem.getUid(),"1");
                }else if(classMemberItem.getType() == 2){
                    SJMeActivity.launch(SJChatRoomDetailActivity.this,classMemberItem.getUid(),"2");
                }else if(classMemberItem.getType() == 5){
                    SJMeActivity.launch(SJChatRoomDetailActivity.this,classMemberItem.getUid(),"5");
                }else{
                    SJTeacherDetailActivity.startActivity(SJChatRoomDetailActivity.this,classMemberItem.getUid());
                }
            }
        });
        // Only SJChatRoomMember is registered, so mItems must hold nothing else.
        adapter.register(SJChatRoomMember.class,binder);

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
        // The list is still empty here; rows appear once loadClassDetailData fills it.
        adapter.setItems(mItems);
        adapter.notifyDataSetChanged();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is then used as the room id everywhere.
        mTargetId = intent.getIntExtra("chat_target_id",0);
    }

    private void initData() {
        mItems = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.print("SJChatRoomDetailActivity onStart() ");
        // Loading in onStart rather than onCreate refreshes the data each time the screen becomes
        // visible again, for example after returning from a task or list screen.
        loadClassDetailData();

    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.print("SJChatRoomDetailActivity onStop() ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.print("SJChatRoomDetailActivity onDestroy() ");
    }


    @Override
    public void onClick(View v) {
        // Every branch opens another screen scoped to mTargetId. Views without this listener never
        // reach here.
        switch (v.getId()){
            case R.id.group_homework: {
                SJTaskListActivity.startActivity(this,mTargetId,getString(R.string.sj_view_tasks));
            }
            break;
            case R.id.group_chat_room_history:{
                SJListActivity.startActivity(this,SJListActivity.SJ_LIST_ACTIVITY_TYPE_HISTORY,"历史咨询记录",mTargetId);
            }
            break;
            case R.id.group_chat_room_time_table:{
                //  咨询服务时间表
                SJMyTimeLineActivity.startActivity(this,mTargetId);
            }
            break;
            case R.id.group_search: {
                SjChatSearchActivity.launch(this,mTargetId);
            }
            break;
            case R.id.group_sj_record:{
                // The same group does different things by role. Role 3 opens the assistant list,
                // and role 2 opens the note list for the saved uid. Other roles do nothing.
                if(SpManager.getRole() == 3){
                    //选择助教
                    SJListActivity.startActivity(this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_ASSISTANT_LIST,"选择助教",mTargetId);
                }else if(SpManager.getRole() == 2){
                    SJListActivity.startNoteListActivity(this, SJListActivity.SJ_LIST_ACTIVITY_TYPE_ASSISTANT_NOTE_LIST,getString(R.string.sj_manage_chat_note),mTargetId,SpManager.getSavedUid());
                }
            }
            break;
            case R.id.group_sj_view_evaluation: {
                SJARoomSurveyListActivity.startActivity(this,mTargetId);
            }
            break;
            case R.id.group_new_homework: {
                SJNewTaskActivity.startActivity(this,mTargetId);
            }
            break;

            default:
                break;
        }
    }


    /**
     * Null or empty input leaves the list cleared and skips the notify here; updateUI notifies the
     * adapter right afterwards anyway.
     */
    private void updateDataSource(List<Member> list){
        mItems.clear();
        if(list != null && list.size() > 0){
            for(Member memberBean : list){
                SJChatRoomMember chatRoomMember = new SJChatRoomMember();
                chatRoomMember.setUid(memberBean.getUid());
                chatRoomMember.setAvatar(memberBean.getAvatar());
                chatRoomMember.setNickname(memberBean.getName());
                chatRoomMember.setType(memberBean.getRole());
                chatRoomMember.setFlag(memberBean.getOnline());
                mItems.add(chatRoomMember);
            }
            // members of type 1 come first
            Collections.sort(mItems, new Comparator<SJChatRoomMember>() {
                // Collections.sort is stable, and this comparator treats all type-1 members as
                // equal and all others as equal. The server order is therefore kept inside each
                // group: types [3, 1, 2, 1] become [1, 1, 3, 2].
                public int compare(SJChatRoomMember o1, SJChatRoomMember o2) {
                    if (o1.getType()==1 && o2.getType() != 1){
                        return -1;
                    }else if (o1.getType() != 1 && o2.getType() == 1){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }
    }




    private void updateRelativeService(SJChatRoomDetailResult sjChatRoomDetailResult) {
        mCounselingTitle.setText(sjChatRoomDetailResult.getName());//服务名称
        // Shows the sessions used and the remaining ones, computed as total minus used; with total
        // 10 and used 3, the string gets 3 and 7.
        mCounselingProcess.setText(getString(R.string.sj_chat_room_service,sjChatRoomDetailResult.getUsedNum(),sjChatRoomDetailResult.getTotalNum() - sjChatRoomDetailResult.getUsedNum()));
        mCounselingExpire.setText(getString(R.string.sj_chat_room_expire_time,
                DateUtil.getDateTimeWithPattern(Long.valueOf(sjChatRoomDetailResult.getExpireTime()),"yyyy-MM-dd HH:mm")));
        mTvCounselingState.setText(getString(R.string.sj_chat_room_counseling_state,(1 == sjChatRoomDetailResult.getIsOver() ? getString(R.string.sj_chat_room_counseling_state_over) : getString(R.string.sj_chat_room_counseling_state_during))));
        // A finished service hides the time line. Otherwise isNowCounseling 0 shows the next slot
        // and 1 shows the slot now underway; any other value leaves the text as it was.
        if(1 == sjChatRoomDetailResult.getIsOver()){
           mTvNextTime.setVisibility(View.GONE);
        }else if(sjChatRoomDetailResult.getIsNowCounseling() == 0){
            mTvNextTime.setText(getString(R.string.sj_chat_room_next_time,new SJHistoryTimeItem(sjChatRoomDetailResult.getNextBeginTime(),sjChatRoomDetailResult.getNextEndTime()).getHistoryRecordStr()));
        }else if(1 == sjChatRoomDetailResult.getIsNowCounseling()){
            mTvNextTime.setText(getString(R.string.sj_chat_room_current_time,new SJHistoryTimeItem(sjChatRoomDetailResult.getUnderwayBeginTime(),sjChatRoomDetailResult.getUnderwayEndTime()).getHistoryRecordStr()));
        }
    }


    private void updateUI(SJChatRoomDetailResult result) {
        // Only a non-null, successful result updates the screen. Otherwise a toast shows the
        // server's error message, or a fixed text when the body was null.
        if (result != null && result.isSuccess()) {
            mTvRoomNum.setText(getString(R.string.sj_chat_room_number,result.getRoomNumber()));
            updateDataSource(result.getMemberList());
            updateRelativeService(result);
            // Role 1 sees the count of unfinished homework. Role 3 sees finished out of total; for
            // example, total 5 with 2 unfinished gives 3 and 5. Role 2 changes no homework text.
            if(1 == SpManager.getRole()){
                mTvHomeworkState.setText(getString(R.string.sj_chat_homework,result.getUncompleteTaskCount()));
            }else if(3 == SpManager.getRole()){
                mTvHomework.setText(getString(R.string.sj_chat_homework_teacher,result.getTotalTaskCount() - result.getUncompleteTaskCount(),result.getTotalTaskCount()));
            }

            // For role 2, initViews has already set mLayoutRecord, so it is not null here. This
            // code only ever shows the group, never hides it.
            if(2 == SpManager.getRole() && result.canWriteConsult()){
                mLayoutRecord.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }else{
            IToast.showShortToast(result == null ? "GetClassDetailResult failed" : result.getErrorMsg());
        }
    }

    private void loadClassDetailData() {
        // The progress dialog is shown before the request and dismissed in both callbacks, so each
        // path must keep its dismisDialog call.
        showDialog();
        LyApiHelper.getInstance().sJGetChatRoomDetailInfo(mTargetId, new Callback<SJChatRoomDetailResult>() {
            @Override
            public void onResponse(Call<SJChatRoomDetailResult> call, Response<SJChatRoomDetailResult> response) {
                dismisDialog();
                // Retrofit's body() is null for a non-success HTTP response; updateUI turns that
                // into a toast.
                SJChatRoomDetailResult result = response.body();
                updateUI(result);
            }

            @Override
            public void onFailure(Call<SJChatRoomDetailResult> call, Throwable t) {
                dismisDialog();
                // A network failure is only logged, and the screen keeps whatever it showed
                // before.
                MyLog.e("dbg","resfresh::"+t.toString());
            }
        });
    }
}
