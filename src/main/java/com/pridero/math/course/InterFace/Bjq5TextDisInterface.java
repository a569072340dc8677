package com.pridero.math.course.InterFace;

/**
 * Listener title keeps through SetBjq5DisListener; nothing calls a member of it.
 */
public interface Bjq5TextDisInterface {
}
