/*
 * Connects each view field of a conversation row holder to its view in the inflated row, and later
 * releases those references. The constructor looks up twenty views by resource id under the given
 * root and stores each in the holder's matching field, so the holder is usable once it returns.
 * unbind forgets the holder and then clears every field. ButterKnife.bind in the holder's
 * constructor creates this binder, and the adapter reads the fields on each bind.
 */
package com.dorrivik.mchat.new_ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.RoundImageView;
import de.hdodenhof.circleimageview.CircleImageView;

public class WsConversationAdapter$WsConversationVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binder fills; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private WsConversationAdapter.WsConversationVH target;

  /**
   * Must run on the main thread, as the annotation marks, because it reads views from the row's
   * tree.
   */
  @UiThread
  public WsConversationAdapter$WsConversationVH_ViewBinding(WsConversationAdapter.WsConversationVH target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type, the
    // call throws with an error naming the quoted field, so no field is left null.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.msgImage = Utils.findRequiredViewAsType(source, R.id.msg_image, "field 'msgImage'", RoundImageView.class);
    target.msgVideo = Utils.findRequiredViewAsType(source, R.id.msg_video, "field 'msgVideo'", RoundImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.tvMsgText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text, "field 'tvMsgText'", TextView.class);
    target.tvMsgAudio = Utils.findRequiredViewAsType(source, R.id.tv_msg_audio, "field 'tvMsgAudio'", TextView.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'", ImageView.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tvRedPacket'", TextView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.ivMpHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mp_head_view, "field 'ivMpHeadView'", RoundImageView.class);
    target.tvMpNickName = Utils.findRequiredViewAsType(source, R.id.tv_mp_nick_name, "field 'tvMpNickName'", TextView.class);
    target.llMpMain = Utils.findRequiredViewAsType(source, R.id.ll_mp_main, "field 'llMpMain'", LinearLayout.class);
    target.ivMsgAudio = Utils.findRequiredViewAsType(source, R.id.iv_msg_audio, "field 'ivMsgAudio'", ImageView.class);
    target.llMsgAudio = Utils.findRequiredViewAsType(source, R.id.ll_msg_audio, "field 'llMsgAudio'", LinearLayout.class);
    target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    target.tv_transfer_money = Utils.findRequiredViewAsType(source, R.id.tv_transfer_money, "field 'tv_transfer_money'", TextView.class);
    target.tv_transfer_remark = Utils.findRequiredViewAsType(source, R.id.tv_transfer_remark, "field 'tv_transfer_remark'", TextView.class);
    target.tvTransferCoinText = Utils.findRequiredViewAsType(source, R.id.tv_transfer_coin_text, "field 'tvTransferCoinText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local, checking it, then clearing the field makes a second unbind throw instead
    // of doing nothing.
    WsConversationAdapter.WsConversationVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's views be released even while the holder object
    // itself stays reachable.
    target.llContent = null;
    target.tvTime = null;
    target.civHeader = null;
    target.msgImage = null;
    target.msgVideo = null;
    target.rlVideo = null;
    target.tvMsgText = null;
    target.tvMsgAudio = null;
    target.ivRedPacket = null;
    target.tvRedPacket = null;
    target.rlRedPacket = null;
    target.ivMpHeadView = null;
    target.tvMpNickName = null;
    target.llMpMain = null;
    target.ivMsgAudio = null;
    target.llMsgAudio = null;
    target.rlTransfer = null;
    target.tv_transfer_money = null;
    target.tv_transfer_remark = null;
    target.tvTransferCoinText = null;
  }
}
