/*
 * Shows the leader's card image and lets the user save it to the device. The data comes as a
 * HomepageBean, parsed with Gson from the "homepage" intent extra. preworkAfterInitView parses
 * that extra before calling initEvent, which reads mHomepageBean to load the card into the bound
 * image view. The save action later uses the same card URL.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.HomepageBean;
import com.bramenix.shellmall.utils.BitmapUtil;

public class MyLeaderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mSaveZx;
    private ImageView mZx;
    private HomepageBean mHomepageBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_leader;
    }

    @Override
    protected void preworkAfterInitView() {
        String homePage = getIntent().getStringExtra("homepage");
        mHomepageBean = new Gson().fromJson(homePage,HomepageBean.class);
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mSaveZx.setOnClickListener(this);
        // The application context is used here, so this load is not tied to the activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(mHomepageBean.card)
                .into(mZx);
    }

    @Override
    protected void initView() {
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mZx = findViewById(R.id.iv_zx);
        mSaveZx = findViewById(R.id.save_zx);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.rentador.shellmall.R.id.iv_back :
                finish();
                break;

            case R.id.save_zx :
                // Fetching the card image runs off the main thread, saving it (with its toast) on
                // it. Each tap starts a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap GetImageInputStream = BitmapUtil.GetImageInputStream(mHomepageBean.card);
                        // The bitmap fetched on the worker thread is captured by the lambda and
                        // handed to conserveBit on the UI thread.
                        runOnUiThread(() -> BitmapUtil.conserveBit(GetImageInputStream));
                    }
                }).start();
                break;
            default:
                break;
        }
    }

}
