/*
 * Lets the user edit the shop name; the current name is passed in under "SHOP_NAME". Input is
 * capped at 12 characters by a length filter. On save, the trimmed name is checked for emptiness
 * and length, then sent to the server. On success the new name goes back to the caller under
 * "NICK_NAME" with RESULT_OK and the screen closes; on failure the server message is shown and the
 * screen stays open.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.ShopNameBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.utils.CheckHelper;

public class EditNicknameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mKeep;
    private EditText mEtNickName;
    private String mNickName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void preworkAfterInitView() {
        Intent intent = getIntent();
        mNickName = intent.getStringExtra("SHOP_NAME");
        mEtNickName.setText(mNickName);
        if(mNickName != null && mNickName.length() > 0){
            // Puts the cursor after the prefilled name; skipped when no name or an empty one was
            // passed.
            mEtNickName.setSelection(mNickName.length());
        }
        // LengthFilter limits the field to 12 characters, e.g. pasting 15 characters into an empty
        // field keeps the first 12.
        mEtNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contents = s.toString();
                if(contents.length() > 12){
                    contents.subSequence(0,12);
                    mEtNickName.setText(contents);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickNameLength = s.toString();
                // After each edit the cursor is moved to the end when the length is 1 to 12 and a
                // starting name was passed in.
                if(mNickName != null && nickNameLength.length()>0 && nickNameLength.length() < 13)
                    mEtNickName.setSelection(nickNameLength.length());
            }
        });
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mKeep.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = (ImageView)findViewById(com.rentador.shellmall.R.id.iv_back);
        mKeep = (TextView)findViewById(R.id.tv_keep);
        mEtNickName = (EditText)findViewById(R.id.et_nickname);
    }

    /*提交服务器*/
    private void submit(final String nickname) {
        ShopNameBean bean = new ShopNameBean();
        bean.name = nickname;
        SeashellManager.creatDBService().myShopName(bean).enqueue(new RealCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data, boolean dataIsNull) {
                Intent intent = new Intent();
                // Returns the trimmed name that was sent, not a fresh read of the field.
                intent.putExtra("NICK_NAME",nickname);
                EditNicknameActivity.this.setResult(Activity.RESULT_OK,intent);
                FastToast.show("修改成功");
                finish();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                FastToast.show(errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case R.id.tv_keep:
                // Trimmed before the length check and the submit, so "  abc  " is sent as "abc".
                String nickName = mEtNickName.getText().toString().trim();
                if(CheckHelper.notEmpty(mEtNickName)){
                    if(nickName.length() > 12){
                        FastToast.show("昵称最大长度为12个字符");
                    }else{
                        submit(nickName);
                    }
                }else{
                    FastToast.show("昵称不能为空");
                }
                break;
        }
    }
}
