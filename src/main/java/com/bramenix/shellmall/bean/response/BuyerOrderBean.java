/*
 * Holds buyer order data in which only orderStatus is observable through data binding.
 * setOrderStatus stores the value and notifies registered callbacks, while the public fields raise
 * no change events when assigned. All registry access is synchronized on the instance.
 */
package com.bramenix.shellmall.bean.response;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import java.util.List;

public class BuyerOrderBean implements Observable {

    public int shopId;
    public String shopName;
    public long orderId;
    public long orderTime;
    public long payTime;
    public int deliveryType;
    public long payDeadlineTime;
    public String sellerAddr;
    public String shipDeadlineTime;
    public String remark;
    public List<SumBean> sumList;
    public List<SnapshotSkuBean> skuList;
    public int operation;
    /**
     * The field is transient, so serialization skips it; notifyChange and
     * addOnPropertyChangedCallback recreate it whenever it is null.
     */
    private transient PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();
    public int earnFlag;
    public List<Summary> summaryList;

    @Bindable
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        // data-binding property id of orderStatus
        notifyChange(8);
    }

    private int orderStatus;


    private synchronized void notifyChange(int propertyId) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.notifyChange(this, propertyId);
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // With no registry there are no callbacks to remove, so nothing is created here.
        if (propertyChangeRegistry != null) {
            propertyChangeRegistry.remove(callback);
        }
    }
}
