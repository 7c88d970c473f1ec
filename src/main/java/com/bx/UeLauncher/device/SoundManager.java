/*
 * A lazy singleton holding a SoundPool preloaded with twelve keypad tones on the system stream. It
 * also offers a one-off MediaPlayer path for any raw resource. Both play methods first check the
 * audio-dial setting in SettingsStore and stay silent when it is off. release frees the pool and
 * clears the singleton, so the next getInstance call builds a fresh instance and reloads every
 * tone.
 */
package com.bx.UeLauncher.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bx.UeLauncher.UeLauncherApplication;
import com.example.uephone.launcher.R;

import java.util.HashMap;
import java.util.Map;

public final class SoundManager
{
	private static SoundManager instance;
	private Context context;
	private SoundPool soundPool;
	private Map sounds = new HashMap();
	private AudioManager audioManager = null;

	private SoundManager(Context application)
	{
		this.context = application;
		// Up to 13 simultaneous streams on the system stream.
		soundPool = new SoundPool(13, AudioManager.STREAM_SYSTEM, 5);
		// Keys 1 to 9 hold the digit tones, 10 the star tone, 11 the pound tone and 12 the zero
		// tone. The map values are the sample ids that load returns.
		sounds.put(Integer.valueOf(1), soundPool.load(application, R.raw.key_1, 0));
		sounds.put(Integer.valueOf(2), soundPool.load(application, R.raw.key_2, 0));
		sounds.put(Integer.valueOf(3), soundPool.load(application, R.raw.key_3, 0));
		sounds.put(Integer.valueOf(4), soundPool.load(application, R.raw.key_4, 0));
		sounds.put(Integer.valueOf(5), soundPool.load(application, R.raw.key_5, 0));
		sounds.put(Integer.valueOf(6), soundPool.load(application, R.raw.key_6, 0));
		sounds.put(Integer.valueOf(7), soundPool.load(application, R.raw.key_7, 0));
		sounds.put(Integer.valueOf(8), soundPool.load(application, R.raw.key_8, 0));
		sounds.put(Integer.valueOf(9), soundPool.load(application, R.raw.key_9, 0));
		sounds.put(Integer.valueOf(10), soundPool.load(application, R.raw.key_star, 0));
		sounds.put(Integer.valueOf(11), soundPool.load(application, R.raw.key_pound, 0));
		sounds.put(Integer.valueOf(12), soundPool.load(application, R.raw.key_0, 0));
	}
	
	public static SoundManager getInstance(){
		if (instance==null) {
            UeLauncherApplication.getInstance();
			instance = new SoundManager(UeLauncherApplication.appContext);
		} 			
		return instance;
	}
	
   public final void playSound(int resId)
   {
       if (SettingsStore.getInstance().isAudioDialEnabled()) {
    	   // Each call creates its own player, and the completion listener releases that player
    	   // once playback ends.
    	   MediaPlayer player = MediaPlayer.create(this.context, resId);
    	   player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		   public void onCompletion(MediaPlayer mp) {
    			   mp.release();
    		   }
    	   });
    	   player.start();
       }
   }
   
   public final void release(){
	   audioManager = null;
	   sounds.clear();
       soundPool.release();
       soundPool = null;
       instance = null;
   }
   
   public final void playKeyTone(int soundId)
   {
	   if (!SettingsStore.getInstance().isAudioDialEnabled()) {
		   return;  
	   } 
	   audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
	   // Focus is requested with a null listener and given back right after play, so it is held
	   // only around the play call.
	   audioManager.requestAudioFocus(null, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); 
	   float streamvolumecurrent = this.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
	   float streamvolumemax = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
	   // This scales 0.7 by the current share of the maximum volume. For example, current volume 5
	   // out of a maximum of 7 gives 0.7 / 7 × 5 = 0.5.
	   float fVolume = 0.7F / streamvolumemax * streamvolumecurrent;
	   int streamId = soundPool.play(soundId, fVolume, fVolume, 0, 0, 1.0F);
	   soundPool.setVolume(streamId, fVolume, fVolume); 
	   audioManager.abandonAudioFocus(null);
   }

}
