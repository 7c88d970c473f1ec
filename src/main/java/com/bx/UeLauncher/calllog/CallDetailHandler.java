/*
 * Updates CallDetailActivity's location views on the main thread, chosen by message code. Code 17
 * fills them from getAddressInfo, 33 shows a loading text in both, 49 hides both, and 65 shows a
 * network-error toast and hides both. Any other code is ignored.
 */
package com.bx.UeLauncher.calllog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.example.uephone.launcher.R;

// 归属地信息的显示及网络状态的消息处理
final class CallDetailHandler extends Handler {
    private CallDetailActivity activity;

    CallDetailHandler(CallDetailActivity paramCallDetailActivity) {
        this.activity = paramCallDetailActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 17:
                // getAddressInfo is called separately for the city and for the operator.
                this.activity.cityView.setText(CallDetailActivity
                        .getAddressInfo(this.activity).getCity());
                this.activity.operatorTypeView.setText(CallDetailActivity
                        .getAddressInfo(this.activity).getOperator());
                return;
            case 33:
                this.activity.operatorTypeView
                        .setText(this.activity
                                .getResources()
                                .getText(R.string.str_calllog_detail_loading));
                this.activity
                        .cityView
                        .setText(this.activity
                                .getResources()
                                .getText(R.string.str_calllog_detail_loading));
                return;
            case 49:
                // GONE removes both views from the header layout, so the space they took closes up
                // and the name sits closer to the list.
                this.activity.cityView.setVisibility(View.GONE);
                this.activity.operatorTypeView.setVisibility(View.GONE);
                return;
            case 65:
                ToastHelper.show(this.activity.getResources()
                        .getText(R.string.str_calllog_detail_networkerror)
                        .toString(), true);
                this.activity.cityView.setVisibility(View.GONE);
                this.activity.operatorTypeView.setVisibility(View.GONE);
                return;
            default:
                break;
        }
    }

}
