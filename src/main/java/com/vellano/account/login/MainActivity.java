/*
 * Login screen that prefills the saved phone number and password and wires the close, register,
 * forgot-password and submit buttons. It shows, hides or wires the third-party entries according
 * to AccountConfig.thirdPartyLoginType. Submitting goes through SubmitLoginClickListener, which
 * shows progressDialog and runs LoginTask with this screen's handler. The same config value
 * decides which helpers are initialised and whether activity results are forwarded. On each resume
 * the screen closes itself if LoginManager reports a login that has not expired.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vellano.account.util.Utils2;
import com.dian91.account.R;

public class MainActivity extends Activity
{
    /**
     * Built in initViews, so it is null until onCreate has run; SubmitLoginClickListener shows it
     * before queuing LoginTask.
     */
    public ProgressDialog progressDialog;
    EditText userNameInput;
    EditText passwordInput;
    /**
     * Created in the constructor on the main thread; it is handed to AccountApi.login,
     * ThirdPartyLoginHelper.initQq and WeiboLoginListener.
     */
    Handler handler;

    public MainActivity()
    {
        handler = new Handler();
    }

    private void initViews()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.account_login_loading));
        progressDialog.setCancelable(true);
        userNameInput = (EditText)findViewById(R.id.input_user_name);
        passwordInput = (EditText)findViewById(R.id.input_password);
        // Only non-empty stored values overwrite the fields, so the layout's own text stays when
        // nothing was saved.
        String lastPhone = Utils2.getPhoneNumber(this);
        String lastPhonePassword = Utils2.getPhonePassword(this);
        if (!TextUtils.isEmpty(lastPhone))
            userNameInput.setText(lastPhone);
        if (!TextUtils.isEmpty(lastPhonePassword))
            passwordInput.setText(lastPhonePassword);
        findViewById(R.id.top_pannel_back).setOnClickListener(new CloseClickListener2(this));
        findViewById(R.id.top_pannel_register).setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordClickListener(this));
        findViewById(R.id.submit_login).setOnClickListener(new SubmitLoginClickListener(this));
        // 0: no third-party login, 1: QQ/WeChat/Weibo only, 2: all third-party entries
        if (AccountConfig.thirdPartyLoginType == 0)
            findViewById(R.id.other_login_pannel).setVisibility(View.GONE);
        else
            if (AccountConfig.thirdPartyLoginType == 1)
            {
                // Mode 1 hides login_baidu, login_91 and the "more" views, and wires only
                // login_qq, login_wx and lgoin_weibo.
                findViewById(R.id.login_baidu).setVisibility(View.GONE);
                findViewById(R.id.login_91).setVisibility(View.GONE);
                findViewById(R.id.login_more_textview).setVisibility(View.GONE);
                findViewById(R.id.login_more_container).setVisibility(View.GONE);
                findViewById(R.id.login_qq).setOnClickListener(new QqLoginListener(this));
                findViewById(R.id.login_wx).setOnClickListener(new WeChatLoginListener(this));
                findViewById(R.id.lgoin_weibo).setOnClickListener(new WeiboLoginListener(this));
            } else
                if (AccountConfig.thirdPartyLoginType == 2)
                {
                    // Mode 2 wires every entry, using different listener classes from mode 1 for
                    // the same three buttons. Any value other than 0, 1 or 2 leaves the panel
                    // visible with no listener attached.
                    findViewById(R.id.login_qq).setOnClickListener(new QqLoginAltListener(this));
                    findViewById(R.id.login_wx).setOnClickListener(new WeChatLoginAltListener(this));
                    findViewById(R.id.lgoin_weibo).setOnClickListener(new LoginTypeClickListener(this));
                    findViewById(R.id.login_more_textview).setOnClickListener(new MoreLoginClickListener(this));
                    findViewById(R.id.login_91).setOnClickListener(new ThirdPartyClickListener(this));
                    findViewById(R.id.login_renren).setOnClickListener(new RegisterClickListener2(this));
                    findViewById(R.id.login_qq_weibo).setOnClickListener(new QqWeiboLoginListener(this));
                    findViewById(R.id.login_baidu).setOnClickListener(new BaiduLoginListener(this));
                }
    }

    private void initThirdPartyLogin()
    {
        if (AccountConfig.thirdPartyLoginType != 0)
        {
            // initWeixin runs for any nonzero mode. initQq, which gets the handler, runs only in
            // mode 1, the mode whose QQ button calls loginWithQq directly.
            ThirdPartyLoginHelper.initWeixin((Context) this);
            if (AccountConfig.thirdPartyLoginType == 1)
                ThirdPartyLoginHelper.initQq(this, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (AccountConfig.thirdPartyLoginType == 1)
        {
            // Only mode 1 forwards results: first onQqActivityResult, then the framework's default
            // handling, then onWeiboActivityResult. Other modes get the default handling alone.
            ThirdPartyLoginHelper.onQqActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            ThirdPartyLoginHelper.onWeiboActivityResult(requestCode, resultCode, data);
        } else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activty);
        // initViews must follow setContentView so that findViewById can find the layout's views.
        initViews();
        initThirdPartyLogin();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AccountApi.clearCallback();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This check runs on every resume, including the first, so the screen closes at once
        // whenever a valid login already exists.
        if (LoginManager.getInstance().isLogin() && !LoginManager.getInstance().isExpired(this))
        {
            finish();
        }
    }

}
