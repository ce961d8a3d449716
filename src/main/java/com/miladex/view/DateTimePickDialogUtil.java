/*
 * Shows an AlertDialog with two DatePickers from an inflated layout. Both pickers start at one
 * date, parsed from the constructor string, or at today when that string is blank. On confirm,
 * each picker's date is formatted with the shared pattern and written into its own text view.
 * Cancel leaves both text views unchanged. The dialog is shown right away and is also returned.
 */
package com.miladex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belrelia.muye.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a course start and end date and writes both into the caller's text views as "yyyy.MM.dd",
 * the text the course filter sends.
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;
	/**
	 * One formatter both parses the initial date and formats the results. Input and output
	 * therefore share the same form: a four-digit year, then a two-digit month and a two-digit
	 * day, separated by dots.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

	/**
	 * initDateTime is "yyyy.MM.dd"; null or empty starts both pickers at today.
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView startText, final TextView endText) {
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(initDateTime)) {
			try {
				// An unparseable string is only logged, and the calendar stays at today, so a bad
				// value behaves like an empty one.
				calendar.setTime(sdf.parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePickerStart = (DatePicker) dateTimeLayout.findViewById(R.id.datepickerStart);
		final DatePicker datePickerEnd = (DatePicker) dateTimeLayout.findViewById(R.id.datepickerEnd);
		// Both pickers start on the same day. Nothing links the two pickers, so each keeps its own
		// choice.
		datePickerStart.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		datePickerEnd.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		return new AlertDialog.Builder(activity)
				.setTitle("选择上课时间")
				.setView(dateTimeLayout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startText.setText(format(datePickerStart));
						endText.setText(format(datePickerEnd));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private String format(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// DatePicker months count from 0, as Calendar's do, so they pass through unchanged. The
		// hour and minute stay at the current time, but the pattern drops them.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return sdf.format(calendar.getTime());
	}
}
