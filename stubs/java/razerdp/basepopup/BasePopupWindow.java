// Stand-in for BasePopup's BasePopupWindow (library not served by any registry): a PopupWindow
// whose subclass supplies the content view, shown over a coloured backdrop either centred on the
// screen or in the space above an anchor view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 弹窗基类
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final FrameLayout mBackdrop;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mContentView = onCreateContentView();
        mBackdrop.addView(mContentView);
        mPopupWindow = new PopupWindow(mBackdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 可获焦点, 返回键先关弹窗
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 子类给出弹窗内容
     */
    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mBackdrop, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    /**
     * 内容以外的背景色
     */
    public void setBackgroundColor(int color) {
        mBackdrop.setBackgroundColor(color);
    }

    public void setPopupGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * 以 popupGravity 显示在整屏上
     */
    public void showPopupWindow() {
        setContentGravity(mGravity);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, 0);
    }

    /**
     * popupGravity 为 TOP 时显示在 anchor 上方 (内容贴着 anchor), 否则显示在其下方
     */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View root = anchor.getRootView();
        // Only the vertical part of popupGravity is read, so the content is pinned to the anchor's
        // top or bottom edge and placed at the start horizontally. The library also aligns the
        // popup horizontally with the anchor according to that gravity.
        if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            setContentGravity(Gravity.BOTTOM);
            mPopupWindow.setHeight(location[1]);
            mPopupWindow.showAtLocation(root, Gravity.TOP | Gravity.START, 0, 0);
        } else {
            int top = location[1] + anchor.getHeight();
            setContentGravity(Gravity.TOP);
            mPopupWindow.setHeight(root.getHeight() - top);
            mPopupWindow.showAtLocation(root, Gravity.TOP | Gravity.START, 0, top);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setContentGravity(int gravity) {
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
        mContentView.requestLayout();
    }
}
