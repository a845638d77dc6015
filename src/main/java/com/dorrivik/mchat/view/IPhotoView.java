/*
 * Success and failure callbacks for posting a photo, each carrying a String.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;

public interface IPhotoView extends IBaseView {

    void onPostPhotoSuccess(String s);

    void onPostPhotoFailed(String errorMsg);
}
