package com.bramenix.shellmall.constant;

/**
 * State the home feed shares with its tabs and the shop page: the share time points of the feed
 * shown last and the selected type tab (-1: none yet).
 */
public class DetailCons {

    public static boolean isMainTypeTabVisible = true;

    public static long sShareTimePoint;
    public static long sShareTimePointStart;
    public static long sShareTimePointEnd;

    public static int sSelectIndex = -1;
}
