/*
 * Records microphone audio to a file through a single MediaRecorder and reports smoothed input
 * levels. start(path, name) creates and starts the recorder only when none exists; pause() and
 * start() pause and resume it, and stop() releases it so a new recording can begin.
 * getAmplitudeEMA smooths getAmplitude readings and returns 0-based values while no recorder
 * exists. readyOperation gives a start cue: a beep from a lazily created ToneGenerator, stopped by
 * a delayed Handler task, plus a short vibration. Callers track recording state through a
 * lock-guarded int that the class never changes itself.
 */
package com.ralrimex.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class AudioRecordUtils {
    /**
     * Values for mRecordState; callers set them through setRecordState.
     */
    public static final int RECORD_IDLE = 0;
    public static final int RECORD_ING = 1;
    private Context context;

    public AudioRecordUtils(Context context) {
        this.context = context;
    }

    private MediaRecorder mRecorder = null;
    /**
     * Weight given to the newest sample: from mEMA 0, two readings of 1.0 give 0.6 and then 0.6 +
     * 0.4 × 0.6 = 0.84.
     */
    private static final double EMA_FILTER = 0.6;
    private double mEMA = 0.0;
    /**
     * Tone relative volume (in percentage).
     * This relative to the system's music stream settings.
     */
    private static final float TONE_RELATIVE_VOLUME = 100.0F;
    public static final int TONE_LENGTH_MS = 200;
    private Toast mRecordTipsToast;
    private long computationTime = -1;

    public void start(String filePath,String fileName) {
                // An existing recorder, including a paused one, blocks a new recording until
                // stop() nulls it.
                if (mRecorder == null) {
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    // MediaRecorder needs this order: source, then format, then encoder and output
                    // file, then prepare before start.
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    // The directory and file name are joined with a single "/", so filePath should
                    // not end with one.
                    mRecorder.setOutputFile(filePath+"/"+fileName);
                    try
                    {
                        mRecorder.prepare();
                        mRecorder.start();
                        // The smoothed level restarts from zero with each new recording.
                        mEMA = 0.0;
                    }
                    catch (IllegalStateException e) {
                        // On failure the recorder is released and nulled so a later start can try
                        // again; the error is only printed, not passed to the caller.
                        System.out.print(e.getMessage());
                        mRecorder.release();
                        mRecorder = null;
                    }
                    catch (IOException e) {
                        System.out.print(e.getMessage());
                        mRecorder.release();
                        mRecorder = null;
                    }

                }
    }

    public void stop() {
                try {
                    if (mRecorder != null) {
                        mRecorder.stop();
                        mRecorder.release();
                        mRecorder = null;
                    }
                } catch (Exception e) {
                    // A stop before any audio has come throws; the recorder is released all the
                    // same.
                    mRecorder.release();
                    mRecorder = null;
                }
    }

    public void pause() {
                if (mRecorder != null) {
                    // The recorder is paused (Android 7.0 and later) and kept, so start() resumes
                    // it and start(path, name) will not build a new one until stop() runs.
                    mRecorder.pause();
                }
    }

    public void start() {
                // Resumes a paused recorder; no-op when no recorder exists.
                if (mRecorder != null) {
                    mRecorder.resume();
                }
    }


    public double getAmplitude() {
        double ret = 0;
        if (mRecorder != null)
            ret = mRecorder.getMaxAmplitude()/2500.0;
        return ret;
    }

    public double getAmplitudeEMA() {
        // Each call uses up one peak reading, so calling getAmplitude directly in between shifts
        // the window the next smoothed value covers.
        double amp = getAmplitude();
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
        return mEMA;
    }

    public synchronized void vibrate(long milliUnt) {
        Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null)
            return;

        // A missing vibrator service returns quietly above; otherwise the device vibrates for the
        // given milliseconds.
        vibrator.vibrate(milliUnt);
    }

    public void readyOperation() {
        // Resets the cue state, plays a 200 ms beep, schedules a stopTone after the same delay and
        // vibrates for 50 ms.
        computationTime = -1;

        if (mRecordTipsToast != null) {
            mRecordTipsToast = null;
        }

        playTone(ToneGenerator.TONE_PROP_BEEP, TONE_LENGTH_MS);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTone();

            }
        }, TONE_LENGTH_MS);

        vibrate(50);
    }

    private ToneGenerator mToneGenerator;
    /**
     * Guards lazy creation and use of the tone generator so two threads cannot build two
     * generators.
     */
    private Object mToneGeneratorLock = new Object();

    public void playTone(int tone, int durationMs) {
        synchronized (mToneGeneratorLock) {
            initToneGenerator();
            if (mToneGenerator == null) {
                return;
            }

            mToneGenerator.startTone(tone, durationMs);
        }
    }

    private void initToneGenerator() {
    	AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mToneGenerator == null) {
            try {
                // The stream's level sets the tone volume: 5 of 15 gives 100 × 5/15, truncated to
                // 33.
                int toneVolume = (int) (TONE_RELATIVE_VOLUME *
                        (audioManager.getStreamVolume(mStreamType) /
                        (float) audioManager.getStreamMaxVolume(mStreamType)));
                mToneGenerator = new ToneGenerator(mStreamType, toneVolume);
            } catch (RuntimeException e) {
                Log.d("Exception caught while creating local tone generator: ", e.toString());
                mToneGenerator = null;
            }
        }
    }

    /**
     * Runs outside mToneGeneratorLock; when no generator was ever created it does nothing.
     */
    public void stopTone() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    private static final int mStreamType = AudioManager.STREAM_MUSIC;
    /**
     * Getter and setter synchronize on this lock so a state written on one thread is seen on
     * another.
     */
    Object mLock=new Object();
    public int mRecordState = RECORD_IDLE;

    public int getRecordState() {
        synchronized (mLock) {
            return mRecordState;
        }
    }

    public void setRecordState(int state) {
        synchronized (mLock) {
            mRecordState = state;
        }
    }
}
