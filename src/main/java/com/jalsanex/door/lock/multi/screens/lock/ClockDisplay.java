/*
 * Formats the current time and date into two TextViews, one for the time and one for the date.
 * Each call to updateClock reads the "is_12" flag from the "lock_prefs" preferences to choose
 * 12-hour or 24-hour output. In 12-hour mode it appends AM or PM and shrinks those two letters.
 * Nothing here repeats the update, so the caller must call updateClock whenever the display should
 * change.
 */
package com.jalsanex.door.lock.multi.screens.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.Calendar;

public class ClockDisplay
{
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1 and Saturday
	 * as 7.
	 */
	private String[] dayNames = new String[]
	{
			"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
	};
	private String[] amPmNames = new String[]
	{
			"AM", "PM"
	};

	/**
	 * Indexed directly by Calendar.MONTH, which starts at 0 for January.
	 */
	private String[] monthNames = new String[]
	{
			"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
	};
	private TextView timeView;
	private TextView dateView;
	private Context context;

	public ClockDisplay(Context context, TextView timeView, TextView dateView)
	{
		this.timeView = timeView;
		this.dateView = dateView;
		this.context = context;
	}

	public void updateClock()
	{
		// If either view is null the call does nothing.
		if (timeView != null && dateView != null)
		{
			SharedPreferences prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
			// Read on every call so that a change made in settings shows at the next update. A
			// missing key gives false, which means 24-hour output.
			boolean is_12_24 = prefs.getBoolean("is_12", false);
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			String day = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];
			int date = cal.get(Calendar.DATE);
			String month = monthNames[cal.get(Calendar.MONTH)];

			String h = "";
			String m = "";
			String amPm = amPmNames[0];
			// In 12-hour mode hour 15 becomes 3 with PM, hour 12 stays 12 with PM, and hours below
			// 12 keep AM.
			if (is_12_24)
			{
				if (hour >= 12)
				{
					if (hour == 12)
					{
					}
					else
					{

						hour = hour - 12;
					}
					amPm = amPmNames[1];
				}
			}
			// midnight is shown as 12 in 12-hour mode
			if (hour == 0 && is_12_24)
			{
				hour = 12;
			}
			// Both modes pad the hour to two digits, so 7 shows as "07", and 3 PM in 12-hour mode
			// shows as "03".
			if (hour < 10)
			{
				h = "" + 0;
				h += hour;
			}
			else
			{
				h = "" + hour;
			}
			h += ":";
			// Minute 5 becomes "05".
			if (minute < 10)
			{
				m = m + 0;
			}
			m = m + minute;
			String finalStr = h + m;
			if (is_12_24)
			{
				// AM or PM is added with no space, giving for example "03:45PM".
				finalStr += amPm;
			}
			// The day of month is not padded, giving for example "Mon, 4 Mar".
			String f = day + ", " + date + " " + month;

			SpannableString ss1 = new SpannableString(finalStr);
			if (is_12_24)
			{
				// The span covers the last two characters, which in this mode are always AM or PM,
				// and draws them at 30 percent of the text size.
				ss1.setSpan(new RelativeSizeSpan(0.3f), finalStr.length() - 2, finalStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
			}
			timeView.setText(ss1);
			dateView.setText(f);
		}

	}
}
