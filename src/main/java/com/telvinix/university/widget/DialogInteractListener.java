/*
 * Declares the callback a host activity implements to receive dialog results, plus the int type
 * codes that tell the results apart. The dialogs call onUserChoice with their type and either the
 * typed text or the pressed button's label.
 */
package com.telvinix.university.widget;

import android.view.View;

public interface DialogInteractListener {
    int POP_TYPE_REPLY_MENU = 0;
    int POP_TYPE_REPORT_MENU = 1;
    int POP_TYPE_MODIFY_AVATAR = 3;
    int POP_TYPE_REPORT_MODIFY_SEX = 4;
    int POP_TYPE_REPORT_IMAGE_OPTIONS = 5;

    int COMMON_DIALOG_FLAG_CLEAR = 11;

    int COMMON_DIALOG_FLAG_LOGOUT = 12;

    int COMMON_DIALOG_FLAG_SAVE_INFO = 13;
    int COMMON_DIALOG_FLAG_VERSION_UPATE = 14;
    int COMMON_DIALOG_FLAG_SUBMIT_TASK = 15;
    int COMMON_DIALOG_FLAG_VERSION_CHANGE = 16;
    int COMMON_DIALOG_FLAG_LIVE_TIMER = 17;
    int COMMON_DIALOG_FLAG_LIVE_ALERT = 18;
    int COMMON_DIALOG_FLAG_EDIT = 21;


    void onUserChoice(int type,String content);

    void onClickHeader(View view);

    void onClickFooter(View view);

}
