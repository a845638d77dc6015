/*
 * Success and failure callbacks for a GroupSignAllRecord; the method names match
 * IGroupSignDayRecordView but the payload type differs.
 */
package com.dorrivik.mchat.view;

import com.dorrivik.mchat.base.IBaseView;
import com.dorrivik.mchat.bean.httpbean.GroupSignAllRecord;

public interface IGroupSignAllRecordView extends IBaseView {

    void onGroupSignRecordSuccess(GroupSignAllRecord groupSignAllRecord);
    void onGroupSignRecordFailed(String s);
}
