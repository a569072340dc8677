package com.pridero.math.course.InterFace;

import android.view.View;

/**
 * VoicePlayer's progress, pause and completion reports.
 */
public interface VoiceCompleteInterface {
    void progress(int progress);

    void paused(View view);

    void Complete(int type);
}
