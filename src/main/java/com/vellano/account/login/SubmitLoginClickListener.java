/*
 * Login button handler that checks connectivity first, then requires both fields to be non-empty.
 * Only after both checks does it show the progress dialog and queue LoginTask on ThreadPool; each
 * failed check shows a short toast and stops.
 */
package com.vellano.account.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vellano.account.util.ThreadPool;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

class SubmitLoginClickListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    SubmitLoginClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!Utils2.isNetworkAvailable(activity.getApplicationContext()))
        {
            Toast.makeText(activity.getApplicationContext(), R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else
        {
            // Text is read here on the UI thread and handed to the task, so the pool thread never
            // touches the EditText views.
            String userName = activity.userNameInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            // Only zero-length strings are rejected; a value made of spaces passes this check.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password))
            {
                Toast.makeText(activity.getApplicationContext(), R.string.account_input_right_info, Toast.LENGTH_SHORT).show();
            } else
            {
                activity.progressDialog.show();
                ThreadPool.execute(new LoginTask(this, userName, password));
            }
        }
    }
}
