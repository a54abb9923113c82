// Stand-in for JPush's JPushMessage: the answer to a tag, alias or mobile-number call. No push
// server answers here, so none is ever delivered; the type exists for the receiver's callbacks.
package cn.jpush.android.api;

public class JPushMessage {
}
