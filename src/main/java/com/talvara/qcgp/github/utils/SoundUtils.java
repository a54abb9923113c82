/*
 * Loads sound resources into one SoundPool under indexes the caller chooses, then plays them by
 * index. putSound must run first, and SoundPool loads asynchronously, so a sound played too early
 * may not be heard.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 提示音播放（SoundPool）：先 putSound 载入，再按编号 playSound
 */
public class SoundUtils {
    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    /**
     * @param maxStreams 可同时播放的声音数
     */
    public SoundUtils(Context context, int maxStreams) {
        this.context = context;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public void putSound(int index, int resId) {
        // The pool's sound ID is stored under index. Reusing an index overwrites the mapping, but
        // the earlier sound stays loaded in the pool.
        soundIds.put(index, soundPool.load(context, resId, 1));
    }

    /**
     * @param loop 循环次数，0 为播放一次
     */
    public void playSound(int index, int loop) {
        // For an unknown index, SparseIntArray.get returns 0, which is not a sound ID that load
        // returned.
        soundPool.play(soundIds.get(index), 1f, 1f, 1, loop, 1f);
    }
}
