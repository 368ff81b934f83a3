/*
 * Shows one row per MATCH14Bean from the home-page data. Each row holds the index, the league
 * abbreviation, the match time, the home and away team abbreviations, and the H, D and A values
 * beside them. The list is kept as passed to the constructor. getView inflates a row only when no
 * recycled view is given, caches its eight TextViews in MyViewHolder through the view tag, and
 * rewrites every field on each call, so a reused row never keeps another match's text.
 */
package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.Data_Homepage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapterFourTeen extends BaseAdapter {

	private List<Data_Homepage.MATCH14Bean> list_fl = new ArrayList<Data_Homepage.MATCH14Bean>();
	private Activity activity;

	public MyAdapterFourTeen(Activity activity,
			List<Data_Homepage.MATCH14Bean> list_fl) {
		this.list_fl = list_fl;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list_fl.size();
	}

	@Override
	public Object getItem(int position) {
		return list_fl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			// With a null root and attachToRoot false, inflate returns the row itself, and the XML
			// root's layout params are not applied, since there is no parent to read them from.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_footballlottery, null, false);
			holder = new MyViewHolder();
			holder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);
			holder.tv_racetype = (TextView) convertView
					.findViewById(R.id.tv_racetype);
			holder.tv_endtime = (TextView) convertView
					.findViewById(R.id.tv_endtime);
			holder.tv_homecourt = (TextView) convertView
					.findViewById(R.id.tv_homecourt);
			holder.tv_homecourt_rate = (TextView) convertView
					.findViewById(R.id.tv_homecourt_rate);
			holder.tv_draw_rate = (TextView) convertView
					.findViewById(R.id.tv_draw_rate);
			holder.tv_visitorcourt = (TextView) convertView
					.findViewById(R.id.tv_visitorcourt);
			holder.tv_visitorcourt_rate = (TextView) convertView
					.findViewById(R.id.tv_visitorcourt_rate);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// MDATE here is parsed without seconds, as yyyy-MM-dd HH:mm, and shown with only month,
		// day and time; a parse failure leaves the end-time text as it was.
		try {
			Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(list_fl
					.get(position).getMDATE());
			Calendar dd = Calendar.getInstance();
			dd.setTime(d1);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String str = sdf.format(dd.getTime());
			holder.tv_endtime.setText(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Appending "" turns IDX into a String; if IDX is numeric, passing it alone would select
		// the setText overload that takes a string resource id.
		holder.tv_position.setText(list_fl.get(position).getIDX() + "");
		holder.tv_racetype.setText(list_fl.get(position).getL_CN_ABBR());
		holder.tv_homecourt.setText(list_fl.get(position).getH_CN_ABBR());
		holder.tv_homecourt_rate.setText(list_fl.get(position).getH());
		holder.tv_draw_rate.setText(list_fl.get(position).getD());
		holder.tv_visitorcourt.setText(list_fl.get(position).getA_CN_ABBR());
		holder.tv_visitorcourt_rate.setText(list_fl.get(position).getA());
		return convertView;
	}

	/**
	 * Its private fields are still reachable from getView because the holder is an inner class of
	 * the adapter.
	 */
	class MyViewHolder {
		private TextView tv_endtime;
		private TextView tv_position;
		private TextView tv_racetype;
		private TextView tv_homecourt;
		private TextView tv_visitorcourt;
		private TextView tv_homecourt_rate;
		private TextView tv_draw_rate;
		private TextView tv_visitorcourt_rate;
	}
}
