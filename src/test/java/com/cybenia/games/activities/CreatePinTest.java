/*
 * Checks that typing a full four-digit PIN into CreatePin saves it in preferences under
 * security_pin, finishes the screen and starts MainActivity. A second of main-looper time lets the
 * animation on the last digit end, since only then is the PIN reported.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatePinTest {

    @Test
    public void enteredPinIsStoredAndHomeOpens() {
        CreatePin activity = Robolectric.buildActivity(CreatePin.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt_pin_entry1)).setText("4321");
        // The last digit pops in with an animation, at whose end the PIN is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The PIN is read back with the same preference helper the app uses, defaulting to null if
        // nothing was saved.
        assertEquals("4321", Util.getStringPreferences(activity, "security_pin", null));
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns the intent the screen started, here the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
