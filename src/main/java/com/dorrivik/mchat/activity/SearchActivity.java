/*
 * Search screen with one tab per search category. The selected tab's position picks the category
 * code sent to the presenter, the list layout used to show results, and what tapping a result
 * does. Launched with the intent extra "type": 0 shows all five tabs, and any other value shows
 * only the first. Results replace the contents of one shared list, and a new adapter is built over
 * that list after every search.
 */
package com.dorrivik.mchat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SearchAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.SearchItem;
import com.dorrivik.mchat.presenter.SearchPresenter;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.ISearchView;
import com.dorrivik.mchat.widget.ClearableEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<ISearchView, SearchPresenter> implements ISearchView, View.OnClickListener {

    /**
     * Index of the selected tab. It indexes types and chooses both the adapter and the click
     * action. Its starting value of 0 matches the first tab.
     */
    private int selPosition = 0;
    /**
     * Category codes sent to the presenter, indexed by tab position. For example, the fourth tab,
     * at position 3, sends 3004.
     */
    private int[] types = {3001, 3002, 3003, 3004, 3005};

    private ProgressDialog progressDialog;

    private TabLayout tabLayout;
    private ClearableEditText et_key;
    private ListView lv_search;
    /**
     * The single list handed to every adapter and indexed by click positions. Searches clear and
     * refill it in place rather than replacing it.
     */
    private List<SearchItem> list;
    private SearchAdapter userSearchAdapter;
    private SearchAdapter groupSearchAdapter;
    /**
     * Set only when the search button is pressed. Switching tabs searches again with this stored
     * key and does not reread the text field.
     */
    private String key;

    private String uid;

    private int type;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);

        statusLayoutManager.showContent();

        et_key = (ClearableEditText) findViewById(R.id.et_key);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        lv_search = (ListView) findViewById(R.id.lv_search);
        list = new ArrayList<>();
        initEvent();
    }


    private void initEvent() {
        Intent intent = getIntent();
        // The type field starts at 0, so a launch without the extra gets all five tabs.
        type = intent.getIntExtra("type", type);

        // 设置监听器
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        if (type == 0) {
            tabLayout.addTab(tabLayout.newTab().setText("铭片用户"));
            tabLayout.addTab(tabLayout.newTab().setText("实名好友"));
            tabLayout.addTab(tabLayout.newTab().setText("昵称好友"));

            tabLayout.addTab(tabLayout.newTab().setText
                    ("实 名 群"));
            tabLayout.addTab(tabLayout.newTab().setText("昵 称 群"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText
                    ("铭片用户"));
        }
        LogUtils.e("" + type);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selPosition = tab.getPosition();
                // The first tab refuses an empty key with a toast, while the other tabs search
                // even with an empty key. A key that Tools.isEmpty reports as empty is sent as "".
                if (selPosition == 0 && TextUtils.isEmpty(key)) {
                    showToast("请输入关键字");
                } else {
                    if (Tools.isEmpty(key)) {
                        key = "";
                    }
                    mPresenter.search(SearchActivity.this, key, types[selPosition]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 list users and positions 3 and 4 list groups, matching the
                // split used in showData.
                switch (selPosition) {
                    case 0:
                    case 1:
                    case 2:
                        // A tap on the current user's own result opens their home page with 1101;
                        // any other user opens that user's panel by uid.
                        if (UserUtils.getUid(SearchActivity.this).equals(list.get(position).getUid())) {
                            PersonalHomePageActivity.startActivity(SearchActivity.this, 1101);
                        } else {

                            PersonalPanelActivity.startActivity(SearchActivity.this, list.get(position).getUid());


                        }
                        break;
                    case 3:
                    case 4:
                        // The group id is prefixed with "g" to form the RongIM group target id,
                        // and the group's name is passed as the conversation title.
                        RongIM.getInstance().startConversation(SearchActivity.this, Conversation.ConversationType.GROUP, "g" + list.get(position).getGid(), list.get(position).getName());
                        break;
                }
            }
        });


    }

    @Override
    protected void retryForData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:

                key = et_key.getText().toString().trim();
                if (selPosition == 0 && TextUtils.isEmpty(key)) {
                    showToast("请输入关键字");
                } else {
                    if (Tools.isEmpty(key)) {
                        key = "";
                    }
                    mPresenter.search(this, key, types[selPosition]);
                }
                break;
        }
    }

    @Override
    public void onSearchSuccess(List<SearchItem> searchList) {
        // Contents are replaced in place because the adapters hold this same list instance.
        list.clear();
        list.addAll(searchList);
        showData();
    }

    @Override
    public void onSearchFailed(String msg) {
        // A failed search clears the list, so rows from an earlier search are not shown with the
        // error.
        showToast(msg, false);
        list.clear();
        showData();
    }

    @Override
    public void onDealFriendShipSuccess(String msg) {
        showToast(msg);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onDealFriendShipFailed(String msg) {
        showToast(msg);
        progressDialog.dismiss();
    }

    /**
     * Builds a new adapter on every call: tabs 0 to 2 use the user row layout with mode 0, and
     * tabs 3 and 4 use the group row layout with mode 1.
     */
    private void showData() {
        if (selPosition < 3) {
            userSearchAdapter = new SearchAdapter(this, R.layout.list_search_user_item, list, 0);
            lv_search.setAdapter(userSearchAdapter);
        } else {
            groupSearchAdapter = new SearchAdapter(this, R.layout.layout_group_tem, list, 1);
            lv_search.setAdapter(groupSearchAdapter);
        }
    }
}
