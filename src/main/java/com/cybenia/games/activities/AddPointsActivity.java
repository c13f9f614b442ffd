/*
 * Shows the plain screen titled "Add Points", whose Up arrow closes it.
 */
package com.cybenia.games.activities;

import android.os.Bundle;

public class AddPointsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainScreen("Add Points");
    }
}
