package com.bramenix.shellmall;

@SuppressWarnings("ALL")
public class BR {
  public static final int _all = 0;

  public static final int addBean = 1;

  public static final int cancleText = 2;

  public static final int data = 3;

  public static final int desc = 4;

  public static final int isPickUp = 5;

  public static final int msg = 6;

  public static final int onClickProxy = 7;

  public static final int orderStatus = 8;

  public static final int showCancleButton = 9;

  public static final int submitText = 10;

  public static final int title = 11;

  public static final int uid = 12;

  public static final int vm = 13;
}
