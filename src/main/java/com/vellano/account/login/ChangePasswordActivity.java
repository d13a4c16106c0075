/*
 * Screen that shows the change-password layout and keeps references to the old and new password
 * fields. It passes itself to its back and submit listeners so they can read those fields and use
 * its handler.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.dian91.account.R;

public class ChangePasswordActivity extends Activity
{
    EditText oldPasswordInput;
    EditText newPasswordInput;
    Handler handler;

    public ChangePasswordActivity()
    {
        // The activity is constructed on the main thread, so this Handler posts to the main
        // looper.
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        oldPasswordInput = (EditText)findViewById(R.id.input_old_password);
        newPasswordInput = (EditText)findViewById(R.id.input_new_password);
        findViewById(R.id.top_pannel_back).setOnClickListener(new ChangePasswordBackListener(this));
        findViewById(R.id.submit_new_password).setOnClickListener(new ChangePasswordClickListener(this));
    }
}
