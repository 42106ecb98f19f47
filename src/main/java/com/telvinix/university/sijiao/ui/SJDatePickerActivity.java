/*
 * Lets the user pick calendar days and passes them as strings to SJAddTimeActivity. The picker
 * closes itself when a success message arrives on the EventBus. onCreate registers for events and
 * sets up the calendar with a MoreSelectBlock. The next button reads the selection only when it is
 * clicked, and onDestroy unregisters from the bus.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvinix.university.R;
import com.telvinix.university.event.SJChangeTimeMsg;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.view.calendar.MoreSelectBlock;
import com.telvinix.university.view.calendar.MoreSelectCalendar;
import com.telvinix.university.view.calendar.base.CalendarDay;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SJDatePickerActivity extends BaseActivity{

    MoreSelectCalendar calendar;
    Button next;

    /**
     * Filled only when next is clicked, and holds the calendar's selection at that moment.
     */
    List<CalendarDay> list;

    public static void startActivity(Context context){
        Intent intent = new Intent(context,SJDatePickerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjdate_picker);
        EventBus.getDefault().register(this);
        calendar = findViewById(R.id.dld);
        // The selection block has to be set before the user touches the calendar.
        calendar.setBaseBlock(new MoreSelectBlock());
        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list =  calendar.getSelectedDays();
                // Each day is turned into text with its toString. An empty selection gives an
                // empty array, and the next screen is still opened.
                String[] array = new String[list.size()];
                for (int i = 0;i < list.size();i++){
                    array[i] = list.get(i).toString();
                }
                SJAddTimeActivity.startActivity(SJDatePickerActivity.this,array);

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SJChangeTimeMsg event){

        // Closes only when the finish value is exactly "success". A null or any other value leaves
        // the picker open.
        if(event.getFinish() != null && event.getFinish().equals("success")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
