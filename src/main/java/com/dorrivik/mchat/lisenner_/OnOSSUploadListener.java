/*
 * Callback contract for an upload: progress as current and total size, then either the resulting
 * URL list or an error text.
 */
package com.dorrivik.mchat.lisenner_;

import java.util.List;

/**
 * 上传进度、成功、失败回调
 */
public interface OnOSSUploadListener  {

    void onOssUpdateProgree(long currentSize, long totalSize);

    void onOSSUploadSuccess(List<String> UrlList);

    void onOSSUploadFailed(String error);
}
