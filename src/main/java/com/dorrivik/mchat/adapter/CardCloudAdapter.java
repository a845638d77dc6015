/*
 * Binds each cloud card to a list row, showing its front image with rounded corners and, only
 * while selection mode is on, a tappable dot. The adapter flag decides whether the dot is shown at
 * all. Each Card object keeps its own selected state, which decides whether the dot is drawn
 * selected or gray.
 */
package com.dorrivik.mchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.commonlist.CommonAdapter;
import com.dorrivik.mchat.adapter.commonlist.ViewHolder;
import com.dorrivik.mchat.bean.httpbean.CardCloud;

import java.util.List;

public class CardCloudAdapter extends CommonAdapter<CardCloud.Card> {
	private Context context;
	/**
	 * When false, every row hides the dot; rows already on screen only change after they are bound
	 * again.
	 */
	private boolean selFlag;

	public CardCloudAdapter(Context context, List<CardCloud.Card> datas) {
		super(context, R.layout.list_card_cloud_item, datas);
		this.context = context;
	}

	public void setSelFlag(boolean selFlag) {
		this.selFlag = selFlag;
	}

	@Override
	protected void convert(ViewHolder viewHolder, CardCloud.Card card, int position) {
		viewHolder.setImageUrlRound(R.id.card_image, card.getImageFront());
		ImageView iv_sel = viewHolder.getView(R.id.iv_sel);
		if(selFlag){
			iv_sel.setVisibility(View.VISIBLE);
			if (card.isSelFlag()) {
				iv_sel.setImageResource(R.drawable.icon_point_sel);
			} else {
				iv_sel.setImageResource(R.drawable.icon_point_gray);
			}
			// A new listener holding this card is attached on each bind, so a recycled row toggles
			// the card it currently shows.
			iv_sel.setOnClickListener(new MyOnClickListener(card));
		}else {
			iv_sel.setVisibility(View.GONE);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		private CardCloud.Card item;
		public MyOnClickListener(CardCloud.Card item){
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_sel:
					if (item.isSelFlag()) {
						// The clicked view's icon is changed directly, so the row shows the new
						// state without a rebind.
						item.setSelFlag(false);
						((ImageView) v).setImageResource(R.drawable.icon_point_gray);
					}else {
						item.setSelFlag(true);
						((ImageView) v).setImageResource(R.drawable.icon_point_sel);
					}
					break;
			}
		}
	}
}
