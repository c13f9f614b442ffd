/*
 * Lets a user build a list of bids for one game and bet type, then send them to the server in one
 * request. onCreate reads the Game and GameType extras, wires the inputs and buttons, and picks
 * the starting session text and date. The Add button routes by gameType to one of the addBid
 * methods. Each of those checks the digit and points, expands the entry into one or more ItemBid
 * rows in mListBids, and refreshes AdapterBid and the total. Submit opens a confirmation dialog
 * whose OK button posts the adapter's list through updateBids, which clears it once the server
 * reports success. The text of tvGameType and tvDate is shared state that the add methods, the
 * date chooser and both network calls read, so it has to be set before bids are added or sent.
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
import android.widget.Button;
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
import com.cybenia.games.Utils.RecyclerTouchListener;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterBid;
import com.cybenia.games.adapters.AdapterBidConfirmation;
import com.cybenia.games.adapters.AdapterSelectDate;
import com.cybenia.games.adapters.AdapterSelectGameType;
import com.cybenia.games.enums.GameType;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.GameDate;
import com.cybenia.games.models.ItemBid;
import com.cybenia.games.models.ResGetBalance;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.User;
import com.cybenia.games.models.response.ResGetGameTypes;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AdapterBid.ItemClickListener so that when a row is deleted from the bid list,
 * onItemDelete can recompute the total shown under it.
 */
public class PlaceBidActivity extends BaseActivity implements AdapterBid.ItemClickListener {

    /**
     * The entry field for every type other than the two sangams. onCreate sets its suggestion list
     * and length limit from gameType, and a watcher flags the text once it reaches that length.
     */
    @BindView(R.id.etDigit)
    AutoCompleteTextView etDigit;
    @BindView(R.id.etDigit2)
    AutoCompleteTextView etDigit2;
    /**
     * The two sangam fields change meaning with sangamViewType. setSangamBidView relabels them and
     * gives each its own length limit, suggestion list and watcher, so text typed under one layout
     * is cleared when the layout changes.
     */
    @BindView(R.id.etSangam1)
    AutoCompleteTextView etSangam1;
    @BindView(R.id.etSangam2)
    AutoCompleteTextView etSangam2;
    @BindView(R.id.etPoints)
    EditText etPoints;

    @BindView(R.id.viewSangam)
    View viewSangam;
    @BindView(R.id.btnGameType)
    View btnGameType;
    @BindView(R.id.btnSangamType)
    View btnSangamType;
    @BindView(R.id.btnSelectDate)
    View btnSelectDate;

    @BindView(R.id.viewNormal)
    View viewNormal;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    /**
     * This field has no binding annotation, so onCreate looks it up by id before checkBalance can
     * write the server balance into it.
     */
    TextView tvMoney;

    /**
     * Holds the session text, such as "close" or an entry from the server's list. Lower-cased, it
     * becomes each bid's play type and the session argument of addBids. getAvailableDates also
     * reads it to decide which game status applies to the first date.
     */
    @BindView(R.id.tvGameType)
    TextView tvGameType;
    @BindView(R.id.tvSangamType)
    TextView tvSangamType;
    /**
     * Holds the date sent with both getGameTypes and addBids. It is set from game.getDate() and
     * then replaced by the first date the date rules allow, or by the user's pick in the date
     * chooser.
     */
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvSangam1)
    TextView tvSangam1;
    @BindView(R.id.tvSangam2)
    TextView tvSangam2;

    private RecyclerView recyclerView;
    private AdapterBid obj_adapter;
    /**
     * Handed to AdapterBid when the adapter is created. The add methods append to this list and
     * then call notifyDataSetChanged, and a successful updateBids clears it.
     */
    ArrayList<ItemBid> mListBids;

    Game game;
    GameType gameType;
    /**
     * Filled from the "play_type" intent extra in onCreate.
     */
    String play_type = "";

    /**
     * 0 means open digit with close panna, 1 means open panna with close digit, and 2 means open
     * and close panna. setSangamViewType sets the start value per game type, the toggle button
     * switches between 0 and 1, and addBidSangam branches on it.
     */
    int sangamViewType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_bid);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onCreate uses both game and gameType right after reading them, so the caller must always
        // put the "game" and "GameType" extras on the intent.
        game = (Game) getIntent().getSerializableExtra("game");
        gameType = (GameType) getIntent().getSerializableExtra("GameType");
        play_type = getIntent().getStringExtra("play_type");

        mListBids = new ArrayList<>();

        // 1. get a reference to recyclerView
        recyclerView = findViewById(R.id.recycler_view);

        // 2. set layoutManger
        obj_adapter = new AdapterBid(mListBids, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PlaceBidActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // 5. set adapter
        obj_adapter.setClickListener(this);
        recyclerView.setAdapter(obj_adapter);

        tvMoney = findViewById(R.id.tvMoney);
        // Shows the locally stored balance at once. checkBalance then replaces it when the server
        // replies, so the screen is never blank while the request runs.
        tvMoney.setText(Util.getBalanceDouble(this) + "");
        checkBalance(this);

        tvDate.setText(game.getDate());
        ArrayList<String> dates = new ArrayList<>(Arrays.asList(game.getDates().split(",")));

        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date list is rebuilt on each click because the first date's status depends
                // on the current session text. With no dates, the click does nothing.
                ArrayList<GameDate> dates = getAvailableDates();
                if (dates.size() > 0) {
                    dialogSelectDate(PlaceBidActivity.this, dates);
                }
            }
        });

        // Passing true makes the server reply open a chooser instead of setting a default session.
        // The spinner from showLoading covers the wait.
        btnGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGameTypes(true);
            }
        });

        btnSangamType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle only flips between 0 and 1. Each flip goes through setSangamBidView,
                // which clears both sangam fields before swapping their labels and limits.
                if (sangamViewType == 0) {
                    sangamViewType = 1;// Open Panna and Close Digit
                } else {
                    sangamViewType = 0;
                }
                setSangamBidView(sangamViewType);
            }
        });

        getSupportActionBar().setTitle(game.getName() + " - " + getGameName());

        // The suggestions are the list of valid entries for gameType. That list is empty for the
        // types getAllowedDigits does not cover, such as the two sangams and the cp types.
        List<String> list_digit = getAllowedDigits();
        ArrayAdapter adapterDigit = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_digit);

        // A threshold of 1 shows matching suggestions from the first typed character.
        etDigit.setThreshold(1);
        etDigit.setAdapter(adapterDigit);

        // The length limit comes from gameType: for example 2 for the jodi types, 3 for the panna
        // types and 10 for the motor and cp types.
        etDigit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxAllowedLength())});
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
                Log.d("afterTextChanged", text.trim().length() + " - " + getMaxAllowedLength());
                // The field is checked only at full length, so partial input such as the first
                // digit of a two-digit jodi is never flagged. The error is advisory; the add
                // methods check the input again themselves.
                if (text.trim().length() == getMaxAllowedLength()) {
                    if (!isValidDigit(text)) {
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
                // Group jodi, both sangams, both motors and the two cp types each expand or
                // combine the input in their own way. Every other type adds the typed digit as a
                // single bid through addbidNormal.
                switch (gameType) {
                    case group_jodi:
                        addbidGroupJodi();
                        break;
                    case half_sangam:
                        addBidSangam();
                        break;
                    case full_sangam:
                        addBidFullSangam();
                        break;
                    case sp_motar:
                        addBidSPMotor();
                        break;
                    case dp_motar:
                        addBidDPMotor();
                        break;
                    case cp:
                        addBidCP();
                        break;
                    case double_cp:
                        addBidsDoubleCP();
                        break;
                    default:
                        addbidNormal();
                        break;
                }

            }
        });

        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                // The adapter's list is what gets shown and sent. When it is empty, no
                // confirmation dialog opens.
                if (obj_adapter.getmList().size() == 0) {
                    Toast.makeText(PlaceBidActivity.this, "Please add some bids!", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("PlaceBidActivity", "" + new Gson().toJson(obj_adapter.getmList()));

                // The same "game - type" title as the toolbar, so the confirmation dialog names
                // what is being bid on.
                String title = game.getName() + " - " + getGameName();
                dialogBidConfirmationDetail(PlaceBidActivity.this, title, obj_adapter.getmList());
            }
        });

        // Sets sangamViewType and chooses between the sangam and normal input views before the
        // date and session defaults below are worked out.
        setSangamViewType();

        // If tvGameType has no text yet, the date list is built with the open status. The initial
        // date shown is the first date if it is open, otherwise the second if there is one.
        ArrayList<GameDate> availDates = getAvailableDates();
        if (availDates.size() > 0) {
            GameDate gameDate = availDates.get(0);
            if (gameDate.getStatus()) {
                tvDate.setText(gameDate.getDate());
            } else if (availDates.size() > 1) {
                GameDate gameDate1 = availDates.get(1);
                tvDate.setText(gameDate1.getDate());
            }
        }

        // The jodi types are fixed to the "close" session with the chooser hidden. Every other
        // type asks the server for its session list, and the reply sets tvGameType and then
        // chooses the date again.
        switch (gameType) {
            case jodi_digit:
                tvGameType.setText("close");
                btnGameType.setVisibility(View.INVISIBLE);
                break;
            case group_jodi:
                tvGameType.setText("close");
                btnGameType.setVisibility(View.INVISIBLE);
                break;
            default:
                btnGameType.setVisibility(View.VISIBLE);
                getGameTypes(false);
                break;
        }
    }

    /**
     * Uses the clicked view's window token, so the keyboard closes whichever field had focus
     * before a bid is added or submitted.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Picks three different digits at increasing positions of the typed number and keeps them in
     * the order they were typed. For example, 1234 gives 123, 124, 134 and 234. The digits come
     * from the number, so a leading 0 of the typed text does not take part.
     */
    private List<String> getSPCombinations(Long digits) {
        List<String> series = new ArrayList<String>();

        List<Character> myNumbers = new ArrayList<Character>();

        char[] charArray = String.valueOf(digits).toCharArray();
        for (char ch : charArray) {
            myNumbers.add(ch);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));

        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    if (!myNumbers.get(i).equals(myNumbers.get(j)) && !myNumbers.get(j).equals(myNumbers.get(k)) && !myNumbers.get(i).equals(myNumbers.get(k))) {
                        // Requiring i < j < k keeps the typed order and never reuses a position.
                        // So 321 gives "321" and not "123", and 12 gives nothing. Repeated digits
                        // are not merged: for 1123 each 1 pairs with 2 and 3, so "123" is added
                        // twice.
                        if (i < j && j < k && i < k) {

                            String combinationDigit = "" + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k);
                            Log.d("combinationDigit", "" + combinationDigit);
                            series.add(combinationDigit);
                        }
                    }
                }
            }
        }

        return series;
    }

    /**
     * Returns every set of three different digits from the typed text, each written in ascending
     * order with a 0 moved from the front to the end, and each kept once. For "1230" the loops add
     * "123", then "120", "130" and "230".
     */
    private List<String> getCPCombinations(String digits) {
        List<String> series = new ArrayList<String>();

        List<Character> myNumbers = new ArrayList<Character>();
        char[] charArray = digits.toCharArray();
        for (char ch : charArray) {
            myNumbers.add(ch);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));

        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    // Each position is tried in each of the three slots, so ten digits give 1000
                    // passes. That stays cheap because the input is limited to 10 characters.
                    int digit1 = Util.parseIntegerValue("" + myNumbers.get(i));
                    int digit2 = Util.parseIntegerValue("" + myNumbers.get(j));
                    int digit3 = Util.parseIntegerValue("" + myNumbers.get(k));

                    if (!myNumbers.get(i).equals(myNumbers.get(j)) && !myNumbers.get(j).equals(myNumbers.get(k)) && !myNumbers.get(i).equals(myNumbers.get(k))) {
                        // Comparing Characters compares their char codes, and for '0' to '9' that
                        // is the numeric order. The smallest digit therefore always lands in
                        // digit1, which is why only digit1 can be 0 below.
                        if (myNumbers.get(i) < myNumbers.get(j) && myNumbers.get(j) < myNumbers.get(k)) {

                            String combinationDigit = "";
                            if (digit1 == 0) {
                                combinationDigit = "" + digit2 + digit3 + digit1;
                            } else {
                                combinationDigit = "" + digit1 + digit2 + digit3;
                            }

                            Log.d("combinationDigitCP", "" + combinationDigit);
                            // Repeated input digits would otherwise give the same triple more than
                            // once; for example "1123" still yields "123" only once.
                            if (!series.contains(combinationDigit)) {
                                series.add(combinationDigit);
                            }
                        }
                    }


                }
            }
        }

        return series;
    }


    /**
     * Returns every triple made of one digit twice and another once, drawn from the typed digits
     * and kept once each. Positions may repeat, so a digit typed once can still fill two slots.
     * For "1234" it gives 12 results, starting 112, 113, 114, 122, 133, 144.
     */
    private List<String> getDoubleCPCombinations(String digits) {
        List<String> series = new ArrayList<String>();

        List<Character> myNumbers = new ArrayList<Character>();

        char[] charArray = digits.toCharArray();
        for (char ch : charArray) {
            myNumbers.add(ch);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));

        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    int digit1 = Util.parseIntegerValue("" + myNumbers.get(i));
                    int digit2 = Util.parseIntegerValue("" + myNumbers.get(j));
                    int digit3 = Util.parseIntegerValue("" + myNumbers.get(k));

                    // The two sides accept the aab and abb shapes. Triples with three equal
                    // digits, or three different ones, fail both sides.
                    if ((digit1 == digit2 && digit2 != digit3) || (digit2 == digit3 && digit1 != digit2)) {
                        // Keeping only non-decreasing triples means each digit mix is built in a
                        // single order. The contains check below then drops copies that come from
                        // repeated input digits.
                        if (digit1 <= digit2 && digit2 <= digit3) {

                            String combinationDigit = "";
                            // Leading 0s are moved to the end, so 0-0-5 becomes "500" and 0-5-5
                            // becomes "550", as in the panna lists.
                            if (digit2 == 0) {
                                combinationDigit = "" + digit3 + digit1 + digit2;
                            } else if (digit1 == 0) {
                                combinationDigit = "" + digit2 + digit3 + digit1;
                            } else {
                                combinationDigit = "" + digit1 + digit2 + digit3;
                            }

                            Log.d("combinationDigitCP", "" + combinationDigit);
                            if (!series.contains(combinationDigit)) {
                                series.add(combinationDigit);
                            }
                        }
                    }
                }
            }
        }

        return series;
    }

    /**
     * Walks the digits from the right, and each step needs the digit to its left to be smaller, so
     * it returns true only when the digits strictly rise from left to right. For example 123 gives
     * true, while 122 and 321 give false; 0 or a single digit gives true because the loop never
     * runs. It also prints its verdict to standard output.
     */
    public static Boolean checkOrder(int n) {
        int prev = n % 10;
        int rest = n / 10;
        boolean order = true;
        while (rest > 0) {
            int last = rest % 10;
            if (prev > last) {
                prev = last;
                rest /= 10;
            } else {
                order = false;
                break;
            }
        }
        if (order) {
            System.out.println(n + " digits are in ascending order.");
        } else {
            System.out.println(n + " digits are not in ascending order");
        }
        return order;
    }

    /**
     * Adds every ordered triple whose first two slots hold the same digit and whose third holds a
     * different one. The triples are neither sorted nor de-duplicated. Since i and j may be the
     * same position, "1234" yields 12 triples: 112, 113, 114, 221 and so on. For "1123", "112"
     * comes out four times.
     */
    private List<String> getDPCombinations(Long digits) {
        List<String> series = new ArrayList<String>();

        List<Character> myNumbers = new ArrayList<Character>();

        // Converting through Long drops leading zeros, so a typed "0123" is expanded as 123.
        char[] charArray = String.valueOf(digits).toCharArray();
        for (char ch : charArray) {
            myNumbers.add(ch);
        }

        Log.d("myNumbers", "" + new Gson().toJson(myNumbers));

        for (int i = 0; i < myNumbers.size(); i++) {
            for (int j = 0; j < myNumbers.size(); j++) {
                for (int k = 0; k < myNumbers.size(); k++) {
                    if (myNumbers.get(i).equals(myNumbers.get(j)) && !myNumbers.get(j).equals(myNumbers.get(k))) {
                        String combinationDigit = "" + myNumbers.get(i) + myNumbers.get(j) + myNumbers.get(k);
                        Log.d("combinationDigit", "" + combinationDigit);
                        series.add(combinationDigit);
                    }
                }
            }
        }

        return series;
    }

    /**
     * Builds the cartesian product of the inner lists by recursion from the last list back to the
     * first. Each combination lists its elements in reverse list order: [[1,2],[3]] gives
     * [[3,1],[3,2]]. An empty outer list gives one empty combination, and any empty inner list
     * gives no combinations.
     */
    private List<List<Integer>> getCombinations(List<List<Integer>> lists, int index) {
        if (index == lists.size()) {
            List<List<Integer>> baseCase = new ArrayList<List<Integer>>();
            baseCase.add(new ArrayList<Integer>());
            return baseCase;
        } else {
            List<List<Integer>> smallerCombinations = getCombinations(lists, index + 1);
            List<List<Integer>> combinationsWithIndex = new ArrayList<List<Integer>>();
            for (int i = 0; i < lists.get(index).size(); i++) {
                for (int j = 0; j < smallerCombinations.size(); j++) {
                    List<Integer> combination = new ArrayList<Integer>();
                    for (Integer ele : smallerCombinations.get(j)) {
                        combination.add(ele);
                    }
                    combination.add(lists.get(index).get(i));
                    combinationsWithIndex.add(combination);
                }
            }
            return combinationsWithIndex;
        }
    }

    /**
     * The sum comes from AdapterBid.getTotalBidAmount. Each add method and onItemDelete calls this
     * after changing the list, so the label keeps up with the rows.
     */
    private void setTotalBidAmount() {
        int totalPoints = obj_adapter.getTotalBidAmount();
        tvTotal.setText(totalPoints + " Points");
    }

    /**
     * The first date takes the game's open status while the session text is "open" or still empty,
     * and its close status for any other text.
     */
    private ArrayList<GameDate> getAvailableDates() {
        ArrayList<GameDate> dates = new ArrayList<>();
        String selectedGameType = tvGameType.getText().toString();
        if (selectedGameType.trim().length() > 0) {
            if (selectedGameType.equalsIgnoreCase("open")) {
                dates = parseDates(game.isStatus());
            } else {
                dates = parseDates(game.isClose_status());
            }
        } else {
            dates = parseDates(game.isStatus());
        }
        return dates;
    }

    /**
     * Splits the game's comma-separated dates in order. The status argument applies only to the
     * first date, while every later date is marked open.
     */
    private ArrayList<GameDate> parseDates(Boolean status) {
        ArrayList<String> allDates = new ArrayList<>(Arrays.asList(game.getDates().split(",")));
        ArrayList<GameDate> gameDates = new ArrayList<>();
        for (int i = 0; i < allDates.size(); i++) {
            // Whether the first date is dropped depends on the game's open status alone, not on
            // the status argument. When it is kept, it carries the argument as its status.
            if (i == 0) {
                if (!game.isStatus()) { //if game open status is false, the 0 index date is skipped for jodi and sangam types
                    switch (gameType) {
                        case jodi_digit:
                        case group_jodi:
                        case full_sangam:
                        case half_sangam:
                            break;
                        default:
                            gameDates.add(new GameDate(allDates.get(i).toString(), status));
                            break;
                    }
                } else {
                    gameDates.add(new GameDate(allDates.get(i).toString(), status));
                }
            } else {
                gameDates.add(new GameDate(allDates.get(i).toString(), true));
            }
        }
        return gameDates;
    }

    // SP MOTOR
    private void addBidSPMotor() {
        // Expands the typed digits into the three-digit groups from getSPCombinations and adds
        // each group as one bid. Every check that fails shows a toast and returns before anything
        // is added, and it leaves the fields as they were.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();
        // An empty field parses to 0 before the empty check below rejects it. The input is capped
        // at 10 digits, so the value fits in a long.
        long nDigit = digit.trim().length() == 0 ? 0 : Long.parseLong(digit.trim());

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if (digit.trim().length() < 3) {
            Toast.makeText(this, "Invalid Panna!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please add min 3 digits.");
            return;
        }
        if (digit.trim().length() > 10) {
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please add max 10 digits.");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        // Points below 10 are refused; for example 9 is rejected and 10 is accepted.
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // The session comes from tvGameType in lower case, so "Open" is stored as "open". It stays
        // empty until the server reply or the chooser sets it, which is the case this check
        // refuses.
        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // Each combination becomes its own bid at the full points, so 1234 at 10 points adds four
        // bids of 10 points each: 123, 124, 134 and 234.
        List<String> combinations = getSPCombinations(nDigit);
        for (int i = 0; i < combinations.size(); i++) {
            // The ninth argument keeps the digits as typed alongside each generated group.
            mListBids.add(new ItemBid(combinations.get(i).toString(), combinations.get(i).toString(), points, GameType.sp_motar.toString(), play_type_temp, "", "", "", digit));
        }

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    // DP MOTOR
    private void addBidDPMotor() {
        // Works like addBidSPMotor, but uses getDPCombinations and needs at least four digits. For
        // "1234" at 10 points it adds 12 bids.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if (digit.trim().length() < 4) {
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if (digit.trim().length() > 10) {
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // Parsing to long here drops any leading zero before the combinations are built.
        long nDigit = Long.parseLong(digit);
        List<String> combinations = getDPCombinations(nDigit);
        for (int i = 0; i < combinations.size(); i++) {
            mListBids.add(new ItemBid(combinations.get(i).toString(), combinations.get(i).toString(), points, GameType.dp_motar.toString(), play_type_temp, "", "", "", digit));
        }

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    // CP
    private void addBidCP() {
        // Needs four to ten digits. It builds bids from getCPCombinations on the raw text, so a 0
        // in the input takes part: "1230" adds the four bids 123, 120, 130 and 230.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if (digit.trim().length() < 4) {
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if (digit.trim().length() > 10) {
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter max 10 Digits");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // The string goes straight to getCPCombinations without a numeric conversion, so no
        // leading zero is lost.
        List<String> combinations = getCPCombinations(digit);
        for (int i = 0; i < combinations.size(); i++) {
            mListBids.add(new ItemBid(
                    combinations.get(i).toString(),
                    combinations.get(i).toString(),
                    points,
                    GameType.cp.toString(),
                    play_type_temp,
                    "",
                    "",
                    "",
                    digit)
            );
        }

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    // DOUBLE CP

    private void addBidsDoubleCP() {
        // Needs four to ten digits. Each pair-and-single triple from getDoubleCPCombinations
        // becomes one bid tagged double_cp; "1234" at 10 points adds 12 bids.
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if (digit.trim().length() < 4) {
            Toast.makeText(this, "Please enter minimum 4 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter minimum 4 Digits");
            return;
        }
        if (digit.trim().length() > 10) {
            Toast.makeText(this, "Please enter maximum 10 Digits!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter maximum 10 Digits");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> combinations = getDoubleCPCombinations(digit);
        for (int i = 0; i < combinations.size(); i++) {
            mListBids.add(new ItemBid(combinations.get(i).toString(), combinations.get(i).toString(), points, GameType.double_cp.toString(), play_type_temp, "", "", "", digit));
        }

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Checks the digit against the full jodi list, then adds one bid for every member of the first
     * group array that contains it.
     */
    private void addbidGroupJodi() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        // isValidDigit uses the group_jodi suggestion list here, so only exact entries from that
        // list pass.
        if (!isValidDigit(digit)) {
            Toast.makeText(this, "Please enter a Valid Digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter a Valid Digit");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // The fifteen group arrays are loaded from resources on each add. They are searched in
        // order, so a digit found in more than one group is handled by the first.
        List<String> list_jodi_1 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_1));
        List<String> list_jodi_2 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_2));
        List<String> list_jodi_3 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_3));
        List<String> list_jodi_4 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_4));
        List<String> list_jodi_5 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_5));
        List<String> list_jodi_6 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_6));
        List<String> list_jodi_7 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_7));

        List<String> list_jodi_8 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_8));
        List<String> list_jodi_9 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_9));
        List<String> list_jodi_10 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_10));
        List<String> list_jodi_11 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_11));
        List<String> list_jodi_12 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_12));
        List<String> list_jodi_13 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_13));
        List<String> list_jodi_14 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_14));
        List<String> list_jodi_15 = Arrays.asList(getResources().getStringArray(R.array.list_jodi_15));

        // Every member of the matching group is added, the typed digit included, each at the full
        // points. When no group holds the digit, nothing is added, but the fields below are still
        // cleared.
        if (list_jodi_1.contains(digit)) {
            for (int i = 0; i < list_jodi_1.size(); i++) {
                // Group members are tagged jodi_digit and use the eight-argument constructor,
                // which does not keep the typed digit.
                mListBids.add(new ItemBid(list_jodi_1.get(i).toString(), list_jodi_1.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_2.contains(digit)) {
            for (int i = 0; i < list_jodi_2.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_2.get(i).toString(), list_jodi_2.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_3.contains(digit)) {
            for (int i = 0; i < list_jodi_3.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_3.get(i).toString(), list_jodi_3.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_4.contains(digit)) {
            for (int i = 0; i < list_jodi_4.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_4.get(i).toString(), list_jodi_4.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_5.contains(digit)) {
            for (int i = 0; i < list_jodi_5.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_5.get(i).toString(), list_jodi_5.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_6.contains(digit)) {
            for (int i = 0; i < list_jodi_6.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_6.get(i).toString(), list_jodi_6.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_7.contains(digit)) {
            for (int i = 0; i < list_jodi_7.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_7.get(i).toString(), list_jodi_7.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_8.contains(digit)) {
            for (int i = 0; i < list_jodi_8.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_8.get(i).toString(), list_jodi_8.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_9.contains(digit)) {
            for (int i = 0; i < list_jodi_9.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_9.get(i).toString(), list_jodi_9.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_10.contains(digit)) {
            for (int i = 0; i < list_jodi_10.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_10.get(i).toString(), list_jodi_10.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_11.contains(digit)) {
            for (int i = 0; i < list_jodi_11.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_11.get(i).toString(), list_jodi_11.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_12.contains(digit)) {
            for (int i = 0; i < list_jodi_12.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_12.get(i).toString(), list_jodi_12.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_13.contains(digit)) {
            for (int i = 0; i < list_jodi_13.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_13.get(i).toString(), list_jodi_13.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_14.contains(digit)) {
            for (int i = 0; i < list_jodi_14.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_14.get(i).toString(), list_jodi_14.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        } else if (list_jodi_15.contains(digit)) {
            for (int i = 0; i < list_jodi_15.size(); i++) {
                mListBids.add(new ItemBid(list_jodi_15.get(i).toString(), list_jodi_15.get(i).toString(), points, GameType.jodi_digit.toString(), play_type_temp, "", "", ""));
            }
        }

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Adds the typed digit as one bid under the current gameType, once it matches an exact entry
     * in that type's suggestion list.
     */
    private void addbidNormal() {
        String digit = etDigit.getText().toString();
        String points = etPoints.getText().toString();

        if (digit.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter digit");
            return;
        }
        if (!isValidDigit(digit)) {
            Toast.makeText(this, "Please enter a Valid Digit!", Toast.LENGTH_LONG).show();
            etDigit.setError("Please enter a Valid Digit");
            return;
        }
        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        String play_type_temp = tvGameType.getText().toString().toLowerCase();

        if (play_type_temp.trim().length() == 0) {
            Toast.makeText(this, "Invalid Game Type!", Toast.LENGTH_LONG).show();
            return;
        }

        // Both the label and the bid value are the typed digit.
        mListBids.add(new ItemBid(
                digit,
                digit,
                points,
                gameType.toString(),
                play_type_temp,
                "",
                "",
                ""));

        // clear data
        etDigit.setText("");
        etPoints.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Builds one half-sangam bid from the two sangam fields, with the open and close parts taken
     * according to sangamViewType.
     */
    private void addBidSangam() {
        String digit1 = "";
        String digit2 = "";
        String points = etPoints.getText().toString();

        String bid_digit = "";
        String play_type_temp = "";

        // In type 0, digit1 is the open digit and the label is digit-panna, for example "5-123".
        // In type 1 the fields are read the other way round, so digit1 is the close digit and the
        // label is still ordered open-close, for example "123-5". The bid's session is always
        // "close", and play_type_temp becomes its last field.
        if (sangamViewType == 0) {
            digit1 = etSangam1.getText().toString();
            digit2 = etSangam2.getText().toString();
            bid_digit = digit1 + "-" + digit2;
            play_type_temp = "open_digit_close_pana";
        } else if (sangamViewType == 1) {
            digit1 = etSangam2.getText().toString();
            digit2 = etSangam1.getText().toString();
            bid_digit = digit2 + "-" + digit1;
            play_type_temp = "open_pana_close_digit";
        } else {
            digit1 = etSangam1.getText().toString();
            digit2 = etSangam2.getText().toString();
            bid_digit = digit1 + "-" + digit2;
            play_type_temp = "open_digit_close_pana";
        }

        // The panna is checked first, for presence and then against the full panna list, and the
        // error is shown on the field that holds it in the current layout.
        if (sangamViewType == 0) {
            if (digit2.trim().length() == 0) {
                Toast.makeText(this, "Please enter Close Panna!", Toast.LENGTH_LONG).show();
                etSangam2.setError("Please enter Close Panna");
                return;
            }
            if (!isValidPanna(digit2)) {
                Toast.makeText(this, "Please enter a Valid Close Panna!", Toast.LENGTH_LONG).show();
                etSangam2.setError("Please enter a Valid Close Panna");
                return;
            }
        }

        if (sangamViewType == 1) {
            if (digit2.trim().length() == 0) {
                Toast.makeText(this, "Please enter Open Panna!", Toast.LENGTH_LONG).show();
                etSangam1.setError("Please enter Open Panna");
                return;
            }
            if (!isValidPanna(digit2)) {
                Toast.makeText(this, "Please enter a Valid Open Panna!", Toast.LENGTH_LONG).show();
                etSangam1.setError("Please enter a Valid Open Panna");
                return;
            }
        }

        // The single digit only has to be non-empty here. Its list check is done by the field's
        // text watcher.
        if (digit1.trim().length() == 0) {
            Toast.makeText(this, "Please enter digit!", Toast.LENGTH_LONG).show();
            (sangamViewType == 1 ? etSangam2 : etSangam1).setError("Please enter digit");
            return;
        }

        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        // The same minimum of 10 points as every other bid type.
        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // digit2 is the open panna in view type 1, otherwise the close panna
        mListBids.add(new ItemBid(
                bid_digit,
                digit1,
                points,
                gameType.toString(),
                "close",
                sangamViewType == 1 ? digit2 : "",
                sangamViewType == 1 ? "" : digit2,
                play_type_temp));

        // clear data
        etDigit.setText("");
        // Both sangam fields are cleared along with the points, so the next bid starts from empty
        // inputs.
        etPoints.setText("");
        etSangam1.setText("");
        etSangam2.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Builds one full-sangam bid from an open panna and a close panna, each of which has to be an
     * exact entry of the full panna list.
     */
    private void addBidFullSangam() {
        String digit1 = "";
        String digit2 = "";
        String points = etPoints.getText().toString();

        digit1 = etSangam1.getText().toString();
        digit2 = etSangam2.getText().toString();

        // The label joins the two pannas in open-close order, for example "123-456".
        String bid_digit = digit1 + "-" + digit2;

        // The emptiness checks run before the list checks, so a user with two empty fields hears
        // about the open panna first.
        if (digit1.trim().length() == 0) {
            Toast.makeText(this, "Please enter Open Panna!", Toast.LENGTH_LONG).show();
            etSangam1.setError("Please enter Open Panna");
            return;
        }

        if (digit2.trim().length() == 0) {
            Toast.makeText(this, "Please enter Close Panna!", Toast.LENGTH_LONG).show();
            etSangam2.setError("Please enter Close Panna");
            return;
        }

        if (!isValidPanna(digit1)) {
            Toast.makeText(this, "Please enter a Valid Open Panna!", Toast.LENGTH_LONG).show();
            etSangam1.setError("Please enter a Valid Open Panna");
            return;
        }

        if (!isValidPanna(digit2)) {
            Toast.makeText(this, "Please enter a Valid Close Panna!", Toast.LENGTH_LONG).show();
            etSangam2.setError("Please enter a Valid Close Panna");
            return;
        }

        if (points.trim().length() == 0) {
            Toast.makeText(this, "Please enter Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Please enter Points");
            return;
        }

        if (Integer.parseInt(points) < 10) {
            Toast.makeText(this, "Minimum Bid Limit is 10 Points!", Toast.LENGTH_LONG).show();
            etPoints.setError("Minimum Bid Limit is 10 Points");
            return;
        }

        // The second argument is left empty because there is no single digit. The open and close
        // pannas go in the sixth and seventh arguments, and the play type is fixed.
        mListBids.add(new ItemBid(
                bid_digit,
                "",
                points,
                gameType.toString(),
                "close",
                digit1,
                digit2,
                "open_pana_close_pana"));

        // clear data
        etDigit.setText("");
        etPoints.setText("");
        etSangam1.setText("");
        etSangam2.setText("");

        obj_adapter.notifyDataSetChanged();
        setTotalBidAmount();
    }

    /**
     * Chooses the input layout from gameType and, for the sangams, the starting sangamViewType.
     * setSangamBidView then configures the fields for that value.
     */
    private void setSangamViewType() {
        switch (gameType) {
            case half_sangam:
                viewSangam.setVisibility(View.VISIBLE);

                viewNormal.setVisibility(View.GONE);

                btnSangamType.setVisibility(View.VISIBLE);
                btnGameType.setVisibility(View.GONE);

                // Half sangam starts with an open digit and a close panna. The toggle button left
                // visible here lets the user switch to the other order.
                sangamViewType = 0;
                setSangamBidView(sangamViewType);
                break;
            case full_sangam:
                viewSangam.setVisibility(View.VISIBLE);

                viewNormal.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the button's space in the layout, so full
                // sangam, which has no toggle, keeps the same arrangement.
                btnSangamType.setVisibility(View.INVISIBLE);
                btnGameType.setVisibility(View.GONE);

                sangamViewType = 2;
                setSangamBidView(sangamViewType);
                break;
            default:
                // Every non-sangam type uses the single etDigit field and the session chooser.
                viewSangam.setVisibility(View.GONE);

                viewNormal.setVisibility(View.VISIBLE);

                btnSangamType.setVisibility(View.GONE);
                btnGameType.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Gives the length limit of etDigit and the length at which its watcher checks the text. Any
     * type not listed keeps the default of 1.
     */
    private int getMaxAllowedLength() {
        int length = 1;
        switch (gameType) {
            case jodi_digit:
                length = 2;
                break;
            case group_jodi:
                length = 2;
                break;
            case half_sangam:
                length = 3;
                break;
            case full_sangam:
                length = 3;
                break;
            case single_digit:
                length = 1;
                break;
            case single_panna:
                length = 3;
                break;
            case double_panna:
                length = 3;
                break;
            case tripple_panna:
                length = 3;
                break;
            case sp_motar:
                length = 10;
                break;
            case dp_motar:
                length = 10;
                break;
            case cp:
                length = 10;
                break;
            case double_cp:
                length = 10;
                break;
        }
        return length;
    }

    /**
     * Gives the label used in the toolbar and the confirmation title. A type not listed gets an
     * empty name.
     */
    private String getGameName() {
        String name = "";
        switch (gameType) {
            case jodi_digit:
                name = "Jodi Digit";
                break;
            case group_jodi:
                name = "Group Jodi";
                break;
            case half_sangam:
                name = "Half Sangam";
                break;
            case full_sangam:
                name = "Full Sangam";
                break;
            case sp_motar:
                name = "SP Motor";
                break;
            case dp_motar:
                name = "DP Motor";
                break;
            case cp:
                name = "CP";
                break;
            case double_cp:
                name = "Double CP";
                break;
            case single_digit:
                name = "Single Digit";
                break;
            case single_panna:
                name = "Single Panna";
                break;
            case double_panna:
                name = "Double Panna";
                break;
            case tripple_panna:
                name = "Triple Panna";
                break;
        }
        return name;
    }

    /**
     * Reads the list of valid entries for gameType from resources on each call. Types without a
     * branch, such as the two sangams and both cp types, get an empty list, and isValidDigit then
     * fails for any input.
     */
    private List<String> getAllowedDigits() {
        List<String> list = new ArrayList<>();
        Log.d("gameType", gameType + ",");
        if (gameType == GameType.single_digit) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_single_ank));
            Log.d("getAllowedDigits", "single_digit : " + list.size());
        } else if (gameType == GameType.single_panna) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_single_patti));
            Log.d("getAllowedDigits", "single_panna : " + list.size());
        } else if (gameType == GameType.double_panna) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_double_patti));
            Log.d("getAllowedDigits", "double_panna : " + list.size());
        } else if (gameType == GameType.tripple_panna) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_triple_patti));
            Log.d("getAllowedDigits", "tripple_panna : " + list.size());
        } else if (gameType == GameType.group_jodi) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_jodi_all));
            Log.d("getAllowedDigits", "group_jodi : " + list.size());
        } else if (gameType == GameType.jodi_digit) {
            list = Arrays.asList(getResources().getStringArray(R.array.list_jodi));
        } else if (gameType == GameType.sp_motar) {
            // allow all pannas
            list = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        } else if (gameType == GameType.dp_motar) {
            // allow all pannas
            list = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        }
        return list;
    }

    /**
     * An exact string match with no trimming, so " 5" or "05" fails where "5" passes.
     */
    private Boolean isValidDigit(String digit) {
        List<String> digits = getAllowedDigits();
        if (digits.contains(digit)) {
            return true;
        }
        return false;
    }

    private Boolean isValidDigitSangam(String digit) {
        List<String> list_digits = Arrays.asList(getResources().getStringArray(R.array.list_sangam_digits));
        if (list_digits.contains(digit)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only an exact entry of the complete panna list. Used by both sangam add methods and
     * the sangam field watchers.
     */
    private Boolean isValidPanna(String panna) {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        if (list.contains(panna)) {
            return true;
        }
        return false;
    }

    // webservices
    private void updateBids(ArrayList<ItemBid> list) {
        showLoading();

        // The date shown when the request is sent is the one the bids are placed for.
        String date = tvDate.getText().toString();

        ApiInterface apiService = ApiClient.getClientAdvanced().create(ApiInterface.class);
        Log.d("updateBids", "user_id: " + Util.getLoginUser(this).getUserId() +
                ", game_id : " + game.getId() +
                ", bid_date :" + date +
                ", digit_points : " + new Gson().toJson(list));

        // The session is sent as the lower-cased tvGameType text, and the bids as one JSON array
        // built by Gson.
        Call<Result> call = apiService.addBids(
                Util.getLoginUser(this).getUserId(),
                game.getId()
                ,tvGameType.getText().toString().toLowerCase(),
                date,
                new Gson().toJson(list));

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Log.d("res", response.code() + ", " + new Gson().toJson(response.body()));

                // For an error HTTP status the loader is hidden and the list is kept, so the user
                // can try again.
                if (response.isSuccessful()) {

                    // The server message is shown for any successful HTTP reply, including one
                    // whose status is false. In that case the bids stay in the list.
                    Toast.makeText(PlaceBidActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    if (response.body().getStatus()) {
                        Util.dialogSuccess(PlaceBidActivity.this, "Bids Placed Successfully!");

                        mListBids.clear();
                        obj_adapter.notifyDataSetChanged();
                        setTotalBidAmount();

                        // A reply without a balance leaves the stored and shown balance unchanged,
                        // even though the bids were placed.
                        String balance = response.body().getBalance();
                        if (balance != null) {
                            if (PlaceBidActivity.this != null) {
                                Util.updateBalance(PlaceBidActivity.this, balance);
                                MainActivity.textpoints.setText(balance);
                                // tvMoney is read back from the saved login user, which
                                // Util.updateBalance has just refreshed, so it matches the value
                                // written to the main screen.
                                tvMoney.setText(Util.getLoginUser(PlaceBidActivity.this).getBalance() + " Points");
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Log error here since request failed
                Log.e("CallApi", t.toString());
                // The loader is hidden on failure too, and the bid list is left as it was.
                hideLoading();
            }
        });
    }

    /**
     * Asks the server for the session types on the current date. The reply either opens the
     * chooser (forDialog true) or sets a default session and then chooses the date again.
     */
    private void getGameTypes(Boolean forDialog) {
        showLoading();

        String date = tvDate.getText().toString();
        ApiInterface apiService = ApiClient.getClientAdvanced().create(ApiInterface.class);
        Log.d("getGameTypes", "user_id:" + Util.getLoginUser(this).getUserId() + ", game_id:" + game.getId() + ", date:" + date);

        Call<ResGetGameTypes> call = apiService.getGameType(
                Util.getLoginUser(this).getUserId(),
                game.getId(),
                date);
        call.enqueue(new Callback<ResGetGameTypes>() {
            @Override
            public void onResponse(Call<ResGetGameTypes> call, Response<ResGetGameTypes> response) {
                hideLoading();
                Log.d("res", response.code() + ", " + new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    ArrayList<String> list = response.body().getList();
                    if (list != null) {
                        if (list.size() > 0) {
                            // For the jodi types the server list is replaced by a single "Open"
                            // entry before the chooser is shown.
                            if (forDialog) {
                                switch (gameType) {
                                    case jodi_digit:
                                        list = new ArrayList<>();
                                        list.add("Open");
                                        dialogSelectGameType(PlaceBidActivity.this, list);
                                        break;
                                    case group_jodi:
                                        list = new ArrayList<>();
                                        list.add("Open");
                                        dialogSelectGameType(PlaceBidActivity.this, list);
                                        break;
                                    default:
                                        dialogSelectGameType(PlaceBidActivity.this, list);
                                        break;
                                }

                            } else {
                                // When the game's open status is false and its close status is
                                // true, the second entry is taken if there is one. For example
                                // ["Open","Close"] gives "Close", and a one-item list falls back
                                // to its only entry.
                                if (game.isStatus() == false && game.isClose_status() == true) {
                                    if (list.size() > 1) {
                                        tvGameType.setText(list.get(1).toString());
                                    } else {
                                        tvGameType.setText(list.get(0).toString());
                                    }
                                } else {
                                    tvGameType.setText(list.get(0).toString());
                                }


                                // A new session text can change the first date's status, so the
                                // date is chosen again by the same rule as in onCreate: the first
                                // date if it is open, otherwise the second.
                                ArrayList<GameDate> dates = getAvailableDates();
                                if (dates.size() > 0) {
                                    GameDate gameDate = dates.get(0);
                                    if (gameDate.getStatus()) {
                                        tvDate.setText(gameDate.getDate());
                                    } else if (dates.size() > 1) {
                                        GameDate gameDate1 = dates.get(1);
                                        tvDate.setText(gameDate1.getDate());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetGameTypes> call, Throwable t) {
                // Log error here since request failed
                Log.e("CallApi", t.toString());
                hideLoading();
            }
        });
    }

    /**
     * Clears both fields, then sets their labels and length limits for the layout. The helper it
     * calls gives each field its suggestion list and watcher.
     */
    private void setSangamBidView(int sangamViewType) {
        // Cleared first so that text typed under the previous layout, such as a panna, does not
        // stay in a field whose meaning and length limit have changed.
        etSangam1.setText("");
        etSangam2.setText("");

        if (sangamViewType == 0) {
            // open digit close panna
            tvSangam1.setText("Open Digit");
            tvSangam2.setText("Close Panna");

            etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            setSangamOpenDigitClosePanna();
        } else if (sangamViewType == 1) {
            // open panna close digit
            tvSangam1.setText("Open Panna");
            tvSangam2.setText("Close Digit");

            etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            setSangamOpenPannaCloseDigit();
        } else if (sangamViewType == 2) {
            // open panna close pana
            tvSangam1.setText("Open Panna");
            tvSangam2.setText("Close Panna");

            etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            setSangamOpenPannaClosePanna();
        } else {
            // open digit close panna
            tvSangam1.setText("Open Digit");
            tvSangam2.setText("Close Panna");

            etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            setSangamOpenDigitClosePanna();
        }
    }

    // for open digit and close panna
    public void setSangamOpenDigitClosePanna() {
        // open digit
        List<String> list_digits = Arrays.asList(getResources().getStringArray(R.array.list_sangam_digits));
        // The open-digit field suggests from list_sangam_digits, the same list its watcher checks
        // against.
        ArrayAdapter adapterDigit = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_digits);

        etSangam1.setThreshold(1);
        etSangam1.setAdapter(adapterDigit);

        etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        etSangam1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Checked only once one character is present, so an empty field is not flagged.
                if (text.trim().length() == 1) {
                    if (!isValidDigitSangam(text)) {
                        etSangam1.setError("Please enter a valid Digit");
                    }
                }
            }
        });


        // close panna
        List<String> list_panna = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        // The close-panna field suggests and checks against the complete panna list, and only once
        // three characters are typed.
        ArrayAdapter adapterClose = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_panna);

        etSangam2.setThreshold(1);
        etSangam2.setAdapter(adapterClose);

        etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etSangam2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.trim().length() == 3) {
                    if (!isValidPanna(text)) {
                        etSangam2.setError("Please enter a valid Digit");
                    }
                }
            }
        });
    }

    // for open panna and close digit
    public void setSangamOpenPannaCloseDigit() {
        // close digit
        List<String> list_digits = Arrays.asList(getResources().getStringArray(R.array.list_sangam_digits));
        // The mirror of setSangamOpenDigitClosePanna: here etSangam2 takes the one-character digit
        // and etSangam1 the three-character panna.
        ArrayAdapter adapterDigit = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_digits);

        etSangam2.setThreshold(1);
        etSangam2.setAdapter(adapterDigit);

        etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        etSangam2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.trim().length() == 1) {
                    if (!isValidDigitSangam(text)) {
                        etSangam2.setError("Please enter a valid Digit");
                    }
                }
            }
        });

        // open panna
        List<String> list_panna = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        // The open panna goes in etSangam1 so that both layouts keep the open part in the first
        // field.
        ArrayAdapter adapterClose = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_panna);

        etSangam1.setThreshold(1);
        etSangam1.setAdapter(adapterClose);

        etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etSangam1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.trim().length() == 3) {
                    if (!isValidPanna(text)) {
                        etSangam1.setError("Please enter a valid Digit");
                    }
                }
            }
        });
    }

    // open panna and close panna
    public void setSangamOpenPannaClosePanna() {
        // open panna
        List<String> list_panna = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        // For full sangam, both fields take three-character pannas from the complete list, and
        // each watcher checks its own field.
        ArrayAdapter adapterClose = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_panna);

        etSangam1.setThreshold(1);
        etSangam1.setAdapter(adapterClose);

        etSangam1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etSangam1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.trim().length() == 3) {
                    if (!isValidPanna(text)) {
                        etSangam1.setError("Please enter a valid Digit");
                    }
                }
            }
        });

        // close panna
        List<String> list_panna2 = Arrays.asList(getResources().getStringArray(R.array.list_panna_complete));
        // A second copy of the panna list feeds the close field, with its own adapter.
        ArrayAdapter adapterOpen = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, list_panna2);

        etSangam2.setThreshold(1);
        etSangam2.setAdapter(adapterOpen);

        etSangam2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etSangam2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.trim().length() == 3) {
                    if (!isValidPanna(text)) {
                        etSangam2.setError("Please enter a valid Digit");
                    }
                }
            }
        });
    }

    /**
     * Fetches the current balance for the logged-in user, saves it in the stored user and shows it
     * on this screen and the main screen. The request runs asynchronously, and a failure is only
     * logged.
     */
    public void checkBalance(Context mContext) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The user object captured here is the one updated and saved when the reply arrives.
        User mUser = Util.getLoginUser(mContext);
        Call<ResGetBalance> call = apiService.checkBalance(mUser.getUserId());
        call.enqueue(new Callback<ResGetBalance>() {
            @Override
            public void onResponse(Call<ResGetBalance> call, Response<ResGetBalance> response) {
                Log.d("res", response.code() + "");
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        String balance = response.body().getBalance();
                        // A blank balance is ignored, so the stored and shown values keep their
                        // previous number.
                        if (balance.trim().length() > 0) {
                            mUser.setBalance(balance);
                            Util.saveUserDetailFull(mContext, mUser);
                            // The main screen's static points view is updated only when it is set.
                            if (MainActivity.textpoints != null) {
                                MainActivity.textpoints.setText(balance);
                            }
                            tvMoney.setText(balance + " Points");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetBalance> call, Throwable t) {
                // Log error here since request failed
                Log.e("Util", t.toString());
            }
        });
    }

    /**
     * Shows the dates in a list. Only a date marked open can be picked, and picking one sets
     * tvDate and closes the dialog.
     */
    private void dialogSelectDate(Context context, ArrayList<GameDate> mListDates) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_dates, null);
        AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
        alertDialog_builder.setView(view);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("Select Date");

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        final AlertDialog alert = alertDialog_builder.create();
        // Touching outside does not close the dialog, so it stays open until the user picks an
        // open date.
        alert.setCanceledOnTouchOutside(false);

        AdapterSelectDate obj_adapter = new AdapterSelectDate(mListDates, PlaceBidActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PlaceBidActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(obj_adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A closed date shows a toast and leaves the dialog open.
                if (mListDates.get(position).getStatus()) {
                    tvDate.setText(mListDates.get(position).getDate());
                    alert.dismiss();
                } else {
                    showToast("Betting closed for this date. Please select some other date.");
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }

    /**
     * Reuses the date dialog layout with a different title. Picking an entry only sets tvGameType;
     * tvDate keeps its value until the user opens the date chooser, which then reads the new
     * session.
     */
    private void dialogSelectGameType(Context context, ArrayList<String> mListGameTypes) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_dates, null);
        AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
        alertDialog_builder.setView(view);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("Select Game Type");

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        final AlertDialog alert = alertDialog_builder.create();
        alert.setCanceledOnTouchOutside(false);

        AdapterSelectGameType adapter = new AdapterSelectGameType(mListGameTypes, game, PlaceBidActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PlaceBidActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                tvGameType.setText(mListGameTypes.get(position).toString());
                alert.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }

    /**
     * Shows the bid count, the total points and the wallet balance before and after, then places
     * the bids on OK. For example, a stored balance of 500 and bids totalling 40 show 460 as the
     * balance after.
     */
    public void dialogBidConfirmationDetail(Context context, String title, ArrayList<ItemBid> mListBids) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_detail, null);
        AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
        alertDialog_builder.setView(view);

        View btnClose = view.findViewById(R.id.btnClose);
        View btnOk = view.findViewById(R.id.btnOk);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvTotalBids = view.findViewById(R.id.tvTotalBids);
        TextView tvTotalBidAmount = view.findViewById(R.id.tvTotalBidAmount);
        TextView tvWalletBefore = view.findViewById(R.id.tvWalletBefore);
        TextView tvWalletAfter = view.findViewById(R.id.tvWalletAfter);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        tvTitle.setText(title);

        AdapterBidConfirmation adapter = new AdapterBidConfirmation(mListBids, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // The total comes from the confirmation adapter built on the same list. The balance after
        // is worked out locally and is not checked by the server at this point.
        int totalAmount = adapter.getTotalBidAmount();
        tvTotalBids.setText(mListBids.size() + "");
        tvTotalBidAmount.setText(totalAmount + "");
        tvWalletBefore.setText(Util.getBalanceDouble(context) + "");
        // Both wallet figures come from the locally stored balance, so they can differ from the
        // server until checkBalance or updateBids refreshes it.
        tvWalletAfter.setText((Util.getBalanceDouble(context) - totalAmount) + "");

        final AlertDialog alert = alertDialog_builder.create();
        alert.setCanceledOnTouchOutside(false);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so the loading indicator from
                // updateBids is what the user sees during the call.
                alert.dismiss();
                updateBids(adapter.getmList());
            }
        });

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }

    /**
     * Tapping a bid row does nothing.
     */
    @Override
    public void onItemClick(View view, int position, ItemBid obj) {

    }

    /**
     * Every menu item, the toolbar's up arrow included, acts as back, which closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Called after the adapter removes a row, so the total is recomputed from what remains.
     */
    @Override
    public void onItemDelete(View view, int position) {
        setTotalBidAmount();
    }

    public void getCombs() {
    }
}
