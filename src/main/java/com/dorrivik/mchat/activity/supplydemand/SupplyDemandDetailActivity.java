/*
 * Shows one supply or demand post with its image banner, tag grid and first page of leave-word
 * messages, and lets the user post a message, send a contact request or share the post. initViews
 * gets the post from the serialized "detail" extra, or else fetches it by the "objId" extra
 * through londViewData. initViewData then fills the views and calls initLoadData, which loads the
 * messages into the recycler adapter. initViewData also sets supplyDemand, share, supplyImg and
 * contactNum, which the click handlers read later, so those handlers depend on the post having
 * been shown first.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.LeaveWordList;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Screen for a single post; the bound views below are filled by initViewData and initLoadData, and
 * taps on several of them are routed through onViewClicked.
 */
public class SupplyDemandDetailActivity extends MPBaseActivity {

    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_su_title)
    TextView tvSuTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.iv_supply_img)
    ImageView ivSupplyImg;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.ll_supply_img)
    LinearLayout llSupplyImg;
    @BindView(R.id.ll_supply_msg)
    LinearLayout llSupplyMsg;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.tv_img_type)
    TextView tvImgType;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_demand_detail;
    }

    /**
     * contactNum holds the "contacted" count shown in tvContentNum; a successful contact request
     * raises it locally so the label updates without reloading the post.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    private int contactNum;

    /**
     * The loading dialog is shown before any request starts and is dismissed by the message-list
     * callbacks or by a failed detail fetch.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        context = this;
        icNextText.setVisibility(View.GONE);
        icNextImage.setImageResource(R.mipmap.nav_ic_share);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling disabled, the list scrolls together with the page around it
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        // This replaces the field's default empty DataBean with the passed post, or with null when
        // no "detail" extra was given.
        supplyDemand = (SupplyDemandList.DataBean) getIntent().getSerializableExtra("detail");
        objId = getIntent().getIntExtra("objId", -1);

        if (supplyDemand != null) {
            initViewData(supplyDemand);
        } else {
            // getIntExtra returns -1 when "objId" is absent, so the post is fetched only when an
            // id was passed; an id of 0 is still fetched.
            if (objId > -1) {
                londViewData();
            }
        }
        intitRecyclerView();
    }

    /**
     * Fetches the post by objId through getSpecailDetail; on failure it dismisses the loading
     * dialog and shows the server message, and no message list is requested.
     */
    private void londViewData() {

        Call<HttpBaseBean<SupplyDemandList.DataBean>> call = RetrofitFactory.getInstance(this).getSpecailDetail(objId);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList.DataBean>() {
            @Override
            public void onSuccess(SupplyDemandList.DataBean dataBean) {
                // The field is assigned before initViewData because initLoadData, and later the
                // click handlers, read the field rather than the parameter.
                SupplyDemandDetailActivity.this.supplyDemand = dataBean;
                initViewData(supplyDemand);
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }

    /**
     * Starts the message-list request first, then fills the header, the type-specific section, the
     * counters and the banner from the given post.
     */
    private void initViewData(SupplyDemandList.DataBean supplyDemand) {

        initLoadData();

        String userUid = supplyDemand.getUserUid();
        String mUid = UserUtils.getUid(this);
        // The contact button is hidden when the post belongs to the current user. Both uids are
        // compared as strings, and getUserUid must not return null.
        if (userUid.equals(mUid)) {
            tvConnect.setVisibility(View.GONE);
        }

        String title = supplyDemand.getTitle();
        tvSuTitle.setText(title);

        String userNickName = supplyDemand.getUserNickName();
        icTitle.setText(userNickName);

        // The supply flag sets the detail heading and shows or hides the supply-image section;
        // type 1103 overrides both just below.
        if (supplyDemand.isSupply()) {
            tvDetailType.setText("供应介绍");
            llSupplyImg.setVisibility(View.VISIBLE);
        } else {
            tvDetailType.setText("求购详情");
            llSupplyImg.setVisibility(View.GONE);
        }

        // For type 1103, the heading, the image-section title and the visible tvContent text are
        // all set from this branch, whatever the supply flag was.
        if (supplyDemand.getType() == 1103) {
            tvDetailType.setText("创客介绍");
            llSupplyImg.setVisibility(View.VISIBLE);
            tvImgType.setText("创客详情");
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(supplyDemand.getContent());
        }

        // Branches on the post type. 1101 shows the region, the tag grid and the first supply
        // image. 1102 hides the supply section and the location and shows the type name. 1103
        // shows the type name plus the tags and images. Any other type leaves these views as the
        // layout defines them.
        if (supplyDemand.getType() == 1101) {
            String regionStr = supplyDemand.getRegionStr();
            tvLocation.setText(regionStr);

            //供应介绍
            List<String> tag = supplyDemand.getTag();
            Adapter<String> adapter = new Adapter<String>(context, R.layout.supply_demand_item, tag) {
                @Override
                protected void convert(AdapterHelper helper, String item) {
                    helper.setText(R.id.tv_tag, item);
                }
            };
            mGridView.setAdapter(adapter);

            supplyImg = supplyDemand.getSupplyImg();
            if (supplyImg != null && supplyImg.size() > 0) {
                Glide.with(context).load(supplyImg.get(0)).into(ivSupplyImg);
                // For example, three supply images show the first one and the text "1/3，点击预览";
                // tapping either view opens all three in ZoomImageActivity, starting at index 0.
                tvSeeMore.setText("1/" + supplyImg.size() + "，点击预览");
            } else {
                // With no images, both the preview image and its counter text are hidden, so the
                // tap targets cannot be reached.
                ivSupplyImg.setVisibility(View.GONE);
                tvSeeMore.setVisibility(View.GONE);
            }

        } else if (supplyDemand.getType() == 1102) {
            llSupplyMsg.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(supplyDemand.getTypeName());
        } else if (supplyDemand.getType() == 1103) {
            tvLocation.setVisibility(View.GONE);
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(supplyDemand.getTypeName());
            //供应介绍
            llSupplyMsg.setVisibility(View.VISIBLE);
            List<String> tag = supplyDemand.getTag();
            Adapter<String> adapter = new Adapter<String>(context, R.layout.supply_demand_item, tag) {
                @Override
                protected void convert(AdapterHelper helper, String item) {
                    helper.setText(R.id.tv_tag, item);
                }
            };
            mGridView.setAdapter(adapter);

            supplyImg = supplyDemand.getSupplyImg();
            if (supplyImg != null && supplyImg.size() > 0) {
                Glide.with(context).load(supplyImg.get(0)).into(ivSupplyImg);
                tvSeeMore.setText("1/" + supplyImg.size() + "，点击预览");
            } else {
                ivSupplyImg.setVisibility(View.GONE);
                tvSeeMore.setVisibility(View.GONE);
            }
        }

        int viewNum = supplyDemand.getViewNum();
        tvReadNum.setText(viewNum + "浏览");
        // contactNum is kept in the field so showConnectDialog can increment it after a successful
        // request.
        contactNum = supplyDemand.getContactNum();
        tvContentNum.setText(contactNum + "联系过");

        String introduce = supplyDemand.getIntroduce();
        tvDetail.setText(introduce);

        List<String> img = supplyDemand.getImg();

        // The banner receives the post's main image list; it is separate from the supply images
        // shown above.
        initBanner(img);

        // share is kept for ShareQQWeiXinWeiBo, which reads its title, content, URL and image.
        share = supplyDemand.getShare();
    }

    /**
     * Sets up the carousel over the given URLs; a tap opens the zoom viewer at the tapped index,
     * which needs img to be an ArrayList at runtime because of the cast.
     */
    private void initBanner(final List<String> img) {
        //设置图片加载器
        mbanner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        mbanner.setImages(img);
        //banner设置方法全部调用完毕时最后调用
        mbanner.start();

        mbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ZoomImageActivity.startAct(context, (ArrayList<String>) img, position, 0);
            }
        });
    }

    /**
     * Created in intitRecyclerView over the shared list; initLoadData replaces its contents when
     * new messages arrive.
     */
    private RecyclerAdapter<LeaveWordList.DataBean> adapter;

    private void intitRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Each row loads the commenter's avatar with Glide and sets the name, creation time and
        // message text.
        adapter = new RecyclerAdapter<LeaveWordList.DataBean>(context, R.layout.supply_observer_item, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, LeaveWordList.DataBean item) {
                ImageView ivHeadIcon = helper.getItemView().findViewById(R.id.iv_headIcon);
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                helper.setText(R.id.tv_name, item.getUserNickName());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Keeps the message box to 140 characters and shows a live counter of the trimmed length.
     */
    @Override
    protected void initEvent() {
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString().trim();
                tvTextNum.setText(string.length() + "/" + 140);
                // Example: pasting 150 characters shows "150/140", then setText with the first 140
                // trimmed characters fires this watcher again, and the counter ends at "140/140".
                // The truncated string has exactly 140 characters, so setSelection(140) is within
                // range.
                if (string.length() > 140) {
                    etMessage.setText(string.substring(0, 140));
                    etMessage.setSelection(140);
                    showToast("字数限制" + 140 + "个");
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * list backs the message adapter. objId defaults to -1, meaning no id was passed. supplyDemand
     * starts as an empty bean until the intent or the fetch replaces it. pageNo and pageSize are
     * not changed in this class, so only the first ten messages are requested here; the full list
     * opens from tv_more.
     */
    List<LeaveWordList.DataBean> list = new ArrayList<>();
    private int objId = -1;
    private SupplyDemandList.DataBean supplyDemand = new SupplyDemandList.DataBean();
    int pageNo = 1;
    int pageSize = 10;

    /**
     * Requests the post's messages with the page, the post id as typeId and, only for codes 1101,
     * 1102 and 1103, the type. The dialog is dismissed on both success and failure.
     */
    private void initLoadData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        if (supplyDemand.getType() == 1101) {
            ajaxParams.put("type", 1101);
        } else if (supplyDemand.getType() == 1102) {
            ajaxParams.put("type", 1102);
        } else if (supplyDemand.getType() == 1103) {
            ajaxParams.put("type", 1103);
        }
        ajaxParams.put("typeId", supplyDemand.getObjId());
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<LeaveWordList>> call = RetrofitFactory.getInstance(context).getleaveWordList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<LeaveWordList>() {
            @Override
            public void onSuccess(LeaveWordList leaveWordList) {
                if (leaveWordList != null) {
                    List<LeaveWordList.DataBean> data = leaveWordList.getData();
                    // A non-empty result replaces both the backing list and the adapter contents;
                    // an empty result leaves the messages already shown in place.
                    if (data.size() > 0) {
                        list.clear();
                        list.addAll(data);

                        adapter.clear();
                        adapter.addAll(data);
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });

    }


    /**
     * Dispatches taps on the bound views; the back button finishes the activity and the others use
     * the loaded post.
     */
    @OnClick({R.id.ic_back, R.id.ic_next_image, R.id.tv_see_more, R.id.tv_publish, R.id.tv_connect, R.id.tv_more, R.id.iv_supply_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_see_more:
            case R.id.iv_supply_img:
                // Opens all supply images starting at the first; the cast needs supplyImg to be an
                // ArrayList.
                ZoomImageActivity.startAct(context, (ArrayList<String>) supplyImg, 0, 0);
                break;
            case R.id.tv_publish:
                String string = etMessage.getText().toString().trim();
                // A blank or whitespace-only message is rejected before the loading dialog
                // appears, so no request is sent.
                if (TextUtils.isEmpty(string)) {
                    showToast("请输入你的留言");
                    return;
                }
                loadingDialog.show();
                AjaxParams ajaxParams = new AjaxParams();
                // As in initLoadData, the type is sent only for the three known codes, alongside
                // the post id and the trimmed text.
                if (supplyDemand.getType() == 1101) {
                    ajaxParams.put("type", 1101);
                } else if (supplyDemand.getType() == 1102) {
                    ajaxParams.put("type", 1102);
                } else if (supplyDemand.getType() == 1103) {
                    ajaxParams.put("type", 1103);
                }
                ajaxParams.put("typeId", supplyDemand.getObjId());
                ajaxParams.put("content", string);
                ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();

                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).leaveWord(urlParams);
                new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("留言成功");
                        // Clearing the box also resets the counter through the text watcher;
                        // initLoadData then reloads the first page and dismisses the loading
                        // dialog.
                        etMessage.getText().clear();
                        initLoadData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                });
                break;
            case R.id.ic_next_image:
                //分享
                showShareDialog();
                break;
            case R.id.tv_connect:
                //私信
                showConnectDialog();
                break;
            case R.id.tv_more:
                // Opens MessageActivity with the post's id and type so the full message list can
                // be viewed there.
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("objId", supplyDemand.getObjId());
                intent.putExtra("type", supplyDemand.getType());
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks for an optional note and sends a request to the poster through dealFriendShip. The
     * request carries the poster's uid, requestType "1102", from 1101 and the post id as fromId. A
     * blank note is left out of the parameters rather than sent empty.
     */
    private void showConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(context);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String s = editText.getText().toString().trim();
                // The dialog is created again only if it is null; it is normally already built in
                // initViews.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.show();
                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("friendUid", supplyDemand.getUserUid());
                ajaxParams.put("requestType", "1102");
                if (!TextUtils.isEmpty(s)) {
                    ajaxParams.put("message", s);
                }
                ajaxParams.put("from", 1101);
                ajaxParams.put("fromId", supplyDemand.getObjId());
                ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).dealFriendShip(urlParams);
                new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("发送成功");
                        // Increments the shown contact count locally instead of refetching the
                        // post.
                        contactNum++;
                        tvContentNum.setText(contactNum + "联系过");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                });


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * 分享选择对话框
     */
    private void showShareDialog() {
        // Each sheet item first checks with Tools.hasApp that the target app's package is
        // installed. Only then does it set typeCode and call ShareQQWeiXinWeiBo, which reads
        // typeCode, so the assignment must come first. Otherwise a toast reports that the app is
        // missing.
        new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(context, "com.tencent.mobileqq")) {
                            typeCode = 1;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装QQ");
                        }
                    }
                })
                .addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(context, "com.tencent.mm")) {
                            typeCode = 2;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微信");
                        }
                    }
                })
                .show();
    }

    /**
     * share is set from the post in initViewData and stays null until a post has been shown.
     */
    private SupplyDemandList.DataBean.ShareBean share;

    private List<String> supplyImg;
    /**
     * typeCode selects the share platform: 1 for QQ, 2 for WeChat and 3 for Weibo.
     */
    int typeCode;

    /**
     * qq微信微博分享
     */
    private void ShareQQWeiXinWeiBo() {
        String url = "https://share.example/app_html/share.html?uid=" + UserUtils.getUid(context);
        ShareParams shareParams = new ShareParams();
        String name = null;
        // Each platform branch uses share type 3 with the post's share URL, content and image
        // taken from share; the Weibo branch sets no title.
        if (typeCode == 1) {
            name = QQ.Name;
            shareParams.setShareType(3);
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 2) {
            name = Wechat.Name;
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setShareType(3);
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 3) {
            name = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText(share.getShareContent());
            shareParams.setImageUrl(share.getShareImg());
            shareParams.setUrl(share.getShareUrl());
        }
        // Each result callback posts its toast through runOnUiThread, so the view work runs on the
        // main thread whichever thread calls the listener.
        JShareInterface.share(name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败");
                        mp_back = false;
                        mp_front = false;
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享取消");
                    }
                });
            }
        });
    }

    private boolean mp_front = false;
    private boolean mp_back = false;
}
