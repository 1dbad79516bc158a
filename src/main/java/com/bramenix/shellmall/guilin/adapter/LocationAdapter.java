/*
 * Binds a mixed list of entries to two row layouts, choosing the layout from each entry's item
 * type.
 */
package com.bramenix.shellmall.guilin.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.guilin.bean.LocationData;

import java.util.List;

public class LocationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LocationAdapter(List<MultiItemEntity> data) {
        super(data);

        // Type 1 rows inflate adapter_location_1 and type 2 rows inflate adapter_location_2, keyed
        // by the constants that LocationData's entries return.
        addItemType(LocationData.TYPE_ITEM1, R.layout.adapter_location_1);
        addItemType(LocationData.TYPE_ITEM2, R.layout.adapter_location_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each branch casts the entry to its own class but sets no view on helper, and any other
        // type matches no case.
        switch (item.getItemType()) {
            case LocationData.TYPE_ITEM1:
                LocationData.Item1 item1 = (LocationData.Item1)item;
                break;
            case LocationData.TYPE_ITEM2:
                LocationData.Item2 item2 = (LocationData.Item2) item;
                break;
        }
    }
}
