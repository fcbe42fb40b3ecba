/*
 * Reuses TrendAdapter unchanged for the liked-apps grid, so both grids bind their cells the same
 * way.
 */
package belderia.tool.fakevideocall.moreapps;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid adapter for the liked apps, one 110 dp cell an app as CloseActivity's height rule assumes.
 */
public class LikeAdapter extends TrendAdapter {

	public LikeAdapter(Context context, ArrayList<MoreHolder> apps) {
		super(context, apps);
	}
}
