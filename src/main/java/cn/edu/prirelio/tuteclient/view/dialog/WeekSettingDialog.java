/*
 * Shows a dialog for picking the current week between 1 and 24, starting from the week saved under
 * "week" in the private "config" preferences. Each picker change is copied into selectWeek, and
 * getSelectWeek returns it. The no button cancels the dialog. The yes button gets no listener
 * here: getYesButton exposes it so a handler can be attached.
 */
package cn.edu.prirelio.tuteclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import cn.edu.prirelio.tuteclient.R;

/**
 *
 * 周数设置对话框
 *
 */
public class WeekSettingDialog extends Dialog {

    private Button btn_yes, btn_no;
    private NumberPicker np_week;
    /**
     * Set to the saved week in onCreate, so it keeps that value if the picker is never moved.
     */
    private int selectWeek = 1;

    private Context context;

    public WeekSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WeekSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_week_setting);
        setTitle("修改本周周数");
        initWeekData();
        initView();
    }

    private void initWeekData() {
        setSelectWeek(getCurrentWeek());
    }

    private void initView() {
        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_no = (Button) findViewById(R.id.btn_no);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekSettingDialog.this.cancel();
            }
        });
        np_week = (NumberPicker) findViewById(R.id.np_week);
        np_week.setMaxValue(24);
        np_week.setMinValue(1);
        // The picker starts on the saved week, so it matches selectWeek before any change.
        np_week.setValue(getCurrentWeek());
        np_week.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setSelectWeek(newVal);
            }
        });
    }

    public Button getYesButton() {
        // Looks the button up directly when initView has not run yet.
        return btn_yes == null ? (Button) findViewById(R.id.btn_yes) : btn_yes;
    }

    public void setSelectWeek(int week) {
        this.selectWeek = week;
    }

    public int getSelectWeek() {
        return selectWeek;
    }

    public int getCurrentWeek() {
        // The week defaults to 1 when none has been saved.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("week", 1);
    }
}
