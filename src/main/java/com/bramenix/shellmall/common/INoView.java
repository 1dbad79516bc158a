package com.bramenix.shellmall.common;

/**
 * 不需要弹窗的页面实现这个接口
 */
public interface INoView {
}
