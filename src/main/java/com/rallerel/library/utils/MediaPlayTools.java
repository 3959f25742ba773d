/*
 * Plays one audio source at a time through a shared singleton MediaPlayer and reports progress to
 * one listener. playVoice prepares the source synchronously and starts a background loop that
 * posts message codes to handler: 19 starts playback and 16 reports the position once a second,
 * while the player's own callbacks post 17 on completion and 18 on error. stop releases the player
 * and drops the listener, so setOnVoicePlayCompletionListener must be called again before the next
 * playVoice to receive callbacks.
 */
package com.rallerel.library.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
  * 功能：音频工具类
  */
public class MediaPlayTools {
	private static final String TAG = "MediaPlayTools";
	private static MediaPlayTools mInstance = null;
	
	private MediaPlayer mediaPlayer = null;
	private OnVoicePlayCompletionListener mListener;
	private String urlPath = "";
	private boolean calling = false;
	private MediaPlayTools() {
	}

	/**
	 * 获取Media的实例
	 * @return
	 */
	public static synchronized MediaPlayTools getInstance() {
		if (mInstance == null)
			mInstance = new MediaPlayTools();
		return mInstance;
	}

	
	public void playVoice(String url,int seekBarProgress){
		urlPath=url;
		// The player and its callbacks are created once and then reused; each call resets it so
		// that a new source can be set.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			setOnCompletionListener();
			setOnErrorListener();
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			if (seekBarProgress>0) {
				// The progress value goes to seekTo as a position in milliseconds; zero or a
				// negative value plays from the start.
				mediaPlayer.seekTo(seekBarProgress);
			}
			thread();
		} catch (Exception e) {
			e.printStackTrace();
			// The listener is notified before stop because stop clears mListener.
			if (mListener!=null) {mListener.error();}
			stop();
			Log.e(TAG, "[MediaPlayTools - play ] playImp : fail, exception = "
					+ e.getMessage());
		}
	}
	
	/**
	 * 判断是否在播放
	 * @return
	 */
	public boolean isPlaying(){
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	
	boolean isRun;
	void thread(){
		isRun=true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Playback starts through code 19 on the handler's thread, then code 16 repeats
				// each second until isRun is cleared by pause, stop or completion.
				handler.sendEmptyMessage(19);
				while (isRun) {
					try {
						handler.sendEmptyMessage(16);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	/**
	 * 暂停播放
	 */
	public void pause(){
		if (mediaPlayer != null) mediaPlayer.pause();
		isRun=false;
	}

	public MediaPlayTools setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
		mListener=listener;
		return this;
	}
	/**
	 * 功能：播放语音完成的监听接口
	 */
	public interface OnVoicePlayCompletionListener {
		void completion();
		void error();
		void onSeek(int position,int totle);	
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the instance, so all
	 * listener callbacks run there.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every code, including the start on 19, is handled only while a listener is set, so
			// without one the prepared audio never starts.
			if (mListener != null) {
				if (msg.what==18) {
					// stop() clears mListener, keep it for the callback
					OnVoicePlayCompletionListener listener = mListener;
					stop();
					listener.error();
				}else if (msg.what==17) {
					isRun=false;
					mListener.completion();
				}else if (msg.what==16 && mediaPlayer!=null) {
					mListener.onSeek(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
				}else if (msg.what==19) {
					mediaPlayer.start();
				}
			}
		}
	};
	
	
	/**
	 * 终止语音播放
	 */
	public void stop() {
		try {
			isRun=false;
			if (mediaPlayer != null) {
				// The released player is set to null so the next playVoice builds a fresh one with
				// its listeners.
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (mListener != null) {
				mListener = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.v(TAG, "[MediaPlayTools - stop]stop File[" + urlPath
					+ "] ErrMsg[" + e.getStackTrace() + "]");
		}
	}

	/**
	 * 语音完成回调监听
	 */
	private void setOnCompletionListener() {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {//只要播放完成就会调用
				Log.d(TAG, "[MediaPlayTools - setOnCompletionListener] Play file["
						+ urlPath + "] com");
				handler.sendEmptyMessage(17);
				Log.d("Progress:", "========onCompletion========");
			}
		});
		//进度条拖动事件。
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				Log.d("Progress:", "========onSeekComplete========");
			}
		});
		//缓冲监听器
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				Log.d("Progress:", "缓存进度"+percent + "%");

			}
		});
	}
	
	/**
	 * 语音播放错误回调监听
	 */
	private void setOnErrorListener() {
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int arg1, int arg2) {
				handler.sendEmptyMessage(18);
				// Returning true marks the error as handled, so MediaPlayer does not also fire the
				// completion callback.
				return true;
			}
		});
	}
}
