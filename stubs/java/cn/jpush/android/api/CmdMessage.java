// Stand-in for JPush's CmdMessage: a command result from the push service. No push server answers
// here, so none is ever delivered; the type exists for the receiver's callbacks.
package cn.jpush.android.api;

public class CmdMessage {
}
