/*
 * Feeds a sticky-header list of matches grouped by date. Rows show the league, the start time and
 * both team abbreviations. Each run of neighbouring items whose MDATE formats to the same
 * DateUtils date forms one section with its own header. Data enters through refreshData and
 * loadMoreData, which change the LinkedList, rebuild the section tables through initLetters, and
 * then notify the view. getSectionForPosition, getPositionForSection and getSections read those
 * tables, while getHeaderView and getHeaderDate derive a header straight from the item's date.
 */
package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPPrizeModel;
import com.dravebex.lottery.sticky.StickyListHeadersAdapter;
import com.dravebex.lottery.util.DateUtils;
import com.dravebex.lottery.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PrizeAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private Holder hl;
	private Context context;
	private CPPrizeModel.Data data;
	/**
	 * The section tables describe this list and are rebuilt only by refreshData and loadMoreData.
	 */
	private LinkedList<CPPrizeModel.Data> list = new LinkedList<CPPrizeModel.Data>();

	private LayoutInflater mInflater; // 填充器
	/**
	 * Ascending start position of each section, with the first always 0 when the list is
	 * non-empty. mSectionLetters holds the matching date text at the same index. Both stay null
	 * until refreshData or loadMoreData first runs.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	public PrizeAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 根据ListView的当前位置获取所属分组的序号
	 */
	public int getSectionForPosition(int position) {
		// Finds the first section start past position and returns the section before it. With
		// starts {0, 3, 7}, position 5 stops at i = 2 and returns 1, and position 9 passes every
		// start and returns 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}
	
	/**
	 * 根据分组序号获取该分组第一项的位置
	 */
	public int getPositionForSection(int section) {
				
		// An empty table maps any section to position 0. Out-of-range section numbers are clamped,
		// so with starts {0, 3, 7} section 5 gives 7 and section -1 gives 0.
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}		
		return mSectionIndices[section];		
	}
	
		
	/**
	 * 返回每个日期分组开头的位置
	 */
	private int[] getSectionIndices() {
		//获取开头位置
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>(); 
        if (list.isEmpty()) {
        	return new int[0];
        }
        //第一个分组的日期
        String lastFirstChar = DateUtils.getFormatDate(list.get(0).getMDATE()); 
        sectionIndices.add(0); 
        for (int i = 1; i < list.size(); i++) { 
            // Only neighbours are compared, so for formatted dates A, A, B, B, A the starts are
            // {0, 2, 4}, and equal dates that are not adjacent form separate sections.
            if (!DateUtils.getFormatDate(list.get(i).getMDATE()).equals(lastFirstChar)) { 
                lastFirstChar = DateUtils.getFormatDate(list.get(i).getMDATE()); 
                sectionIndices.add(i); 
                LogUtils.i("sectionIndices.add(i) i: "+i);
            } 
        } 
        int[] sections = new int[sectionIndices.size()]; 
        for (int i = 0; i < sectionIndices.size(); i++) {
        	sections[i] = sectionIndices.get(i);
        }
        //将开头位置放到int[]中
        return sections;
	}
	
	/**
	 * 将每个分组开头的日期放入到String[]中并返回
	 */
	private String[] getSectionLetters() {
        // Labels come from the first item of each section, so this must run after mSectionIndices
        // has been rebuilt for the current list, as initLetters does.
        String[] letters = new String[ mSectionIndices.length]; 
        for (int i = 0; i < mSectionIndices.length; i++) { 
            letters[i] = DateUtils.getFormatDate(list.get(mSectionIndices[i]).getMDATE()); 
        } 
        return letters; 
	}
	
	
		
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hl = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.prizelistitem, null);
			hl.prizenameone = (TextView) convertView
					.findViewById(R.id.prizenameone);
			hl.prizenametime = (TextView) convertView
					.findViewById(R.id.prizenametime);
			hl.prizenametwo = (TextView) convertView
					.findViewById(R.id.prizenametwo);
			hl.prizenamethree = (TextView) convertView
					.findViewById(R.id.prizenamethree);
			hl.prizetui = (TextView) convertView.findViewById(R.id.prizetui);
			hl.ll_item1 = (LinearLayout) convertView.findViewById(R.id.ll_item1);
			convertView.setTag(hl);
		} else {
			hl = (Holder) convertView.getTag();
		}
		data = list.get(position);
		if (data != null) {
			
			try {
				// MDATE is parsed with seconds and only HH:mm is shown; a parse failure leaves the
				// time text as it was.
				Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(data.getMDATE());
				Calendar dd = Calendar.getInstance();
				dd.setTime(d1);
				SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
				String strtime = sdftime.format(dd.getTime());
				hl.prizenametime.setText(strtime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hl.prizenameone.setText(data.getL_CN_ABBR());
			hl.prizenametwo.setText(data.getH_CN_ABBR());
			hl.prizenamethree.setText(data.getA_CN_ABBR());
			if (data.getISPLAN() == 1) {
				hl.prizetui.setVisibility(View.GONE);
			} else if (data.getISPLAN() == 0) {
				hl.prizetui.setVisibility(View.GONE);
			}
		}
		// Stripes alternate by absolute position, white for even and the list-item colour for odd,
		// without regard to section boundaries.
		if (position == 0 || position % 2 == 0) {
			hl.ll_item1
					.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			hl.ll_item1.setBackgroundColor(context.getResources().getColor(
					R.color.listitem_background));
		}
		return convertView;
	}
	class Holder {
		TextView prizenameone, prizenametime, prizenametwo, prizenamethree,
				prizetui;
		LinearLayout ll_item1;
	}
	
	/**
	 * 分类ListView加载数据的方法
	 */
	private void initLetters() {
		//调用开头开头位置方法
		mSectionIndices = getSectionIndices();
		//调用将开头位置放入到String[]中
		mSectionLetters = getSectionLetters();
	}

	/**
	 * Changes made through this list skip initLetters, so the section tables stay stale until
	 * refreshData or loadMoreData runs.
	 */
	public LinkedList<CPPrizeModel.Data> getList() {
		return list;
	}

	public void refreshData(List<CPPrizeModel.Data> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				// Items are pushed to the front one by one, so a batch [a, b, c] ends up as c, b,
				// a ahead of the old items. initLetters runs before the notify so the sections
				// match the new list when the view reads them.
				list.addFirst(data.get(i));
			}
		}
		initLetters();
		notifyDataSetChanged();
	}

	public void loadMoreData(List<CPPrizeModel.Data> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				// Appends in the given order, then rebuilds the sections over the whole list, not
				// only the new part.
				list.add(data.get(i));
			}
		}
		initLetters();
		notifyDataSetChanged();		
	}


	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;  
        if (convertView == null) {  
                holder = new HeaderViewHolder();  
                convertView = mInflater.inflate(R.layout.lv_everygroup_header, parent, false);  
                holder.text = (TextView) convertView.findViewById(R.id.text1);  
                convertView.setTag(holder);  
        } else {  	  
                holder = (HeaderViewHolder) convertView.getTag();  
        }  
        // The header text is the formatted date of the item at position, the same value
        // getHeaderDate returns, so every item in a section shows the same header.
        String headerChar=DateUtils.getFormatDate(list.get(position).getMDATE());
        holder.text.setText(headerChar); 
        // Header text containing 今 is drawn red (#ff0000), and any other header grey (#666666),
        // set on each call so recycled headers take the right colour.
        if(headerChar.contains("今")){
        	holder.text.setTextColor(Color.parseColor("#ff0000"));
        }else{
        	holder.text.setTextColor(Color.parseColor("#666666"));
        }
        
        return convertView;   		 
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}
	
	
	/**
	 * item的组名
	 */
    @Override  
    public String getHeaderDate(int position) {  
    	LogUtils.i("getHeaderDate: "+DateUtils.getFormatDate(list.get(position).getMDATE()));
        // Returns the same date text that getHeaderView displays, computed again from the item's
        // MDATE.
        return DateUtils.getFormatDate(list.get(position).getMDATE());  
    } 
   
	
	 class HeaderViewHolder {  
         TextView text;  
 }  


	class ViewHolder {
		TextView text;
	}
	
	
}
