/*
 * Hosts ShopCartFragment as a full screen with a back control. The activity puts the fragment into
 * fl_cart once, and on every resume it asks the fragment to call the network again, so the cart is
 * current when the user comes back.
 */
package com.bramenix.shellmall.product;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.shopcart.view.ShopCartFragment;

public class ShellCartActivity extends BaseActivity {
    private FrameLayout mCart;
    private ShopCartFragment mShopCartFragment;

    /**
     * The fragment is created, set to show back, and swapped into fl_cart in one committed
     * transaction.
     */
    @Override
    protected void preworkAfterInitView() {
        mShopCartFragment = new ShopCartFragment();
        mShopCartFragment.setBackVisible(true);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_cart,mShopCartFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the cart reloads when the user returns from another
        // screen. It relies on preworkAfterInitView having already created the fragment.
        mShopCartFragment.triggerNet();
    }

    @Override
    protected void initView() {
        mCart = (FrameLayout) findViewById(R.id.fl_cart);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shell_cart;
    }
}
