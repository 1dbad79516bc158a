/*
 * Fetches one page of balance records for a cursor and turns the response into view calls. The
 * constructor registers itself with the view through setPresenter. On success, null items lead to
 * failedLoad. A non-empty list goes to showData for cursor 1 or showMoreOrder otherwise, then
 * showHasMore with the server's flag and next cursor, then endLoad. An empty list goes to
 * showNoOrder on the first page or showNoOrderError on a later one. On error, the message is shown
 * and failedLoad runs.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.Balance;
import com.bramenix.shellmall.bean.response.BalanceBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BalanceChangePresenter implements BalanceChangeContract.Presenter {
    private BalanceChangeContract.View view;

    public BalanceChangePresenter(BalanceChangeContract.View view) {
        this.view = view;
        // The view stores this presenter, and the activity's setPresenter also starts the first
        // load.
        view.setPresenter(this);
    }

    @Override
    public void start(int cursor) {

        SeashellManager.creatDBService().getBalance(cursor).enqueue(new RealCallback<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean response, boolean dataIsNull) {
                List<Balance> list = response.items;
                // A successful response with no items list is treated the same as a failed load.
                if (list == null) {
                    view.failedLoad();
                    return;
                }
                if (list.size() >= 1) {
                    // Compares the cursor this request was made with, not the one in the response,
                    // to choose between replacing and appending.
                    if (cursor == 1) {
                        view.showData(response.items);
                    } else {
                        view. showMoreOrder(response.items);
                    }

                    int hasMore = response.hasMore;
                    int cursor1 = response.cursor;
                    // The server's cursor becomes the one the view passes to the next load-more
                    // request.
                    view.showHasMore(hasMore, cursor1);
                    view.endLoad();
                } else {
                    // Example: start(1) with no records shows the empty screen, while start(20)
                    // with no records adds the end-of-list footer.
                    if(cursor==1){
                        view.showNoOrder();
                    }else{
                        view.showNoOrderError();
                    }

                }

            }

            @Override
            public void onError(@NotNull String msg, int code) {
                // failedLoad also runs after a failed load-more, which swaps the list for the
                // no-detail view.
                view.showError(msg);
                view.failedLoad();
            }
        });
    }
}
