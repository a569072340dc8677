// Stand-in for the iFlytek speech SDK (not in the build): told once a synthesizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
