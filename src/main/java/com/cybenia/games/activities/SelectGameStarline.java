/*
 * Shows one game's bid types as a tappable list and opens a bid screen for the tapped type.
 * onCreate reads the Game from the "game" extra and fills the rows from getGameNames(). On a tap
 * it indexes getGameTypes() with the row position and starts getBidIntent() for that type.
 * Subclasses override these three hooks, so their two arrays must match in order and length.
 */
package com.cybenia.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.RecyclerTouchListener;
import com.cybenia.games.adapters.AdapterSelectGameType;
import com.cybenia.games.enums.GameType;
import com.cybenia.games.models.Game;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the game types of one Starline game; a tap opens PlaceBidStarLine for that type. The
 * Jackpot and main-market choosers change only the types and the bid screen.
 */
public class SelectGameStarline extends BaseActivity {

    // The types PlaceBidStarLine and PlaceBidJackpot can add, each named as their getGameName()
    // names it. group_jodi, red_bracket and the sangams have no list of valid digits, so they
    // cannot add; panel_group has no name there. Those are left out.
    private static final GameType[] GAME_TYPES = {GameType.single_digit, GameType.jodi_digit,
            GameType.single_panna, GameType.double_panna, GameType.tripple_panna, GameType.sp_motar,
            GameType.dp_motar, GameType.sp_dp_tp, GameType.jor_bejor};
    /**
     * Index i labels GAME_TYPES[i], and the tap handler looks up the type by that same index; e.g.
     * the sixth row reads "CP" and opens sp_motar. Reordering only one array makes rows open the
     * wrong type.
     */
    private static final String[] GAME_NAMES = {"Single Digit", "Jodi Digit",
            "Single Panna", "Double Panna", "Triple Panna", "CP",
            "Double CP", "SP DP TP", "JOR/BEJOR"};

    private RecyclerView recyclerView;
    private AdapterSelectGameType obj_adapter;
    /**
     * A copy of the label array, given to the adapter as its rows.
     */
    ArrayList<String> mList;
    Game game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must put a Game under "game". Without it, game is null and setting the title
        // on the next line throws.
        game = (Game) getIntent().getSerializableExtra("game");
        getSupportActionBar().setTitle(game.getName());

        // Wrapped in a new ArrayList so the adapter gets its own growable list, not the fixed-size
        // view that Arrays.asList puts over the static array.
        mList = new ArrayList<>(Arrays.asList(getGameNames()));
        recyclerView = findViewById(R.id.recycler_view);
        obj_adapter = new AdapterSelectGameType(mList, game, SelectGameStarline.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectGameStarline.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(obj_adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(SelectGameStarline.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row position is also the index into the types array, because the rows were
                // built from getGameNames() in the same order.
                startActivity(getBidIntent(getGameTypes()[position]));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    GameType[] getGameTypes() {
        return GAME_TYPES;
    }

    String[] getGameNames() {
        return GAME_NAMES;
    }

    /**
     * The base bid intent carries the Game and the GameType enum (enums are Serializable) as
     * extras. Subclasses call this, then change the target class or add extras.
     */
    Intent getBidIntent(GameType gameType) {
        Intent intent = new Intent(this, PlaceBidStarLine.class);
        intent.putExtra("game", game);
        intent.putExtra("GameType", gameType);
        return intent;
    }
}
