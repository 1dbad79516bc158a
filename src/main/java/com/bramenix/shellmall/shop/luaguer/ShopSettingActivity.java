/*
 * Lets the user edit the shop's name, logo and card, which start out from a HomepageBean in the
 * "homepage" extra. The name is edited in EditNicknameActivity, and the new name comes back
 * through onActivityResult. To change an image, the user taps a row, which sets isLogo and opens a
 * photo sheet. PhotoPicker passes the picked images to the registered listener, which uploads the
 * first one as multipart. The returned image key goes to the logo or card endpoint, and the URL
 * that comes back is loaded into the view chosen by isLogo. The listener is registered on setup
 * and unregistered in onDestroy.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.CardRequestBean;
import com.bramenix.shellmall.bean.request.LogoRequestBean;
import com.bramenix.shellmall.bean.response.HomepageBean;
import com.bramenix.shellmall.bean.response.ImageWrapBean;
import com.bramenix.shellmall.bean.response.LogoBean;
import com.bramenix.shellmall.bean.response.UploadImgFilesBean;
import com.bramenix.shellmall.dialog.PhotoDialogClickListener;
import com.bramenix.shellmall.dialog.PhotoSheetDialogFragment;
import com.bramenix.shellmall.minecenter.component.PhotoPicker;
import com.bramenix.shellmall.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopSettingActivity extends BaseActivity implements View.OnClickListener {

    private HomepageBean mHomepageBean;
    private ImageView mBack;
    private CircleImageView mLogo;
    private ImageView mZx;
    private RelativeLayout mRlName;
    private RelativeLayout mRlIcon;
    private RelativeLayout mRlZx;
    private TextView mName;

    private boolean isLogo;//判断是logo图片还是名片
    private String path;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void preworkAfterInitView() {
        String homePage = getIntent().getStringExtra("homepage");
        mHomepageBean = new Gson().fromJson(homePage,HomepageBean.class);
        PhotoPicker.INSTANCE.initWithDefault(this);
        // Only the first picked image is used; any others in the list are ignored, and an empty or
        // null list does nothing.
        PhotoPicker.INSTANCE.registerPickListener(new Function1<ArrayList<ImageItem>, Unit>() {
            @Override
            public Unit invoke(ArrayList<ImageItem> imageItems) {
                if (imageItems != null && imageItems.size() > 0) {
                    // The path is kept in the field as well as passed straight to the upload.
                    path = imageItems.get(0).path;
                    uploadImageFile(path);
                }
                return null;
            }
        });
        initEvent();
    }

    private void uploadImageFile(String path) {
        //文件绝对路径
        File file = new File(path);
        // A path that no longer points to a file stops the flow with a toast, before any request
        // is made.
        if (!file.exists()) {
            FastToast.show("文件不存在!");
            return;
        }

        List<MultipartBody.Part> uploadFiles = new ArrayList<>();
        // Every file is sent as image/jpg under the form field "imgs", whatever its real format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        uploadFiles.add(MultipartBody.Part.createFormData("imgs", file.getName(), requestBody));
        SeashellManager.creatDBService().uploadImageFiles(uploadFiles)
                .enqueue(new RealCallback<UploadImgFilesBean>() {
                    @Override
                    public void onSuccess(UploadImgFilesBean data, boolean dataIsNull) {
                        // A null reply shows the failure toast. onError is empty, so a network or
                        // server error gives the user no feedback.
                        if (data == null) {
                            FastToast.show("上传失败");
                            return;
                        }
                        uploadImageSuccess(data);
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                    }
                });
    }

    private void uploadImageSuccess(UploadImgFilesBean uploadImgFilesBean) {
        // A missing or empty imgs list ends the flow silently. Otherwise only the first image's
        // key is forwarded.
        List<ImageWrapBean> imgs = uploadImgFilesBean.imgs;
        if (null == imgs || imgs.size() == 0) {
            return;
        }
        // isLogo is read when the upload completes, not when the image was picked, so it follows
        // the last row the user tapped.
        if (isLogo) {
            LogoRequestBean logoRequestBean = new LogoRequestBean();
            logoRequestBean.logo = imgs.get(0).imageKey;
            SeashellManager.creatDBService().myShopLogo(logoRequestBean).enqueue(new RealCallback<LogoBean>() {
                @Override
                public void onSuccess(LogoBean data, boolean dataIsNull) {
                    if (data == null) {
                        FastToast.show("上传失败");
                        return;
                    }
                    setImageToView(data.imageUrl);
                }

                @Override
                public void onError(String msg, int errorCode) {
                }
            });
        } else {
            CardRequestBean cardRequestBean = new CardRequestBean();
            cardRequestBean.card = imgs.get(0).imageKey;
            // The card endpoint replies with the same LogoBean type, so both branches read
            // imageUrl the same way.
            SeashellManager.creatDBService().myShopCard(cardRequestBean).enqueue(new RealCallback<LogoBean>() {
                @Override
                public void onSuccess(LogoBean data, boolean dataIsNull) {
                    if (data == null) {
                        FastToast.show("上传失败");
                        return;
                    }
                    setImageToView(data.imageUrl);
                }

                @Override
                public void onError(String msg, int errorCode) {
                }
            });
        }
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mRlName.setOnClickListener(this);
        mRlIcon.setOnClickListener(this);
        mRlIcon.setOnClickListener(this);
        mRlZx.setOnClickListener(this);
        // The name shown here is also what gets passed to the nickname editor when the user taps
        // the name row.
        mName.setText(mHomepageBean.nickName);
        Glide.with(getApplicationContext())
                .load(mHomepageBean.logo)
                .into(mLogo);
        Glide.with(getApplicationContext())
                .load(mHomepageBean.card)
                .into(mZx);
    }

    @Override
    protected void initView() {
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);
        mName = findViewById(com.rentador.shellmall.R.id.tv_name);
        mLogo = findViewById(R.id.iv_logo);
        mZx = findViewById(R.id.iv_zx);
        mRlName = findViewById(R.id.rl_name);
        mRlIcon = findViewById(com.rentador.shellmall.R.id.rl_icon);
        mRlZx = findViewById(R.id.rl_zx);
        setImmersionFitView(R.id.status_bar_view);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case R.id.rl_name:
                // Request code 1 is matched in onActivityResult, which reads the "NICK_NAME" extra
                // from the result.
                Intent intent = new Intent(this, EditNicknameActivity.class);
                intent.putExtra("SHOP_NAME",mName.getText().toString().trim());
                startActivityForResult(intent,1);
                break;
            case com.rentador.shellmall.R.id.rl_icon:
                showChoosePicDialog();
                // The flag is set in the same click, before the sheet can return any image, so the
                // later upload reads the right target.
                isLogo = true;
                break;
            case R.id.rl_zx:
                showChoosePicDialog();
                isLogo = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker sees every result first, including the nickname result, so that camera and
        // album picks reach the registered listener.
        PhotoPicker.INSTANCE.onActivityResult(requestCode, resultCode, data);//必须添加到manager

        // Only request 1 with RESULT_OK changes the name; a cancelled edit leaves the current name
        // shown.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            String NickName = data.getStringExtra("NICK_NAME");
            mName.setText(NickName);
        }
    }

    private void setImageToView(String url) {
        // A null or empty URL leaves the current image in place. Any exception thrown while
        // starting the load is caught and ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Glide.with(this) ties this load to the activity's lifecycle, unlike the initial
            // loads, which use the application context.
            Glide.with(this).load(url).into(isLogo ? mLogo : mZx);
        } catch (Exception e) {
        }
    }

    private void showChoosePicDialog() {
        final PhotoSheetDialogFragment photoSheetDialogFragment = new PhotoSheetDialogFragment();
        photoSheetDialogFragment.setViewClickListener(new PhotoDialogClickListener() {
            @Override
            public void onTakePhoto() {
                //开启相机工具类拍照
                PhotoPicker.INSTANCE.takePhoto(mSelf);
            }

            @Override
            public void onChooseAlbum() {
                //打开相册
                PhotoPicker.INSTANCE.openAlbum(mSelf);

            }

            @Override
            public void onCancel() {
                // Only cancel dismisses the sheet here; the other two actions just start the
                // camera or the album.
                photoSheetDialogFragment.dismiss();
            }
        });
        photoSheetDialogFragment.show(getSupportFragmentManager(), "photo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PhotoPicker is a shared singleton, so removing the listener stops it calling back into
        // this destroyed activity.
        PhotoPicker.INSTANCE.unRegisterPickListener();//解除注册
    }

}
