/*
 * Holds process-wide static settings for a more-apps service, plus mutable MoreHolder lists that
 * other classes share and fill.
 */
package belderia.tool.fakevideocall.moreapps;

import java.util.ArrayList;

public class Apis {
	public static String Host = "http://moreapps.example/diversity/service/app_link/";
	public static String GLOB_ID = "199";
	public static String DEVICE_ID = "";

	public static String APIKEY = "YOUR_API_KEY";

	/**
	 * These static lists start empty; their contents depend on whatever code populates them.
	 */
	public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
	public static String PRIVACY_POLICY = "";
	public static String MORE_APPS = "";
	public static ArrayList<MoreHolder> apps_trend = new ArrayList<MoreHolder>();
	public static ArrayList<MoreHolder> apps_like = new ArrayList<MoreHolder>();

}
