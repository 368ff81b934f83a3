package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPAccountDetialModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for account detail rows. Each row shows the time, description and amount of one
 * CPAccountDetialModel.Data.
 */
public class AccountDetialAdapter extends BaseAdapter{
	private List<CPAccountDetialModel.Data> cpaccountlist=new ArrayList<CPAccountDetialModel.Data>();
	private Activity activity;
	HashMap<Integer, View> lmap = new  HashMap<Integer, View>();
	private CPAccountDetialModel.Data account;
	
	public AccountDetialAdapter(List<CPAccountDetialModel.Data> cpaccountlist,Activity activity){
		this.cpaccountlist=cpaccountlist;
		this.activity=activity;
	}
	
	public int getCount() {
		return cpaccountlist.size();
	}

	public Object getItem(int position) {
		return cpaccountlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// The list may have changed: drop the cached rows so each position is filled again
	@Override
	public void notifyDataSetChanged() {
		lmap.clear();
		super.notifyDataSetChanged();
	}

	@SuppressLint("ViewHolder") public View getView(int position, View convertView, ViewGroup parent) {
		
		// Views are cached per position; a recycled view is replaced by the cached one for this position
		if (convertView == null || lmap.get(position) == null) {
			// Rows are filled only here, when a position first gets a view. Later calls for that
			// position return the cached view unchanged until notifyDataSetChanged.
			Holder holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.accountdetiallistitem, null);
			holder.accounttime=(TextView) convertView.findViewById(R.id.accounttime);
			holder.accountdetial=(TextView) convertView.findViewById(R.id.accountdetial);
			holder.accountmoney=(TextView) convertView.findViewById(R.id.accountmoney);
			account=cpaccountlist.get(position);
			if(account!=null){
				try {
					// CDATE must be in "yyyy-MM-dd HH:mm:ss" form and is shown without seconds. If
					// parsing fails, the time text is not set, but description and amount still
					// are.
					Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(account.getCDATE());
					Calendar dd = Calendar.getInstance();
					dd.setTime(d1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String str=sdf.format(dd.getTime());
					holder.accounttime.setText(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				holder.accountdetial.setText(account.getDESCS2());
				holder.accountmoney.setText(account.getNUM());
			}
			lmap.put(position, convertView);
			convertView.setTag(holder);
		} else {
			convertView = lmap.get(position);
		}
		return convertView;
	}
	class Holder{
		TextView accounttime,accountdetial,accountmoney;
	}

}
