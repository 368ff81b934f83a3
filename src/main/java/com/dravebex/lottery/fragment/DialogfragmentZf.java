/*
 * Shows a payment dialog that displays an amount, lets the user toggle agreement to a protocol,
 * and reports user actions to a host through DialogZfInterface. The amount and a flag for hiding
 * one layout travel through the fragment's arguments and are read back in onCreateView. A
 * completed slide passes the displayed amount to zf only while the agreement flag is 2. The
 * recharge button calls chongzhi and the protocol link calls protocol. The host must call
 * setDialogZfInterface before the user acts, since every callback goes through that field.
 */
package com.dravebex.lottery.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.myview.SlideView;
import com.dravebex.lottery.util.ToolUtils;

public class DialogfragmentZf extends DialogFragment {

    private TextView agreeprotocol;
    private TextView baoyingbukuiprotocol;
    /**
     * Agreement state: 2 means agreed and 1 means not agreed. It starts at 2, so a slide succeeds
     * without any tap on the agreement view.
     */
    private int agreeprotocolint = 2;
    DialogZfInterface dialogZfInterface;
    public TextView tv_num;
    RelativeLayout rl_huadong_zf;
    private CheckBox iv;
    Button btn;
    private String price;
    private RelativeLayout yueLayout;
    private boolean yuegone;

    public DialogfragmentZf() {
    }

    /**
     * Puts both values into the argument Bundle as well as the fields, because onCreateView reads
     * them from the arguments, which the framework keeps when it recreates the fragment through
     * the no-argument constructor.
     */
    public DialogfragmentZf(String price, boolean yuegone) {
        this.price = price;
        this.yuegone = yuegone;
        Bundle args = new Bundle();
        args.putString("price", price);
        args.putBoolean("yuegone", yuegone);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
        price = getArguments().getString("price");
        yuegone = getArguments().getBoolean("yuegone");
       View view=inflater.inflate(R.layout.dialog_jewel_zf, container);
        final SlideView slideView= (SlideView) view.findViewById(R.id.slider);
        baoyingbukuiprotocol = (TextView) view.findViewById(R.id.baoyingbukuiprotocol);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        iv = (CheckBox) view.findViewById(R.id.iv);
        btn = (Button) view.findViewById(R.id.btn);
        rl_huadong_zf = (RelativeLayout) view.findViewById(R.id.rl_huadong_zf);
        yueLayout = (RelativeLayout) view.findViewById(R.id.yuelayout);
        // A yuegone of true hides the layout with GONE, so it takes no space; false shows it.
        if (!yuegone) {
            yueLayout.setVisibility(View.VISIBLE);
        } else {
            yueLayout.setVisibility(View.GONE);
        }
        tv_num.setText(price);
        slideView.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDone() {
                if (agreeprotocolint == 2) {
                    // Sends the trimmed text of tv_num, which is the price set above unless other
                    // code has changed the public tv_num.
                    dialogZfInterface.zf(tv_num.getText().toString().trim());
                } else {
                    ToolUtils.ToastShort(getActivity(), "请同意示例公司包赢不亏协议");
                }
            }
        });
        agreeprotocol = (TextView) view.findViewById(R.id.agreeprotocol);
        agreeprotocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag between 2 and 1 and swaps the background image to match.
                // For example, the first tap gives 1 and check_box_bg_1, so a slide after that
                // only shows the toast.
                if (agreeprotocolint == 2) {
                    agreeprotocol.setBackgroundResource(R.mipmap.check_box_bg_1);
                    agreeprotocolint = 1;
                } else {
                    agreeprotocol.setBackgroundResource(R.mipmap.check_box_bg_2);
                    agreeprotocolint = 2;
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZfInterface.chongzhi();
            }
        });
        baoyingbukuiprotocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZfInterface.protocol();
            }
        });
        return view;
    }


    public void setDialogZfInterface(DialogZfInterface dialogZfInterface) {
        this.dialogZfInterface = dialogZfInterface;
    }

    public interface DialogZfInterface {
        void zf(String totalSum);

        void chongzhi();

        void protocol();
    }
}
