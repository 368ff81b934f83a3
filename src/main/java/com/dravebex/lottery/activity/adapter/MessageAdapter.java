/*
 * Holds messages in its own LinkedList, which starts empty and changes through refreshData, which
 * puts items at the front, loadMoreData, which appends them, and deleteItemData. Each of these
 * calls notifyDataSetChanged so the list redraws. getView recycles rows through a Holder in the
 * view tag, stripes rows by position, and shows the content, the CDATE text as received and an
 * unread marker.
 */
package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPMessageModel;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("InflateParams")
public class MessageAdapter extends BaseAdapter {
	
	private Activity activity;
	private LinkedList<CPMessageModel.Data> msgList = new LinkedList<CPMessageModel.Data>();
	private CPMessageModel.Data msgmodel;
	Holder hl;
	public MessageAdapter(Activity activity){
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hl = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.messagelistitem, null);
			hl.messagecontent=(TextView) convertView.findViewById(R.id.messagecontent);
			hl.messagetime=(TextView) convertView.findViewById(R.id.messagetime);
			hl.isreadtag=(ImageView) convertView.findViewById(R.id.isreadtag);
			hl.messagelistitemlayout=(RelativeLayout) convertView.findViewById(R.id.messagelistitemlayout);	
			convertView.setTag(hl);
		} else {
			hl = (Holder) convertView.getTag();
		}
		// position 0 is already even; even positions are white, odd ones get the list-item colour.
		if (position == 0 || position % 2 == 0) {
			hl.messagelistitemlayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		} else {
			hl.messagelistitemlayout.setBackgroundColor(activity.getResources().getColor(R.color.listitem_background));
		}
		msgmodel=msgList.get(position);
		if(msgmodel!=null){
			hl.messagecontent.setText(msgmodel.getCONTENT());
			hl.messagetime.setText(msgmodel.getCDATE());
			// ISREAD 1 hides the marker and 0 shows it; any other value keeps the visibility the
			// recycled row had.
			if(msgmodel.getISREAD()==1){
				hl.isreadtag.setVisibility(View.GONE);
			}else if (msgmodel.getISREAD()==0) {
				hl.isreadtag.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Returns the adapter's own list, not a copy; a caller that changes it must call
	 * notifyDataSetChanged itself.
	 */
	public LinkedList<CPMessageModel.Data> getMsgList() {
		return msgList;
	}
	
	/**
	 * position must lie in 0..size-1, or LinkedList.remove throws IndexOutOfBoundsException before
	 * the notify.
	 */
	public void deleteItemData(int position) {
		msgList.remove(position);
		notifyDataSetChanged();
	}
	
	public void refreshData(List<CPMessageModel.Data> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				// Each item goes to the front in turn, so a batch is reversed: input [a, b, c]
				// makes the list start c, b, a.
				msgList.addFirst(data.get(i));
			}
		}
		notifyDataSetChanged();
	}

	public void loadMoreData(List<CPMessageModel.Data> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				msgList.add(data.get(i));
			}
		}
		notifyDataSetChanged();
	}
	class Holder {
		TextView messagecontent,messagetime;
		ImageView isreadtag;
		RelativeLayout messagelistitemlayout;
	}
}
