/*
 * Renders the settings rows from a list of LockItem objects, sizing each row and its divider as a
 * percentage of LockConstants.screenWidth and screenHeight. Rows 0, 3 and 4 act through their
 * checkbox. Row 0 reports its new state to the activity's BooleanCallback, row 3 stores "isSound",
 * and row 4 stores "is_12", which ClockDisplay reads to choose the 12-hour format. A click on any
 * other row passes its position to the activity's IntCallback.
 */
package com.jalsanex.door.lock.multi.screens.lock.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsanex.door.lock.multi.screens.lock.activities.SettingActivityABB;
import com.jalsanex.door.lock.multi.screens.lock.callbacks.BooleanCallback;
import com.jalsanex.door.lock.multi.screens.lock.callbacks.IntCallback;
import com.jalsanex.door.lock.multi.screens.lock.keyguard.LockConstants;
import com.jalsanex.door.lock.multi.screens.lock.model.LockItem;
import com.door.lock.christmas.live.multi.screens.R;

import java.util.ArrayList;

public class SettingsListAdapter extends ArrayAdapter<LockItem>
{
	SettingActivityABB activity;
	private ArrayList<String> labels;
	Typeface regularFont;
	Typeface lightFont;
	private ArrayList<LockItem> items;
	IntCallback clickListener;
	BooleanCallback toggleListener;
	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);;
	SharedPreferences prefs;
	Context context;

	public SettingsListAdapter(Context context, SettingActivityABB activity,
			int textviewid, ArrayList<LockItem> items)
	{
		super(context, textviewid, items);
		this.items = items;
		this.context = context;
		this.activity = activity;
		this.labels = new ArrayList<String>();
		// Uses the same "lock_prefs" file that ClockDisplay reads.
		this.prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		// Both fonts are loaded once, when the adapter is built, and are not loaded again for each
		// row.
		this.regularFont = Typeface
				.createFromAsset(context.getAssets(), "MyriadPro-Regular_0.otf");
		this.lightFont = Typeface
				.createFromAsset(context.getAssets(), "GOTHAM-LIGHT.OTF");
		// The activity serves as both callbacks, so SettingActivityABB must implement IntCallback
		// and BooleanCallback.
		clickListener = activity;
		toggleListener = activity;

	}

	/**
	 * There is only one view type, so every row takes case 0 in getView.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public int getItemViewType(int position)
	{
         
			return 0;
	}

	public static class ViewHolder
	{
		public ImageView icon;
		public TextView itemName;
		public CheckBox checkBox;
		public RelativeLayout row;
		public View  bottomLine;
		 
	}

	/**
	 * "w" scales by LockConstants.screenWidth and any other value by screenHeight; the cast
	 * truncates, so 12.5 percent of 801 gives 100.
	 */
	public int scaleDimension(String orientation, float percent)
	{
		int f = 0;

		if (orientation.equals("w"))
		{

			f = (int) ((percent / 100) * LockConstants.screenWidth);
		}
		else
			f = (int) ((percent / 100) * LockConstants.screenHeight);
		return f;
	}

	// Calculates absolute height of elements on all screens following a
	// percentage formula
	public RelativeLayout.LayoutParams createLayoutParams(float height,
			float width, float marginLeft, float marginTop, float marginRight,
			float marginBottom, String center)
	{

		// A width of 100 gives the full screen width. All margins are scaled by screen height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				scaleDimension("w", width), scaleDimension("h", height));
		lp.setMargins(scaleDimension("h", marginLeft),
				scaleDimension("h", marginTop), scaleDimension("h", marginRight),
				scaleDimension("h", marginBottom));

		return lp;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = null;
		switch (getItemViewType(position))
		{
			case 0 :
				try
				{
                      ViewHolder holder;
					if (convertView != null)
					{ // reusing views
						view = convertView;
						holder = (ViewHolder) convertView.getTag();

					}
					else
					{ // if the view doesn't exist, inflate it
						LayoutInflater inflater = (LayoutInflater) getContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Inflating against the parent with attachToRoot false lets the layout
						// file's parameters resolve without adding the row to the parent yet.
						view = inflater.inflate(R.layout.setting_list_view_item,
								parent, false);

						holder = new ViewHolder();
						holder.icon = (ImageView) view.findViewById(R.id.icon);
						holder.itemName = (TextView) view.findViewById(R.id.item_name);
						holder.checkBox = (CheckBox) view.findViewById(R.id.isEnabled);
                        holder.row = (RelativeLayout) view.findViewById(R.id.list_row);
                        
                        holder.bottomLine = view.findViewById(R.id.bottomLine);
                         
						view.setTag(holder);
					}
					// The listener is replaced on every bind, so a recycled view reports the
					// position it currently shows.
					view.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// rows 0, 3 and 4 are toggled through their checkbox
							if (position == 0 || position == 3 || position == 4)
							{
							}
							else
								clickListener.accept(position);
						}

					});

					final LockItem item = items.get(position);
					 // rowHeight is a percentage of screen height, truncated to whole pixels. For
					 // example, 8 on a 1920-pixel screen gives 153.
					 holder.row.setLayoutParams(createLayoutParams(item.rowHeight, 100, 0, 0, 0, 0, null));
				
					 holder.bottomLine.setLayoutParams(createLayoutParams(item.lineHeight, 100,0,0,0,0,"true"));
					 holder.itemName.setTypeface(lightFont);
                     // Only a lineHeight of exactly 5 shows the divider. Its layout parameters are
                     // set either way.
                     if (item.lineHeight == 5)
                     {
                    	 holder.bottomLine.setVisibility(View.VISIBLE); 
                     }
                     else
                     {
                    	 holder.bottomLine.setVisibility(View.GONE);
                     }
					if (item != null)
					{
						if (holder.icon != null)
						{

							holder.icon.setBackgroundResource(item.iconRes);

						}
						if (holder.itemName != null)
						{
							holder.itemName.setText(item.title);

						}

						// hasCheckBox changes only visibility. The checked-change listener below
						// is still attached to hidden checkboxes.
						if (item.hasCheckBox == true)
						{
							holder.checkBox.setVisibility(View.VISIBLE); 
						}
						else
						{
							holder.checkBox.setVisibility(View.GONE);
							 
						}
						if (holder.checkBox != null)
						{
							// The previous row's listener is dropped first, so showing this row's
							// state writes nothing.
							holder.checkBox.setOnCheckedChangeListener(null);
							holder.checkBox.setChecked(item.checked);
						}
                        // A final copy so the anonymous listener can reach this row's checkbox.
                        final ViewHolder rowHolder = holder;
						holder.checkBox
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
								{

									@Override
									public void onCheckedChanged(CompoundButton buttonView,
											boolean isChecked)
									{
										// The item keeps the shown state for later binds.
										item.checked = isChecked;

										if (position == 0 )
										{
											if (isChecked)
											{
												// Setting the checkbox to the value it already shows
												// does not fire this listener again.
												rowHolder.checkBox.setChecked(true);
												toggleListener.accept(true);
											}
											else
											{
												rowHolder.checkBox.setChecked(false);
												toggleListener.accept(false);
											}
										}
										else if (position == 3)
										{
											// commit writes the preference synchronously before
											// the listener returns.
											rowHolder.checkBox.setChecked(isChecked);
											if (isChecked)
												prefs.edit().putBoolean("isSound", true)
														.commit();

											else

												prefs.edit().putBoolean("isSound", false)
														.commit();
										}
										else if(position == 4)
										{
											rowHolder.checkBox.setChecked(isChecked);
									    if (isChecked)
									    {
									     // A true value makes ClockDisplay show a 12-hour clock
									     // with AM or PM at its next update.
									     prefs.edit().putBoolean("is_12", true).commit();
									    }
									    else
									     prefs.edit().putBoolean("is_12", false).commit();
										}
									}

								});

					}

				}
				catch (Exception e)
				{
					// Any exception while binding is logged, and the method then returns null for
					// this row.
					Log.e("SellerDashBoardActivity", "ItemAdapter=" + e);
					view = null;
				}

				break;
		}

		return view;
	}
}
