package com.lantenix.shayrihnd.Util;

/**
 * Task types passed to FullScreenActivity as "TYPE", the push topic, and request field names.
 */
public class Constants {

    public static final String impression = "impression";
    public static final String click = "click";
    public static final String download = "download";

    public static final String topic = "shayari";

    public static final String status = "status";
    public static final String user_id = "user_id";
    public static final String tab_id = "tab_id";
    public static final String type = "type";
    public static final String package_name = "package_name";
    public static final String size = "size";
}
