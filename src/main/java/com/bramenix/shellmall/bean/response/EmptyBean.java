/*
 * Declares no fields or methods, so it can stand for a response that carries no data.
 */
package com.bramenix.shellmall.bean.response;

public class EmptyBean {


}
