/*
 * Shows and edits an attachment page made of text plus images, either for the signed-in user or,
 * read-only, for another user. startActivity passes type and uid; initWidgets binds the views,
 * initView reads the extras, and setContent picks a presenter request from type (1103 takes the
 * yellow-card path) and from whether uid is the current user. Presenter callbacks fill the text
 * box and the kept image URL lists and bind the list adapter. Saving uploads new local images
 * through OSSUtils, then onOSSUploadSuccess adds the kept URLs and posts. If there are no new
 * images, the text and kept URLs are posted directly.
 */
package com.dorrivik.mchat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SelectImageAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.AttachBean;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.AttachedPresenter;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IAttachedView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachedActivity extends BaseMVPActivity<IAttachedView, AttachedPresenter> implements
        IAttachedView, View.OnClickListener, OnOSSUploadListener {
    private static final String TAG = "AttachedActivity";
    private int type; //1102实名附页，1103黄页附页
    private TextView icTitle, icNextText;
    private ImageView icNextImage;
    private ImageView atttach_pic;
    private String uid;
    /**
     * Read from the "pageId" extra, which startActivity does not set, so it keeps 0 unless the
     * launching intent carries one; it is used only for another user's yellow-card request.
     */
    private int pageId;
    private MyListView listview_attach;
    private EditText et_content;
    /**
     * Last page returned by the presenter. It may be null, and postPhoto reads its image count.
     */
    private AttachBean bean;
    private SelectImageAdapter adapter;
    /**
     * Local gallery selections. The same list is handed to Tools.openGallery, shown after the 1002
     * result, and uploaded first on save.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Photo limit from Tools.setMaxPhotoNumber for the user's level. It stays 0 until
     * onGetAttachedListSuccess runs.
     */
    private int MAX_NUM;
    private static final int TAKE_PICTURE_REQUEST_CODE = 2; //拍照

    private static final int CUT_REQUEST_CODE = 3;//裁剪的
    /**
     * Camera output file name; set before the capture starts and read back in onActivityResult.
     */
    private String filePath;
    /**
     * Crop output file name; set when the crop starts and read back on CUT_REQUEST_CODE.
     */
    private String cutfilepath;

    /**
     * Created lazily by the first upload progress callback. It stays null if no progress was
     * reported, hence the null checks before dismiss.
     */
    private ProgressDialog progressDialogUpdate;
    /**
     * Remote image URLs already on a non-yellow page. Long-press delete removes entries here, and
     * what remains is resubmitted on save.
     */
    private List<String> listAttach = new ArrayList<>();
    /**
     * Remote image URLs already on the yellow card, kept and resubmitted like listAttach.
     */
    private List<String> listYellow = new ArrayList<>();
    private MyYellowCardBean yellowCardBean;
    /**
     * Paths of cropped camera photos. These are uploaded only when no gallery paths are selected.
     */
    private ArrayList<String> arraylist = new ArrayList<>();

    /**
     * The uid extra is required: setContent calls uid.equals, so a missing uid throws there.
     */
    public static void startActivity(Context context, int type, String uid) {
        Intent intent = new Intent(context, AttachedActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Content is shown at once; the fields are filled later by presenter callbacks.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        findViewById(R.id.ic_next_text).setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.et_content);
        listview_attach = (MyListView) findViewById(R.id.listview_attach);
        atttach_pic = (ImageView) findViewById(R.id.atttach_pic);

        // initView must run first, because setContent reads the type and uid it loads from the
        // intent.
        initView();
        setContent();
    }

    /**
     * 内容配置
     */
    private void setContent() {
        Log.e(TAG, "initView: " + uid);
        Log.e(TAG, "initView: " + UserUtils.getUid(this));
        Log.e(TAG, "setContent: " + type);
        if (type == 1102) {
            icTitle.setText(getString(R.string.real_attached_ming));
        } else if (type == 1103) {
            icTitle.setText("黄页附页");
        } else {
            icTitle.setText(getString(R.string.nick_attached_ming));
        }

        // Own pages load through calls that need no uid (yellow card) or pass the stored uid.
        // Other users' pages pass the uid or pageId from the intent.
        if (uid.equals(UserUtils.getUid(this))) {
            if (type == 1103) {
                mPresenter.getHomeYellowCard(this);
                Log.e(TAG, "setContent是自己的黄页附页: ");
            } else {
                mPresenter.getAttached(this, type, UserUtils.getUid(this));
                Log.e(TAG, "setContent是自己的附页: ");
            }
        } else {
            if (type == 1103) {
                mPresenter.getFormworkCardModel(this, pageId);
                Log.e(TAG, "setContent是他人的黄页附页: ");
            } else {
                mPresenter.getAttached(this, type, uid);
                Log.e(TAG, "setContent是自己的附页: ");
            }
            // Another user's page is read-only: the text cannot be focused, and the add and save
            // controls are hidden.
            et_content.setFocusable(false);                    //不能够获取焦点
            et_content.setFocusableInTouchMode(false);         //不能够触摸
            atttach_pic.setVisibility(View.GONE);              //添加消失
            icNextText.setVisibility(View.GONE);               //保存文字消失
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // The default is the field's current value, which is 0 on first creation, so an absent
        // extra selects the last title branch.
        type = intent.getIntExtra("type", type);
        uid = intent.getStringExtra("uid");
        pageId = intent.getIntExtra("pageId", pageId);


        // Multi-line text input without horizontal scrolling, so long content wraps.
        et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_content.setSingleLine(false);                  //多行输入
        et_content.setHorizontallyScrolling(false);

        icNextText.setText(getString(R.string.save_info));
        icNextImage.setVisibility(View.GONE);
        icNextText.setOnClickListener(this);
        atttach_pic.setOnClickListener(this);

    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_attached;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public AttachedPresenter createPresenter() {
        return new AttachedPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atttach_pic: //添加
                if (type == 1103) {
                    // Yellow-card slots left are 5 minus the images still kept. For example, 3
                    // kept images allow 2 more.
                    Tools.openGallery(this, 5 - listYellow.size(), path);
                } else {
                    // Slots left are MAX_NUM minus the kept remote images. For example, a limit of
                    // 4 with 1 kept image allows 3.
                    Tools.openGallery(this, MAX_NUM - listAttach.size(), path);
                }
                break;

            case R.id.ic_next_text: //保存
                postDialog();
                break;

            case R.id.ic_back:
                finish();
                break;
        }
    }

    /**
     * 添加选择
     */
    private void postPhoto() {
        // Offers camera capture or gallery selection. The camera path goes through
        // onActivityResult for capture and then crop.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A timestamp file name keeps each capture from reusing an earlier
                                // file.
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(AttachedActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (type == 1103) {
                            // This counts the images on the fetched bean rather than listYellow,
                            // so local deletions are not reflected here.
                            Tools.openGallery(AttachedActivity.this, 5 - yellowCardBean.getImages().size(), path);
                        } else {
                            Tools.openGallery(AttachedActivity.this, MAX_NUM - bean.getImages().size(), path);
                        }
                    }
                }).show();
    }

    /**
     * 上传
     */
    private void postDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.upload_ok), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //上传到阿里云
                                String content = et_content.getText().toString().trim();
                                // Saving with empty text shows a toast and submits nothing,
                                // whatever images are selected.
                                if (Tools.isEmpty(content)) {
                                    showToast(getString(R.string.card_pages_null));
                                } else {
                                    // Only one local source is uploaded per save: gallery paths
                                    // when any exist, otherwise cropped camera photos. Kept remote
                                    // URLs are added after the upload finishes.
                                    if (path != null && path.size() > 0) {
                                        OSSUtils.ossUploadLocalFile(AttachedActivity.this, path, new ArrayList<String>(), AttachedActivity.this);
                                        Log.e(TAG, "onClick图库的: ");
                                    } else if (arraylist != null && arraylist.size() > 0) {
                                        OSSUtils.ossUploadLocalFile(AttachedActivity.this, arraylist, new ArrayList<String>(), AttachedActivity.this);
                                        Log.e(TAG, "onClick拍摄的: ");
                                    } else if (path != null && path.size() == 0 && arraylist.size() == 0) {
                                        //没有新选图片或拍照时，提交文字和原有图片
                                        if (type == 1103) {
                                            mPresenter.postYellowCard(AttachedActivity.this, yellowCardBean.getId(), listYellow, content);
                                            Log.e(TAG, "onClick提交的是黄页附页: ");
                                        } else {
                                            mPresenter.postAttached(AttachedActivity.this, type, content, listAttach);
                                            Log.e(TAG, "onClick2个都没选择的: " + listAttach.size());
                                        }
                                    }
                                }
                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a non-null result, the list is rebuilt over path, so it then shows the gallery
        // selections instead of the kept remote images.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                adapter = new SelectImageAdapter(this, R.layout.list_imageselect_item, path);
                listview_attach.requestLayout();
                listview_attach.setAdapter(adapter);
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            Uri uri = CaptureUtils.buildUri(this, filePath);
            File mediaFile = new File(uri.getPath());
            if (mediaFile.exists()) {
                cutfilepath = System.currentTimeMillis() + ".jpg";
                // The crop target is screen width by 70% of screen height. For example, 1080x1920
                // gives 1080x1344.
                CaptureUtils.startPhotoZoom(this, uri,
                        CUT_REQUEST_CODE, ScreenUtils.getScreenWidth(this),
                        (int) (ScreenUtils.getScreenHeight(this) * 0.7F), cutfilepath);
            }
        } else if (requestCode == CUT_REQUEST_CODE) {
            Uri uri = CaptureUtils.buildUri(this, cutfilepath);
            File mediaFile = new File(uri.getPath());
            if (mediaFile.exists()) {
                // Each successful crop is appended, and the list is rebound to show only the
                // camera photos.
                arraylist.add(uri.getPath());
                adapter = new SelectImageAdapter(this, R.layout.list_imageselect_item, arraylist);
                listview_attach.requestLayout();
                listview_attach.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * IAttachedView
     *
     * @param bean 获取到附页信息
     */
    @Override
    public void onGetAttachedListSuccess(final AttachBean bean) {
        this.bean = bean;
        int lev = UserUtils.getLev(this);
        if (bean == null) {
            // With no page data, only the photo limit and a hint are set. No adapter or item
            // listeners are bound, so the list stays as it was.
            MAX_NUM = Tools.setMaxPhotoNumber(lev);
            et_content.setHint("请输入附页信息");

        } else {
            //判断等级
            MAX_NUM = Tools.setMaxPhotoNumber(lev);
            int number;
            // Text length cap by level: level 1 allows 200 characters, level 2 allows 500, and any
            // other level allows 2000.
            if (lev == 1) {
                number = 200;
            } else if (lev == 2) {
                number = 500;
            } else {
                number = 2000;
            }

            //达到图片上限时隐藏上传图标
            String content = bean.getContent();
            bean.getImages().size();
            et_content.setText(Tools.isEmpty(content) ? "" : content);
            et_content.setSelection(et_content.getText().length());
            et_content.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(number)});
            listAttach.addAll(bean.getImages());
            // The add icon hides when the fetched image count equals the level's count: 2 for
            // level 1, 4 for level 2, 6 for level 3. Other counts leave it visible.
            if (lev == 1) {
                if (bean.getImages().size() == 2) {
                    atttach_pic.setVisibility(View.GONE);
                }
            } else if (lev == 2) {
                if (bean.getImages().size() == 4) {
                    atttach_pic.setVisibility(View.GONE);
                }
            } else if (lev == 3) {
                if (bean.getImages().size() == 6) {
                    atttach_pic.setVisibility(View.GONE);
                }
            }
            Log.e(TAG, "onGetAttachedListSuccess: " + bean.getImages().size());
            adapter = new SelectImageAdapter(this, R.layout.list_imageselect_item, listAttach);
            listview_attach.requestLayout();
            listview_attach.setAdapter(adapter);
            listview_attach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer gets a copy of the current URL list plus the tapped position, so
                    // later deletions do not change the list already sent.
                    ZoomImageActivity.startAct(AttachedActivity.this, new ArrayList<String>(listAttach), position, 0);
                }
            });

            listview_attach.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new ActionSheetDialog(AttachedActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Deleting changes only the local list. The server is
                                            // updated on the next save, which submits whatever
                                            // remains in listAttach.
                                            listAttach.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }).show();
                    return true;
                }
            });

        }
    }

    @Override
    public void onGetAttachedListFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onPostAttachedListSuccess(String msg) {
        // The dialog exists only if an upload reported progress. A direct post without an upload
        // has nothing to dismiss.
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
        // The activity closes only after the server accepts the post; a failure keeps it open for
        // another try.
        finish();
        Log.e(TAG, "onPostAttachedListSuccess: ");
    }

    @Override
    public void onPostAttachedListFailed(String msg) {
        Log.e(TAG, "onPostAttachedListFailed: ");
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void onGetBaseInfoListSuccess(BaseInfoBean baseInfoBean) {

    }

    @Override
    public void onGetBaseInfoListFailed(String msg) {
        showToast(msg);
    }


    @Override
    public void onGetHomeYellowCardSuccess(final MyYellowCardBean myYellowCardBean) {
        // Kept because its id identifies the card in both save paths.
        yellowCardBean = myYellowCardBean;
        String content = myYellowCardBean.getContent();
        if (Tools.isEmpty(content)) {
            et_content.setHint("暂无黄页附页信息");
        } else {
            et_content.setText(content);
        }
        // The yellow-card text is capped at 1500 characters for every level.
        et_content.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1500)});

        listYellow.addAll(myYellowCardBean.getImages());
        // Hiding at 5 images matches the 5-slot limit used when opening the gallery for the yellow
        // card.
        if (myYellowCardBean.getImages().size() == 5) {
            atttach_pic.setVisibility(View.GONE);
        }
        // The adapter and item listeners are bound only when the card already has images. With
        // none, the list stays empty until a local selection arrives.
        if (myYellowCardBean.getImages().size() > 0) {
            adapter = new SelectImageAdapter(this, R.layout.list_imageselect_item, listYellow);
            listview_attach.requestLayout();
            listview_attach.setAdapter(adapter);
            listview_attach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ZoomImageActivity.startAct(AttachedActivity.this, new ArrayList<String>(listYellow), position, 0);
                }
            });

            listview_attach.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new ActionSheetDialog(AttachedActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Removes the entry from the kept yellow-card URLs.
                                            // The change reaches the server on the next save.
                                            listYellow.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }).show();
                    return true;
                }
            });
        }

    }

    @Override
    public void onGetHomeYellowCardFailed(String msg) {
        showToast(msg);
    }


    @Override
    public void onPostYellowCardListSuccess(String msg) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
        finish();
    }


    @Override
    public void onPostYellowCardListFailed(String msg) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
    }

    //--------阿里云上传------

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // The text is read when the upload completes, so edits made during the upload are included
        // in the post.
        String content = et_content.getText().toString().trim();

        // New upload URLs come first, followed by the existing images still kept on the page. For
        // example, two new uploads plus three existing images give five URLs in that order.
        if (type == 1103) {
            //将原有的网络图片URL加入ossUrls一并提交
            if (!listYellow.isEmpty()) {
                ossUrls.addAll(listYellow);
            }
            mPresenter.postYellowCard(this, yellowCardBean.getId(), ossUrls, content);
        } else {
            if (!listAttach.isEmpty()) {
                ossUrls.addAll(listAttach);
            }
            mPresenter.postAttached(this, type, content, ossUrls);
        }
        Log.e(TAG, "onOSSUploadSuccess1: " + ossUrls.get(0));
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        // Upload failure closes any progress dialog and keeps the activity open, so the user can
        // save again.
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
    }

    @Override
    public void onOssUpdateProgree(final long currsize, final long totaisize) {
        //在ui线程里
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once; its maximum comes from the first callback's total,
                // cast to int, and later totals do not change it.
                if (progressDialogUpdate == null) {
                    progressDialogUpdate = new ProgressDialog(AttachedActivity.this);
                    progressDialogUpdate.setMessage("正在上传，请稍后...");
                    progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialogUpdate.setMax((int) totaisize);
                }
                // Each callback updates the position and calls show again. The dialog stays up
                // until a post or upload result dismisses it.
                progressDialogUpdate.setProgress((int) currsize);
                progressDialogUpdate.setIndeterminate(false);
                progressDialogUpdate.show();
                Log.e(TAG, "onOssUpdateProgree下载的进度: " + currsize);
                Log.e(TAG, "onOssUpdateProgree总大小: " + totaisize);
            }
        });
    }
}
