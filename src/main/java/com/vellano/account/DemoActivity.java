/*
 * Demo screen that shows the visitor account and offers bind, login, info, change-password and
 * logout actions, each handled by its own listener class that calls LoginManager. Every onResume
 * hands a CheckLoginTask to ThreadPool. That task posts an UpdateViewTask through this activity's
 * handler, which either shows a login prompt or calls refresh. The handler and the first three
 * views are package-private because those tasks read them directly.
 */
package com.vellano.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.vellano.account.login.AccountConfig;
import com.vellano.account.login.LoginManager;
import com.vellano.account.util.ThreadPool;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

public class DemoActivity extends Activity {
    /**
     * Created with the activity on the main thread, so runnables that pool threads post here run
     * on the main thread.
     */
    Handler handler = new Handler();

    TextView visitorName;
    TextView visitorBind;
    TextView visitorLogin;
    private TextView visitorInfo;
    private TextView changePwd;
    private TextView visitorLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);

        visitorName = (TextView) findViewById(R.id.visitor_name);
        // The visitor CUID label is only set when visitor mode is on by default; the account check
        // in onResume may overwrite it.
        if (AccountConfig.visitorOnDefault) {
            visitorName.setText("游客账号: " + Utils2.getCuid(this));
        }

        visitorBind = (TextView) findViewById(R.id.visitor_bind);
        visitorBind.setOnClickListener(new BindClickListener(this));

        visitorLogin = (TextView) findViewById(R.id.visitor_login);
        visitorLogin.setOnClickListener(new LoginClickListener(this));

        visitorInfo = (TextView) findViewById(R.id.visitor_info);
        visitorInfo.setOnClickListener(new InfoClickListener(this));

        changePwd = (TextView) findViewById(R.id.change_pwd);
        changePwd.setOnClickListener(new ChangePasswordClickListener(this));

        visitorLogout = (TextView) findViewById(R.id.visitor_logout);
        visitorLogout.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the views catch up after returning from the login,
        // register or info screens.
        ThreadPool.execute(new CheckLoginTask(this));
    }

    /**
     * Called by UpdateViewTask on the main thread when the account check returns true; it shows
     * the username, reveals bind and hides login.
     */
    final void refresh() {
        visitorName.setText("账号: " + LoginManager.getInstance().getUsername());
        visitorBind.setVisibility(View.VISIBLE);
        visitorLogin.setVisibility(View.GONE);
    }

}
