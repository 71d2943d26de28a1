/*
 * Opens a date picker that allows no day after today and moves it to the passed-in day when there
 * is one. It returns the chosen day only when the toolbar's menu entry is tapped.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.calendar.CustomDate;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.util.Calendar;

/**
 * 选择日期: shows the day of extra "date" (a CustomDate), allows no day after today, and returns
 * the picked day as "date" with RESULT_OK.
 */
public class CalendarActivity extends BaseActivity {

    private DatePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_calendar);
        picker = (DatePicker) findViewById(R.id.calendar_picker);
        // The cap is the moment of opening; without a passed date the picker starts on today.
        picker.setMaxDate(System.currentTimeMillis());
        CustomDate date = (CustomDate) getIntent().getSerializableExtra("date");
        if (date != null) {
            Calendar calendar = date.toCalendar();
            // Calendar.MONTH counts from 0, as updateDate expects.
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        toolbar.setTitle("选择日期");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                Intent intent = new Intent();
                // getMonth counts from 0, so March comes back as 2 and is stored as 3.
                intent.putExtra("date", new CustomDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                setResult(RESULT_OK, intent);
                // Leaving by Back instead returns no date and the default RESULT_CANCELED.
                finish();
            }
        });
    }
}
