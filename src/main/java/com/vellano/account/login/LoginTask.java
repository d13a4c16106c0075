/*
 * Pool-thread job queued by SubmitLoginClickListener. It passes the already-read user name and
 * password to AccountApi.login, together with the login screen's main-thread handler and progress
 * dialog.
 */
package com.vellano.account.login;

class LoginTask
    implements Runnable
{
    final SubmitLoginClickListener parent;
    private final String userName;
    private final String password;

    LoginTask(SubmitLoginClickListener parent, String userName, String password)
    {
        this.parent = parent;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run()
    {
        AccountApi.login(parent.activity, userName, password, parent.activity.handler, parent.activity.progressDialog);
    }
}
