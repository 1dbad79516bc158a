/*
 * Three shared string constants that implementing classes can use unqualified.
 */
package com.bramenix.shellmall.push;

public interface MallScheme {
    String FACE2FACE = "starfish://";    //自定义-面对面
    String HTTP_HTTPS = "http_https";    //自定义-外部链接
    String SMS = "https://q.mall-app.example/";    //问答
}
