/*
 * Renders a chat row card for an order carried in a message and lets the user send it on.
 * onInflatView supplies the layout, onFindViewById binds the card views, and onSetUpView reads the
 * OrderInfo, fills the views and wires the send button. Tapping send builds a fresh text message
 * holding a copy of the order plus its goodsId and orderNumber attributes, addressed to the same
 * recipient as the shown message.
 */
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.mall.GlideRoundTransform;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;

public class ChatRowFloat extends ChatRow {

    private TextView mFTvOrder;
    private ImageView mIvSkuCover;
    private TextView mFTvTitle;
    private TextView mFTvPrice;
    private TextView mFTvSend;

    public ChatRowFloat(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.hd_em_row_sent_order, this);
    }

    @Override
    protected void onFindViewById() {
        // The view fields are only assigned for SEND-direction messages; for other directions they
        // stay null.
        if (message.direct() == Message.Direct.SEND) {
            mFTvOrder = ((TextView) findViewById(R.id.f_tv_order));
            mIvSkuCover = (ImageView) findViewById(R.id.iv_sku_cover);
            mFTvTitle = ((TextView) findViewById(R.id.f_tv_title));
            mFTvPrice = ((TextView) findViewById(R.id.f_tv_price));
            mFTvSend = ((TextView) findViewById(R.id.f_tv_send));
        }
    }

    @Override
    protected void onUpdateView() {
        Log.d("@@HX", "Float:UpdateView");
        // Any update redraws the whole list: a MessageAdapter is asked to refresh, and any other
        // adapter gets notifyDataSetChanged.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {
        final OrderInfo orderInfo = MessageHelper.getOrderInfo(message);
        // Without order info the method returns before the send callback is set or any view is
        // filled.
        if (orderInfo == null) return;
        setMessageSendCallback();
        String img = orderInfo.getImageUrl();
        // A null or empty image URL skips loading and leaves the cover view untouched.
        if (!TextUtils.isEmpty(img)) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.hd_empty_photo)
                    .transform(new GlideRoundTransform(2));

            Glide.with(context).load(img).apply(options).into(mIvSkuCover);
        }
        // The mapping is crossed: the order view shows the title, and the title view shows the
        // description.
        mFTvOrder.setText(orderInfo.getTitle());
        mFTvPrice.setText(orderInfo.getPrice());
        mFTvTitle.setText(orderInfo.getDesc());
        mFTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderInfo sendInfo = ContentFactory.createOrderInfo(null);
                // Every field is copied from the shown order except the order title, which is
                // fixed.
                sendInfo.title(orderInfo.getTitle())
                        .orderTitle("订单咨询")
                        .price(orderInfo.getPrice())
                        .desc(orderInfo.getDesc())
                        .imageUrl(orderInfo.getImageUrl())
                        .itemUrl(orderInfo.getItemUrl());

                Message sendMessage = Message.createTxtSendMessage("订单消息", message.to());
                sendMessage.addContent(sendInfo);
                // Each attribute falls back to the string 0 when the source message lacks it.
                sendMessage.setAttribute("goodsId", message.getStringAttribute("goodsId", "0"));
                sendMessage.setAttribute("orderNumber", message.getStringAttribute("orderNumber", "0"));
                // Only success is logged; errors and progress are dropped, so a failed send leaves
                // no trace here.
                ChatClient.getInstance().chatManager().sendMessage(sendMessage, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("@@HX", "Float:onSuccess");
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }

    /**
     * Bubble clicks do nothing for this row.
     */
    @Override
    protected void onBubbleClick() {

    }

}
