/*
 * Drives nine columns of tappable images, each made of ten pairs, and keeps for each column a
 * count of how many pairs show their second image; the count is shown in a text view and spoken. A
 * tap goes to the column's listener class. That class first calls its getllNLocation to load the
 * shared view and Y lists, then turns the tapped image into a step number for SetAnimotion.
 * SetAnimotion slides the affected images toward their partners. The end callback set up in
 * Animation swaps visibility within the pairs, stores the count, updates the text view and sends a
 * phrase to the cloud synthesizer.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives on the activity instance: 180 image fields, nine counters, nine text views, and
 * the lists and buffers that each tap refills. Every click listener and animation callback below
 * reads and writes these same fields.
 */
public class Second extends Activity {
    /**
     * Image fields are named llN_ivK, with N from 1 to 9 for the column and K from 1 to 20. ivK
     * and iv(K+10) form one pair: their Y positions are measured together and their visibility is
     * swapped together. Each of the 180 fields is set once in InitView.
     */
    ImageView ll1_iv1;
    ImageView ll1_iv2;
    ImageView ll1_iv3;
    ImageView ll1_iv4;
    ImageView ll1_iv5;
    ImageView ll1_iv6;
    ImageView ll1_iv7;
    ImageView ll1_iv8;
    ImageView ll1_iv9;
    ImageView ll1_iv10;
    ImageView ll2_iv1;
    ImageView ll2_iv2;
    ImageView ll2_iv3;
    ImageView ll2_iv4;
    ImageView ll2_iv5;
    ImageView ll2_iv6;
    ImageView ll2_iv7;
    ImageView ll2_iv8;
    ImageView ll2_iv9;
    ImageView ll2_iv10;
    ImageView ll3_iv1;
    ImageView ll3_iv2;
    ImageView ll3_iv3;
    ImageView ll3_iv4;
    ImageView ll3_iv5;
    ImageView ll3_iv6;
    ImageView ll3_iv7;
    ImageView ll3_iv8;
    ImageView ll3_iv9;
    ImageView ll3_iv10;
    ImageView ll4_iv1;
    ImageView ll4_iv2;
    ImageView ll4_iv3;
    ImageView ll4_iv4;
    ImageView ll4_iv5;
    ImageView ll4_iv6;
    ImageView ll4_iv7;
    ImageView ll4_iv8;
    ImageView ll4_iv9;
    ImageView ll4_iv10;
    ImageView ll5_iv1;
    ImageView ll5_iv2;
    ImageView ll5_iv3;
    ImageView ll5_iv4;
    ImageView ll5_iv5;
    ImageView ll5_iv6;
    ImageView ll5_iv7;
    ImageView ll5_iv8;
    ImageView ll5_iv9;
    ImageView ll5_iv10;
    ImageView ll6_iv1;
    ImageView ll6_iv2;
    ImageView ll6_iv3;
    ImageView ll6_iv4;
    ImageView ll6_iv5;
    ImageView ll6_iv6;
    ImageView ll6_iv7;
    ImageView ll6_iv8;
    ImageView ll6_iv9;
    ImageView ll6_iv10;
    ImageView ll7_iv1;
    ImageView ll7_iv2;
    ImageView ll7_iv3;
    ImageView ll7_iv4;
    ImageView ll7_iv5;
    ImageView ll7_iv6;
    ImageView ll7_iv7;
    ImageView ll7_iv8;
    ImageView ll7_iv9;
    ImageView ll7_iv10;
    ImageView ll8_iv1;
    ImageView ll8_iv2;
    ImageView ll8_iv3;
    ImageView ll8_iv4;
    ImageView ll8_iv5;
    ImageView ll8_iv6;
    ImageView ll8_iv7;
    ImageView ll8_iv8;
    ImageView ll8_iv9;
    ImageView ll8_iv10;
    ImageView ll9_iv1;
    ImageView ll9_iv2;
    ImageView ll9_iv3;
    ImageView ll9_iv4;
    ImageView ll9_iv5;
    ImageView ll9_iv6;
    ImageView ll9_iv7;
    ImageView ll9_iv8;
    ImageView ll9_iv9;
    ImageView ll9_iv10;
    //    2
    ImageView ll2_iv11;
    ImageView ll2_iv12;
    ImageView ll2_iv13;
    ImageView ll2_iv14;
    ImageView ll2_iv15;
    ImageView ll2_iv16;
    ImageView ll2_iv17;
    ImageView ll2_iv18;
    ImageView ll2_iv19;
    ImageView ll2_iv20;
    //    3
    ImageView ll3_iv11;
    ImageView ll3_iv12;
    ImageView ll3_iv13;
    ImageView ll3_iv14;
    ImageView ll3_iv15;
    ImageView ll3_iv16;
    ImageView ll3_iv17;
    ImageView ll3_iv18;
    ImageView ll3_iv19;
    ImageView ll3_iv20;
    //    4
    ImageView ll4_iv11;
    ImageView ll4_iv12;
    ImageView ll4_iv13;
    ImageView ll4_iv14;
    ImageView ll4_iv15;
    ImageView ll4_iv16;
    ImageView ll4_iv17;
    ImageView ll4_iv18;
    ImageView ll4_iv19;
    ImageView ll4_iv20;
    //    1
    ImageView ll1_iv11;
    ImageView ll1_iv12;
    ImageView ll1_iv13;
    ImageView ll1_iv14;
    ImageView ll1_iv15;
    ImageView ll1_iv16;
    ImageView ll1_iv17;
    ImageView ll1_iv18;
    ImageView ll1_iv19;
    ImageView ll1_iv20;
    //    6
    ImageView ll6_iv11;
    ImageView ll6_iv12;
    ImageView ll6_iv13;
    ImageView ll6_iv14;
    ImageView ll6_iv15;
    ImageView ll6_iv16;
    ImageView ll6_iv17;
    ImageView ll6_iv18;
    ImageView ll6_iv19;
    ImageView ll6_iv20;
    //    7
    ImageView ll7_iv11;
    ImageView ll7_iv12;
    ImageView ll7_iv13;
    ImageView ll7_iv14;
    ImageView ll7_iv15;
    ImageView ll7_iv16;
    ImageView ll7_iv17;
    ImageView ll7_iv18;
    ImageView ll7_iv19;
    ImageView ll7_iv20;
    //    8
    ImageView ll8_iv11;
    ImageView ll8_iv12;
    ImageView ll8_iv13;
    ImageView ll8_iv14;
    ImageView ll8_iv15;
    ImageView ll8_iv16;
    ImageView ll8_iv17;
    ImageView ll8_iv18;
    ImageView ll8_iv19;
    ImageView ll8_iv20;
    //    9
    ImageView ll9_iv11;
    ImageView ll9_iv12;
    ImageView ll9_iv13;
    ImageView ll9_iv14;
    ImageView ll9_iv15;
    ImageView ll9_iv16;
    ImageView ll9_iv17;
    ImageView ll9_iv18;
    ImageView ll9_iv19;
    ImageView ll9_iv20;
    //    5
    ImageView ll5_iv11;
    ImageView ll5_iv12;
    ImageView ll5_iv13;
    ImageView ll5_iv14;
    ImageView ll5_iv15;
    ImageView ll5_iv16;
    ImageView ll5_iv17;
    ImageView ll5_iv18;
    ImageView ll5_iv19;
    ImageView ll5_iv20;

    /**
     * Its click speaks a fixed string through the platform TextToSpeech engine. This is separate
     * from the column taps, which speak through mSpeechSynthesizer instead.
     */
    Button btn;
    /**
     * Platform text-to-speech engine: created in onCreate, used only by btn's listener, shut down
     * in onDestroy. Its init status is never checked, so a click before the engine is ready still
     * calls speak.
     */
    TextToSpeech xtSpeech;
    /**
     * Cloud synthesizer that speaks each column's new value. It must exist before setParam runs,
     * because setParam calls setParameter on it; onDestroy stops and destroys it.
     */
    SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Text views for the counts: tvN shows count_llN. They are written only in the animation end
     * callback, so each keeps its layout text until its column first changes.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    /**
     * Per-column counters, each the number of pairs in column N currently showing their iv11–iv20
     * image, from 0 to 10. They start at 0. The click classes read them and hand the value to
     * SetAnimotion; only the animation end callback writes them.
     */
    int count_ll3 = 0, count_ll1 = 0, count_ll2 = 0, count_ll4 = 0, count_ll5 = 0, count_ll6 = 0, count_ll7 = 0, count_ll8 = 0, count_ll9 = 0;

    /**
     * Configures voice, rate, pitch, volume, playback stream, audio focus and output file on the
     * synthesizer. It dereferences mSpeechSynthesizer, so it may only run after createSynthesizer
     * has returned, as onCreate arranges. Every phrase started later from the animation end
     * callback goes through the synthesizer configured here.
     */
    private void setParam(){
        // 清空参数
        mSpeechSynthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mSpeechSynthesizer.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mSpeechSynthesizer.setParameter("voice_name", "ha");
        //设置合成语速
        mSpeechSynthesizer.setParameter("speed", "50");
        //设置合成音调
        mSpeechSynthesizer.setParameter("pitch", "50");
        //设置合成音量
        mSpeechSynthesizer.setParameter("volume", "50");
        //设置播放器音频流类型
        mSpeechSynthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mSpeechSynthesizer.setParameter("audio_format", "wav");
        // The audio format and the file path are fixed, so every phrase uses the same WAV file
        // name in an msc folder under the external storage root.
        mSpeechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Order matters here. The layout must be set before InitView looks up views. InitView must
     * fill the fields before SetOnclick attaches listeners to them, or SetOnclick would
     * dereference nulls. The synthesizer must exist before setParam configures it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);
        InitView();
        SetOnclick();
        // The platform engine starts with an empty init listener, so its status is ignored. btn's
        // listener was attached earlier in InitView but reads xtSpeech only when clicked, and by
        // then this assignment has run.
        xtSpeech = new TextToSpeech(Second.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });
//        语音合成
        mSpeechSynthesizer =SpeechSynthesizer.createSynthesizer(this,new InitListener(){
            // The init code is ignored, so nothing in this activity reacts to how synthesizer
            // initialization went.
            @Override
            public void onInit(int code) {
                return;
            }
        });
        // Runs once, right after the synthesizer is created. Its settings are in place before any
        // column tap can reach startSpeaking.
        setParam();
    }

    /**
     * Releases both speech engines before the superclass finishes destruction. The platform engine
     * is shut down first; then the synthesizer is stopped and destroyed.
     */
    @Override
    protected void onDestroy() {
        xtSpeech.shutdown();
        mSpeechSynthesizer.stopSpeaking();
        mSpeechSynthesizer.destroy();
        super.onDestroy();
    }

    /**
     * Looks up every view the activity uses: the button, the nine text views and the 180 images.
     * Columns are handled in the order 3, 1, 2, then 4 to 9. That order has no effect, since each
     * lookup is independent. If the layout lacked one of these ids, findViewById would return null
     * and the matching setOnClickListener call in SetOnclick would throw.
     */
    void InitView() {
        btn = findViewById(R.id.btn);
        // The anonymous listener reaches xtSpeech through the enclosing activity, so it reads the
        // field at click time, after onCreate has assigned it, and not while InitView is running.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything still queued on the platform engine, so repeated
                // clicks restart the phrase instead of stacking copies. The null third argument
                // passes no extra parameters.
                xtSpeech.speak("12313",TextToSpeech.QUEUE_FLUSH,null);
            }
        });

        // tv1 gets the view whose id ends in 9 and tv9 the one ending in 1, so the id suffixes run
        // opposite to the tv numbers. The end callback always pairs tvN with column N and
        // count_llN, so that pairing is what a layout change must keep.
        tv1 = findViewById(R.id.second_weishu9);
        tv2 = findViewById(R.id.second_weishu8);
        tv3 = findViewById(R.id.second_weishu7);
        tv4 = findViewById(R.id.second_weishu6);
        tv5 = findViewById(R.id.second_weishu5);
        tv6 = findViewById(R.id.second_weishu4);
        tv7 = findViewById(R.id.second_weishu3);
        tv8 = findViewById(R.id.second_weishu2);
        tv9 = findViewById(R.id.second_weishu1);

        // Column 3, click index 2. Its count is stored in count_ll3, shown in tv3 and spoken
        // followed by the thousands word. iv1–iv10 feed LstView and iv11–iv20 feed LstView2 when
        // this column is tapped.
        ll3_iv1 = (ImageView) findViewById(R.id.ll3_iv1);
        ll3_iv2 = (ImageView) findViewById(R.id.ll3_iv2);
        ll3_iv3 = (ImageView) findViewById(R.id.ll3_iv3);
        ll3_iv4 = (ImageView) findViewById(R.id.ll3_iv4);
        ll3_iv5 = (ImageView) findViewById(R.id.ll3_iv5);
        ll3_iv6 = (ImageView) findViewById(R.id.ll3_iv6);
        ll3_iv7 = (ImageView) findViewById(R.id.ll3_iv7);
        ll3_iv8 = (ImageView) findViewById(R.id.ll3_iv8);
        ll3_iv9 = (ImageView) findViewById(R.id.ll3_iv9);
        ll3_iv10 = (ImageView) findViewById(R.id.ll3_iv10);
        ll3_iv11 = (ImageView) findViewById(R.id.ll3_iv11);
        ll3_iv12 = (ImageView) findViewById(R.id.ll3_iv12);
        ll3_iv13 = (ImageView) findViewById(R.id.ll3_iv13);
        ll3_iv14 = (ImageView) findViewById(R.id.ll3_iv14);
        ll3_iv15 = (ImageView) findViewById(R.id.ll3_iv15);
        ll3_iv16 = (ImageView) findViewById(R.id.ll3_iv16);
        ll3_iv17 = (ImageView) findViewById(R.id.ll3_iv17);
        ll3_iv18 = (ImageView) findViewById(R.id.ll3_iv18);
        ll3_iv19 = (ImageView) findViewById(R.id.ll3_iv19);
        ll3_iv20 = (ImageView) findViewById(R.id.ll3_iv20);

        // Column 1, click index 0. Its count is shown in tv1 and spoken followed by the
        // hundred-thousands word.
        ll1_iv1 = (ImageView) findViewById(R.id.ll1_iv1);
        ll1_iv2 = (ImageView) findViewById(R.id.ll1_iv2);
        ll1_iv3 = (ImageView) findViewById(R.id.ll1_iv3);
        ll1_iv4 = (ImageView) findViewById(R.id.ll1_iv4);
        ll1_iv5 = (ImageView) findViewById(R.id.ll1_iv5);
        ll1_iv6 = (ImageView) findViewById(R.id.ll1_iv6);
        ll1_iv7 = (ImageView) findViewById(R.id.ll1_iv7);
        ll1_iv8 = (ImageView) findViewById(R.id.ll1_iv8);
        ll1_iv9 = (ImageView) findViewById(R.id.ll1_iv9);
        ll1_iv10 = (ImageView) findViewById(R.id.ll1_iv10);
        ll1_iv11 = (ImageView) findViewById(R.id.ll1_iv11);
        ll1_iv12 = (ImageView) findViewById(R.id.ll1_iv12);
        ll1_iv13 = (ImageView) findViewById(R.id.ll1_iv13);
        ll1_iv14 = (ImageView) findViewById(R.id.ll1_iv14);
        ll1_iv15 = (ImageView) findViewById(R.id.ll1_iv15);
        ll1_iv16 = (ImageView) findViewById(R.id.ll1_iv16);
        ll1_iv17 = (ImageView) findViewById(R.id.ll1_iv17);
        ll1_iv18 = (ImageView) findViewById(R.id.ll1_iv18);
        ll1_iv19 = (ImageView) findViewById(R.id.ll1_iv19);
        ll1_iv20 = (ImageView) findViewById(R.id.ll1_iv20);

        // Column 2, click index 1. Its count is shown in tv2 and spoken followed by the
        // ten-thousands word.
        ll2_iv1 = (ImageView) findViewById(R.id.ll2_iv1);
        ll2_iv2 = (ImageView) findViewById(R.id.ll2_iv2);
        ll2_iv3 = (ImageView) findViewById(R.id.ll2_iv3);
        ll2_iv4 = (ImageView) findViewById(R.id.ll2_iv4);
        ll2_iv5 = (ImageView) findViewById(R.id.ll2_iv5);
        ll2_iv6 = (ImageView) findViewById(R.id.ll2_iv6);
        ll2_iv7 = (ImageView) findViewById(R.id.ll2_iv7);
        ll2_iv8 = (ImageView) findViewById(R.id.ll2_iv8);
        ll2_iv9 = (ImageView) findViewById(R.id.ll2_iv9);
        ll2_iv10 = (ImageView) findViewById(R.id.ll2_iv10);
        ll2_iv11 = (ImageView) findViewById(R.id.ll2_iv11);
        ll2_iv12 = (ImageView) findViewById(R.id.ll2_iv12);
        ll2_iv13 = (ImageView) findViewById(R.id.ll2_iv13);
        ll2_iv14 = (ImageView) findViewById(R.id.ll2_iv14);
        ll2_iv15 = (ImageView) findViewById(R.id.ll2_iv15);
        ll2_iv16 = (ImageView) findViewById(R.id.ll2_iv16);
        ll2_iv17 = (ImageView) findViewById(R.id.ll2_iv17);
        ll2_iv18 = (ImageView) findViewById(R.id.ll2_iv18);
        ll2_iv19 = (ImageView) findViewById(R.id.ll2_iv19);
        ll2_iv20 = (ImageView) findViewById(R.id.ll2_iv20);


        // Column 4, click index 3. Its count is shown in tv4 and spoken followed by the hundreds
        // word.
        ll4_iv1 = (ImageView) findViewById(R.id.ll4_iv1);
        ll4_iv2 = (ImageView) findViewById(R.id.ll4_iv2);
        ll4_iv3 = (ImageView) findViewById(R.id.ll4_iv3);
        ll4_iv4 = (ImageView) findViewById(R.id.ll4_iv4);
        ll4_iv5 = (ImageView) findViewById(R.id.ll4_iv5);
        ll4_iv6 = (ImageView) findViewById(R.id.ll4_iv6);
        ll4_iv7 = (ImageView) findViewById(R.id.ll4_iv7);
        ll4_iv8 = (ImageView) findViewById(R.id.ll4_iv8);
        ll4_iv9 = (ImageView) findViewById(R.id.ll4_iv9);
        ll4_iv10 = (ImageView) findViewById(R.id.ll4_iv10);
        ll4_iv11 = (ImageView) findViewById(R.id.ll4_iv11);
        ll4_iv12 = (ImageView) findViewById(R.id.ll4_iv12);
        ll4_iv13 = (ImageView) findViewById(R.id.ll4_iv13);
        ll4_iv14 = (ImageView) findViewById(R.id.ll4_iv14);
        ll4_iv15 = (ImageView) findViewById(R.id.ll4_iv15);
        ll4_iv16 = (ImageView) findViewById(R.id.ll4_iv16);
        ll4_iv17 = (ImageView) findViewById(R.id.ll4_iv17);
        ll4_iv18 = (ImageView) findViewById(R.id.ll4_iv18);
        ll4_iv19 = (ImageView) findViewById(R.id.ll4_iv19);
        ll4_iv20 = (ImageView) findViewById(R.id.ll4_iv20);

        // Column 5, click index 4. Its count is shown in tv5 and spoken followed by the tens word.
        ll5_iv1 = (ImageView) findViewById(R.id.ll5_iv1);
        ll5_iv2 = (ImageView) findViewById(R.id.ll5_iv2);
        ll5_iv3 = (ImageView) findViewById(R.id.ll5_iv3);
        ll5_iv4 = (ImageView) findViewById(R.id.ll5_iv4);
        ll5_iv5 = (ImageView) findViewById(R.id.ll5_iv5);
        ll5_iv6 = (ImageView) findViewById(R.id.ll5_iv6);
        ll5_iv7 = (ImageView) findViewById(R.id.ll5_iv7);
        ll5_iv8 = (ImageView) findViewById(R.id.ll5_iv8);
        ll5_iv9 = (ImageView) findViewById(R.id.ll5_iv9);
        ll5_iv10 = (ImageView) findViewById(R.id.ll5_iv10);
        ll5_iv11 = (ImageView) findViewById(R.id.ll5_iv11);
        ll5_iv12 = (ImageView) findViewById(R.id.ll5_iv12);
        ll5_iv13 = (ImageView) findViewById(R.id.ll5_iv13);
        ll5_iv14 = (ImageView) findViewById(R.id.ll5_iv14);
        ll5_iv15 = (ImageView) findViewById(R.id.ll5_iv15);
        ll5_iv16 = (ImageView) findViewById(R.id.ll5_iv16);
        ll5_iv17 = (ImageView) findViewById(R.id.ll5_iv17);
        ll5_iv18 = (ImageView) findViewById(R.id.ll5_iv18);
        ll5_iv19 = (ImageView) findViewById(R.id.ll5_iv19);
        ll5_iv20 = (ImageView) findViewById(R.id.ll5_iv20);


        // Column 6, click index 5. Its count is shown in tv6 and spoken as the bare number, with
        // no place word.
        ll6_iv1 = (ImageView) findViewById(R.id.ll6_iv1);
        ll6_iv2 = (ImageView) findViewById(R.id.ll6_iv2);
        ll6_iv3 = (ImageView) findViewById(R.id.ll6_iv3);
        ll6_iv4 = (ImageView) findViewById(R.id.ll6_iv4);
        ll6_iv5 = (ImageView) findViewById(R.id.ll6_iv5);
        ll6_iv6 = (ImageView) findViewById(R.id.ll6_iv6);
        ll6_iv7 = (ImageView) findViewById(R.id.ll6_iv7);
        ll6_iv8 = (ImageView) findViewById(R.id.ll6_iv8);
        ll6_iv9 = (ImageView) findViewById(R.id.ll6_iv9);
        ll6_iv10 = (ImageView) findViewById(R.id.ll6_iv10);
        ll6_iv11 = (ImageView) findViewById(R.id.ll6_iv11);
        ll6_iv12 = (ImageView) findViewById(R.id.ll6_iv12);
        ll6_iv13 = (ImageView) findViewById(R.id.ll6_iv13);
        ll6_iv14 = (ImageView) findViewById(R.id.ll6_iv14);
        ll6_iv15 = (ImageView) findViewById(R.id.ll6_iv15);
        ll6_iv16 = (ImageView) findViewById(R.id.ll6_iv16);
        ll6_iv17 = (ImageView) findViewById(R.id.ll6_iv17);
        ll6_iv18 = (ImageView) findViewById(R.id.ll6_iv18);
        ll6_iv19 = (ImageView) findViewById(R.id.ll6_iv19);
        ll6_iv20 = (ImageView) findViewById(R.id.ll6_iv20);

        // Column 7, click index 6. Its count is shown in tv7 and spoken with the tenths phrase
        // placed before the number.
        ll7_iv1 = (ImageView) findViewById(R.id.ll7_iv1);
        ll7_iv2 = (ImageView) findViewById(R.id.ll7_iv2);
        ll7_iv3 = (ImageView) findViewById(R.id.ll7_iv3);
        ll7_iv4 = (ImageView) findViewById(R.id.ll7_iv4);
        ll7_iv5 = (ImageView) findViewById(R.id.ll7_iv5);
        ll7_iv6 = (ImageView) findViewById(R.id.ll7_iv6);
        ll7_iv7 = (ImageView) findViewById(R.id.ll7_iv7);
        ll7_iv8 = (ImageView) findViewById(R.id.ll7_iv8);
        ll7_iv9 = (ImageView) findViewById(R.id.ll7_iv9);
        ll7_iv10 = (ImageView) findViewById(R.id.ll7_iv10);
        ll7_iv11 = (ImageView) findViewById(R.id.ll7_iv11);
        ll7_iv12 = (ImageView) findViewById(R.id.ll7_iv12);
        ll7_iv13 = (ImageView) findViewById(R.id.ll7_iv13);
        ll7_iv14 = (ImageView) findViewById(R.id.ll7_iv14);
        ll7_iv15 = (ImageView) findViewById(R.id.ll7_iv15);
        ll7_iv16 = (ImageView) findViewById(R.id.ll7_iv16);
        ll7_iv17 = (ImageView) findViewById(R.id.ll7_iv17);
        ll7_iv18 = (ImageView) findViewById(R.id.ll7_iv18);
        ll7_iv19 = (ImageView) findViewById(R.id.ll7_iv19);
        ll7_iv20 = (ImageView) findViewById(R.id.ll7_iv20);

        // Column 8, click index 7. Its count is shown in tv8 and spoken with the hundredths phrase
        // before the number.
        ll8_iv1 = (ImageView) findViewById(R.id.ll8_iv1);
        ll8_iv2 = (ImageView) findViewById(R.id.ll8_iv2);
        ll8_iv3 = (ImageView) findViewById(R.id.ll8_iv3);
        ll8_iv4 = (ImageView) findViewById(R.id.ll8_iv4);
        ll8_iv5 = (ImageView) findViewById(R.id.ll8_iv5);
        ll8_iv6 = (ImageView) findViewById(R.id.ll8_iv6);
        ll8_iv7 = (ImageView) findViewById(R.id.ll8_iv7);
        ll8_iv8 = (ImageView) findViewById(R.id.ll8_iv8);
        ll8_iv9 = (ImageView) findViewById(R.id.ll8_iv9);
        ll8_iv10 = (ImageView) findViewById(R.id.ll8_iv10);
        ll8_iv11 = (ImageView) findViewById(R.id.ll8_iv11);
        ll8_iv12 = (ImageView) findViewById(R.id.ll8_iv12);
        ll8_iv13 = (ImageView) findViewById(R.id.ll8_iv13);
        ll8_iv14 = (ImageView) findViewById(R.id.ll8_iv14);
        ll8_iv15 = (ImageView) findViewById(R.id.ll8_iv15);
        ll8_iv16 = (ImageView) findViewById(R.id.ll8_iv16);
        ll8_iv17 = (ImageView) findViewById(R.id.ll8_iv17);
        ll8_iv18 = (ImageView) findViewById(R.id.ll8_iv18);
        ll8_iv19 = (ImageView) findViewById(R.id.ll8_iv19);
        ll8_iv20 = (ImageView) findViewById(R.id.ll8_iv20);

        // Column 9, click index 8. Its count is shown in tv9 and spoken with the thousandths
        // phrase before the number.
        ll9_iv1 = (ImageView) findViewById(R.id.ll9_iv1);
        ll9_iv2 = (ImageView) findViewById(R.id.ll9_iv2);
        ll9_iv3 = (ImageView) findViewById(R.id.ll9_iv3);
        ll9_iv4 = (ImageView) findViewById(R.id.ll9_iv4);
        ll9_iv5 = (ImageView) findViewById(R.id.ll9_iv5);
        ll9_iv6 = (ImageView) findViewById(R.id.ll9_iv6);
        ll9_iv7 = (ImageView) findViewById(R.id.ll9_iv7);
        ll9_iv8 = (ImageView) findViewById(R.id.ll9_iv8);
        ll9_iv9 = (ImageView) findViewById(R.id.ll9_iv9);
        ll9_iv10 = (ImageView) findViewById(R.id.ll9_iv10);
        ll9_iv11 = (ImageView) findViewById(R.id.ll9_iv11);
        ll9_iv12 = (ImageView) findViewById(R.id.ll9_iv12);
        ll9_iv13 = (ImageView) findViewById(R.id.ll9_iv13);
        ll9_iv14 = (ImageView) findViewById(R.id.ll9_iv14);
        ll9_iv15 = (ImageView) findViewById(R.id.ll9_iv15);
        ll9_iv16 = (ImageView) findViewById(R.id.ll9_iv16);
        ll9_iv17 = (ImageView) findViewById(R.id.ll9_iv17);
        ll9_iv18 = (ImageView) findViewById(R.id.ll9_iv18);
        ll9_iv19 = (ImageView) findViewById(R.id.ll9_iv19);
        ll9_iv20 = (ImageView) findViewById(R.id.ll9_iv20);
    }

    /**
     * Attaches a new listener object to each image. The objects hold no state, so only their class
     * matters: it decides which column's lists are loaded and which counter and index reach
     * SetAnimotion. An image given another column's class would match no case in that class's
     * switch, so a tap on it would only reload lists.
     */
    void SetOnclick() {
        // Column 1: both groups share ll1Click, so taps on iv1–iv10 and on iv11–iv20 go through
        // one switch that passes count_ll1 and index 0.
        ll1_iv1.setOnClickListener(new ll1Click());
        ll1_iv2.setOnClickListener(new ll1Click());
        ll1_iv3.setOnClickListener(new ll1Click());
        ll1_iv4.setOnClickListener(new ll1Click());
        ll1_iv5.setOnClickListener(new ll1Click());
        ll1_iv6.setOnClickListener(new ll1Click());
        ll1_iv7.setOnClickListener(new ll1Click());
        ll1_iv8.setOnClickListener(new ll1Click());
        ll1_iv9.setOnClickListener(new ll1Click());
        ll1_iv10.setOnClickListener(new ll1Click());
        ll1_iv11.setOnClickListener(new ll1Click());
        ll1_iv12.setOnClickListener(new ll1Click());
        ll1_iv13.setOnClickListener(new ll1Click());
        ll1_iv14.setOnClickListener(new ll1Click());
        ll1_iv15.setOnClickListener(new ll1Click());
        ll1_iv16.setOnClickListener(new ll1Click());
        ll1_iv17.setOnClickListener(new ll1Click());
        ll1_iv18.setOnClickListener(new ll1Click());
        ll1_iv19.setOnClickListener(new ll1Click());
        ll1_iv20.setOnClickListener(new ll1Click());

        // Column 2's twenty images use ll2Click, whose index 1 sends the result to count_ll2 and
        // tv2.
        ll2_iv1.setOnClickListener(new ll2Click());
        ll2_iv2.setOnClickListener(new ll2Click());
        ll2_iv3.setOnClickListener(new ll2Click());
        ll2_iv4.setOnClickListener(new ll2Click());
        ll2_iv5.setOnClickListener(new ll2Click());
        ll2_iv6.setOnClickListener(new ll2Click());
        ll2_iv7.setOnClickListener(new ll2Click());
        ll2_iv8.setOnClickListener(new ll2Click());
        ll2_iv9.setOnClickListener(new ll2Click());
        ll2_iv10.setOnClickListener(new ll2Click());
        ll2_iv11.setOnClickListener(new ll2Click());
        ll2_iv12.setOnClickListener(new ll2Click());
        ll2_iv13.setOnClickListener(new ll2Click());
        ll2_iv14.setOnClickListener(new ll2Click());
        ll2_iv15.setOnClickListener(new ll2Click());
        ll2_iv16.setOnClickListener(new ll2Click());
        ll2_iv17.setOnClickListener(new ll2Click());
        ll2_iv18.setOnClickListener(new ll2Click());
        ll2_iv19.setOnClickListener(new ll2Click());
        ll2_iv20.setOnClickListener(new ll2Click());

        // Column 3's images use ll3Click with index 2, so their result lands in count_ll3 and tv3.
        ll3_iv1.setOnClickListener(new ll3Click());
        ll3_iv2.setOnClickListener(new ll3Click());
        ll3_iv3.setOnClickListener(new ll3Click());
        ll3_iv4.setOnClickListener(new ll3Click());
        ll3_iv5.setOnClickListener(new ll3Click());
        ll3_iv6.setOnClickListener(new ll3Click());
        ll3_iv7.setOnClickListener(new ll3Click());
        ll3_iv8.setOnClickListener(new ll3Click());
        ll3_iv9.setOnClickListener(new ll3Click());
        ll3_iv10.setOnClickListener(new ll3Click());
        ll3_iv11.setOnClickListener(new ll3Click());
        ll3_iv12.setOnClickListener(new ll3Click());
        ll3_iv13.setOnClickListener(new ll3Click());
        ll3_iv14.setOnClickListener(new ll3Click());
        ll3_iv15.setOnClickListener(new ll3Click());
        ll3_iv16.setOnClickListener(new ll3Click());
        ll3_iv17.setOnClickListener(new ll3Click());
        ll3_iv18.setOnClickListener(new ll3Click());
        ll3_iv19.setOnClickListener(new ll3Click());
        ll3_iv20.setOnClickListener(new ll3Click());

        // Column 4's images use ll4Click with index 3; its phrase carries the hundreds word.
        ll4_iv1.setOnClickListener(new ll4Click());
        ll4_iv2.setOnClickListener(new ll4Click());
        ll4_iv3.setOnClickListener(new ll4Click());
        ll4_iv4.setOnClickListener(new ll4Click());
        ll4_iv5.setOnClickListener(new ll4Click());
        ll4_iv6.setOnClickListener(new ll4Click());
        ll4_iv7.setOnClickListener(new ll4Click());
        ll4_iv8.setOnClickListener(new ll4Click());
        ll4_iv9.setOnClickListener(new ll4Click());
        ll4_iv10.setOnClickListener(new ll4Click());
        ll4_iv11.setOnClickListener(new ll4Click());
        ll4_iv12.setOnClickListener(new ll4Click());
        ll4_iv13.setOnClickListener(new ll4Click());
        ll4_iv14.setOnClickListener(new ll4Click());
        ll4_iv15.setOnClickListener(new ll4Click());
        ll4_iv16.setOnClickListener(new ll4Click());
        ll4_iv17.setOnClickListener(new ll4Click());
        ll4_iv18.setOnClickListener(new ll4Click());
        ll4_iv19.setOnClickListener(new ll4Click());
        ll4_iv20.setOnClickListener(new ll4Click());

        // Column 5's images use ll5Click with index 4; its phrase carries the tens word.
        ll5_iv1.setOnClickListener(new ll5Click());
        ll5_iv2.setOnClickListener(new ll5Click());
        ll5_iv3.setOnClickListener(new ll5Click());
        ll5_iv4.setOnClickListener(new ll5Click());
        ll5_iv5.setOnClickListener(new ll5Click());
        ll5_iv6.setOnClickListener(new ll5Click());
        ll5_iv7.setOnClickListener(new ll5Click());
        ll5_iv8.setOnClickListener(new ll5Click());
        ll5_iv9.setOnClickListener(new ll5Click());
        ll5_iv10.setOnClickListener(new ll5Click());
        ll5_iv11.setOnClickListener(new ll5Click());
        ll5_iv12.setOnClickListener(new ll5Click());
        ll5_iv13.setOnClickListener(new ll5Click());
        ll5_iv14.setOnClickListener(new ll5Click());
        ll5_iv15.setOnClickListener(new ll5Click());
        ll5_iv16.setOnClickListener(new ll5Click());
        ll5_iv17.setOnClickListener(new ll5Click());
        ll5_iv18.setOnClickListener(new ll5Click());
        ll5_iv19.setOnClickListener(new ll5Click());
        ll5_iv20.setOnClickListener(new ll5Click());

        // Column 6's images use ll6Click with index 5; its phrase is the number alone.
        ll6_iv1.setOnClickListener(new ll6Click());
        ll6_iv2.setOnClickListener(new ll6Click());
        ll6_iv3.setOnClickListener(new ll6Click());
        ll6_iv4.setOnClickListener(new ll6Click());
        ll6_iv5.setOnClickListener(new ll6Click());
        ll6_iv6.setOnClickListener(new ll6Click());
        ll6_iv7.setOnClickListener(new ll6Click());
        ll6_iv8.setOnClickListener(new ll6Click());
        ll6_iv9.setOnClickListener(new ll6Click());
        ll6_iv10.setOnClickListener(new ll6Click());
        ll6_iv11.setOnClickListener(new ll6Click());
        ll6_iv12.setOnClickListener(new ll6Click());
        ll6_iv13.setOnClickListener(new ll6Click());
        ll6_iv14.setOnClickListener(new ll6Click());
        ll6_iv15.setOnClickListener(new ll6Click());
        ll6_iv16.setOnClickListener(new ll6Click());
        ll6_iv17.setOnClickListener(new ll6Click());
        ll6_iv18.setOnClickListener(new ll6Click());
        ll6_iv19.setOnClickListener(new ll6Click());
        ll6_iv20.setOnClickListener(new ll6Click());

        // Column 7's images use ll7Click with index 6; its phrase starts with the tenths words.
        ll7_iv1.setOnClickListener(new ll7Click());
        ll7_iv2.setOnClickListener(new ll7Click());
        ll7_iv3.setOnClickListener(new ll7Click());
        ll7_iv4.setOnClickListener(new ll7Click());
        ll7_iv5.setOnClickListener(new ll7Click());
        ll7_iv6.setOnClickListener(new ll7Click());
        ll7_iv7.setOnClickListener(new ll7Click());
        ll7_iv8.setOnClickListener(new ll7Click());
        ll7_iv9.setOnClickListener(new ll7Click());
        ll7_iv10.setOnClickListener(new ll7Click());
        ll7_iv11.setOnClickListener(new ll7Click());
        ll7_iv12.setOnClickListener(new ll7Click());
        ll7_iv13.setOnClickListener(new ll7Click());
        ll7_iv14.setOnClickListener(new ll7Click());
        ll7_iv15.setOnClickListener(new ll7Click());
        ll7_iv16.setOnClickListener(new ll7Click());
        ll7_iv17.setOnClickListener(new ll7Click());
        ll7_iv18.setOnClickListener(new ll7Click());
        ll7_iv19.setOnClickListener(new ll7Click());
        ll7_iv20.setOnClickListener(new ll7Click());

        // Column 8's images use ll8Click with index 7; its phrase starts with the hundredths
        // words.
        ll8_iv1.setOnClickListener(new ll8Click());
        ll8_iv2.setOnClickListener(new ll8Click());
        ll8_iv3.setOnClickListener(new ll8Click());
        ll8_iv4.setOnClickListener(new ll8Click());
        ll8_iv5.setOnClickListener(new ll8Click());
        ll8_iv6.setOnClickListener(new ll8Click());
        ll8_iv7.setOnClickListener(new ll8Click());
        ll8_iv8.setOnClickListener(new ll8Click());
        ll8_iv9.setOnClickListener(new ll8Click());
        ll8_iv10.setOnClickListener(new ll8Click());
        ll8_iv11.setOnClickListener(new ll8Click());
        ll8_iv12.setOnClickListener(new ll8Click());
        ll8_iv13.setOnClickListener(new ll8Click());
        ll8_iv14.setOnClickListener(new ll8Click());
        ll8_iv15.setOnClickListener(new ll8Click());
        ll8_iv16.setOnClickListener(new ll8Click());
        ll8_iv17.setOnClickListener(new ll8Click());
        ll8_iv18.setOnClickListener(new ll8Click());
        ll8_iv19.setOnClickListener(new ll8Click());
        ll8_iv20.setOnClickListener(new ll8Click());

        // Column 9's images use ll9Click with index 8; its phrase starts with the thousandths
        // words.
        ll9_iv1.setOnClickListener(new ll9Click());
        ll9_iv2.setOnClickListener(new ll9Click());
        ll9_iv3.setOnClickListener(new ll9Click());
        ll9_iv4.setOnClickListener(new ll9Click());
        ll9_iv5.setOnClickListener(new ll9Click());
        ll9_iv6.setOnClickListener(new ll9Click());
        ll9_iv7.setOnClickListener(new ll9Click());
        ll9_iv8.setOnClickListener(new ll9Click());
        ll9_iv9.setOnClickListener(new ll9Click());
        ll9_iv10.setOnClickListener(new ll9Click());
        ll9_iv11.setOnClickListener(new ll9Click());
        ll9_iv12.setOnClickListener(new ll9Click());
        ll9_iv13.setOnClickListener(new ll9Click());
        ll9_iv14.setOnClickListener(new ll9Click());
        ll9_iv15.setOnClickListener(new ll9Click());
        ll9_iv16.setOnClickListener(new ll9Click());
        ll9_iv17.setOnClickListener(new ll9Click());
        ll9_iv18.setOnClickListener(new ll9Click());
        ll9_iv19.setOnClickListener(new ll9Click());
        ll9_iv20.setOnClickListener(new ll9Click());
    }

    //当前列每对上下图片的屏幕坐标
    int[] location1 = new int[2];
    /**
     * locationK receives ivK of the tapped column and locationK2 receives its partner iv(K+10). So
     * location1 with location12, up to location10 with location102, hold the ten pairs. Every
     * getllNLocation overwrites all twenty buffers.
     */
    int[] location12 = new int[2];
    int[] location2 = new int[2];
    int[] location22 = new int[2];
    int[] location3 = new int[2];
    int[] location32 = new int[2];
    int[] location4 = new int[2];
    int[] location42 = new int[2];
    int[] location5 = new int[2];
    int[] location52 = new int[2];
    int[] location6 = new int[2];
    int[] location62 = new int[2];
    int[] location7 = new int[2];
    int[] location72 = new int[2];
    int[] location8 = new int[2];
    int[] location82 = new int[2];
    int[] location9 = new int[2];
    int[] location92 = new int[2];
    int[] location10 = new int[2];
    int[] location102 = new int[2];

    /**
     * LstView (iv1–iv10) and LstView2 (iv11–iv20) of the current column, index-aligned with
     * LstFromY and LstToY. They are shared by all columns and refilled on each click.
     * Animation copies the view lists when a move starts, so onAnimationEnd works on the column
     * that move belongs to.
     */
    List<View> LstView = new ArrayList<View>();
    List<View> LstView2 = new ArrayList<View>();
    //每张图原来对应的Y
    List<Integer> LstFromY = new ArrayList<Integer>();
    //每张图转换后的Y
    List<Integer> LstToY = new ArrayList<Integer>();

    /**
     * Loads column 1 into the shared state. It measures all twenty images, then rebuilds LstView,
     * LstView2, LstFromY and LstToY so that entry k of each list refers to pair k+1 (iv(k+1) and
     * iv(k+11)). Each list ends with exactly ten entries. SetAnimotion relies on that when it
     * indexes from the end with size minus i minus 1.
     */
    void getll1Location() {
        // getLocationOnScreen writes x into element 0 and y into element 1; only element 1 is read
        // below. Hidden images are still measured at their own place, because INVISIBLE keeps a
        // view's space in the layout.
        ll1_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll1_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll1_iv2.getLocationOnScreen(location2);
        // The buffers are shared by all columns, so their values hold only until the next
        // getllNLocation call. The add calls below copy the y values into the lists before that
        // can happen.
        ll1_iv12.getLocationOnScreen(location22);
        ll1_iv3.getLocationOnScreen(location3);
        ll1_iv13.getLocationOnScreen(location32);
        ll1_iv4.getLocationOnScreen(location4);
        ll1_iv14.getLocationOnScreen(location42);
        ll1_iv5.getLocationOnScreen(location5);
        ll1_iv15.getLocationOnScreen(location52);
        ll1_iv6.getLocationOnScreen(location6);
        ll1_iv16.getLocationOnScreen(location62);
        ll1_iv7.getLocationOnScreen(location7);
        ll1_iv17.getLocationOnScreen(location72);
        ll1_iv8.getLocationOnScreen(location8);
        ll1_iv18.getLocationOnScreen(location82);
        ll1_iv9.getLocationOnScreen(location9);
        ll1_iv19.getLocationOnScreen(location92);
        ll1_iv10.getLocationOnScreen(location10);
        ll1_iv20.getLocationOnScreen(location102);

        // Without clearing, values from the previous tap would stay at indices 0 to 9 and new ones
        // would be appended after them. The lists would then grow past ten and every size-based
        // index would point at the wrong entry.
        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        // LstView index k holds iv(k+1), so index 9 is iv10. That is the first image SetAnimotion
        // reaches when the counter is 0.
        LstView.add(ll1_iv1);
        LstView.add(ll1_iv2);
        LstView.add(ll1_iv3);
        LstView.add(ll1_iv4);
        LstView.add(ll1_iv5);
        LstView.add(ll1_iv6);
        LstView.add(ll1_iv7);
        LstView.add(ll1_iv8);
        LstView.add(ll1_iv9);
        LstView.add(ll1_iv10);

        // LstView2 index k holds iv(k+11), matching LstView entry for entry. The end callback
        // relies on this when it swaps visibility at the same index in both lists.
        LstView2.add(ll1_iv11);
        LstView2.add(ll1_iv12);
        LstView2.add(ll1_iv13);
        LstView2.add(ll1_iv14);
        LstView2.add(ll1_iv15);
        LstView2.add(ll1_iv16);
        LstView2.add(ll1_iv17);
        LstView2.add(ll1_iv18);
        LstView2.add(ll1_iv19);
        LstView2.add(ll1_iv20);

        // LstFromY holds each first-group image's Y. It is the start of a forward move and the
        // target of a move back.
        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        // LstToY holds each partner's Y in iv11–iv20. At the same index, toY minus FromY is how
        // far Animation translates: e.g. 620 minus 410 gives 210 pixels.
        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Same measuring and list building as for column 1, but over column 2's images, called by
     * ll2Click before its switch. Afterwards the shared lists describe column 2 until another
     * column is tapped.
     */
    void getll2Location() {
        ll2_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll2_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll2_iv2.getLocationOnScreen(location2);
        ll2_iv12.getLocationOnScreen(location22);
        ll2_iv3.getLocationOnScreen(location3);
        ll2_iv13.getLocationOnScreen(location32);
        ll2_iv4.getLocationOnScreen(location4);
        ll2_iv14.getLocationOnScreen(location42);
        ll2_iv5.getLocationOnScreen(location5);
        ll2_iv15.getLocationOnScreen(location52);
        ll2_iv6.getLocationOnScreen(location6);
        ll2_iv16.getLocationOnScreen(location62);
        ll2_iv7.getLocationOnScreen(location7);
        ll2_iv17.getLocationOnScreen(location72);
        ll2_iv8.getLocationOnScreen(location8);
        ll2_iv18.getLocationOnScreen(location82);
        ll2_iv9.getLocationOnScreen(location9);
        ll2_iv19.getLocationOnScreen(location92);
        ll2_iv10.getLocationOnScreen(location10);
        ll2_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll2_iv1);
        LstView.add(ll2_iv2);
        LstView.add(ll2_iv3);
        LstView.add(ll2_iv4);
        LstView.add(ll2_iv5);
        LstView.add(ll2_iv6);
        LstView.add(ll2_iv7);
        LstView.add(ll2_iv8);
        LstView.add(ll2_iv9);
        LstView.add(ll2_iv10);

        LstView2.add(ll2_iv11);
        LstView2.add(ll2_iv12);
        LstView2.add(ll2_iv13);
        LstView2.add(ll2_iv14);
        LstView2.add(ll2_iv15);
        LstView2.add(ll2_iv16);
        LstView2.add(ll2_iv17);
        LstView2.add(ll2_iv18);
        LstView2.add(ll2_iv19);
        LstView2.add(ll2_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 3's version. The lists it fills are read synchronously by SetAnimotion during this
     * same tap, so they only need to be right until that call returns.
     */
    void getll3Location() {
        ll3_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll3_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll3_iv2.getLocationOnScreen(location2);
        ll3_iv12.getLocationOnScreen(location22);
        ll3_iv3.getLocationOnScreen(location3);
        ll3_iv13.getLocationOnScreen(location32);
        ll3_iv4.getLocationOnScreen(location4);
        ll3_iv14.getLocationOnScreen(location42);
        ll3_iv5.getLocationOnScreen(location5);
        ll3_iv15.getLocationOnScreen(location52);
        ll3_iv6.getLocationOnScreen(location6);
        ll3_iv16.getLocationOnScreen(location62);
        ll3_iv7.getLocationOnScreen(location7);
        ll3_iv17.getLocationOnScreen(location72);
        ll3_iv8.getLocationOnScreen(location8);
        ll3_iv18.getLocationOnScreen(location82);
        ll3_iv9.getLocationOnScreen(location9);
        ll3_iv19.getLocationOnScreen(location92);
        ll3_iv10.getLocationOnScreen(location10);
        ll3_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll3_iv1);
        LstView.add(ll3_iv2);
        LstView.add(ll3_iv3);
        LstView.add(ll3_iv4);
        LstView.add(ll3_iv5);
        LstView.add(ll3_iv6);
        LstView.add(ll3_iv7);
        LstView.add(ll3_iv8);
        LstView.add(ll3_iv9);
        LstView.add(ll3_iv10);

        LstView2.add(ll3_iv11);
        LstView2.add(ll3_iv12);
        LstView2.add(ll3_iv13);
        LstView2.add(ll3_iv14);
        LstView2.add(ll3_iv15);
        LstView2.add(ll3_iv16);
        LstView2.add(ll3_iv17);
        LstView2.add(ll3_iv18);
        LstView2.add(ll3_iv19);
        LstView2.add(ll3_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 4's version. It runs on every tap rather than once, so the Y values reflect the
     * layout at the moment of the tap.
     */
    void getll4Location() {
        ll4_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll4_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll4_iv2.getLocationOnScreen(location2);
        ll4_iv12.getLocationOnScreen(location22);
        ll4_iv3.getLocationOnScreen(location3);
        ll4_iv13.getLocationOnScreen(location32);
        ll4_iv4.getLocationOnScreen(location4);
        ll4_iv14.getLocationOnScreen(location42);
        ll4_iv5.getLocationOnScreen(location5);
        ll4_iv15.getLocationOnScreen(location52);
        ll4_iv6.getLocationOnScreen(location6);
        ll4_iv16.getLocationOnScreen(location62);
        ll4_iv7.getLocationOnScreen(location7);
        ll4_iv17.getLocationOnScreen(location72);
        ll4_iv8.getLocationOnScreen(location8);
        ll4_iv18.getLocationOnScreen(location82);
        ll4_iv9.getLocationOnScreen(location9);
        ll4_iv19.getLocationOnScreen(location92);
        ll4_iv10.getLocationOnScreen(location10);
        ll4_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll4_iv1);
        LstView.add(ll4_iv2);
        LstView.add(ll4_iv3);
        LstView.add(ll4_iv4);
        LstView.add(ll4_iv5);
        LstView.add(ll4_iv6);
        LstView.add(ll4_iv7);
        LstView.add(ll4_iv8);
        LstView.add(ll4_iv9);
        LstView.add(ll4_iv10);

        LstView2.add(ll4_iv11);
        LstView2.add(ll4_iv12);
        LstView2.add(ll4_iv13);
        LstView2.add(ll4_iv14);
        LstView2.add(ll4_iv15);
        LstView2.add(ll4_iv16);
        LstView2.add(ll4_iv17);
        LstView2.add(ll4_iv18);
        LstView2.add(ll4_iv19);
        LstView2.add(ll4_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 5's version. It runs in full even when the tap then moves nothing, e.g. a tap on iv8
     * while count_ll5 already covers pair 8.
     */
    void getll5Location() {
        ll5_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll5_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll5_iv2.getLocationOnScreen(location2);
        ll5_iv12.getLocationOnScreen(location22);
        ll5_iv3.getLocationOnScreen(location3);
        ll5_iv13.getLocationOnScreen(location32);
        ll5_iv4.getLocationOnScreen(location4);
        ll5_iv14.getLocationOnScreen(location42);
        ll5_iv5.getLocationOnScreen(location5);
        ll5_iv15.getLocationOnScreen(location52);
        ll5_iv6.getLocationOnScreen(location6);
        ll5_iv16.getLocationOnScreen(location62);
        ll5_iv7.getLocationOnScreen(location7);
        ll5_iv17.getLocationOnScreen(location72);
        ll5_iv8.getLocationOnScreen(location8);
        ll5_iv18.getLocationOnScreen(location82);
        ll5_iv9.getLocationOnScreen(location9);
        ll5_iv19.getLocationOnScreen(location92);
        ll5_iv10.getLocationOnScreen(location10);
        ll5_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll5_iv1);
        LstView.add(ll5_iv2);
        LstView.add(ll5_iv3);
        LstView.add(ll5_iv4);
        LstView.add(ll5_iv5);
        LstView.add(ll5_iv6);
        LstView.add(ll5_iv7);
        LstView.add(ll5_iv8);
        LstView.add(ll5_iv9);
        LstView.add(ll5_iv10);

        LstView2.add(ll5_iv11);
        LstView2.add(ll5_iv12);
        LstView2.add(ll5_iv13);
        LstView2.add(ll5_iv14);
        LstView2.add(ll5_iv15);
        LstView2.add(ll5_iv16);
        LstView2.add(ll5_iv17);
        LstView2.add(ll5_iv18);
        LstView2.add(ll5_iv19);
        LstView2.add(ll5_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 6's version. The measuring calls alternate between the groups one pair at a time.
     * List positions are set only by the order of the add calls that follow.
     */
    void getll6Location() {
        ll6_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll6_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll6_iv2.getLocationOnScreen(location2);
        ll6_iv12.getLocationOnScreen(location22);
        ll6_iv3.getLocationOnScreen(location3);
        ll6_iv13.getLocationOnScreen(location32);
        ll6_iv4.getLocationOnScreen(location4);
        ll6_iv14.getLocationOnScreen(location42);
        ll6_iv5.getLocationOnScreen(location5);
        ll6_iv15.getLocationOnScreen(location52);
        ll6_iv6.getLocationOnScreen(location6);
        ll6_iv16.getLocationOnScreen(location62);
        ll6_iv7.getLocationOnScreen(location7);
        ll6_iv17.getLocationOnScreen(location72);
        ll6_iv8.getLocationOnScreen(location8);
        ll6_iv18.getLocationOnScreen(location82);
        ll6_iv9.getLocationOnScreen(location9);
        ll6_iv19.getLocationOnScreen(location92);
        ll6_iv10.getLocationOnScreen(location10);
        ll6_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll6_iv1);
        LstView.add(ll6_iv2);
        LstView.add(ll6_iv3);
        LstView.add(ll6_iv4);
        LstView.add(ll6_iv5);
        LstView.add(ll6_iv6);
        LstView.add(ll6_iv7);
        LstView.add(ll6_iv8);
        LstView.add(ll6_iv9);
        LstView.add(ll6_iv10);

        LstView2.add(ll6_iv11);
        LstView2.add(ll6_iv12);
        LstView2.add(ll6_iv13);
        LstView2.add(ll6_iv14);
        LstView2.add(ll6_iv15);
        LstView2.add(ll6_iv16);
        LstView2.add(ll6_iv17);
        LstView2.add(ll6_iv18);
        LstView2.add(ll6_iv19);
        LstView2.add(ll6_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 7's version, used by ll7Click. It leaves ten views, ten partners and their twenty Y
     * values in the shared lists.
     */
    void getll7Location() {
        ll7_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll7_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll7_iv2.getLocationOnScreen(location2);
        ll7_iv12.getLocationOnScreen(location22);
        ll7_iv3.getLocationOnScreen(location3);
        ll7_iv13.getLocationOnScreen(location32);
        ll7_iv4.getLocationOnScreen(location4);
        ll7_iv14.getLocationOnScreen(location42);
        ll7_iv5.getLocationOnScreen(location5);
        ll7_iv15.getLocationOnScreen(location52);
        ll7_iv6.getLocationOnScreen(location6);
        ll7_iv16.getLocationOnScreen(location62);
        ll7_iv7.getLocationOnScreen(location7);
        ll7_iv17.getLocationOnScreen(location72);
        ll7_iv8.getLocationOnScreen(location8);
        ll7_iv18.getLocationOnScreen(location82);
        ll7_iv9.getLocationOnScreen(location9);
        ll7_iv19.getLocationOnScreen(location92);
        ll7_iv10.getLocationOnScreen(location10);
        ll7_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll7_iv1);
        LstView.add(ll7_iv2);
        LstView.add(ll7_iv3);
        LstView.add(ll7_iv4);
        LstView.add(ll7_iv5);
        LstView.add(ll7_iv6);
        LstView.add(ll7_iv7);
        LstView.add(ll7_iv8);
        LstView.add(ll7_iv9);
        LstView.add(ll7_iv10);

        LstView2.add(ll7_iv11);
        LstView2.add(ll7_iv12);
        LstView2.add(ll7_iv13);
        LstView2.add(ll7_iv14);
        LstView2.add(ll7_iv15);
        LstView2.add(ll7_iv16);
        LstView2.add(ll7_iv17);
        LstView2.add(ll7_iv18);
        LstView2.add(ll7_iv19);
        LstView2.add(ll7_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 8's version, used by ll8Click, with the same ten-entry layout in all four lists.
     */
    void getll8Location() {
        ll8_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll8_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll8_iv2.getLocationOnScreen(location2);
        ll8_iv12.getLocationOnScreen(location22);
        ll8_iv3.getLocationOnScreen(location3);
        ll8_iv13.getLocationOnScreen(location32);
        ll8_iv4.getLocationOnScreen(location4);
        ll8_iv14.getLocationOnScreen(location42);
        ll8_iv5.getLocationOnScreen(location5);
        ll8_iv15.getLocationOnScreen(location52);
        ll8_iv6.getLocationOnScreen(location6);
        ll8_iv16.getLocationOnScreen(location62);
        ll8_iv7.getLocationOnScreen(location7);
        ll8_iv17.getLocationOnScreen(location72);
        ll8_iv8.getLocationOnScreen(location8);
        ll8_iv18.getLocationOnScreen(location82);
        ll8_iv9.getLocationOnScreen(location9);
        ll8_iv19.getLocationOnScreen(location92);
        ll8_iv10.getLocationOnScreen(location10);
        ll8_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll8_iv1);
        LstView.add(ll8_iv2);
        LstView.add(ll8_iv3);
        LstView.add(ll8_iv4);
        LstView.add(ll8_iv5);
        LstView.add(ll8_iv6);
        LstView.add(ll8_iv7);
        LstView.add(ll8_iv8);
        LstView.add(ll8_iv9);
        LstView.add(ll8_iv10);

        LstView2.add(ll8_iv11);
        LstView2.add(ll8_iv12);
        LstView2.add(ll8_iv13);
        LstView2.add(ll8_iv14);
        LstView2.add(ll8_iv15);
        LstView2.add(ll8_iv16);
        LstView2.add(ll8_iv17);
        LstView2.add(ll8_iv18);
        LstView2.add(ll8_iv19);
        LstView2.add(ll8_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Column 9's version, used by ll9Click. Together the nine methods differ only in which
     * column's fields they read.
     */
    void getll9Location() {
        ll9_iv1.getLocationOnScreen(location1);
        // x = location[0]
        ll9_iv11.getLocationOnScreen(location12);
        // x = location[0]

        ll9_iv2.getLocationOnScreen(location2);
        ll9_iv12.getLocationOnScreen(location22);
        ll9_iv3.getLocationOnScreen(location3);
        ll9_iv13.getLocationOnScreen(location32);
        ll9_iv4.getLocationOnScreen(location4);
        ll9_iv14.getLocationOnScreen(location42);
        ll9_iv5.getLocationOnScreen(location5);
        ll9_iv15.getLocationOnScreen(location52);
        ll9_iv6.getLocationOnScreen(location6);
        ll9_iv16.getLocationOnScreen(location62);
        ll9_iv7.getLocationOnScreen(location7);
        ll9_iv17.getLocationOnScreen(location72);
        ll9_iv8.getLocationOnScreen(location8);
        ll9_iv18.getLocationOnScreen(location82);
        ll9_iv9.getLocationOnScreen(location9);
        ll9_iv19.getLocationOnScreen(location92);
        ll9_iv10.getLocationOnScreen(location10);
        ll9_iv20.getLocationOnScreen(location102);

        LstFromY.clear();
        LstToY.clear();
        LstView.clear();
        LstView2.clear();
        LstView.add(ll9_iv1);
        LstView.add(ll9_iv2);
        LstView.add(ll9_iv3);
        LstView.add(ll9_iv4);
        LstView.add(ll9_iv5);
        LstView.add(ll9_iv6);
        LstView.add(ll9_iv7);
        LstView.add(ll9_iv8);
        LstView.add(ll9_iv9);
        LstView.add(ll9_iv10);

        LstView2.add(ll9_iv11);
        LstView2.add(ll9_iv12);
        LstView2.add(ll9_iv13);
        LstView2.add(ll9_iv14);
        LstView2.add(ll9_iv15);
        LstView2.add(ll9_iv16);
        LstView2.add(ll9_iv17);
        LstView2.add(ll9_iv18);
        LstView2.add(ll9_iv19);
        LstView2.add(ll9_iv20);

        LstFromY.add(location1[1]);
        LstFromY.add(location2[1]);
        LstFromY.add(location3[1]);
        LstFromY.add(location4[1]);
        LstFromY.add(location5[1]);
        LstFromY.add(location6[1]);
        LstFromY.add(location7[1]);
        LstFromY.add(location8[1]);
        LstFromY.add(location9[1]);
        LstFromY.add(location10[1]);

        LstToY.add(location12[1]);
        LstToY.add(location22[1]);
        LstToY.add(location32[1]);
        LstToY.add(location42[1]);
        LstToY.add(location52[1]);
        LstToY.add(location62[1]);
        LstToY.add(location72[1]);
        LstToY.add(location82[1]);
        LstToY.add(location92[1]);
        LstToY.add(location102[1]);
    }

    /**
     * Handles taps on column 1. It loads column 1's lists, then maps the tapped image to a step.
     * iv1 to iv10 give 10 down to 1, which is the number of pairs from that image to the end of
     * the group, itself included. iv11 to iv20 give 11 to 20. count_ll1 is passed by value as it
     * stands at tap time, and index 0 selects column 1 in the end callback.
     */
    class ll1Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This must come before the switch: SetAnimotion reads LstView, LstView2, LstFromY and
            // LstToY directly, and they still hold whichever column was loaded last.
            getll1Location();
            // An id not listed below matches no case, so nothing animates and the counter keeps
            // its value.
            switch (v.getId()) {
                // iv1 is farthest from the end of the list, so it gets the largest first-group
                // step, 10. A tap here can carry all ten pairs over at once.
                case R.id.ll1_iv1:
                    SetAnimotion(10, count_ll1, 0);
                    break;
                case R.id.ll1_iv2:
                    SetAnimotion(9, count_ll1, 0);
                    break;
                case R.id.ll1_iv3:
                    SetAnimotion(8, count_ll1, 0);
                    break;
                case R.id.ll1_iv4:
                    SetAnimotion(7, count_ll1, 0);
                    break;
                case R.id.ll1_iv5:
                    SetAnimotion(6, count_ll1, 0);
                    break;
                case R.id.ll1_iv6:
                    SetAnimotion(5, count_ll1, 0);
                    break;
                case R.id.ll1_iv7:
                    SetAnimotion(4, count_ll1, 0);
                    break;
                case R.id.ll1_iv8:
                    SetAnimotion(3, count_ll1, 0);
                    break;
                case R.id.ll1_iv9:
                    SetAnimotion(2, count_ll1, 0);
                    break;
                // iv10 gives step 1. Only pair 10 is in range, and it moves only while count_ll1
                // is still 0.
                case R.id.ll1_iv10:
                    SetAnimotion(1, count_ll1, 0);
                    break;
                // Second-group steps equal the suffix, and SetAnimotion starts at 20 minus step.
                // So iv11 (step 11) starts at i 9, which is list index 0: it moves pair 1 back
                // only when count_ll1 is 10, leaving 9.
                case R.id.ll1_iv11:
                    SetAnimotion(11, count_ll1, 0);
                    break;
                case R.id.ll1_iv12:
                    SetAnimotion(12, count_ll1, 0);
                    break;
                case R.id.ll1_iv13:
                    SetAnimotion(13, count_ll1, 0);
                    break;
                case R.id.ll1_iv14:
                    SetAnimotion(14, count_ll1, 0);
                    break;
                case R.id.ll1_iv15:
                    SetAnimotion(15, count_ll1, 0);
                    break;
                case R.id.ll1_iv16:
                    SetAnimotion(16, count_ll1, 0);
                    break;
                case R.id.ll1_iv17:
                    SetAnimotion(17, count_ll1, 0);
                    break;
                case R.id.ll1_iv18:
                    SetAnimotion(18, count_ll1, 0);
                    break;
                case R.id.ll1_iv19:
                    SetAnimotion(19, count_ll1, 0);
                    break;
                // iv20 gives step 20, so the start is i 0. Every swapped pair of the column moves
                // back and the count becomes 0.
                case R.id.ll1_iv20:
                    SetAnimotion(20, count_ll1, 0);
                    break;
            }
        }
    }

    /**
     * Column 2's handler. It works as ll1Click does but loads column 2 and passes count_ll2 with
     * index 1, so the end callback writes count_ll2 and tv2.
     */
    class ll2Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reloads the shared lists for column 2. Without this call, SetAnimotion would move
            // the images of whatever column was measured last.
            getll2Location();
            switch (v.getId()) {
                case R.id.ll2_iv1:
                    SetAnimotion(10, count_ll2, 1);
                    break;
                case R.id.ll2_iv2:
                    SetAnimotion(9, count_ll2, 1);
                    break;
                case R.id.ll2_iv3:
                    SetAnimotion(8, count_ll2, 1);
                    break;
                case R.id.ll2_iv4:
                    SetAnimotion(7, count_ll2, 1);
                    break;
                case R.id.ll2_iv5:
                    SetAnimotion(6, count_ll2, 1);
                    break;
                case R.id.ll2_iv6:
                    SetAnimotion(5, count_ll2, 1);
                    break;
                case R.id.ll2_iv7:
                    SetAnimotion(4, count_ll2, 1);
                    break;
                case R.id.ll2_iv8:
                    SetAnimotion(3, count_ll2, 1);
                    break;
                case R.id.ll2_iv9:
                    SetAnimotion(2, count_ll2, 1);
                    break;
                case R.id.ll2_iv10:
                    SetAnimotion(1, count_ll2, 1);
                    break;
                case R.id.ll2_iv11:
                    SetAnimotion(11, count_ll2, 1);
                    break;
                case R.id.ll2_iv12:
                    SetAnimotion(12, count_ll2, 1);
                    break;
                case R.id.ll2_iv13:
                    SetAnimotion(13, count_ll2, 1);
                    break;
                case R.id.ll2_iv14:
                    SetAnimotion(14, count_ll2, 1);
                    break;
                case R.id.ll2_iv15:
                    SetAnimotion(15, count_ll2, 1);
                    break;
                case R.id.ll2_iv16:
                    SetAnimotion(16, count_ll2, 1);
                    break;
                case R.id.ll2_iv17:
                    SetAnimotion(17, count_ll2, 1);
                    break;
                case R.id.ll2_iv18:
                    SetAnimotion(18, count_ll2, 1);
                    break;
                case R.id.ll2_iv19:
                    SetAnimotion(19, count_ll2, 1);
                    break;
                case R.id.ll2_iv20:
                    SetAnimotion(20, count_ll2, 1);
                    break;
            }
        }
    }

    /**
     * Column 3's handler: loads column 3, passes count_ll3 and index 2. With count_ll3 at 0, a tap
     * on iv1 (step 10) moves all ten first-group images and the count becomes 10.
     */
    class ll3Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll3Location();
            switch (v.getId()) {
                case R.id.ll3_iv1:
                    SetAnimotion(10, count_ll3, 2);
                    break;
                case R.id.ll3_iv2:
                    SetAnimotion(9, count_ll3, 2);
                    break;
                case R.id.ll3_iv3:
                    SetAnimotion(8, count_ll3, 2);
                    break;
                case R.id.ll3_iv4:
                    SetAnimotion(7, count_ll3, 2);
                    break;
                case R.id.ll3_iv5:
                    SetAnimotion(6, count_ll3, 2);
                    break;
                case R.id.ll3_iv6:
                    SetAnimotion(5, count_ll3, 2);
                    break;
                case R.id.ll3_iv7:
                    SetAnimotion(4, count_ll3, 2);
                    break;
                case R.id.ll3_iv8:
                    SetAnimotion(3, count_ll3, 2);
                    break;
                case R.id.ll3_iv9:
                    SetAnimotion(2, count_ll3, 2);
                    break;
                case R.id.ll3_iv10:
                    SetAnimotion(1, count_ll3, 2);
                    break;
                case R.id.ll3_iv11:
                    SetAnimotion(11, count_ll3, 2);
                    break;
                case R.id.ll3_iv12:
                    SetAnimotion(12, count_ll3, 2);
                    break;
                case R.id.ll3_iv13:
                    SetAnimotion(13, count_ll3, 2);
                    break;
                case R.id.ll3_iv14:
                    SetAnimotion(14, count_ll3, 2);
                    break;
                case R.id.ll3_iv15:
                    SetAnimotion(15, count_ll3, 2);
                    break;
                case R.id.ll3_iv16:
                    SetAnimotion(16, count_ll3, 2);
                    break;
                case R.id.ll3_iv17:
                    SetAnimotion(17, count_ll3, 2);
                    break;
                case R.id.ll3_iv18:
                    SetAnimotion(18, count_ll3, 2);
                    break;
                case R.id.ll3_iv19:
                    SetAnimotion(19, count_ll3, 2);
                    break;
                case R.id.ll3_iv20:
                    SetAnimotion(20, count_ll3, 2);
                    break;
            }
        }
    }

    /**
     * Column 4's handler, passing count_ll4 and index 3. With count_ll4 at 10, a tap on iv20 (step
     * 20) moves all ten back and the count becomes 0.
     */
    class ll4Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll4Location();
            switch (v.getId()) {
                case R.id.ll4_iv1:
                    SetAnimotion(10, count_ll4, 3);
                    break;
                case R.id.ll4_iv2:
                    SetAnimotion(9, count_ll4, 3);
                    break;
                case R.id.ll4_iv3:
                    SetAnimotion(8, count_ll4, 3);
                    break;
                case R.id.ll4_iv4:
                    SetAnimotion(7, count_ll4, 3);
                    break;
                case R.id.ll4_iv5:
                    SetAnimotion(6, count_ll4, 3);
                    break;
                case R.id.ll4_iv6:
                    SetAnimotion(5, count_ll4, 3);
                    break;
                case R.id.ll4_iv7:
                    SetAnimotion(4, count_ll4, 3);
                    break;
                case R.id.ll4_iv8:
                    SetAnimotion(3, count_ll4, 3);
                    break;
                case R.id.ll4_iv9:
                    SetAnimotion(2, count_ll4, 3);
                    break;
                case R.id.ll4_iv10:
                    SetAnimotion(1, count_ll4, 3);
                    break;
                case R.id.ll4_iv11:
                    SetAnimotion(11, count_ll4, 3);
                    break;
                case R.id.ll4_iv12:
                    SetAnimotion(12, count_ll4, 3);
                    break;
                case R.id.ll4_iv13:
                    SetAnimotion(13, count_ll4, 3);
                    break;
                case R.id.ll4_iv14:
                    SetAnimotion(14, count_ll4, 3);
                    break;
                case R.id.ll4_iv15:
                    SetAnimotion(15, count_ll4, 3);
                    break;
                case R.id.ll4_iv16:
                    SetAnimotion(16, count_ll4, 3);
                    break;
                case R.id.ll4_iv17:
                    SetAnimotion(17, count_ll4, 3);
                    break;
                case R.id.ll4_iv18:
                    SetAnimotion(18, count_ll4, 3);
                    break;
                case R.id.ll4_iv19:
                    SetAnimotion(19, count_ll4, 3);
                    break;
                case R.id.ll4_iv20:
                    SetAnimotion(20, count_ll4, 3);
                    break;
            }
        }
    }

    /**
     * Column 5's handler, passing count_ll5 and index 4. With count_ll5 at 2, a tap on iv5 (step
     * 6) moves iv8, iv7, iv6 and iv5, and the count becomes 6.
     */
    class ll5Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll5Location();
            switch (v.getId()) {
                case R.id.ll5_iv1:
                    SetAnimotion(10, count_ll5, 4);
                    break;
                case R.id.ll5_iv2:
                    SetAnimotion(9, count_ll5, 4);
                    break;
                case R.id.ll5_iv3:
                    SetAnimotion(8, count_ll5, 4);
                    break;
                case R.id.ll5_iv4:
                    SetAnimotion(7, count_ll5, 4);
                    break;
                case R.id.ll5_iv5:
                    SetAnimotion(6, count_ll5, 4);
                    break;
                case R.id.ll5_iv6:
                    SetAnimotion(5, count_ll5, 4);
                    break;
                case R.id.ll5_iv7:
                    SetAnimotion(4, count_ll5, 4);
                    break;
                case R.id.ll5_iv8:
                    SetAnimotion(3, count_ll5, 4);
                    break;
                case R.id.ll5_iv9:
                    SetAnimotion(2, count_ll5, 4);
                    break;
                case R.id.ll5_iv10:
                    SetAnimotion(1, count_ll5, 4);
                    break;
                case R.id.ll5_iv11:
                    SetAnimotion(11, count_ll5, 4);
                    break;
                case R.id.ll5_iv12:
                    SetAnimotion(12, count_ll5, 4);
                    break;
                case R.id.ll5_iv13:
                    SetAnimotion(13, count_ll5, 4);
                    break;
                case R.id.ll5_iv14:
                    SetAnimotion(14, count_ll5, 4);
                    break;
                case R.id.ll5_iv15:
                    SetAnimotion(15, count_ll5, 4);
                    break;
                case R.id.ll5_iv16:
                    SetAnimotion(16, count_ll5, 4);
                    break;
                case R.id.ll5_iv17:
                    SetAnimotion(17, count_ll5, 4);
                    break;
                case R.id.ll5_iv18:
                    SetAnimotion(18, count_ll5, 4);
                    break;
                case R.id.ll5_iv19:
                    SetAnimotion(19, count_ll5, 4);
                    break;
                case R.id.ll5_iv20:
                    SetAnimotion(20, count_ll5, 4);
                    break;
            }
        }
    }

    /**
     * Column 6's handler, passing count_ll6 and index 5. With count_ll6 at 6, a tap on iv17 (step
     * 17) moves iv17, iv16 and iv15 back, and the count becomes 3.
     */
    class ll6Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll6Location();
            switch (v.getId()) {
                case R.id.ll6_iv1:
                    SetAnimotion(10, count_ll6, 5);
                    break;
                case R.id.ll6_iv2:
                    SetAnimotion(9, count_ll6, 5);
                    break;
                case R.id.ll6_iv3:
                    SetAnimotion(8, count_ll6, 5);
                    break;
                case R.id.ll6_iv4:
                    SetAnimotion(7, count_ll6, 5);
                    break;
                case R.id.ll6_iv5:
                    SetAnimotion(6, count_ll6, 5);
                    break;
                case R.id.ll6_iv6:
                    SetAnimotion(5, count_ll6, 5);
                    break;
                case R.id.ll6_iv7:
                    SetAnimotion(4, count_ll6, 5);
                    break;
                case R.id.ll6_iv8:
                    SetAnimotion(3, count_ll6, 5);
                    break;
                case R.id.ll6_iv9:
                    SetAnimotion(2, count_ll6, 5);
                    break;
                case R.id.ll6_iv10:
                    SetAnimotion(1, count_ll6, 5);
                    break;
                case R.id.ll6_iv11:
                    SetAnimotion(11, count_ll6, 5);
                    break;
                case R.id.ll6_iv12:
                    SetAnimotion(12, count_ll6, 5);
                    break;
                case R.id.ll6_iv13:
                    SetAnimotion(13, count_ll6, 5);
                    break;
                case R.id.ll6_iv14:
                    SetAnimotion(14, count_ll6, 5);
                    break;
                case R.id.ll6_iv15:
                    SetAnimotion(15, count_ll6, 5);
                    break;
                case R.id.ll6_iv16:
                    SetAnimotion(16, count_ll6, 5);
                    break;
                case R.id.ll6_iv17:
                    SetAnimotion(17, count_ll6, 5);
                    break;
                case R.id.ll6_iv18:
                    SetAnimotion(18, count_ll6, 5);
                    break;
                case R.id.ll6_iv19:
                    SetAnimotion(19, count_ll6, 5);
                    break;
                case R.id.ll6_iv20:
                    SetAnimotion(20, count_ll6, 5);
                    break;
            }
        }
    }

    /**
     * Column 7's handler, passing count_ll7 and index 6. With count_ll7 at 4, a tap on iv8 (step
     * 3) gives an empty range, so nothing moves and nothing is spoken.
     */
    class ll7Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll7Location();
            switch (v.getId()) {
                case R.id.ll7_iv1:
                    SetAnimotion(10, count_ll7, 6);
                    break;
                case R.id.ll7_iv2:
                    SetAnimotion(9, count_ll7, 6);
                    break;
                case R.id.ll7_iv3:
                    SetAnimotion(8, count_ll7, 6);
                    break;
                case R.id.ll7_iv4:
                    SetAnimotion(7, count_ll7, 6);
                    break;
                case R.id.ll7_iv5:
                    SetAnimotion(6, count_ll7, 6);
                    break;
                case R.id.ll7_iv6:
                    SetAnimotion(5, count_ll7, 6);
                    break;
                case R.id.ll7_iv7:
                    SetAnimotion(4, count_ll7, 6);
                    break;
                case R.id.ll7_iv8:
                    SetAnimotion(3, count_ll7, 6);
                    break;
                case R.id.ll7_iv9:
                    SetAnimotion(2, count_ll7, 6);
                    break;
                case R.id.ll7_iv10:
                    SetAnimotion(1, count_ll7, 6);
                    break;
                case R.id.ll7_iv11:
                    SetAnimotion(11, count_ll7, 6);
                    break;
                case R.id.ll7_iv12:
                    SetAnimotion(12, count_ll7, 6);
                    break;
                case R.id.ll7_iv13:
                    SetAnimotion(13, count_ll7, 6);
                    break;
                case R.id.ll7_iv14:
                    SetAnimotion(14, count_ll7, 6);
                    break;
                case R.id.ll7_iv15:
                    SetAnimotion(15, count_ll7, 6);
                    break;
                case R.id.ll7_iv16:
                    SetAnimotion(16, count_ll7, 6);
                    break;
                case R.id.ll7_iv17:
                    SetAnimotion(17, count_ll7, 6);
                    break;
                case R.id.ll7_iv18:
                    SetAnimotion(18, count_ll7, 6);
                    break;
                case R.id.ll7_iv19:
                    SetAnimotion(19, count_ll7, 6);
                    break;
                case R.id.ll7_iv20:
                    SetAnimotion(20, count_ll7, 6);
                    break;
            }
        }
    }

    /**
     * Column 8's handler, passing count_ll8 and index 7. With count_ll8 at 4, a tap on iv13 (step
     * 13) starts at i 7, past count 4, so it also does nothing.
     */
    class ll8Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll8Location();
            switch (v.getId()) {
                case R.id.ll8_iv1:
                    SetAnimotion(10, count_ll8, 7);
                    break;
                case R.id.ll8_iv2:
                    SetAnimotion(9, count_ll8, 7);
                    break;
                case R.id.ll8_iv3:
                    SetAnimotion(8, count_ll8, 7);
                    break;
                case R.id.ll8_iv4:
                    SetAnimotion(7, count_ll8, 7);
                    break;
                case R.id.ll8_iv5:
                    SetAnimotion(6, count_ll8, 7);
                    break;
                case R.id.ll8_iv6:
                    SetAnimotion(5, count_ll8, 7);
                    break;
                case R.id.ll8_iv7:
                    SetAnimotion(4, count_ll8, 7);
                    break;
                case R.id.ll8_iv8:
                    SetAnimotion(3, count_ll8, 7);
                    break;
                case R.id.ll8_iv9:
                    SetAnimotion(2, count_ll8, 7);
                    break;
                case R.id.ll8_iv10:
                    SetAnimotion(1, count_ll8, 7);
                    break;
                case R.id.ll8_iv11:
                    SetAnimotion(11, count_ll8, 7);
                    break;
                case R.id.ll8_iv12:
                    SetAnimotion(12, count_ll8, 7);
                    break;
                case R.id.ll8_iv13:
                    SetAnimotion(13, count_ll8, 7);
                    break;
                case R.id.ll8_iv14:
                    SetAnimotion(14, count_ll8, 7);
                    break;
                case R.id.ll8_iv15:
                    SetAnimotion(15, count_ll8, 7);
                    break;
                case R.id.ll8_iv16:
                    SetAnimotion(16, count_ll8, 7);
                    break;
                case R.id.ll8_iv17:
                    SetAnimotion(17, count_ll8, 7);
                    break;
                case R.id.ll8_iv18:
                    SetAnimotion(18, count_ll8, 7);
                    break;
                case R.id.ll8_iv19:
                    SetAnimotion(19, count_ll8, 7);
                    break;
                case R.id.ll8_iv20:
                    SetAnimotion(20, count_ll8, 7);
                    break;
            }
        }
    }

    /**
     * Column 9's handler, passing count_ll9 and index 8. The steps match the other eight classes
     * case for case; only the lists, counter and index differ.
     */
    class ll9Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getll9Location();
            switch (v.getId()) {
                case R.id.ll9_iv1:
                    SetAnimotion(10, count_ll9, 8);
                    break;
                case R.id.ll9_iv2:
                    SetAnimotion(9, count_ll9, 8);
                    break;
                case R.id.ll9_iv3:
                    SetAnimotion(8, count_ll9, 8);
                    break;
                case R.id.ll9_iv4:
                    SetAnimotion(7, count_ll9, 8);
                    break;
                case R.id.ll9_iv5:
                    SetAnimotion(6, count_ll9, 8);
                    break;
                case R.id.ll9_iv6:
                    SetAnimotion(5, count_ll9, 8);
                    break;
                case R.id.ll9_iv7:
                    SetAnimotion(4, count_ll9, 8);
                    break;
                case R.id.ll9_iv8:
                    SetAnimotion(3, count_ll9, 8);
                    break;
                case R.id.ll9_iv9:
                    SetAnimotion(2, count_ll9, 8);
                    break;
                case R.id.ll9_iv10:
                    SetAnimotion(1, count_ll9, 8);
                    break;
                case R.id.ll9_iv11:
                    SetAnimotion(11, count_ll9, 8);
                    break;
                case R.id.ll9_iv12:
                    SetAnimotion(12, count_ll9, 8);
                    break;
                case R.id.ll9_iv13:
                    SetAnimotion(13, count_ll9, 8);
                    break;
                case R.id.ll9_iv14:
                    SetAnimotion(14, count_ll9, 8);
                    break;
                case R.id.ll9_iv15:
                    SetAnimotion(15, count_ll9, 8);
                    break;
                case R.id.ll9_iv16:
                    SetAnimotion(16, count_ll9, 8);
                    break;
                case R.id.ll9_iv17:
                    SetAnimotion(17, count_ll9, 8);
                    break;
                case R.id.ll9_iv18:
                    SetAnimotion(18, count_ll9, 8);
                    break;
                case R.id.ll9_iv19:
                    SetAnimotion(19, count_ll9, 8);
                    break;
                case R.id.ll9_iv20:
                    SetAnimotion(20, count_ll9, 8);
                    break;
            }
        }
    }

    /**
     * Starts one animation for each pair that must change. Steps 1 to 10 move first-group images
     * forward: i runs from count up to steps minus 1, and index 9 minus i picks pairs from the
     * end, skipping those already swapped. Steps 11 to 20 move second-group images back: i runs
     * from 20 minus steps up to count minus 1. If the range is empty, nothing is animated, so no
     * end callback runs and the counter, text and speech stay unchanged.
     */
    void SetAnimotion(int steps, int count, int index) {
        // Steps of 10 or less come only from iv1–iv10 taps, and 11 or more only from iv11–iv20
        // taps, so this test tells which group was tapped.
        if (steps < 11) {
            // Example: count 3, step 5 (iv6). i takes 3 and 4, giving indices 6 and 5, so iv7 and
            // iv6 move; pairs 10 to 8 are already swapped and are skipped.
            for (int i = count; i < steps; i++) {
                // All three lists are indexed through LstView2's size. This is correct only while
                // each list holds ten entries, as every getllNLocation ensures.
                Animation(LstView.get(LstView2.size() - i - 1), LstFromY.get(LstView2.size() - i - 1), LstToY.get(LstView2.size() - i - 1), steps, index);
            }
        } else {
            // Example: count 6, step 17 (iv17). i takes 3, 4 and 5, giving indices 6, 5 and 4, so
            // iv17, iv16 and iv15 move back. iv18 to iv20 stay, leaving 3 swapped pairs.
            for (int i = 20 - (steps); i < count; i++) {
                // The Y arguments are swapped compared with the first branch. The offset becomes
                // FromY minus toY of the pair, so the second-group image slides from its own place
                // toward its first-group partner.
                Animation(LstView2.get(LstView2.size() - i - 1), LstToY.get(LstView2.size() - i - 1), LstFromY.get(LstView2.size() - i - 1), steps, index);
            }
        }
    }

    /**
     * Slides one image vertically by toY minus FromY over 150 ms. On completion it applies the end
     * state for the whole column, not just this image. It sets visibility across the pairs from
     * steps alone, stores the new count in the counter chosen by index, refreshes that column's
     * text view and starts speaking the new value.
     */
    void Animation(final View view, final float FromY, float toY, final int steps, final int index) {
        // A tap that moves four images makes four sets of copies. Each listener reads its own
        // copies and never LstView or LstView2.
        final List<View> views = new ArrayList<View>(LstView);
        final List<View> views2 = new ArrayList<View>(LstView2);
        // Only the Y delta is non-zero, and the move starts at the view's own position. FromY 410
        // and toY 620 give 210 pixels toward larger Y; swapping them gives minus 210.
        TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, toY - FromY);
        // The end callback fires after this duration, so the count, text and speech update about
        // 150 ms after the tap.
        mAnimation.setDuration(150);//动画时间
        // No fill-after is set, so when the animation ends the image is drawn back at its own
        // place. The visibility swap in onAnimationEnd is what leaves the partner showing at the
        // target spot.
        view.startAnimation(mAnimation);
        // The listener is attached in the same UI-thread call that started the animation, before
        // any frame is drawn, so the end callback still reaches it.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Runs once for each image the tap animated, each time with the same steps and index.
            // The column therefore ends in the same state whichever image finishes last, and each
            // run also calls startSpeaking.
            @Override
            public void onAnimationEnd(Animation animation) {
                // The new count comes from steps alone, not from the old counter: steps 1 to 10
                // leave steps pairs swapped, and steps 11 to 20 leave 20 minus steps.
                int count;

                if (steps < 11) {
                    // A first-group tap on step s leaves exactly the last s pairs swapped, e.g.
                    // step 5 gives count 5.
                    count = steps;
                    for (int i = 0; i < steps; i++) {
                        // Covers indices 9 down to 10 minus steps. That includes pairs swapped by
                        // earlier taps, which simply stay hidden.
                        views.get(views.size() - i - 1).setVisibility(View.INVISIBLE);
                        // The partner at the same index is shown. Indexing views2 with
                        // views.size() works because both copies hold ten views.
                        views2.get(views.size() - i - 1).setVisibility(View.VISIBLE);
                    }
                } else {
                    // A second-group tap on step s leaves 20 minus s pairs swapped, e.g. step 17
                    // gives 3.
                    count = 20 - steps;
                    // Runs steps minus 10 times from index 0 upward, restoring the first s minus
                    // 10 pairs. Step 17 restores pairs 1 to 7 and leaves pairs 8 to 10 swapped,
                    // which matches count 3.
                    for (int i = 0; i < steps - 10; i++) {
                        views2.get(i).setVisibility(View.INVISIBLE);
                        views.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // Every click class passes an index from 0 to 8, and each of those cases below
                // assigns content before it is spoken.
                String content = "";
                // index picks the column: 0 to 8 stand for columns 1 to 9. Each case writes the
                // matching counter and text view and builds the phrase.
                switch (index) {
                    // Column 1: the count followed by the hundred-thousands word, e.g. a count of
                    // 3 is spoken as three hundred thousand.
                    case 0:
                        count_ll1 = count;
                        tv1.setText("" + count_ll1);
                        content = count_ll1 + "十万";
                        break;
                    // Column 2: the count followed by the ten-thousands word.
                    case 1:
                        count_ll2 = count;
                        tv2.setText("" + count_ll2);
                        content = count_ll2 + "万";
                        break;
                    // Column 3: the count followed by the thousands word. Here the phrase is built
                    // before the text is set, which changes nothing since neither step reads the
                    // other.
                    case 2:
                        count_ll3 = count;
                        content = count_ll3 + "千";
                        tv3.setText("" + count_ll3);
                        break;
                    // Column 4: the count followed by the hundreds word.
                    case 3:
                        count_ll4 = count;
                        content = count_ll4 + "百";
                        tv4.setText("" + count_ll4);
                        break;
                    // Column 5: the count followed by the tens word.
                    case 4:
                        count_ll5 = count;
                        content = count_ll5 + "十";
                        tv5.setText("" + count_ll5);
                        break;
                    // Column 6: the count alone, spoken as a plain number.
                    case 5:
                        count_ll6 = count;
                        content = "" + count_ll6;
                        tv6.setText("" + count_ll6);
                        break;
                    // Column 7: the fraction phrase comes first, so a count of 3 is spoken as
                    // three tenths.
                    case 6:
                        count_ll7 = count;
                        content = "十分之" + count_ll7;
                        tv7.setText("" + count_ll7);
                        break;
                    // Column 8: the same pattern with hundredths.
                    case 7:
                        count_ll8 = count;
                        content = "百分之" + count_ll8;
                        tv8.setText("" + count_ll8);
                        break;
                    // Column 9: the same pattern with thousandths.
                    case 8:
                        count_ll9 = count;
                        content = "千分之" + count_ll9;
                        tv9.setText("" + count_ll9);
                        break;
                }

                // Speaks through the cloud synthesizer configured in setParam. Its callbacks go to
                // mTtsListener, so neither completion nor errors change any counter or view.
                mSpeechSynthesizer.startSpeaking("" + content, mTtsListener);
            }
        });
    }

    /**
     * 合成回调监听。
     */
    SynthesizerListener mTtsListener = new SynthesizerListener() {
        // Every callback in this listener has an empty body. Buffering, progress, pauses, resumes
        // and events have no effect on the counters, text views or images.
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

        }

        // The error argument is not examined, so a synthesis error is not reported anywhere in
        // this activity; the count and text have already been updated by then.
        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
}
