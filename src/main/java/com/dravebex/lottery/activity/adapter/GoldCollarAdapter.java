/*
 * Fills rows of a task list from CPGoldCollarModel.Data. Each row gets a frequency label chosen
 * from TYPE, the item's NAME, its GOLD amount with a fixed suffix, and a status box whose text,
 * background and text colour follow RESULT. Rows are recycled through a Holder kept in the view
 * tag, and getView writes the fields again on each call, so a reused row shows the current item.
 */
package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPGoldCollarModel;

import java.util.ArrayList;
import java.util.List;

public class GoldCollarAdapter extends BaseAdapter{

	private List<CPGoldCollarModel.Data> goldlist=new ArrayList<CPGoldCollarModel.Data>();
	private Activity activity;
	/**
	 * Reused across getView calls; it points at the holder of whichever row is being filled in the
	 * current call.
	 */
	private Holder holder;
	private CPGoldCollarModel.Data data;
	public GoldCollarAdapter(List<CPGoldCollarModel.Data> goldlist,Activity activity){
		this.goldlist=goldlist;
		this.activity=activity;
	}
	
	public int getCount() {
		return goldlist.size();
	}

	public Object getItem(int position) {
		return goldlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.goldcollarlistitem, null);
			holder.goldcollarnum=(TextView) convertView.findViewById(R.id.goldcollarnum);
			holder.goldcollarrebark=(TextView)convertView.findViewById(R.id.goldcollarrebark);
			holder.goldcollarmoney=(TextView)convertView.findViewById(R.id.goldcollarmoney);
			holder.goldcollarover=(TextView)convertView.findViewById(R.id.goldcollarover);
			holder.goldcollarlistitemlayout=(LinearLayout) convertView.findViewById(R.id.goldcollarlistitemlayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		data=goldlist.get(position);
		if(data!=null){
			// TYPE is compared as a string against "1", "2" and "3", each giving its own fixed
			// label; any other value, including null, leaves the label as it was.
			if("1".equals(data.getTYPE())){
				holder.goldcollarnum.setText("单次");
			}else if("2".equals(data.getTYPE())){
				holder.goldcollarnum.setText("每次");
			}else if("3".equals(data.getTYPE())){
				holder.goldcollarnum.setText("每日");
			}
			holder.goldcollarrebark.setText(data.getNAME());
			holder.goldcollarmoney.setText(data.getGOLD()+"金币");
			// RESULT 1 and 0 each set the background, the text and the text colour together, so a
			// recycled row takes all three from the same state; other values change none of them.
			if(1==data.getRESULT()){
				holder.goldcollarover.setBackgroundColor(activity.getResources().getColor(R.color.textcolor_nine));
				holder.goldcollarover.setText("已完成");
				holder.goldcollarover.setTextColor(activity.getResources().getColor(R.color.textcolor_six));
			}else if(data.getRESULT()==0){
				holder.goldcollarover.setBackgroundColor(activity.getResources().getColor(R.color.person_titlebg));
				holder.goldcollarover.setText("未完成");
				holder.goldcollarover.setTextColor(activity.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}
	
	class Holder{
		TextView goldcollarnum,goldcollarrebark,goldcollarmoney,goldcollarover;
		LinearLayout goldcollarlistitemlayout;
	}
}
