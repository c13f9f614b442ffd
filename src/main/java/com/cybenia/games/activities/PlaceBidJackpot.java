/*
 * Lets a user build a list of bids for one jackpot game and submit them all in one request. The
 * game and its GameType come in through the launching Intent, and GameType decides which input
 * panel is visible, how long the digit entry may be, which values it accepts and how one entry
 * expands into bid rows. Each press of the add button validates the inputs, appends one or more
 * ItemBid rows to mListBids and asks AdapterBid to redraw and re-total them. Submitting opens a
 * confirmation dialog showing the wallet before and after; its OK button posts the bids as JSON
 * and, on success, clears the list and updates the stored and displayed balance. The balance is
 * also fetched from the server once on creation.
 */
package com.cybenia.games.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterBid;
import com.cybenia.games.adapters.AdapterBidConfirmation;
import com.cybenia.games.enums.GameType;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.ItemBid;
import com.cybenia.games.models.ResGetBalance;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.User;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceBidJackpot extends BaseActivity implements AdapterBid.ItemClickListener{

    /**
     * Built over mListBids in onCreate. Its getTotalBidAmount feeds tvTotal, and its getmList is
     * what the submit button checks and hands to the confirmation dialog.
     */
    private AdapterBid obj_adapter;
    /**
     * Fixed-digit fields read by addBidJackpot: a left digit expands to the ten pairs that start
     * with it, and a right digit to the ten pairs that end with it.
     */
    @BindView(R.id.etRightDigit)
    AutoCompleteTextView etRightDigit;
    @BindView(R.id.etLeftDigit)
    AutoCompleteTextView etLeftDigit;
    /**
     * Panel holding the odd and even checkboxes; setSangamViewType makes it visible only for
     * jor_bejor.
     */
    @BindView(R.id.viewJorBejor)
    View viewJorBejor;
    /**
     * Odd and even choice for addBidJorBejor; checking both selects the full single-digit list.
     */
    @BindView(R.id.cbOddNumbers)
    CheckBox cbOddNumbers;
    @BindView(R.id.cbEvenNumbers)
    CheckBox cbEvenNumbers;

    /**
     * Sangam entry fields; setSangamBidView swaps their labels and length limits according to
     * sangamViewType.
     */
    @BindView(R.id.etSangam1)
    AutoCompleteTextView etSangam1;
    @BindView(R.id.etSangam2)
    AutoCompleteTextView etSangam2;
    /**
     * Looked up with findViewById in onCreate instead of being bound, so it stays null until that
     * line runs; shows the wallet balance.
     */
    TextView tvMoney;

    /**
     * Shows game.getDate(); updateBids sends this text as the bid date.
     */
    @BindView(R.id.tvDate)
    TextView tvDate;
    /**
     * Holds game.getTime(), not a game type. addbidNormal and the motor and jor/bejor add methods
     * read it lowercased and refuse to add bids while it is blank.
     */
    @BindView(R.id.tvGameType)
    TextView tvGameType;

    /**
     * Default panel holding etDigit; it is hidden for jor_bejor and for both sangam types.
     */
    @BindView(R.id.viewNormal)
    View viewNormal;
    @BindView(R.id.viewSangam)
    View viewSangam;
    @BindView(R.id.viewJackpot)
    View viewJackpot;
    /**
     * Main digit field. onCreate gives it autocomplete suggestions from getAllowedDigits and a
     * length cap from getMaxAllowedLength.
     */
    @BindView(R.id.etDigit)
    AutoCompleteTextView etDigit;
    /**
     * Points applied to every row that one add press produces; each add method requires at least
     * 10.
     */
    @BindView(R.id.etPoints)
    EditText etPoints;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    /**
     * Visible for every type except the sangam ones; its click listener does nothing.
     */
    @BindView(R.id.btnGameType)
    View btnGameType;

    /**
     * Visible only for half_sangam and full_sangam.
     */
    @BindView(R.id.btnSangamType)
    View btnSangamType;
    @BindView(R.id.tvSangamType)
    TextView tvSangamType;

    @BindView(R.id.tvSangam1)
    TextView tvSangam1;
    @BindView(R.id.tvSangam2)
    TextView tvSangam2;

    @BindView(R.id.btnSelectDate)
    View btnSelectDate;

    /**
     * Rows shown by obj_adapter. Most add methods append to it, addBidJorBejor replaces its
     * contents, and a successful submission clears it.
     */
    ArrayList<ItemBid> mListBids;
    private RecyclerView recyclerView;
    /**
     * Read from the "game" Intent extra; it supplies the date, time and id sent with the bids, so
     * the extra has to be present.
     */
    Game game;
    /**
     * Read from the "GameType" extra. Every switch in this class reads it, and a switch on a null
     * enum throws NullPointerException, so this extra is required as well.
     */
    GameType gameType;

    int sangamViewType = 0; //0 : left digit + right complete panna
                            //1 : left complete panna + right digit

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_bid_jackpot);
        // Binding has to come after setContentView, because ButterKnife looks the annotated views
        // up in the layout that was just set.
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Calling setSupportActionBar just above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        game=(Game) getIntent().getSerializableExtra("game");
        gameType=(GameType) getIntent().getSerializableExtra("GameType");


        // The list is created before the adapter so that AdapterBid is given this list; the add
        // methods then change it and notify the adapter.
        mListBids = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view);
        obj_adapter = new AdapterBid(mListBids, this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        obj_adapter.setClickListener(this);
        recyclerView.setAdapter(obj_adapter);


        tvMoney=findViewById(R.id.tvMoney);
        // Shows the locally stored balance until checkBalance or a successful submission
        // refreshes it.
        tvMoney.setText(Util.getBalanceDouble(this)+"");
        // Runs asynchronously; when the reply arrives it overwrites tvMoney with the server
        // balance followed by " Points".
        checkBalance(this);

        tvDate.setText(game.getDate());
        tvGameType.setText(game.getTime());

        btnGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // For example, single_panna with the time text "OPEN" gives "Jackpot - Single Panna -
        // OPEN". Types that getGameName does not name leave the middle part empty.
        getSupportActionBar().setTitle("Jackpot - " + getGameName() + " - " + game.getTime());

        // The suggestions come from the same list that isValidDigit checks against, so types with
        // an empty list get no suggestions.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getAllowedDigits());
        // With a threshold of 1, suggestions appear after the first typed character.
        etDigit.setThreshold(1);
        etDigit.setAdapter(adapter);
        // Replaces any filters already on the field. For example, single_panna caps input at 3
        // characters and the motor types cap it at 10.
        etDigit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(getMaxAllowedLength())});
        etDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                Log.d("afterTextChanged", text.trim().length() +" - "+getMaxAllowedLength());
                // The check runs only when the text reaches the full length, so partial input such
                // as "1" on the way to "123" is not flagged; a complete entry that is not in the
                // allowed list gets the error.
                if(text.trim().length()==getMaxAllowedLength()){
                    if(!isValidDigit(text)){
                        etDigit.setError("Please enter a valid Digit");
                    }
                }
            }
        });

        findViewById(R.id.etAddBid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the validation toasts that may follow are not
                // covered.
                hideKeyboard(v);

                // Chooses the expansion. sp_motar, dp_motar and sp_dp_tp expand the typed digits
                // into panna combinations, jor_bejor takes its digits from the checkboxes, and
                // every other type adds the single typed value through addbidNormal.
                switch (gameType) {
                    case sp_motar:
                        addBidSPMotor();
                        break;
                    case dp_motar:
                        addBidDPMotor();
                        break;
                    case sp_dp_tp:
                        addBidTPMotor();
                        break;
                    case jor_bejor:
                        addBidJorBejor();
                        break;
                    default:
                        addbidNormal();
                        break;
                }
            }
        });

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);

                // Checks the adapter's list, which is the same list the dialog will send.
                if (obj_adapter.getmList().size() == 0) {
                    Toast.makeText(PlaceBidJackpot.this, "Please add some bids!", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("PlaceBidJackpot", "" + new Gson().toJson(obj_adapter.getmList()));

                // Only the dialog's OK button sends the bids; this click just shows the summary.
                dialogBidConfirmationDetail(PlaceBidJackpot.this, "Jackpot - "+getGameName(), obj_adapter.getmList());
            }
        });

        // Must run after ButterKnife.bind and after gameType is read, because it switches bound
        // views on and off by type.
        setSangamViewType();

    }
    private void hideKeyboard(View v) {
        // Hides the soft keyboard for the window that holds the clicked view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    private void addbidNormal() {
        // Checks, in order, that a digit is present, that it is in getAllowedDigits, that points
        // are present and at least 10, and that the time text is not blank. The first failure
        // shows a toast, marks the field and returns without adding anything.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if(digit.trim().length()==0){
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        // This is an exact string match against the list, so for example "5" and "05" count as
        // different entries.
        if(!isValidDigit(digit)){
            Toast.makeText(this, "Please enter a Valid Digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter a Valid Digit");
            return;
        }
        if(points.trim().length()==0){
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        // For example, "9" is rejected and "10" is accepted.
        if(Integer.parseInt(points)<10){
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // The time text is only checked for blank here; this method does not use it further.
        String gameTypeStr= tvGameType.getText().toString().toLowerCase();
        if(gameTypeStr.trim().length()==0){
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        String bidGameType=gameType.toString();
        // red_bracket bids are sent with jodi_digit as their game-type string; every other type
        // sends its own name.
        if(gameType==GameType.red_bracket){
            bidGameType=GameType.jodi_digit.toString();
        }
        ItemBid bid=new ItemBid(digit, points, bidGameType, getGameName());
        // For a plain bid the displayed digit is the same as the bid digit.
        bid.setShow_digit(digit);
        mListBids.add(bid);

        // Fields are cleared only after a successful add, so a rejected entry stays in place to be
        // corrected.
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();

        // The total is re-read from the adapter after every change to the list.
        setTotalBidAmount();
    }


    private void addBidJackpot() {
        // Needs a left or a right digit plus at least 10 points. Unlike the other add methods, it
        // does not check the digit against a list and does not look at tvGameType.
        String points = etPoints.getText().toString();
        String leftDigit = etLeftDigit.getText().toString();
        String rightDigit = etRightDigit.getText().toString();

        if(leftDigit.trim().length()==0 && rightDigit.trim().length()==0){
            Toast.makeText(PlaceBidJackpot.this, "Please enter Left or Right digit!", Toast.LENGTH_LONG).show();
            etLeftDigit.setError("Please enter digit");
            return;
        }
        if(points.trim().length()==0){
            Toast.makeText(PlaceBidJackpot.this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        if(Integer.parseInt(points)<10){
            Toast.makeText(PlaceBidJackpot.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }


        // The left digit wins when both are filled. A left "3" gives 30, 31, …, 39 and a right "7"
        // gives 07, 17, …, 97, which is ten rows either way, all with the same points.
        if(leftDigit.trim().length()>0){
            for(int i=0;i<=9;i++){
                String d=leftDigit+i;
                mListBids.add(new ItemBid(d, d, points, gameType.toString(), getGameName()));
            }
        }else
        if(rightDigit.trim().length()>0){
            for(int i=0;i<=9;i++){
                String d=i+rightDigit;
                mListBids.add(new ItemBid(d, d,points, gameType.toString(), getGameName()));
            }
        }

        // Clearing both halves here does not cause a loop with setDigitListener, because those
        // watchers act only on non-empty text.
        etDigit.setText("");
        etPoints.setText("");
        etRightDigit.setText("");
        etLeftDigit.setText("");
        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();
    }

    private void addbidGroupJodi() {
        // Validates like addbidNormal, then finds the first of fifteen jodi resource lists that
        // contains the entered digit and adds a row for every entry in that list.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if(digit.trim().length()==0){
            Toast.makeText(PlaceBidJackpot.this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if(!isValidDigit(digit)){
            Toast.makeText(PlaceBidJackpot.this, "Please enter a Valid Digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter a Valid Digit");
            return;
        }
        if(points.trim().length()==0){
            Toast.makeText(PlaceBidJackpot.this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if(Integer.parseInt(points)<10){
            Toast.makeText(PlaceBidJackpot.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }
        // All fifteen resource arrays are reloaded on every call.
        List<String> jodi_1 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_1));
        List<String> jodi_2 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_2));
        List<String> jodi_3 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_3));
        List<String> jodi_4 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_4));
        List<String> jodi_5 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_5));
        List<String> jodi_6 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_6));
        List<String> jodi_7 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_7));
        List<String> jodi_8 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_8));
        List<String> jodi_9 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_9));
        List<String> jodi_10 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_10));
        List<String> jodi_11 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_11));
        List<String> jodi_12 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_12));
        List<String> jodi_13 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_13));
        List<String> jodi_14 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_14));
        List<String> jodi_15 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_15));

        // The lists are tried in order from 1 to 15 and only the first match is used. If none
        // contains the digit, nothing is added, but the fields below are still cleared.
        if(jodi_1.contains(digit)){
            for(int i=0;i<jodi_1.size();i++){
                // Each row is named "Jodi" and gets empty strings for the last three constructor
                // arguments.
                mListBids.add(new ItemBid(jodi_1.get(i).toString(), jodi_1.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_2.contains(digit)){
            for(int i=0;i<jodi_2.size();i++){
                mListBids.add(new ItemBid(jodi_2.get(i).toString(), jodi_2.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_3.contains(digit)){
            for(int i=0;i<jodi_3.size();i++){
                mListBids.add(new ItemBid(jodi_3.get(i).toString(), jodi_3.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_4.contains(digit)){
            for(int i=0;i<jodi_4.size();i++){
                mListBids.add(new ItemBid(jodi_4.get(i).toString(), jodi_4.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_5.contains(digit)){
            for(int i=0;i<jodi_5.size();i++){
                mListBids.add(new ItemBid(jodi_5.get(i).toString(), jodi_5.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_6.contains(digit)){
            for(int i=0;i<jodi_6.size();i++){
                mListBids.add(new ItemBid(jodi_6.get(i).toString(), jodi_6.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_7.contains(digit)){
            for(int i=0;i<jodi_7.size();i++){
                mListBids.add(new ItemBid(jodi_7.get(i).toString(), jodi_7.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_8.contains(digit)){
            for(int i=0;i<jodi_8.size();i++){
                mListBids.add(new ItemBid(jodi_8.get(i).toString(), jodi_8.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_9.contains(digit)){
            for(int i=0;i<jodi_9.size();i++){
                mListBids.add(new ItemBid(jodi_9.get(i).toString(), jodi_9.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_10.contains(digit)){
            for(int i=0;i<jodi_10.size();i++){
                mListBids.add(new ItemBid(jodi_10.get(i).toString(), jodi_10.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_11.contains(digit)){
            for(int i=0;i<jodi_11.size();i++){
                mListBids.add(new ItemBid(jodi_11.get(i).toString(), jodi_11.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_12.contains(digit)){
            for(int i=0;i<jodi_12.size();i++){
                mListBids.add(new ItemBid(jodi_12.get(i).toString(), jodi_12.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_13.contains(digit)){
            for(int i=0;i<jodi_13.size();i++){
                mListBids.add(new ItemBid(jodi_13.get(i).toString(), jodi_13.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_14.contains(digit)){
            for(int i=0;i<jodi_14.size();i++){
                mListBids.add(new ItemBid(jodi_14.get(i).toString(), jodi_14.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }else if(jodi_15.contains(digit)){
            for(int i=0;i<jodi_15.size();i++){
                mListBids.add(new ItemBid(jodi_15.get(i).toString(), jodi_15.get(i).toString(), points, gameType.toString(), "Jodi", "", "", ""));
            }
        }

        etDigit.setText("");
        etPoints.setText("");


        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();

    }

    private void addBidSPMotor() {
        // Accepts 4 to 10 typed digits and adds one sp_motar row for each panna from
        // getCPCombinations; for example, "1234" adds 123, 124, 134 and 234.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if(digit.trim().length()==0){
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        // The length limits are measured on the trimmed text, so surrounding spaces do not count
        // toward the 4 or 10.
        if(digit.trim().length()<4){
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if(digit.trim().length()>10){
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter max 10 Digits");
            return;
        }
        if(points.trim().length()==0){
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        if(Integer.parseInt(points)<10){
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // The lowercased time text is stored in each row, in the same argument position where
        // addbidNormal passes the game name.
        String gameTypeStr= tvGameType.getText().toString().toLowerCase();
        if(gameTypeStr.trim().length()==0){
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations=getCPCombinations(digit);
        for(int i=0;i<combinations.size();i++){
            // The typed digits go in as the last argument, so each row keeps the input it was
            // expanded from.
            mListBids.add(new ItemBid(combinations.get(i).toString(), combinations.get(i).toString(), points, GameType.sp_motar.toString(), gameTypeStr, "", "", "", digit));
        }
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();

    }

    private void addBidDPMotor() {
        // Runs the same checks as addBidSPMotor plus a numeric parse, then adds a dp_motar row for
        // each triple from getDoubleCPCombinations; for example, "1234" adds twelve rows.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if(digit.trim().length()==0){
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if(digit.trim().length()<4){
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if(digit.trim().length()>10){
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }
        // Only the exception matters here: text that is not a whole number fitting in a long
        // throws NumberFormatException before any row is added, and the parsed value is discarded.
        Long.parseLong(digit);
        if(points.trim().length()==0){
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        if(Integer.parseInt(points)<10){
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // As in addBidSPMotor, the lowercased time text is stored in every row, and a blank one
        // stops the add.
        String gameTypeStr= tvGameType.getText().toString().toLowerCase();
        if(gameTypeStr.trim().length()==0){
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations=getDoubleCPCombinations(digit);
        for(int i=0;i<combinations.size();i++){
            mListBids.add(new ItemBid(combinations.get(i).toString(), combinations.get(i).toString(), points, GameType.dp_motar.toString(), gameTypeStr, "", "", "", digit));
        }
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();

    }

    private void addBidTPMotor() {
        // Runs for sp_dp_tp. It uses the same checks as addBidDPMotor, then adds one row per
        // triple from getTPCombinations; for example, "1234" adds 111, 222, 333 and 444, each
        // tagged with the current gameType.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if(digit.trim().length()==0){
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if(digit.trim().length()<4){
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if(digit.trim().length()>10){
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }
        // Same parse as in addBidDPMotor: its only effect is to throw NumberFormatException on
        // non-numeric text before any row is added.
        Long.parseLong(digit);
        if(points.trim().length()==0){
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        if(Integer.parseInt(points)<10){
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr= tvGameType.getText().toString().toLowerCase();
        if(gameTypeStr.trim().length()==0){
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations=getTPCombinations(digit);
        for(int i=0;i<combinations.size();i++){
            // Uses the three-argument constructor, so unlike the two methods above, no time text
            // or source digits are stored in the row.
            ItemBid bid = new ItemBid(combinations.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(combinations.get(i).toString());
            mListBids.add(bid);
        }
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();

    }


    private void addBidJorBejor() {
        // There is no digit entry: the checkboxes decide which resource list becomes the bids,
        // each row taking the typed points.
        String points = etPoints.getText().toString();

        if ((!cbOddNumbers.isChecked() && !cbEvenNumbers.isChecked())){
            showToast("Please select a number type!");
            return;
        }
        if(points.trim().length()==0){
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }
        if(Integer.parseInt(points)<10){
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }
        String gameTypeStr= tvGameType.getText().toString().toLowerCase();
        if(gameTypeStr.trim().length()==0){
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> allowedDigits;
        // Both boxes checked gives list_starline_digit and odd alone gives list_odd_numbers. The
        // remaining case, which after the check above can only be even alone, gives
        // list_even_numbers.
        if(cbOddNumbers.isChecked() && cbEvenNumbers.isChecked()){
            allowedDigits=Arrays.asList(getResources().getStringArray(R.array.list_starline_digit));
        }else
        if(cbOddNumbers.isChecked() && !cbEvenNumbers.isChecked()){
            allowedDigits=Arrays.asList(getResources().getStringArray(R.array.list_odd_numbers));
        }else{
            allowedDigits=Arrays.asList(getResources().getStringArray(R.array.list_even_numbers));
        }

        // Clears first, so each press replaces every pending bid instead of adding to them.
        mListBids.clear();
        for(int i=0;i<allowedDigits.size();i++){
            ItemBid bid = new ItemBid(allowedDigits.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(allowedDigits.get(i).toString());
            mListBids.add(bid);
        }
        // etDigit is cleared even though its panel is hidden in this mode.
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();

        setTotalBidAmount();

    }

    private List<String> getCPCombinations(String number){
        // Builds three-digit panna strings from digits chosen in the input, for sp_motar. The
        // triple loop tries every ordered index triple, which is n cubed tries (1000 for 10
        // digits), and the contains check keeps each result once, in the order it was first found.
        List<String> combinationDigits = new ArrayList<>();
        List<Character> myNumbers=new ArrayList<>();
        for (char c : number.toCharArray()) {
            myNumbers.add(c);
        }
        Log.d("myNumbers", ""+new Gson().toJson(myNumbers));

        for(int i = 0; i < myNumbers.size(); i++){
            for(int j = 0; j < myNumbers.size(); j++){
                for(int k = 0; k < myNumbers.size(); k++){
                    int digit1= Util.parseIntegerValue(myNumbers.get(i).toString());
                    int digit2= Util.parseIntegerValue(myNumbers.get(j).toString());
                    int digit3= Util.parseIntegerValue(myNumbers.get(k).toString());
                    // Integer.valueOf receives the char value here, so the ordering compares
                    // character codes, which for '0' to '9' follow digit order. Requiring strictly
                    // rising values picks each set of three different digits exactly once, in
                    // ascending order.
                    if(!myNumbers.get(i).equals(myNumbers.get(j)) && ( !myNumbers.get(j).equals(myNumbers.get(k)) ) && ( !myNumbers.get(i).equals(myNumbers.get(k)) ) && Integer.valueOf(myNumbers.get(i)) < Integer.valueOf(myNumbers.get(j)) && Integer.valueOf(myNumbers.get(j)) < Integer.valueOf(myNumbers.get(k))) {
                        String combinationDigit="";
                        // Because the digits rise, only digit1 can be 0, and a leading 0 is moved
                        // to the end: 0,1,2 becomes "120". For example, "0123" yields 120, 130,
                        // 230 and 123.
                        if(digit1==0){
                            combinationDigit=String.valueOf(digit2)+String.valueOf(digit3)+String.valueOf(digit1);
                        }else{
                            combinationDigit=String.valueOf(digit1)+String.valueOf(digit2)+String.valueOf(digit3);
                        }
                        Log.d("combinationDigitCP", ""+combinationDigit);
                        // Repeated input digits, as in "1123", produce the same triple from
                        // different positions; this check keeps only the first.
                        if(!combinationDigits.contains(combinationDigit)){
                            combinationDigits.add(combinationDigit);
                        }

                    }

                }

            }
        }

        return combinationDigits;
    }

    private List<String> getDoubleCPCombinations(String number){
        // Builds non-decreasing triples in which exactly two digits match, for dp_motar. Indices
        // may repeat, so a digit typed once can appear twice: "1234" gives 112, 113, 114, 122,
        // 133, 144, 223, 224, 233, 244, 334 and 344, in that order.
        List<String> combinationDigits = new ArrayList<>();
        List<Character> myNumbers=new ArrayList<>();
        for (char c : number.toCharArray()) {
            myNumbers.add(c);
        }
        Log.d("myNumbers", ""+new Gson().toJson(myNumbers));

        for(int i = 0; i < myNumbers.size(); i++){
            for(int j = 0; j < myNumbers.size(); j++){
                for(int k = 0; k < myNumbers.size(); k++){
                    int digit1= Util.parseIntegerValue(myNumbers.get(i).toString());
                    int digit2= Util.parseIntegerValue(myNumbers.get(j).toString());
                    int digit3= Util.parseIntegerValue(myNumbers.get(k).toString());
                    // Accepts a pair at the front, such as 1,1,2, or at the back, such as 1,2,2.
                    // Three equal digits like 1,1,1 fail both pair tests, and out-of-order triples
                    // like 2,1,1 fail the ordering test.
                    if(( (digit1==digit2 && digit2!=digit3) || (digit2==digit3 && digit1!=digit2) )  && digit1 <= digit2 && digit2 <= digit3) {
                        String combinationDigit="";
                        // Leading zeros are rotated to the end here too, so 0,0,5 becomes "500"
                        // and 0,5,5 becomes "550".
                        if(digit2==0){
                            combinationDigit=String.valueOf(digit3)+String.valueOf(digit1)+String.valueOf(digit2);
                        }else if(digit1==0){
                            combinationDigit=String.valueOf(digit2)+String.valueOf(digit3)+String.valueOf(digit1);
                        }else{
                            combinationDigit=String.valueOf(digit1)+String.valueOf(digit2)+String.valueOf(digit3);
                        }
                        Log.d("combinationDigitCP", ""+combinationDigit);
                        // The same triple can come from several index choices when the input
                        // repeats a digit; only its first occurrence is kept.
                        if(!combinationDigits.contains(combinationDigit)){
                            combinationDigits.add(combinationDigit);
                        }

                    }

                }

            }
        }

        return combinationDigits;
    }

    /**
     * Takes the typed text, so a leading zero counts too: input "0123" gives 000, 111, 222 and
     * 333.
     */
    private List<String> getTPCombinations(String number){
        List<String> combinationDigits = new ArrayList<>();
        List<Character> myNumbers=new ArrayList<>();
        // Characters are compared as typed, without being converted to numbers, so any character
        // repeated three times passes the test below.
        for (char c : String.valueOf(number).toCharArray()) {
            myNumbers.add(c);
        }
        Log.d("myNumbers", ""+new Gson().toJson(myNumbers));
        // The counter only numbers the console trace; with 10 characters the loop prints 1000
        // lines.
        int count=0;
        for(int i = 0; i < myNumbers.size(); i++){
            for(int j = 0; j < myNumbers.size(); j++){
                for(int k = 0; k < myNumbers.size(); k++){
                    System.out.println(++count +": " + myNumbers.get(i)+myNumbers.get(j)+myNumbers.get(k) +"   "+i+","+j+","+k);
                    // Since i = j = k is always tried, every distinct input character yields
                    // exactly one triple once duplicates are removed.
                    if( myNumbers.get(i).equals(myNumbers.get(j)) && ( myNumbers.get(j).equals(myNumbers.get(k)) ) && ( myNumbers.get(i).equals(myNumbers.get(k)) ) ) {
                        String combinationDigit= myNumbers.get(i)+""+myNumbers.get(j)+""+myNumbers.get(k);
                        Log.d("combinationDigit", ""+combinationDigit);
                        if(!combinationDigits.contains(combinationDigit)){
                            combinationDigits.add(combinationDigit);
                        }
                    }
                }
            }
        }

        return combinationDigits;
    }

    private void setSangamViewType(){
        // Sets panel visibility for the current type. Each case sets only some of the panels, and
        // any panel a case leaves alone keeps its visibility from the layout.
        switch (gameType) {
            case jor_bejor:
                viewJorBejor.setVisibility(View.VISIBLE);
                viewNormal.setVisibility(View.GONE);
                btnSangamType.setVisibility(View.GONE);
                btnGameType.setVisibility(View.VISIBLE);
                break;
            case half_sangam:
                viewSangam.setVisibility(View.VISIBLE);
                viewNormal.setVisibility(View.GONE);
                btnSangamType.setVisibility(View.VISIBLE);
                btnGameType.setVisibility(View.GONE);
                // Both sangam types always start in mode 0, an open digit with a close panna.
                sangamViewType=0;
                setSangamBidView(sangamViewType);
                break;
            case full_sangam:
                viewSangam.setVisibility(View.VISIBLE);
                viewNormal.setVisibility(View.GONE);
                btnSangamType.setVisibility(View.VISIBLE);
                btnGameType.setVisibility(View.GONE);
                sangamViewType=0;
                setSangamBidView(sangamViewType);
                break;
            default:
                viewJorBejor.setVisibility(View.GONE);
                viewSangam.setVisibility(View.GONE);
                viewNormal.setVisibility(View.VISIBLE);
                btnSangamType.setVisibility(View.GONE);
                btnGameType.setVisibility(View.VISIBLE);
                break;
        }

    }
    private void setDigitListener(){

        // Makes the left and right fields exclusive, so typing in one clears the other. The clear
        // sets empty text, which fires the other watcher with length 0, so the clearing does not
        // bounce back.
        etLeftDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                Log.d("afterTextChanged", text.trim().length() +" - "+getMaxAllowedLength());
                if(text.trim().length()>0){
                    etRightDigit.setText("");
                }
            }
        });

        etRightDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                Log.d("afterTextChanged", text.trim().length() +" - "+getMaxAllowedLength());
                if(text.trim().length()>0){
                    etLeftDigit.setText("");
                }
            }
        });
    }
    private int getMaxAllowedLength(){
        // Every named case overwrites this starting value. Types without a case, such as
        // red_bracket, fall to default and get 1.
        int maxAllowedLength=2;
        switch (gameType) {
            case sp_motar:
            case dp_motar:
            case sp_dp_tp:
                // Motor inputs take up to 10 digits, which matches the 10-digit upper limit
                // checked in their add methods.
                maxAllowedLength= 10;
            break;
            case jodi_digit:
            case group_jodi:
                maxAllowedLength= 2;
                break;
            case half_sangam:
            case full_sangam:
            case single_panna:
            case double_panna:
            case tripple_panna:
            case panel_group:
                maxAllowedLength= 3;
                break;
            case jor_bejor:
            case single_digit:
            default:
                maxAllowedLength= 1;
                break;
        }
        return maxAllowedLength;
    }
    private String getGameName() {

        // Used in the toolbar title and the confirmation dialog title, and stored in the rows made
        // by addbidNormal and addBidJackpot. Types without a case, such as panel_group and
        // red_bracket, return an empty string.
        String gameName="";
        switch (gameType) {
            case sp_motar:
                gameName= "CP";
                break;
            case dp_motar:
                gameName= "Double CP";
                break;
            case sp_dp_tp:
                gameName= "SP DP TP";
                break;
            case jor_bejor:
                gameName= "JOR/BEJOR";
                break;
            case half_sangam:
                gameName= "Half Sangam";
                break;
            case full_sangam:
                gameName= "Full Sangam";
                break;
            case single_digit:
                gameName= "Single Digit";
                break;
            case single_panna:
                gameName= "Single Panna";
                break;
            case double_panna:
                gameName= "Double Panna";
                break;
            case tripple_panna:
                gameName= "Triple Panna";
                break;
            case jodi_digit:
                gameName= "Jodi Digit";
                break;
            case group_jodi:
                gameName= "Group Jodi";
                break;
            default:
                break;
        }
        return gameName;
    }

    private List<String> getAllowedDigits(){
        Log.d("gameType", gameType+",");
        List<String> allowedDigits;
        // Returns a string-resource list for single_digit, the three panna types, jodi_digit and
        // panel_group, and an empty list for every other type. An empty list means etDigit shows
        // no suggestions and isValidDigit returns false for any entry.
        switch (gameType) {
            case sp_motar:
                allowedDigits=new ArrayList<>();
                break;
            case dp_motar:
                allowedDigits=new ArrayList<>();
                break;
            case sp_dp_tp:
                allowedDigits=new ArrayList<>();
                break;
            case jor_bejor:
                allowedDigits=new ArrayList<>();
                break;
            case half_sangam:
                allowedDigits=new ArrayList<>();
                break;
            case full_sangam:
                allowedDigits=new ArrayList<>();
                break;
            case single_digit:
                allowedDigits= Arrays.asList(getResources().getStringArray(R.array.list_starline_digit));
                Log.d("getAllowedDigits", "single_digit : "+allowedDigits.size());
                break;
            case single_panna:
                allowedDigits=Arrays.asList(getResources().getStringArray(R.array.list_single_patti));
                Log.d("getAllowedDigits", "single_panna : "+allowedDigits.size());
                break;
            case double_panna:
                allowedDigits= Arrays.asList(getResources().getStringArray(R.array.list_double_patti));
                Log.d("getAllowedDigits", "double_panna : "+allowedDigits.size());
                break;
            case tripple_panna:
                allowedDigits= Arrays.asList(getResources().getStringArray(R.array.list_triple_patti));
                Log.d("getAllowedDigits", "tripple_panna : "+allowedDigits.size());
                break;
            case jodi_digit:
                allowedDigits = Arrays.asList(getResources().getStringArray(R.array.list_jodi));
                break;
            case group_jodi:
                allowedDigits= new ArrayList<>();
                Log.d("getAllowedDigits", "group_jodi : "+allowedDigits.size());
                break;
            case panel_group:
                allowedDigits= Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
                break;
            default:
                allowedDigits=new ArrayList<>();
            break;
        }

        return allowedDigits;
    }
    private Boolean isValidDigit(String digit){
        // This is an exact, case-sensitive comparison with no trimming, so "12 " does not match
        // "12". The list is reloaded from resources on each call.
        boolean isValid = false;
        List<String> allowedDigits=getAllowedDigits();

        if(allowedDigits.contains(digit)){
            isValid=true;
        }

        return isValid;
    }


    private void setTotalBidAmount(){
        // The sum comes from the adapter, so it also reflects rows removed through the adapter's
        // delete action.
        int totalAmount=obj_adapter.getTotalBidAmount();

        tvTotal.setText(totalAmount+" Points");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, acts as back and is reported as
        // handled.
        onBackPressed();
        return true;
    }

    private void updateBids(ArrayList<ItemBid> mListBids){
        // The parameter hides the field of the same name; what arrives here is the list from the
        // confirmation dialog's adapter.
        showLoading();
        String date=tvDate.getText().toString();
        // Sends the user id, the game id, the date shown in tvDate and the bids serialized as a
        // JSON array, through getClientAdvanced.
        ApiClient.getClientAdvanced().create(ApiInterface.class).addBidsJackpot(Util.getLoginUser(this).getUserId(), game.getId(), date, new Gson().toJson(mListBids)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The loading indicator is hidden on both the success and the failure path. A
                // non-successful HTTP code shows nothing further.
                hideLoading();
                Log.d("res", response.code()+", "+new Gson().toJson(response.body()));
                if(response.isSuccessful()){
                    // The server's message is shown whether the status is true or false; only a
                    // true status clears the bids.
                    Toast.makeText(PlaceBidJackpot.this, response.body().getMsg(), Toast.LENGTH_LONG).show();

                    if(response.body().getStatus()){
                        Util.dialogSuccess(PlaceBidJackpot.this,"Bids Placed Successfully!");

                        // delete bids after submission
                        PlaceBidJackpot.this.mListBids.clear();
                        // Clearing goes through PlaceBidJackpot.this because the parameter hides
                        // the field; the adapter is notified so the emptied list is redrawn.
                        obj_adapter.notifyDataSetChanged();

                        setTotalBidAmount();

                        // update old balance.
                        String balance=response.body().getBalance();
                        // A successful reply may carry no balance, in which case the stored and
                        // displayed balances stay as they were.
                        if(balance!=null){
                            if(PlaceBidJackpot.this!=null) {
                                // The new balance is saved through Util first; tvMoney is then set
                                // from the stored login user, and MainActivity's static label gets
                                // the raw value.
                                Util.updateBalance(PlaceBidJackpot.this, balance);
                                MainActivity.textpoints.setText(balance);
                                tvMoney.setText(Util.getLoginUser(PlaceBidJackpot.this).getBalance()+" Points");

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On failure the bids stay in the list, so they can be submitted again.
                Log.e("CallApi", t.toString());
                hideLoading();
            }
        });
    }
    private void setSangamBidView(int type){
        // Both fields are cleared first, so a value typed for the previous mode, such as a 3-digit
        // panna, is not carried into a field that now takes one digit.
        etSangam1.setText("");
        etSangam2.setText("");
        // Type 1 swaps the sides. Any other value falls back to the same labels and limits as type
        // 0.
        switch (type){
            case 0:
                //0 : left digit + right complete panna
                tvSangam1.setText("Open Digit");
                tvSangam2.setText("Close Panna");
                etSangam1.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
                etSangam2.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3)});
                break;
            case 1:
                //1 : left complete panna + right digit
                tvSangam1.setText("Open Panna");
                tvSangam2.setText("Close Digit");
                etSangam1.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3)});
                etSangam2.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
                break;
            default:
                tvSangam1.setText("Open Digit");
                tvSangam2.setText("Close Panna");
                etSangam1.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
                etSangam2.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3)});
                break;
        }

    }

    public void checkBalance(Context ctx){
        // Uses getClient, while updateBids uses getClientAdvanced.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Requires a logged-in user saved through Util. The same object is updated and saved back
        // when the reply arrives.
        final User mUser=Util.getLoginUser(ctx);
        Call<ResGetBalance> call = apiService.checkBalance(mUser.getUserId());
        call.enqueue(new Callback<ResGetBalance>() {
            @Override
            public void onResponse(Call<ResGetBalance> call, Response<ResGetBalance> response) {
                Log.d("res", response.code()+"");
                if (response.isSuccessful()) {
                    if(response.body().getStatus()){
                        String balance=response.body().getBalance();
                        // An empty balance string is ignored, so a blank reply does not overwrite
                        // the stored value.
                        if(balance.trim().length()>0){
                            mUser.setBalance(balance);
                            Util.saveUserDetailFull(ctx,mUser);

                            // MainActivity.textpoints is a static view that may not be set, so it
                            // is checked for null first.
                            if(MainActivity.textpoints!=null){
                                MainActivity.textpoints.setText(balance);
                            }
                            tvMoney.setText(balance+" Points");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetBalance> call, Throwable t) {
                // A failure is only logged, and tvMoney keeps the locally stored value shown in
                // onCreate.
                Log.e("Util", t.toString());
            }
        });
    }
    public void dialogBidConfirmationDetail(final Context ctx, String bidType, final ArrayList<ItemBid> mList) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with a null parent because the AlertDialog provides its own container.
        View alertLayout = inflater.inflate(R.layout.dialog_bid_detail, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(alertLayout);

        View btnClose = alertLayout.findViewById(R.id.btnClose);
        View btnOk = alertLayout.findViewById(R.id.btnOk);

        TextView tvTitle = alertLayout.findViewById(R.id.tvTitle);
        TextView tvTotalBids = alertLayout.findViewById(R.id.tvTotalBids);
        TextView tvTotalBidAmount = alertLayout.findViewById(R.id.tvTotalBidAmount);
        TextView tvWalletBefore = alertLayout.findViewById(R.id.tvWalletBefore);
        TextView tvWalletAfter = alertLayout.findViewById(R.id.tvWalletAfter);

        RecyclerView recyclerView = alertLayout.findViewById(R.id.recycler_view);

        tvTitle.setText(bidType);

        // This local adapter hides the field of the same name; its list is what the OK button
        // sends and what its total is computed from.
        AdapterBidConfirmation obj_adapter=new AdapterBidConfirmation(mList, ctx);
        LinearLayoutManager llm = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(obj_adapter);

        int total = obj_adapter.getTotalBidAmount();

        tvTotalBids.setText(mList.size()+"");
        tvTotalBidAmount.setText(total+"");

        // The wallet figures use the locally stored balance, not a fresh fetch. For example, a
        // balance of 500 and a total of 120 shows 380 as the balance after.
        tvWalletBefore.setText(Util.getBalanceDouble(ctx)+"");
        tvWalletAfter.setText((Util.getBalanceDouble(ctx)-total)+"");

        final AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it; the Close and OK buttons do.
        dialog.setCanceledOnTouchOutside(false);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, and updateBids then shows its
                // own loading indicator.
                dialog.dismiss();

                updateBids(obj_adapter.getmList());
            }
        });
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClick(View view, int position, ItemBid bidObj) {
    }

    /**
     * Reached through the listener set on AdapterBid when a row is deleted; only the total is
     * refreshed here, read back from the adapter.
     */
    @Override
    public void onItemDelete(View view, int position) {
        setTotalBidAmount();
    }
}
