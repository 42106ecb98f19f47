/*
 * Fills a shared alert dialog for the chat screen: it names the prompt, cancel and confirm views
 * to bind, then on show makes each visible, sets its text from resources and wires the two
 * buttons. Both buttons call the activity's sjInviteEvalute with its targetId, the cancel button
 * passing 1 and the confirm button passing 2.
 */
package com.telvinix.university.sijiao.ui;

import android.view.View;

import com.telvinix.university.R;
import com.commonlibrary.components.AlertDialogFragment;

import java.util.Arrays;
import java.util.List;

class SJChatAlertDialogListener extends AlertDialogFragment.DialogInteractListener {
  final SJChatActivity activity;

  SJChatAlertDialogListener(SJChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public List<Integer> onBindView() {
    // Only these three ids are handed to onShow; any other id would fall through the switch
    // untouched.
    return Arrays.asList(R.id.common_alert_promt, R.id.common_alert_dialog_cancel, R.id.common_alert_dialog_confirm);
  }

  @Override
  public void onShow(View rootView, View view) {
    switch (view.getId()) {
      case R.id.common_alert_promt:
        view.setVisibility(View.VISIBLE);
        setText(view, activity.getString(R.string.invite_dialog_alert));
        break;
      case R.id.common_alert_dialog_cancel:
        view.setVisibility(View.VISIBLE);
        setText(view, activity.getString(R.string.sj_phase_evaluate));
        // The lambda reads activity.targetId at tap time, not when the dialog is shown.
        view.setOnClickListener(v -> {
          activity.sjInviteEvalute(activity.targetId, 1);
        });
        break;
      case R.id.common_alert_dialog_confirm:
        view.setVisibility(View.VISIBLE);
        setText(view, activity.getString(R.string.sj_return_visit));
        view.setOnClickListener(v -> {
          activity.sjInviteEvalute(activity.targetId, 2);
        });
        break;
    }
  }
}
