/*
 * The radio choice between everyone and friends drives the list: choosing friends shows the list
 * and loads it from the server once. The adapter's check callbacks keep friendUids in step with
 * the ticks. The result is built only when tvRight is tapped, from the radio state and the uids
 * collected at that moment.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.authority.OpenAuthorityAdapter;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

/**
 * Chooses who may see an eye share: everyone, or the friends ticked in the list. "完成" returns the chosen uids
 * as the "friendUid" string array, empty for everyone.
 */
public class OpenAuthorityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * LinkedHashSet keeps the uids in the order they were ticked and ignores a repeated tick of
     * the same friend. Ticks stay in the set after switching back to everyone, but they are not
     * returned then.
     */
    private final Set<String> friendUids = new LinkedHashSet<>();
    private RadioGroup rgAuthority;
    private ListView listView;
    private OpenAuthorityAdapter adapter;
    /**
     * Set only after a successful load, so a failed request is tried again the next time friends
     * is chosen.
     */
    private boolean friendsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_authority);
        ((TextView) findViewById(R.id.tv_title)).setText("谁可以看");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("完成");
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        listView = findViewById(R.id.listView);
        adapter = new OpenAuthorityAdapter(this, new OpenAuthorityAdapter.OnItemCheckChangeListener() {
            @Override
            public void onItemCheckChange(MyFriend myFriend, int position, boolean isCheck) {
                if (isCheck) {
                    friendUids.add(myFriend.getUid());
                } else {
                    friendUids.remove(myFriend.getUid());
                }
            }
        });
        listView.setAdapter(adapter);

        rgAuthority = findViewById(R.id.rg_authority);
        rgAuthority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean friends = checkedId == R.id.rb_friends;
                listView.setVisibility(friends ? View.VISIBLE : View.GONE);
                if (friends && !friendsLoaded) {
                    loadFriends();
                }
            }
        });
        // This fires the listener with rb_all, so the list starts hidden and nothing loads until
        // friends is picked.
        rgAuthority.check(R.id.rb_all);
    }

    private void loadFriends() {
        Call<HttpBaseBean<List<MyFriend>>> call = RetrofitFactory.getInstance(this).myFriend(1102);
        new BaseCallback<List<MyFriend>>(call).handleResponse(new BaseCallback.ResponseListener<List<MyFriend>>() {
            @Override
            public void onSuccess(List<MyFriend> friends) {
                friendsLoaded = true;
                // The list is shown only after it arrives; ticks made before a reload are not
                // restored from friendUids here.
                adapter.setList(friends);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(OpenAuthorityActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                boolean friends = rgAuthority.getCheckedRadioButtonId() == R.id.rb_friends;
                // Choosing friends with no one ticked is refused with a toast, and no result is
                // set.
                if (friends && friendUids.isEmpty()) {
                    ToastUtils.show(this, "请选择可以查看的好友");
                    return;
                }
                Intent data = new Intent();
                // Example: friends with two uids ticked gives a two-element array; everyone gives
                // a zero-length array whatever is ticked.
                data.putExtra("friendUid", friends ? friendUids.toArray(new String[0]) : new String[0]);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
