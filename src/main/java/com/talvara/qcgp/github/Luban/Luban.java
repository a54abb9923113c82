/*
 * Compresses images set up through a chain of calls. with creates the builder, load adds one
 * stream provider per source, the setters pick gear, size threshold, output directory, format,
 * filter and naming, and launch starts the work. launch gives each provider its own thread, and
 * each thread posts onStart, then onSuccess or onError, to the main thread, so results for several
 * images can arrive in any order.
 */
package com.talvara.qcgp.github.Luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片压缩：按图片尺寸缩小采样，再按档次的质量保存到目标目录。
 * 在后台线程压缩，每张图的结果在主线程回调
 */
public class Luban {
    private final Context context;
    private final List<InputStreamProvider> providers = new ArrayList<>();
    /**
     * 压缩档次，1～10 对应 JPEG 质量 10～100
     */
    private int gear = 6;
    /**
     * 小于此大小（KB）的图片不压缩
     */
    private int ignoreSize = 100;
    private String targetDir;
    private boolean focusAlpha;
    private CompressionPredicate predicate;
    private OnRenameListener renameListener;
    private OnCompressListener compressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NAME_SEQUENCE = new AtomicInteger();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * 要压缩的图片：路径（String）、File 或 Uri
     */
    public <T> Luban load(List<T> list) {
        // Sources are checked in order, so an unsupported element throws after the earlier ones
        // have already been added.
        for (T source : list) {
            if (source instanceof String) {
                addFile((String) source);
            } else if (source instanceof File) {
                addFile(((File) source).getAbsolutePath());
            } else if (source instanceof Uri) {
                addUri((Uri) source);
            } else {
                throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri");
            }
        }
        return this;
    }

    private void addFile(final String path) {
        providers.add(new InputStreamProvider() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(path);
            }

            @Override
            public String getPath() {
                return path;
            }
        });
    }

    private void addUri(final Uri uri) {
        providers.add(new InputStreamProvider() {
            @Override
            public InputStream open() throws IOException {
                // A Uri source reports uri.getPath() as its path, and compress uses that path for
                // the filter, the size check and renaming.
                return context.getContentResolver().openInputStream(uri);
            }

            @Override
            public String getPath() {
                return uri.getPath();
            }
        });
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /**
     * true 时保留透明度（保存为 PNG）
     */
    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        renameListener = listener;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        compressListener = listener;
        return this;
    }

    /**
     * 开始压缩
     */
    public void launch() {
        // compressListener is called with no null check, so it must be set before launch. Each
        // call runs every provider added so far, since providers is never cleared.
        for (final InputStreamProvider provider : providers) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            compressListener.onStart();
                        }
                    });
                    try {
                        final File result = compress(provider);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                compressListener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                compressListener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private File compress(InputStreamProvider provider) throws IOException {
        String path = provider.getPath();
        File source = new File(path);
        // 不满足过滤条件或足够小的图片原样返回
        if ((predicate != null && !predicate.apply(path))
                || (source.exists() && source.length() <= ignoreSize * 1024L)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass reads only the header but consumes the stream, so a second stream is
        // opened for the real decode.
        InputStream bounds = provider.open();
        BitmapFactory.decodeStream(bounds, null, options);
        bounds.close();
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        InputStream input = provider.open();
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        if (bitmap == null) {
            throw new IOException("无法解码图片 " + path);
        }
        // Output goes to targetDir or, when that is unset, to the app cache directory; mkdirs
        // creates any missing folders.
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        String name = renameListener != null ? renameListener.rename(path)
                : System.currentTimeMillis() + "_" + NAME_SEQUENCE.getAndIncrement();
        File target = new File(dir, name + (focusAlpha ? ".png" : ".jpg"));
        FileOutputStream out = new FileOutputStream(target);
        bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                Math.max(10, Math.min(100, gear * 10)), out);
        out.close();
        bitmap.recycle();
        return target;
    }

    /**
     * 采样率：短边缩到约 1280 像素以内
     */
    private int computeSampleSize(int width, int height) {
        int shortSide = Math.min(width, height);
        int sampleSize = 1;
        // The rate doubles while halving again still leaves the short side at least 1280. A short
        // side of 4000 gives 2, because 4000/4 = 1000 is below 1280, so the decoded short side is
        // 2000. Any short side below 2560 stays at rate 1.
        while (shortSide / (sampleSize * 2) >= 1280) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
