/*
 * Lets the user pick phone contacts to invite or to send a card to. Once READ_CONTACTS is granted,
 * a worker thread reads every phone row, normalises the numbers and keeps the mobile ones in
 * contacts, then posts message 291 to mHandler on the main thread. The handler fills the side bar
 * and sends the numbers to the presenter; its success callback copies the server flags into
 * contacts by index, sorts them and builds the adapter. shownContacts tracks the list the adapter
 * currently shows, and the search box, side bar and SMS invite all read it. Picking a registered
 * user opens a card dialog, and anyone else gets an SMS invite.
 */
package com.dorrivik.mchat.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SortImportContactsAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.Contact;
import com.dorrivik.mchat.bean.httpbean.ContactsInfo;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.ImportContactsPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IImportContactsView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.refreshlayout.MaterialRefreshLayout;
import com.dorrivik.mchat.widget.refreshlayout.view.MaterialRefreshListener;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImportContactsActivity extends BaseMVPActivity<IImportContactsView, ImportContactsPresenter>
        implements View.OnClickListener, IImportContactsView {
    /**
     * Request code sent with the permission request and checked in onRequestPermissionsResult,
     * which hands any other code to the superclass.
     */
    private static final int MY_PERMISSIONS_READ_CONTACTS = 1;
    private ImageView search_friend;
    private EditText friend_search;
    private MaterialRefreshLayout swipeLayout_import;
    private SideBar sidebar;
    /**
     * Layout parameters of the side bar, read once in initWidgets and handed to Tools.setSideBar
     * together with the number of index letters.
     */
    private RelativeLayout.LayoutParams relativeParams;
    private SortImportContactsAdapter adapter;
    /**
     * Full list built by the worker thread. Each run of myRunnableTask replaces it with a new
     * list, and the server flags are later copied into it by index.
     */
    private List<Contact> contacts;
    /**
     * The list currently handed to the adapter: contacts after a load, or the filtered and sorted
     * list after typing in the search box. Stays null until the first server response.
     */
    private List<Contact> shownContacts;
    private ListView lv_contacts;
    private LoadingDialog loadingDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ImportContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ImportContactsPresenter createPresenter() {
        return new ImportContactsPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_import_contacts;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("导入联系人");
        friend_search = (EditText) findViewById(R.id.friend_search);
        swipeLayout_import = (MaterialRefreshLayout) findViewById(R.id.swipeLayout_import);
        swipeLayout_import.setLoadMore(false);
        search_friend = (ImageView) findViewById(R.id.search_friend);
        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        initEvent();
        // Loading waits for the permission. If it must be requested, getContactList and the search
        // listener start from onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_READ_CONTACTS);
        } else {
            getContactList();
            searchView();
        }
        // Pull to refresh does not reload contacts. It only ends the refresh animation after 600
        // ms through mHandler.
        swipeLayout_import.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout_import.finishRefreshing();
                                swipeLayout_import.finishRefreshLoadMore();
                            }
                        });
                    }
                }, 600);
            }
        });
    }

    /**
     * 数据过滤
     */
    private void searchView() {
        friend_search.addTextChangedListener(new TextWatcher() {

            // Runs on each text change, so filtering happens on every keystroke. The search icon
            // shows only while the box is empty.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
                if (Tools.isEmpty(String.valueOf(s))) {
                    search_friend.setVisibility(View.VISIBLE);
                } else {
                    search_friend.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 数据过滤
     */
    private void filterData(String filterStr) {
        // Before the server response no adapter exists, so typing then has no effect and is not
        // replayed later.
        if (adapter == null) {
            return;
        }
        List<Contact> mSortList = new ArrayList<>();
        // An empty filter reuses the contacts list itself rather than a copy, so the sort below
        // reorders contacts in place.
        if (Tools.isEmpty(filterStr)) {
            mSortList = contacts;
        } else {
            for (Contact sortModel : contacts) {
                String name = sortModel.getName();
                // A contact matches if its name contains the filter, ignoring case, or if its
                // pinyin starts with the filter. Example: the filter "nn" keeps "Anna" through the
                // first test.
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || Cn2Spell.getPinYin(name)
                        .toUpperCase().startsWith(
                                filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, new PinYinComparator());
        shownContacts = mSortList;
        adapter.updateListView(mSortList);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Takes the first contact whose first pinyin equals the letter, ignoring case, and
                // uses its index in the shown list as the list position. No match leaves the list
                // where it is.
                if (shownContacts != null) {
                    for (int i = 0; i < shownContacts.size(); i++) {
                        if (selectStr.equalsIgnoreCase(shownContacts.get(i)
                                .getFirstPinYin())) {
                            lv_contacts.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant starts loading. A denial with results opens the app settings screen, and an
        // empty result array does nothing.
        if (requestCode == MY_PERMISSIONS_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContactList();
                searchView();
            } else if (grantResults.length > 0) {
                AppUtils.startAppSettings(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getContactList() {
        // The loading dialog is created once and reused. It is dismissed by whichever presenter
        // callback or empty-list branch ends the load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // The query runs on a worker thread. The follow-up arrives later through mHandler.
        new Thread(new myRunnableTask()).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetContactFriendsSuccess(List<ContactsInfo> mInfos) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // With no results the side bar is hidden, but the adapter is still built below from
        // contacts.
        if (mInfos.size() == 0) {
            sidebar.setVisibility(View.GONE);
        }
        // Pairs each response entry with the contact at the same index, so the response is
        // expected in the order of the phones list built in mHandler. This copy has to happen
        // before the sort below, which changes that order.
        for (int i = 0; i < mInfos.size(); i++) {
            contacts.get(i).setUserUid(mInfos.get(i).getUserUid());
            contacts.get(i).setUser(mInfos.get(i).isUser());
            contacts.get(i).setFriend(mInfos.get(i).isFriend());
        }
        Collections.sort(contacts, new PinYinComparator());
        // A new adapter is built on each success. Its click listener receives the row position and
        // the user flag copied above.
        adapter = new SortImportContactsAdapter(this, contacts, new SortImportContactsAdapter.OnDealClickListener() {
            @Override
            public void onDealClick(final String userUid, boolean isUser, final int position) {
                // Registered users get a two-item action sheet whose items pass type 0 or 1 to
                // showMessageDialog. Others get an SMS invite.
                if (isUser) {
                    new ActionSheetDialog(ImportContactsActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("实名好友", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {

                                            showMessageDialog(0, userUid);
                                        }
                                    })
                            .addSheetItem("昵称好友", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            showMessageDialog(1, userUid);

                                        }
                                    })
                            .show();
                } else {
                    String content = "我正在使用铭片，请前往 http://sj.qq.com/myapp/detail.htm?apkName=com.dorrivik.mchat 下载app";
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // contact, with sms_body as the prefilled text.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    // position is used as an index into shownContacts, the list the adapter
                    // currently shows.
                    sendIntent.setData(Uri.parse("smsto:" + shownContacts.get(position).getNumber()));
                    sendIntent.putExtra("sms_body", content);
                    startActivity(sendIntent);
                }
            }
        });
        // From here the side bar and the SMS invite read the sorted full list until the user
        // filters.
        shownContacts = contacts;
        lv_contacts.setAdapter(adapter);
    }

    @Override
    public void onGetContactFriendsFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * Asks for a message, then sends a card to userUid through the presenter. Type 0 sends the
     * code "1102" and type 1 sends "1101".
     */
    private void showMessageDialog(final int type, final String userUid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(this);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The message is trimmed and may be empty. It is sent either way.
                String message = editText.getText().toString().trim();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ImportContactsActivity.this);
                }
                // The loading dialog stays up until onSendCardSuccess or onSendCardFailed
                // dismisses it.
                loadingDialog.show();
                mPresenter.singleSendCard(ImportContactsActivity.this, userUid, type == 0 ? "1102" : "1101", message);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * Runs off the main thread, so it only reads the content provider and fills contacts. All view
     * work waits for message 291 on mHandler.
     */
    public class myRunnableTask implements Runnable {

        @Override
        public void run() {
            contacts = new ArrayList<>();
            ContentResolver mContentResolver = getContentResolver();
            String[] mContactsProjection = {
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
            };
            // Queries phone rows rather than contacts, so a contact with several numbers gives one
            // entry per number. The column indices below follow the projection order.
            Cursor cursor = mContentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    /**需要显示的列名*/
                    mContactsProjection,
                    /**where子句*/
                    null,
                    null,
                    null);
            try {
            // The finally block closes the cursor on every path out of this block, including an
            // empty or null result.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contactsId = cursor.getString(0);
                    String phoneNum = cursor.getString(1);
                    String name = cursor.getString(2);
                    String sort_key_primary = cursor.getString(3);
                    // Strips a leading "+86" or "86", every hyphen and space, and a leading 12593
                    // or 17951. Example: "+86 138-0013-8000" becomes "13800138000".
                    phoneNum = phoneNum
                            .replaceAll("^(\\+86)", "")
                            .replaceAll("^(86)", "")
                            .replaceAll("-", "")
                            .replaceAll(" ", "")
                            .replaceAll("^(12593)", "")
                            .replaceAll("^(17951)", "")
                            .trim();
                    // Only numbers that AppUtils.isMobile accepts after normalisation are kept.
                    // Others are dropped without notice.
                    if (AppUtils.isMobile(phoneNum)) {
                        contacts.add(new Contact(contactsId, name, sort_key_primary, phoneNum));
                    }
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Sent whether or not any contact was found. The handler treats an empty list
            // separately.
            mHandler.sendEmptyMessage(291);
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so it runs on the main looper
     * and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 291:
                    // An empty list ends the load here with a toast. The presenter is not called,
                    // so no adapter is built.
                    if (contacts.size() == 0) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        showToast("暂无联系人", false);
                    } else {
                        // phones and objects are built in contacts order. phones goes to the
                        // server, and onGetContactFriendsSuccess relies on that order when it
                        // copies by index.
                        List<String> phones = new ArrayList<>();
                        for (int i = 0; i < contacts.size(); i++) {
                            phones.add(contacts.get(i).getNumber());
                        }
                        List<String> objects = new ArrayList<>();
                        for (int i = 0; i < contacts.size(); i++) {
                            objects.add(contacts.get(i).getFirstPinYin());
                        }
                        // The side bar is sized by the number of letters from
                        // SidebarUtlis.getPinyinList before its letters are set. That list is
                        // computed twice from the same input.
                        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
                        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
                        // The loading dialog stays shown until the presenter answers.
                        mPresenter.getContactFriends(ImportContactsActivity.this, phones);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message 291 or delayed refresh runnable, so none of them runs on a
        // destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
