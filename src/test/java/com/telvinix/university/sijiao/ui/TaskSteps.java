package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Steps the task tests share. */
final class TaskSteps {
    private TaskSteps() {
    }

    /** Taps the screen's gallery button and hands back one photo, as the system picker would. */
    static void pickPhoto(Activity screen, int button) throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File f = new File(screen.getFilesDir(), "task.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(button).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(f.getPath());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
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
