/*
 * Binds one feed post per list row: avatar, name, time, text with a collapse/expand toggle, the
 * names of likers, a nested comment list, and an image area that shows either one scaled image or
 * a two- or three-column grid. When the type passed at construction is 2, the row switches to an
 * album layout that hides the social controls and shows an image count and a delete button.
 * Expand/collapse state is kept in map, keyed by adapter position, so it survives view recycling
 * between convert calls. Image and avatar taps start activities directly. Like, comment and delete
 * actions go to the OnOperateClickListener supplied by the host.
 */
package com.dorrivik.mchat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.FriendAndPhotoBean;
import com.dorrivik.mchat.utils.ImageTools;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.MyListView;
import com.dorrivik.mchat.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友圈adapter
 */

public class FriendAndPhotoAdapter extends CommonAdapter<FriendAndPhotoBean.dataList> {

    /**
     * Image count of the post being bound. It is overwritten on each convert call and read only
     * for the album count label.
     */
    private  int number;//图片数量
    /**
     * A value of 2 selects album mode in convert. Any other value keeps the feed layout.
     */
    private  int type;//在朋友圈和相册用
    private Context context;
    private OnOperateClickListener onOperateClickListener;

    /**
     * Chooses the image layout: 1 gives a single ImageView, 4 gives a 2x2 grid, and any other
     * positive count gives three columns.
     */
    private int imageSize;//当前条目的图片数量
    private int imageWidth;
    private int imageHeight;
    /**
     * Number of lines the content TextView shows while collapsed.
     */
    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    /**
     * Stored as a tag on the content TextView, not in map.
     */
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数不超过最大显示行数
    private final int STATE_COLLAPSED = 2;// 折叠状态
    private final int STATE_EXPANDED = 3;// 展开状态

    /**
     * The context is used for Glide, inflation and starting activities, and single-image rows cast
     * it to Activity, so it must be an Activity.
     */
    public FriendAndPhotoAdapter(Context context, OnOperateClickListener onOperateClickListener, int layoutId, List<FriendAndPhotoBean.dataList> datas,int type) {
        super(context, layoutId, datas);
        this.context=context;
        this.onOperateClickListener=onOperateClickListener;
        this.type=type;
    }
    /**
     * Maps an adapter position to STATE_COLLAPSED or STATE_EXPANDED. Positions whose text never
     * needed a toggle have no entry.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    @Override
    protected void convert(ViewHolder holder, final FriendAndPhotoBean.dataList bean,final int position) {
        ImageView icon=holder.getView(R.id.collection_icon);
        Glide.with(context).load(bean.getFriendHeadImg()).into(icon);
        String name=bean.getFriendName();
        if (Tools.isEmpty(name)){
            name="";
        }
        holder.setText(R.id.collection_username,name);
        String time=bean.getPubTime();
        if (Tools.isEmpty(time)){
            time="";
        }
        holder.setText(R.id.collection_time,time);
        String content=bean.getContent();
        final TextView coll=holder.getView(R.id.collection_content);
        coll.setText(Tools.isEmpty(content)?"":content);
        final TextView tv_expand_or_collapse = holder.getView(R.id.tv_expand_or_collapse);// 全文/收起
        // Overflow is judged by character count, not by measured lines: 101 characters gets the
        // toggle and 100 does not.
        if (!Tools.isEmpty(content)&&content.length()>100){
            try {
                // For a position with no saved state, map.get returns null and unboxing it into
                // int throws NullPointerException. The catch block uses that as the first-bind
                // path and defaults the text to collapsed.
                int state = map.get(position);// 从保存的地方读取状态
                switch (state) {
                    case STATE_COLLAPSED:// 折叠
                        coll.setMaxLines(MAX_LINE_COUNT);
                        tv_expand_or_collapse.setVisibility(View.VISIBLE);
                        tv_expand_or_collapse.setText("全文");
                        map.put(position, STATE_COLLAPSED);// 保存状态
                        break;

                    case STATE_EXPANDED:// 展开
                        coll.setMaxLines(Integer.MAX_VALUE);
                        tv_expand_or_collapse.setVisibility(View.VISIBLE);
                        tv_expand_or_collapse.setText("收起");
                        map.put(position, STATE_EXPANDED);// 保存状态
                        break;
                }
            }catch (NullPointerException e){
                // 尚未保存状态时默认折叠
                coll.setMaxLines(MAX_LINE_COUNT);
                tv_expand_or_collapse.setVisibility(View.VISIBLE);
                tv_expand_or_collapse.setText("全文");
                map.put(position, STATE_COLLAPSED);// 保存状态
            }
        }else {
            // Resets the text to unlimited lines and hides the toggle, because a recycled row may
            // still hold the three-line limit from a long post.
            coll.setMaxLines(Integer.MAX_VALUE);
            tv_expand_or_collapse.setVisibility(View.GONE);
            coll.setTag(STATE_NOT_OVERFLOW);// 保存未超过最大显示行数的状态
        }
        // The click handler finds the content text as child 1 of the toggle's parent LinearLayout,
        // so the layout must keep that child order. It flips the text between 3 and unlimited
        // lines and saves the new state under this position.
        tv_expand_or_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = map.get(position);
                if (state == STATE_COLLAPSED) {// 折叠状态
                    ((TextView) ((LinearLayout) v.getParent()).getChildAt(1)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView) v).setText("收起");
                    map.put(position, STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {// 展开状态
                    ((TextView) ((LinearLayout) v.getParent()).getChildAt(1)).setMaxLines(MAX_LINE_COUNT);
                    ((TextView) v).setText("全文");
                    map.put(position, STATE_COLLAPSED);
                }
            }
        });
        // Makes phone numbers, web addresses and email addresses clickable. Without
        // LinkMovementMethod the links would be styled but would not react to taps.
        coll.setAutoLinkMask(Linkify.ALL); ///设置显示样式，包括电话，网址，邮箱
        coll.setMovementMethod(LinkMovementMethod.getInstance());
        int sexId=bean.getFriendSex();
        ImageView sex=holder.getView(R.id.collection_sex);
        // A sex value of 1 picks one icon, and any other value picks the other.
        if (sexId==1){
            sex.setBackgroundResource(R.drawable.pyq_icon_nanxing);
        }else {
            sex.setBackgroundResource(R.drawable.pyq_icon_nvxing);
        }
        int typeId=bean.getFriendType();
        TextView friendType=holder.getView(R.id.collection_type);
        // Friend type 1101 hides the type label, and every other value shows it.
        if (typeId==1101){
            friendType.setVisibility(View.GONE);
        }else {
            friendType.setVisibility(View.VISIBLE);
        }
        WarpLinearLayout linear_comments=holder.getView(R.id.linear_comments);
        LinearLayout linearout_collection=holder.getView(R.id.linearout_collection);
        // Old liker views are removed in both branches, because a recycled row would otherwise
        // keep the previous post's names.
        if (bean.getLikeList()==null || bean.getLikeList().size()==0){
            linear_comments.removeAllViews();
            linearout_collection.setVisibility(View.GONE);
        }else {
            linear_comments.removeAllViews();
            linearout_collection.setVisibility(View.VISIBLE);
            // Each liker becomes its own inflated TextView. Every name except the last gets a "、"
            // separator, so likers A, B and C read "A、", "B、" and "C".
            for (int i = 0; i < bean.getLikeList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.list_thump_item, null);
                TextView thump = view.findViewById(R.id.thump_item);
                final ViewGroup.LayoutParams lp = thump.getLayoutParams();
                // 16dp is converted to pixels for the current screen density, for example 32px at
                // density 2.0.
                lp.height = dp2px(mContext, 16f);
                thump.setLayoutParams(lp);
                thump.setTextSize(12f);
                thump.setGravity(Gravity.CENTER);
                if (i<bean.getLikeList().size()-1){
                    String str=bean.getLikeList().get(i).getFriendName()+"、";
                    thump.setText(str);
                }else {
                    String str=bean.getLikeList().get(i).getFriendName();
                    thump.setText(str);
                }
                linear_comments.addView(view);
            }
        }

        // A fresh CollectItemAdapter is set on every bind. Posts without comments get an empty
        // list, so a recycled row does not show the previous post's comments.
        MyListView listview_item=holder.getView(R.id.listview_collection_item);
        List<FriendAndPhotoBean.commentList> list = new ArrayList<>();
        if (bean.getCommentList() == null || bean.getCommentList().size() == 0) {
            CollectItemAdapter adapter = new CollectItemAdapter(context, R.layout.list_comments_item, list);
            listview_item.setAdapter(adapter);
        } else {
            final CollectItemAdapter adapter = new CollectItemAdapter(context, R.layout.list_comments_item, bean.getCommentList());
            listview_item.setAdapter(adapter);
        }
        final ImageView image=holder.getView(R.id.collection_image);
        final MyGridView collection_gridview=holder.getView(R.id.collection_gridview);
        List<String> img=bean.getImg();
        if (img!=null){
            imageSize = img.size();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) collection_gridview.getLayoutParams();
        if (bean.getImg()==null||imageSize==0){
            collection_gridview.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }else {
            // Glide decodes the bitmap asynchronously, and ImageTools then sizes the ImageView to
            // the bitmap. This is the step that needs the context to be an Activity.
            if (imageSize == 1) {
                // 只有一张图时，按图片比例显示在单独的ImageView中
                Glide.with(context).asBitmap().load(bean.getImg().get(0)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageTools.setImageViewMathParent((Activity) context, image, resource);
                    }
                });
                image.setVisibility(View.VISIBLE);
                collection_gridview.setVisibility(View.GONE);
            } else {
                if (imageSize == 4) {
                    // 四张图的时候，则用2 * 2的排列方式显示

                    collection_gridview.setNumColumns(2);
                    // Right padding of screen width / 4.2 narrows the two-column grid. On a
                    // 1080px-wide screen that is 1080 / 4.2 = 257px after truncation.
                    collection_gridview.setPadding(0, 0, (int) (ScreenUtils.getScreenWidth(mContext) / 4.2), 0);
                    image.setVisibility(View.GONE);
                    collection_gridview.setVisibility(View.VISIBLE);
                } else {
                    // 如果不是四张图，则用三列排列。
                    collection_gridview.setPadding(0, 0, 0, 0);
                    collection_gridview.setNumColumns(3);
                    image.setVisibility(View.GONE);
                    collection_gridview.setVisibility(View.VISIBLE);
                }
            }
            // Writes back the grid's own layout params, read earlier and not modified in between.
            collection_gridview.setLayoutParams(layoutParams);
            // The grid adapter is set for every non-empty image list, including the single-image
            // case where the grid is hidden.
            CollectImageAdapter adapter = new CollectImageAdapter(context, R.layout.list_imae_item, bean.getImg());
            collection_gridview.setAdapter(adapter);
        }

        final ImageView comments= holder.getView(R.id.collection_comments);//评论
        final ImageView thump=holder.getView(R.id.collection_thump);//点赞
        final TextView photo_number=holder.getView(R.id.photo_number);//数量/相册
        TextView photo_delete=holder.getView(R.id.photo_delete);//删除相册
        if(bean.getImg()!=null){
            number=bean.getImg().size();
        }
        final TextView collection_delete=holder.getView(R.id.collection_delete);
        // The delete button shows only when the post's uid equals the signed-in uid. getUserUid
        // must not return null here.
        if(bean.getUserUid().equals(UserUtils.getUid(context))){
            collection_delete.setVisibility(View.VISIBLE);
        }else {
            collection_delete.setVisibility(View.GONE);
        }

        //如果相册tpye=2
        if (type==2){
            // Album mode runs after the feed settings above, so its visibility choices override
            // them, including the delete button set just before.
            friendType.setVisibility(View.GONE);
            sex.setVisibility(View.GONE);
            comments.setVisibility(View.GONE);
            thump.setVisibility(View.GONE);
            photo_number.setVisibility(View.VISIBLE);
            photo_delete.setVisibility(View.VISIBLE);
            collection_delete.setVisibility(View.GONE);
            if (bean.getImg()==null||number==0){
                photo_number.setVisibility(View.GONE);
            }else {
                // For example, 5 images gives "共5张".
                photo_number.setText("共"+number + "张");
                photo_number.setVisibility(View.VISIBLE);
            }

        }
        // The liked flag picks the filled or the outline like icon.
        boolean userThumbUp=bean.isLiked();
        if (userThumbUp){
            holder.setBackgroundRes(R.id.collection_thump,R.drawable.pyq_icon_zan);
        }else {
            holder.setBackgroundRes(R.id.collection_thump,R.drawable.pyq_icon_kongxinzan);
        }

        // The tapped grid index is the starting image in the zoom view, while the single image
        // always starts at index 0.
        collection_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override//gridView的图片点击跳转
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZoomImageActivity.startAct(context,bean.getImg(),position,0);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoomImageActivity.startAct(context,bean.getImg(),0,0);
            }
        });
        // Tapping your own avatar opens PersonalHomePageActivity with 1102. Tapping anyone else's
        // opens PersonalPanelActivity with that user's uid.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getUserUid().equals(UserUtils.getUid(context))){
                    PersonalHomePageActivity.startActivity(context,1102);
                }else {
                    PersonalPanelActivity.startActivity(context,bean.getUserUid());
                }

            }
        });
        //点赞/取消点赞
        thump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("bm","取消点赞点赞和取消点赞："+bean.getObjId()+" isLiked:"+ bean.isLiked());
                // Forwards the current liked flag unchanged. The host must update the bean and
                // refresh the list for the icon to change.
                onOperateClickListener.onCancelLikeListener(v,bean.getObjId(),bean.isLiked());
            }
        });
        //长按删除评论
        listview_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the long-pressed comment's objId. Returning true consumes the gesture,
                // so the reply click below does not also fire.
                if(bean.getCommentList().size()>0){
                    onOperateClickListener.onDeleteCommentsItemLongListener(bean.getCommentList().get(position).getObjId());
                }
                return true;
            }
        });
//相册删除
        photo_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album delete and the feed delete buttons both pass the post objId to the
                // same callback.
                onOperateClickListener.onDeleteHomePagerListener(bean.getObjId());
            }
        });
        collection_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperateClickListener.onDeleteHomePagerListener(bean.getObjId());
            }
        });
        //回复
        listview_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the viewer owns the post, a toast is shown, but the reply callback still
                // runs with replyType 1 and the tapped comment's circleId, author uid and name.
                String uid=UserUtils.getUid(context);
                String friend=bean.getUserUid();
                if(uid.equals(friend)){
                    Toast.makeText(context, "该评论可以删除", Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG","onItemClick: "+uid+"\n"+friend);
                onOperateClickListener.onGetCommentsItemListener(bean.getCommentList().get(position).getCircleId(),bean.getCommentList().get(position).getUserUid(),bean.getCommentList().get(position).getUserName(),1);
            }
        });
        //评论
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level comment is sent as replyType 2, with the post objId and no reply
                // target uid.
                String replyUid=null;
                onOperateClickListener.onGetCommentsItemListener(bean.getObjId(),replyUid,bean.getFriendName(),2);
            }
        });
        coll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false does not consume the long press on the content text.
                return false;
            }
        });



    }
    /**
     * Implemented by the host screen, which performs the network or navigation work for each
     * action the adapter forwards.
     */
    public interface OnOperateClickListener{
        void onCollectionFriend(String userUid, String userName);
        //回复
        void onGetCommentsItemListener(int objId,String replyUid,String name,int replyType);
        //相册删除
        void onDeleteHomePagerListener(int circleId);
        //朋友圈删除评论
        void onDeleteCommentsItemLongListener(int objId);
        //取消点赞点赞
        void onCancelLikeListener(View icon,int objId,boolean isLiked);
    }
    /**
     * Converts with the display density and truncates to int. For example, 16dp at density 3.0
     * gives 48px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
