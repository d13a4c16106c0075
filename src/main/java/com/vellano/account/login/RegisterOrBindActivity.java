/*
 * One screen serves several flows, picked by the int extra "type". Type 0 is registration, 2 is
 * password reset, 1 and 3 load a token, and 4 shows a password field and the agreement under its
 * own title. onCreate reads the mode and token, then shows or hides the title, password field,
 * skip button and agreement. Listeners call the package-private methods here, which validate the
 * password, show progressDialog and hand work to ThreadPool tasks that read this activity's
 * fields; ResetPasswordTask posts its result back through handler. Sending a code locks the button
 * and starts CountdownTask, which runs on handler using countdownSeconds.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.account.util.ThreadPool;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

public class RegisterOrBindActivity extends Activity
{
    private TextView registerTitle;
    TextView skipButton;
    private TextView checkCodeHint;
    EditText phoneInput;
    EditText checkCodeInput;
    private EditText passwordInput;
    TextView sendCodeButton;
    TextView bindPhoneButton;
    private View agreementContainer;
    Handler handler;
    /**
     * Seconds left on the resend countdown. It starts at 60, CountdownTask decrements it, and it
     * goes back to 60 when the countdown ends.
     */
    int countdownSeconds;
    /**
     * A single instance, so handler.removeCallbacks in onDestroy can find and cancel the pending
     * tick.
     */
    Runnable countdownTask;
    /**
     * Read by ResetPasswordTask as the phone number sent with the reset request.
     */
    String phoneNumber;
    /**
     * Set in onCreate from the "RegisterToken" extra in mode 1 or from Utils2.getToken in mode 3;
     * in any other mode it stays null.
     */
    String token;
    /**
     * Mode taken from the "type" extra; it is 0 when the extra is absent.
     */
    int type;
    ProgressDialog progressDialog;

    public RegisterOrBindActivity()
    {
        handler = new Handler();
        countdownSeconds = 60;
        countdownTask = new CountdownTask(this);
    }

    final void enableSendButton()
    {
        sendCodeButton.setClickable(true);
    }

    /**
     * On success, only a toast appears and the hint is hidden. Otherwise the hint names the phone:
     * a number accepted by Utils2.isPhoneNumber, such as 13812345678, is shown as 138****5678 (the
     * first three characters, then everything from index 7), and any other string is shown as
     * given. In both cases the send button is locked and the first tick is posted without delay.
     */
    final void onCheckCodeSent(String phone, boolean success)
    {
        if (success)
        {
            Toast.makeText(this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001", Toast.LENGTH_LONG).show();
            checkCodeHint.setVisibility(View.GONE);
        } else
        {
            // phone numbers are shown with the middle digits masked
            checkCodeHint.setText((new StringBuilder(String.valueOf(getString(R.string.account_send_checkcode_to)))).append(Utils2.isPhoneNumber(phone) ? (new StringBuilder(String.valueOf(phone.substring(0, 3)))).append("****").append(phone.substring(7)).toString() : phone).toString());
            checkCodeHint.setVisibility(View.VISIBLE);
        }
        // Unlocked again by CountdownTask's reset branch or by enableSendButton.
        sendCodeButton.setClickable(false);
        handler.post(countdownTask);
    }

    final void submitPhoneRequest(boolean haveCheckCode)
    {
        // Both buttons are disabled before the task is queued, so a second tap cannot queue
        // another request while one is in flight.
        bindPhoneButton.setEnabled(false);
        skipButton.setEnabled(false);
        ThreadPool.execute(new ThirdPartRegisterTask(this, haveCheckCode));
    }

    final void requestCheckCode()
    {
        // The dialog is shown on the UI thread before SendVerifyCodeTask starts on a pool thread.
        progressDialog.show();
        ThreadPool.execute(new SendVerifyCodeTask(this));
    }

    final void loadAgreement()
    {
        // Runs BindPhoneTask on a pool thread without showing the progress dialog.
        ThreadPool.execute(new BindPhoneTask(this));
    }

    final void submitRegister()
    {
        String password = passwordInput.getText().toString();
        // The password must pass Utils2.isValidUsername. If it fails, the toast shows the text
        // from Utils2.validatePassword and no task is queued.
        if (!Utils2.isValidUsername(password))
        {
            Toast.makeText(getApplicationContext(), Utils2.validatePassword(password), Toast.LENGTH_LONG).show();
        } else
        {
            ThreadPool.execute(new RegisterTask(this, password));
        }
    }

    final void submitResetPassword()
    {
        String password = passwordInput.getText().toString();
        // Same check as in submitRegister; only the valid path shows the dialog and passes the
        // password to ThirdPartyBindTask.
        if (!Utils2.isValidUsername(password))
        {
            Toast.makeText(getApplicationContext(), Utils2.validatePassword(password), Toast.LENGTH_LONG).show();
        } else
        {
            progressDialog.show();
            ThreadPool.execute(new ThirdPartyBindTask(this, password));
        }
    }

    final void sendCheckCode()
    {
        String password = passwordInput.getText().toString();
        // Same check again. A valid password goes to ResetPasswordTask, which reads phoneNumber
        // and checkCodeInput from this activity on its pool thread.
        if (!Utils2.isValidUsername(password))
        {
            Toast.makeText(getApplicationContext(), Utils2.validatePassword(password), Toast.LENGTH_LONG).show();
        } else
        {
            ThreadPool.execute(new ResetPasswordTask(this, password));
        }
    }

    final void scheduleCountdown()
    {
        // Each call queues one more tick 1000 ms ahead, so the countdown advances once a second
        // for as long as CountdownTask keeps calling this.
        handler.postDelayed(countdownTask, 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_bind);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 1)
            token = intent.getStringExtra("RegisterToken");
        else
            if (type == 3)
                token = Utils2.getToken(this);
        registerTitle = (TextView)findViewById(R.id.top_pannel_register);
        skipButton = (TextView)findViewById(R.id.top_pannel_skip);
        checkCodeHint = (TextView)findViewById(R.id.send_check_code_hint);
        phoneInput = (EditText)findViewById(R.id.input_user_name);
        checkCodeInput = (EditText)findViewById(R.id.input_check_code);
        passwordInput = (EditText)findViewById(R.id.input_password);
        sendCodeButton = (TextView)findViewById(R.id.send_check_code);
        bindPhoneButton = (TextView)findViewById(R.id.bind_phone_number);
        agreementContainer = findViewById(R.id.user_agreement_container);
        // On small screens the agreement block loses its top margin; the cast requires its parent
        // to be a LinearLayout.
        if (Utils2.isSmallScreen(this))
        {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)agreementContainer.getLayoutParams();
            params.topMargin = 0;
            agreementContainer.setLayoutParams(params);
        }
        bindPhoneButton.setOnClickListener(new SubmitClickListener(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.top_pannel_back).setOnClickListener(new CloseClickListener(this));
        // Modes 0 and 4 show the agreement, while modes 1 and 3 only hide views and keep the
        // layout's own title. Any other value changes nothing here.
        if (type == 0)
        {
            registerTitle.setText(getString(R.string.account_register));
            passwordInput.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.INVISIBLE);
            agreementContainer.setVisibility(View.VISIBLE);
        } else
            if (type == 2)
            {
                registerTitle.setText(getString(R.string.account_reset_pwd));
                passwordInput.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.INVISIBLE);
                agreementContainer.setVisibility(View.INVISIBLE);
            } else
                if (type == 1)
                    agreementContainer.setVisibility(View.INVISIBLE);
                else
                    if (type == 3)
                    {
                        agreementContainer.setVisibility(View.INVISIBLE);
                        skipButton.setVisibility(View.INVISIBLE);
                    } else
                        if (type == 4)
                        {
                            registerTitle.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");
                            passwordInput.setVisibility(View.VISIBLE);
                            skipButton.setVisibility(View.INVISIBLE);
                            agreementContainer.setVisibility(View.VISIBLE);
                        }
        // Built after the mode setup; requestCheckCode and submitResetPassword show it, and the
        // user can cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.account_loading));
        progressDialog.setCancelable(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending tick so CountdownTask stops touching this activity's views once it is
        // destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
