/*
 * Shows the plain screen titled "Sign Up", whose Up arrow closes it.
 */
package com.cybenia.games.activities;

import android.os.Bundle;

public class FrontSignup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainScreen("Sign Up");
    }
}
