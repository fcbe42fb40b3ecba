/*
 * Process-wide static state shared by the contact editing and call setup screens.
 */
package belderia.tool.fakevideocall;

public class Utils {
    public static String Videopath;
    public static int ratecnt = 0;

    public static long RID;
}
