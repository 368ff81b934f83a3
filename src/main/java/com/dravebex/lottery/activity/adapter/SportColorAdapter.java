/*
 * Binds betting-order records to list rows. Each row shows the pick and rate, bet type, both
 * teams, match date, stake and return, order number and an outcome icon. getView reuses recycled
 * rows through a Holder kept in the view tag, so every field set for one record must be rewritten
 * or cleared for the next.
 */
package com.dravebex.lottery.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPSportModel;
import com.dravebex.lottery.util.ToolUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter for betting-order rows.
 */
public class SportColorAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, so the adapter shows that list's
	 * current contents rather than a copy.
	 */
	private List<CPSportModel.Data> cpsplist = new ArrayList<CPSportModel.Data>();
	private Holder holder;
	private CPSportModel.Data cpsm;

	private Activity activity;
	

	public SportColorAdapter(List<CPSportModel.Data> cpsplist, Activity activity) {
		super();
		this.cpsplist = cpsplist;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return cpsplist.size();
	}

	@Override
	public Object getItem(int position) {
		return cpsplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The holder is then cached as
		// the tag, so later calls skip the view lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.sportguesslistitem, null);
			holder.homecount = (TextView) convertView
					.findViewById(R.id.homecount);
			holder.homecountresult = (TextView) convertView
					.findViewById(R.id.homecountresult);
			holder.homevspassenger = (TextView) convertView
					.findViewById(R.id.homevspassenger);
			holder.homevspassengertime = (TextView) convertView
					.findViewById(R.id.homevspassengertime);
			holder.sportguressbetting = (TextView) convertView
					.findViewById(R.id.sportguressbetting);
			holder.sportguressbettingback = (TextView) convertView
					.findViewById(R.id.sportguressbettingback);
			holder.sportguressordernum = (TextView) convertView
					.findViewById(R.id.sportguressordernum);
			holder.sportguressordernumtime = (TextView) convertView
					.findViewById(R.id.sportguressordernumtime);
			holder.homevspassengerresult = (ImageView) convertView
					.findViewById(R.id.homevspassengerresult);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		cpsm = cpsplist.get(position);
		if (cpsm != null) {
			holder.homecount.setText(cpsm.getRESULT() + "@" + cpsm.getRATE());
			holder.homecountresult.setText(cpsm.getTYPE());
			holder.homevspassenger.setText(cpsm.getH_CN_ABBR() + "VS"
					+ cpsm.getA_CN_ABBR());
			Date d1;
			try {
				// MDATE is parsed with seconds and shown as a date only. If it fails to parse, the
				// field is not updated.
				d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(cpsm.getMDATE());
				Calendar dd = Calendar.getInstance();
				dd.setTime(d1);
				SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd");
				String strtime = sdftime.format(dd.getTime());
				holder.homevspassengertime.setText(strtime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			holder.sportguressbetting.setText("投注" + cpsm.getMONEY());
			// An empty return amount shows a bare "0", without the 返还 prefix used otherwise.
			if(ToolUtils.notEmpty(cpsm.getRMONEY()))
			{
			holder.sportguressbettingback.setText("返还" + cpsm.getRMONEY());
			}
			else
			{
				holder.sportguressbettingback.setText("0");
			}
			holder.sportguressordernum.setText("订单号" + cpsm.getORDERNUM());
			holder.sportguressordernumtime.setText(cpsm.getCDATE());
			// OPENRESULT "1" shows the lose icon and "2" the win icon; any other value shows no
			// image.
			if ("1".equals(cpsm.getOPENRESULT())) {
				holder.homevspassengerresult.setImageDrawable(activity
						.getResources().getDrawable(R.mipmap.lose));
			} else if ("2".equals(cpsm.getOPENRESULT())) {
				holder.homevspassengerresult.setImageDrawable(activity
						.getResources().getDrawable(R.mipmap.win));
			} else {
				// Clearing is needed because rows are recycled; without it, a reused row would
				// keep the icon of the record it showed before.
				holder.homevspassengerresult.setImageDrawable(null);
			}
		}
		return convertView;
	}

	class Holder {
		TextView homecount, homecountresult, homevspassenger,
				homevspassengertime;
		ImageView homevspassengerresult;
		TextView sportguressbetting, sportguressbettingback,
				sportguressordernum, sportguressordernumtime;
	}
}
