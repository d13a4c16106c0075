package com.baidu.screenlock.core.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.screenlock.core.R;

import java.io.File;

/**
 * 头像选择框: 从相册选择、拍照或取消。结果由宿主Activity的onActivityResult收到,
 * 相册返回pickRequestCode, 拍照返回takePhotoRequestCode (照片写到takePhotoPath/takePhotoFileName)。
 */
public class HeadSelectorDialog extends Dialog implements View.OnClickListener {
    private final int mPickRequestCode;
    private final int mTakePhotoRequestCode;
    private final String mTakePhotoPath;
    private final String mTakePhotoFileName;

    public HeadSelectorDialog(Context context, int pickRequestCode, int takePhotoRequestCode,
                              String takePhotoPath, String takePhotoFileName) {
        super(context, R.style.Dialog_Fullscreen);
        mPickRequestCode = pickRequestCode;
        mTakePhotoRequestCode = takePhotoRequestCode;
        mTakePhotoPath = takePhotoPath;
        mTakePhotoFileName = takePhotoFileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_info_head);
        setCanceledOnTouchOutside(true);
        ((Button) findViewById(R.id.current_img)).setOnClickListener(this);
        ((Button) findViewById(R.id.take_photo)).setOnClickListener(this);
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        try {
            if (v.getId() == R.id.current_img) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, mPickRequestCode);
            } else if (v.getId() == R.id.take_photo) {
                File dir = new File(mTakePhotoPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, mTakePhotoFileName)));
                activity.startActivityForResult(intent, mTakePhotoRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
