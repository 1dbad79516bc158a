/*
 * Provides a hidden settings page that switches the stored API environment, shows and copies the
 * saved access token, and opens any entered URL in the in-app web view. An environment change is
 * saved through SPUtil, and the login token is then destroyed, with a toast asking for a restart.
 * The three public methods that take a View (killapp, btn6, btn7) act on their own, separate from
 * onClick.
 */
package com.bramenix.shellmall.minecenter.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.commonmodule.utils.LaunchHelper;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.aftersale.view.ArbitrateActivity;
import com.bramenix.shellmall.base.DefaultActivity;
import com.bramenix.shellmall.common.web.WebViewJumper;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.share.WXMiniProgramShareHelper;

public class ENVConfigActivity extends DefaultActivity implements View.OnClickListener {

    private TextView mTv1;
    private Button mBtn0;
    private Button mBtn2;
    private Button mBtn3;
    private EditText mEt4;
    private Button mBtn4;
    private EditText mEt5;
    private Button mBtn5;

    private static final String PREFIXION = "当前环境:";
    /**
     * Keeps the last non-blank URL typed in the fifth field, so a tap with the field empty reopens
     * the previous one.
     */
    private String H5_URL = "";
    @Override
    protected void inflateAndInitContainerView(FrameLayout container) {
        LayoutInflater.from(this).inflate(R.layout.activity_env_config, container, true);
        mTv1 = findViewById(R.id.tv1);
        mBtn0 = findViewById(R.id.btn0);
        mBtn2 = findViewById(R.id.btn2);
        mBtn3 = findViewById(R.id.btn3);
        mEt4 = findViewById(R.id.et_4);
        mBtn4 = findViewById(R.id.btn4);
        mEt5 = findViewById(R.id.et_5);
        mBtn5 = findViewById(R.id.btn5);
        TextView tvToken = findViewById(R.id.tv_token);
        // The token is read once when the page is built, and a long press copies that same
        // captured value.
        String token = (String) SPUtil.get("USER_ACCESS_TOKEN", "");
        tvToken.setText(token);
        tvToken.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                FastToast.show("已复制到剪切板");
                DeviceHelper.copyTextToClipboard(mSelf, token);
                return true;
            }
        });

        mBtn0.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtn5.setOnClickListener(this);

        // Shows the stored environment code, defaulting to 2, rather than a host until a button is
        // tapped.
        mTv1.setText(PREFIXION + SPUtil.get("ENV_CONFIG_JYZLOVELY", 2));


    }

    @Override
    protected void preworkAfterInitView() {

    }

    @Override
    protected String setTitleText() {
        return "彩蛋页面";
    }

    @Override
    public void onClick(View v) {
        if (v == mBtn2) {
            SPUtil.put("ENV_CONFIG_JYZLOVELY", 2);
            mTv1.setText(PREFIXION + "http://api.mall.example/");
        } else if(v == mBtn4) {
            String input = mEt4.getText().toString().trim();
            // Code 4 means a custom host, which is saved alongside it exactly as typed after
            // trimming.
            SPUtil.put("ENV_CONFIG_JYZLOVELY", 4);
            SPUtil.put("ENV_CONFIG_JYZLOVELY_HOST", input);
            mTv1.setText(PREFIXION + input);
        } else if (v == mBtn5) {
            String input = mEt5.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                H5_URL = input;
            }
            WebViewJumper.goCompat(mSelf, H5_URL);
        }

        // Every click except the web button runs this, including mBtn0 and mBtn3, which have no
        // branch above and so only destroy the token.
        if (v != mBtn5) {
            FastToast.show("please kill app 2 restart");
            LoginConfig.getInstance().destroyToken();

        }
    }


    public void killapp(View view) {
        // Finishes this task's activities, then ends the process with exit status 1.
        finishAffinity();
        System.exit(1);
    }



    public void btn6(View view) {
        WXMiniProgramShareHelper.INSTANCE.go2MiniProgram(this, null);
    }

    public void btn7(View view) {
        LaunchHelper.getInstance().launch(this, ArbitrateActivity.class);
    }

}
