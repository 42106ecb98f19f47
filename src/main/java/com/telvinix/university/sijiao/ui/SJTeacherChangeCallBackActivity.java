/*
 * Shows a single text passed in by the caller through start, and closes on either of two back
 * controls.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;

public class SJTeacherChangeCallBackActivity extends AppCompatActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.tv)
    TextView tv;
    String txt;

    public static void start(Context context, String sjServiceIntroduceTxt) {
        Intent starter = new Intent(context, SJTeacherChangeCallBackActivity.class);
        // The key "txt" must match the one onCreate reads; if no text is passed, the view shows
        // nothing.
        starter.putExtra("txt",sjServiceIntroduceTxt);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjteacher_change_call_back);
        ButterKnife.bind(this);
        this.txt = getIntent().getStringExtra("txt");
        // ButterKnife.bind must run before this line, or tv is still null.
        tv.setText(txt);
    }

    @OnClick({R.id.back, R.id.toolbar_left_tv})
    public void onViewClicked(View view) {
        // Both ids lead to finish, so the switch only limits the handler to the two ids bound in
        // @OnClick.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_left_tv:
                finish();
                break;
        }
    }
}
