/*
 * Lets the user edit their nickname, prefilled from LoginConfig and capped at 12 characters. A
 * "save" text view in the title bar checks the field and sends the trimmed name to the server. On
 * success it updates the cached nickname, returns it under "NICK_NAME" with RESULT_OK, and closes;
 * on failure it shows the server message and stays open.
 */
package com.bramenix.shellmall.minecenter.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.DefaultActivity;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.AlterNickNameBody;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.CheckHelper;

public class EditNicknameActivity extends DefaultActivity {

    private EditText mEtNickName;
    private String mNickName;

    @Override
    protected void inflateAndInitContainerView(FrameLayout container) {
        LayoutInflater.from(this).inflate(R.layout.activity_mine_setting_editnickname, container, true);
        mEtNickName = findViewById(R.id.et_nickname);
    }

    @Override
    protected View setTitleRightView() {
        TextView rightTv = new TextView(this);
        rightTv.setText("保存");
        rightTv.setGravity(Gravity.CENTER);
        // Ten dp is converted to pixels so the padding keeps the same physical size on every
        // screen density.
        int dp = DpUtil.dip2px(this, 10);
        rightTv.setPadding(dp, dp, dp, dp);
        // This is an opaque ARGB colour, as the top byte is FF.
        rightTv.setTextColor(0xFFFF3934);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = mEtNickName.getText().toString().trim();
                if (CheckHelper.notEmpty(mEtNickName)) {
                    // The limit applies to the trimmed text, so " abc " counts as 3 characters.
                    // The 12 here matches the input filter and the watcher checks below, and all
                    // of them must change together.
                    if (nick.length() > 12) {
                        FastToast.show("昵称最大长度为12个字符");
                    } else {
                        submit(nick);
                    }
                } else {
                    FastToast.show("昵称不能为空");
                }
            }
        });
        return rightTv;
    }

    @Override
    protected void preworkAfterInitView() {
        mNickName = LoginConfig.getInstance().userNickName;
        mEtNickName.setText(mNickName);
        // Places the cursor after the prefilled name instead of at the start.
        if (mNickName != null && mNickName.length() > 0) {
            mEtNickName.setSelection(mNickName.length());
        }
        //限制字数最多为12
        mEtNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() > 12) {
                    str.subSequence(0, 12);
                    mEtNickName.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // After each change, the cursor jumps to the end when a cached nickname existed
                // and the text is 1 to 12 characters long. An edit in the middle therefore moves
                // the cursor to the end.
                if (mNickName != null && str.length() > 0 && str.length() < 13) {
                    //将光标移动到最后
                    mEtNickName.setSelection(str.length());
                }
            }
        });
    }

    @Override
    protected String setTitleText() {
        return "修改昵称";
    }

    /**
     * 服务器提交
     */
    private void submit(final String nickname) {
        // hideLoading is called in both callbacks, so the spinner never stays up after a response.
        showLoading();
        AlterNickNameBody param = new AlterNickNameBody();
        param.nickName = nickname;
        SeashellManager.creatDBService().alterNick(param).enqueue(new RealCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result, boolean dataIsNull) {
                hideLoading();
                // The cache is updated only after the server accepts the change, so a failed
                // request keeps the old nickname everywhere.
                LoginConfig.getInstance().userNickName = nickname;
                //返回结果
                Intent intent = new Intent();
                //把返回数据存入Intent
                intent.putExtra("NICK_NAME", nickname);
                //设置返回数据
                EditNicknameActivity.this.setResult(RESULT_OK, intent);

                FastToast.show("修改成功");
                // setResult has already run, so the caller receives the new name when this
                // activity closes.
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                hideLoading();
                FastToast.show(msg);
            }
        });
    }
}
