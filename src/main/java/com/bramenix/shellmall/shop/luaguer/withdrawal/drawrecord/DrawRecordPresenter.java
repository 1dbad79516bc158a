/*
 * Loads one page of withdrawal records through SeashellManager and routes the result to the view.
 * The page number decides whether the view replaces its list or appends to it.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.drawrecord;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.DrawRecordBean;

/**
 * 提现记录页
 */
public class DrawRecordPresenter implements DrawRecordContract.Presenter {


    private DrawRecordContract.View view;

    /**
     * Registering with the view is enough to start loading, because the view's setPresenter
     * immediately calls start(1).
     */
    public DrawRecordPresenter(DrawRecordContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(int i) {
        final int cursor = i;
        SeashellManager.creatDBService().getDrawRecord(i).enqueue(new RealCallback<DrawRecordBean>() {
            @Override
            public void onSuccess(DrawRecordBean data, boolean indeterminate) {
                // A response without a record list counts as a failure, not as an empty list.
                if (data.presentRecord == null) {
                    view.failedLoad();
                    return;
                }
                // On a non-empty page, showHasMore runs after the list so that its "no more" item
                // lands after the new records. endLoad then shows the list.
                if (data.presentRecord.size() >= 1) {
                    if (cursor == 1) {
                        view.showData(data.presentRecord);
                    } else {
                        view.showMoreOrder(data.presentRecord);
                    }
                    int hasMore = data.hasMore;
                    int dataCursor = data.cursor;
                    view.showHasMore(hasMore, dataCursor);
                    view.endLoad();
                } else {
                    // On an empty page, cursor 1 shows the empty panel, while a later page only
                    // marks the end of the list.
                    if (cursor == 1) {
                        view.showNoOrder();
                    } else {
                        view.showNoOrderError();
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                // A network or server error shows the message and then the failure panel,
                // whichever page was asked for.
                view.showError(msg);
                view.failedLoad();
            }
        });
    }
}
