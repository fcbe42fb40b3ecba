/*
 * Binds each MoreHolder to an item_app cell by position. getView inflates a cell only when it is
 * given no recycled one, then sets the title and starts an asynchronous Ion load of the logo
 * address into the image view. The list is held by reference rather than copied, so changes to it
 * appear once the grid refreshes.
 */
package belderia.tool.fakevideocall.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import belderia.tool.fakevideocall.R;

/**
 * Grid adapter for the trending apps: each 110 dp cell shows an app's title and its logo, loaded
 * with Ion. A logo that can't load leaves the placeholder.
 */
public class TrendAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<MoreHolder> apps;

	public TrendAdapter(Context context, ArrayList<MoreHolder> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent without attaching lets item_app's own layout parameters apply.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
		}
		MoreHolder app = apps.get(position);
		((TextView) convertView.findViewById(R.id.tvapptitle)).setText(app.getTitle());
		Ion.with((ImageView) convertView.findViewById(R.id.ivapplogo))
				.placeholder(R.drawable.ic_app)
				.load(app.getLogo());
		return convertView;
	}
}
