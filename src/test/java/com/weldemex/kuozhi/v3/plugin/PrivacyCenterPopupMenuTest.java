/*
 * Checks PrivacyCenterPopupMenu shown over a plain activity: the notice text, its two links as
 * clickable spans, and the confirm and refuse buttons. Each callback appends a tag to calls, so a
 * single list comparison checks both which callbacks ran and in what order. The tests find the
 * popup's views through the activity and read getParent, so they expect show to attach the popup
 * to the activity's view tree and a handled button to detach it.
 */
package com.weldemex.kuozhi.v3.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyCenterPopupMenuTest {
    private Activity activity;
    private PrivacyCenterPopupMenu popup;
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showPopup() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new PrivacyCenterPopupMenu(activity);
    }

    private void setCallbacks() {
        popup.setOnConfirmClickListener(() -> calls.add("confirm"));
        popup.setOnRefuseClickListener(() -> calls.add("refuse"));
        popup.setOnServiceAgreementListener(() -> calls.add("agreement"));
        popup.setOnPrivacyListener(() -> calls.add("privacy"));
    }

    /**
     * Exactly one ClickableSpan must cover the link text; its onClick is then called with the
     * TextView, as a tap on the link would.
     */
    private void tapLink(TextView content, String link) {
        Spanned text = (Spanned) content.getText();
        int start = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
    }

    @Test
    public void showsTheNoticeAndReportsItsLinks() {
        setCallbacks();
        // show comes before findViewById because the popup's views join the activity only when it
        // is shown.
        popup.show();
        TextView content = activity.findViewById(R.id.privacyPopupContentTV);
        assertTrue(content.getText().toString().contains("我们非常重视您的个人信息和隐私保护"));
        tapLink(content, "《用户协议》");
        tapLink(content, "《隐私政策》");
        assertEquals(Arrays.asList("agreement", "privacy"), calls);
    }

    @Test
    public void confirmAndRefuseReportAndClose() {
        setCallbacks();
        popup.show();
        activity.findViewById(R.id.privacyPopupConfirmTv).performClick();
        // A null parent shows that confirm both reported and closed the popup; showing it again
        // re-attaches it for the refuse button.
        assertNull(popup.getParent());
        popup.show();
        activity.findViewById(R.id.privacyPopupNotUseTv).performClick();
        assertNull(popup.getParent());
        assertEquals(Arrays.asList("confirm", "refuse"), calls);
    }

    @Test
    public void buttonsWithoutCallbackLeaveThePopupOpen() {
        // No listeners are set here, and after both buttons have been tapped the popup must still
        // be attached.
        popup.show();
        activity.findViewById(R.id.privacyPopupConfirmTv).performClick();
        activity.findViewById(R.id.privacyPopupNotUseTv).performClick();
        assertNotNull(popup.getParent());
    }
}
