package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.Screens;


/** Steps the task tests share. */
final class TaskSteps {
    private TaskSteps() {
    }

    /** Taps the screen's gallery button and hands back one photo, as the system picker would. */
    static void pickPhoto(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        Screens.pickPhoto(screen);
        Screens.nextStarted();
        Screens.idle(100);
    }

    /** Taps the toolbar's submit and "确定" in the dialog that asks. */
    static void submit(Activity screen) {
        screen.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        DialogFragment confirm = (DialogFragment) screen.getFragmentManager().findFragmentByTag("COMMON_DIALOG_FLAG_SUBMIT_TASK");
        TextView ok = confirm.getDialog().findViewById(R.id.dialog_btn_cancel);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
    }
}
