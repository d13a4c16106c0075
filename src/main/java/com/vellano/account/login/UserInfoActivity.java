/*
 * Profile screen for nickname, sex and avatar. Requests 1001 and 1002 lead to CropActivity, whose
 * 1003 result triggers uploadCroppedHead. uploadHead posts the image as Base64 JSON and returns
 * the new face URL, and updateUserInfo sends the face URL, nickname and sex. Network work runs on
 * ThreadPool through helper tasks, and UI updates come back through handler as UpdateUserInfoTask
 * or ShowUploadResultTask. onResume queues UserInfoRefreshRunnable each time the screen comes
 * forward, and back goes through saveUserInfo instead of closing directly.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellano.account.login.crop.CropActivity;
import com.vellano.account.login.crop.PhotoPickerDialog;
import com.vellano.account.login.model.UserInfo;
import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;
import com.vellano.account.util.ThreadPool;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoActivity extends Activity
{
    /**
     * Folder under external storage that holds the temporary camera capture read in
     * onActivityResult.
     */
    public static final String TMP_DIR = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/userTmp").toString();
    EditText nameInput;
    ProgressDialog progressDialog;
    private TextView manButton;
    private TextView womenButton;
    TextView changeHeaderButton;
    PhotoPickerDialog cropper;
    /**
     * 1 or 2, matching the two sex buttons, and 1 by default; updateSexButtons ignores any other
     * value.
     */
    int sex;
    Handler handler;
    /**
     * Set, along with hasPath, from the "path" extra in onResume.
     */
    private String path;
    /**
     * Passed to Utils2.compressBitmap as the image format; nothing here changes it from "jpg".
     */
    private String imageFormat;
    /**
     * Set true in onResume when a "path" extra arrives, and cleared by uploadHead after a
     * successful upload.
     */
    private boolean hasPath;
    String nickname;
    /**
     * Taken from the "isShowChangeUserHeader" extra; only when it is true is the change-avatar
     * button visible and wired.
     */
    boolean showChangeHeader;

    public UserInfoActivity()
    {
        handler = new Handler();
        sex = 1;
        path = null;
        imageFormat = "jpg";
        hasPath = false;
        nickname = "";
        showChangeHeader = false;
    }

    /**
     * Fills an opaque rounded rectangle on a transparent ARGB_8888 bitmap the size of the source,
     * then draws the source with SRC_IN, so only pixels inside the rectangle keep the image.
     * pixels is the corner radius, and the fill colour matters only for its alpha, since SRC_IN
     * keeps the source colour.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float pixels)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect1 = new Rect(0, 0, width, height);
        RectF rect2 = new RectF(rect1);
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so everything outside the rounded rectangle
        // stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rect2, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect1, rect1, paint);
        return output;
    }

    /**
     * Compresses the bitmap with Utils2.compressBitmap using MAX_SIZE and imageFormat, sends it
     * Base64-encoded in "PhotoData", and returns the "faceicon" string from a successful reply. It
     * returns "" when the server reports failure or when any step throws.
     */
    String uploadHead(Bitmap bitmap, long t)
    {
        String faceUrl;
        int MAX_SIZE;
        faceUrl = "";
        try
        {
            MAX_SIZE = 3698688;
            byte data[] = Utils2.compressBitmap(bitmap, MAX_SIZE, imageFormat);
            // Flag 0 is Base64.DEFAULT, which breaks the encoded text into lines with newlines.
            String base64Data = Base64.encodeToString(data, 0);
            JSONObject object = new JSONObject();
            object.put("PhotoData", base64Data);
            String body = object.toString();
            HashMap params = new HashMap();
            String url = "http://account-api.example/account/UploadUserHeadImg";
            ApiClient client = new ApiClient(url);
            ApiClient.fillCommonParams(params, getApplicationContext(), body);
            ApiResult result = client.execute(params, body, 1);
            if (result.isSuccess())
            {
                String resp = result.getResponseJson();
                JSONObject json = new JSONObject(resp);
                hasPath = false;
                // A "faceicon" value that is not a String makes this cast throw, which lands in
                // the catch and returns "".
                faceUrl = (String)json.get("faceicon");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            faceUrl = "";
        }
        return faceUrl;
    }

    /**
     * Wraps the values in UpdateUserInfoTask and posts it to handler, so the view update runs on
     * the main thread whichever thread calls this.
     */
    private void postHeadUpdate(long userId, String nickname, int sex, Bitmap bitmap)
    {
        Runnable task = new UpdateUserInfoTask(this, bitmap, nickname, sex);
        handler.post(task);
    }

    /**
     * Acts only when LoginManager confirms a local login. It downloads a bitmap from the URL held
     * in info.sessionId when that is non-empty, rounds it with radius 200, and posts it with
     * username and status as nickname and sex. openStream is blocking network I/O, which Android
     * refuses on the main thread, so this must run on a worker thread. Any exception, including a
     * bad URL, a failed download or a null decode reaching getWidth, is printed and nothing is
     * posted.
     */
    void loadCurrentUserHead(Context context)
    {
        try
        {
            if (LoginManager.getInstance().checkLocalLogin(context))
            {
                UserInfo info = LoginManager.getInstance().getUserInfo();
                Bitmap headBitmap = null;
                if (!TextUtils.isEmpty(info.sessionId))
                {
                    InputStream in = (new URL(info.sessionId)).openStream();
                    headBitmap = toRoundedCorners(BitmapFactory.decodeStream(in), 200F);
                }
                // headBitmap stays null when sessionId is empty, and that null is posted as it is.
                postHeadUpdate(info.timestamp, info.username, info.status, headBitmap);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Puts faceicon and nickname into the body only when they are non-empty, and sex always; for
     * example ("", "nick", 2) sends {"nickname":"nick","sex":2}. Returns true only on a successful
     * reply. A failed reply posts ShowUploadResultTask to the main thread and returns false, and
     * an exception returns false with nothing posted.
     */
    final boolean updateUserInfo(String faceicon, String nickname, int sex)
    {
        try
        {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(faceicon))
                object.put("faceicon", faceicon);
            if (!TextUtils.isEmpty(nickname))
                object.put("nickname", nickname);
            object.put("sex", sex);
            String body = object.toString();
            HashMap params = new HashMap();
            String url = "http://account-api.example/account/UpdateUserInfo";
            ApiClient client = new ApiClient(url);
            ApiClient.fillCommonParams(params, getApplicationContext(), body);
            ApiResult result = client.execute(params, body, 6);
            if (result.isSuccess())
            {
                return true;
            } else
            {
                Runnable task = new ShowUploadResultTask(this, result);
                handler.post(task);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called from onBackPressed; it shows the dialog and runs ProgressFinishRunnable on a pool
     * thread.
     */
    final void saveUserInfo()
    {
        progressDialog.show();
        ThreadPool.execute(new ProgressFinishRunnable(this));
    }

    final void updateSexButtons()
    {
        // Only 1 and 2 change the backgrounds; any other value leaves both buttons as they are.
        if (sex == 1)
        {
            manButton.setBackgroundResource(R.drawable.login_man_select);
            womenButton.setBackgroundResource(R.drawable.login_women_unselect);
        } else
            if (sex == 2)
            {
                manButton.setBackgroundResource(R.drawable.login_man_unselect);
                womenButton.setBackgroundResource(R.drawable.login_women_select);
            }
    }

    final void loadUserInfo()
    {
        // Shows the dialog, then runs SaveUserInfoTask on a pool thread.
        progressDialog.show();
        ThreadPool.execute(new SaveUserInfoTask(this));
    }

    public void uploadCroppedHead()
    {
        // Reached after CropActivity returns RESULT_OK; it shows the dialog and runs
        // LoadHeaderImageTask on a pool thread.
        progressDialog.show();
        ThreadPool.execute(new LoadHeaderImageTask(this));
    }

    public void startCrop(Uri uri)
    {
        Intent intent = new Intent(this, CropActivity.class);
        Bundle bundle = new Bundle();
        // The source image goes to CropActivity as the Parcelable "CUSTOM_URI" inside a Bundle,
        // and request code 1003 routes the crop result back to onActivityResult.
        bundle.putParcelable("CUSTOM_URI", uri);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1003);
    }

    // 1001: camera capture, 1002: gallery pick, 1003: crop finished
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or crop, is ignored.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 1001)
            {
                // The capture is read back from a fixed file in TMP_DIR rather than from data, so
                // the capture must have been written to that file.
                startCrop(Uri.fromFile(new File(TMP_DIR, "personal_head_img_capture.png")));
            } else
                if (requestCode == 1002)
                {
                    // A gallery result with no Intent or no Uri is dropped without any message.
                    if (data != null && data.getData() != null)
                        startCrop(data.getData());
                } else
                    if (requestCode == 1003)
                        uploadCroppedHead();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so back does not finish the activity here;
        // ProgressFinishRunnable runs instead.
        saveUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_activity);
        Intent intent = getIntent();
        showChangeHeader = intent.getBooleanExtra("isShowChangeUserHeader", false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.account_loading));
        progressDialog.setCancelable(true);
        nameInput = (EditText)findViewById(R.id.user_name);
        nameInput.setOnClickListener(new ShowKeyboardClickListener(this));
        changeHeaderButton = (TextView)findViewById(R.id.change_user_header);
        if (showChangeHeader)
        {
            changeHeaderButton.setVisibility(View.VISIBLE);
            // The avatar listener is attached only when the button is shown.
            changeHeaderButton.setOnClickListener(new AvatarClickListener(this));
        } else
        {
            changeHeaderButton.setVisibility(View.GONE);
        }
        findViewById(R.id.enter_po).setOnClickListener(new EditUserInfoClickListener(this));
        manButton = (TextView)findViewById(R.id.user_man);
        manButton.setOnClickListener(new SexOneClickListener(this));
        womenButton = (TextView)findViewById(R.id.user_women);
        womenButton.setOnClickListener(new SexTwoClickListener(this));
        // The top-panel skip and back buttons have their own listeners, so tapping them does not
        // go through onBackPressed.
        findViewById(R.id.top_pannel_skip).setOnClickListener(new PrimaryClickListener(this));
        findViewById(R.id.top_pannel_back).setOnClickListener(new SecondaryClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replaces the stored intent so the next onResume reads the "path" extra from the newest
        // intent rather than the one that created the screen.
        setIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The fields are set only when the extra is present; a later intent without it leaves the
        // previous path and flag in place.
        if (getIntent().getStringExtra("path") != null)
        {
            path = getIntent().getStringExtra("path");
            hasPath = true;
        }
        Runnable task = new UserInfoRefreshRunnable(this);
        // Runs on every resume, including after returning from the camera or CropActivity.
        ThreadPool.execute(task);
    }

}
