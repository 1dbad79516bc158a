/*
 * Holds a command string and an int teamId.
 */
package com.bramenix.shellmall.bean.request;

public class ShareTokenBody {

    public String command;
    public int teamId;
}
