// Stand-in for Umeng push (a push service, not rebuilt here): one pushed message.
package com.umeng.message.entity;

public class UMessage {

    public int builder_id;
    public String custom;
    public String title;
    public String text;
    public String ticker;
    /** what a tap opens: "go_app", or "go_custom" for the app's own action */
    public String after_open;
}
