package com.bramenix.shellmall.base;

/**
 * View contract paired with a presenter of type T, marked deprecated.
 */
@Deprecated
public interface BaseView<T> {

    /**
     * 加载失败
     * */
    void failedLoad();
    /**
     * 加载结束
     * */
    void endLoad();

    /**
     * 为Presenter设置相应的V
     * @param t mpresenter
     */
    void setPresenter(T t);

    void start();
}
