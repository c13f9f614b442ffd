/*
 * Lists the user's payment requests and offers a menu action that opens NewPaymentRequest. getData
 * runs once from onCreate and appends the server's entries to mList, the list given to
 * AdapterPaymentRequests. It then sets tvMsg to an empty-state text when nothing is listed.
 * Loading uses the BaseActivity showLoading and hideLoading calls.
 */
package com.cybenia.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterPaymentRequests;
import com.cybenia.games.models.PaymentRequest;
import com.cybenia.games.models.response.ResGetPaymentRequests;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentRequestsActivity extends BaseActivity {

    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private AdapterPaymentRequests obj_adapter;
    ArrayList<PaymentRequest> mList;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_requests);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMsg = findViewById(R.id.tvMsg);

        // Created before the adapter and shared with it; later code only adds to this instance.
        mList = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        obj_adapter = new AdapterPaymentRequests(mList, PaymentRequestsActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PaymentRequestsActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);

        getData();
    }


    private void getData() {
        showLoading();
        // Logs the user id that the request below sends.
        Log.d("UserId",""+Util.getUserId(PaymentRequestsActivity.this));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetPaymentRequests> call = apiInterface.getPaymentRequests(Util.getUserId(PaymentRequestsActivity.this));


        call.enqueue(new Callback<ResGetPaymentRequests>() {
            @Override
            public void onResponse(Call<ResGetPaymentRequests> call, Response<ResGetPaymentRequests> response) {
                hideLoading();
                // The body is turned into JSON with Gson only for this log line.
                Log.d("res", response.code() + " , " + new Gson().toJson(response.body()));
                // All three conditions must hold: a successful reply, a non-null list and at least
                // one entry. An empty list skips the append.
                if (response.isSuccessful() && response.body().getList() != null && response.body().getList().size() > 0) {
                    // Appends without clearing. The list starts empty because getData runs only
                    // from onCreate, so coming back from NewPaymentRequest does not refresh it
                    // unless the activity is recreated.
                    mList.addAll(response.body().getList());
                    obj_adapter.notifyDataSetChanged();
                }
                // The empty state is decided from mList, not from the reply, so an HTTP error and
                // an empty list both show "No Payment Requests Found!"; 0 items shows it, and 2
                // items clear it.
                if(mList.size()>0)
                    tvMsg.setText("");
                else
                    tvMsg.setText("No Payment Requests Found!");
            }

            @Override
            public void onFailure(Call<ResGetPaymentRequests> call, Throwable t) {
                // On transport failure tvMsg is left unchanged and the error is only logged.
                hideLoading();
                // Log error here since request failed
                Log.e("CallApi", t.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds action_new_lead; returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu_payment_requests, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The new-request action opens the withdrawal form.
        if (itemId == R.id.action_new_lead) {
            startActivity(new Intent(PaymentRequestsActivity.this,NewPaymentRequest.class));
            return true;
        }
        // android.R.id.home is the toolbar up arrow enabled in onCreate.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
