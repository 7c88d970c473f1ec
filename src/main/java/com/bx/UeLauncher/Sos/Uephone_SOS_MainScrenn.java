/*
 * Shows the full-screen SOS alarm: it opens over the lock screen, keeps the display on and texts
 * the SOS contact at once. It can also loop a siren, and it runs a 30-second countdown whose end
 * calls that contact. The number sits in the static phoneNumber, looked up from the contact id in
 * the "Phone_Shortcut" preferences and read by SosCountdownTimer, which also sets the static
 * dialing flag. SosButtonListener lets the user silence the siren or abort. onDestroy clears the
 * number, releases the siren and cancels the timer.
 */
package com.bx.UeLauncher.Sos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.query.SmsHelper;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

public class Uephone_SOS_MainScrenn extends BaseActivity
{
    Button audioToggleButton;
    private Button abortButton;
    TextView statusText;
    private ImageView sosImage;
    private TextView titleText;
    /**
     * Created during construction. The timer touches statusText only from its callbacks, which
     * begin after start() in onCreate, once the views have been found.
     */
    CountDownTimer countDownTimer = new SosCountdownTimer(this, 30*1000,
            1000);
    MediaPlayer player;
    private AudioManager audioManager;
    public static boolean dialing = false;
    public static String phoneNumber;
    /**
     * The player is created only when none exists, because stopSiren releases it and drops it.
     * Audio focus is requested only when audioManager is set, and that happens only when the audio
     * setting is on. If the siren is already playing, nothing changes.
     */
    final void startSiren() {
        if (null == player) {
            player = MediaPlayer.create(this, R.raw.sos);
        }
        if (null != audioManager) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (!player.isPlaying()) {
            player.start();
            player.setLooping(true);
        }
    }

    /**
     * Release frees the player, and clearing the field makes the next startSiren build a new one.
     * With no player, the method does nothing, so repeated calls do no harm.
     */
    final void stopSiren() {
        if (null != player) {
            player.setLooping(false);
            player.stop();
            player.release();
            if (null != audioManager) {
                audioManager.abandonAudioFocus(null);
            }
            player = null;
        }
    }

    /**
     * Looks up the number for the stored contact id. The result may be empty; sendSosMessage and
     * the countdown both check for that.
     */
    private void loadPhoneNumber() {
        SharedPreferences preferences = getSharedPreferences("Phone_Shortcut", Context.MODE_PRIVATE);
        String sosContactId =  preferences.getString("contactid4", null);
        phoneNumber = Utils.getInstance().getPhoneNumberWithContactsID(this, sosContactId);
    }

    private void sendSosMessage() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Uses the default SOS text when no message was saved or the saved one is empty.
            String msgString = SettingsStore.getInstance().getString("save.sosmessage");
            if (msgString == null || msgString.equals("")) {
                msgString = getResources().getString(R.string.str_setting_sos_smsbody);
            }
            SmsHelper.getInstance().sendSms(msgString, phoneNumber.trim(), false);
        } else {
            ToastHelper.show(getResources().getString(R.string.str_setting_sos_contact_invalide), true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the SOS screen is shown
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.uephone_about_layout);
        audioToggleButton = (Button) findViewById(R.id.wanttoupdate);
        audioToggleButton.setBackgroundResource(R.drawable.uephone_blue_btn);
        audioToggleButton.setText(getResources().getString(R.string.str_setting_sos_turnoff_audio));
        audioToggleButton.setOnClickListener(new SosButtonListener(this));
        abortButton = (Button) findViewById(R.id.wanttosay);
        abortButton.setBackgroundResource(R.drawable.uephone_red_btn);
        abortButton.setText(getResources().getString(R.string.str_setting_sos_abort));
        abortButton.setOnClickListener(new SosButtonListener(this));
        sosImage = (ImageView) findViewById(R.id.uephone_quickresponsecode_imageview);
        sosImage.setBackgroundResource(R.drawable.sos);
        titleText = (TextView) findViewById(R.id.uephone_about_title);
        titleText.setText(getResources().getString(R.string.str_setting_sos));
        titleText.setTextColor(Color.WHITE);
        statusText = (TextView) findViewById(R.id.versiontext);
        statusText.setText(getResources().getString(
                R.string.str_setting_sos_sendingsms));
        statusText.setTextColor(Color.WHITE);
        // The 30-second window starts here. The number it dials is loaded a few lines below, long
        // before onFinish runs.
        countDownTimer.start();
        titleText.setBackgroundResource(R.drawable.title_bg_red);
        LinearLayout layout = (LinearLayout) findViewById(R.id.top_layout);
        layout.setBackgroundColor(Color.rgb(229, 57, 57));

        //提示音
        boolean bShowAudio =  SettingsStore.getInstance().getBoolean2("save.sosaudio");
        if (bShowAudio)
        {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            startSiren();
        }
        else
        {
            // With audio off, the toggle is hidden and audioManager stays null.
            audioToggleButton.setVisibility(View.GONE);
        }

        loadPhoneNumber();
        sendSosMessage();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static number keeps it from carrying over once this screen is gone.
        phoneNumber = null;
        stopSiren();
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the alarm only when no number is loaded. If one is already set, the
        // running alarm goes on unchanged.
        if (phoneNumber == null)
        {
            countDownTimer.start();

            boolean bShowAudio = SettingsStore.getInstance().getBoolean2("save.sosaudio");
            if (bShowAudio)
            {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                startSiren();
            }
            else
            {
                audioToggleButton.setVisibility(View.GONE);
            }

            loadPhoneNumber();
            sendSosMessage();
        }
    }
}
