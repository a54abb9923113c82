// Stand-in for JPush's NotificationMessage: a notification push. No push server answers here, so
// none is ever delivered; the type exists for the receiver's callbacks.
package cn.jpush.android.api;

public class NotificationMessage {
}
