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
 * Lists the game types of one Jackpot game; a tap opens PlaceBidJackpot for that type.
 */
public class SelectGameJackpot extends BaseActivity {

    // The types PlaceBidJackpot can add, each named as its getGameName() names it; panel_group
    // has no name there. group_jodi, red_bracket and the sangams have no list of valid digits,
    // so they cannot add and are left out.
    private static final GameType[] GAME_TYPES = {GameType.single_digit, GameType.jodi_digit,
            GameType.single_panna, GameType.double_panna, GameType.tripple_panna, GameType.sp_motar,
            GameType.dp_motar, GameType.sp_dp_tp, GameType.jor_bejor, GameType.panel_group};
    private static final String[] GAME_NAMES = {"Single Digit", "Jodi Digit",
            "Single Panna", "Double Panna", "Triple Panna", "CP",
            "Double CP", "SP DP TP", "JOR/BEJOR", ""};

    private RecyclerView recyclerView;
    private AdapterSelectGameType obj_adapter;
    ArrayList<String> mList;
    Game game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        game = (Game) getIntent().getSerializableExtra("game");
        getSupportActionBar().setTitle(game.getName());

        mList = new ArrayList<>(Arrays.asList(GAME_NAMES));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        obj_adapter = new AdapterSelectGameType(mList, game, SelectGameJackpot.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectGameJackpot.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(obj_adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(SelectGameJackpot.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(SelectGameJackpot.this, PlaceBidJackpot.class);
                intent.putExtra("game", game);
                intent.putExtra("GameType", GAME_TYPES[position]);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
