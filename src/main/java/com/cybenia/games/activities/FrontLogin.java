/*
 * Login screen: checks that both fields are filled and a network is active, then posts mobile
 * number, password and device id to userLogin. On success the returned user, with the typed
 * password set on it, is saved, and the user goes to MainActivity if a security PIN already exists
 * or to CreatePin otherwise. The sign-up and forgot-password buttons finish this screen and open
 * their own screens. The help button fetches settings with a loading indicator and opens a chat
 * with the number they contain.
 */
package com.cybenia.games.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybenia.games.R;
import com.cybenia.games.Utils.HelpUtil;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.User;
import com.cybenia.games.models.response.ResGetSettings;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrontLogin extends BaseActivity {

    private static final String TAG = "FrontLogin";
    // UI references.

    private EditText mMobileNoView;
    private EditText mPasswordView;
    ProgressDialog prgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above the layout is drawn under a transparent, translucent status bar;
        // older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_front_login);
        // Set up the login form.
        mMobileNoView = findViewById(R.id.etMobileNo);
        mPasswordView = findViewById(R.id.etPassword);
        Button mProceedButton = findViewById(R.id.btnProceed);
        mProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();

                // The fields are checked before connectivity, so an empty form reports missing
                // credentials even when offline. The trim is only for the check; the untrimmed
                // text is what gets sent.
                String mobileNo = mMobileNoView.getText().toString();
                String psw = mPasswordView.getText().toString();

                if (mobileNo.trim().length() > 0 && psw.trim().length() > 0) {
                    if (network == null || !network.isConnected()){
                        Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        loginUser(mobileNo, psw);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter the Login credentials!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Non-cancelable "Please wait..." dialog; loginUser shows its own separate dialog for each
        // request.
        prgDialog = new ProgressDialog(this);
        prgDialog.setMessage("Please wait...");
        prgDialog.setCancelable(false);

        findViewById(R.id.btnSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(FrontLogin.this,FrontSignup.class);
                // REORDER_TO_FRONT brings an existing instance of the target screen to the top
                // instead of stacking a new one; this screen is finished first in both buttons.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        TextView btnNeedHelp = findViewById(R.id.btnNeedHelp);
        findViewById(R.id.txtForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(FrontLogin.this,ForgotPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        btnNeedHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showLoading and hideLoading are passed as callbacks around the settings request;
                // on success the settings' number goes to Util.chatWithWhatsApp, and a failure is
                // only logged.
                HelpUtil.getHelp(FrontLogin.this, new HelpUtil.HelpCallback() {
                    @Override
                    public void onSuccess(ResGetSettings resGetSettings) {
                        Util.chatWithWhatsApp(FrontLogin.this,resGetSettings.getWhatsapp_number());
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        Log.e("Authentication",error.toString());
                    }
                },()-> showLoading(), ()-> hideLoading());
            }
        });
    }


    /**
     * A modal dialog blocks input until either callback dismisses it. A null body, for example
     * from a non-2xx reply, shows a generic failure toast and stops before any field is read.
     */
    private void loginUser(String mobileNo, String psw){
        ProgressDialog loading = ProgressDialog.show(this,"","Please wait...",false,false);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiService.userLogin(mobileNo, psw, Util.deviceId(this));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                loading.dismiss();

                if (response.body() == null) {
                    Log.d("Res", "Body is Null");
                    Toast.makeText(FrontLogin.this, "Login failed, please try again!", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("res", response.code() + " , " + response.message() + " , " + response.body().getStatus());
                if (response.body().getStatus()) {
                    User user = response.body().getUser();
                    // The typed password is set on the user before saving, so saveUserDetailFull
                    // stores it with the other details.
                    user.setPassword(psw);

                    Util.saveUserDetailFull(FrontLogin.this, user);
                    finish();

                    // An empty default means no PIN yet: the first login on a device goes to
                    // CreatePin, which saves the PIN, so later logins go straight to MainActivity.
                    String pin = Util.getStringPreferences(FrontLogin.this,"security_pin","");
                    if(!pin.equals("")) {
                        Intent iu = new Intent(FrontLogin.this, MainActivity.class);
                        startActivity(iu);
                    }
                    else {
                        Intent iu = new Intent(FrontLogin.this,CreatePin.class);
                        startActivity(iu);
                    }
                } else {
                    Toast.makeText(FrontLogin.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

                // A network failure only closes the dialog and logs the error; the user sees no
                // message.
                loading.dismiss();
                // Log error here since request failed
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Both checks need more than two characters, for example "ab" fails and "abc" passes; the
     * click handler checks only for non-blank text.
     */
    private boolean isEmailValid(String email) {
        return email.length() > 2;
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 2;
    }
}
