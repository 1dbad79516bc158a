package com.bramenix.shellmall.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.SellerShopsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityPreviewOrderBindingTest {

    @Test
    public void previewOrderShowsThePickupShopItIsGiven() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.rentador.shellmall.R.style.AppTheme);
        FrameLayout container = new FrameLayout(context);
        // as PreviewOrderActivity inflates it into DefaultActivity's container
        ActivityPreviewOrderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_preview_order, container, true);
        LinearLayout pickUpView = container.findViewById(R.id.pickUpView);
        LinearLayout shopTexts = (LinearLayout) pickUpView.getChildAt(0);

        SellerShopsVO shop = new SellerShopsVO();
        shop.shopName = "滨江店";
        shop.address = "江南大道 1 号";
        binding.setAddBean(shop);
        assertEquals("滨江店", ((TextView) shopTexts.getChildAt(0)).getText().toString());
        assertEquals("江南大道 1 号", ((TextView) shopTexts.getChildAt(1)).getText().toString());

        SellerShopsVO other = new SellerShopsVO();
        other.shopName = "西湖店";
        binding.setAddBean(other);
        assertEquals("西湖店", ((TextView) shopTexts.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) shopTexts.getChildAt(1)).getText().toString());
        assertEquals(pickUpView, binding.pickUpView);
    }
}
