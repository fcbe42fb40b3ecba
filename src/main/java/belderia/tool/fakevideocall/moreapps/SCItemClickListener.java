/*
 * Callback that receives the app_url string of a clicked item.
 */
package belderia.tool.fakevideocall.moreapps;

public interface SCItemClickListener {

	void onSCItemClick(String app_url);

}
