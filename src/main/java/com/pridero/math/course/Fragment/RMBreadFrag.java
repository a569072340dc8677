package com.pridero.math.course.Fragment;

/**
 * 人民币认读: reading money. The item (compType "1", compParam "icon|row", compRequire, require)
 * is RMBtiankongFrag's default type: the money picture and a row whose blank takes the amount.
 */
public class RMBreadFrag extends RMBtiankongFrag {
}
