/*
 * Checks the three game choosers against their bid screens, and how the home lists treat closed
 * games. offered taps every chooser row, follows it into the bid screen, checks the screen's title
 * and that a good entry adds a bid, and returns the types in row order. The closed-games test
 * edits the list fixture so the game has a result and both sessions are over, then checks that no
 * row opens a screen.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.enums.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three game lists and their game-type choosers. */
@RunWith(RobolectricTestRunner.class)
public class SelectGameTest extends BidTestBase {

    /** A good digit entry for each type that takes one. */
    private static final Map<String, String> DIGIT = Map.of("single_digit", "5", "jodi_digit", "12", "group_jodi", "12",
            "single_panna", "123", "double_panna", "112", "tripple_panna", "555");

    /**
     * Taps every row of the chooser; each must open the bid screen titled with the row's name, where good input adds
     * a bid. Gives the types offered.
     */
    private String offered(Class<? extends AppCompatActivity> chooserClass, Class<? extends AppCompatActivity> screenClass) {
        // The chooser is built directly with the game extra, skipping the home screen.
        AppCompatActivity chooser = Robolectric.buildActivity(chooserClass,
                new Intent(context(), chooserClass).putExtra("game", game(true))).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.recycler_view);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Row text is the game title followed by the type name, so the title prefix is cut
            // off.
            String name = rowText(rows, i, R.id.tvGameType).substring("Alpha ".length());
            tap(rows, i);
            AppCompatActivity screen = follow(screenClass);
            String type = screen.getIntent().getSerializableExtra("GameType").toString();
            types.add(type);
            // The part of the title after " - " must match the row's name; type serves only as the
            // failure message.
            assertEquals(type, name, screen.getSupportActionBar().getTitle().toString().split(" - ")[1]);
            idleUntil(() -> !text(screen, R.id.tvGameType).isEmpty());
            // Both sangam fields are filled whatever the type: half sangam gets a digit then a
            // panna, and full sangam gets two pannas.
            type(screen, R.id.etSangam1, type.equals("half_sangam") ? "5" : "123");
            type(screen, R.id.etSangam2, "550");
            View odd = screen.findViewById(R.id.cbOddNumbers);
            // Where the odd box exists it is checked, so a jor_bejor screen has a number type
            // chosen.
            if (odd != null)
                ((CheckBox) odd).setChecked(true);
            // Types not in DIGIT get 1234, four distinct digits, which the motor and cp types
            // need.
            add(screen, DIGIT.getOrDefault(type, "1234"), "10");
            assertTrue(type + " adds nothing: " + toast(), bids(screen).size() > 0);
        }
        return String.join(" ", types);
    }

    @Test
    public void eachChooserOffersOnlyTypesItsScreenCanAddNamedAsTheScreenNamesThem() {
        // The main-market bid screens read the session list, so it is stubbed first.
        answers.put("get_game_type", "{\"status\":true,\"list\":[\"Open\",\"Close\"]}");
        // The main market offers twelve types, while starline and jackpot share the same nine.
        assertEquals("single_digit jodi_digit single_panna double_panna tripple_panna half_sangam full_sangam group_jodi"
                + " sp_motar dp_motar cp double_cp", offered(SelectGameActivity.class, PlaceBidActivity.class));
        String starlineAndJackpot = "single_digit jodi_digit single_panna double_panna tripple_panna sp_motar dp_motar"
                + " sp_dp_tp jor_bejor";
        assertEquals(starlineAndJackpot, offered(SelectGameStarline.class, PlaceBidStarLine.class));
        assertEquals(starlineAndJackpot, offered(SelectGameJackpot.class, PlaceBidJackpot.class));
    }

    @Test
    public void closedGamesShowTheirResultAndOpenNothing() {
        // The fixture gets close_status false and a filled answer, so the game is shown as over
        // with its result.
        String closed = games(false).replace("\"close_status\":true", "\"close_status\":false")
                .replace("\"answer\":\"\"", "\"answer\":\"123-6\"");
        answers.put("get_games", closed);
        answers.put("get_jackpot_games", closed);
        answers.put("get_starline_games", closed);
        MainActivity home = home();
        RecyclerView games = home.findViewById(R.id.recycler_view);
        idleUntil(() -> games.getAdapter().getItemCount() == 1);
        assertEquals("Betting is Closed For Today 123-6", rowText(games, 0, R.id.tvBettingStatus) + " " + rowText(games, 0, R.id.tvResult));
        row(games, 0).performClick();
        // The main-market row only shows a toast.
        assertEquals("Betting is closed for this Game", toast());

        click(home, R.id.btnJackpot);
        RecyclerView jackpot = follow(JackpotGamesActivity.class).findViewById(R.id.recycler_view);
        idleUntil(() -> jackpot.getAdapter().getItemCount() == 1);
        assertEquals("Betting is Closed For Today 123-6", rowText(jackpot, 0, R.id.tvBettingStatus) + " " + rowText(jackpot, 0, R.id.tvResult));
        row(jackpot, 0).performClick();

        click(home, R.id.btnStarline);
        RecyclerView starline = follow(StarlineGamesActivity.class).findViewById(R.id.recycler_view);
        idleUntil(() -> starline.getAdapter().getItemCount() == 1);
        // Starline hides the play button for the closed game.
        assertEquals("123-6 " + View.GONE, rowText(starline, 0, R.id.tvResult) + " " + row(starline, 0).findViewById(R.id.btnPlay).getVisibility());
        // None of the closed rows' clicks has left an activity waiting to start.
        assertNull(shadowOf((Application) context()).getNextStartedActivity());

        // A main-market game whose open session has ended still takes bids for its close session.
        answers.put("get_games", games(false));
        // A fresh home screen picks up the new reply.
        RecyclerView late = home().findViewById(R.id.recycler_view);
        idleUntil(() -> late.getAdapter().getItemCount() == 1);
        row(late, 0).performClick();
        // follow expects the row click to have started the chooser.
        follow(SelectGameActivity.class);
    }
}
