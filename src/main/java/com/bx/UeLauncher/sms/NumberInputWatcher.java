/*
 * Filters a comma-separated number list as it is typed by checking only the last character after
 * each change. Digits stay, a comma stays unless the character before it is also a comma, and
 * anything else is deleted. For example, typing "12,," leaves "12,".
 */
package com.bx.UeLauncher.sms;

import android.text.Editable;
import android.text.TextWatcher;

 final class NumberInputWatcher implements TextWatcher {

     NumberInputWatcher(uephone_sms_addcontact activeMode) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
        if (s.length()>0)
        {
	         char temp = s.charAt(s.length()-1 );
	         if ((temp>='0'&&temp<='9')){
	        	 //数字 
	         }else if (temp==','&&s.length()>1&&(s.charAt(s.length()-2 )==',')){
	        	// 如果逗号之前紧邻逗号则只保留一个逗号
	        	 s.delete(s.length() - 1, s.length());
	         }else if (temp==','){
	        	 //支持单个逗号
	         }else{
	        	 s.delete(s.length() - 1, s.length());
	         }
        }
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
