/*
 * Checks that confirming the crop screen writes the centred part of the picture at the requested
 * ratio and width. It also checks the result intent. A two-colour PNG is written to a temporary
 * file and passed in by Uri with the ratio, final width, folder and name extras. The saved file is
 * read back to check its size and the colour on each side. Native graphics mode is used so the
 * bitmaps hold real pixels that getPixel can read.
 */
package com.baidu.screenlock.core.common.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.screenlock.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crop screen cuts the centred part of the picked picture at the asked ratio and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /**
     * Holds both the picked picture and the save folder, and is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Worked numbers: ratio 1.0 on a 200 x 100 source gives a 100 x 100 square centred at x
     * 50..150, scaled by 1.5 to 150 px. Saved x 10 maps back to source x about 57 (red), and x 140
     * to about 143 (blue).
     */
    @Test
    public void confirmSavesTheCentredSquareAtTheFinalWidth() throws Exception {
        // 200 x 100: red on the left half, blue on the right half.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        File picked = tmp.newFile("picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        // PNG at quality 100 is lossless, so the two colours stay exact for the pixel checks.
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The folder is not created here, so the crop screen has to produce it when it saves.
        File saveDir = new File(tmp.getRoot(), "crops");
        Intent intent = new Intent()
                .putExtra("CUSTOM_URI", Uri.fromFile(picked))
                .putExtra("CUSTOM_RATIO", 1.0f)
                .putExtra("CUSTOM_FINALWIDTH", 150)
                .putExtra("CUSTOM_SAVEPATH", saveDir.getPath())
                .putExtra("CUSTOM_SAVENAME", "crop.png");
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        // The button is found by its visible text, read from the same string resource the screen
        // uses, so the lookup follows the current locale.
        Button confirm = findButton(activity.getWindow().getDecorView(), activity.getString(R.string.common_button_confirm));
        assertNotNull(confirm);
        confirm.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String savedPath = shadowOf(activity).getResultIntent().getStringExtra("CUSTOM_SAVEPATH");
        // The result carries the folder path joined with the save name, not the picked file's
        // path.
        assertEquals(new File(saveDir, "crop.png").getPath(), savedPath);
        FileInputStream in = new FileInputStream(savedPath);
        Bitmap saved = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(150, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // The square spans x 50..150 of the source: red on its left, blue on its right.
        assertEquals(Color.RED, saved.getPixel(10, 75));
        assertEquals(Color.BLUE, saved.getPixel(140, 75));
    }

    /**
     * Depth-first search for the first Button whose text equals the given text exactly; it returns
     * null when none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
