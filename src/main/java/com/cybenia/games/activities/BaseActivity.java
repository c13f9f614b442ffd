/*
 * Base for the app's screens: one reusable progress dialog, long toasts, a plain titled layout,
 * and toolbar Up handling that finishes the activity. Subclasses call showLoading before a network
 * call and hideLoading in its callbacks. The dialog is created on first use and reused after that.
 */
package com.cybenia.games.activities;

import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cybenia.games.R;

public abstract class BaseActivity extends AppCompatActivity {

    ProgressDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Please wait...");
            // Not cancelable, so only hideLoading removes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so a callback may
        // call this more than once.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The screens with nothing to do but a title: activity_plain with the toolbar's Up arrow.
     */
    protected void setPlainScreen(String title) {
        setContentView(R.layout.activity_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled by setPlainScreen arrives as android.R.id.home, and finishing
        // returns to the screen underneath.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
