// Stand-in for Android-PickerView: picks a date (DatePickerDialog) and, when hours or minutes are
// wanted, a time (TimePickerDialog), starting from now; the result goes to the select listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Integer submitColor;
    private final Integer cancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Integer submitColor, Integer cancelColor) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    private boolean wants(int field) {
        return type != null && field < type.length && type[field];
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        if (!wants(3) && !wants(4)) {
            // Date only: the time of day is midnight.
            chosen.set(Calendar.HOUR_OF_DAY, 0);
            chosen.set(Calendar.MINUTE, 0);
        }
        // Any of the year, month or day flags opens one whole platform date dialog, whereas the
        // library shows a wheel for each flagged field.
        if (wants(0) || wants(1) || wants(2)) {
            DatePickerDialog dialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            chosen.set(year, month, day);
                            pickTimeOrDeliver(chosen);
                        }
                    },
                    chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH),
                    chosen.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            colourButtons(dialog);
        } else {
            pickTimeOrDeliver(chosen);
        }
    }

    private void pickTimeOrDeliver(final Calendar chosen) {
        if (!wants(3) && !wants(4)) {
            deliver(chosen);
            return;
        }
        // Hours and minutes come from a 24-hour platform time dialog, and the seconds flag is
        // never read, so seconds stay zero even where the library would show a seconds wheel.
        TimePickerDialog dialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        chosen.set(Calendar.HOUR_OF_DAY, hour);
                        chosen.set(Calendar.MINUTE, minute);
                        deliver(chosen);
                    }
                },
                chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true);
        dialog.show();
        colourButtons(dialog);
    }

    private void colourButtons(AlertDialog dialog) {
        if (submitColor != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != null && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }

    private void deliver(Calendar chosen) {
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
