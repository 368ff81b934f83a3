/*
 * Shows the signed-in user's profile card (avatar, name, note, diamond and gold balances) and
 * routes taps on it and on nine menu rows to other screens. Each onResume reads the stored
 * "userid" and requests the profile from the server. A successful reply is parsed into cppmodel,
 * which refreshes the labels and is handed to the next screen on later taps. A receiver registered
 * in onCreate and removed in onDestroy resets the card to its signed-out text when a "user.logout"
 * broadcast arrives. Both the response handler and the receiver write to the views bound in
 * initView.
 */
package com.dravebex.lottery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravebex.lottery.activity.CPGoldActivity;
import com.dravebex.lottery.activity.CPJewelActivity;
import com.dravebex.lottery.activity.CPLoginActivity;
import com.dravebex.lottery.activity.CPMineAccountDetialActivity;
import com.dravebex.lottery.activity.CPMineBuyRecondeActivity;
import com.dravebex.lottery.activity.CPMineCollectionActivity;
import com.dravebex.lottery.activity.CPMineMessageActivity;
import com.dravebex.lottery.activity.CPMineMyGoldActivity;
import com.dravebex.lottery.activity.CPMinePurchaseActivity;
import com.dravebex.lottery.activity.CPMineSportColorActivity;
import com.dravebex.lottery.activity.CPPersonAdviceActivity;
import com.dravebex.lottery.activity.CPSetActivity;
import com.dravebex.lottery.activity.CPWithdrawActivity;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.UserProfileActivity;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPersonModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PersonalCenterFragment extends BaseFragment implements
		View.OnClickListener {

	ImageView iv_head;
	LinearLayout tv_chongzhi, tv_tixian;
	TextView tv_name, tv_desc, tv_zuanshi, tv_zuanshi_num, tv_jinbi,
			tv_jinbi_num, tv_tixian_num, tv_chongzhi_num;
	RelativeLayout rl_icon1, rl_icon2, rl_icon3, rl_icon4, rl_icon5, rl_icon6,
			rl_icon7, rl_icon8, rl_icon9;

	/**
	 * Last profile parsed from the server. It is null until the first reply arrives, so the
	 * balance cases check it before reading from it, while the profile and withdraw cases put it
	 * into the bundle as it is, null included.
	 */
	private CPPersonModel cppmodel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * 注册登录广播接收者接收登出消息
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("user.logout");
		// Registered on the host activity rather than the fragment, so the same receiver object
		// has to be unregistered from the activity in onDestroy.
		getActivity().registerReceiver(broadcastReceiver, filter);
		
	}

	@Override
	protected void initView() {
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_zuanshi = (TextView) findViewById(R.id.tv_zuanshi);
		tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
		tv_chongzhi = (LinearLayout) findViewById(R.id.tv_chongzhi);
		tv_tixian = (LinearLayout) findViewById(R.id.tv_tixian);
		rl_icon1 = (RelativeLayout) findViewById(R.id.rl_icon1);
		rl_icon2 = (RelativeLayout) findViewById(R.id.rl_icon2);
		rl_icon3 = (RelativeLayout) findViewById(R.id.rl_icon3);
		rl_icon4 = (RelativeLayout) findViewById(R.id.rl_icon4);
		rl_icon5 = (RelativeLayout) findViewById(R.id.rl_icon5);
		rl_icon6 = (RelativeLayout) findViewById(R.id.rl_icon6);
		rl_icon7 = (RelativeLayout) findViewById(R.id.rl_icon7);
		rl_icon8 = (RelativeLayout) findViewById(R.id.rl_icon8);
		rl_icon9 = (RelativeLayout) findViewById(R.id.rl_icon9);
		tv_jinbi_num = (TextView) findViewById(R.id.tv_jinbi_num);
		tv_zuanshi_num = (TextView) findViewById(R.id.tv_zuanshi_num);
		tv_tixian_num = (TextView) findViewById(R.id.tv_tixian_num);
		tv_chongzhi_num = (TextView) findViewById(R.id.tv_chongzhi_num);
		iv_head.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		tv_desc.setOnClickListener(this);
		tv_zuanshi.setOnClickListener(this);
		tv_jinbi.setOnClickListener(this);
		tv_chongzhi.setOnClickListener(this);
		tv_tixian.setOnClickListener(this);

		rl_icon1.setOnClickListener(this);
		rl_icon2.setOnClickListener(this);
		rl_icon3.setOnClickListener(this);
		rl_icon4.setOnClickListener(this);
		rl_icon5.setOnClickListener(this);
		rl_icon6.setOnClickListener(this);
		rl_icon7.setOnClickListener(this);
		rl_icon8.setOnClickListener(this);
		rl_icon9.setOnClickListener(this);
	}

	/**
	 * Left empty because loading happens in onResume, which runs every time the fragment comes
	 * back to the foreground, not just once.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void onClick(View v) {
		// Read fresh on every tap so the login state is current. Only the avatar, name and note
		// cases use it; the other rows rely on startActivityNeedLogin for the login check.
		String userid = ToolUtils.getXmlData(getActivity(), "userid");
		switch (v.getId()) {
		case R.id.tv_zuanshi:
			Bundle bundlezuanshi = new Bundle();
			if (cppmodel != null) {
				// While no profile has loaded, the bundle goes out without "jewelnum".
				bundlezuanshi.putString("jewelnum", cppmodel.getDIAMOND());
			}
			ActivityUtils.startActivityNeedLogin(getActivity(),
					CPJewelActivity.class, bundlezuanshi);
			break;
		case R.id.tv_jinbi:
			Bundle bundlegold = new Bundle();
			if (cppmodel != null) {
				bundlegold.putString("goldnum", cppmodel.getGOLD());
			}
			ActivityUtils.startActivityNeedLogin(getActivity(),
					CPGoldActivity.class, bundlegold);
			break;

		// Unlike the name and note cases, this one opens the profile with plain startActivity, so
		// the userid test here is the only login check. An empty userid opens the login screen
		// instead.
		case R.id.iv_head:
			if (ToolUtils.notEmpty(userid)) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cppersonmodel", cppmodel);
				ActivityUtils.startActivity(getActivity(),
						UserProfileActivity.class, bundle);
			} else {
				ActivityUtils.startActivity(getActivity(), CPLoginActivity.class);
			}
			break;
		case R.id.tv_name:
			if (ToolUtils.notEmpty(userid)) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cppersonmodel", cppmodel);
				ActivityUtils.startActivityNeedLogin(getActivity(),
						UserProfileActivity.class, bundle);
			} else {
				ActivityUtils.startActivity(getActivity(), CPLoginActivity.class);
			}
			break;
		case R.id.tv_desc:
			if (ToolUtils.notEmpty(userid)) {
				Bundle bundleDesc = new Bundle();
				bundleDesc.putSerializable("cppersonmodel", cppmodel);
				ActivityUtils.startActivityNeedLogin(getActivity(),
						UserProfileActivity.class, bundleDesc);
			} else {
				ActivityUtils.startActivity(getActivity(), CPLoginActivity.class);
			}

			
			break;
		case R.id.tv_chongzhi:
			
			Bundle bundlezuan = new Bundle();
			if (cppmodel != null) {
				bundlezuan.putString("jewelnum", cppmodel.getDIAMOND());
				// Adds the "jeweltag" key that the tv_zuanshi case does not send. That lets the
				// same jewel screen tell the two entries apart. Both keys are skipped while
				// cppmodel is null.
				bundlezuan.putString("jeweltag", "1");
			}
			ActivityUtils.startActivityNeedLogin(getActivity(), CPJewelActivity.class,bundlezuan);

			break;
		case R.id.tv_tixian: {
			Bundle bundleWithdraw = new Bundle();
			// cppmodel goes in even when it is still null.
			bundleWithdraw.putSerializable("cppersonmodel", cppmodel);
			ActivityUtils.startActivityNeedLogin(getActivity(),
					CPWithdrawActivity.class, bundleWithdraw);
		}
			break;

		case R.id.rl_icon1:
			//我的投注
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMinePurchaseActivity.class);
			break;
		case R.id.rl_icon2:
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineBuyRecondeActivity.class);
			break;
		case R.id.rl_icon3:
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineSportColorActivity.class);
			break;
		case R.id.rl_icon4:
			//我的账户明细
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineAccountDetialActivity.class);
			break;
		case R.id.rl_icon5:
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineMyGoldActivity.class);
			break;
		case R.id.rl_icon6:
			//系统消息
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineMessageActivity.class);
			break;
		case R.id.rl_icon7:
			//我的收藏
			ActivityUtils.startActivityNeedLogin(getActivity(), CPMineCollectionActivity.class);
			break;
		case R.id.rl_icon8:
			//意见反馈
			Intent iadvice = new Intent();
			iadvice.setClass(getActivity(), CPPersonAdviceActivity.class);
			iadvice.putExtra("title", "意见反馈");
			iadvice.putExtra("content", "");
			startActivity(iadvice);
			break;
		case R.id.rl_icon9:
			//设置  
			ActivityUtils.startActivityNeedLogin(getActivity(), CPSetActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume means the card reflects changes made on the login or profile
		// screens as soon as the user returns.
		resumeData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		getActivity().unregisterReceiver(broadcastReceiver);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled. It restores the default avatar and texts and blanks the
			// two balance labels. tv_chongzhi_num, tv_tixian_num and cppmodel are left as they
			// were.
			if (intent.getAction().equals("user.logout")) {
				iv_head.setImageResource(R.mipmap.head_portrait);
				tv_name.setText("未登录");
				tv_desc.setText("登录有惊喜奖励哦");
				tv_zuanshi_num.setText("");
				tv_jinbi_num.setText("");
			}
		}
	};

	private void resumeData() {
		String userid = ToolUtils.getXmlData(getActivity(), "userid");
		// The request is sent even when userid is empty or missing; the server's reply code
		// decides whether the views change.
		getPersondata(userid);
	}

	private void getPersondata(String userid) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		HttpClient.get(HttpURL.PESONDATAURL, param,new HttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				// The reply is parsed with fastjson, its "USER" object is serialized back to a
				// string, and that string is deserialized with Gson into CPPersonModel. cppmodel
				// is replaced before the code is checked, so a reply with any code overwrites it.
				// Only a code of "00" updates the views.
				JSONObject object = JSON.parseObject(json);
				String code = object.getString("code");
				JSONObject userdata = object.getJSONObject("USER");
				String userjson = JSONObject.toJSONString(userdata);
				cppmodel = GsonHelper.getDeserializer().fromJson(userjson,CPPersonModel.class);
				if ("00".equals(code)) {
					// Photo and balances are guarded by notEmpty, so a blank field keeps the
					// previous display. For example, DIAMOND "120" sets tv_zuanshi_num to "120"
					// and tv_chongzhi_num to ":120". Name and note are set unconditionally.
					if (ToolUtils.notEmpty(cppmodel.getPHOTO())) {
						ToolUtils.showImage(cppmodel.getPHOTO(), iv_head);
					}
					if (ToolUtils.notEmpty(cppmodel.getDIAMOND())) {
						tv_zuanshi_num.setText(cppmodel.getDIAMOND());
						tv_chongzhi_num.setText(":"+ cppmodel.getDIAMOND());
					}

					if (ToolUtils.notEmpty(cppmodel.getGOLD())) {
						tv_jinbi_num.setText(cppmodel.getGOLD());
						tv_tixian_num.setText(":" + cppmodel.getGOLD());
					}

					tv_name.setText(cppmodel.getUSERNAME());
					tv_desc.setText(cppmodel.getBZ());

				}

			}

			// Failures are ignored, and the views keep whatever they showed before.
			@Override
			public void onFailure(Request request, IOException e) {
			}

		}, 0);
	}
}
