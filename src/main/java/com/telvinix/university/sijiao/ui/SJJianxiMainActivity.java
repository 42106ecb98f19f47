package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;

import com.telvinix.university.R;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.BlurPopupWindow;
import com.telvinix.university.view.SJBlurPopWin;

/**
 * 见习队员(role 5) home: the teacher home's layout and plumbing with two menu items, 0 popup menu
 * (SJBlurPopWin) and 1 counselling rooms (chat there is read-only for role 5). Avatar → own card
 * as role "5".
 */
public class SJJianxiMainActivity extends SJTeacherMainActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SJJianxiMainActivity.class));
    }

    @Override
    int[] menuImages() {
        return new int[]{R.drawable.sj_home1, R.drawable.sj_home3};
    }

    @Override
    BlurPopupWindow createPopWin() {
        return new SJBlurPopWin(this);
    }

    @Override
    void onHeadClick() {
        SJMeActivity.launch(this, SpManager.getSavedUid(), "5");
    }
}
