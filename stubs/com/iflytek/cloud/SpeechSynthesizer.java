// Stand-in for the iFlytek speech synthesizer (not in the build). It plays no audio: a text is
// "spoken" at a pace set by the "speed" parameter (default 50 = 250 ms a character), and the
// listener gets onSpeakBegin, onSpeakProgress per character and onCompleted(null), each posted
// to the main looper. A new startSpeaking, stopSpeaking or destroy drops the rest of the previous text unreported.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private Object session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        final Object token = new Object();
        session = token;
        final int length = text == null ? 0 : text.length();
        long charMs = 12500 / speed();
        long start = SystemClock.uptimeMillis();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        }, token, start);
        for (int i = 1; i <= length; i++) {
            final int pos = i;
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakProgress(pos * 100 / length, pos - 1, pos);
                }
            }, token, start + i * charMs);
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                session = null;
                listener.onCompleted(null);
            }
        }, token, start + length * charMs);
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return session != null;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    public void stopSpeaking() {
        if (session != null) {
            handler.removeCallbacksAndMessages(session);
            session = null;
        }
    }

    private int speed() {
        try {
            int speed = Integer.parseInt(params.get("speed"));
            return speed > 0 ? Math.min(speed, 100) : 50;
        } catch (NumberFormatException e) {
            return 50;
        }
    }
}
