/*
 * Lets a teacher tick hours for the dates chosen earlier and submits every date-hour pair in one
 * request. onCreate reads the dates extra and lists fourteen hours, 08:00 to 21:00, as a
 * multi-select list; the right toolbar button calls submit. submit crosses the dates with the
 * ticked hours, sends them, reports any rejected times, then posts the change message and closes.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.bean.TeacherAddTimeResultBean;
import com.telvinix.university.R;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.IToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of adding bookable times: the dates picked in SJDatePickerActivity ("y-M-d") and
 * the hours ticked here are sent as "yyyy-MM-dd HH:mm" to addtimeline/. On success it posts
 * SJChangeTimeMsg "success" (closes the date picker, reloads the timetables) and closes.
 */
public class SJAddTimeActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.tv_dates)
    TextView tvDates;
    @BindView(R.id.list)
    ListView list;

    private String[] mDates;
    private final List<String> mHours = new ArrayList<>();

    public static void startActivity(Context context, String[] dates) {
        Intent intent = new Intent(context, SJAddTimeActivity.class);
        intent.putExtra("dates", dates);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_add_time);
        ButterKnife.bind(this);
        mDates = getIntent().getStringArrayExtra("dates");
        // A missing extra becomes an empty array, so the date line shows nothing and submit finds
        // no times.
        if (mDates == null) mDates = new String[0];
        toolbarTvTitle.setText("选择时间");
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("提交");
        tvDates.setText(TextUtils.join("，", mDates));
        // Hours 8 through 21 inclusive give 14 rows. Each row's position equals its index in
        // mHours, and submit relies on that match when reading the ticks.
        for (int h = 8; h <= 21; h++) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            mHours.add(String.format(Locale.US, "%02d:00", h));
        }
        // Multiple choice mode is what makes getCheckedItemPositions track every ticked row.
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mHours));
    }

    @OnClick({R.id.toolbar_left_tv, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        // Both toolbar buttons share this handler; any id other than the back button submits.
        if (view.getId() == R.id.toolbar_left_tv) {
            finish();
        } else {
            submit();
        }
    }

    private void submit() {
        // The loose input pattern accepts one- or two-digit months and days, and the output
        // pattern pads them to two digits.
        SimpleDateFormat in = new SimpleDateFormat("y-M-d", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> times = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Every date is paired with every ticked hour: 2 dates and 3 ticked hours give 6 strings,
        // grouped date by date.
        for (String date : mDates) {
            String day;
            try {
                day = out.format(in.parse(date));
            } catch (ParseException e) {
                // A date that fails to parse is skipped without notice, and the remaining dates
                // are still sent.
                continue;
            }
            for (int i = 0; i < mHours.size(); i++) {
                if (checked.get(i)) {
                    times.add(day + " " + mHours.get(i));
                }
            }
        }
        // The list is empty when no hour is ticked or no date parsed; nothing is sent in that
        // case.
        if (times.isEmpty()) {
            IToast.showShortToast("请选择日期和时间");
            return;
        }
        // Each callback path dismisses this dialog before doing anything else.
        showDialog();
        LyApiHelper.getInstance().sjAddTimeLine(times, new Callback<TeacherAddTimeResultBean>() {
            @Override
            public void onResponse(Call<TeacherAddTimeResultBean> call, Response<TeacherAddTimeResultBean> response) {
                dismisDialog();
                TeacherAddTimeResultBean result = response.body();
                if (result == null || !result.isSuccess()) {
                    IToast.showShortToast(result == null ? "数据异常" : result.getErrorMsg());
                    return;
                }
                // A successful result can still list rejected times. They are shown joined in a
                // toast, but the flow then continues as for a full success.
                if (result.getFail_times() != null && !result.getFail_times().isEmpty()) {
                    IToast.showShortToast("添加失败：" + TextUtils.join("，", result.getFail_times()));
                } else {
                    IToast.showShortToast("添加成功");
                }
                // This message is posted even after a partial failure, so listeners reload and
                // this screen closes either way.
                SJChangeTimeMsg msg = new SJChangeTimeMsg();
                msg.setFinish("success");
                EventBus.getDefault().post(msg);
                finish();
            }

            @Override
            public void onFailure(Call<TeacherAddTimeResultBean> call, Throwable t) {
                // On a network failure the screen stays open with the ticks kept, so the user can
                // submit again.
                dismisDialog();
                IToast.showShortToast("请求失败");
            }
        });
    }
}
