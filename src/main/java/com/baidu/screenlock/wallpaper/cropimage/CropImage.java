/*
 * Crops an image into a file. onCreate reads the source path, output paths, output size and aspect
 * ratio from the extras and decodes a subsampled bitmap. It cancels at once when the bitmap or the
 * output path is missing. CropView draws the bitmap fitted into itself, with a shaded surround and
 * a fixed-size frame the user drags. The frame is kept in bitmap pixels, so the save button passes
 * getCropRect straight to save, which cuts, optionally scales and writes JPEG through write. The
 * result is RESULT_OK only when the main output was written.
 */
package com.baidu.screenlock.wallpaper.cropimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 壁纸裁剪: 打开 "image-path" 的图片, 按 aspectX:aspectY 给出可拖动的裁剪框,
 * 保存时把框内图片缩放到 outputX x outputY 写到 "output" (JPEG), "outputcopy" 非空时再写一份,
 * 然后返回 RESULT_OK。
 */
public class CropImage extends Activity {
    /**
     * This is the subsampled decode, so all crop coordinates are in its pixels, not in the source
     * file's.
     */
    private Bitmap mBitmap;
    private CropView mCropView;
    private String mOutput;
    private String mOutputCopy;
    private int mOutputX;
    private int mOutputY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String path = extras == null ? null : extras.getString("image-path");
        mOutput = extras == null ? null : extras.getString("output");
        mOutputCopy = extras == null ? null : extras.getString("outputcopy");
        // An output size of 0 (missing) means no scaling on save, and the 2048 cap when decoding.
        mOutputX = extras == null ? 0 : extras.getInt("outputX", 0);
        mOutputY = extras == null ? 0 : extras.getInt("outputY", 0);
        int aspectX = extras == null ? 0 : extras.getInt("aspectX", 0);
        int aspectY = extras == null ? 0 : extras.getInt("aspectY", 0);
        // Decoding against the larger output side keeps the bitmap at least that large where the
        // source allows. For example, an output of 1080x1920 gives maxSide 1920.
        mBitmap = path == null ? null : decode(path, Math.max(mOutputX, mOutputY));
        // Without a bitmap there is nothing to crop, and without mOutput there is nowhere to
        // write, so the activity ends canceled before building any view.
        if (mBitmap == null || mOutput == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCropView = new CropView(this, mBitmap, aspectX, aspectY);
        root.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult runs before finish, so the caller receives the outcome of save; a
                // failed main write reports canceled.
                setResult(save(mCropView.getCropRect()) ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Decodes the image, halving it while it stays at least maxSide (or 2048 when no output size
     * is asked) on its longer side.
     */
    private static Bitmap decode(String path, int maxSide) {
        if (maxSide <= 0) {
            maxSide = 2048;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Example: a 4000-pixel longer side with maxSide 1920. 4000/2 = 2000 >= 1920, so sample
        // becomes 2; 4000/4 = 1000 < 1920 stops the loop, giving a 2000-pixel decode. When the
        // bounds cannot be read, side is not positive and the loop does not run.
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this second call decodes the pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Writes the crop, scaled to outputX x outputY when both are set.
     */
    boolean save(Rect crop) {
        // The rectangle lies inside mBitmap because CropView clamps every move, and createBitmap
        // needs that.
        Bitmap out = Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());
        if (mOutputX > 0 && mOutputY > 0) {
            // Scales to exactly outputX x outputY, so a frame of a different aspect is stretched
            // to fit.
            out = Bitmap.createScaledBitmap(out, mOutputX, mOutputY, true);
        }
        boolean ok = write(out, mOutput);
        // The copy is written only after the main file succeeded, and a failed copy does not
        // change the returned value.
        if (ok && mOutputCopy != null && mOutputCopy.length() > 0) {
            write(out, mOutputCopy);
        }
        return ok;
    }

    private static boolean write(Bitmap bitmap, String path) {
        FileOutputStream os = null;
        try {
            File file = new File(path);
            // Creates missing parent directories; a bare file name has no parent and skips this
            // step.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            os = new FileOutputStream(file);
            // JPEG at quality 90. This returns compress's own success flag, while any exception,
            // such as a file that cannot be opened, returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Shows the image fitted into the view with the crop frame over it; dragging moves the frame.
     */
    static class CropView extends View {
        private final Bitmap mBitmap;
        // crop frame in bitmap pixels: the largest frame of the asked aspect, centred at first
        private final Rect mCrop = new Rect();
        private final Paint mFramePaint = new Paint();
        private final Paint mShadePaint = new Paint();
        private float mScale = 1f;
        private float mLeft;
        private float mTop;
        private float mLastX;
        private float mLastY;

        CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            mBitmap = bitmap;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // When either aspect value is missing or 0, the frame covers the whole bitmap.
            if (aspectX > 0 && aspectY > 0) {
                // Compares the bitmap's proportions with aspectX:aspectY by cross-multiplying in
                // long so large sizes cannot overflow, then cuts the wider side. For example, a
                // 1000x800 bitmap with 9:16: 1000*16 = 16000 > 800*9 = 7200, so w = 800*9/16 =
                // 450, and the frame is 450x800 starting at left 275.
                if ((long) w * aspectY > (long) h * aspectX) {
                    w = (int) ((long) h * aspectX / aspectY);
                } else {
                    h = (int) ((long) w * aspectY / aspectX);
                }
            }
            int left = (bitmap.getWidth() - w) / 2;
            int top = (bitmap.getHeight() - h) / 2;
            // Math.max keeps the frame at least one pixel wide and high when the integer cut
            // rounds down to 0.
            mCrop.set(left, top, left + Math.max(1, w), top + Math.max(1, h));
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(3);
            mShadePaint.setColor(0x99000000);
            setBackgroundColor(Color.BLACK);
        }

        Rect getCropRect() {
            return new Rect(mCrop);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Before layout the view has no size and the scale would come out as 0, so nothing is
            // drawn.
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Scale and offsets are worked out again on every draw and kept in fields, because
            // onTouchEvent converts finger movement with them. A move before the first draw uses
            // the initial scale of 1.
            mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            mLeft = (getWidth() - mBitmap.getWidth() * mScale) / 2;
            mTop = (getHeight() - mBitmap.getHeight() * mScale) / 2;
            RectF image = new RectF(mLeft, mTop, mLeft + mBitmap.getWidth() * mScale, mTop + mBitmap.getHeight() * mScale);
            canvas.drawBitmap(mBitmap, null, image, null);
            RectF frame = new RectF(mLeft + mCrop.left * mScale, mTop + mCrop.top * mScale,
                    mLeft + mCrop.right * mScale, mTop + mCrop.bottom * mScale);
            // Full-width bands above and below the frame, then side pieces only at the frame's
            // height, so no area is shaded twice.
            canvas.drawRect(image.left, image.top, image.right, frame.top, mShadePaint);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mShadePaint);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, mShadePaint);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, mShadePaint);
            canvas.drawRect(frame, mFramePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Screen distance divided by the scale gives bitmap pixels. For example, at
                    // scale 0.5 a 30-pixel drag is 60 bitmap pixels.
                    int dx = (int) ((event.getX() - mLastX) / mScale);
                    int dy = (int) ((event.getY() - mLastY) / mScale);
                    // Limits the move so the frame stays entirely inside the bitmap on each side.
                    dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
                    dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
                    mCrop.offset(dx, dy);
                    // Advances the last point only by the distance actually applied, converted
                    // back to screen pixels. The fraction lost to int truncation, and any movement
                    // blocked at an edge, carry into the next move.
                    mLastX += dx * mScale;
                    mLastY += dy * mScale;
                    invalidate();
                    return true;
                default:
                    // Up, cancel and any other actions fall back to View's default handling.
                    return super.onTouchEvent(event);
            }
        }
    }
}
