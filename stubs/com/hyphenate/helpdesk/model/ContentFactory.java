// Stand-in for the Easemob customer-service (Kefu) SDK (com.hyphenate.helpdesk.model), which no registry
// here serves. Makes the cards a message can carry; the argument, the card of an earlier message to
// copy, may be null for an empty card.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static OrderInfo createOrderInfo(OrderInfo from) {
        OrderInfo info = new OrderInfo();
        if (from != null) {
            info.title(from.getTitle()).orderTitle(from.getOrderTitle()).price(from.getPrice())
                    .desc(from.getDesc()).imageUrl(from.getImageUrl()).itemUrl(from.getItemUrl());
        }
        return info;
    }

    public static VisitorTrack createVisitorTrack(VisitorTrack from) {
        VisitorTrack track = new VisitorTrack();
        if (from != null) track.title(from.title).price(from.price).desc(from.desc).imageUrl(from.imageUrl).itemUrl(from.itemUrl);
        return track;
    }
}
