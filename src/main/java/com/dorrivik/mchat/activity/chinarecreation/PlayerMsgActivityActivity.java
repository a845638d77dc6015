/*
 * Shows one contestant's detail screen from an Item passed in the launching Intent under "item":
 * header image, name, introduction, a grid of photos and a grid of video thumbnails. When that
 * extra is missing, nothing is filled in and a tap on the header image does nothing. Tapping a
 * photo or the header image opens ZoomImageActivity with a list and a start index. Tapping a video
 * thumbnail opens VideoPlayerActivity with that video's URL.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.VideoPlayerActivity;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ActivityDetail;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.widget.MyGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//选手详情
public class PlayerMsgActivityActivity extends MPBaseActivity {
    @BindView(R.id.iv_headIcon)
    CircleImageView ivHeadIcon;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mGridViewVideo)
    MyGridView mGridViewVideo;
    /**
     * Read in initViews and again on header taps; null when the Intent carries no "item" extra.
     */
    private Item item;
    /**
     * One-element list rebuilt on each header tap, so the zoom screen receives only the header
     * image.
     */
    private List<String> img = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_msg_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("选手详情");
        item = (Item) getIntent().getSerializableExtra("item");
        if (item != null) {
            Glide.with(PlayerMsgActivityActivity.this).load(item.getImg()).into(ivHeadIcon);
            tvTitle2.setText("选手名称：" + item.getTitle());
            tvContent.setText("选手介绍：" + item.getIntroduce());
            List<String> imgs = item.getImgs();
            // Both grids use the same china_news_img row layout and look up its iv_icon image view
            // to show a picture.
            Adapter<String> adapter = new Adapter<String>(PlayerMsgActivityActivity.this, R.layout.china_news_img, imgs) {
                @Override
                protected void convert(AdapterHelper helper, String item) {
                    ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                    Glide.with(PlayerMsgActivityActivity.this).load(item).into(ivIcon);
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing the whole photo list plus the tapped position lets the zoom
                            // screen open on that photo while still allowing paging to the others;
                            // tapping the third tile gives index 2.
                            ZoomImageActivity.startAct(PlayerMsgActivityActivity.this, (ArrayList) imgs, helper.getPosition(), 0);
                        }
                    });
                }
            };
            mGridView.setAdapter(adapter);


            List<ActivityDetail.ItemsBean.Video> videos = item.getVideos();
            Adapter<ActivityDetail.ItemsBean.Video> adapter2 = new Adapter<ActivityDetail.ItemsBean.Video>(PlayerMsgActivityActivity.this, R.layout.china_news_img, videos) {
                @Override
                protected void convert(AdapterHelper helper, ActivityDetail.ItemsBean.Video item) {
                    ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                    Glide.with(PlayerMsgActivityActivity.this).load(item.getImg()).into(ivIcon);

                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read from this row's Video object when tapped and handed
                            // to the player under the "uri" key.
                            String url = item.getUrl();
                            Intent intent = new Intent(PlayerMsgActivityActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("uri", url);
                            startActivity(intent);
                        }
                    });


                }
            };
            mGridViewVideo.setAdapter(adapter2);


        }


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_headIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_headIcon:
                // Guards the header tap when no item was passed, so item.getImg() is never called
                // on null.
                if (item == null) {
                    break;
                }
                // Clearing first stops repeated taps from stacking copies, so the list always
                // holds exactly one entry and index 0 points at it.
                img.clear();
                img.add(item.getImg());
                ZoomImageActivity.startAct(PlayerMsgActivityActivity.this, (ArrayList) img, 0, 0);
                break;
        }
    }

}
