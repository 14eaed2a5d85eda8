// Stand-in for the Umeng push SDK's message: the fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public int builder_id;
    public String title;
    public String text;
    /** JSON text holding jt/ji. */
    public String custom;
    public Map<String, String> extra;
}
