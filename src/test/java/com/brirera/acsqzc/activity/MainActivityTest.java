/*
 * Drives MainActivity under Robolectric. The dialog shown at startup is taken as the seeding
 * dialog, and the dialog shown after declining it as the no-allow dialog. The tests check these
 * flows: agreeing stores "new_user" in the "help_shop" preferences and closes the dialog,
 * declining twice finishes the activity, links start WebViewActivity, and back does not dismiss
 * either dialog.
 */
package com.brirera.acsqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.dialog.NoAllowServiceDialg;
import com.brirera.acsqzc.dialog.SeedingServiceDialg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PRIVACY = "https://www.shop-helper.example/course/snt-privacyagreement?name=DETN";
    private static final String SERVICE = "https://www.shop-helper.example/course/snt-serviceagreement?name=DETN";
    private MainActivity activity;
    private Dialog seeding;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the dialog from onCreate is already showing
        // and is the latest dialog when the next line reads it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        seeding = ShadowDialog.getLatestDialog();
    }

    /**
     * Clicking tv_button on the seeding dialog declines it, and its callback shows the no-allow
     * dialog, which then becomes the latest dialog returned here.
     */
    private Dialog decline() {
        seeding.findViewById(R.id.tv_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the same file name and mode as HelpShopSharedPreferencesUtils, so reads see what the
     * dialogs stored.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("help_shop", Context.MODE_PRIVATE);
    }

    private void assertOpened(String url) {
        // getNextStartedActivity takes the oldest start not yet checked, so successive calls check
        // the starts in the order they happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void startShowsSeedingDialogWithTwoClickableSpans() {
        assertTrue(seeding.isShowing());
        TextView title = seeding.findViewById(R.id.title1);
        Spanned text = (Spanned) title.getText();
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        // Without LinkMovementMethod the TextView would not pass taps to the spans.
        assertTrue(title.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void agreeInEitherDialogStoresNewUserAndCloses() {
        seeding.findViewById(R.id.tv_but2).performClick();
        assertTrue(prefs().getBoolean("new_user", false));
        assertFalse(seeding.isShowing());

        // Clears the flag and rebuilds the activity so the second half starts from nothing; setUp
        // reassigns both activity and seeding.
        prefs().edit().clear().commit();
        setUp();
        Dialog noAllow = decline();
        noAllow.findViewById(R.id.tv_but2).performClick();
        assertTrue(prefs().getBoolean("new_user", false));
        assertFalse(noAllow.isShowing());
        // Agreeing in the second dialog closes it but leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void declineOpensNoAllowDialogThenFinishes() {
        Dialog noAllow = decline();
        assertFalse(seeding.isShowing());
        assertTrue(noAllow.isShowing());
        assertFalse(activity.isFinishing());

        noAllow.findViewById(R.id.tv_button).performClick();
        assertFalse(noAllow.isShowing());
        assertTrue(activity.isFinishing());
        // Declining both dialogs leaves the flag unset.
        assertFalse(prefs().getBoolean("new_user", false));
    }

    @Test
    public void agreementLinksOpenWebViewAndKeepDialog() {
        TextView title = seeding.findViewById(R.id.title1);
        Spanned text = (Spanned) title.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String label = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(title);
            // Maps each span's text to the URL it should open; a span with any other label only
            // passes if its text equals the URL it opens.
            assertOpened(label.equals("《隐私政策》") ? PRIVACY : label.equals("《服务协议》") ? SERVICE : label);
        }
        assertTrue(seeding.isShowing());

        Dialog noAllow = decline();
        noAllow.findViewById(R.id.tv_privacy).performClick();
        assertOpened(PRIVACY);
        noAllow.findViewById(R.id.tv_service).performClick();
        assertOpened(SERVICE);
        assertTrue(noAllow.isShowing());
    }

    @Test
    public void webViewLoadsGivenUrl() {
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("url", PRIVACY);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The content view is the WebView created in onCreate, and its shadow records the last URL
        // passed to loadUrl.
        assertEquals(PRIVACY, shadowOf((WebView) shadowOf(web).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void backKeepsDialogsAndFinishingActivityGetsUnshownDialogs() {
        seeding.onBackPressed();
        assertTrue(seeding.isShowing());
        Dialog noAllow = decline();
        noAllow.onBackPressed();
        assertTrue(noAllow.isShowing());

        activity.finish();
        // Once the activity is finishing, showAlertDialog still returns a dialog but does not show
        // it; a null callback is enough because nothing is clicked.
        assertFalse(SeedingServiceDialg.showAlertDialog(activity, null).isShowing());
        assertFalse(NoAllowServiceDialg.showAlertDialog(activity, null).isShowing());
    }
}
