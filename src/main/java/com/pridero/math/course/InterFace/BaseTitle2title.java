package com.pridero.math.course.InterFace;

/**
 * BaseTitleActivity's steps: 1 shown, 2 hiding, 3 next, 4 redo.
 */
public interface BaseTitle2title {
    void sendData(int step);
}
