/*
 * Shows the user's balance and the minimum withdrawal amount from stored app settings, then lets
 * the user send a withdrawal amount to the server. When the screen is created it also asks the
 * server whether withdrawal is enabled, and shows or hides the withdrawal view to match. On
 * submit, the amount is checked for connectivity, blank input and the minimum before it is sent.
 * The server's reply then decides whether the screen closes, opens the profile screen, or stays
 * open. Both network calls show the BaseActivity loading indicator before they are queued and hide
 * it in every callback.
 */
package com.cybenia.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.response.ResCheckWithdrawal;
import com.cybenia.games.models.response.ResGetSettings;
import com.cybenia.games.models.response.ResPaymentRequest;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPaymentRequest extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_payment_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Settings are read once and captured by the click listener, so the label and the minimum
        // check always use the same value while this activity lives.
        final ResGetSettings resGetSettings = Util.getAppSettings(NewPaymentRequest.this);

        final TextView tvMoney = findViewById(R.id.tvMoney);
        tvMoney.setText("₹ " + Util.getBalance(NewPaymentRequest.this));

        final TextView tvDepositMessage = findViewById(R.id.tvDepositMessage);
        tvDepositMessage.setText("Minimum withdrawal ₹" + resGetSettings.getMinimum_withdrawal_amount());

        final EditText etAmount = findViewById(R.id.etAmount);

        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString();
                // Connectivity is checked first, so when offline the user sees only the
                // no-internet toast, whatever was typed.
                if (Util.isConnected(NewPaymentRequest.this)) {
                    // The blank check comes before the numeric parse, so blank or whitespace-only
                    // input never reaches Double.parseDouble.
                    if (amount.trim().length() == 0) {
                        Toast.makeText(NewPaymentRequest.this, "Please enter Amount!", Toast.LENGTH_LONG).show();
                    } else if (Double.parseDouble(amount) < resGetSettings.getMinimum_withdrawal_amount()) {
                        // Example: with a minimum of 100, typing "50" parses to 50.0, which is
                        // below 100, so this toast shows; typing "100" passes and is submitted.
                        Toast.makeText(NewPaymentRequest.this, "Minimum withdrawal should be ₹" + resGetSettings.getMinimum_withdrawal_amount(), Toast.LENGTH_LONG).show();
                    } else {
                        // The amount is sent as the typed string, not as the parsed number.
                        submitPaymentRequest(amount);
                    }
                } else {
                    Toast.makeText(NewPaymentRequest.this, "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The status check runs on each onCreate, separately from submission; until it answers,
        // viewWithdrawal keeps the visibility set in the layout.
        checkWithdrawalStatus();
    }

    /**
     * Sends the user id and amount; the loading indicator is shown here and hidden in both
     * callbacks.
     */
    private void submitPaymentRequest(String amount) {
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResPaymentRequest> call = apiInterface.withdrawPaymentRequest(Util.getUserId(NewPaymentRequest.this), amount);


        call.enqueue(new Callback<ResPaymentRequest>() {
            @Override
            public void onResponse(Call<ResPaymentRequest> call, Response<ResPaymentRequest> response) {
                // Hidden before any branching, so every response path clears the indicator.
                hideLoading();
                if (response.isSuccessful()) {
                    Toast.makeText(NewPaymentRequest.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // The server message is always toasted first. Status true closes the screen;
                    // otherwise a bank-details error opens MyProfile, and any other case leaves
                    // the form open.
                    if (response.body().getStatus())
                        finish();
                    else if (response.body().getBank_details_error()) {
                        startActivity(new Intent(NewPaymentRequest.this, MyProfile.class));
                    }
                } else {
                    // Reached for non-2xx HTTP codes; transport errors go to onFailure instead.
                    Toast.makeText(NewPaymentRequest.this, "Request failed, please try again!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResPaymentRequest> call, Throwable t) {
                // A transport failure is only logged, so the user gets no toast.
                hideLoading();
                // Log error here since request failed
                Log.e("CallApi", t.toString());
            }
        });
    }

    private void checkWithdrawalStatus() {
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResCheckWithdrawal> call = apiInterface.checkWithdrawalStatus(Util.getUserId(NewPaymentRequest.this));


        call.enqueue(new Callback<ResCheckWithdrawal>() {
            @Override
            public void onResponse(Call<ResCheckWithdrawal> call, Response<ResCheckWithdrawal> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // The views are looked up when the reply arrives rather than being kept in
                    // fields.
                    View viewWithdrawal = findViewById(R.id.viewWithdrawal);
                    TextView tvMessage = findViewById(R.id.tvMessage);
                    // When enabled, the form is shown and the message cleared; when disabled, the
                    // form is hidden and the server's reason is shown. A non-successful HTTP reply
                    // leaves both as they were.
                    if (response.body().isEnabled()) {
                        viewWithdrawal.setVisibility(View.VISIBLE);
                        tvMessage.setText("");
                    } else {
                        viewWithdrawal.setVisibility(View.GONE);
                        tvMessage.setText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResCheckWithdrawal> call, Throwable t) {
                hideLoading();
                // Log error here since request failed
                Log.e("CallApi", t.toString());
            }
        });
    }

    /**
     * Every menu item, including the toolbar up arrow, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
