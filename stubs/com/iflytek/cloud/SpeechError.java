// Stand-in for the iFlytek speech SDK (not in the build): an engine error, handed to
// SynthesizerListener.onCompleted (null when speaking ended normally).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
