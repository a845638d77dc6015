/*
 * Contact-picking screen with two tabs: real name (position 0) and nickname (position 1). Each tab
 * is a TabSelContactsFragment in the same container, shown or hidden rather than replaced.
 * Fragments report the chosen IDs through onSelListClick. The activity adds the current user's ID,
 * joins the IDs with commas and sends a createChat request whose chatType depends on the tab, then
 * opens WsConversationActivity with the returned chat ID and title. The confirm button does not
 * collect selections itself; it posts a SelContactsEvent carrying the active tab index.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.SelContactsEvent;
import com.dorrivik.mchat.bean.httpbean.CreateGroupInfo;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.fragment.tab.TabSelContactsFragment;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.new_ui.been.CreateIm;
import com.dorrivik.mchat.presenter.SelContactsPresenter;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.ISelContactsView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 选择联系人
 **/
public class SelContactsActivity extends BaseMVPActivity<ISelContactsView, SelContactsPresenter> implements View.OnClickListener
        , TabSelContactsFragment.OnSelListClickListener, ISelContactsView {
    private RadioGroup radio_group;
    private TabSelContactsFragment tabSelContactsFragment0;
    private TabSelContactsFragment tabSelContactsFragment1;
    private FragmentManager mFragmentManager;
    /**
     * Also sent in the SelContactsEvent on confirm and used to choose which tab's fragment is
     * shown.
     */
    private int lastSelectedPosition = 0;//0真实，1网名
    //选择的联系人
    private ArrayList<String> selAllList;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public SelContactsPresenter createPresenter() {
        return new SelContactsPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_sel_contacts;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);

        statusLayoutManager.showContent();
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        initEvent();
        setDefaultFragment();
    }

    private void initEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both fragments are hidden first, then the chosen one is shown or, on its first
                // use, created and added. Each is built once and kept under the tags "tab0" and
                // "tab1".
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                hideFragment(transaction);
                switch (checkedId) {
                    case R.id.rb_real:
                        lastSelectedPosition = 0;
                        if (tabSelContactsFragment0 == null) {
                            tabSelContactsFragment0 = TabSelContactsFragment.newInstance(0, false);
                            transaction.add(R.id.tb, tabSelContactsFragment0, "tab0");
                            // A newly created fragment needs this listener, or its selections
                            // would never reach onSelListClick.
                            tabSelContactsFragment0.setOnSelListClickListener(SelContactsActivity.this);
                        } else {
                            transaction.show(tabSelContactsFragment0);
                        }
                        break;
                    case R.id.rb_nick:
                        lastSelectedPosition = 1;
                        if (tabSelContactsFragment1 == null) {
                            tabSelContactsFragment1 = TabSelContactsFragment.newInstance(1, false);
                            transaction.add(R.id.tb, tabSelContactsFragment1, "tab1");
                            tabSelContactsFragment1.setOnSelListClickListener(SelContactsActivity.this);
                        } else {
                            transaction.show(tabSelContactsFragment1);
                        }
                        break;
                }
                transaction.commit();
            }
        });
    }

    /**
     * 设置默认Fragment
     */
    private void setDefaultFragment() {
        mFragmentManager = getSupportFragmentManager();
        // Fragments are looked up by tag first so that any the FragmentManager already holds are
        // reused, and their listener is pointed at this activity instance.
        tabSelContactsFragment0 = (TabSelContactsFragment) mFragmentManager.findFragmentByTag("tab0");
        tabSelContactsFragment1 = (TabSelContactsFragment) mFragmentManager.findFragmentByTag("tab1");
        if (tabSelContactsFragment1 != null) {
            tabSelContactsFragment1.setOnSelListClickListener(this);
        }
        if (tabSelContactsFragment0 != null) {
            tabSelContactsFragment0.setOnSelListClickListener(this);
            // When tab0 already exists, nothing new is added.
            return;
        }
        // On a fresh start only tab0 is added; tab1 is created on the first switch to the nickname
        // tab.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        tabSelContactsFragment0 = TabSelContactsFragment.newInstance(0, false);
        tabSelContactsFragment0.setOnSelListClickListener(this);
        transaction.add(R.id.tb, tabSelContactsFragment0, "tab0");
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (tabSelContactsFragment0 != null) {
            transaction.hide(tabSelContactsFragment0);
        }
        if (tabSelContactsFragment1 != null) {
            transaction.hide(tabSelContactsFragment1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // Only the tab index is posted here. Chosen IDs arrive separately through
                // onSelListClick.
                EventBus.getDefault().post(new SelContactsEvent(lastSelectedPosition));
                break;
        }
    }

    @Override
    public void onSelListClick(int page, ArrayList<String> list) {
        if (selAllList == null) {
            selAllList = new ArrayList<>();
        }
        // Cleared on every callback so repeated confirmations don't pile up IDs. An empty
        // selection only shows a toast and sends no request.
        selAllList.clear();
        if (list.size() == 0) {
            showToast("请选择联系人", false);
        } else {
            selAllList.addAll(list);
            // The current user is appended after the picked contacts, so the list passed on always
            // has at least one entry.
            selAllList.add(UserUtils.getUid(this));
            startConversation(this, selAllList, page);
        }
    }

    public void startConversation(Context context, ArrayList<String> selAllList, int page) {
        String members = "";
        // The IDs are joined with a trailing comma, which the substring then drops. Example: ["a",
        // "b", "me"] gives "a,b,me,", then "a,b,me". An empty list would make substring throw, so
        // callers must pass at least one ID.
        for (int i = 0; i < selAllList.size(); i++) {
            String s = selAllList.get(i);
            members += s + ",";
        }
        members = members.substring(0, members.length() - 1);

        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("conversationType", 2);
        ajaxParams.put("members", members);
        // Position 0 (real-name tab) sends 1101, and any other value sends 1102.
        ajaxParams.put("chatType", page == 0 ? 1101 : 1102);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<CreateIm>> call = RetrofitFactory.getInstance(context).createChat(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<CreateIm>() {
            @Override
            public void onSuccess(CreateIm createIm, String info) {
                // A null result leaves the user on this screen. onFailure below does nothing
                // either.
                if (createIm != null) {
                    Intent intent = new Intent(SelContactsActivity.this, WsConversationActivity.class);
                    intent.putExtra("chatId", createIm.getChatId());
                    intent.putExtra("title", createIm.getTitle());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String info) {
            }
        });

    }

    @Override
    public void onSelContactsListClick(int page, ArrayList<MyFriend> list) {

    }

    @Override
    public void onCreateGroupSuccess(CreateGroupInfo groupInfo) {
        // Opens a RongIM group conversation by the group's number and name, then closes this
        // screen.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP,
                groupInfo.getGidNo(), groupInfo.getName());
        finish();
    }

    @Override
    public void onCreateGroupFailed(String msg) {
        showToast(msg, false);
    }
}
