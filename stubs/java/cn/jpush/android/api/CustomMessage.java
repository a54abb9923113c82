// Stand-in for JPush's CustomMessage: a custom (pass-through) push as the receiver gets it.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;
}
