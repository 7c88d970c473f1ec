/*
 * Opens the contact editor, prefilled with the number typed into CallLogDialFragment's input under
 * the "number" extra, then applies the app's fade transition.
 */
package com.bx.UeLauncher.calllog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;

// 来电回显的添加到通讯录的按钮事件
final class EditContactClickListener implements View.OnClickListener {
    private CallLogDialFragment fragment;

    EditContactClickListener(CallLogDialFragment paramCallLogDialFragment) {
        this.fragment = paramCallLogDialFragment;
    }

    /**
     * 只有当清除按钮显示并且输入的电话号码不为空的时候才打开编辑联系人界面。
     */
    @Override
    public final void onClick(View paramView) {
        // Both checks must pass: a visible clear button with
        // empty input, or typed input with a hidden button, does nothing.
        if ((this.fragment.clearButton.getVisibility() == View.VISIBLE)
                && (!this.fragment.inputView.getText().toString().equals(""))) {
            // The typed text is passed as it stands, with no trimming and no prefix removed.
            Intent localIntent = new Intent();
            localIntent.setClass(this.fragment.getActivity(),
                    uephone_phonebook_editorcontact.class);
            Bundle localBundle = new Bundle();
            localBundle.putString("number", this.fragment.inputView.getText()
                    .toString());
            localIntent.putExtras(localBundle);
            fragment.startActivity(localIntent);
            // fadeTransition runs after startActivity so it applies to the switch just started. It
            // uses the fragment's context field.
            AppUtils.fadeTransition(fragment.context);
        }
    }
}
