package com.bx.UeLauncher.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.update.UpdateManager;
import com.example.uephone.launcher.R;

public class uephone_About extends BaseActivity implements View.OnClickListener {
    private Button updateButton;
    private Button sayButton;
    private TextView versionText;
    private ImageView qrImageView;
    private TextView copyrightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uephone_about_layout);
        updateButton = (Button) findViewById(R.id.wanttoupdate);
        sayButton = (Button) findViewById(R.id.wanttosay);
        updateButton.setOnClickListener(this);
        sayButton.setOnClickListener(this);
        qrImageView = (ImageView) findViewById(R.id.uephone_quickresponsecode_imageview);
        copyrightText = (TextView) findViewById(R.id.copyright);
        copyrightText.setVisibility(View.VISIBLE);
        // The literal text replaces the button's label and contains a line break.
        updateButton.setText(("微博:@示例账号\nQQ:10000"));
        LayoutParams linearParam = updateButton.getLayoutParams();
        // Wrap-content height plus setSingleLine(false) lets both text lines show. The params must
        // be set back for the new height to take effect.
        linearParam.height=LayoutParams.WRAP_CONTENT;

        updateButton.setLayoutParams(linearParam);

        updateButton.setSingleLine(false);
        updateButton.setTextColor(Color.BLACK);
        sayButton.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.top_layout);
        linearLayout.setBackgroundColor(Color.rgb(82, 82, 82));
        String str = getResources().getString(R.string.str_setting_aboutuefone_version);
        // The resource string serves as the format pattern, with the application's version name as
        // its only argument.
        String versionName = String.format(str, UeLauncherApplication.getInstance().getVersionName());
        versionText = (TextView) findViewById(R.id.versiontext);
        versionText.setText(versionName);
        versionText.setTextColor(Color.WHITE);
        qrImageView.setImageResource(R.drawable.logo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wanttoupdate:
                // Each click builds a new UpdateManager and starts a check, the same as the update
                // row on the settings list.
                UpdateManager manager = new UpdateManager(this);
                manager.checkForUpdate();
                break;
            case R.id.wanttosay:
                // The fixed toast text is shown the same way as the settings list's "want to say"
                // toast.
                ToastHelper.showToast("我现在有点忙,等下再说哈", true);
                break;
            default:
                break;
        }
    }
}
