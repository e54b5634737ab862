/*
 * Shows an agreement dialog that cannot be cancelled. One of its two buttons ends the app process
 * and the other dismisses the dialog, and each of its three underlined links opens the Agreement
 * activity with a different type key. Views are found through the base class by resource name, and
 * clicks are routed by comparing each view id with ResourceUtil.getId for the same names.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LoginDialog extends BaseDialog {
	private Button txt_login_register;
	private Button btn_login_login;
	private TextView txt_register_jq_protocol;
	private TextView txt_register_jq_private_protocol;
	private TextView txt_register_jq_private_protocol1;
	private Context mContext;

	public LoginDialog(Context context) {
		super(context, 0.9f);
		this.mContext=context;
	}

	@Override
	protected void findViewById() {
		txt_login_register = (Button) findViewById("txt_login_register");
		btn_login_login = (Button) findViewById("btn_login_login");
		txt_register_jq_protocol = (TextView) findViewById("txt_register_jq_protocol");
		// setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
		// it back on; each link gets the same two steps.
		txt_register_jq_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_protocol.getPaint().setAntiAlias(true);//抗锯齿
		txt_register_jq_private_protocol = (TextView) findViewById("txt_register_jq_private_protocol");
		txt_register_jq_private_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_private_protocol.getPaint().setAntiAlias(true);//抗锯齿
		txt_register_jq_private_protocol1 = (TextView) findViewById("txt_register_jq_private_protocol1");
		txt_register_jq_private_protocol1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_register_jq_private_protocol1.getPaint().setAntiAlias(true);//抗锯齿
	}

	@Override
	protected void processLogic() {

		// With cancelling disabled, Back and touches outside cannot close the dialog, so the two
		// buttons are the only way out.
		this.setCancelable(false);
	}

	@Override
	protected void setListener() {
		// The dialog handles every click itself, and these fields must already be set by
		// findViewById or this throws NullPointerException.
		txt_login_register.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		txt_register_jq_protocol.setOnClickListener(this);
		txt_register_jq_private_protocol.setOnClickListener(this);
		txt_register_jq_private_protocol1.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() ==ResourceUtil.getId(getContext(),"txt_login_register")) {//不同意协议
			 // Declining kills the process and then exits the VM, so nothing after this runs and
			 // no callback is delivered.
			 android.os.Process.killProcess(android.os.Process.myPid());
		     System.exit(0);
			
		} else if (v.getId() ==ResourceUtil.getId(getContext(),"btn_login_login")) {//同意协议
				dismiss();
		} else if (v.getId() ==ResourceUtil.getId(getContext(),"txt_register_jq_protocol")) {//《服务协议》
			
			showNoticeDialog("yhxy");
			
		}  				
		else if(v.getId() ==ResourceUtil.getId(getContext(),"txt_register_jq_private_protocol")){//《隐私政策》
			showNoticeDialog("ysxy");
		}else if(v.getId() ==ResourceUtil.getId(getContext(),"txt_register_jq_private_protocol1")){//《儿童隐私协议》
			showNoticeDialog("etyx");
		}

	}
	
	private void showNoticeDialog(String type) {
		Intent intent=new Intent();
		intent.setClass(getContext(), Agreement.class);
		intent.putExtra("type", type);
		// Starts the activity from the dialog's context; the type extra is the only data Agreement
		// receives.
		getContext().startActivity(intent);
	}


	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
