/*
 * Shows a paged list of entries for one page id, fetched 20 at a time, with pull-to-refresh and
 * load-more. initView reads uid and operate from the launching intent, sets up the list and the
 * refresh layout, and asks initData for page 1. The refresh listener then resets or advances
 * pageNo and calls initData again. initData sends the current pageNo, replaces or extends the
 * shared list, and notifies MyAdapter, which reads that same list. pageNo is shared state:
 * load-more raises it before the request, and an empty, null or failed response lowers it again,
 * so the next load-more asks for the same page.
 */
package com.dorrivik.mchat.activity.qiyehuangye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.QiYeRewardList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class QiYeRewardsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    private ListView listView;
    private MyAdapter adapter;

    /**
     * Pages are counted from 1. Page 1 replaces the list's contents, and any higher page appends
     * to them.
     */
    private int pageNo = 1;
    private MaterialRefreshLayout refreshlayout;
    private List<QiYeRewardList.DataBean> list;
    private int uid;
    private int operate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_qiye_rewards);
        initView();
    }

    public void initView() {
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        listView = (ListView) findViewById(R.id.listView);

        findViewById(R.id.ic_back).setOnClickListener(this);

        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra falls back to the field's own value, which is still 0 at this point. An
        // intent without "type" therefore takes the else branch and gets the second title.
        uid = intent.getIntExtra("uid", uid);
        operate = intent.getIntExtra("type", operate);
        if (operate == 1) {
            icTitle.setText("奖励");
        } else {
            icTitle.setText("惩罚");
        }

        // The list must exist before the adapter is attached, because MyAdapter.getCount reads
        // list.size() directly.
        list = new ArrayList<>();
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        refreshlayout = (MaterialRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setLoadMore(true);
        // The first load runs before the listener is attached. Because pageNo is 1, its response
        // stops the refresh indicator rather than the load-more one.
        pageNo = 1;
        initData();
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page number is raised before the request. The callbacks undo it when nothing
                // new arrives: with pages 1 and 2 loaded, load-more asks for 3, and an empty reply
                // sets pageNo back to 2.
                pageNo++;
                initData();
            }
        });
    }

    public void initData() {
        AjaxParams params = new AjaxParams();
        params.put("pageId", uid);
        params.put("operate", operate);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);

        ConcurrentHashMap<String, Object> map = params.getUrlParams();
        Call<HttpBaseBean<QiYeRewardList>> call = RetrofitFactory.getInstance(this).getQiYeRewardList(map);
        BaseCallback<QiYeRewardList> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<QiYeRewardList>() {
            @Override
            public void onSuccess(QiYeRewardList data) {
                // The indicator to stop is chosen from pageNo as it stands when the response
                // arrives.
                if (pageNo == 1) {
                    refreshlayout.finishRefresh();
                } else {
                    refreshlayout.finishRefreshLoadMore();
                }
                if (data != null) {
                    if (data.getData().size() > 0) {
                        // Clearing only on page 1 makes a refresh replace the old rows instead of
                        // adding a duplicate copy of them.
                        if (pageNo == 1) {
                            list.clear();
                        }
                        list.addAll(data.getData());
                    } else {
                        // An empty later page is not kept as the current page, so the next
                        // load-more retries it. Page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (pageNo == 1) {
                    refreshlayout.finishRefresh();
                } else {
                    refreshlayout.finishRefreshLoadMore();
                }
                if (pageNo > 1) {
                    pageNo--;
                }
                // The concatenation always hands the toast a String, even when msg is null.
                Toast.makeText(QiYeRewardsActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
    }


    /**
     * The adapter has no data of its own. It shows the activity's list, so rows change only after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.acivity_qiye_rewards_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {  //减少不必要的控件的实例化
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row shows the entry's creation date as its title and the entry's content below
            // it.
            holder.title.setText(list.get(position).getCreateDate());
            holder.content.setText(list.get(position).getContent());
            return convertView;
        }
    }

    /**
     * 相关控件及其成员的实例
     */
    public class ViewHolder {
        TextView title, content;
    }
}
