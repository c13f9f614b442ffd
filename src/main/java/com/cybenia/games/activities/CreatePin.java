/*
 * Collects a PIN, stores it under the "security_pin" preference and opens MainActivity. FrontLogin
 * sends users here while that preference is empty, so saving it is what lets later logins skip
 * this screen.
 */
package com.cybenia.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;

public class CreatePin extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);

        PinEntryEditText txtPinEntry = findViewById(R.id.txt_pin_entry1);
        if (txtPinEntry != null) {
            txtPinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {

                    // A non-empty entry is saved before this screen finishes, so MainActivity
                    // starts with the PIN already stored.
                    if (str.length()>0) {
                        Util.saveStringPreferences(CreatePin.this, "security_pin", str.toString());

                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        Toast.makeText(CreatePin.this, "Welcome!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
