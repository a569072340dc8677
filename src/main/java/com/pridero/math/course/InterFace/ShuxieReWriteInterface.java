package com.pridero.math.course.InterFace;

/**
 * Clears a writing pad for another try.
 */
public interface ShuxieReWriteInterface {
    void ReWrite();
}
