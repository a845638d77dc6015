/*
 * Shows a single chat, chosen by the "chatId" intent extra: it loads the history from the server
 * in pages of 100 into `lists`, which the adapter renders oldest first. Pull-to-refresh fetches
 * the next older page and puts it in front. Messages posted on EventBus for the same chatId are
 * added at the end. A posted String, or any successful send, clears the list and reloads page 1.
 * Outgoing messages are built by sendMessage, which is reached from the send button, the card
 * dialog, onActivityResult, or after a file upload. The voice panel is driven by the audioType
 * state in onViewClicked, with RecordManager callbacks storing the finished file.
 */
package com.dorrivik.mchat.new_ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.adapter.WsConversationAdapter;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.new_ui.been.CustomMessage;
import com.dorrivik.mchat.new_ui.mssage_bottom.CaptureActivity;
import com.dorrivik.mchat.new_ui.view.PopupList;
import com.dorrivik.mchat.ui_.wealth.RedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WsConversationActivity extends EcBaseActivity {

    private static final String TAG = "WsConversationActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.emojicon_edit_text)
    EmojiconEditText etTextMsg;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_more1)
    LinearLayout llMore1;
    @BindView(R.id.ll_more2)
    LinearLayout llMore2;

    /**
     * Sent with every request and used to filter incoming EventBus messages, so only this
     * conversation's messages are shown.
     */
    private String chatId;
    /**
     * Sent as msgContentExtra for types 5 and 6. It is filled by the card dialog or by result
     * codes 1103/1104, and reset to "" only after a send succeeds.
     */
    private String msgContentExtra;
    /**
     * Read from the intent, then overwritten with "1101" or "1102" by the card dialog; sendMessage
     * checks it for "1101" to pick the real name as msgTitle.
     */
    private String chatType;
    private WsConversationAdapter adapter;
    private LinearSmoothScroller linearSmoothScroller;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Playback player shared with the adapter. It is null between onStop and onRestart, which
     * rebuilds it and hands the new instance back to the adapter.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Mutated in place and always followed by notifyDataSetChanged. Older pages are inserted at
     * index 0 and live messages appended, so the last index is the newest message.
     */
    List<ConversationBean.ListEntity> lists = new ArrayList<>();
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page of history last requested. Each pull increments it, a failed pull decrements it again,
     * and a reload sets it back to 1.
     */
    int page = 1;
    boolean isRefresh = false;//下拉刷新
    private String title;
    private String img;
    private String targetUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ws_conversation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Both flags start false, so the two extension rows and the record panel begin hidden; the
        // send button stays hidden until the text field has content.
        llMore1.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);
        llMore2.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);
        rlRecord.setVisibility(isShowRecordView ? View.VISIBLE : View.GONE);
        btnSend.setVisibility(View.GONE);

        // Any missing extra comes back as null; title and img are also reused by the transfer
        // dialog, and targetUid by transfers and red packets.
        chatId = getIntent().getStringExtra("chatId");
        targetUid = getIntent().getStringExtra("targetUid");
        chatType = getIntent().getStringExtra("chatType");
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        tvTitle.setText(title);

        //初始化刷新ui
        iniitmSmartRefreshLayout();
        // The recorder is configured before the EventBus registration, so its listeners are ready
        // before any button can start a recording.
        initRecordManager();
        // Paired with the unregister in onDestroy; without it neither onReceiveMsg nor
        // sendTransferMsg would be called.
        EventBus.getDefault().register(this);
        /**
         * 表情UI
         */
        EmojIconActions emojIcon = new EmojIconActions(this, rootView, etTextMsg, ivFace);
        // Wires the face icon to open an emoji picker that inserts into etTextMsg, using rootView
        // for its layout.
        emojIcon.ShowEmojIcon();
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(ConversationBean.ListEntity wsMessageBean) {
        // Runs on the main thread for each ListEntity posted on the bus. Entries for other chats
        // are ignored; matching ones go at the end and the list jumps to them.
        Log.e(TAG, "onReceiveMsg: " + wsMessageBean.getChatId());
        if (wsMessageBean.getChatId().equals(chatId)) {
            lists.add(wsMessageBean);
            adapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    //重新加载消息列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendTransferMsg(String msg) {
        // Any String posted on the bus lands here. The page reset and clear must come first,
        // because a successful load inserts at index 0 and would otherwise duplicate what is
        // shown.
        page = 1;
        lists.clear();
        getChatConversationList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // mediaPlayer2 is created with the activity and is not nulled by onStop, so it is released
        // only here.
        mediaPlayer2.release();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // The player is released here and recreated on return, and the adapter's
            // playing animation is stopped to match.
            adapter.stopMediaPlayerAnimator();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only recreates the player if onStop released it, then hands the new instance to the
        // adapter, because the adapter still holds the released one.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            adapter.setMediaPlayer(mediaPlayer);
        }
    }

    private void iniitmSmartRefreshLayout() {
        // Only the pull-down callback does work; load-more is switched off below, so onLoadMore is
        // never triggered.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull asks for the next older page. isRefresh tells the response handler to
                // scroll to the page boundary, or on failure to roll page back.
                page++;
                isRefresh = true;
                getChatConversationList();
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initEvent() {
        // The adapter and playback player are created here, so the listeners and handlers that use
        // them rely on this method having run.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearSmoothScroller = new LinearSmoothScroller(this);
        // The adapter receives `lists` itself, so later additions and removals only need a notify
        // call.
        adapter = new WsConversationAdapter(this, lists, chatId);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        adapter.setMediaPlayer(mediaPlayer);
        mRecyclerView.setAdapter(adapter);
        etTextMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the send button and the more icon: non-empty text shows send, and clearing
                // the field brings the more icon back.
                String txt = etTextMsg.getText().toString();
                if (txt != null && txt.length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.GONE);
                    ivMore.setVisibility(View.VISIBLE);
                }

            }
        });


        // Must run after the adapter exists, since it registers on it.
        initSetOnLongClickListener();

    }

    /**
     * Shared by all long presses. It is rebuilt on each press, and the popup's click index is
     * mapped back to a label through it.
     */
    private List<String> popupMenuItemList = new ArrayList<>();

    /**
     * 长按事件
     */
    public void initSetOnLongClickListener() {
        adapter.setOnLongClickListener(new WsConversationAdapter.ClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void OnLongClickListener(int position, View view) {
                // The entry is captured here so the copy, forward and delete actions act on the
                // message pressed, even if the list changes before an item is tapped.
                ConversationBean.ListEntity listEntity = lists.get(position);
                int msgType = listEntity.getMsgType();
                // Menu depends on msgType. Type 1 offers copy, forward and delete; types 2, 4 and
                // 6 offer forward and delete; every other type offers delete only.
                if (msgType == 1) {
                    popupMenuItemList.clear();
                    popupMenuItemList.add("复制");
                    popupMenuItemList.add("转发");
                    popupMenuItemList.add("删除");
                } else if (msgType == 2 || msgType == 4 || msgType == 6) {
                    popupMenuItemList.clear();
                    popupMenuItemList.add("转发");
                    popupMenuItemList.add("删除");
                } else {
                    popupMenuItemList.clear();
                    popupMenuItemList.add("删除");
                }
                //获取点击View的坐标
                final int[] location = new int[2];
                view.getLocationOnScreen(location);
                PopupList popupList = new PopupList(view.getContext());
                // Anchors the popup at the horizontal centre of the pressed row's top edge. For
                // example, a view at x=100 with width 200 puts the anchor at x=200.
                popupList.showPopupListWindow(view, position, location[0] + view.getWidth() / 2, location[1], popupMenuItemList,
                        new PopupList.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contextPosition, int position) {
                                // `position` is the index within the menu just shown, and the
                                // switch dispatches on its label text, so labels and cases must
                                // match exactly.
                                String clickText = popupMenuItemList.get(position);
                                switch (clickText) {
                                    case "复制":
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies only the message's msgText from its msgContent
                                        // onto the system clipboard.
                                        ClipData mClipData = ClipData.newPlainText("Label", listEntity.getMsgContent().getMsgText());
                                        cm.setPrimaryClip(mClipData);
                                        break;
                                    case "转发":
                                        Intent intent = new Intent(context, RelayListActivity.class);
                                        // Forwarding passes only the msgId; RelayListActivity
                                        // receives nothing else from here.
                                        intent.putExtra("msgId", listEntity.getMsgId());
                                        startActivity(intent);
                                        break;
                                    case "删除":
                                        new ActionSheetDialog(context)
                                                .builder()
                                                .setCancelable(true)
                                                .setTitle("确定删除这条信息？")
                                                .setCanceledOnTouchOutside(true)
                                                .addSheetItem("删除消息", ActionSheetDialog.SheetItemColor.RED,
                                                        which -> {
                                                            // Runs only when the red sheet item is tapped; it
                                                            // asks the server to delete the message by chatId
                                                            // and msgId.
                                                            AjaxParams ajaxParams = new AjaxParams(context);
                                                            ajaxParams.put("chatId", chatId);
                                                            ajaxParams.put("msgId", listEntity.getMsgId());
                                                            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                                                            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteMsgHistory(urlParams);
                                                            new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                                                                @Override
                                                                public void onSuccess(Object conversationBean, String info) {
                                                                    // Removes the message the popup was opened for, and
                                                                    // only after the server confirms the delete.
                                                                    lists.remove(listEntity);
                                                                    adapter.notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void onFailure(String info) {
                                                                    ToastUtils.show(context, info);
                                                                }
                                                            });
                                                        }).show();
                                        break;
                                }
                            }
                        });
            }
        });

    }


    @Override
    protected void initData() {
        // First load: fetches page 1 of history, then calls readMsgChat for this chat.
        getChatConversationList();
        readMessage();
    }

    private void getChatConversationList() {
        // Requests `page` with pageSize 100. The reply is prepended, so successive pages must
        // return progressively older messages.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", 100);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ConversationBean>> call = RetrofitFactory.getInstance(context).getChatConversationList(urlParams);
        new BaseCallback<ConversationBean>(call).handleResponse(context, false, new BaseCallback.ResponseListener<ConversationBean>() {
            @Override
            public void onSuccess(ConversationBean conversationBean, String info) {
                if (conversationBean != null) {
                    List<ConversationBean.ListEntity> list = conversationBean.getList();
                    // Older history goes in front of what is already shown, keeping the list in
                    // time order.
                    lists.addAll(0, list);
                    adapter.notifyDataSetChanged();

                    if (isRefresh) {//如果下来刷新
                        // After a pull, scrolls to list.size()+1, the area just past the newly
                        // inserted block. For example, 100 older messages give position 101.
                        mRecyclerView.smoothScrollToPosition(list.size() + 1);
                    } else {
                        // With an empty list there is nothing to scroll to, so the handler returns
                        // here.
                        if (adapter.getItemCount() < 1) return;
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        // On a normal load, jumps to the newest message; the offset call also
                        // aligns that item's top with the top of the list.
                        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    }

                    // Cleared after each handled success, so the next plain reload scrolls to the
                    // bottom again.
                    isRefresh = false;
                }

                //关闭刷新动画
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                // Rolls back the page a failed pull had advanced, so the next pull retries it. For
                // example, page 2 fails, page becomes 1, and the next pull asks for 2 again.
                if (isRefresh) {
                    page--;
                    isRefresh = false;
                }
                //关闭刷新动画
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    /**
     * Calls readMsgChat for this chat; both outcomes are ignored and nothing on screen changes.
     */
    private void readMessage() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).readMsgChat(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, false, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {

            }

            @Override
            public void onFailure(String info) {
            }
        });
    }

    //------------------------录音--------------------
    File recordFile;

    /**
     * Sets up the shared RecordManager with the application object, MP3 output, a 16000 Hz sample
     * rate and 8-bit PCM encoding. The state and error listeners only log; the result listener
     * keeps the finished file.
     */
    protected void initRecordManager() {
        // 初始化 录音对象
        RecordManager.getInstance().init(ECApp.getInstance(), true);

        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);

        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance()
                .getRecordConfig().setSampleRate(16000));

        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance()
                .getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e("RecordManager", "onStateChange: " + state);
            }

            @Override
            public void onError(String error) {
                Log.e("RecordManager", "onError: " + error);
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Arrives after RecordManager.stop(); until then recordFile keeps its previous
                // value or null.
                recordFile = result;
                Log.e("RecordManager", "onResult: " + result.getAbsolutePath());
            }
        });
    }

    //删除文件夹下的所有文件
    public static void deleteDirWihtFile(File dir) {
        // Does nothing for a null, missing or non-directory path. It deletes files at every depth
        // but leaves the folders in place, and ignores whether each delete succeeded.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递归删除子文件夹中的文件
        }
    }

    /**
     * 音频
     */
    private void upLoadRecordFile(File file) {
        // A null file, meaning nothing recorded or a discarded recording, makes the send button do
        // nothing.
        if (file != null) {
            AjaxParams ajaxParams = new AjaxParams(this);
            Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
            RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Uploads the clip as a multipart part named "file" with its own file name; the server
            // answers with the clip's URL.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
            Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).upDateFile(urlParams, part);
            new BaseCallback<String>(call)
                    .handleResponse(this, new BaseCallback.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String url, String info) {
                            //提交成功,删除录音文件,还原状态
                            deleteDirWihtFile(new File(String.format(Locale.getDefault(), "%s/Record/", Environment.getExternalStorageDirectory().getAbsolutePath())));
                            // Once the upload succeeds, the recorder panel goes back to state 1
                            // before the message itself is sent.
                            ivRecordBtn.setImageResource(R.mipmap.ic_record);
                            audioType = 1;
                            tvRecordText.setText("点击录音");

                            //发送消息
                            try {
                                // The uploaded URL is loaded into a second player that is used
                                // only to read the clip length before the type-3 message is sent.
                                // prepareAsync() keeps the UI thread free.
                                mediaPlayer2.reset();
                                mediaPlayer2.setDataSource(url);
                                mediaPlayer2.setOnPreparedListener(mp -> {
                                    // getDuration returns milliseconds and integer division
                                    // truncates before Math.round, so 4700 ms gives 4. sendMessage
                                    // then reads and resets this value.
                                    msgContentDuration = Math.round(mp.getDuration() / 1000);
                                    // Sends only after prepare finishes, so the type-3 message
                                    // carries both the URL and its duration.
                                    sendMessage(3, "", url);
                                });
                                mediaPlayer2.setOnErrorListener((mp, what, extra) -> {
                                    showToast("语音发送失败");
                                    return true;
                                });
                                mediaPlayer2.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("语音发送失败");
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            showToast(info);
                        }

                    });
        }
    }

    /**
     * Whether the two extension rows are visible; toggled by the more icon and forced off by the
     * audio icon.
     */
    boolean isShowExtend = false;

    /**
     * Whether the record panel is visible; the audio icon toggles it and the more icon forces it
     * off, so the two panels are never open together.
     */
    boolean isShowRecordView = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.iv_back, R.id.btn_send, R.id.tv_bottom_change_mp, R.id.tv_bottom_mine_mp, R.id.tv_bottom_photo, R.id.tv_bottom_camera,
            R.id.tv_bottom_video, R.id.tv_bottom_read_packet, R.id.tv_transfer, R.id.iv_more, R.id.iv_record_btn
            , R.id.iv_record_del, R.id.iv_record_send, R.id.iv_face, R.id.iv_chat_audio})
    public void onViewClicked(View view) {
        // Dispatches every bound click. Some cases send at once; others open screens whose results
        // come back through onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send:
                // Type 1 takes its text straight from the input field inside sendMessage.
                sendMessage(1, "", "");
                break;
            case R.id.tv_bottom_change_mp:
                startToChangeMpActivity();
                break;
            case R.id.tv_bottom_mine_mp:
                setShareDialog();
                break;
            case R.id.tv_bottom_photo:
                // onActivityResult picks up the chosen paths from the "select_result" extra when
                // requestCode is 1.
                ImageSelectorActivity.openActivity((Activity) context, 1, true, true, false, 0, null);
                break;
            case R.id.tv_bottom_camera:
                // The camera and video buttons differ only in the feature value, 257 or 258; both
                // return under requestCode 0.
                startToCaptureActivity(257);
                break;
            case R.id.tv_bottom_video:
                startToCaptureActivity(258);
                break;
            case R.id.tv_bottom_read_packet:
                sendRedPacket();
                break;
            case R.id.tv_transfer:
                setTransferDialog();
                break;
            case R.id.iv_more:
                // Opening or closing the extension rows also discards any recording: it stops the
                // recorder, drops the file, empties the Record folder and resets the panel to
                // state 1.
                isShowExtend = !isShowExtend;
                llMore1.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);
                llMore2.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);

                RecordManager.getInstance().stop();
                recordFile = null;
                deleteDirWihtFile(new File(String.format(Locale.getDefault(), "%s/Record/", Environment.getExternalStorageDirectory().getAbsolutePath())));

                isShowRecordView = false;
                rlRecord.setVisibility(isShowRecordView ? View.VISIBLE : View.GONE);
                ivRecordBtn.setImageResource(R.mipmap.ic_record);
                audioType = 1;
                tvRecordText.setText("点击录音");
                break;
            //1:初始状态;2:录制状态;3:待播放;4:播放中
            case R.id.iv_record_btn:
                // State 1 clears old recordings and starts recording. State 2 stops it, so the
                // result listener gets the file, and shows delete and send. States 3 and 4 only
                // swap the icon and label here.
                if (audioType == 1) {
                    deleteDirWihtFile(new File(String.format(Locale.getDefault(), "%s/Record/", Environment.getExternalStorageDirectory().getAbsolutePath())));
                    RecordManager.getInstance().start();
                    ivRecordBtn.setImageResource(R.mipmap.ic_record_end);
                    audioType = 2;
                    tvRecordText.setText("录音中");
                } else if (audioType == 2) {
                    RecordManager.getInstance().stop();
                    ivRecordBtn.setImageResource(R.mipmap.ic_record_play);
                    tvRecordText.setText("点击播放");
                    ivRecordDel.setVisibility(View.VISIBLE);
                    ivRecordSend.setVisibility(View.VISIBLE);
                    audioType = 3;
                } else if (audioType == 3) {
                    ivRecordBtn.setImageResource(R.mipmap.ic_record_ing);
                    tvRecordText.setText("点击暂停");
                    audioType = 4;
                } else if (audioType == 4) {
                    ivRecordBtn.setImageResource(R.mipmap.ic_record_play);
                    tvRecordText.setText("点击播放");
                    ivRecordDel.setVisibility(View.VISIBLE);
                    ivRecordSend.setVisibility(View.VISIBLE);
                    audioType = 3;
                }
                break;
            case R.id.iv_record_del:
                // Discarding stops the recorder and forgets the file; the file stays on disk until
                // the next recording starts or an upload succeeds.
                RecordManager.getInstance().stop();
                recordFile = null;
                ivRecordBtn.setImageResource(R.mipmap.ic_record);
                audioType = 1;
                tvRecordText.setText("点击录音");
                break;
            case R.id.iv_record_send:
                // Uploads whatever file the result listener last stored, so a tap before recording
                // stops sends nothing.
                upLoadRecordFile(recordFile);
                break;
            case R.id.iv_face:
                etTextMsg.setFocusable(true);
                etTextMsg.requestFocus();
                break;
            case R.id.iv_chat_audio:
                // The audio icon always closes the extension rows, then toggles the record panel.
                isShowExtend = false;
                llMore1.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);
                llMore2.setVisibility(isShowExtend ? View.VISIBLE : View.GONE);

                isShowRecordView = !isShowRecordView;
                rlRecord.setVisibility(isShowRecordView ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @BindView(R.id.tv_record_text)
    TextView tvRecordText;
    @BindView(R.id.iv_record_del)
    ImageView ivRecordDel;
    @BindView(R.id.iv_record_btn)
    ImageView ivRecordBtn;
    @BindView(R.id.iv_record_send)
    ImageView ivRecordSend;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;

    /**
     * Created with the activity and used only by upLoadRecordFile to read a clip's duration; reset
     * before each use and released in onDestroy.
     */
    MediaPlayer mediaPlayer2 = new MediaPlayer();


    private void setTransferDialog() {
        // One intent is prepared with the recipient, chat and sendType 1; each sheet item adds its
        // own "coin" value, 1 or 2, before launching.
        Intent intent = new Intent(context, TransferAccountsActivity.class);
        intent.putExtra("recUid", targetUid);
        intent.putExtra("name", title);
        intent.putExtra("img", img);
        intent.putExtra("sendType", 1);
        intent.putExtra("chatId", chatId);
        new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择类型")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("黄金币转账", ActionSheetDialog.SheetItemColor.Black, which -> {
                    intent.putExtra("coin", 1);
                    startActivity(intent);
                }).addSheetItem("紫金币转账", ActionSheetDialog.SheetItemColor.Black, which -> {
            intent.putExtra("coin", 2);
            startActivity(intent);
        })
                .show();
    }

    private void setShareDialog() {
        // Both items send a type-6 card. They serialize a CustomMessage with the user's uid and
        // code 1101 or 1102 into msgContentExtra, set chatType to match, and pass the matching
        // head image.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("实名铭片", ActionSheetDialog.SheetItemColor.Black,
                        which -> {
                            CustomMessage customMessage = new CustomMessage(UserUtils.getUid(context), "", "", "", 1101);
                            msgContentExtra = new Gson().toJson(customMessage);
                            chatType = "1101";
                            sendMessage(6, UserUtils.getrealNameHeadImg(context), "");
                        }).addSheetItem("昵称铭片", ActionSheetDialog.SheetItemColor.Black,
                which -> {
                    CustomMessage customMessage = new CustomMessage(UserUtils.getUid(context), "", "", "", 1102);
                    msgContentExtra = new Gson().toJson(customMessage);
                    chatType = "1102";
                    sendMessage(6, UserUtils.getNicknameheadimg(context), "");
                }).show();
    }

    private void startToCaptureActivity(int feature) {
        // Uses requestCode 0, so the result is handled by the resultCode switch in
        // onActivityResult.
        Intent intent = new Intent(WsConversationActivity.this, CaptureActivity.class);
        intent.putExtra("feature", feature);
        startActivityForResult(intent, 0);
    }


    private void startToChangeMpActivity() {
        // "isChangeMp" is passed as true and the result returns under requestCode 0.
        Intent intent = new Intent(WsConversationActivity.this, CardFolderActivity.class);
        intent.putExtra("isChangeMp", true);
        startActivityForResult(intent, 0);
    }

    private void sendRedPacket() {
        // Launches the red-packet screen with coin 0, sendType 2 and empty name and image; its
        // result also returns under requestCode 0.
        Intent intent = new Intent(this, RedPacketActivity.class);
        intent.putExtra("coin", 0);
        intent.putExtra("sendType", 2);
        intent.putExtra("recUid", targetUid);
        intent.putExtra("name", "");
        intent.putExtra("img", "");
        startActivityForResult(intent, 0);
    }

    int audioType = 1;//1:初始状态;2:录制状态;3:待播放;4:播放中
    /**
     * Clip length in seconds, sent only when greater than 0 and reset to 0 by every sendMessage
     * call.
     */
    int msgContentDuration = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msgContentUrl;
        String msgImage;
        // Under requestCode 0, resultCode picks the send: 1101 sends type 2 with the URL as
        // msgImage, 1102 type 4 with it as msgContentUrl, 1103 type 5 with the extra, and 1104
        // type 6. Other codes do nothing.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1101:
                    msgImage = data.getStringExtra("url");
                    Log.e(TAG, "onActivityResult图片: " + msgImage);
                    sendMessage(2, msgImage, "");
                    break;
                case 1102:
                    msgContentUrl = data.getStringExtra("url");
                    Log.e(TAG, "onActivityResult视频: " + msgContentUrl);
                    sendMessage(4, "", msgContentUrl);
                    break;
                case 1103:
                    msgContentExtra = data.getStringExtra("msgContentExtra");
                    Log.e(TAG, "onActivityResultmsgContentExtra: " + msgContentExtra);
                    sendMessage(5, "", "");
                    break;
                case 1104:
                    msgContentExtra = data.getStringExtra("msgContentExtra");
                    // Stored so the next sendMessage uses it as msgTitle; it is cleared there
                    // before the request goes out.
                    mpUserName = data.getStringExtra("name");
                    String msgImg = data.getStringExtra("img");
                    Log.e(TAG, "onActivityResultmsgContentExtra: " + msgContentExtra);
                    sendMessage(6, msgImg, "");
                    break;
            }
        } else if (requestCode == 1) {
            if (data != null) {
                // Only the first selected path is used. It is uploaded first, and the returned URL
                // is sent as a type-2 message.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() >= 1) {
                    msgImage = images.get(0);
                    Log.e(TAG, "onActivityResult图片: " + msgImage);
                    upLoadFile(new File(msgImage));
                }
            }
        }
    }

    /**
     * One-shot title override for the next send, set only by result code 1104.
     */
    String mpUserName;

    /**
     * Uploads a local image as the multipart part "file", then sends the returned URL as a type-2
     * message; failures only show a toast.
     */
    private void upLoadFile(File file) {
        AjaxParams ajaxParams = new AjaxParams(this);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).upDateFile(urlParams, part);
        new BaseCallback<String>(call)
                .handleResponse(this, new BaseCallback.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String url, String info) {
                        Log.e(TAG, "onSuccess: " + url);
                        sendMessage(2, url, "");
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }

                });
    }


    /**
     * Builds the request fields from msgType: 1 adds msgText from the input, 2 and 6 add msgImage,
     * 3 and 4 add msgContentUrl, 5 and 6 add msgContentExtra. A voice send, for example, becomes
     * type 3 with its URL and msgContentDuration 4.
     */
    private void sendMessage(int msgType, String msgImage, String msgContentUrl) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("msgType", msgType);

        // msgTitle comes from mpUserName when set, otherwise the real name if chatType is "1101",
        // otherwise the nickname.
        if (mpUserName != null) {
            ajaxParams.put("msgTitle", mpUserName);
        } else if ("1101".equals(chatType)) {
            ajaxParams.put("msgTitle", UserUtils.getrealName(this));
        } else {
            ajaxParams.put("msgTitle", UserUtils.getnickName(this));
        }
        if (msgType == 1) {
            ajaxParams.put("msgText", etTextMsg.getText().toString());
        }
        if (msgType == 2 || msgType == 6) {
            ajaxParams.put("msgImage", msgImage);
        }
        if (msgType == 3 || msgType == 4) {
            ajaxParams.put("msgContentUrl", msgContentUrl);
        }

        if (msgType == 5 || msgType == 6) {
            ajaxParams.put("msgContentExtra", msgContentExtra);

        }
        if (msgContentDuration > 0) {
            ajaxParams.put("msgContentDuration", msgContentDuration);
        }
        // Attaches the msgId of the last message in the list, when it has one.
        if (lists.size() > 0 && lists.get(lists.size() - 1).getMsgId() != null) {
            ajaxParams.put("msgId", lists.get(lists.size() - 1).getMsgId());
        }
        // These one-shot values are cleared before the request is made, so they apply to this send
        // only, even if it fails; msgContentExtra is cleared only on success.
        mpUserName = null;
        msgContentDuration = 0;
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).gsendConversationMsg(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, false, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                // On success, the sent message is not added locally; the input is cleared for type
                // 1 and page 1 is reloaded from scratch so the server's list shows it.
                msgContentExtra = "";
                if (msgType == 1) {
                    etTextMsg.getText().clear();
                }
                page = 1;
                lists.clear();
                getChatConversationList();
            }

            @Override
            public void onFailure(String info) {
                // On failure only a toast appears, so the typed text and msgContentExtra stay for
                // a retry.
                showToast(info);

            }
        });
    }

}
