/*
 * Shows a list of spend entries in a vertical RecyclerView inside a dialog with a transparent
 * window background, and relays item taps to a listener set by the caller. The views and the
 * SjSpendAdapter are created in onCreate, which runs when the dialog is first shown, so setList
 * only works after that point. An item tap travels from the adapter's onItemClick to
 * dialogItemClick with the same text and number, and the OK button cancels the dialog.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.sijiao.bean.SjSpendBean;
import com.telvinix.university.ui.adapter.SjSpendAdapter;

import java.util.List;

public class SJSpendDialog extends AlertDialog {

    private RecyclerView recyclerView;
    private SjSpendAdapter adapter;

    public SJSpendDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clears the default dialog frame so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sj_spend);
        TextView okbutton = findViewById(R.id.ok_button_tv);
        recyclerView = findViewById(R.id.sj_spend_recycleview);

        this.adapter = new SjSpendAdapter();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        adapter.setOnItemClick(new SjSpendAdapter.onItemClick() {
            @Override
            public void onitemclick(String tv, float num) {
                // Forwards the tapped item's text and value unchanged; setDialogItemClick must
                // have been called before any item is tapped.
                dialogItemClick.dialogitemclick(tv, num);
            }
        });
    }

    /**
     * Delegates to the adapter, which exists only once onCreate has run.
     */
    public void setList(List<SjSpendBean> list) {
        adapter.setList(list);
    }

    SJSpendDialog.dialogItemClick dialogItemClick;

    public void setDialogItemClick(SJSpendDialog.dialogItemClick dialogItemClick) {
        this.dialogItemClick = dialogItemClick;
    }

    public interface dialogItemClick {
        void dialogitemclick(String tv, float num);
    }

}
