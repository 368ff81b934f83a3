/*
 * Bet-entry dialog: shows the odds and bet type passed in, takes a coin amount, estimates the
 * return as the amount is typed, and hands a valid bet to the host activity through huadong_zf. A
 * bet can be placed by finishing the slider or by tapping the rl_huadong_zf row. Both paths
 * require the protocol checkbox to be in the agreed state and an amount above 0. The odds, type
 * label, result and type travel in the arguments Bundle and are read back in onCreateView. The
 * protocol link opens the agreement page in CPProtocolActivity.
 */
package com.dravebex.lottery.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.CPProtocolActivity;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.myview.SlideView;
import com.dravebex.lottery.util.ToolUtils;

public class DialogfragmentXiazhu extends DialogFragment{

	EditText et_num;
	TextView tv_jinbi;
	TextView tv_odds;
	String num_odds;
	String num_type;
	String result;
	String type;
	private TextView agreeprotocol;
	private TextView agreeprotocoldetial;
	private TextView tv_choose_type;
	RelativeLayout rl_huadong_zf;
	DialogXiazhuInterface dialogXiazhuInterface;
	
	/**
	 * Agreement flag: 2 means agreed and 1 means not agreed; it starts agreed, and each tap on
	 * agreeprotocol flips it.
	 */
	private int agreeprotocolint = 2;
	public DialogfragmentXiazhu(){
		
	}
	
	/**
	 * The values also go into the arguments Bundle because onCreateView reads them only from
	 * there, which keeps them when Android recreates the fragment.
	 */
	public DialogfragmentXiazhu(String num_odds,String num_type,String result,String type){
         this.num_odds = num_odds;
         this.num_type = num_type;
         this.result = result;
         this.type = type;
         Bundle args = new Bundle();
         args.putString("num_odds", num_odds);
         args.putString("num_type", num_type);
         args.putString("result", result);
         args.putString("type", type);
         setArguments(args);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
	     
	    //窗体的动画属性
	    getDialog().getWindow().getAttributes().windowAnimations= R.style.CustomDialog;
		View view = inflater.inflate(R.layout.dialogfragment_xiazhu, container);
		num_odds = getArguments().getString("num_odds");
		num_type = getArguments().getString("num_type");
		result = getArguments().getString("result");
		type = getArguments().getString("type");
		
		et_num = (EditText)view.findViewById(R.id.et_num);
		tv_odds = (TextView)view.findViewById(R.id.tv_odds);
		tv_odds.setText(num_odds);
		tv_jinbi = (TextView)view.findViewById(R.id.tv_jinbi);
		
		rl_huadong_zf = (RelativeLayout)view.findViewById(R.id.rl_huadong_zf);
		SlideView slideView = (SlideView) view.findViewById(R.id.slider);

	    slideView.setSlideListener(new SlideView.SlideListener() {
	      
		      @Override
		      public void onDone() {
		    	 // Checks run in the order agreement, non-empty amount, amount above 0; each
		    	 // failure shows its own toast and sends nothing.
		    	 if(agreeprotocolint==2){
		    		 dialogXiazhuInterface = (DialogXiazhuInterface) getActivity();
		    		 String goldnumstr = et_num.getText().toString().trim();
				     if(ToolUtils.notEmpty(goldnumstr)){
				    	 // The amount is parsed and turned back into text, so "007" is sent as
				    	 // "7"; num_odds, result and type pass through unchanged from the
				    	 // arguments.
				    	 int etgoldnum = Integer.parseInt(goldnumstr);
				    	 if(etgoldnum>0){
				    		 dialogXiazhuInterface.huadong_zf(etgoldnum+"",num_odds,result,type);
				    	 }else{
				    		 ToolUtils.ToastShort(getActivity(), "输入投注的金币数量不能小于0");
				    	 }
				     }else{
						ToolUtils.ToastShort(getActivity(), "请输入投注的金币数量");
					 }
		    	 }else{
		    		 ToolUtils.ToastShort(getActivity(), "请同意示例彩票有奖竞猜协议");
		    	 }
		      }
	     });
		
		tv_choose_type = (TextView)view.findViewById(R.id.tv_choose_type);
		tv_choose_type.setText(num_type);
		
		
		agreeprotocoldetial = (TextView)view.findViewById(R.id.agreeprotocoldetial);
		agreeprotocoldetial.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentprotocol = new Intent();
				intentprotocol.setClass(getActivity(),CPProtocolActivity.class);
				intentprotocol.putExtra("title", "示例彩票有奖竞猜协议");
				// The protocol page address is HttpURL.PROTOCOLURL with "3" appended.
				intentprotocol.putExtra("url", HttpURL.PROTOCOLURL + "3");
				startActivity(intentprotocol);
			}
		});
		agreeprotocol = (TextView)view.findViewById(R.id.agreeprotocol);
		agreeprotocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap switches the flag and the checkbox background together, check_box_bg_1
				// for not agreed and check_box_bg_2 for agreed, so the picture matches what the
				// bet handlers test.
				if(agreeprotocolint==2){					
					agreeprotocol.setBackgroundResource(R.mipmap.check_box_bg_1);
					agreeprotocolint = 1;
				}else{
					agreeprotocol.setBackgroundResource(R.mipmap.check_box_bg_2);
					agreeprotocolint = 2;
				}
			}
		});
		
		et_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Runs on every edit; an empty field hides the estimate instead of being parsed.
				String num = et_num.getText().toString();
				if(num.isEmpty()){
					tv_jinbi.setVisibility(View.GONE);
				}else{
					// The estimate is odds × amount, truncated to whole coins. For example, odds
					// "1.95" and 10 coins give 19.5, shown as 19.
					double num_oddsi = Double.parseDouble(num_odds);
					double numi = Double.parseDouble(num);
					double backnum = num_oddsi*numi;
					tv_jinbi.setVisibility(View.VISIBLE);
					tv_jinbi.setText("预计返回"+(int) backnum+"金币");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		
		rl_huadong_zf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the slider, this tap sends the trimmed text as typed, so "007" goes as "007";
				// like the slider, it refuses an amount that is not above 0.
				if(agreeprotocolint==2){
					dialogXiazhuInterface = (DialogXiazhuInterface) getActivity();
				    // The text is trimmed and parsed again for each check; a positive value is
				    // sent, a value of 0 or below gets the below-zero toast, and an empty field
				    // gets the enter-amount toast.
				    if(ToolUtils.notEmpty(et_num.getText().toString().trim()) && Integer.parseInt(et_num.getText().toString().trim())>0){
				    	dialogXiazhuInterface.huadong_zf(et_num.getText().toString().trim(),num_odds,result,type);
				    }else if(ToolUtils.notEmpty(et_num.getText().toString().trim())){
				    	ToolUtils.ToastShort(getActivity(), "输入投注的金币数量不能小于0");
				    }else{
					   ToolUtils.ToastShort(getActivity(), "请输入投注的金币数量");
				    }
				}else{
					ToolUtils.ToastShort(getActivity(), "请同意示例彩票有奖竞猜协议");
				}
			}
		});
		
		
		return view;
	}
	
	  /**
	   * num is the coin amount as text, odds is the odds string from the arguments, and result and
	   * type are passed through unchanged.
	   */
	  public interface DialogXiazhuInterface{
	      public void huadong_zf(String num,String odds,String result,String type);
      }
}
