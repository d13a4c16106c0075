/*
 * Drives wallpaper picking through chained activity results. A dialog starts either a gallery
 * picker or the theme wallpaper screen. A gallery image goes on to a crop screen that saves a JPEG
 * with the screen's aspect. The crop result, or the theme item's original file, is then handed to
 * the subclass. Each cropped file path is remembered so the subclass can delete the files later
 * with clearCacheFiles.
 */
package com.baidu.passwordlock.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.widget.material.MaterialActivity;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.cropimage.CropImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A loading activity that lets the user pick a wallpaper, from the gallery (cropped to the screen)
 * or from the installed themes. The picked file's path goes to onPaperSelect.
 */
public abstract class BaseWallpaperSelectActivity extends MaterialActivity {

    /**
     * Request codes that tell onActivityResult which step has returned.
     */
    private static final int CODE_REQUEST_LOCAL = 4113;
    private static final int CODE_REQUEST_THEME = 4114;
    private static final int CODE_REQUEST_CUT = 4115;

    /**
     * File name of the crop in progress, set before the crop screen starts and read when it
     * returns.
     */
    private String mCutName;

    /**
     * Cropped wallpapers this activity wrote; clearCacheFiles removes them.
     */
    private final List mCutPaths = new ArrayList();

    /**
     * Called on the UI thread with the path of the picked wallpaper file.
     */
    protected abstract void onPaperSelect(String path);

    /**
     * Offers the gallery, and the theme wallpapers when any exist.
     */
    protected void showSelectWallpaperDialog() {
        CommItemDialog dialog = new CommItemDialog(this, getString(R.string.character_choose_different_bg));
        // The theme entry is added only when theme wallpapers exist, so position 0 is always the
        // gallery and any other position is the theme list.
        final boolean hasThemePaper = WallPaperLoader.isExitLoaclPaper();
        String[] items = hasThemePaper
                ? new String[]{getString(R.string.character_get_pic_from_avaible_bg), getString(R.string.character_get_bg_from_thems)}
                : new String[]{getString(R.string.character_get_pic_from_avaible_bg)};
        dialog.setItems(items);
        dialog.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {
            @Override
            public void onClick(int position, String itemName, Dialog cd) {
                // A missing gallery app raises ActivityNotFoundException, which is caught and
                // logged, so the tap only dismisses the dialog.
                cd.dismiss();
                try {
                    if (position == 0) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, CODE_REQUEST_LOCAL);
                    } else {
                        startActivityForResult(new Intent(BaseWallpaperSelectActivity.this, WallPaperSelectActivity.class), CODE_REQUEST_THEME);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result, including a crop the user backed out of, ends the chain
        // here.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CODE_REQUEST_THEME) {
            Bundle bundle = data.getExtras();
            WallPaperItem item = bundle == null ? null : (WallPaperItem) bundle.getSerializable("paperItem");
            if (item != null && item.getPaperOriginal() != null) {
                onPaperSelect(item.getPaperOriginal());
            }
        } else if (requestCode == CODE_REQUEST_LOCAL && data.getData() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The current time in milliseconds gives each crop its own file name.
            mCutName = System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("CUSTOM_URI", data.getData());
            // Height over width, so a 1080x1920 screen asks for a crop ratio of about 1.78.
            intent.putExtra("CUSTOM_RATIO", dm.heightPixels * 1.0f / dm.widthPixels);
            intent.putExtra("CUSTOM_SAVEPATH", WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH);
            intent.putExtra("CUSTOM_SAVENAME", mCutName);
            startActivityForResult(intent, CODE_REQUEST_CUT);
        } else if (requestCode == CODE_REQUEST_CUT && mCutName != null) {
            // Rebuilt from the same folder and name given to the crop screen, which is expected to
            // have saved the file there.
            String path = WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH + "/" + mCutName;
            mCutPaths.add(path);
            onPaperSelect(path);
        }
    }

    /**
     * Deletes the cropped wallpapers picked here; call when they are no longer shown.
     */
    protected void clearCacheFiles() {
        for (Object path : mCutPaths) {
            new File((String) path).delete();
        }
        mCutPaths.clear();
    }
}
