/*
 * Shows the wallpapers saved in a collect directory as a header above a three-column grid, with an
 * extra first cell that opens a menu to add more from the camera, the gallery or a theme picker.
 * LoadDataTask lists the directory on a background thread and replaces mDatas, which MyAdapter
 * draws shifted by one place to make room for that add cell. New images come in two ways:
 * CollectTask copies a local file or saves a bitmap for a URL, and the crop screen started by
 * getEditImage writes the file itself. The host must pass its activity results to
 * onActivityResult. A JSON object of marked paths, stored in settings under one key, decides
 * whether each cell shows the selector or the delete icon, and tapping a cell toggles that mark.
 */
package com.baidu.screenlock.core.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperLoader;
import com.baidu.passwordlock.theme.WallPaperSelectActivity;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.cropimage.CropImageActivity;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A LinearLayout that builds its own children in the constructor; the package-private fields at
 * the bottom are read and written by the static nested tasks and adapter through their owner
 * reference.
 */
public class MultiChoiceView extends LinearLayout {

    /**
     * Supplied by the host through setCallBack; getActivity is used to start every intent and to
     * show the delete dialog, and onBack is called from the header's back button.
     */
    public static interface CallBack {

        public abstract Activity getActivity();

        public abstract void onBack();
    }

    /**
     * One grid entry: an absolute file path plus the flag that picks between the selector and the
     * delete icon for that cell.
     */
    public static class CollectInfo {

        private String path;
        public boolean isCollect;
        final MultiChoiceView owner;

        public String getPath() {
            return path;
        }

        /**
         * isCollect is recomputed from the owner's JSON whenever the path is set, so a path not
         * present in mCollectData gives true and a path stored there gives false.
         */
        public void setPath(String path) {
            this.path = path;
            isCollect = owner.isSelect(path);
        }

        /**
         * isCollect stays false until setPath runs.
         */
        public CollectInfo(MultiChoiceView view) {
            owner = view;
            isCollect = false;
        }
    }

    /**
     * Saves one wallpaper into the collect directory off the UI thread, then reports the outcome
     * with a toast and reloads the grid on success.
     */
    static class CollectTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Only paths[0] is used; null, empty or blank input returns false without touching the
         * disk.
         */
        protected Boolean doInBackground(String paths[]) {
            boolean bRet = false;
            String path = null;
            if (paths != null && paths.length != 0) {
                path = paths[0];
                if (path != null && !path.trim().equals("")) {
                    try {
                        // Remote images are saved from the already loaded bitmap
                        if (path.startsWith("http://") && mBitmap != null) {
                            // The file name is the MD5 of the URL, the same name isCollect looks
                            // up, so the same URL always maps to one file name.
                            String fileName = DigestUtils.MD5(path);
                            BitmapUtil.saveImageFile(
                                    CommonPaths.DIR_WALLPAPER_COLLECT,
                                    fileName, mBitmap,
                                    android.graphics.Bitmap.CompressFormat.PNG);
                        } else {
                            // Local paths go through collectFile, which skips files already inside
                            // the collect directory and names already copied.
                            owner.collectFile(path);
                        }
                        // Success only when the copy is there; a URL without its bitmap saves nothing.
                        bRet = owner.isCollect(path);
                    } catch (Exception e) {
                        // Any exception leaves bRet false, so onPostExecute shows the failure
                        // toast.
                        e.printStackTrace();
                    }
                }
            }
            return Boolean.valueOf(bRet);
        }

        protected void onPostExecute(Boolean bRet) {
            if (bRet != null && bRet.booleanValue()) {
                // On success the whole directory is re-listed by a new LoadDataTask, which
                // replaces the entry collectFile may already have posted.
                Toast.makeText(owner.getContext(), "\u6536\u85CF\u6210\u529F", Toast.LENGTH_SHORT)
                        .show();
                (new LoadDataTask(owner)).execute(new String[0]);
            } else {
                Toast.makeText(owner.getContext(), "\u6536\u85CF\u5931\u8D25", Toast.LENGTH_SHORT)
                        .show();
            }
            super.onPostExecute(bRet);
        }

        final MultiChoiceView owner;
        /**
         * Bitmap taken from the drawable passed to collect; it is null when no drawable was given.
         */
        private Bitmap mBitmap;

        public CollectTask(MultiChoiceView view, Bitmap bitmap) {
            owner = view;
            mBitmap = bitmap;
        }
    }

    /**
     * Rebuilds the grid's list from the files in the collect directory.
     */
    static class LoadDataTask extends AsyncTask<String, Void, ArrayList> {

        protected ArrayList doInBackground(String paths[]) {
            ArrayList datas = new ArrayList();
            File parentFile = new File(CommonPaths.DIR_WALLPAPER_COLLECT);
            // A missing directory is created and yields an empty list; only an existing directory
            // is listed.
            if (!parentFile.exists())
                parentFile.mkdirs();
            else {
                File fileList[] = parentFile.listFiles();
                File files[] = fileList;
                int i = files.length;
                for (int j = 0; j < i; j++) {
                    File file = files[j];
                    if (file.exists()) {
                        // Each file gets a CollectInfo whose flag setPath computes from the
                        // owner's JSON, read here on the background thread.
                        CollectInfo info = new CollectInfo(owner);
                        info.setPath(file.getAbsolutePath());
                        datas.add(info);
                    }
                }
            }
            return datas;
        }

        protected void onPostExecute(ArrayList datas) {
            // A null or empty result leaves the current list untouched; otherwise mDatas is
            // replaced on the UI thread and the adapter is notified.
            if (datas != null && datas.size() > 0) {
                owner.mDatas.clear();
                owner.mDatas.addAll(datas);
                if (owner.mAdapter != null)
                    owner.mAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(datas);
        }

        final MultiChoiceView owner;

        LoadDataTask(MultiChoiceView view) {
            owner = view;
        }
    }

    /**
     * View holder for one grid cell, kept as the cell view's tag so recycled views skip the
     * findViewById lookups.
     */
    static class MultiChoiceItem {

        public void setImage(final String pathorUrl,
                AsyncImageLoader mAsyncImageLoader,
                final AbsListView listView) {
            // Tagging the image view with the path lets the async callback find this view later,
            // and miss it if the cell has since been rebound to another path.
            mBackground.setTag(pathorUrl);
            if (mAsyncImageLoader == null) {
                mBackground.setImageResource(R.drawable.lcc_no_find_small);
            } else {
                Drawable d = null;
                // When not scrolling, the loader is asked for the preview; a null result means the
                // image comes later through imageLoaded.
                if (!mIsScrolling) {
                    d = mAsyncImageLoader
                            .loadPreViewDrawable(
                                    pathorUrl,
                                    CommonPaths.CACHES_WALLPAPER_COLLECT,
                                    true,
                                    new AsyncImageLoader.ImageCallback() {

                                        public void imageLoaded(Drawable d,
                                                String pathorUrl) {
                                            if (listView == null)
                                                return;
                                            // The view is looked up through the grid by tag rather
                                            // than captured, so a recycled cell is not given
                                            // another path's image.
                                            ImageView imageView = (ImageView) listView
                                                    .findViewWithTag(pathorUrl);
                                            if (imageView != null
                                                    && d != null) {
                                                imageView.setImageDrawable(d);
                                                // Late-arriving images fade from 0.7 to full alpha
                                                // over 1000 ms.
                                                AlphaAnimation alpha = new AlphaAnimation(
                                                        0.7F, 1.0F);
                                                alpha.setDuration(1000L);
                                                imageView.startAnimation(alpha);
                                            }
                                        }

                                    });
                } else if (mAsyncImageLoader.imageCache
                        .containsKey(pathorUrl)) {
                    // While scrolling, only the loader's cache of weak references is read, so no
                    // new load starts; a cleared reference yields null.
                    WeakReference weakReference = (WeakReference) mAsyncImageLoader.imageCache
                            .get(pathorUrl);
                    d = (Drawable) weakReference.get();
                }
                // The placeholder stays until a drawable exists; the callback replaces it later.
                if (d == null)
                    mBackground.setImageResource(R.drawable.lcc_no_find_small);
                else
                    mBackground.setImageDrawable(d);
            }
        }

        final MultiChoiceView owner;
        ImageView mBackground;
        boolean mIsScrolling;
        ImageView mSelector;
        ImageView mDelete;
        ImageView mEditView;

        public MultiChoiceItem(MultiChoiceView view, View v) {
            owner = view;
            mIsScrolling = false;
            if (v != null) {
                mBackground = (ImageView) v
                        .findViewById(R.id.img);
                mSelector = (ImageView) v
                        .findViewById(R.id.selected);
                mDelete = (ImageView) v
                        .findViewById(R.id.delete);
                mEditView = (ImageView) v
                        .findViewById(R.id.edit);
            }
        }
    }

    /**
     * Presents mDatas with one extra leading cell: position p above 0 maps to mDatas index p - 1.
     */
    static class MyAdapter extends BaseAdapter {

        public int getCount() {
            return owner.mDatas.size() + 1;
        }

        public Object getItem(int position) {
            // Items and ids are unused; the click listener and getView index mDatas directly by
            // position.
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Cells keep the screen's aspect ratio. For example, on a 1080x1920 screen with 9 px
         * spacing and padding: padding = 9*2 + 9 + 9 = 36, itemWidth = (1080 - 36) / 3 = 348, and
         * height = 1.778 * 348 = 618.
         */
        private int getItemHeight(Context context) {
            if (owner.mGridView == null)
                return 0;
            float ratio = (float) DisplayUtils.getScreenHeight(context) * 1.0F
                    / (float) DisplayUtils.getScreenWidth(context);
            int padding = owner.mHorizontalSpacing * (owner.mNumColumns - 1)
                    + owner.mGridView.getPaddingLeft()
                    + owner.mGridView.getPaddingRight();
            int itemWidth = (DisplayUtils.getScreenWidth(context) - padding) / 3;
            return (int) (ratio * (float) itemWidth);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MultiChoiceItem item = null;
            if (view == null) {
                view = LayoutInflater.from(owner.getContext()).inflate(
                        R.layout.bd_layout_multichoice_item, null);
                int itemHeight = getItemHeight(owner.getContext());
                // A zero height means mGridView is not set yet, so a fixed 105x179 dp cell is used
                // instead.
                if (itemHeight != 0)
                    view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                else
                    view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                            DisplayUtils.dipToPx(owner.getContext(), 105F),
                            DisplayUtils.dipToPx(owner.getContext(), 179F)));
                item = new MultiChoiceItem(owner, view);
                view.setTag(item);
            } else {
                item = (MultiChoiceItem) view.getTag();
            }
            if (position <= owner.mDatas.size()) {
                // The first cell is the "add" entry
                if (position == 0) {
                    item.mSelector.setVisibility(View.GONE);
                    item.mDelete.setVisibility(View.GONE);
                    item.mEditView.setVisibility(View.VISIBLE);
                    // The add cell shows a half-transparent black fill (alpha 0x7f) behind the
                    // edit icon.
                    item.mBackground.setImageDrawable(new ColorDrawable(
                            0x7f000000));
                    // Only the edit icon opens the add dialog; the grid's item listener ignores
                    // taps on position 0.
                    item.mEditView.setOnClickListener(new android.view.View.OnClickListener() {

                        public void onClick(View v) {
                            owner.showAddDialog(owner.getContext());
                        }
                    });
                } else if (position <= owner.mDatas.size()) {
                    final CollectInfo info = (CollectInfo) owner.mDatas
                            .get(position - 1);
                    String path = info.getPath();
                    item.mEditView.setVisibility(View.GONE);
                    // isCollect selects the icon: true shows the selector and false shows the
                    // delete button, so each entry shows exactly one of the two.
                    if (info.isCollect) {
                        item.mSelector.setVisibility(View.VISIBLE);
                        item.mDelete.setVisibility(View.GONE);
                    } else {
                        item.mSelector.setVisibility(View.GONE);
                        item.mDelete.setVisibility(View.VISIBLE);
                    }
                    // The listener is rebuilt on every bind, so a recycled cell deletes the entry
                    // it now shows.
                    item.mDelete
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                public void onClick(View v) {
                                    owner.delete(info);
                                }
                            });
                    item.setImage(path, owner.mAsyncImageLoader, owner.mGridView);
                }
            }
            return view;
        }

        final MultiChoiceView owner;

        MyAdapter(MultiChoiceView view) {
            owner = view;
        }
    }

    final String TAG;

    public MultiChoiceView(Context context) {
        this(context, null);
    }

    /**
     * Fields are set before init because the grid setup reads mNumColumns and the adapter reads
     * mDatas; initData then replaces mCollectData with the stored copy.
     */
    public MultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TAG = MultiChoiceView.class.getSimpleName();
        mDatas = new ArrayList();
        mCollectData = new JSONObject();
        mNumColumns = 3;
        init();

    }

    /**
     * CollectTask, collectFile, isCollect and the gallery result all name files with this digest,
     * so a saved copy can be found again from its source path.
     */
    private String getMD5Name(String pathOrUrl) {
        return DigestUtils.MD5(pathOrUrl);
    }

    // True when the name is not marked in the stored collect data
    final boolean isSelect(String name) {
        return mCollectData == null || !mCollectData.has(name);
    }

    /**
     * Marks the name with the value 1 and writes the whole object to settings; if put fails, the
     * failure is logged and the save still runs.
     */
    public void addSelectData(String fileName) {
        try {
            if (mCollectData == null)
                mCollectData = new JSONObject();
            mCollectData.put(fileName, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveSelectData();
    }

    /**
     * Nothing is saved when there is no object to remove from.
     */
    public void removeSelectData(String fileName) {
        if (mCollectData != null) {
            mCollectData.remove(fileName);
            saveSelectData();
        }
    }

    /**
     * The full JSON text goes under one settings key, which getSelectData reads back.
     */
    public void saveSelectData() {
        if (mCollectData != null)
            SettingsConfig.getInstance(getContext()).setString(
                    "SETTINGS_COLLECT_WALLPAPER", mCollectData.toString());
    }

    /**
     * Stored text that does not parse as JSON falls back to an empty object, so callers never
     * receive null.
     */
    public static JSONObject getSelectData(Context context) {
        JSONObject data = null;
        String dataStr = SettingsConfig.getInstance(context).getString(
                "SETTINGS_COLLECT_WALLPAPER", "");
        try {
            data = new JSONObject(dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
            data = new JSONObject();
        }
        return data;
    }

    /**
     * Order matters: data comes before the view because the adapter uses mAsyncImageLoader and
     * mCollectData, and the view comes before loading because the load's results go into mAdapter.
     */
    private void init() {
        initData();
        initView();
        initSet();
    }

    private void initData() {
        mAsyncImageLoader = new AsyncImageLoader(true);
        mCollectData = getSelectData(getContext());
    }

    private void initGridView() {
        // Spacing and padding are 3 dp each; mHorizontalSpacing is kept because getItemHeight uses
        // it.
        mGridView = new GridView(getContext());
        mHorizontalSpacing = DisplayUtils.dipToPx(getContext(), 3F);
        mGridView.setHorizontalSpacing(mHorizontalSpacing);
        int verticalSpacing = DisplayUtils.dipToPx(getContext(), 3F);
        mGridView.setVerticalSpacing(verticalSpacing);
        int padding = DisplayUtils.dipToPx(getContext(), 3F);
        mGridView.setPadding(padding, padding, padding, padding);
        // Mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the three columns widen to fill the row.
        mGridView.setStretchMode(2);
        mGridView.setNumColumns(mNumColumns);
        // A fully transparent selector hides the default press highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setClipToPadding(false);
        mAdapter = new MyAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
                        // Position 0 is the add cell and has no entry in mDatas.
                        if (position != 0) {
                            CollectInfo info = (CollectInfo) mDatas
                                    .get(position - 1);
                            String path = info.getPath();
                            // A tap toggles the mark. If the entry shows delete (isCollect false)
                            // and its path is stored, the path is removed and the selector shows.
                            // If it shows the selector and the path is absent, the path is added
                            // and delete shows. Any other combination changes nothing but the
                            // redraw.
                            if (!info.isCollect) {
                                if (mCollectData != null && !isSelect(path)) {
                                    info.isCollect = true;
                                    removeSelectData(path);
                                }
                            } else if (mCollectData != null && isSelect(path)) {
                                info.isCollect = false;
                                addSelectData(path);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        addView(mGridView);
    }

    private void initSet() {
        loadData();
    }

    /**
     * The header is added before the grid, so it sits on top in this vertical layout.
     */
    private void initView() {
        // -1 is opaque white.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(-1);
        mHeaderView = new HeaderView(getContext());
        mHeaderView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setTitle("\u58c1\u7eb8\u6536\u85cf");
        mHeaderView.setGoBackListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                if (mCallBack != null)
                    mCallBack.onBack();
            }
        });
        addView(mHeaderView);
        initGridView();
    }

    /**
     * Exposes the header's inner layout so the host can place extra views in it.
     */
    public ViewGroup getHeadView() {
        return mHeaderView.getHeadLayout();
    }

    /**
     * Each call starts a separate task; when reloads overlap, each one replaces mDatas as it
     * finishes.
     */
    public void loadData() {
        (new LoadDataTask(this)).execute(new String[0]);
    }

    /**
     * Looks for the MD5-named copy in the collect directory: for a source P it tests
     * DIR_WALLPAPER_COLLECT/MD5(P). Null input returns false.
     */
    public boolean isCollect(String pathOrUrl) {
        boolean bFlag = false;
        if (pathOrUrl != null) {
            String nameMD5 = getMD5Name(pathOrUrl);
            String path = FileUtils.joinPath(new String[] {
                    CommonPaths.DIR_WALLPAPER_COLLECT, nameMD5 });
            File localFile = new File(path);
            if (localFile.exists()) {
                bFlag = true;
            }
        }
        return bFlag;
    }

    /**
     * While isShowDeleteConfirm is false, removal waits for the dialog's accept button; otherwise
     * it happens at once. Removal takes the entry out of mDatas, deletes its file and redraws.
     */
    final void delete(CollectInfo info) {
        if (info != null) {
            if (!isShowDeleteConfirm) {
                // The dialog is built on the host Activity, so mCallBack must be set before a
                // delete icon is tapped.
                CommMsgDialog dlg = new CommMsgDialog(
                        mCallBack.getActivity(), "\u6E29\u99A8\u63D0\u793A",
                        "\u786E\u8BA4\u5220\u9664\u8BE5\u56FE\u7247\uFF1F");
                dlg.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {

                    public void onClick(View v, String value, int extras) {
                        mDatas.remove(info);
                        FileUtils.deleteFile(info.getPath());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                dlg.show();
            } else {
                mDatas.remove(info);
                FileUtils.deleteFile(info.getPath());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-null drawable must be a BitmapDrawable or the cast throws; with null, a URL cannot be
     * saved, but a local path is still copied.
     */
    public void collect(Drawable drawable, String pathOrUrl) {
        Bitmap bitmap = null;
        if (drawable != null) {
            BitmapDrawable wallpaperDrawable = (BitmapDrawable) drawable;
            bitmap = wallpaperDrawable.getBitmap();
        }
        (new CollectTask(this, bitmap)).execute(new String[] { pathOrUrl });
    }

    /**
     * Returns without a host Activity, because every option starts an activity for result on it.
     */
    final void showAddDialog(Context context) {
        if (mCallBack == null || mCallBack.getActivity() == null)
            return;
        CommItemDialog dlg = new CommItemDialog(context,
                "\u6dfb\u52a0\u6536\u85cf\u58c1\u7eb8");
        String items[] = null;
        int icons[] = null;
        // The third option, the theme wallpaper picker, is offered only when WallPaperLoader
        // reports local wallpapers; items and icons keep equal lengths so positions match the
        // switch below.
        if (!WallPaperLoader.isExitLoaclPaper()) {
            items = new String[] { "\u62cd\u7167", "\u76f8\u518c" };
            icons = (new int[] {
                    R.drawable.bd_l_cha_dialog_item_icon_camera_selector,
                    R.drawable.bd_l_cha_dialog_item_icon_picture_selector
            });
        } else {
            items = (new String[] { "\u62cd\u7167", "\u76f8\u518c",
                    "\u4e3b\u9898" });
            icons = (new int[] {
                    R.drawable.bd_l_cha_dialog_item_icon_camera_selector,
                    R.drawable.bd_l_cha_dialog_item_icon_picture_selector,
                    R.drawable.bd_l_cha_dialog_item_icon_theme_selector
            });
        }
        dlg.setRemoveContentWhenCancel(true);
        dlg.setItems(items,
                icons,
                R.drawable.bd_l_cha_dialog_item_text_color_selector);
        dlg.setTitleGravity(Gravity.LEFT);
        dlg.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {

            public void onClick(int position, String text, Dialog dialog) {
                switch (position) {
                case 0:
                    try {
                        // The camera writes to a fixed capture file in the cache directory, which
                        // onActivityResult reads back under REQUEST_TAKE_PHOTO.
                        Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        File imgFile = new File(CommonPaths.CACHES_WALLPAPER_COLLECT,
                                "wallpaper_collect_capture_img.jpg");
                        // The parent directory is created first so the camera has somewhere to
                        // write.
                        if (!imgFile.getParentFile().exists())
                            imgFile.getParentFile().mkdirs();
                        intentCamera.putExtra("output", Uri.fromFile(imgFile));
                        mCallBack.getActivity().startActivityForResult(
                                intentCamera, 4112);
                    } catch (Exception e) {
                        // Any failure to start the camera ends in the same toast.
                        Toast.makeText(getContext(),
                                "\u672a\u627e\u5230\u76f8\u673a", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    try {
                        // From API 19 a PICK on the external images provider is used, and older
                        // releases use GET_CONTENT; both return under REQUEST_PICK_PHOTO, and a
                        // failure to launch is swallowed.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent photoIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photoIntent.setType("image/*");
                            mCallBack.getActivity().startActivityForResult(
                                    photoIntent, 4113);
                        } else {
                            Intent photoIntent = new Intent();
                            photoIntent.setType("image/*");
                            photoIntent.setAction("android.intent.action.GET_CONTENT");
                            mCallBack.getActivity().startActivityForResult(
                                    photoIntent, 4113);
                        }
                    } catch (ActivityNotFoundException e) {
                        // no app available to pick an image
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                case 2:
                    // The theme picker's choice comes back under REQUEST_BG_WELL in a paperItem
                    // extra.
                    Intent i = new Intent(getContext(), WallPaperSelectActivity.class);
                    mCallBack.getActivity().startActivityForResult(i, 4114);
                    break;
                default:
                    break;
                }
            }
        });
        dlg.show();
    }

    /**
     * The host Activity must forward its results here, since all four request codes are started on
     * it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 4112:
                if (mCallBack != null && mCallBack.getActivity() != null) {
                    // Rebuilds the same capture path that showAddDialog gave the camera.
                    File capture = new File((new StringBuilder(String.valueOf(CommonPaths.CACHES_WALLPAPER_COLLECT))).append(File.separator).toString(), "wallpaper_collect_capture_img.jpg");
                    Uri uri = Uri.fromFile(capture);
                    // Captures are named by the current milliseconds plus .jpg, so each capture
                    // becomes a separate collect file.
                    String nameMD5 = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".jpg").toString();
                    getEditImage(mCallBack.getActivity(), uri, nameMD5);
                }
                break;
            case 4113:
                if (mCallBack != null && mCallBack.getActivity() != null && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // Picked images are named by the MD5 of their content URI, so picking the same
                    // URI again reuses the same name.
                    String name = getMD5Name(uri.toString());
                    getEditImage(mCallBack.getActivity(), uri, name);
                }
                break;
            case 4114:
                // The chosen item's original path or URL goes through collect with no drawable.
                WallPaperItem paperItem = (WallPaperItem) data.getExtras().getSerializable("paperItem");
                if (paperItem != null)
                    collect(null, paperItem.getPaperOriginal());
                break;
            case 4115:
                // The crop screen has already written the file into the collect directory, so only
                // a reload is needed.
                Toast.makeText(getContext(), "\u6536\u85CF\u6210\u529F", Toast.LENGTH_SHORT).show();
                (new LoadDataTask(this)).execute(new String[0]);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Opens the crop screen with the screen's height/width ratio (for example 1920/1080 = 1.78),
     * so saved images match the grid cells' shape; it writes name into the collect directory and
     * returns under REQUEST_EDIT_IMAGE.
     */
    public void getEditImage(Activity activity, Uri uri, String name) {
        Intent itLocal = new Intent(getContext(), CropImageActivity.class);
        itLocal.putExtra("CUSTOM_URI", uri);
        itLocal.putExtra("CUSTOM_RATIO", (float) DisplayUtils.getScreenHeight(getContext()) * 1.0F / (float) DisplayUtils.getScreenWidth(getContext()));
        itLocal.putExtra("CUSTOM_SAVEPATH", CommonPaths.DIR_WALLPAPER_COLLECT);
        itLocal.putExtra("CUSTOM_SAVENAME", name);
        activity.startActivityForResult(itLocal, 4115);
    }

    /**
     * Copies a file into the collect directory under the MD5 of its path. Missing files, files
     * already in that directory and names already copied are skipped, and the caller's isCollect
     * check decides whether this counts as success.
     */
    final void collectFile(String filePath) {
        File tmpFile = new File(filePath);
        if (tmpFile.exists() && !tmpFile.getParent().equals(CommonPaths.DIR_WALLPAPER_COLLECT)) {
            String fileName = getMD5Name(filePath);
            String fullPath = FileUtils.joinPath(new String[] {CommonPaths.DIR_WALLPAPER_COLLECT, fileName});
            File localFile = new File(fullPath);
            if (!localFile.exists()) {
                FileUtils.copyFile(tmpFile, localFile, Boolean.valueOf(false));
                if (mDatas != null) {
                    final CollectInfo info = new CollectInfo(this);
                    // setPath reads the owner's JSON here on the background thread, before the
                    // entry is handed to the UI thread.
                    info.setPath(fullPath);
                    // Runs in CollectTask's background; the grid's list changes on the UI thread.
                    post(new Runnable() {
                        public void run() {
                            mDatas.add(info);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Request codes shared by the intents started in showAddDialog and getEditImage and by the
     * switch in onActivityResult, which uses the literal values.
     */
    final int REQUEST_TAKE_PHOTO = 4112;
    final int REQUEST_PICK_PHOTO = 4113;
    final int REQUEST_BG_WELL = 4114;
    final int REQUEST_EDIT_IMAGE = 4115;
    final String CaptureName = "wallpaper_collect_capture_img.jpg";
    GridView mGridView;
    MyAdapter mAdapter;
    /**
     * Untyped list of CollectInfo, changed on the UI thread by the adapter's callers, the tasks'
     * onPostExecute and the posted runnable.
     */
    ArrayList mDatas;
    AsyncImageLoader mAsyncImageLoader;
    /**
     * Names marked in settings; isSelect returns true for any name absent from this object.
     */
    JSONObject mCollectData;
    int mNumColumns;
    int mHorizontalSpacing;
    /**
     * Not assigned anywhere in this class, so it keeps its default of false and delete goes
     * through the confirmation dialog.
     */
    private boolean isShowDeleteConfirm;
    private HeaderView mHeaderView;
    CallBack mCallBack;
}
