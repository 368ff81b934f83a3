/*
 * Share dialog that shows a grid of share targets for the clients installed on the device, plus a
 * copy-link entry, and routes a tapped entry to the host activity. onCreateView builds two
 * parallel lists, one of icons and one of labels, which MyAdapter renders cell by cell. The click
 * listener looks up the label at the tapped position and calls the matching DialogRecomInterface
 * method.
 */
package com.dravebex.lottery.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogfragmentRecom extends DialogFragment {

	private GridView gview;

	private MyAdapter adapter;
	/**
	 * Kept index-aligned with iconNamelist: entry i of each list describes grid cell i.
	 */
	private List<Integer> iconlist = new ArrayList<Integer>();
	private List<String> iconNamelist = new ArrayList<String>();

	TextView tv_wx, tv_pyq, tv_qq, tv_wb, tv_fz;// 微信 qq 等分享方式

	DialogRecomInterface dialogRecomInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialogfragment_rcomm_grid, container);

		dialogRecomInterface = (DialogRecomInterface) getActivity();

		// WeChat adds two cells, friends and moments, so positions after it shift by two.
		if (ToolUtils.isWeixinAvilible(getActivity())) { // 微信分享
			iconlist.add(R.mipmap.share_wx);
			iconlist.add(R.mipmap.share_pyq);
			iconNamelist.add("微信好友");
			iconNamelist.add("微信朋友圈");
		}
		if (ToolUtils.isQQClientAvailable(getActivity())) { // QQ分享
			iconlist.add(R.mipmap.share_qq);
			iconNamelist.add("QQ好友");
		}
		if (ToolUtils.isSinaClientAvailable(getActivity())) { // 新浪微博分享
			iconlist.add(R.mipmap.share_wb);
			iconNamelist.add("新浪微博");
		}
		// Copy link is added unconditionally and last, so the grid always has at least one cell.
		iconlist.add(R.mipmap.share_fz);
		iconNamelist.add("复制链接");

		gview = (GridView) view.findViewById(R.id.gview);

		adapter = new MyAdapter();
		gview.setAdapter(adapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dispatch goes by label, not position: with only QQ installed the labels are
				// [QQ好友, 复制链接], so position 1 calls share_fz.
				String textname = iconNamelist.get(position);
				if ("微信好友".equals(textname)) {
					dialogRecomInterface.share_wx();
				} else if ("QQ好友".equals(textname)) {
					dialogRecomInterface.share_qq();
				} else if ("新浪微博".equals(textname)) {
					dialogRecomInterface.share_wb();
				} else if ("微信朋友圈".equals(textname)) {
					dialogRecomInterface.share_pyq();
				} else if ("复制链接".equals(textname)) {
					dialogRecomInterface.share_fz();
				}
			}

		});

		return view;
	}

	public interface DialogRecomInterface {
		public void share_wx();

		public void share_qq();

		public void share_wb();

		public void share_pyq();

		public void share_fz();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return iconlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id, not a view or a label.
			return iconlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is ignored; the ViewHolder lint
			// suppression silences the warning about this.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialogfragment_rcomm_item, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			text.setText(iconNamelist.get(position));
			image.setImageDrawable(getActivity().getResources().getDrawable(iconlist.get(position)));
			return view;
		}
	}
}
