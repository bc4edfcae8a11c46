/*
 * Fills the grid of sharing apps with each entry's label and icon. Rows are recycled: the child
 * views of a new row are looked up once and kept in a ViewHolder stored as the row's tag. Position
 * and count come from the list passed to the constructor.
 */
package com.galteren.android.core.sharing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;

import java.util.List;

/**
 * Adapter for the grid of sharing apps shown by {@link EcSharingManager}.
 */

public class EcSharingAdapter extends ArrayAdapter<EcSharingManager.SharingAppsInfo> {
	
	/**
	 * Caches a row's label and icon views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView itemName;
		ImageView itemImage;
	}
	
	// Holds sharing apps info. See EcSharingManager#getSharableApps(Context)
	List<EcSharingManager.SharingAppsInfo> sharingInfoList;
	
	public EcSharingAdapter(Context context, List<EcSharingManager.SharingAppsInfo> sharingInfoList) {		
		super(context, R.layout.ec_share_item_layout, sharingInfoList);
		this.sharingInfoList = sharingInfoList;
	}

	@Override
	public EcSharingManager.SharingAppsInfo getItem(int position) {
		return sharingInfoList.get(position);
	}
	
	@Override
	public int getCount() {
		return sharingInfoList.size();
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart; the manager's click handler
		// looks items up by position instead.
		return 0;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ViewHolder viewHolder;

		// A null convertView means there is no recycled row, so a new one is inflated without
		// attaching it to the parent.
		if (itemView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			itemView = inflater.inflate(R.layout.ec_share_item_layout, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.itemName = (TextView) itemView.findViewById(R.id.ecShareItemLabel);
			viewHolder.itemImage = (ImageView) itemView.findViewById(R.id.ecShareItemIcon);
			// The holder is stored as the tag so the else branch can recover it when this row is
			// reused.
			itemView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) itemView.getTag();
		}
		
		// The name must be non-null, because equalsIgnoreCase is called on it below.
		String appName = sharingInfoList.get(position).getCommonName();
		Drawable appIcon = sharingInfoList.get(position).getIcon();
		
		viewHolder.itemName.setText(appName);
		
		// This matches the Facebook entry that the manager adds with a null icon when no Facebook
		// app was found. For example, the label "Facebook" with no icon gets the bundled button
		// drawable with 10px padding.
		if (appName.equalsIgnoreCase(EcSharingManager.EcSharingApp.FACEBOOK.getCommonName()) && appIcon == null) {
			viewHolder.itemImage.setPadding(10, 10, 10, 10); // FIXME probably set this in XML
			viewHolder.itemImage.setImageResource(R.drawable.facebook_button);
		} else {
			viewHolder.itemImage.setImageDrawable(appIcon);
		}
		
		return itemView;
	}
}
