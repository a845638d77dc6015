/*
 * Feeds a chat conversation into a RecyclerView, one row per message entity in the caller's list.
 * The message direction picks the row layout (1 right, 2 left). onBindViewHolder then shows only
 * the sub-view for the message type (text, image, audio, video, red packet, card or transfer),
 * fills it and attaches click handlers. Image and video previews are measured asynchronously and
 * checked against the holder's boundEntity. Audio plays through a MediaPlayer given via
 * setMediaPlayer while one shared animation pulses the icon, and long clicks go to a registered
 * listener.
 */
package com.dorrivik.mchat.new_ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.VideoPlayerActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.PersonalPanelActivity;
import com.dorrivik.mchat.new_ui.SendMessageUtil;
import com.dorrivik.mchat.new_ui.TransferSuccessActivity;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.new_ui.been.CustomMessage;
import com.dorrivik.mchat.new_ui.been.TransferExtra;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.util_.DisplayUtil;
import com.dorrivik.mchat.utils.SPUtils;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.RoundImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.activity.ZoomImageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WsConversationAdapter extends RecyclerView.Adapter<WsConversationAdapter.WsConversationVH> {
    /**
     * Held by reference, not copied, and read on every call, so changes the caller makes show up
     * at the next bind.
     */
    private final List<ConversationBean.ListEntity> list;
    private final Context context;
    private final String chatId;

    public WsConversationAdapter(Context context, List<ConversationBean.ListEntity> list, String chatId) {
        this.context = context;
        this.list = list;
        this.chatId = chatId;
    }

    /**
     * Pixel width from the context's display metrics; the base for image and video preview sizes.
     */
    public static int getIntScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * The direction value doubles as the view type, which is how onCreateViewHolder chooses the
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        int msgDirection = list.get(position).getMsgDirection();
        return msgDirection;
    }

    @Override
    public WsConversationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Direction 1 inflates the right-side layout and 2 the left-side one; both layouts must
        // contain every view the binder requires.
        return viewType == 1 ? new WsConversationVH(LayoutInflater.from(context).inflate(R.layout.ws_conversation_right_item, parent, false)) :
                viewType == 2 ? new WsConversationVH(LayoutInflater.from(context).inflate(R.layout.ws_conversation_left_item, parent, false)) :
                        null;
    }

    /**
     * Shared by all rows and supplied by setMediaPlayer; an audio tap calls it directly.
     */
    private MediaPlayer mediaPlayer;
    /**
     * One animation instance shared by every row: it shrinks to 50% width and 90% height around
     * the default top-left pivot and is restarted by scale for each playback.
     */
    ScaleAnimation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.9f);


    @Override
    public void onBindViewHolder(final WsConversationVH holder, int position) {
        final ConversationBean.ListEntity listEntity = list.get(position);
        Glide.with(context).load(listEntity.getSendUserInfo().getImage()).into(holder.civHeader);
        final int msgType = listEntity.getMsgContent().getMsgType();


        // Each setVisibility call shows its view only for its own type number and hides it
        // otherwise, so a recycled holder never keeps the previous message's content visible.
        setVisibility(msgType, 1, holder.tvMsgText);

        // A timestamp header shows only when this message is more than 5 minutes (300,000 ms)
        // after the previous one, and the first row never gets one. Example: a 299,999 ms gap
        // hides it, a 300,001 ms gap shows it.
        if (position - 1 >= 0 && listEntity.getMsgTime() - list.get(position - 1).getMsgTime() > 5 * 60 * 1000) {
            String time = DateUtil.timeStamp2Date(listEntity.getMsgTime() + "", "MM-dd HH:mm");
            holder.tvTime.setText(time);
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        holder.tvMsgText.setText(listEntity.getMsgContent().getMsgText());

        final String imageUrl = listEntity.getMsgContent().getMsgImage();
        // Recorded before the asynchronous loads below so their callbacks can tell whether this
        // holder has since been rebound to another message.
        holder.boundEntity = listEntity;
        // The image is fetched first as a bitmap only to learn its size. The callback sizes the
        // view and then loads the same URL into it.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Drops a late result for a holder that now shows a different message, so the
                // wrong row is not resized.
                if (holder.boundEntity != listEntity) {
                    return;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();

                ViewGroup.LayoutParams lp = holder.msgImage.getLayoutParams();
                // Landscape images take half the screen width, the rest a quarter, and height
                // keeps the aspect ratio. Example on a 1080 px screen: 800×600 becomes 540×405,
                // and 600×800 becomes 270×360.
                if (width > height) {
                    lp.width = getIntScreenWidth(context) / 2;
                } else {
                    lp.width = getIntScreenWidth(context) / 4;
                }
                lp.height = lp.width * height / width;
                holder.msgImage.setLayoutParams(lp);
                Glide.with(context).load(imageUrl).into(holder.msgImage);
            }
        });
        setVisibility(msgType, 2, holder.msgImage);
        holder.civHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only incoming messages (direction 2) open the sender's panel; tapping your own
                // avatar does nothing.
                if (listEntity.getMsgDirection() == 2) {
                    ConversationBean.ListEntity.SendUserInfoEntity sendUserInfo = listEntity.getSendUserInfo();
                    if (sendUserInfo != null) {
                        PersonalPanelActivity.startActivity(context, sendUserInfo.getUid(), false);
                    }
                }
            }
        });
        // Opens the zoom screen with a one-item list holding this message's image.
        holder.msgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add(listEntity.getMsgContent().getMsgImage());
                ZoomImageActivity.startAct(context, stringArrayList, 0, 1);
            }
        });


        final String msgContentUrl = listEntity.getMsgContent().getMsgContentUrl();
        // frame(0) has Glide decode the first frame of the content URL as a still, center-cropped
        // thumbnail. It is then sized by the same landscape and portrait rule as images.
        Glide.with(holder.msgVideo.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(0)
                        .centerCrop())
                .asBitmap()
                .load(msgContentUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (holder.boundEntity != listEntity) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        ViewGroup.LayoutParams lp = holder.msgVideo.getLayoutParams();
                        if (width > height) {
                            lp.width = getIntScreenWidth(context) / 2;
                        } else {
                            lp.width = getIntScreenWidth(context) / 4;
                        }
                        lp.height = lp.width * height / width;
                        holder.msgVideo.setLayoutParams(lp);
                        Glide.with(context).load(msgContentUrl).into(holder.msgVideo);
                    }
                });


        setVisibility(msgType, 3, holder.llMsgAudio);


        // Bubble width grows with duration as seconds / 60 × 180, plus 30, in dp. Example: 30 s
        // gives 90 + 30 = 120 dp, which dip2px converts to pixels.
        if (msgType == 3) {
            holder.tvMsgAudio.setText(listEntity.getMsgContent().getMsgContentDuration() + "″");
            double width = Double.parseDouble(listEntity.getMsgContent().getMsgContentDuration() + "") / (double) 60 * 180;

            int margins = DisplayUtil.dip2px(context, (float) width + 30);
            Log.e("onBindViewHolder", "width: " + (int) width);
            Log.e("onBindViewHolder", "margins: " + margins);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvMsgAudio.getLayoutParams();
            int msgDirection = listEntity.getMsgDirection();
            lp.width = margins;
            // Outgoing bubbles hug the right edge and incoming ones the left.
            if (msgDirection == 1) {
                lp.gravity = Gravity.RIGHT;
            } else {
                lp.gravity = Gravity.LEFT;
            }
            holder.tvMsgAudio.setLayoutParams(lp);
        }

        holder.llMsgAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reset lets the shared player take a new source. Preparation is asynchronous, and
                // onPrepared starts playback and pulses the icon for the clip's duration converted
                // to milliseconds.
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(listEntity.getMsgContent().getMsgContentUrl());
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            scale(listEntity.getMsgContent().getMsgContentDuration() * 1000, holder.ivMsgAudio);
                        }
                    });
                    mediaPlayer.prepareAsync();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        setVisibility(msgType, 4, holder.rlVideo);

        // Opens the video player with the content URL as the uri extra.
        holder.msgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("uri", listEntity.getMsgContent().getMsgContentUrl());
                context.startActivity(intent);
            }
        });


        setVisibility(msgType, 5, holder.rlRedPacket);

        // The packet's coin kind, id and amount come from the JSON extra. Coin 1 selects the gold
        // artwork and an M prefix; any other value selects the purple artwork and a Y prefix.
        if (msgType == 5) {
            String msgContentExtra = listEntity.getMsgContent().getMsgContentExtra();
            CustomMessage customMessage = new Gson().fromJson(msgContentExtra, CustomMessage.class);
            if (customMessage != null) {
                // The coin arrives as a string and must be numeric, or Integer.valueOf throws
                // during binding.
                final int coin = Integer.valueOf(customMessage.getCoin());
                final String id = customMessage.getId();
                final String money = customMessage.getMoney();
                if (coin == 1) {
                    holder.ivRedPacket.setImageResource(R.mipmap.ic_read_packet_glod);
                    holder.tvRedPacket.setText("黄金币红包");
                } else {
                    holder.ivRedPacket.setImageResource(R.mipmap.ic_read_packet_purple);
                    holder.tvRedPacket.setText("紫金币红包");
                }
                holder.rlRedPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String msg;
                        if (coin == 1) {
                            msg = "金额" + " M" + money;
                        } else {
                            msg = "金额" + " Y" + money;
                        }
                        // The packet's own sender opens the detail screen flagged as theirs.
                        // Anyone else goes through the red-packet API call with the packet id.
                        if (UserUtils.getUid(context).equals(listEntity.getSendUserInfo().getUid())) {
                            Intent intent = new Intent(context, GetRedPacketActivity.class);
                            intent.putExtra("msg", msg);
                            intent.putExtra("coin", coin);
                            intent.putExtra("isMine", true);
                            intent.putExtra("isRedPacket", true);
                            context.startActivity(intent);
                        } else {
                            SendMessageUtil.getRedPacketApi(context, id, msg, coin);
                        }
                    }
                });
            }
        }

        setVisibility(msgType, 6, holder.llMpMain);

        // The card's title and image come from the message, and the target user from the JSON
        // extra.
        if (msgType == 6) {
            String msgContentExtra = listEntity.getMsgContent().getMsgContentExtra();
            final CustomMessage customMessage = new Gson().fromJson(msgContentExtra, CustomMessage.class);
            holder.tvMpNickName.setText(listEntity.getMsgContent().getMsgTitle());
            Glide.with(context).load(listEntity.getMsgContent().getMsgImage()).into(holder.ivMpHeadView);
            holder.llMpMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a parsed extra, a card whose uid matches the stored user_id opens the
                    // user's own home page with the chat type swapped (1101 becomes 1102, any
                    // other value 1101). Otherwise the card opens that user's panel.
                    if (customMessage != null) {
                        String uid = customMessage.getUid();
                        int chatType = customMessage.getChatType();
                        if (SPUtils.getString(context, "user_id").equals(uid))
                            PersonalHomePageActivity.startActivity(context, chatType == 1101 ? 1102 : 1101);
                        else
                            PersonalPanelActivity.startActivity(context, uid);
                    }
                }
            });
        }

        setVisibility(msgType, 8, holder.rlTransfer);

        if (msgType == 8) {
            String msgContentExtra = listEntity.getMsgContent().getMsgContentExtra();
            final TransferExtra transferExtra = new Gson().fromJson(msgContentExtra, TransferExtra.class);
            // The transfer extra is parsed from JSON. States 1 and 2 replace the remark text with
            // the state description.
            int state = transferExtra.getState();

            // Coin 1 selects the gold background and M prefix; any other value selects the purple
            // one and Y prefix.
            if (transferExtra.getCoin() == 1) {
                holder.tv_transfer_money.setText("M " + transferExtra.getMoney());
                holder.rlTransfer.setBackgroundResource(R.mipmap.ic_chat_hjb_bg);
                holder.tvTransferCoinText.setText("黄金币转账");
            } else {
                holder.tv_transfer_money.setText("Y " + transferExtra.getMoney());
                holder.rlTransfer.setBackgroundResource(R.mipmap.ic_chat_zjb_bg);
                holder.tvTransferCoinText.setText("紫金币转账");
            }
            holder.tv_transfer_remark.setText(transferExtra.getRemark());
            if (state == 1 || state == 2) {
                holder.tv_transfer_remark.setText(transferExtra.getStateDesc());
            }

            holder.rlTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uid = listEntity.getSendUserInfo().getUid();
                    Intent intent = new Intent(context, TransferSuccessActivity.class);
                    intent.putExtra("transferExtra", transferExtra);
                    // isSend is true when the current user is the one who sent this transfer.
                    intent.putExtra("isSend", UserUtils.getUid(context).equals(uid));
                    context.startActivity(intent);
                }
            });
        }

        // on long click listener
        setOnLongClickListener(holder.tvMsgText, listEntity.getMsgId(), position);
        // Every content view gets the same long-click handler carrying this position, whether or
        // not it is visible.
        setOnLongClickListener(holder.msgImage, listEntity.getMsgId(), position);
        setOnLongClickListener(holder.llMsgAudio, listEntity.getMsgId(), position);
        setOnLongClickListener(holder.msgVideo, listEntity.getMsgId(), position);
        setOnLongClickListener(holder.rlRedPacket, listEntity.getMsgId(), position);
        setOnLongClickListener(holder.llMpMain, listEntity.getMsgId(), position);
        setOnLongClickListener(holder.rlTransfer, listEntity.getMsgId(), position);
    }

    /**
     * Forwards the position and view to the registered listener and returns false, so the long
     * click is reported as not consumed.
     */
    private void setOnLongClickListener(View view, String msgId, int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.OnLongClickListener(position, view);
                return false;
            }
        });
    }

    /**
     * Set through setOnLongClickListener; each long-click handler calls it without a null check.
     */
    ClickListener listener;

    public interface ClickListener {
        void OnLongClickListener(int position, View view);
    }

    public void setOnLongClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles between VISIBLE and GONE, so hidden views also take no layout space.
     */
    private void setVisibility(int msgType, int type, View view) {
        if (msgType == type) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The icon currently pulsing, kept so the next playback or stopMediaPlayerAnimator can stop
     * it.
     */
    View targetView;

    /**
     * Duration is in milliseconds. The previous icon is cleared first so only one pulses at a
     * time. Each cycle lasts 500 ms and repeats duration/500 times after the first; for example,
     * 3000 ms gives 6 repeats, 7 cycles in all.
     */
    public void scale(long duration, View view) {
        if (targetView != null) {
            targetView.clearAnimation();
        }
        targetView = view;
        //变化时间
        scale.setDuration(500);
        //播放的次数
        scale.setRepeatCount((int) (duration / 500));
        scale.setRepeatMode(Animation.RESTART);
        // 开始动画时调用方法
        targetView.startAnimation(scale);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class WsConversationVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.civ_header)
        CircleImageView civHeader;
        @BindView(R.id.msg_image)
        RoundImageView msgImage;
        @BindView(R.id.msg_video)
        RoundImageView msgVideo;
        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;
        @BindView(R.id.tv_msg_text)
        TextView tvMsgText;
        @BindView(R.id.tv_msg_audio)
        TextView tvMsgAudio;
        @BindView(R.id.iv_red_packet)
        ImageView ivRedPacket;
        @BindView(R.id.tv_red_packet)
        TextView tvRedPacket;
        @BindView(R.id.rl_red_packet)
        RelativeLayout rlRedPacket;
        @BindView(R.id.iv_mp_head_view)
        RoundImageView ivMpHeadView;
        @BindView(R.id.tv_mp_nick_name)
        TextView tvMpNickName;
        @BindView(R.id.ll_mp_main)
        LinearLayout llMpMain;
        @BindView(R.id.iv_msg_audio)
        ImageView ivMsgAudio;
        @BindView(R.id.ll_msg_audio)
        LinearLayout llMsgAudio;
        @BindView(R.id.rl_transfer)
        RelativeLayout rlTransfer;
        @BindView(R.id.tv_transfer_money)
        TextView tv_transfer_money;
        @BindView(R.id.tv_transfer_remark)
        TextView tv_transfer_remark;
        @BindView(R.id.tv_transfer_coin_text)
        TextView tvTransferCoinText;

        /**
         * The message last bound to this holder, compared by identity in the image and video
         * callbacks.
         */
        ConversationBean.ListEntity boundEntity;

        public WsConversationVH(View itemView) {
            super(itemView);
            // Fills the view fields through the row's binder, so they are ready before the first
            // bind.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Must be called before any audio row is tapped; the adapter neither creates nor releases the
     * player.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Stops the current pulse without touching the player. targetView stays set, so the next scale
     * clears it again.
     */
    public void stopMediaPlayerAnimator() {
        if (targetView != null) {
            targetView.clearAnimation();
        }
    }
}
