/*
 * Shows a MessageFragment inside fragment_container, adding it only on the first creation.
 */
package com.telvinix.university.ui;

import android.os.Bundle;

import com.telvinix.university.R;
import com.telvinix.university.ui.fragment.MessageFragment;

/**
 * 消息中心：承载 MessageFragment（系统消息、点赞回复、学分动态栏目及会话列表）
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // After recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MessageFragment())
                    .commitAllowingStateLoss();
        }
    }
}
