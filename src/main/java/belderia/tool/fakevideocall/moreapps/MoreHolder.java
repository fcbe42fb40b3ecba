/*
 * An immutable value: all three strings are final and set only in the constructor.
 */
package belderia.tool.fakevideocall.moreapps;

/**
 * One app of the more-apps list: its title, its link and the address of its logo.
 */
public class MoreHolder {

	private final String title, url, logo;

	public MoreHolder(String title, String url, String logo) {
		this.title = title;
		this.url = url;
		this.logo = logo;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getLogo() {
		return logo;
	}
}
