/*
 * Reads a mobile number and a verification code and checks them, showing a long toast for the
 * first problem found. The get-code button checks only the number. The done button checks the
 * number again and then compares the entered code with validVcode.
 */
package com.drarono.videocommunity.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.drarono.videocommunity.R;
import com.drarono.videocommunity.base.BaseActivity;
import com.drarono.videocommunity.tool.ToolBox;
import com.drarono.videocommunity.util.DebugLog;
import com.drarono.videocommunity.util.ToastUtil;
import com.drarono.videocommunity.widget.ClearEditText;

public class BindingMobilePhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText mPhonenoEdt;
	private ClearEditText mVcodeEdt;
	private Button mGetVcodeBtn;
	private Button mDoneBtn;

	private String phoneno;
	private String vcode;
	private String validVcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setTitle(R.layout.activity_binding_mobile_phone);
		setTitleContent(getResources().getString(
				R.string.binding_mobile_phone_txt));
		mPhonenoEdt = (ClearEditText) findViewById(R.id.binding_mobile_phone_phoneno_edt);
		mVcodeEdt = (ClearEditText) findViewById(R.id.binding_mobile_phone_vcode_edt);
		mGetVcodeBtn = (Button) findViewById(R.id.binding_mobile_phone_get_vcode_btn);
		mDoneBtn = (Button) findViewById(R.id.binding_mobile_phone_done_btn);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
		mGetVcodeBtn.setOnClickListener(this);
		mDoneBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.binding_mobile_phone_get_vcode_btn:
			isPhonenoValid();
			break;
		case R.id.binding_mobile_phone_done_btn:
			isValid();
			break;
		}
	}

	/**
	 * Reads the field fresh on each call and stores it in phoneno. Emptiness is tested before
	 * format, so an empty field never reaches ToolBox.isMobileNO. Returns true only when both
	 * tests pass.
	 */
	private boolean isPhonenoValid() {
		boolean isValid = false;
		phoneno = mPhonenoEdt.getText().toString();
		DebugLog.v("phoneno = " + phoneno);
		if (TextUtils.isEmpty(phoneno)) {
			ToastUtil
					.makeText(this, R.string.binding_mobile_phone_phoneno_null_tip,
							Toast.LENGTH_LONG).show();
		} else if (!ToolBox.isMobileNO(phoneno)) {
			ToastUtil.makeText(this,
					R.string.binding_mobile_phone_phoneno_invalid_tip,
					Toast.LENGTH_LONG).show();
		} else
			isValid = true;
		return isValid;
	}

	/**
	 * Reads the code first, then tests in order: the number, an empty code, then a code mismatch.
	 * It returns true only when all of them pass. For example, a valid number with a blank code
	 * shows the empty-code tip and returns false.
	 */
	private boolean isValid() {
		boolean isValid = false;
		vcode = mVcodeEdt.getText().toString();
		DebugLog.v("vcode = " + vcode + " validVcode = " + validVcode);
		if (isPhonenoValid()) {
			if (TextUtils.isEmpty(vcode)) {
				ToastUtil.makeText(this,
						R.string.binding_mobile_phone_vcode_null_tip,
						Toast.LENGTH_LONG).show();
			} else if (!TextUtils.equals(validVcode, vcode)) {
				// TextUtils.equals compares by content and treats two nulls as equal.
				ToastUtil.makeText(this,
						R.string.binding_mobile_phone_vcode_error_tip,
						Toast.LENGTH_LONG).show();
			} else
				isValid = true;
		}

		return isValid;
	}

}
