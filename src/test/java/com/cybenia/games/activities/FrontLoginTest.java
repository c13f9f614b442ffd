/*
 * Drives FrontLogin against PanelTest's mock panel. submit() fills the mobile and password fields
 * and presses proceed, and each test supplies the login or get_settings reply it needs. Together
 * they cover an empty form, a login that leads to CreatePin when no PIN is stored or straight home
 * when one is, a refused login, and the help button, which opens a WhatsApp chat with the panel's
 * number.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cybenia.games.PanelTest;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrontLoginTest extends PanelTest {

    /**
     * A successful login reply for user 7 holding 1000 points.
     */
    private static final String USER = "{\"status\":true,\"msg\":\"ok\",\"user\":{\"user_id\":\"7\",\"balance\":\"1000\"}}";

    private FrontLogin open() {
        return Robolectric.buildActivity(FrontLogin.class).setup().get();
    }

    private void submit(FrontLogin activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnProceed).performClick();
    }

    @Test
    public void emptyLoginSaysSo() {
        FrontLogin activity = open();
        assertNotNull(activity.findViewById(R.id.btnNeedHelp));
        submit(activity, "", "");
        assertEquals("Please enter the Login credentials!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithoutPinOpensCreatePinThenHome() throws Exception {
        answers.put("login", USER);
        FrontLogin activity = open();
        submit(activity, "9876543210", "demo123");
        // The login request carries the typed mobile and password as form fields.
        RecordedRequest request = request("login");
        assertEquals("9876543210", field(request, "mobile"));
        assertEquals("demo123", field(request, "password"));
        // The screen finishes once the reply is handled; until then nothing has been started.
        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No security_pin is stored, so the next screen is CreatePin.
        assertEquals(CreatePin.class.getName(), next.getComponent().getClassName());
        // The user id from the reply is saved on the device.
        assertEquals("7", Util.getUserId(activity));
    }

    @Test
    public void loginWithPinOpensHome() throws Exception {
        answers.put("login", USER);
        // A stored PIN makes the login skip CreatePin.
        Util.saveStringPreferences(context(), "security_pin", "1234");
        FrontLogin activity = open();
        submit(activity, "9876543210", "demo123");
        idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsPanelMessage() {
        answers.put("login", "{\"status\":false,\"msg\":\"Invalid mobile number or password\"}");
        FrontLogin activity = open();
        submit(activity, "9876543210", "wrong");
        // A status false reply shows the panel's msg as a toast.
        idleUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void needHelpOpensWhatsAppChatWithPanelNumber() {
        answers.put("get_settings", "{\"status\":true,\"whatsapp_number\":\"911234567890\",\"mobile_number\":\"9000000000\",\"minimum_withdrawal_amount\":500,\"bet_active\":true}");
        FrontLogin activity = open();
        activity.findViewById(R.id.btnNeedHelp).performClick();
        // The help button waits for the panel's settings before starting anything.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat link is built from whatsapp_number, not from mobile_number.
        assertEquals("https://api.whatsapp.com/send?phone=911234567890", chat.getDataString());
        // The fetched settings are also saved, so later screens can read the minimum withdrawal.
        assertEquals(500, Util.getAppSettings(activity).getMinimum_withdrawal_amount());
    }
}
