/*
 * Shows the user's friends in a pinyin-sorted list, with a search box, a letter sidebar and
 * pull-to-refresh, on one of two pages chosen by the page argument. MyFriendPresenter loads the
 * list with request code 1102 for page 0 and 1101 otherwise, and calls back
 * onGetMyFriendListSuccess or onGetMyFriendListFailed. On success the full list is replaced,
 * sorted and shown in that page's adapter, the sidebar letters are rebuilt, and a FriendNumber
 * count is posted on EventBus. Typing filters the full list into mSortList. Taps and sidebar jumps
 * use mSortList while there is search text and the full list otherwise.
 */
package com.dorrivik.mchat.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.adapter.SortCardFolderAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.FriendNumber;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.new_ui.been.CustomMessage;
import com.dorrivik.mchat.presenter.MyFriendPresenter;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IMyFriendView;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 名片夹
 */
public class TabCardFolderFragment extends BaseMVPFragment<IMyFriendView, MyFriendPresenter> implements IMyFriendView {

    /**
     * Only the page key has a constant; the other argument keys are literal strings that
     * newInstance and initWidgets must keep in step.
     */
    private static final String PAGE = "page";

    /**
     * Picks the request code (0 gives 1102, any other value 1101), the item layout and which
     * adapter field is used.
     */
    private int page;
    /**
     * Captured once in initWidgets and handed to Tools.setSideBar each time the letter count
     * changes.
     */
    private RelativeLayout.LayoutParams relativeParams;
    /**
     * Cleared and refilled in place rather than reassigned, so the adapter built with this same
     * instance keeps seeing the current contents.
     */
    private List<MyFriend> list;

    private MaterialRefreshLayout refreshlayout;
    private SideBar sidebar;
    private ListView lv_card;
    private EditText friend_search;
    private RelativeLayout linear_card_folder;
    private ImageView card_folder_image;
    /**
     * Holds page 0's adapter, created on the first successful load and reused after that.
     */
    private SortCardFolderAdapter realAdapter;
    /**
     * Holds page 1's adapter; a page other than 0 or 1 never gets an adapter.
     */
    private SortCardFolderAdapter nickAdapter;

    //搜索用
    private List<MyFriend> mSortList;
    /**
     * When true, a tap opens a payment screen instead of the profile panel; the adapter also
     * receives this flag.
     */
    private boolean isHide;
    private int coin;
    /**
     * A value of 1 opens TransferAccountsActivity; any other value opens RedPacketActivity.
     */
    private int sendType;

    /**
     * When true, a tap returns the chosen friend to the calling activity and takes precedence over
     * isHide.
     */
    private boolean isChangeMp;

    /**
     * Packs all five settings into the arguments bundle; initWidgets reads them back, using false
     * or 0 when a key is absent.
     */
    public static TabCardFolderFragment newInstance(int page, boolean isHide, int coin, int sendType, boolean isChangeMp) {
        TabCardFolderFragment fragment = new TabCardFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        bundle.putBoolean("isHide", isHide);
        bundle.putInt("coin", coin);
        bundle.putInt("sendType", sendType);
        bundle.putBoolean("isChangeMp", isChangeMp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyFriendPresenter createPresenter() {
        return new MyFriendPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_card_folder;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without arguments
        // behaves as page 0.
        page = getArguments().getInt(PAGE);
        isHide = getArguments().getBoolean("isHide", false);
        coin = getArguments().getInt("coin", 0);
        sendType = getArguments().getInt("sendType", 0);
        isChangeMp = getArguments().getBoolean("isChangeMp", false);

        lv_card = (ListView) view.findViewById(R.id.lv_card);
        sidebar = (SideBar) view.findViewById(R.id.sidebar);
        // The cast assumes the sidebar sits inside a RelativeLayout in fragment_card_folder.
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        friend_search = (EditText) view.findViewById(R.id.friend_search);
        linear_card_folder = (RelativeLayout) view.findViewById(R.id.linear_card_folder);
        card_folder_image = (ImageView) view.findViewById(R.id.card_folder_image);

        refreshlayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshlayout);

        // Load-more is turned off, so onRefreshLoadMore is intentionally left empty.
        refreshlayout.setLoadMore(false);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.getMyFriendList(getHoldingActivity(), page == 0 ? 1102 : 1101);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // Keeps an existing list when the view is rebuilt on the same fragment instance.
        if (list == null) {
            list = new ArrayList<>();
        }

        lv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read from the full list when the search text is blank and from
                // mSortList otherwise, matching what filterData last gave the adapter.
                String str = friend_search.getText().toString().trim();
                if(isChangeMp) {
                    // The friend's uid goes into a CustomMessage with three empty strings, and its
                    // Gson JSON travels as the msgContentExtra extra.
                    CustomMessage info = new CustomMessage((Tools.isEmpty(str) ? list : mSortList).get(position).getUid(), "", "", "");
                    String infoStr = new Gson().toJson(info);
                    Intent intent = new Intent();
                    intent.putExtra("msgContentExtra", infoStr);
                    if (Tools.isEmpty(str)) {
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("img", list.get(position).getImg());
                    } else {
                        intent.putExtra("name", mSortList.get(position).getName());
                        intent.putExtra("img", mSortList.get(position).getImg());
                    }
                    // The result with code 1104 is set before AppLifeManager finishes the
                    // activity, so it is in place when the caller resumes.
                    getHoldingActivity().setResult(1104,intent);
                    AppLifeManager.getAppManager().finishActivity();
                }else {
                    if (isHide) {
                        Intent intent;
                        if (sendType == 1) {
                            intent = new Intent(getHoldingActivity(), TransferAccountsActivity.class);
                        } else {
                            intent = new Intent(getHoldingActivity(), RedPacketActivity.class);
                        }
                        if (Tools.isEmpty(str)) {
                            intent.putExtra("recUid", list.get(position).getUid());
                            intent.putExtra("name", list.get(position).getName());
                            intent.putExtra("img", list.get(position).getImg());
                        } else {
                            intent.putExtra("recUid", mSortList.get(position).getUid());
                            intent.putExtra("name", mSortList.get(position).getName());
                            intent.putExtra("img", mSortList.get(position).getImg());
                        }
                        // coin and sendType are passed through unchanged from the arguments.
                        intent.putExtra("coin", coin);
                        intent.putExtra("sendType", sendType);
                        startActivity(intent);
                    } else {
                        if (Tools.isEmpty(str))
                            PersonalPanelActivity.startActivity(getHoldingActivity(), list.get(position).getUid());
                        else
                            PersonalPanelActivity.startActivity(getHoldingActivity(), mSortList.get(position).getUid());
                    }
                }
            }
        });

        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Jumps to the first entry whose first pinyin equals the tapped letter, ignoring
                // case. Because the shown list is sorted, that entry starts the group. If no entry has that
                // letter, the view does not scroll.
                List<MyFriend> shown = Tools.isEmpty(friend_search.getText().toString().trim()) ? list : mSortList;
                // mSortList stays null until filterData first runs, so the list can be null here.
                if (shown != null) {
                    for (int i = 0; i < shown.size(); i++) {
                        if (selectStr.equalsIgnoreCase(shown.get(i).getFirstPinYin())) {
                            lv_card.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });

        refreshlayout.autoRefresh();

        // Starts the first load with the same request code used by pull-to-refresh and by clearing
        // the search.
        mPresenter.getMyFriendList(getHoldingActivity(), page == 0 ? 1102 : 1101);

        searchView();
    }

    /**
     * 搜索
     */
    private void searchView() {
        friend_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search fetches the full list again from the presenter instead of
                // reusing the cached one, and shows card_folder_image again. Any other text is
                // filtered locally without a request.
                if (Tools.isEmpty(String.valueOf(s))) {
                    mPresenter.getMyFriendList(getHoldingActivity(), page == 0 ? 1102 : 1101);
                    card_folder_image.setVisibility(View.VISIBLE);
                } else {
                    filterData(s.toString());
                    card_folder_image.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A friend matches when the upper-cased name contains the upper-cased filter, or when the
     * Cn2Spell pinyin of the name starts with it. For example, filter "zh" matches "Zhang" through
     * the first test, and matches any name whose pinyin begins with ZH through the second. The
     * matches are sorted and pushed to the current page's adapter. If no adapter exists yet,
     * mSortList is still kept so taps can use it.
     */
    private void filterData(String filterStr) {
        mSortList = new ArrayList<>();

        if (Tools.isEmpty(filterStr)) {
            // With an empty filter, mSortList is the same instance as list, so the sort below
            // reorders list itself.
            mSortList = list;
        } else {
            for (MyFriend sortModel : list) {
                String name = sortModel.getName();
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || Cn2Spell.getPinYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }

        Collections.sort(mSortList, new PinYinComparator());
        SortCardFolderAdapter adapter = page == 0 ? realAdapter : nickAdapter;
        if (adapter != null) {
            adapter.updateListView(mSortList);
        }
    }

    @Override
    public void onGetMyFriendListSuccess(List<MyFriend> friendList) {
        // Stops the refresh spinner first, whatever the result holds.
        refreshlayout.finishRefresh();

        // The sidebar and list container are only made visible here and never hidden, so a later
        // empty result leaves them as they were.
        if (friendList.size() > 0) {
            sidebar.setVisibility(View.VISIBLE);
            linear_card_folder.setVisibility(View.VISIBLE);
        }
        list.clear();
        list.addAll(friendList);

        // The count is posted with the page number so subscribers can tell the two tabs apart. The
        // size is sent as a string.
        FriendNumber friendNumber = new FriendNumber();
        friendNumber.setPage(page);
        friendNumber.setFriendNumber("" + list.size());
        EventBus.getDefault().post(friendNumber);

        // Sorting is needed because the sidebar's jump-to-letter lookup expects each letter's
        // entries to be grouped together.
        Collections.sort(list, new PinYinComparator());

        // The item layout differs by page: list_card_folder_sort_item for page 0 and
        // list_group_sort_item for page 1.
        if (page == 0) {
            if (realAdapter == null) {
                realAdapter = new SortCardFolderAdapter(getHoldingActivity(), R.layout.list_card_folder_sort_item, list, page, isHide);
                lv_card.setAdapter(realAdapter);
            } else {
                realAdapter.setDatas(list);
                realAdapter.notifyDataSetChanged();
            }
        } else if (page == 1) {
            if (nickAdapter == null) {
                nickAdapter = new SortCardFolderAdapter(getHoldingActivity(), R.layout.list_group_sort_item, list, page, isHide);
                lv_card.setAdapter(nickAdapter);
            } else {
                nickAdapter.setDatas(list);
                nickAdapter.notifyDataSetChanged();
            }
        }

        // Sidebar letters come from the upper-cased first pinyin of each received friend.
        // SidebarUtlis.getPinyinList turns them into an array whose length sizes the sidebar.
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            objects.add(friendList.get(i).getFirstPinYin().toUpperCase());
        }

        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
    }

    @Override
    public void onGetMyFriendListFailed(String msg) {
        // On failure, the spinner is stopped, the message is shown and a count of "0" is posted
        // for this page. The list and adapters keep their previous contents.
        refreshlayout.finishRefresh();
        showToast(msg, false);
        FriendNumber friendNumber = new FriendNumber();
        friendNumber.setPage(page);
        friendNumber.setFriendNumber("0");
        EventBus.getDefault().post(friendNumber);
    }

}
