/*
 * Wraps the Album picker, the Durban cropper and a NoHttp multipart upload. Both picker methods
 * open a three-column gallery with a camera tile and report through ImageListener: the chosen path
 * or paths on success, or a failure message plus a long toast on an empty result or a cancel.
 * cropImage passes one path to Durban for a square crop written under the app root's Download
 * folder, keyed by requestCode. addFile posts a local file to an image endpoint built from a
 * stored root URL and reports the parsed ImageCode and ImageUrl, or a failure, through
 * AddFileListener.
 */
package com.talvara.qcgp.github.utils;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.interfaces.AddFileListener;
import com.talvara.qcgp.interfaces.ImageListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SelectorImage {

    /**
     * 选择单张图片
     *
     * @param requestCode
     * @param context
     */
    public static void SingleImage(int requestCode, FragmentActivity context, final ImageListener imageListener) {
        // Uses the multiple-choice mode capped at one selection, so at most one path comes back.
        Album.image(context)
                .multipleChoice()
                .requestCode(requestCode)
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        // An empty result list counts as a failure, the same as a cancel, but with
                        // a different message.
                        if (result.size() > 0) {
                            imageListener.onImgSucceed(requestCode, result.get(0).getPath());
                        } else {
                            imageListener.onImgFailed(requestCode, "选择出错,请您重新选择!");
                            ToastUtils.showLongHintToast("选择出错,请您重新选择");
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        imageListener.onImgFailed(requestCode, "未选择图片");
                        ToastUtils.showLongHintToast("未选择图片");
                    }
                })
                .start();
    }

    /**
     * 选择多张图片
     *
     * @param requestCode
     * @param maxPhotosNumber
     * @param context
     */
    public static void MultipleImage(int requestCode, int maxPhotosNumber, FragmentActivity context, final ImageListener imageListener) {
        Album.image(context)
                .multipleChoice()
                .requestCode(requestCode)
                .camera(true)
                .columnCount(3)
                .selectCount(maxPhotosNumber)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        if (result.size() > 0) {
                            // Each path is followed by a comma, so two picks give "a.jpg,b.jpg,"
                            // with a trailing comma; String.split(",") drops the empty last
                            // element.
                            StringBuilder builder = new StringBuilder();
                            for (AlbumFile file : result) {
                                builder.append(file.getPath() + ",");
                            }
                            // The listener is called once with the whole joined string, not once
                            // per image.
                            imageListener.onImgSucceed(requestCode, builder.toString());
                        } else {
                            imageListener.onImgFailed(requestCode, "选择出错,请您重新选择!");
                            ToastUtils.showLongHintToast("选择出错,请您重新选择");
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        imageListener.onImgFailed(requestCode, "未选择图片");
                        ToastUtils.showLongHintToast("未选择图片");
                    }
                })
                .start();
    }

    /**
     * 裁剪图片
     *
     * @param requestCode
     * @param cropPath
     * @param context
     */
    public static void cropImage(int requestCode, String cropPath, FragmentActivity context) {
        // Durban takes a list of inputs, so the single path is wrapped in a one-element list.
        ArrayList<String> resultList = new ArrayList<>();
        resultList.add(cropPath);
        // The crop output goes to a Download folder under the app root path.
        String outputPath = Utils.getAppRootPath(context).getAbsolutePath() + "/Download/";
        // The crop result is not returned here; it comes back to the activity under the same
        // requestCode. The 1:1 aspect ratio forces a square crop.
        Durban.with(context)
                .toolBarColor(context.getResources().getColor(R.color.stateColor))
                .statusBarColor(context.getResources().getColor(R.color.stateColor))
                .navigationBarColor(context.getResources().getColor(R.color.stateColor))
                .inputImagePaths(resultList)
                .outputDirectory(outputPath)
                .aspectRatio(1f, 1f)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .requestCode(requestCode)
                .start();
    }


    /**
     * 上传图片文件
     *
     * @param requestCode
     * @param body
     * @param callBack
     * @param addFileListener
     */
    public static void addFile(int requestCode, String body, OnUploadListener callBack, final AddFileListener addFileListener) {
        // The upload URL is the persisted WebApiRootUrlForBaseFMS value with "/Image" appended.
        String uploadurl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseFMS") + "/Image";
        Request<String> request = NoHttp.createStringRequest(uploadurl, RequestMethod.POST);
        final File files = new File(body);
        // If no file exists at the given path, the method returns before sending anything, and
        // neither listener method is called.
        if (!files.exists()) {
            return;
        }
        FileBinary fileBinary = new FileBinary(files);
        // Upload progress goes to callBack under requestCode, separately from the response
        // listener below.
        fileBinary.setUploadListener(requestCode, callBack);
        request.add("AccessKey", HttpUrl.getAccessKey());
        request.add("ImageCode", "");
        // The file's name is sent as both the caption and the file name.
        request.add("ImageCaption", files.getName());
        request.add("ImageFileName", files.getName());
        request.add("ImageContent", fileBinary);
        // requestCode becomes the what value echoed back to the listener, so callers can tell
        // concurrent uploads apart.
        CallServer.getInstance().request(requestCode, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Prefixing "" turns a null body into "null", which fails to parse. A parse
                    // error or a missing ReturnValue is reported to the listener as a failure.
                    JSONObject jsonObject = new JSONObject("" + response.get());
                    JSONObject resObject = jsonObject.optJSONObject("ReturnValue");
                    String imageCode = resObject.optString("ImageCode");
                    String imageUrL = resObject.optString("ImageUrl");
                    addFileListener.onAddFileSucceed(what, imageCode, imageUrL);
                } catch (Exception ex) {
                    addFileListener.onAddFileFailed(what, "");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showLongToast("图片上传失败,网络太慢了!");
                // A network failure shows a toast and reports failure with an empty message, the
                // same as a parse failure in onSucceed.
                addFileListener.onAddFileFailed(what, "");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
