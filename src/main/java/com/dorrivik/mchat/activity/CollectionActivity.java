/*
 * Shows a paged list of FriendAndPhotoBean.dataList rows in one ListView, 10 rows per page. Type 2
 * loads the photo list through the presenter, and any other type loads the other list. pageNo is
 * shared state: refresh, retry, a posted HomeCollectionEvent, a successful delete and a successful
 * comment all reset it to 1 and reload; load-more raises it, and a failed load-more lowers it
 * again. The adapter's like, comment and delete callbacks save their target in fields (likeview,
 * circleId, replyUid, objId, typeCode), which a later button press or presenter callback reads, so
 * each action depends on its callback having run first. The comment bar linear_send is toggled by
 * comment taps and closed by the back key before the screen itself closes.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.FriendAndPhotoAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.HomeCollectionEvent;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.presenter.FriendAndPhotoPresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IFriendAndPhotoModleView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友圈、相册
 */
public class CollectionActivity extends BaseMVPActivity<IFriendAndPhotoModleView, FriendAndPhotoPresenter>
        implements IFriendAndPhotoModleView, View.OnClickListener, FriendAndPhotoAdapter.OnOperateClickListener {

    private static final String TAG = "CollectionActivity";
    /**
     * Read from the relnickname extra. The value 2 selects the photo list, and any other value
     * selects the other list and its title.
     */
    private int type;
    /**
     * 1-based page number sent with each request. The success callbacks compare it with 1 to
     * choose between replacing the list and appending to it.
     */
    private int pageNo = 1;
    private ImageView icNextImage;
    private TextView icNextText, icTitle;
    private ListView listview_collection;

    private MaterialRefreshLayout refreshlayout;
    private FriendAndPhotoAdapter adapter;
    /**
     * Rows from every loaded page. The adapter is given this same list, and the like callbacks
     * replace rows in it in place.
     */
    private List<FriendAndPhotoBean.dataList> list = new ArrayList<>();

    /**
     * The type goes under the relnickname key, which initView reads back.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("relnickname", type);
        context.startActivity(intent);
    }

    @Override
    public FriendAndPhotoPresenter createPresenter() {
        return new FriendAndPhotoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void retryForData() {
        pageNo = 1;
        setContent();
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        EventBus.getDefault().register(this);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = findViewById(R.id.ic_title);
        icNextImage = findViewById(R.id.ic_next_image);
        icNextText = findViewById(R.id.ic_next_text);
        listview_collection = findViewById(R.id.listview_collection);
        // The comment bar views are looked up before initView, which attaches the send button's
        // listener.
        linear_send = findViewById(R.id.linear_send);
        send_contents = findViewById(R.id.send_contents);
        send_comments = findViewById(R.id.send_comments);
        send_comments = findViewById(R.id.send_comments);
        refreshlayout = findViewById(R.id.refreshlayout);
        // Turns on pull-up load-more, which calls onRefreshLoadMore below.
        refreshlayout.setLoadMore(true);
        initView();
        setContent();
    }

    private void initView() {
        Intent intent = getIntent();
        // The field's own value, 0, is the default when the extra is missing, and 0 falls into the
        // non-photo branch.
        type = intent.getIntExtra("relnickname", type);
        if (type == 1) {
            icTitle.setText(getString(R.string.friend_quan));
            icNextText.setText(getString(R.string.fa_bu));
        } else {
            icTitle.setText(getString(R.string.persional_photo));
            icNextText.setText(getString(R.string.fa_bu));
        }
        icNextImage.setVisibility(View.GONE);
        icNextText.setOnClickListener(this);
        send_comments.setOnClickListener(this);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                setContent();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Moves to the next page. If that request fails, the failure callback steps pageNo
                // back.
                pageNo++;
                setContent();
            }
        });
    }

    /**
     * Both requests read the current pageNo with a page size of 10, so every caller sets pageNo
     * before calling this.
     */
    private void setContent() {
        //1表示朋友圈,2表示相册
        if (type == 2) {
            //相册列表获取
            mPresenter.getHomePagerPhoto(this, pageNo, 10);
        } else {
            //朋友圈列表获取
            mPresenter.getFriendAndPhotoModleType(this, pageNo, 10);
        }
    }

    /**
     * Reloads starting again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(HomeCollectionEvent event) {
        pageNo = 1;
        setContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                //发布
                PublishActivity.startActivity(this);
                break;
            case R.id.send_comments:
                //发送评论
                String content = send_contents.getText().toString().trim();
                // The text is trimmed first, so input of only spaces is rejected with a toast and
                // nothing is sent.
                if (Tools.isEmpty(content)) {
                    showToast(getString(R.string.content_null));
                    return;
                }
                // circleId and replyUid come from the last onGetCommentsItemListener call. Until
                // that call has happened they are still 0 and null.
                mPresenter.postCommentsContent(this, circleId, content, replyUid);
                Log.e(TAG, "onClick: " + circleId + "\n" + content + "\n" + replyUid);
                // The input is cleared and the bar hidden straight away, before the reply arrives.
                // A success callback then reloads from page 1.
                send_contents.setText("");
                linear_send.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onGetFriendAndPhotoModleListSuccess(List<FriendAndPhotoBean.dataList> friendAndPhotoList) {

        // Stops whichever indicator started the request: pull-to-refresh for page 1, load-more for
        // any later page.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }
        //清空数据
        if (pageNo == 1) {
            list.clear();
        }

        list.addAll(friendAndPhotoList);

        // An empty page changes nothing except the notify below. For example, a refresh that
        // returns 0 rows after earlier data leaves the cleared list empty, and the existing
        // adapter redraws it as empty.
        if (friendAndPhotoList.size() > 0) {
            if (adapter == null) {
                adapter = new FriendAndPhotoAdapter(this, this, R.layout.activity_collection_item, list, type);
                listview_collection.setAdapter(adapter);
            } else {
                adapter.setDatas(list);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetFriendAndPhotoListFailed(String msg) {
        // Only load-more lowers pageNo. For example, a failed request for page 3 leaves pageNo at
        // 2, so the next load-more asks for page 3 again.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void onGetHomePagerPhotoListSuccess(List<FriendAndPhotoBean.dataList> photoList) {
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }

        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(photoList);

        // Unlike the other list, this checks the whole list rather than the new page. An empty
        // later page still passes the accumulated rows to the adapter when earlier rows exist.
        if (list.size() > 0) {
            if (adapter == null) {
                adapter = new FriendAndPhotoAdapter(this, this, R.layout.activity_collection_item, list, type);
                listview_collection.setAdapter(adapter);
            } else {
                adapter.setDatas(list);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetHomePagerPhotoListFailed(String msg) {
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void onDeleteCommentsSuccess(String msg) {
        //删除评论成功
        pageNo = 1;
        setContent();
        showToast(msg);
    }

    @Override
    public void onDeleteCommentsFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onDeleteHomePagerPhotoSuccess(String msg) {
        //删除相册成功
        adapter.notifyDataSetChanged();
        // Reloads from page 1 so the list is fetched again after the delete.
        pageNo = 1;
        setContent();
        showToast(msg);
    }

    @Override
    public void onDeleteHomePagerPhotoFailed(String msg) {
        showToast(msg);
    }


    @Override
    public void onPostCommentsContentSuccess(String msg) {
        //发送评论成功
        pageNo = 1;
        setContent();
        showToast(msg);
    }

    @Override
    public void onPostCommentsContentFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetCancelLikeSuccess(String msg, int id, FriendAndPhotoBean.dataList bean) {
        // Replaces every row whose objId matches with the bean passed in, so the row shows that
        // bean's state and is not toggled locally.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getObjId() == id) {
                list.set(i, bean);
            }
        }
        adapter.notifyDataSetChanged();
        showToast(msg);
        // Re-enables the view disabled in onCancelLikeListener, which allows the next tap on it.
        likeview.setClickable(true);
    }

    @Override
    public void onGetCancelLikeFailed(String msg) {
        // Failure also re-enables the view, so the user can tap again.
        likeview.setClickable(true);
        showToast(msg);
    }

    @Override
    public void onGetLikeSuccess(String msg, int id, FriendAndPhotoBean.dataList bean) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getObjId() == id) {
                list.set(i, bean);
            }
        }
        adapter.notifyDataSetChanged();
        showToast(msg);
        likeview.setClickable(true);
    }

    @Override
    public void onGetLikeFailed(String msg) {
        likeview.setClickable(true);
        showToast(msg);
    }

    /**
     * The view last tapped for like. It stays disabled until the request's success or failure
     * callback turns it back on, which blocks repeated taps while a request is pending.
     */
    private View likeview;

    @Override
    public void onCancelLikeListener(View view, int objId, boolean userThumbUp) {
        likeview = view;
        likeview.setClickable(false);
        if (userThumbUp) {
            Log.e("bm", "取消点赞" + objId);
            mPresenter.getCancelLike(this, objId);
        } else {
            Log.e("bm", "点赞" + objId);
            mPresenter.getLike(this, objId);
        }

    }

    /**
     * Target of the next comment. It is filled by onGetCommentsItemListener and read when the send
     * button is clicked.
     */
    private int circleId;
    private String replyUid;
    private String friendUid, content;


    private LinearLayout linear_send;

    @Override
    public void onGetCommentsItemListener(int circle, String reply, String user, int type) {
        if (linear_send.getVisibility() == View.GONE) {
            linear_send.setVisibility(View.VISIBLE);
        } else {
            linear_send.setVisibility(View.GONE);
        }
        if (type == 1) {
            send_contents.setHint("回复" + user + "：");
        } else {
            send_contents.setHint("");
        }

        circleId = circle;
        replyUid = reply;
    }

    private EditText send_contents;
    private Button send_comments;
    /**
     * objId and typeCode are set together by the two long-press callbacks and read when the dialog
     * item is clicked.
     */
    private int objId;
    private int typeCode;

    @Override
    public void onDeleteCommentsItemLongListener(int obj) {
        objId = obj;
        // 0x123 and 0x124 only mark which delete the dialog should send. setDialog compares them.
        typeCode = 0x123;
        setDialog();
    }

    @Override
    public void onDeleteHomePagerListener(int obj) {
        objId = obj;
        typeCode = 0x124;
        setDialog();
    }

    @Override
    public void onCollectionFriend(String cont, String friend) {

    }

    /**
     * Shows a one-item action sheet. Choosing the item sends the delete that matches typeCode for
     * objId, while cancelling sends nothing. Both values are read at click time, so a second long
     * press before choosing changes the target.
     */
    private void setDialog() {
        String hint = getString(R.string.delete_ok);
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(hint, ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (typeCode == 0x123) {
                                    mPresenter.getDeleteComments(CollectionActivity.this, objId);
                                } else if (typeCode == 0x124) {
                                    mPresenter.getDeleteHomePagePhoto(CollectionActivity.this, objId);
                                }
                                Log.e(TAG, "onClick: " + type + "\n" + content + "\n" + friendUid);
                            }
                        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment bar and consumes the key. Only a back press while the
        // bar is hidden closes the screen, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linear_send.getVisibility() == View.VISIBLE) {
                linear_send.setVisibility(View.GONE);
            } else {
                finish();
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
