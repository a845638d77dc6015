/*
 * Shows the user's saved items in a paged ListView loaded through CollectionPresenter, 10 per
 * page. Pull-to-refresh starts again at page 1 and load-more raises pageNo. Each successful load
 * builds a new adapter over the rows gathered so far and attaches a long-press handler that offers
 * deletion through an action sheet. A successful delete reloads from page 1. A failed load-more
 * lowers pageNo, so the same page is asked for next time.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.CollectionAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.CollectionBean;
import com.dorrivik.mchat.presenter.CollectionPresenter;
import com.dorrivik.mchat.view.ICollectionView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class FriendCollectionActivity extends BaseMVPActivity<ICollectionView, CollectionPresenter> implements ICollectionView, View.OnClickListener {

    private ImageView icNextImage;
    private TextView icTitle, icNextText;
    private ListView collection_listview;
    private MaterialRefreshLayout refreshlayout;
    private CollectionAdapter collectionAdapter;
    /**
     * Created on the first successful load and kept across pages. It stays null until then.
     */
    private List<CollectionBean.dataList> list;

    /**
     * 1-based page number. The load callbacks compare it with 1 to tell a refresh from a
     * load-more.
     */
    private int pageNo = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FriendCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = findViewById(R.id.ic_title);
        icNextText = findViewById(R.id.ic_next_text);
        icNextImage = findViewById(R.id.ic_next_image);

        findViewById(R.id.ic_next_text).setOnClickListener(this);
        collection_listview = findViewById(R.id.collection_listview);

        refreshlayout = findViewById(R.id.refreshlayout);
        // Turns on pull-up load-more, which calls onRefreshLoadMore below.
        refreshlayout.setLoadMore(true);
        initView();
        setContent();
    }

    private void setContent() {
        // Always asks for 10 items of the current pageNo, so callers set pageNo before calling
        // this.
        mPresenter.getCollectionList(this, pageNo, 10);
    }


    private void initView() {
        icTitle.setText(getString(R.string.collection));
        icNextText.setVisibility(View.GONE);
        icNextImage.setVisibility(View.GONE);
        icNextText.setOnClickListener(this);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 makes the success callback clear the old rows before adding the
                // new ones.
                pageNo = 1;
                setContent();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNo++;
                setContent();
            }
        });
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_friend_collection;
    }

    @Override
    protected void retryForData() {
        pageNo = 1;
        setContent();
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                showToast(getString(R.string.fa_bu));
                break;
        }
    }

    @Override
    public void onGetCollectionListSuccess(final List<CollectionBean.dataList> collectionBeanList) {
        // Stops whichever indicator started the request: pull-to-refresh for page 1, load-more for
        // any later page.
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
        }

        // The list is created on first use and then kept, so a later page adds its rows after the
        // earlier ones.
        if (list == null) {
            list = new ArrayList<>();
        }
        //清空数据
        if (pageNo == 1) {
            list.clear();
        }

        list.addAll(collectionBeanList);
        // A new adapter is built and set on every load, load-more included, instead of telling an
        // existing adapter to redraw.
        collectionAdapter = new CollectionAdapter(this, R.layout.list_collection_item, list);
        collection_listview.setAdapter(collectionAdapter);

        // The listener is replaced on each load. It reads list when the user picks the item, so
        // position indexes the current gathered rows, and returning false leaves the long click
        // unconsumed.
        collection_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new ActionSheetDialog(FriendCollectionActivity.this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.delete_ok), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Deletes the long-pressed row by its objId. Nothing
                                        // changes on screen until the delete result comes back.
                                        mPresenter.postDeleteCollectionList(FriendCollectionActivity.this, list.get(position).getObjId());
                                    }
                                }).show();

                return false;
            }
        });
    }

    @Override
    public void onGetCollectionListFailed(String msg) {
        if (pageNo == 1) {
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishRefreshLoadMore();
            // Only load-more steps pageNo back. For example, a failed request for page 4 leaves
            // pageNo at 3, so the next load-more asks for page 4 again.
            pageNo--;
        }

        showToast(msg);
    }

    /**
     * After a delete, the list is reloaded from the first page.
     */
    @Override
    public void onPostDeleteCollectionListSuccess(String msg) {
        pageNo = 1;
        setContent();
        showToast(msg);
    }

    @Override
    public void onPostDeleteCollectionListFailed(String msg) {
        // On failure the list stays as it was and only the message is shown.
        showToast(msg);
    }
}
