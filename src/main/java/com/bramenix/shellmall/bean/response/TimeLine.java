/*
 * One point on a time bar: a selection flag, a caption, a timePoint with its text alias, and long
 * start and end values.
 */
package com.bramenix.shellmall.bean.response;

public class TimeLine {

    /**
     * chooseFlag : 1
     * instruction : 优惠结束时间
     * timePoint : 21
     * timePointAlias : 21
     * timePointEnd : 1551200400000
     * timePointStart : 1551200400000
     */

    public int chooseFlag;
    public String instruction;
    /**
     * timePoint is a long and timePointAlias is its text form. In the sample both read 21.
     */
    public long timePoint;
    public String timePointAlias;
    public long timePointEnd;
    public long timePointStart;


}
