/*
 * Loads one click sound into a static SoundPool and plays it, so loadSound must run before either
 * play method. playClick plays at a fixed 0.1 volume and only when ReaderFontHelper.soundEnabled
 * is set, while playSound uses the volume captured at load time.
 */
package com.normelor.shunheng.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.normelor.shunheng.activity.R;

public class SoundPlayer {

	private static SoundPool soundPool;   
    private static int soundId;  
    private static float volume;
    public static SoundPool loadSound(Context context){  
    	AudioManager am = (AudioManager) context  
                .getSystemService(Context.AUDIO_SERVICE);	
        float currentVolume = am  
                .getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音乐流音量
        // The current music-stream volume as a share of its maximum, as play() takes it.
        volume = currentVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Up to 3 streams can play at once, on the music stream.
        soundPool =new SoundPool(3,AudioManager.STREAM_MUSIC, 1);
        soundId = soundPool.load(context,R.raw.sound,1);
        return soundPool;  
    }
    public static void playClick(){
    	if(ReaderFontHelper.soundEnabled)
    	soundPool.play(soundId, 0.1f, 0.1f, 1,0, 1f);
    }
    public static void playSound(){
		
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }
}
