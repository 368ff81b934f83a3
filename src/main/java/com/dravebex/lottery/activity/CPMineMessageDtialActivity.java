/*
 * Shows the content of one message received from the list screen as the serialized "message"
 * extra, and reports the message as read to the server. The title view is hidden, so only the
 * content and the screen heading appear.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPMessageModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CPMineMessageDtialActivity extends CPBaseFragmentActivity{
	private ImageView back;
	private TextView title,mymessagedetialtexttitle,mymessagedetialtextdesc;
	private CPMessageModel.Data msgdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessagedetial);
		// This is null when the extra is absent, and every use below is guarded by the null check.
		msgdata= (CPMessageModel.Data) getIntent().getSerializableExtra("message");
		mymessagedetialtexttitle=(TextView) findViewById(R.id.mymessagedetialtexttitle);
		mymessagedetialtextdesc=(TextView) findViewById(R.id.mymessagedetialtextdesc);
		mymessagedetialtexttitle.setVisibility(View.GONE);
		if(msgdata != null){
			// The list screen sets ISREAD to 1 before opening this screen, so a message opened by
			// tapping a row is reported read.
			if(1 == msgdata.getISREAD() && ToolUtils.notEmpty(msgdata.getISREAD()+"")){
				getReadMessageData(ToolUtils.getXmlData(CPMineMessageDtialActivity.this, "userid"), msgdata.getMESSAGE_ID());
			}

			// Set only when non-empty. Otherwise the layout's own text stays.
			if(ToolUtils.notEmpty(msgdata.getCONTENT())){
				mymessagedetialtextdesc.setText(msgdata.getCONTENT());
			}
		}

		back=(ImageView) findViewById(R.id.titleback);
		title=(TextView) findViewById(R.id.titlename);
		title.setText("消息详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}


	/**
	 * Sends the user id and message id to the read endpoint. A non-"00" code shows the server's
	 * message, while a network failure is silent with no retry.
	 */
	private void getReadMessageData(String userid,String msgid){
		Map<String, String> param = new HashMap<>();
		param.put("USER_ID",userid);
		param.put("MESSAGE_ID",msgid);
		HttpClient.get(HttpURL.MESSAGEREADURL, param,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						DataModel datamodel = GsonHelper.getDeserializer().fromJson(response, DataModel.class);
						if (!"00".equals(datamodel.getCode())) {
							ToolUtils.ToastShort(CPMineMessageDtialActivity.this, datamodel.getMsg());
						}
					}
					@Override
					public void onFailure(Request request, IOException e) {
					}
				}, 0);
	}


}
