/*
 * Builds the home screen: the toolbar with the stored balance, FragmenHome in the container, and a
 * menu that opens the other screens. On start it fetches the settings through HelpUtil and hands
 * them to the fragment once they arrive. The static textpoints field is how other screens update
 * the shown balance without going back through this activity.
 */
package com.cybenia.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cybenia.games.R;
import com.cybenia.games.Utils.HelpUtil;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.fragments.FragmenHome;
import com.cybenia.games.models.response.ResGetSettings;

/**
 * Home: the wallet points in the toolbar and FragmenHome below it. The other screens write the
 * new balance straight into textpoints.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so it points at the view of the most recently created MainActivity.
     */
    public static TextView textpoints;
    FragmenHome fragmenHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        textpoints = findViewById(R.id.tvPoints);
        // Shows the last stored balance at once, or "0" when none is stored.
        textpoints.setText(Util.getBalance(this));

        // After a recreation the fragment manager has already put the home back.
        if (savedInstanceState == null) {
            fragmenHome = new FragmenHome();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmenHome).commit();
        } else {
            // Looked up rather than recreated, so the fragment the manager restored is the one
            // that gets the settings.
            fragmenHome = (FragmenHome) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        // HelpUtil stores the settings, which NewPaymentRequest reads later.
        HelpUtil.getHelp(this, new HelpUtil.HelpCallback() {
            @Override
            public void onSuccess(ResGetSettings resGetSettings) {
                // Checked because the reply can arrive before the fragment is found or after its
                // view is gone.
                if (fragmenHome != null && fragmenHome.getView() != null)
                    fragmenHome.setCallWhatsAppBtn(resGetSettings);
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e("Settings", error.toString());
            }
        }, null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each known item opens its screen and returns true as handled; any other item, including
        // Up, goes to BaseActivity, which finishes on Up.
        if (itemId == R.id.action_notice_board) {
            startActivity(new Intent(MainActivity.this, NoticeBoardActivity.class));
            return true;
        }
        if (itemId == R.id.action_payment_requests) {
            startActivity(new Intent(MainActivity.this, PaymentRequestsActivity.class));
            return true;
        }
        if (itemId == R.id.action_chat) {
            startActivity(new Intent(MainActivity.this, ChatActivity.class));
            return true;
        }
        if (itemId == R.id.action_bid_history) {
            startActivity(new Intent(MainActivity.this, MyBidsActivity.class));
            return true;
        }
        if (itemId == R.id.action_results) {
            startActivity(new Intent(MainActivity.this, ResultActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
