/*
 * Speaks text with the iFlytek SpeechSynthesizer and plays short answer sounds with a SoundPool.
 * play creates the synthesizer on first use; its init callback applies parameters and speaks, and
 * later calls reuse the same synthesizer with cloud settings. The SynthesizerListener reports
 * progress and completion to an optional VoiceCompleteInterface. end destroys the synthesizer and
 * clears the view references, so the next play creates it again. playSound is independent of the
 * synthesizer: each call builds, plays and then releases its own SoundPool.
 */
package com.pridero.math.course.Utiles;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.tools.UIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.ref.WeakReference;

public class VoicePlayer {
    /**
     * Created lazily by play and set back to null by end; it is non-null only between those calls.
     */
    SpeechSynthesizer mSpeechSynthesizer = null;
    /**
     * currentview is the view passed to the latest play call; lastview is the one reported to
     * paused() when new speech cuts off running speech.
     */
    View currentview;
    View lastview;
    String TAG = "VoicePlayer";
    int streamID;
    /**
     * Only when this is true does onCompleted report completion and reset process.
     */
    boolean Playermode;
    /**
     * Last speaking progress percent from onSpeakProgress; set to 0 after a reported completion.
     */
    int process=0;
    /**
     * Holds the text for the init callback, which runs later and reads this field rather than the
     * play argument.
     */
    String content_voice;
    VoiceCompleteInterface mInterface;
    public void play(WeakReference<Activity> context,final int mode, boolean playerMode, String content, View v) {
        Playermode = playerMode;

        Log.e(TAG, "play: ssss");

        //  1.创建 SpeechSynthesizer 对象 , 第二个参数：本地合成时传 InitListener
        if (mSpeechSynthesizer == null) {
            // The mode argument is used only in this init callback; every later call to play
            // applies mode 0, the cloud settings.
            content_voice = content;
            mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(UIUtils.getContext(), new InitListener() {
                @Override
                public void onInit(int code) {
                    if (code != ErrorCode.SUCCESS) {
                        Log.e(TAG, "onInit:cuowu " + code); //初始化失败
                    }
                    setParam(mSpeechSynthesizer, mode);
                    Log.e(TAG, "onInit11111 " + content_voice);

                    // Speaking starts here only once initialization has finished; if the code is
                    // not SUCCESS it is logged, but parameters are still set and speaking is still
                    // attempted.
                    mSpeechSynthesizer.startSpeaking(content_voice, mTtsListener);
                }
            });
        }
        currentview = v;
        // On the first call both view references point at the same view, so the first interruption
        // reports that view.
        if (lastview == null) {
            lastview = currentview;
        }
        // Also runs on the call that just created the synthesizer, so content_voice is refreshed
        // before the init callback reads it.
        if (mSpeechSynthesizer != null) {
            content_voice = content;
            if (mSpeechSynthesizer.isSpeaking()) {
                Log.e(TAG, "onSpeakBegin: 正在讲话");
                // Before new text starts, the listener is told which view's speech is being cut
                // off, and lastview moves to the current view; with no listener set, lastview
                // stays unchanged.
                if (mInterface != null) {
                    mInterface.paused(lastview);

                    lastview = currentview;
                }
            }
            Log.e(TAG, "onInit22222 " + content);
            // startSpeaking is called while old speech may still be running, so the new text
            // replaces it.
            setParam(mSpeechSynthesizer, 0);
            mSpeechSynthesizer.startSpeaking(content, mTtsListener);
        }
    }

    public void SetVoiceInterface(VoiceCompleteInterface Interface) {
        mInterface = Interface;
    }


    /**
     * Safe to call repeatedly or before any play: the null check skips destroy, and the fields are
     * cleared in every case.
     */
    public void end() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.destroy();
        }
        mSpeechSynthesizer = null;
        currentview = null;
        lastview = null;
    }


    /**
     * Mode 0 clears earlier parameters and selects the cloud engine with speed, pitch and volume
     * of 50; any other mode selects the local engine without clearing. Both paths then set the
     * stream type, audio focus and output format.
     */
    private void setParam(SpeechSynthesizer mSpeechSynthesizer, int mode) {
        if (mode == 0) {
            //设置参数
            //清空参数
            mSpeechSynthesizer.setParameter("params", null);
            //根据合成引擎设置相应参数
            mSpeechSynthesizer.setParameter("engine_type", "cloud");
            //设置在线合成发音人
            mSpeechSynthesizer.setParameter("voice_name", "ha");
            //设置合成语速
            mSpeechSynthesizer.setParameter("speed", "50");
            //设置合成音调
            mSpeechSynthesizer.setParameter("pitch", "50");
            //设置合成音量
            mSpeechSynthesizer.setParameter("volume", "50");
        } else {
            //设置使用本地引擎
            mSpeechSynthesizer.setParameter("engine_type", "local");
            //设置发音人
            mSpeechSynthesizer.setParameter("voice_name", "sa");
        }

        //设置播放器音频流类型
        mSpeechSynthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter("request_audio_focus", "true");

        mSpeechSynthesizer.setParameter("audio_format", "wav");
        // The synthesized audio is also written as a WAV file under the external storage root.
        mSpeechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    //合成监听器
    SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // Progress reaches the listener whether or not Playermode is set.
            process = percent;
            if(mInterface!=null){
                mInterface.progress(percent);
            }
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // When Playermode is false, completion is not reported and process keeps its last
            // value.
            if (Playermode == true) {
                if(mInterface!=null){
                    mInterface.Complete(1);
                }
                process=0;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    static class VoiceHandler extends Handler{

    }

    /**
     * Types 0 to 3 choose the right-answer, wrong-answer, done and lesson-complete sounds; any
     * other type loads nothing, so nothing plays.
     */
    public void playSound(int type) {
        // A new pool with a single stream is built on every call, so sounds do not share a pool or
        // overlap within one.
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        if (type == 0) {
            soundPool.load(UIUtils.getContext(), R.raw.right_answer, 9);//加载流资源id
            // streamID stores the raw resource id, not the id that SoundPool returns.
            streamID = R.raw.right_answer;
        } else if (type == 1) {
            soundPool.load(UIUtils.getContext(), R.raw.wrong_answer, 9);//加载流资源id
            streamID = R.raw.wrong_answer;
        } else if (type == 2) {
            soundPool.load(UIUtils.getContext(), R.raw.done, 9);
            streamID = R.raw.done;
        } else if (type == 3) {
            soundPool.load(UIUtils.getContext(), R.raw.lesson_complete, 9);
            streamID = R.raw.lesson_complete;
        }

        //加载监听
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {//每一个声音资源加载完成都会回调这个方法
            // Playback is sample id 1 because the pool is new and has exactly one sound loaded; it
            // plays once at full volume in both channels at normal speed.
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //播放，参数1：加载声音的音频id,，参数2，3：播放时左，右声道的声音大小（0-1.0），参数4：权限值，参数5：是否循环播放，参数6：播放的速度
                int soundId = soundPool.play(
                        /*新建的SoundPool中第一个加载的资源id为1*/
                        1,
                        1, //左声道
                        1, //右声道
                        1, //权限
                        0, //循环播放
                        1);
                Log.e(TAG, "onLoadComplete: " + "加载完成" + "   " + soundId);
                //调整播放音量
                soundPool.setVolume(soundId, 1, 1);
                // The pool is released from a background thread after a fixed wait, 1500 ms for
                // the lesson-complete sound and 600 ms for the others; release stops playback, so
                // each wait bounds how long that sound plays.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (type == 3) {
                                Thread.sleep(1500);
                            } else {
                                Thread.currentThread().sleep(600);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        soundPool.release();
                    }
                });

                t.start();
            }
        });
    }
}
