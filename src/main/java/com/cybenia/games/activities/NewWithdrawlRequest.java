/*
 * Lets the user send a withdrawal amount, using the same layout and the same
 * withdrawPaymentRequest endpoint as NewPaymentRequest. The balance comes from the stored login
 * user. Only connectivity and blank input are checked: there is no minimum check and no
 * withdrawal-enabled check. A reply with status true closes the screen.
 */
package com.cybenia.games.activities;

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
import com.cybenia.games.models.response.ResPaymentRequest;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewWithdrawlRequest extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with NewPaymentRequest, so tvMoney, etAmount and btn_submit resolve
        // from it, and views this class never touches keep their layout defaults.
        setContentView(R.layout.activity_new_payment_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView tvMoney = findViewById(R.id.tvMoney);
        // The ".00" suffix is added as text after whatever getBalance returns.
        tvMoney.setText("₹ " + Util.getLoginUser(NewWithdrawlRequest.this).getBalance() + ".00");

        final EditText etAmount = findViewById(R.id.etAmount);

        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString();
                // Offline taps only toast; online, any non-blank text is submitted whatever its
                // value.
                if (Util.isConnected(NewWithdrawlRequest.this)) {
                    if (amount.trim().length() == 0) {
                        Toast.makeText(NewWithdrawlRequest.this, "Please enter Amount!", Toast.LENGTH_LONG).show();
                    } else {
                        submitPaymentRequest(amount);
                    }
                } else {
                    Toast.makeText(NewWithdrawlRequest.this, "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void submitPaymentRequest(String amount) {
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResPaymentRequest> call = apiInterface.withdrawPaymentRequest(Util.getUserId(NewWithdrawlRequest.this), amount);


        call.enqueue(new Callback<ResPaymentRequest>() {
            @Override
            public void onResponse(Call<ResPaymentRequest> call, Response<ResPaymentRequest> response) {
                hideLoading();
                // The HTTP code and message are logged before success is checked, so failed
                // replies are logged too.
                Log.d("res", response.code() + " , " + response.message());
                if (response.isSuccessful()) {
                    Toast.makeText(NewWithdrawlRequest.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Status false leaves the screen open with the server message. A non-2xx reply
                    // shows nothing to the user.
                    if (response.body().getStatus())
                        finish();
                }
            }

            @Override
            public void onFailure(Call<ResPaymentRequest> call, Throwable t) {
                // A transport failure only clears the indicator and logs.
                hideLoading();
                // Log error here since request failed
                Log.e("CallApi", t.toString());
            }
        });
    }

    /**
     * Every menu item, including the up arrow, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
