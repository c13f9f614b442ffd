/*
 * Lets a user build a list of bids for one game, review them in a confirmation dialog and send
 * them to the server. onCreate reads the Game and GameType extras. The type then decides which
 * input panel is shown, how long the digit entry may be, which suggestions it offers and which add
 * method the Add button runs. Each add method validates the fields, appends ItemBid rows to
 * mListBids, notifies obj_adapter and refreshes the total. Submit opens
 * dialogBidConfirmationDetail, whose OK button calls updateBids; a successful response clears the
 * list and updates the stored and displayed balance.
 */
package com.cybenia.games.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.cybenia.games.models.GameDate;
import com.cybenia.games.models.ItemBid;
import com.cybenia.games.models.ResGetBalance;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.User;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with AdapterBid as the click listener, so row clicks and deletions call back
 * into onItemClick and onItemDelete.
 */
public class PlaceBidStarLine extends BaseActivity implements AdapterBid.ItemClickListener {


    /**
     * Rows shown by obj_adapter. The add methods change this list and must then call
     * notifyDataSetChanged and setTotalBidAmount, while submit reads the rows back through
     * obj_adapter.getmList().
     */
    ArrayList<ItemBid> mListBids;
    private RecyclerView recyclerView;
    private AdapterBid obj_adapter;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.btnSelectDate)
    View btnSelectDate;

    @BindView(R.id.btnGameType)
    View btnGameType;

    @BindView(R.id.tvGameType)
    TextView tvGameType;

    @BindView(R.id.tvSangamType)
    TextView tvSangamType;

    @BindView(R.id.btnSangamType)
    View btnSangamType;

    @BindView(R.id.viewSangam)
    View viewSangam;

    @BindView(R.id.viewNormal)
    View viewNormal;

    @BindView(R.id.viewJorBejor)
    View viewJorBejor;

    @BindView(R.id.tvSangam1)
    TextView tvSangam1;

    @BindView(R.id.etDigit)
    AutoCompleteTextView etDigit;

    @BindView(R.id.etPoints)
    EditText etPoints;

    @BindView(R.id.etSangam1)
    AutoCompleteTextView etSangam1;

    @BindView(R.id.tvSangam2)
    TextView tvSangam2;

    @BindView(R.id.etSangam2)
    AutoCompleteTextView etSangam2;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    /**
     * Not bound by ButterKnife. onCreate assigns it with findViewById before checkBalance starts,
     * because the balance callbacks and updateBids write to it.
     */
    TextView tvMoney;

    @BindView(R.id.cbOddNumbers)
    CheckBox cbOddNumbers;

    @BindView(R.id.cbEvenNumbers)
    CheckBox cbEvenNumbers;

    /**
     * Layout choice for the sangam panel passed to setSangamBidView. A value of 1 puts Open Panna
     * before Close Digit, and any other value gives Open Digit before Close Panna.
     * setSangamViewType resets it to 0.
     */
    int sangamViewType = 0;
    /**
     * Read from the intent extras in onCreate and used without null checks in onCreate and in the
     * add, naming and lookup methods, so the launching intent must carry both the "game" and
     * "GameType" extras.
     */
    Game game;
    GameType gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_bid_star_line);
        // Must follow setContentView so the @BindView fields resolve against this layout; the code
        // below uses them at once.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        game = (Game) getIntent().getSerializableExtra("game");
        gameType = (GameType) getIntent().getSerializableExtra("GameType");
        // The list is created before the adapter that displays it, and AdapterBid receives this
        // same reference.
        mListBids = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        obj_adapter = new AdapterBid(mListBids, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        obj_adapter.setClickListener(this);
        recyclerView.setAdapter(obj_adapter);
        tvMoney = findViewById(R.id.tvMoney);
        // Shows the balance stored on the device until checkBalance or submitBids returns.
        tvMoney.setText(Util.getBalanceDouble(this) + "");
        // Runs asynchronously; its callback overwrites tvMoney when the server answers.
        checkBalance(this);
        tvDate.setText(game.getDate());
        // The game time goes into tvGameType. Every add method refuses to add a bid while this
        // text is blank, so a game with an empty time accepts no bids.
        tvGameType.setText(game.getTime());

        btnGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The toolbar title combines a fixed prefix, the type label from getGameName and the game
        // time.
        getSupportActionBar().setTitle("Kol Fatafat - " + getGameName() + " - " + game.getTime());

        // Suggestions come from getAllowedDigits, which is empty for the motor, sangam, jor_bejor
        // and group_jodi types, so those types show no suggestions. A threshold of 1 opens the
        // list after one typed character.
        ArrayAdapter<String> adapterDigit = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getAllowedDigits());
        etDigit.setThreshold(1);
        etDigit.setAdapter(adapterDigit);
        // Caps the typed length by type, for example 3 for the panna types and 10 for the motor
        // types, so the later length checks never see more than that.
        etDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxAllowedLength())});
        etDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String digit = editable.toString();

                Log.d("afterTextChanged", "" + digit.trim().length() + " - " + getMaxAllowedLength());
                // Validates only when the entry reaches the full allowed length, so partial input
                // gets no error; for single_panna the check runs at the third character. The error
                // mark is only shown and does not block typing.
                if (digit.trim().length() == getMaxAllowedLength()) {
                    if (!isValidDigit(digit)) {
                        etDigit.setError("Please enter a valid Digit");
                    }
                }
            }
        });

        Button etAddBid = findViewById(R.id.etAddBid);
        etAddBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);

                // The motor types and jor_bejor each turn one entry into several bids. Every other
                // type, including the panna, jodi and sangam types, goes to addbidNormal, which
                // adds a single bid.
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
                }
            }
        });

        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Submitting with no rows only shows a Toast. The dialog opens only when the
                // adapter's list holds at least one bid.
                if (obj_adapter.getmList().size() == 0) {
                    Toast.makeText(PlaceBidStarLine.this, "Please add some bids!", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("PlaceBidStarLine", "" + new Gson().toJson(obj_adapter.getmList()));
                    dialogBidConfirmationDetail(PlaceBidStarLine.this, game.getName() + " - " + getGameName(), obj_adapter.getmList());
                }
            }
        });

        // Chooses which input panel is visible for gameType; for the sangam types it also resets
        // the sangam fields.
        setSangamViewType();
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Chooses which game flag enables the first date. The open flag is used when tvGameType reads
     * "open" in any letter case or is blank, and the close flag for any other text.
     */
    private ArrayList<GameDate> getAvailableDates() {
        String gameTypeStr = tvGameType.getText().toString();
        if (gameTypeStr.trim().length() > 0) {
            if (gameTypeStr.equalsIgnoreCase("open")) {
                return parseDates(game.isStatus());
            } else {
                return parseDates(game.isClose_status());
            }
        }
        return parseDates(game.isStatus());
    }

    /**
     * Splits the comma-separated dates of the game into GameDate objects. Only the first entry
     * takes the enable flag, and later entries are always enabled. For dates "a,b,c" with enable
     * false, the result is a disabled, b enabled and c enabled.
     */
    private ArrayList<GameDate> parseDates(Boolean enable) {
        ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(game.getDates().split(",")));
        ArrayList<GameDate> dates = new ArrayList<>();
        for (int i = 0; i < stringArrayList.size(); i++) {
            if (i == 0) {
                dates.add(new GameDate(stringArrayList.get(i).toString(), enable));
            } else {
                dates.add(new GameDate(stringArrayList.get(i).toString(), true));
            }
        }
        return dates;
    }

    /**
     * Adds one bid for the typed digit. The checks run in order: digit present, digit listed by
     * getAllowedDigits, points present, points at least 10, time label not blank. The first
     * failing check shows a Toast and returns without changing the list.
     */
    private void addbidNormal() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter digit!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter digit");
            return;
        }

        if (!isValidDigit(digit)) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter a Valid Digit!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter a Valid Digit");
            return;
        }

        if (points.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Please enter Points");
            return;
        }
        // The minimum stake is 10 points, so 9 is rejected and 10 is accepted.
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(PlaceBidStarLine.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr = tvGameType.getText().toString();

        if (gameTypeStr.toLowerCase().trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // The bid stores the enum name of gameType as its type string. For this type the displayed
        // digit is the same as the bid digit.
        ItemBid bid = new ItemBid(digit, points, gameType.toString());
        bid.setShow_digit(digit);
        mListBids.add(bid);
        // Fields are cleared only after the bid is added, so a rejected entry stays in place for
        // editing.
        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Expands a 4 to 10 digit entry into one bid per set of three distinct digits from
     * getCPCombinations, all with the same points. For "1234" and 10 points it adds 123, 124, 134
     * and 234, raising the total by 40. Rows are appended to any bids already in the list.
     */
    private void addBidSPMotor() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();
        if (digit.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter digit!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter digit");
            return;
        }
        Long.parseLong(digit);

        // A length range of 4 to 10 characters takes the place of the list lookup used by
        // addbidNormal.
        if (digit.trim().length() < 4) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Atleast 4 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }

        if (digit.trim().length() > 10) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }

        if (points.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Please enter Points");
            return;
        }
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(PlaceBidStarLine.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr = tvGameType.getText().toString();

        if (gameTypeStr.toLowerCase().trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }
        List<String> combinations = getCPCombinations(digit);

        for (int i = 0; i < combinations.size(); i++) {
            ItemBid bid = new ItemBid(combinations.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(combinations.get(i).toString());
            mListBids.add(bid);
        }

        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Uses the same checks as addBidSPMotor but expands the entry with getDoubleCPCombinations.
     * For "1234" that gives 12 bids: 112, 113, 114, 122, 133, 144, 223, 224, 233, 244, 334 and
     * 344.
     */
    private void addBidDPMotor() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter digit!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter digit");
            return;
        }
        Long.parseLong(digit);

        if (digit.trim().length() < 4) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }

        if (digit.trim().length() > 10) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }


        if (points.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Please enter Points");
            return;
        }
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(PlaceBidStarLine.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr = tvGameType.getText().toString();

        if (gameTypeStr.toLowerCase().trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations = getDoubleCPCombinations(digit);

        for (int i = 0; i < combinations.size(); i++) {
            ItemBid bid = new ItemBid(combinations.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(combinations.get(i).toString());
            mListBids.add(bid);
        }

        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Uses the same checks as the other motor methods. getTPCombinations turns each distinct digit
     * into a triple, so "1234" adds 111, 222, 333 and 444 as four bids.
     */
    private void addBidTPMotor() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter digit!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter digit");
            return;
        }
        Long.parseLong(digit);

        if (digit.trim().length() < 4) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }

        if (digit.trim().length() > 10) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();

            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }


        if (points.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Please enter Points");
            return;
        }
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(PlaceBidStarLine.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr = tvGameType.getText().toString();

        if (gameTypeStr.toLowerCase().trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations = getTPCombinations(digit);

        for (int i = 0; i < combinations.size(); i++) {
            ItemBid bid = new ItemBid(combinations.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(combinations.get(i).toString());
            mListBids.add(bid);
        }

        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Builds bids from a fixed resource list instead of typed digits. Both boxes ticked uses
     * list_starline_digit, only odd uses list_odd_numbers, and only even uses list_even_numbers.
     * Each entry becomes one bid with the same points.
     */
    private void addBidJorBejor() {
        String points = etPoints.getText().toString();

        // At least one checkbox must be ticked, and this is checked before the points.
        if (!cbOddNumbers.isChecked() && !cbEvenNumbers.isChecked()) {
            showToast("Please select a number type!");
            return;
        }


        if (points.trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Please enter Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Please enter Points");
            return;
        }
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(PlaceBidStarLine.this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();

            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String gameTypeStr = tvGameType.getText().toString();

        if (gameTypeStr.toLowerCase().trim().length() == 0) {
            Toast.makeText(PlaceBidStarLine.this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }
        List<String> allowedDigits;
        if (cbOddNumbers.isChecked() && cbEvenNumbers.isChecked()) {
            allowedDigits = Arrays.asList(getResources().getStringArray(R.array.list_starline_digit));
        } else if (cbOddNumbers.isChecked() && !cbEvenNumbers.isChecked()) {
            allowedDigits = Arrays.asList(getResources().getStringArray(R.array.list_odd_numbers));
        } else {
            allowedDigits = Arrays.asList(getResources().getStringArray(R.array.list_even_numbers));
        }

        // Unlike the other add methods, this clears the list first, so each press replaces every
        // earlier bid, including bids added under other entries.
        mListBids.clear();
        for (int i = 0; i < allowedDigits.size(); i++) {
            ItemBid bid = new ItemBid(allowedDigits.get(i).toString(), points, gameType.toString());
            bid.setShow_digit(allowedDigits.get(i).toString());
            mListBids.add(bid);
        }

        etDigit.setText("");
        etPoints.setText("");
        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Builds three-character strings from the decimal digits of number, taking them in their
     * original order (positions x < i < j) and skipping any triple with a repeated character. For
     * 1243 it returns 124, 123, 143 and 243. Duplicates are kept, so 1123 gives 123 twice. Because
     * the input is an Integer, any leading zero is lost.
     */
    private List<String> getSPCombinations(Integer number) {

        List<String> allSP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        char[] c = String.valueOf(number).toCharArray();
        for (char n : c) {
            myNumbers.add(n);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int x = 0; x < myNumbers.size(); x++) {
            for (int i = 0; i < myNumbers.size(); i++) {
                for (int j = 0; j < myNumbers.size(); j++) {
                    if (myNumbers.get(x).equals(myNumbers.get(i)) || myNumbers.get(i).equals(myNumbers.get(j)) || myNumbers.get(x).equals(myNumbers.get(j))) {
                        continue;
                    }
                    if (x < i && i < j && x < j) {
                        String sp = "" + myNumbers.get(x) + myNumbers.get(i) + myNumbers.get(j);
                        Log.d("combinationDigit", "" + sp);
                        allSP.add(sp);
                    }
                }
            }
        }

        return allSP;
    }

    /**
     * Returns each set of three different digits from number as a string in ascending digit order,
     * in the order first found. A 0 can only be the smallest digit, so it is moved to the end:
     * "0123" gives 120, 130, 230 and 123.
     */
    private List<String> getCPCombinations(String number) {

        List<String> allCP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        char[] c = number.toCharArray();
        for (char n : c) {
            myNumbers.add(n);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {

                    // These values only shape the output string; the filtering below compares the
                    // characters.
                    int num1 = Util.parseIntegerValue(myNumbers.get(i).toString());
                    int num2 = Util.parseIntegerValue(myNumbers.get(j).toString());
                    int num3 = Util.parseIntegerValue(myNumbers.get(k).toString());

                    if (myNumbers.get(i).equals(myNumbers.get(j)) || myNumbers.get(j).equals(myNumbers.get(k)) || myNumbers.get(i).equals(myNumbers.get(k))) {
                        continue;
                    }
                    // strictly ascending by character code
                    if (Integer.valueOf(myNumbers.get(i)) < Integer.valueOf(myNumbers.get(j)) && Integer.valueOf(myNumbers.get(j)) < Integer.valueOf(myNumbers.get(k))) {

                        String cp = "";
                        if (num1 == 0) {
                            cp = String.valueOf(num2) + String.valueOf(num3) + String.valueOf(num1);
                        } else {
                            cp = String.valueOf(num1) + String.valueOf(num2) + String.valueOf(num3);
                        }
                        Log.d("combinationDigitCP", "" + cp);
                        // Different index triples give the same string when the input repeats a
                        // digit, for example "1123" yields 123 twice. The contains check keeps
                        // only the first.
                        if (!allCP.contains(cp))
                            allCP.add(cp);
                    }
                }
            }
        }
        return allCP;
    }

    /**
     * Returns every ascending three-digit pattern in which exactly two digits are equal, built
     * from the digits of number. Because i, j and k may point at the same position, one input
     * digit can fill both equal places, so "12" gives 112 and 122. Results keep first-found order,
     * and duplicates are dropped.
     */
    private List<String> getDoubleCPCombinations(String number) {

        List<String> allCP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        char[] c = number.toCharArray();
        for (char n : c) {
            myNumbers.add(n);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {

                    int num1 = Util.parseIntegerValue(myNumbers.get(i).toString());
                    int num2 = Util.parseIntegerValue(myNumbers.get(j).toString());
                    int num3 = Util.parseIntegerValue(myNumbers.get(k).toString());

                    // Keeps a triple only if exactly one adjacent pair is equal: 1,1,2 and 1,2,2
                    // pass, while 1,1,1 and 1,2,3 fail.
                    if (!((num1 == num2 && num2 != num3) || (num2 == num3 && num1 != num2))) {
                        continue;
                    }
                    // Non-decreasing order makes each digit set appear once, in sorted form; for
                    // example 2,1,1 is skipped and 1,1,2 is kept.
                    if (num1 <= num2 && num2 <= num3) {

                        String cp = "";
                        // Leading 0s move to the end. For example, 0,5,5 gives 550 and 0,0,5
                        // gives 500.
                        if (num2 == 0) {
                            cp = String.valueOf(num3) + String.valueOf(num1) + String.valueOf(num2);
                        } else if (num1 == 0) {
                            cp = String.valueOf(num2) + String.valueOf(num3) + String.valueOf(num1);
                        } else {
                            cp = String.valueOf(num1) + String.valueOf(num2) + String.valueOf(num3);
                        }
                        Log.d("combinationDigitCP", "" + cp);
                        if (!allCP.contains(cp))
                            allCP.add(cp);
                    }
                }
            }
        }
        return allCP;
    }

    /**
     * Returns triples of different characters from number in their original positional order, like
     * getSPCombinations. The first loop only logs the digits joined with each value from 0 to 9,
     * sorted when the added value is not 0. It does not affect the result.
     */
    private List<String> getCPCombinationsOld(Integer number) {

        List<String> allCP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        List<Integer> myNumberList = new ArrayList<>();
        char[] c = String.valueOf(number).toCharArray();
        for (char n : c) {
            myNumbers.add(n);
            myNumberList.add(Integer.valueOf(Character.valueOf(n).toString()));
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int i = 0; i < 10; i++) {
            List<Integer> newCombines = new ArrayList<>();
            newCombines.addAll(myNumberList);
            newCombines.add(i);
            if (i != 0) {
                Collections.sort(newCombines);
            }
            Log.d("comb", "" + TextUtils.join("", newCombines));
        }

        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    if (myNumbers.get(i).equals(myNumbers.get(j)) || myNumbers.get(j).equals(myNumbers.get(k)) || myNumbers.get(i).equals(myNumbers.get(k))) {
                        continue;
                    }
                    if (i < j && j < k && i < k) {
                        String cp = "" + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k);
                        Log.d("combinationDigit", "" + cp);
                        allCP.add(cp);
                    }
                }
            }
        }
        return allCP;
    }

    /**
     * Returns strings made of one digit written twice, followed by a different digit from number.
     * They are not sorted, and duplicates are not removed. Since i and j may be the same position,
     * any single digit can be doubled, so 123 gives 112, 113, 221, 223, 331 and 332.
     */
    private List<String> getDPCombinations(Integer number) {

        List<String> allDP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        char[] c = String.valueOf(number).toCharArray();
        for (char n : c) {
            myNumbers.add(n);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    if (!myNumbers.get(i).equals(myNumbers.get(j)) || myNumbers.get(j).equals(myNumbers.get(k))) {
                        continue;
                    }

                    String dp = "" + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k);
                    Log.d("combinationDigit", "" + dp);
                    allDP.add(dp);
                }
            }
        }
        return allDP;
    }

    /**
     * Returns one triple of the same character for each distinct character of number, in
     * first-seen order. For example, "1231" gives 111, 222 and 333.
     */
    private List<String> getTPCombinations(String number) {

        List<String> allTP = new ArrayList<>();

        List<Character> myNumbers = new ArrayList<>();
        char[] c = String.valueOf(number).toCharArray();
        for (char n : c) {
            myNumbers.add(n);
        }

        int count = 0;
        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));
        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    // Prints every index triple, so a 10-digit entry writes 1000 lines to standard
                    // output; count only numbers these lines.
                    System.out.println(++count + ": " + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k) + "   " + i + "," + j + "," + k);
                    if (!(myNumbers.get(i).equals(myNumbers.get(j)) && myNumbers.get(j).equals(myNumbers.get(k)) && myNumbers.get(i).equals(myNumbers.get(k)))) {
                        continue;
                    }

                    String tp = "" + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k);
                    Log.d("combinationDigit", "" + tp);
                    if (!allTP.contains(tp))
                        allTP.add(tp);
                }
            }
        }
        return allTP;
    }

    /**
     * Shows the input panel that matches gameType. The sangam types hide btnGameType, show
     * btnSangamType and reset the sangam fields to the Open Digit / Close Panna layout. jor_bejor
     * swaps the normal digit panel for the checkbox panel.
     */
    private void setSangamViewType() {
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
                sangamViewType = 0;
                setSangamBidView(sangamViewType);
                break;
            case full_sangam:
                viewSangam.setVisibility(View.VISIBLE);
                viewNormal.setVisibility(View.GONE);
                btnSangamType.setVisibility(View.VISIBLE);
                btnGameType.setVisibility(View.GONE);
                sangamViewType = 0;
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

    /**
     * Digit length per type, used by the input length filter and by the watcher that decides when
     * to validate. Unlisted types fall back to 1, the same as single_digit and jor_bejor.
     */
    private int getMaxAllowedLength() {
        switch (gameType) {
            case half_sangam:
            case full_sangam:
            case single_panna:
            case double_panna:
            case tripple_panna:
            case panel_group:
                return 3;

            case jodi_digit:
            case group_jodi:
                return 2;

            case sp_dp_tp:
            case dp_motar:
            case sp_motar:
                return 10;

            case jor_bejor:
            case single_digit:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Label used in the toolbar title and in the confirmation dialog title; unlisted types give an
     * empty string.
     */
    private String getGameName() {
        switch (gameType) {
            case sp_motar:
                return "CP";
            case dp_motar:
                return "Double CP";
            case sp_dp_tp:
                return "SP DP TP";
            case jor_bejor:
                return "JOR/BEJOR";
            case half_sangam:
                return "Half Sangam";
            case full_sangam:
                return "Full Sangam";
            case single_digit:
                return "Single Digit";
            case single_panna:
                return "Single Panna";
            case double_panna:
                return "Double Panna";
            case tripple_panna:
                return "Triple Panna";
            case jodi_digit:
                return "Jodi Digit";
            case group_jodi:
                return "Group Jodi";
            default:
                return "";
        }
    }

    /**
     * Loads the digits a type accepts from string array resources on each call. Types without a
     * list get an empty list, so the autocomplete offers them nothing. These are jor_bejor,
     * group_jodi, the motor types, the sangam types and any unlisted type.
     */
    private List<String> getAllowedDigits() {
        List<String> digits;
        Log.d("gameType", "" + gameType + ",");
        switch (gameType) {
            case jor_bejor:
                digits = new ArrayList<>();
                break;
            case single_digit:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_starline_digit));
                Log.d("getAllowedDigits", "single_digit : " + digits.size());
                break;
            case single_panna:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_single_patti));
                Log.d("getAllowedDigits", "single_panna : " + digits.size());
                break;
            case double_panna:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_double_patti));
                Log.d("getAllowedDigits", "double_panna : " + digits.size());
                break;
            case tripple_panna:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_triple_patti));
                Log.d("getAllowedDigits", "tripple_panna : " + digits.size());
                break;
            case jodi_digit:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_jodi));
                break;
            case group_jodi:
                digits = new ArrayList<>();
                Log.d("getAllowedDigits", "group_jodi : " + digits.size());
                break;
            case panel_group:
                digits = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
                break;

            // These types reach the default branch through fall-through.
            case sp_motar:
            case dp_motar:
            case sp_dp_tp:
            case half_sangam:
            case full_sangam:

            default:
                digits = new ArrayList<>();
        }
        return digits;
    }

    /**
     * Exact match against the resource list, in which letter case and spaces count. The list is
     * reloaded from resources on every call.
     */
    private Boolean isValidDigit(String digit) {
        return getAllowedDigits().contains(digit);
    }

    @Override
    public void onItemClick(View view, int position, ItemBid itemBid) {

    }

    /**
     * Called through AdapterBid.ItemClickListener for a delete; it recomputes the total from the
     * adapter.
     */
    @Override
    public void onItemDelete(View view, int position) {
        setTotalBidAmount();
    }

    /**
     * Shows the adapter's total as "<n> Points". It is called after every change to the bid list
     * so the label stays current.
     */
    private void setTotalBidAmount() {
        int totalAmount = obj_adapter.getTotalBidAmount();
        tvTotal.setText(totalAmount + " Points");
    }

    /**
     * Treats every menu item as back navigation, including the toolbar Up arrow enabled in
     * onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Sends all bids as one JSON array with the user id, the game id and the date shown in tvDate,
     * using the advanced client. The loading indicator is hidden in both callbacks. The list is
     * cleared only when the server reports status true, so a rejected submission keeps the bids
     * for another try.
     */
    private void updateBids(ArrayList<ItemBid> bids) {
        showLoading();
        String gameDate = tvDate.getText().toString();
        ApiInterface apiService =
                ApiClient.getClientAdvanced().create(ApiInterface.class);
        Call<Result> call = apiService.addBidsStarline(Util.getLoginUser(PlaceBidStarLine.this).getUserId(), game.getId(), gameDate, new Gson().toJson(bids));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Log.d("res", "" + response.code() + ", " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {

                    // The server message is shown for every successful HTTP response, whatever the
                    // status flag says.
                    Toast.makeText(PlaceBidStarLine.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    if (response.body().getStatus()) {
                        Util.dialogSuccess(PlaceBidStarLine.this, "Bids Placed Successfully!");
                        mListBids.clear();
                        obj_adapter.notifyDataSetChanged();
                        setTotalBidAmount();
                        // After Util.updateBalance saves the returned balance, tvMoney is
                        // refreshed from the stored login user rather than from this string.
                        String balance = response.body().getBalance();
                        if (balance != null && PlaceBidStarLine.this != null) {
                            Util.updateBalance(PlaceBidStarLine.this, balance);
                            MainActivity.textpoints.setText(balance);
                            tvMoney.setText(Util.getLoginUser(PlaceBidStarLine.this).getBalance() + " Points");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Log error here since request failed
                Log.e("CallApi", t.toString());
                hideLoading();
            }
        });
    }

    /**
     * Clears both sangam fields and sets their labels and length limits. Type 1 gives a
     * 3-character Open Panna and a 1-character Close Digit; 0 and any other value give a
     * 1-character Open Digit and a 3-character Close Panna.
     */
    private void setSangamBidView(int typeTab) {
        etSangam1.setText("");
        etSangam2.setText("");
        switch (typeTab) {
            case 0:
                tvSangam1.setText("Open Digit");
                tvSangam2.setText("Close Panna");
                etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
            case 1:
                tvSangam1.setText("Open Panna");
                tvSangam2.setText("Close Digit");
                etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                break;
            default:
                tvSangam1.setText("Open Digit");
                tvSangam2.setText("Close Panna");
                etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
        }
    }

    /**
     * Fetches the current balance for the logged-in user with the plain client. A result is
     * applied only when the HTTP call succeeds, the status flag is true and the balance is not
     * blank. It is then saved on the user, copied to MainActivity.textpoints when that view
     * exists, and shown in tvMoney. Failures are only logged, so the stored balance stays on
     * screen.
     */
    public void checkBalance(Context ctx) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        User mUser = Util.getLoginUser(ctx);
        Call<ResGetBalance> call = apiService.checkBalance(mUser.getUserId());
        call.enqueue(new Callback<ResGetBalance>() {
            @Override
            public void onResponse(Call<ResGetBalance> call, Response<ResGetBalance> response) {
                Log.d("res", "" + response.code());
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        String newBalance = response.body().getBalance();
                        if (newBalance.trim().length() > 0) {
                            mUser.setBalance(newBalance);
                            Util.saveUserDetailFull(ctx, mUser);
                            if (MainActivity.textpoints != null)
                                MainActivity.textpoints.setText(newBalance);
                            tvMoney.setText(newBalance + " Points");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetBalance> call, Throwable t) {
                Log.e("Util", t.toString());
            }
        });
    }

    /**
     * Shows a summary of the pending bids, using its own AdapterBidConfirmation over the given
     * list. Wallet after is the stored balance minus the bid total, so a balance of 500 with bids
     * worth 40 shows 460.
     */
    public void dialogBidConfirmationDetail(Context ctx, String title, ArrayList<ItemBid> bids) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.dialog_bid_detail, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setView(v);
        View btnClose = v.findViewById(R.id.btnClose);
        View btnOk = v.findViewById(R.id.btnOk);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        TextView tvTotalBids = v.findViewById(R.id.tvTotalBids);
        TextView tvTotalBidAmount = v.findViewById(R.id.tvTotalBidAmount);
        TextView tvWalletBefore = v.findViewById(R.id.tvWalletBefore);
        TextView tvWalletAfter = v.findViewById(R.id.tvWalletAfter);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        tvTitle.setText(title);
        AdapterBidConfirmation obj_adapter = new AdapterBidConfirmation(bids, ctx);
        // Set the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);
        int totalBidAmount = obj_adapter.getTotalBidAmount();
        tvTotalBids.setText("" + bids.size());
        tvTotalBidAmount.setText("" + totalBidAmount);
        tvWalletBefore.setText("" + Util.getBalanceDouble(ctx));
        tvWalletAfter.setText("" + (Util.getBalanceDouble(ctx) - totalBidAmount));
        final AlertDialog alertDialog = alert.create();
        // Outside taps do not dismiss it. The user must press Close, which leaves the bids unsent,
        // or OK, which dismisses the dialog and submits.
        alertDialog.setCanceledOnTouchOutside(false);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Submits the list held by the confirmation adapter.
                updateBids(obj_adapter.getmList());
            }
        });
        // A transparent window background lets the inflated layout supply its own background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Builds a new list of fixed three-digit strings, in the order written, on every call.
     */
    public ArrayList<String> getDPDigitsList() {
        ArrayList<String> dpList = new ArrayList<>();
        dpList.clear();
        dpList.add("100");
        dpList.add("119");
        dpList.add("155");
        dpList.add("227");
        dpList.add("335");
        dpList.add("344");
        dpList.add("399");
        dpList.add("588");
        dpList.add("699");
        dpList.add("110");
        dpList.add("200");
        dpList.add("228");
        dpList.add("255");
        dpList.add("336");
        dpList.add("499");
        dpList.add("660");
        dpList.add("688");
        dpList.add("788");
        dpList.add("166");
        dpList.add("229");
        dpList.add("300");
        dpList.add("337");
        dpList.add("355");
        dpList.add("445");
        dpList.add("599");
        dpList.add("779");
        dpList.add("788");
        dpList.add("112");
        dpList.add("220");
        dpList.add("266");
        dpList.add("338");
        dpList.add("400");
        dpList.add("446");
        dpList.add("455");
        dpList.add("699");
        dpList.add("669");
        dpList.add("778");
        dpList.add("990");
        dpList.add("770");
        dpList.add("113");
        dpList.add("122");
        dpList.add("177");
        dpList.add("339");
        dpList.add("366");
        dpList.add("447");
        dpList.add("500");
        dpList.add("799");
        dpList.add("889");
        dpList.add("600");
        dpList.add("114");
        dpList.add("277");
        dpList.add("330");
        dpList.add("448");
        dpList.add("466");
        dpList.add("556");
        dpList.add("880");
        dpList.add("899");
        dpList.add("115");
        dpList.add("133");
        dpList.add("188");
        dpList.add("223");
        dpList.add("377");
        dpList.add("449");
        dpList.add("557");
        dpList.add("566");
        dpList.add("700");
        dpList.add("116");
        dpList.add("224");
        dpList.add("233");
        dpList.add("288");
        dpList.add("440");
        dpList.add("477");
        dpList.add("558");
        dpList.add("800");
        dpList.add("900");
        dpList.add("117");
        dpList.add("144");
        dpList.add("199");
        dpList.add("225");
        dpList.add("388");
        dpList.add("559");
        dpList.add("577");
        dpList.add("667");
        dpList.add("900");
        dpList.add("118");
        dpList.add("226");
        dpList.add("244");
        dpList.add("299");
        dpList.add("334");
        dpList.add("488");
        dpList.add("550");
        dpList.add("668");
        dpList.add("677");
        return dpList;
    }
}
