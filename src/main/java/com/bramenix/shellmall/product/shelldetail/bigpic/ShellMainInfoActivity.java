/*
 * Full-screen pager over image URLs from the launching Intent that lets the user save the page on
 * screen. preworkAfterInitView relies on the views bound in initView. It reads the extras, builds
 * the ShellMainInfoAdapter, registers for a sticky EventBus list of ImagesBean, then calls
 * initEvent. When the bigpic_type extra is 2, that list, indexed like the URL list, decides per
 * page whether a price button appears and whether saving first asks the server for a QR image.
 * mSelectPosition tracks the visible page and is read by the click, save and dialog-hiding paths.
 */
package com.bramenix.shellmall.product.shelldetail.bigpic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.ShellImageBody;
import com.bramenix.shellmall.bean.response.ImageZxBean;
import com.bramenix.shellmall.bean.response.ImagesBean;
import com.bramenix.shellmall.listener.OnBigPicClickListener;
import com.bramenix.shellmall.utils.BitmapUtil;
import com.bramenix.shellmall.utils.LoadingController;
import com.bramenix.shellmall.utils.LoadingTipController;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.PhotoViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预览图
 */
public class ShellMainInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnBigPicClickListener {

    private PhotoViewPager mPager;
    /**
     * Start index from the "detail_position" extra, 0 when absent.
     */
    private int mPosition;
    private ArrayList<String> mDetailList;
    private TextView tv_position;
    private ShellMainInfoAdapter mShellMainInfoAdapter;
    /**
     * From the "bigpic_type" extra; only the value 2 turns on the per-image ImagesBean handling.
     */
    private int mBigPicType;
    private LinearLayout ll_activity_shell_main_info;
    private TextView tv_activity_shell_main_info;
    private LinearLayout ll_activity_shell_main_info_btn;
    private LinearLayout ll_activity_shell_main_info_btn_price;
    private TextView tv_activity_shell_main_info_btn_price;
    private TextView tv_activity_shell_main_info_btn_save;
    /**
     * Index of the visible page, seeded by initPosition and then updated by onPageSelected.
     */
    private int mSelectPosition;
    /**
     * Set only by the sticky event subscriber; stays null until such a list arrives, and its
     * indices are read as page indices.
     */
    private List<ImagesBean> mImageData;
    private ArrayList<String> isLongImages;

    @Override
    protected boolean isImmersionEnable() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shell_main_info;
    }

    protected void initEvent() {
        // Default layout shows the save text and hides the price row; showImageType at the end may
        // reverse this for the start page.
        ll_activity_shell_main_info_btn.setVisibility(View.GONE);
        tv_activity_shell_main_info.setVisibility(View.VISIBLE);
        overridePendingTransition(0, 0);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The adapter must already exist here, so this runs after preworkAfterInitView creates it.
        mShellMainInfoAdapter.setOnBigPicClickListener(this);
        mPager.addOnPageChangeListener(this);

        // The pager's current item was set before this listener was added, so onPageSelected never
        // reports the start page; initPosition seeds mSelectPosition and the counter instead.
        initPosition(mPosition);
        tv_activity_shell_main_info.setOnClickListener(this);
        ll_activity_shell_main_info_btn_price.setOnClickListener(this);
        tv_activity_shell_main_info_btn_save.setOnClickListener(this);

        showImageType(mPosition);
    }

    @Override
    protected void preworkAfterInitView() {
        Intent intent = getIntent();
        // "detail" must be present, since its size is read below and the adapter counts pages from
        // it.
        mDetailList = intent.getStringArrayListExtra("detail");
        isLongImages = intent.getStringArrayListExtra("islongimage");
        mPosition = intent.getIntExtra("detail_position", 0);
        mBigPicType = intent.getIntExtra("bigpic_type", 0);

        float density = getResources().getDisplayMetrics().density;
        // 15 density-independent pixels between pages, e.g. density 3 gives a 45-pixel gap.
        mPager.setPageMargin((int) (density * 15));
        mShellMainInfoAdapter = new ShellMainInfoAdapter(mDetailList, mPosition, this, isLongImages,getSupportFragmentManager());
        mPager.setAdapter(mShellMainInfoAdapter);
        mPager.setCurrentItem(mPosition);
        // With one page or none, the "n/m" counter is hidden.
        if (mDetailList.size() <= 1) {
            tv_position.setVisibility(View.GONE);
        }
        // Registration comes before initEvent, so a sticky list delivered on registering is
        // already in mImageData when showImageType and initPosition read it.
        EventBus.getDefault().register(this);
        initEvent();
    }

    @Override
    protected void initView() {
        mPager = (PhotoViewPager) findViewById(R.id.pager);
        ll_activity_shell_main_info = (LinearLayout) findViewById(R.id.ll_activity_shell_main_info);
        tv_activity_shell_main_info = (TextView) findViewById(R.id.tv_activity_shell_main_info);
        ll_activity_shell_main_info_btn = (LinearLayout) findViewById(R.id.ll_activity_shell_main_info_btn);
        ll_activity_shell_main_info_btn_price = (LinearLayout) findViewById(R.id.ll_activity_shell_main_info_btn_price);
        tv_activity_shell_main_info_btn_price = (TextView) findViewById(R.id.tv_activity_shell_main_info_btn_price);
        tv_activity_shell_main_info_btn_save = (TextView) findViewById(R.id.tv_activity_shell_main_info_btn_save);
        tv_position = (TextView) findViewById(R.id.tv_position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in preworkAfterInitView.
        EventBus.getDefault().unregister(this);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes without a transition animation, and the key is still passed on to the
            // superclass.
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index that the save and price clicks act on.
        mSelectPosition = position;
        setSelectedpoint(position);

        showImageType(position);
    }

    /**
     * @param position 判断是否有价格
     */
    private void showImageType(int position) {
        // For type 2 only: an entry of type 1 shows the price row as "¥ " plus its price and hides
        // the save text, any other type does the reverse, and no data leaves the layout unchanged.
        if (mBigPicType == 2) {
            if (mImageData != null && mImageData.size() > 0) {
                if (mImageData.get(position).type == 1) {
                    ll_activity_shell_main_info_btn.setVisibility(View.VISIBLE);
                    tv_activity_shell_main_info_btn_price.setText("¥ " + mImageData.get(position).price);
                    tv_activity_shell_main_info.setVisibility(View.GONE);
                } else {
                    ll_activity_shell_main_info_btn.setVisibility(View.GONE);
                    tv_activity_shell_main_info.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void isCircleImage(List<ImagesBean> imagesBeans) {
        // Each delivery replaces the previous list.
        this.mImageData = imagesBeans;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_shell_main_info:
            case R.id.tv_activity_shell_main_info_btn_save:
                // A type-1 entry for the current page shows the tip loader and fetches a QR image
                // from the server, and every other case shows the plain loader and saves the
                // page's own URL.
                if (mBigPicType == 2) {//表示详情类型需要转码
                    if (mImageData != null && mImageData.size() > mSelectPosition && mImageData.get(mSelectPosition) != null && mImageData.get(mSelectPosition).type == 1) {//表示二维码图片
                        showDialog(true);
                        setShellImage();
                    } else {
                        showDialog(false);
                        //保存原图到本地
                        saveImage2Phone(mDetailList.get(mSelectPosition), false);
                    }
                } else {
                    showDialog(false);
                    //保存原图到本地
                    saveImage2Phone(mDetailList.get(mSelectPosition), false);
                }

                break;
            case R.id.ll_activity_shell_main_info_btn_price:
                // Needs an ImagesBean for the current page; its shellUri is handed to SkipUtil
                // with "1".
                String shellUri = mImageData.get(mSelectPosition).shellUri;
                new SkipUtil("1", shellUri);
                break;
        }
    }

    private void setShellImage() {
//构建请求数据
        List<ShellImageBody> shellImageBodyList = new ArrayList();
        ShellImageBody shellImageBody = new ShellImageBody();
        shellImageBody.imageId = mImageData.get(mSelectPosition).imageId;
        shellImageBody.shellUri = mImageData.get(mSelectPosition).shellUri;
        shellImageBodyList.add(shellImageBody);
        Map<String, List<ShellImageBody>> map = new HashMap<>();
        map.put("items", shellImageBodyList);
//请求网络
        SeashellManager.creatDBService().getShellImage(map).enqueue(new RealCallback<ImageZxBean>() {
            @Override
            public void onSuccess(ImageZxBean response, boolean dataIsNull) {
                // Only the first QR URL is saved. An empty or null list just closes the loader,
                // and an error shows its message first.
                List<String> qr = response.qr;
                if (qr != null && qr.size() > 0) {
                    saveImage2Phone(qr.get(0), true);
                } else {
                    hideDialod();
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
                FastToast.show(errMsg);
                hideDialod();
            }
        });
    }

    private void showDialog(Boolean isTip) {
        try {
            // true selects the tip loader used on the QR path, false the plain one; any exception
            // while showing is swallowed.
            if (isTip) {
                LoadingTipController.getInstance().showTipText(getSupportFragmentManager());
            } else {
                LoadingController.getInstance().show(this.getSupportFragmentManager());
            }
        } catch (Exception e) {

        }
    }

    private void hideDialod() {
        // Repeats the type-1 test from onClick so that the same controller that was shown gets
        // hidden.
        if (mBigPicType == 2) {
            if (mImageData != null && mSelectPosition < mImageData.size() && mImageData.get(mSelectPosition) != null && mImageData.get(mSelectPosition).type == 1) {
                finishDialog(true);
            } else {
                finishDialog(false);
            }
        } else {
            finishDialog(false);
        }
    }

  private void finishDialog(Boolean isTip) {
    try {
      if (isTip) {
        LoadingTipController.getInstance().hide();
      } else {
        LoadingController.getInstance().hide();
      }
    } catch (Exception e) {

    }
  }

    private void saveImage2Phone(String url, boolean repeat) {
        // Glide is given the application context, and both outcomes close the loader. On success
        // the drawable is turned into a bitmap and passed to BitmapUtil.conserveBit.
        Glide.with(BaseApplication.getAppContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        BitmapUtil.conserveBit(BitmapUtil.drawableToBitmap(resource));
                        hideDialod();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideDialod();
                    }
                });
    }

    public void setSelectedpoint(int selectedpoint) {
        // The counter is 1-based: index 2 of 5 pages shows "3/5".
        tv_position.setText((selectedpoint + 1) + "/" + mDetailList.size());
        if (mBigPicType == 2) {
            try {
                // Types 2 and 3 relabel the save text, and other types leave the previous label.
                // An exception from a null or short mImageData is swallowed.
                if (mImageData.get(selectedpoint).type == 2 || mImageData.get(selectedpoint).type == 3) {
                    tv_activity_shell_main_info.setText("保存二维码海报图");
                }
            } catch (Exception e) {

            }
        }
    }

    private void initPosition(int selectedpoint) {
        // Same as setSelectedpoint, and also stores the start index, because no page-selected
        // callback arrives for it.
        mSelectPosition = selectedpoint;
        tv_position.setText((selectedpoint + 1) + "/" + mDetailList.size());
        if (mBigPicType == 2) {
            try {
                if (mImageData.get(selectedpoint).type == 2 || mImageData.get(selectedpoint).type == 3) {
                    tv_activity_shell_main_info.setText("保存二维码海报图");
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void OnBigPicClickListener() {
        // Called when the image on a page is tapped; closes the screen without animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
