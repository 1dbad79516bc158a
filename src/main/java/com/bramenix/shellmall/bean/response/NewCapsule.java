/*
 * Pairs a showSwitch flag with a single capsule item.
 */
package com.bramenix.shellmall.bean.response;

public class NewCapsule {
    public int showSwitch;
    public Capsule item;
}
