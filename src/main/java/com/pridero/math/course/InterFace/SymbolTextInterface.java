package com.pridero.math.course.InterFace;

/**
 * Hands the text chosen on a popup keypad to the fragment that showed it.
 */
public interface SymbolTextInterface {
    void getSymbolText(String text);
}
