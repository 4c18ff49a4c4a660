/*
 * Binds a list of LockEntry objects to grid cells. Each cell has a main image, a blur overlay and
 * a tick, and the overlay and tick show only for entries that report isEnabled. The main image and
 * the overlay are sized as a percentage of the screen through the activity's percentOfScreen. Each
 * cell caches its image views in a ViewHolder stored as the view's tag, so recycled cells skip the
 * lookups.
 */
package com.jalsanex.door.lock.multi.screens.lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalsanex.door.lock.multi.screens.lock.activities.SetThemeActivityABB;
import com.jalsanex.door.lock.multi.screens.lock.model.LockEntry;
import com.door.lock.christmas.live.multi.screens.R;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter<LockEntry>
{
	SetThemeActivityABB activity;
	ArrayList<LockEntry> items;

	public GridAdapter(Context context, int textviewid, ArrayList<LockEntry> items,
			SetThemeActivityABB activity)
	{

		super(context, textviewid, items);
		this.items = items;
		this.activity = activity;
	}

	/**
	 * Width is scaled with "w" and height with "h", and all four margins are also scaled with "h".
	 * The view is centred horizontally in its RelativeLayout parent.
	 */
	public RelativeLayout.LayoutParams createLayoutParams(float height, float width,
			float marginLeft, float marginTop, float marginRight, float marginBottom, View view)
	{

		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				activity.percentOfScreen("w", width), activity.percentOfScreen("h", height));
		ll.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ll.setMargins(activity.percentOfScreen("h", marginLeft),
				activity.percentOfScreen("h", marginTop), activity.percentOfScreen("h", marginRight),
				activity.percentOfScreen("h", marginBottom));
		return ll;

	}

	@Override
	public int getCount()
	{
		// The count is read from the list given at construction, so it follows changes to that
		// same list.
		return items.size();
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	public static class ViewHolder
	{
		public ImageView gridImage;
		public ImageView blurImage;
		public ImageView tickImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This new holder is used only when a view is inflated. A recycled view replaces it with
		// the holder already stored in its tag.
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{

			convertView = inflater.inflate(R.layout.grid_item, null);
			// The tag is set before the fields are filled, which works because the tag refers to
			// the same holder object.
			convertView.setTag(holder);

			holder.gridImage = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.blurImage = (ImageView) convertView.findViewById(R.id.blur_image);
			holder.tickImage = (ImageView) convertView.findViewById(R.id.grid_tick);

			// With height and width both 46, the image is 46 percent of the screen width by 46
			// percent of the screen height. The tick keeps the size set in its layout file.
			holder.gridImage.setLayoutParams(
					createLayoutParams(46, 46, 0, 0, 0, 0, null));
			holder.blurImage.setLayoutParams(
					createLayoutParams(46, 46, 0, 0, 0, 0, null));
       
		}
		else
			holder = (ViewHolder) convertView.getTag();

		LockEntry obj = items.get(position);

		// Images are set on every call because a recycled cell still shows the images of the entry
		// it held before.
		holder.gridImage.setImageResource(obj.getImageRes());
		holder.tickImage.setImageResource(obj.getTickRes());

		// INVISIBLE hides the overlay and tick but keeps their space, so the cell size does not
		// change.
		if (obj.isEnabled())
		{
			holder.blurImage.setVisibility(View.VISIBLE);
			holder.tickImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.blurImage.setVisibility(View.INVISIBLE);
			holder.tickImage.setVisibility(View.INVISIBLE);

		}

		return convertView;
	}
}
