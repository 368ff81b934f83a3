/*
 * Backs a list of purchase records, where each row shows the user name, the amount, the rate with
 * a percent sign, the after-tax result and a time shortened to minutes. getView inflates a row
 * only when no recycled view is passed in, keeps the row's TextViews in a Holder stored as the
 * view's tag, and refills every field from the list on each call. The list given to the
 * constructor is held as given, so its owner's changes show once notifyDataSetChanged is called.
 */
package com.dravebex.lottery.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPBuyRecordModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyRecordAdapter extends BaseAdapter {
	private List<CPBuyRecordModel.Data> listdata=new ArrayList<CPBuyRecordModel.Data>();
	private Activity activity;
	/**
	 * Reused across getView calls; only the holder of the row being filled in the current call is
	 * meaningful.
	 */
	private Holder holder;
	private CPBuyRecordModel.Data cpbuyrecord;
	public BuyRecordAdapter(List<CPBuyRecordModel.Data> listdata,Activity activity){
		this.listdata=listdata;
		this.activity=activity;
	}
	
	public int getCount() {
		return listdata.size();
	}

	public Object getItem(int position) {
		return listdata.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.buyrecordlistitem, null);
			holder.buyrecordname=(TextView) convertView.findViewById(R.id.buyrecordname);
			holder.buyrecordmoney=(TextView) convertView.findViewById(R.id.buyrecordmoney);
			holder.buyrecordratio=(TextView) convertView.findViewById(R.id.buyrecordratio);
			holder.buyrecordtime=(TextView) convertView.findViewById(R.id.buyrecordtime);
			holder.buyrecordaftertaxmoney=(TextView) convertView.findViewById(R.id.buyrecordaftertaxmoney);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Fields are written on every call, new row or recycled, so a reused row takes this
		// record's text.
		cpbuyrecord=listdata.get(position);
		if(cpbuyrecord!=null){
			holder.buyrecordname.setText(cpbuyrecord.getUSERNAME());
			holder.buyrecordmoney.setText(cpbuyrecord.getBUYMONEY());
			holder.buyrecordratio.setText(cpbuyrecord.getBUYRATE()+"%");
			holder.buyrecordaftertaxmoney.setText(cpbuyrecord.getRESULTMONEY());
			try {
				// CDATE is read with seconds and shown without them; on a parse failure the time
				// field is left as it was.
				Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cpbuyrecord.getCDATE());
				Calendar dd = Calendar.getInstance();
				dd.setTime(d1);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String str=sdf.format(dd.getTime());
				holder.buyrecordtime.setText(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	class Holder{
		TextView buyrecordname,buyrecordmoney,buyrecordratio,buyrecordtime,buyrecordaftertaxmoney;
	}
}
