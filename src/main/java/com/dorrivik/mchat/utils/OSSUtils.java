package com.dorrivik.mchat.utils;

import android.content.Context;

import com.dorrivik.mchat.listener.OnOSSUploadListener;

import java.util.List;

/**
 * The card half's uploads. The card API has no file upload, so they go through the same
 * upload as the wealth half (util_.OSSUtils); only the listener type differs.
 */
public class OSSUtils {
    private OSSUtils() {
    }

    public static void ossUploadLocalFile(Context context, List<String> localPaths, List<String> urls,
                                          final OnOSSUploadListener listener) {
        com.dorrivik.mchat.util_.OSSUtils.ossUploadLocalFile(context, localPaths, urls,
                new com.dorrivik.mchat.lisenner_.OnOSSUploadListener() {
                    @Override
                    public void onOssUpdateProgree(long currentSize, long totalSize) {
                        listener.onOssUpdateProgree(currentSize, totalSize);
                    }

                    @Override
                    public void onOSSUploadSuccess(List<String> urlList) {
                        listener.onOSSUploadSuccess(urlList);
                    }

                    @Override
                    public void onOSSUploadFailed(String error) {
                        listener.onOSSUploadFailed(error);
                    }
                });
    }
}
