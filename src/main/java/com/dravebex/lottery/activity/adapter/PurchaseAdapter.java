/*
 * Feeds a sticky-header list of purchase records, grouping adjacent records whose MDATE formats to
 * the same date string under one header. Callers change the data only through refreshData
 * (prepends), loadMoreData (appends), setPurlist (replaces) or clear. Each of these rebuilds the
 * section start positions and header strings through initLetters and then notifies the list, so
 * getPositionForSection, getSectionForPosition and getSections stay in step with purlist. getView
 * fills a freshly inflated row from one record: teams and logos, score, yield badge, times,
 * league, and three odds cells whose backgrounds mark results. getHeaderView and getHeaderDate
 * format the same MDATE that drives the grouping.
 */
package com.dravebex.lottery.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.model.CPPurchaseModel;
import com.dravebex.lottery.sticky.StickyListHeadersAdapter;
import com.dravebex.lottery.util.DateUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the row adapter and also as the source for sticky headers and the section index. The
 * two section arrays must be rebuilt whenever purlist changes.
 */
public class PurchaseAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {

	/**
	 * It is a LinkedList so that refreshData can prepend with addFirst. setPurlist swaps in the
	 * caller's list itself, so later prepends and appends modify that same list.
	 */
	private LinkedList<CPPurchaseModel.CPPurchase> purlist = new LinkedList<CPPurchaseModel.CPPurchase>();
	/**
	 * Scratch reference to the record bound in the latest getView call; every call overwrites it.
	 */
	private CPPurchaseModel.CPPurchase cppurcahse;

	/**
	 * Holder for the latest row only; getView replaces it on each call and never attaches it to
	 * the row view.
	 */
	private Holder hl;

	/**
	 * Null until initLetters first runs. After that it holds ascending start positions, beginning
	 * with 0 whenever it is non-empty.
	 */
	private int[] mSectionIndices; // 用于存储分组索引位置的数组
	/**
	 * Parallel to mSectionIndices: entry i is the formatted date of the row at mSectionIndices[i].
	 */
	private String[] mSectionLetters; // 存放分组项头部字符数组
	private LayoutInflater mInflater;
	private Context context;

	public PurchaseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	// 按日期获取分组索引位置数组
	private int[] getSectionIndices() {
		// Requires a non-empty purlist, because get(0) is read unguarded; initLetters checks this
		// first. Groups are runs of adjacent equal formatted dates, so a date that reappears after
		// a different one starts a new section. Example: formatted dates A, A, B, B, B, C give
		// starts [0, 2, 5].
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		String lastFirstChar = DateUtils.getFormatDate(purlist.get(0)
				.getMDATE());
		sectionIndices.add(0); // 初始加入第一个分组的起始位置
		for (int i = 1; i < purlist.size(); i++) {
			// 遍历列表，判断每个日期分组出现的位置
			if (!DateUtils.getFormatDate(purlist.get(i).getMDATE()).equals(
					lastFirstChar)) {
				// 当前项日期与上一分组日期不同时开始新分组
				lastFirstChar = DateUtils.getFormatDate(purlist.get(i)
						.getMDATE()); // 存放分组日期
				sectionIndices.add(i); // 存放分组第一次出现位置
			}
		}
		// Copies the boxed list into a primitive array for the indexer methods.
		int[] sections = new int[sectionIndices.size()]; // 将记录的索引存储到分组索引数组中

		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}

		return sections;
	}

	// 获取每个分组头部的日期数组
	private String[] getSectionLetters() {
		// 创建存储分组日期的数组
		String[] letters = new String[mSectionIndices.length];
		// 循环分组索引数组，获得每个分组第一项的日期
		for (int i = 0; i < mSectionIndices.length; i++) {
			// Reads mSectionIndices, so it must run after that array is assigned; initLetters
			// keeps this order.
			letters[i] = DateUtils.getFormatDate(purlist.get(
					mSectionIndices[i]).getMDATE());
		}
		return letters;
	}

	@Override
	public int getCount() {
		return purlist.size();
	}

	@Override
	public Object getItem(int position) {
		return purlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a record's id shifts whenever refreshData prepends items.
		return position;
	}

	@SuppressLint({"ResourceAsColor", "SimpleDateFormat", "ViewHolder"})

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call rather than reusing convertView. Each row therefore
		// starts from the layout's default backgrounds, colors and visibilities, and no styling
		// from an earlier record carries over.
		hl = new Holder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.purchaselist_item, parent, false);
		hl.cam_small1 = (ImageView) convertView.findViewById(R.id.cam_small1);
		hl.purchaseone = (TextView) convertView.findViewById(R.id.purchaseone);
		hl.purchaseonenum = (TextView) convertView
				.findViewById(R.id.purchaseonenum);
		hl.gremio_small1 = (ImageView) convertView
				.findViewById(R.id.gremio_small1);
		hl.purchasetwo = (TextView) convertView.findViewById(R.id.purchasetwo);
		hl.purchasetwonum = (TextView) convertView
				.findViewById(R.id.purchasetwonum);
		hl.reusltone = (TextView) convertView.findViewById(R.id.resultone);
		hl.resulttwo = (TextView) convertView.findViewById(R.id.resulttwo);
		hl.resultthree = (TextView) convertView.findViewById(R.id.resultthree);
		hl.purchasetexttime = (TextView) convertView
				.findViewById(R.id.purchasetexttime);
		hl.yieldswinlayout = (LinearLayout) convertView
				.findViewById(R.id.yieldswinlayout);
		hl.winyields = (TextView) convertView.findViewById(R.id.winyields);
		hl.yieldsloselayout = (LinearLayout) convertView
				.findViewById(R.id.yieldsloselayout);
		hl.loseyields = (TextView) convertView.findViewById(R.id.loseyields);
		hl.yieldsnolayout = (RelativeLayout) convertView
				.findViewById(R.id.yieldsnolayout);
		hl.noyields = (TextView) convertView.findViewById(R.id.noyields);
		hl.purchasetextnum = (TextView) convertView
				.findViewById(R.id.purchasetextnum);
		hl.purchasetext = (TextView) convertView
				.findViewById(R.id.purchasetext);
		hl.rangqiu = (TextView) convertView.findViewById(R.id.rangqiu);
		hl.purchasetextleague = (TextView) convertView
				.findViewById(R.id.purchasetextleague);

		hl.collectiontimelayout = (RelativeLayout) convertView
				.findViewById(R.id.collectiontimelayout);
		hl.leaguelayout = (RelativeLayout) convertView
				.findViewById(R.id.leaguelayout);
		hl.collectiontime = (TextView) convertView
				.findViewById(R.id.collectiontime);

		// If the record is null, all binding below is skipped and the row stays as inflated.
		cppurcahse = purlist.get(position);

		if (cppurcahse != null) {
			hl.purchaseone.setText(cppurcahse.getH_CN_ABBR());
			ToolUtils.showImage(cppurcahse.getH_CN_ABBR_LOGO(), hl.cam_small1);
			if (ToolUtils.notEmpty(cppurcahse.getFULL())) {
				// A score such as "2:1" puts 2 in the home field and 1 in the away field. A value
				// without a colon fills only the home field.
				String[] purchasefull = cppurcahse.getFULL().split(":");
				if (ToolUtils.notEmpty(purchasefull[0])) {
					hl.purchaseonenum.setText(purchasefull[0]);
				}
				if (purchasefull.length > 1
						&& ToolUtils.notEmpty(purchasefull[1])) {
					hl.purchasetwonum.setText(purchasefull[1]);
				}
			}
			ToolUtils.showImage(cppurcahse.getA_CN_ABBR_LOGO(),
					hl.gremio_small1);
			hl.purchasetwo.setText(cppurcahse.getA_CN_ABBR());
			String yieldsstr = cppurcahse.getYIELDS();

			// RESULTOPEN picks the yield badge. "0" shows the lose layout, but only when a yield
			// exists. "1" shows the win layout even without one. Any other non-empty value changes
			// nothing. An empty value shows the neutral layout when a yield exists. Only the empty
			// branch sets yieldsnolayout, so in the other branches it keeps its layout default.
			String result = cppurcahse.getRESULTOPEN();
			if (ToolUtils.notEmpty(result)) {

				if ("0".equals(result)) {

					if (ToolUtils.notEmpty(yieldsstr)) {
						hl.yieldswinlayout.setVisibility(View.GONE);
						hl.winyields.setText(yieldsstr + "%");
						hl.yieldsloselayout.setVisibility(View.VISIBLE);
						hl.loseyields.setText(yieldsstr + "%");
					}
				} else if ("1".equals(result)) {
					hl.yieldswinlayout.setVisibility(View.VISIBLE);
					hl.winyields.setText(yieldsstr + "%");
					hl.yieldsloselayout.setVisibility(View.GONE);
					hl.loseyields.setText(yieldsstr + "%");
				}
			} else {
				if (ToolUtils.notEmpty(yieldsstr)) {
					hl.yieldsnolayout.setVisibility(View.VISIBLE);
					hl.yieldswinlayout.setVisibility(View.GONE);
					hl.yieldsloselayout.setVisibility(View.GONE);
					hl.noyields.setText(yieldsstr + "%");
				}
			}

			// CCDATE is parsed at seconds precision and redisplayed to the minute. If parsing
			// fails, the layout is still shown with its default text.
			if (ToolUtils.notEmpty(cppurcahse.getCCDATE())) {
				hl.collectiontimelayout.setVisibility(View.VISIBLE);
				Date d1;
				try {
					d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.parse(cppurcahse.getCCDATE());
					Calendar dd = Calendar.getInstance();
					dd.setTime(d1);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					String strtime = sdf.format(dd.getTime());
					hl.collectiontime.setText(strtime);

				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				hl.collectiontimelayout.setVisibility(View.GONE);
			}

			if (ToolUtils.notEmpty(cppurcahse.getL_CN_ABBR())) {
				hl.leaguelayout.setVisibility(View.VISIBLE);
				hl.purchasetextleague.setText(cppurcahse.getL_CN_ABBR());
			} else {
				hl.leaguelayout.setVisibility(View.GONE);
			}

			// Only the hours and minutes of MDATE are shown in the row. A parse failure leaves the
			// field at its layout default.
			if (cppurcahse.getMDATE() != null) {
				try {
					Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.parse(cppurcahse.getMDATE());
					Calendar dd = Calendar.getInstance();
					dd.setTime(d1);
					SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
					String strtime = sdftime.format(dd.getTime());
					hl.purchasetexttime.setText(strtime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			hl.purchasetextnum.setText(cppurcahse.getNUM());
			hl.purchasetext.setText("竞彩");
			// ISFIXEDODDS "1" labels the row 让球. Any other value, including null, blanks the
			// label.
			if ("1".equals(cppurcahse.getISFIXEDODDS())) {
				hl.rangqiu.setText("让球");
			} else {
				hl.rangqiu.setText("");
			}

			// 赔率显示
			hl.reusltone.setText("主胜" + cppurcahse.getH());
			hl.resulttwo.setText("平局" + cppurcahse.getD());
			hl.resultthree.setText("主负" + cppurcahse.getA());
			// Each result string marks one cell by digit, checked in the order "3" (主胜 cell), "1"
			// (平局 cell), "0" (主负 cell). Only the first match counts, so "31" marks the 主胜 cell
			// alone. The strings start empty so that the comparisons further down never see null.
			String result1 = "";
			String result2 = "";
			String result3 = "";
			// RESULT, RESULT2 and RESULT3 each paint their matched cell pink with white text. If
			// two strings name the same cell, it is simply repainted.
			if (ToolUtils.notEmpty(cppurcahse.getRESULT())) {
				result1 = cppurcahse.getRESULT();
				if (result1.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result1.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result1.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}
			if (ToolUtils.notEmpty(cppurcahse.getRESULT2())) {
				result2 = cppurcahse.getRESULT2();
				if (result2.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result2.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result2.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}

			if (ToolUtils.notEmpty(cppurcahse.getRESULT3())) {
				result3 = cppurcahse.getRESULT3();

				if (result3.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result3.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result3.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillpink);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}

			// 赔率显示
			String HString = "主胜" + cppurcahse.getH();
			String DString = "平局" + cppurcahse.getD();
			String AString = "主负" + cppurcahse.getA();
			// Spannable copies of the same labels let the cell chosen by result3 be shown in bold
			// further down.
			SpannableString msph = new SpannableString(HString);
			SpannableString mspd = new SpannableString(DString);
			SpannableString mspa = new SpannableString(AString);
			// When a non-empty result3 differs from result2, result2's cell is repainted grey over
			// its pink; the next block does the same for result1. Worked case: RESULT "3", RESULT2
			// "3", RESULT3 "1" paints the 主胜 cell pink twice, then grey twice, and the block after
			// this marks the 平局 cell.
			if (ToolUtils.notEmpty(result3) && (!result3.equals(result2))) {
				if (result2.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result2.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result2.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}

			if (ToolUtils.notEmpty(result3) && (!result3.equals(result1))) {

				if (result1.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result1.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.white));
				} else if (result1.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillgrey);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.white));
				}
			}

			// 第三个结果与前两个结果都不同时加粗显示
			if ((!result3.equals(result1)) && (!result3.equals(result2))) {
				// The matched cell gets a white background, the title color and bold text. This
				// runs last, so it overrides any pink or grey. If result3 is empty while both
				// other results are set, this branch is still taken, but it matches no digit and
				// the texts stay as set above.
				if (result3.indexOf("3") > -1) {
					hl.reusltone
							.setBackgroundResource(R.drawable.biankuang_fillwhite);
					hl.reusltone.setTextColor(context.getResources().getColor(
							R.color.person_titlebg));
					msph.setSpan(new StyleSpan(Typeface.BOLD), 0,
							HString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					hl.reusltone.setText(msph);
				} else if (result3.indexOf("1") > -1) {
					hl.resulttwo
							.setBackgroundResource(R.drawable.biankuang_fillwhite);
					hl.resulttwo.setTextColor(context.getResources().getColor(
							R.color.person_titlebg));
					mspd.setSpan(new StyleSpan(Typeface.BOLD), 0,
							DString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					hl.resulttwo.setText(mspd);
				} else if (result3.indexOf("0") > -1) {
					hl.resultthree
							.setBackgroundResource(R.drawable.biankuang_fillwhite);
					hl.resultthree.setTextColor(context.getResources()
							.getColor(R.color.person_titlebg));
					mspa.setSpan(new StyleSpan(Typeface.BOLD), 0,
							AString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					hl.resultthree.setText(mspa);
				}
			} else {
				hl.reusltone.setText(HString);
				hl.resulttwo.setText(DString);
				hl.resultthree.setText(AString);
			}

		}

		return convertView;
	}

	/**
	 * Only reads the list, so each caller must notify the view afterwards; all four mutators do so
	 * straight after calling it.
	 */
	private void initLetters() {
		// The section arrays are rebuilt from the current list; they are empty when the list is
		// empty or its first item has no MDATE.
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		if (purlist != null && purlist.size() > 0) {
			if (null != purlist.get(0).getMDATE()) {
				mSectionIndices = getSectionIndices(); // 获得每个分组的开始位置
				mSectionLetters = getSectionLetters(); // 从分组中获得每个分组头部
			}
		}
	}

	public List<CPPurchaseModel.CPPurchase> getPurlist() {
		return purlist;
	}

	/**
	 * Items are prepended one at a time with addFirst, so the batch ends up reversed at the head:
	 * data [a, b, c] onto [x] gives [c, b, a, x]. A null batch still rebuilds the sections and
	 * notifies.
	 */
	public void refreshData(List<CPPurchaseModel.CPPurchase> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				this.purlist.addFirst(data.get(i));
			}
		}
		initLetters();
		notifyDataSetChanged();
	}

	/**
	 * Appends in the given order: [a, b] onto [x] gives [x, a, b].
	 */
	public void loadMoreData(List<CPPurchaseModel.CPPurchase> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				this.purlist.add(data.get(i));
			}
		}

		initLetters();
		notifyDataSetChanged();
	}

	/**
	 * 根据传入的位置获得对应分组头部的日期
	 */
	@Override
	public String getHeaderDate(int position) {

		// Returns an empty string for a record without MDATE instead of formatting it.
		return purlist.get(position).getMDATE() == null ? "" : DateUtils
				.getFormatDate(purlist.get(position).getMDATE());
	}

	/**
	 * 指定分组的头部信息之后应该开始显示的 ListView 的起始位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// 没有分组时返回0
		if (mSectionIndices.length == 0) {
			return 0;
		}
		// 如果有分组存在，如果给定的分组索引大于 数组中最后一个分组索引，则将给定索引变为
		// 数组中最后一个分组索引位置
		if (section >= mSectionIndices.length) {
			// Example with starts [0, 2, 5]: section 7 clamps to 2 and returns 5, and section -1
			// clamps to 0 and returns 0.
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		// 返回指定的 section 在 ListView 中的起始位置。
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Linear scan over ascending starts. With [0, 2, 5], position 3 first fails at i = 2 and
		// yields 1, and position 6 passes every check and yields 2. A negative position fails at i
		// = 0 and yields -1, and with no sections the result is -1 as well.
		for (int i = 0; i < mSectionIndices.length; i++) {
			// 位置小于某分组的起始位置时，属于前一个分组
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		// 位置不小于任何分组的起始位置时，属于最后一个分组
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		// Returns the live array, which each rebuild replaces; it is null before the first mutator
		// call.
		return mSectionLetters;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Unlike rows, header views are reused through the view tag. Every branch sets both the
		// text and the color, so nothing from a recycled header shows through.
		final HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.lv_everygroup_header,
					parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		if (purlist.get(position).getMDATE() != null) {
			String headerChar = DateUtils.getFormatDate(purlist.get(position)
					.getMDATE());
			holder.text.setText(headerChar);
			// Headers whose formatted date contains 今 get the highlight color; all others,
			// including empty headers, get the other color.
			if (headerChar.contains("今")) {
				holder.text.setTextColor(Color.parseColor("#ff0000"));
			} else {
				holder.text.setTextColor(Color.parseColor("#666666"));
			}
		} else {
			holder.text.setText("");
			holder.text.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	/**
	 * Empties the list in place, so a list passed to setPurlist is emptied too. Both section
	 * arrays become empty.
	 */
	public void clear() {
		purlist.clear();
		initLetters();
		notifyDataSetChanged();
	}

	class HeaderViewHolder {
		TextView text;
	}

	/**
	 * Plain bag of view fields filled by getView; it is not attached to the row view.
	 */
	class Holder {
		ImageView cam_small1;
		ImageView gremio_small1;
		ImageView resulttion_win, resulttion_lose;
		TextView purchaseone, purchasetwo, purchaseonenum, purchasetwonum,
				reusltone, resulttwo, resultthree, purchasetexttime,
				winyields, loseyields, noyields, purchasetextnum,
				purchasetext, purchasetextleague, rangqiu, collectiontime;
		LinearLayout yieldswinlayout, yieldsloselayout;
		RelativeLayout yieldsnolayout, leaguelayout, collectiontimelayout;
	}

	/**
	 * @param purlist
	 *            the purlist to set
	 */
	public void setPurlist(LinkedList<CPPurchaseModel.CPPurchase> purlist) {
		// Stores the caller's list reference rather than a copy, then rebuilds the sections. A
		// null list leaves both section arrays empty.
		this.purlist = purlist;
		initLetters();
		notifyDataSetChanged();
	}

}
