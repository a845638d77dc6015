/*
 * Success and failure callbacks delivering a GroupSignDayRecord, or an error String when the
 * request fails.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupSignDayRecord;

public interface IGroupSignDayRecordView extends IBaseView {

    void onGroupSignRecordSuccess(GroupSignDayRecord groupSignDayRecord);
    void onGroupSignRecordFailed(String s);
}
