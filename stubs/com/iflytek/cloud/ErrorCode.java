// Stand-in for the iFlytek speech SDK (not in the build): result codes of the speech engine.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
