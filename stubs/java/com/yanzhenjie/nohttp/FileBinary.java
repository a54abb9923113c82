// Stand-in for NoHttp's FileBinary (library not served by any registry): a file sent as one part
// of a multipart/form-data request, reporting its upload progress on the main thread.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 上传的文件
 */
public class FileBinary {
    private final File file;
    private int what;
    private OnUploadListener uploadListener;

    public FileBinary(File file) {
        this.file = file;
    }

    /**
     * @param what     回调时带回的 what
     * @param listener 上传进度监听
     */
    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.uploadListener = listener;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getMimeType() {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    public long getLength() {
        return file.length();
    }

    /**
     * 把文件写入请求体，写的过程中通知进度
     */
    public void writeTo(OutputStream out) throws IOException {
        Handler handler = new Handler(Looper.getMainLooper());
        post(handler, 0, 0, null);
        long total = file.length();
        long written = 0;
        int lastProgress = 0;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                int progress = total > 0 ? (int) (written * 100 / total) : 100;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    post(handler, 1, progress, null);
                }
            }
        } catch (IOException e) {
            post(handler, 3, 0, e);
            throw e;
        } finally {
            in.close();
        }
        post(handler, 2, 0, null);
    }

    /**
     * type: 0 开始, 1 进度, 2 完成, 3 出错
     */
    private void post(Handler handler, final int type, final int progress, final Exception exception) {
        final OnUploadListener listener = uploadListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This stub never calls onCancel, since nothing here can cancel an upload;
                // NoHttp's binaries call onCancel when the upload is canceled.
                if (type == 0) {
                    listener.onStart(what);
                } else if (type == 1) {
                    listener.onProgress(what, progress);
                } else if (type == 2) {
                    listener.onFinish(what);
                } else {
                    listener.onError(what, exception);
                }
            }
        });
    }
}
