/*
 * Builds NetPlanWebActivity twice from intents. The first carries only a postUrl extra and must
 * load that address into the web view; the second adds isPost and postData and must post the bytes
 * to it. The PostRecordingWebView shadow is installed for the whole class through Config and keeps
 * the last posted address and body in static fields, which the second half reads. titleOf and
 * collect walk the header's view tree and join all its texts for the title check.
 */
package com.baidu.screenlock.core.lock.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetPlanWebActivityTest.PostRecordingWebView.class)
public class NetPlanWebActivityTest {

    /** The host's web view records loadUrl but not postUrl: this one records that too. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static, so the values outlive the shadow instance and hold whatever was posted last;
         * nothing clears them between tests.
         */
        static String postedUrl;
        static byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    public void thePageIsLoadedByGetAndByPost() {
        // as the settings' "thanks" entry opens it
        String thanks = "http://site.example/thanks/2016.html";
        NetPlanWebActivity get = Robolectric.buildActivity(NetPlanWebActivity.class,
                new Intent().putExtra("postUrl", thanks)).setup().get();
        WebView web = (WebView) get.findViewById(R.id.theme_list_content);
        assertEquals(thanks, shadowOf(web).getLastLoadedUrl());
        // The title is every TextView in the header joined in tree order, so any extra label
        // inside the header changes this string.
        assertEquals("<感谢有你", titleOf(get));

        String form = "http://pages.example/form.html";
        NetPlanWebActivity post = Robolectric.buildActivity(NetPlanWebActivity.class,
                new Intent().putExtra("postUrl", form).putExtra("isPost", true).putExtra("postData", "a=1"))
                .setup().get();
        assertEquals(form, PostRecordingWebView.postedUrl);
        // Decoded with the platform default charset, which is enough for an ASCII body.
        assertEquals("a=1", new String(PostRecordingWebView.postedData));
    }

    private static String titleOf(NetPlanWebActivity activity) {
        android.view.ViewGroup header = (android.view.ViewGroup) activity.findViewById(R.id.headerView);
        StringBuilder texts = new StringBuilder();
        collect(header, texts);
        return texts.toString();
    }

    /**
     * Depth-first walk: a TextView contributes its text and stops there, a ViewGroup recurses into
     * each child in index order, and any other view adds nothing.
     */
    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
