/*
 * Shows the plain screen titled "Forgot Password", whose Up arrow closes it.
 */
package com.cybenia.games.activities;

import android.os.Bundle;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainScreen("Forgot Password");
    }
}
