/*
 * Shows a list of messages in a RecyclerView and advances one row every three seconds through a
 * Handler runnable that reposts itself. start installs a fresh adapter, resets the position and
 * starts the loop only for more than one item. stop and detaching from the window remove the
 * pending post, and reattaching restarts the loop while running is still set.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.talvara.qcgp.adapter.CycleTextAdapter;
import com.talvara.qcgp.entity.CycleTextInfo;

import java.util.List;

/**
 * 滚动消息条：一行一条消息，每隔几秒向上滚到下一条，最后一条之后回到第一条
 */
public class CycleTextRecyclerView extends RecyclerView {

    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler();
    private int current;
    private int count;
    /** 是否在轮播（离开窗口时暂停，回到窗口时继续） */
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps with modulo, so count 4 goes 1, 2, 3, 0; the jump back to 0 is instant, not a
            // smooth scroll back across every row.
            current = (current + 1) % count;
            if (current == 0) {
                scrollToPosition(0);
            } else {
                smoothScrollToPosition(current);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CycleTextRecyclerView(Context context) {
        super(context);
    }

    public CycleTextRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示这些消息并开始轮播（只有一条时不滚）
     */
    public void start(Context context, List<CycleTextInfo> list) {
        // Removes any post left from an earlier call, so calling start again leaves only one
        // pending run.
        stop();
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new CycleTextAdapter(list));
        current = 0;
        count = list.size();
        running = count > 1;
        if (running) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post but leaves running as it is, which is what lets
        // onAttachedToWindow resume the loop.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
