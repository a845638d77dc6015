package com.dorrivik.mchat.util_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.IRetrofitServer;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads local files one after another through the server's file upload (setting/upload_file,
 * which answers with the file's URL) and collects the URLs in order. The listener is called on
 * the main thread: progress after each file, then success with all URLs, or failure at the
 * first file that does not upload (the remaining ones are not sent).
 */
public class OSSUtils {
    private OSSUtils() {
    }

    /**
     * @param urls the list the URLs are added to and then passed to onOSSUploadSuccess
     */
    public static void ossUploadLocalFile(Context context, List<String> localPaths, final List<String> urls,
                                          final OnOSSUploadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<Call<HttpBaseBean<String>>> calls = new ArrayList<>();
        IRetrofitServer server = RetrofitFactory.getInstance(context);
        for (String path : localPaths) {
            File file = new File(path);
            if (!file.isFile()) {
                fail(main, listener, "文件不存在：" + path);
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            calls.add(server.upDateFile(new AjaxParams(context).getUrlParams(), part));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int total = calls.size();
                for (int i = 0; i < total; i++) {
                    String error = execute(calls.get(i), urls);
                    if (error != null) {
                        fail(main, listener, error);
                        return;
                    }
                    final long done = i + 1;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOssUpdateProgree(done, total);
                        }
                    });
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOSSUploadSuccess(urls);
                    }
                });
            }
        }, "upload").start();
    }

    /**
     * Runs one upload and adds the file's URL to urls; returns the error message, or null on
     * success.
     */
    private static String execute(Call<HttpBaseBean<String>> call, List<String> urls) {
        try {
            Response<HttpBaseBean<String>> response = call.execute();
            HttpBaseBean<String> result = response.body();
            if (!response.isSuccessful() || result == null) {
                return "上传失败，请稍后再试";
            }
            if (result.errorCode != 0 || TextUtils.isEmpty(result.getData())) {
                return TextUtils.isEmpty(result.getErrorMsg()) ? "上传失败" : result.getErrorMsg();
            }
            urls.add(result.getData());
            return null;
        } catch (IOException | RuntimeException e) {
            return "网络异常，请稍后再试";
        }
    }

    private static void fail(Handler main, final OnOSSUploadListener listener, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onOSSUploadFailed(message);
            }
        });
    }
}
