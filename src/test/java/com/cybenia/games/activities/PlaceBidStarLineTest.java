/*
 * Covers the starline bid screen in the same way as the other markets. It walks from the home
 * starline list through its chooser to a submitted batch, then checks the motor generators, the
 * ten-digit entry, the odd/even type, the input checks, delete and a refused submit. Each test
 * opens a fresh screen, waits for the balance before adding, and reads the bids back by JSON
 * field.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.enums.GameType;
import com.google.gson.JsonArray;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceBidStarLineTest extends BidTestBase {

    /**
     * Waits only for the balance, since the type field here shows the game's time rather than a
     * session.
     */
    private PlaceBidStarLine screen(GameType type) {
        PlaceBidStarLine screen = open(PlaceBidStarLine.class, game(true), type);
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points"));
        return screen;
    }

    @Test
    public void homeStarlineGameToSubmittedBids() throws Exception {
        // The list and the submit use starline endpoints, and the reply's balance of 980 is what
        // home must show afterwards.
        answers.put("get_starline_games", games(true));
        answers.put("add_bids_starline", "{\"status\":true,\"msg\":\"Bids placed\",\"balance\":\"980\"}");
        MainActivity home = home();
        click(home, R.id.btnStarline);
        StarlineGamesActivity list = follow(StarlineGamesActivity.class);
        RecyclerView games = list.findViewById(R.id.recycler_view);
        idleUntil(() -> games.getAdapter().getItemCount() == 1);
        assertEquals("Alpha BIDS-TIME 10:00 AM", rowText(games, 0, R.id.tvTitle) + " " + rowText(games, 0, R.id.tvOpenTime));
        // Starline rows are opened through their play button, not by clicking the row.
        row(games, 0).findViewById(R.id.btnPlay).performClick();

        SelectGameStarline chooser = follow(SelectGameStarline.class);
        // The third chooser row is single_panna.
        tap(chooser.findViewById(R.id.recycler_view), 2);
        PlaceBidStarLine screen = follow(PlaceBidStarLine.class);
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points"));
        assertEquals("2026-12-15 10:00 AM", text(screen, R.id.tvDate) + " " + text(screen, R.id.tvGameType));
        add(screen, "123", "10");
        add(screen, "550", "10");
        // 550 repeats a digit and is refused, so the total counts only 123 and 128.
        assertEquals("Please enter a Valid Digit!", toast());
        add(screen, "128", "10");
        assertEquals("20 Points", text(screen, R.id.tvTotal));

        // 2 bids at 10 points make 20, taking the balance from 1000 to 980.
        assertEquals("2 20 1000.0 980.0", confirm(screen));
        ok();
        RecordedRequest sent = request("add_bids_starline");
        assertEquals("7 3 2026-12-15", field(sent, "user_id") + " " + field(sent, "game_id") + " " + field(sent, "date"));
        JsonArray bids = sentBids(sent);
        assertEquals("123 128|10 10|single_panna single_panna", col(bids, "digit") + "|" + col(bids, "points") + "|" + col(bids, "gametype"));
        idleUntil(() -> text(screen, R.id.tvMoney).equals("980 Points"));
        // The reply balance reaches home and the stored balance, and the cleared list brings the
        // total to 0.
        assertEquals("980 980 0 Points", text(home, R.id.tvPoints) + " " + Util.getBalance(screen) + " " + text(screen, R.id.tvTotal));
    }

    @Test
    public void cpDoubleCpAndTpGeneratorsAddThePannasOfTheirRules() {
        PlaceBidStarLine cp = screen(GameType.sp_motar);
        add(cp, "120", "10");
        // On this screen the sp_motar short-entry toast reads "Atleast" rather than "minimum".
        assertEquals("Please enter Atleast 4 Digits!", toast());
        add(cp, "1203", "10");
        // 1203 yields the four pannas of three distinct digits.
        assertEquals("120 123 130 230", sorted(col(cp, "digit")));

        PlaceBidStarLine doubleCp = screen(GameType.dp_motar);
        add(doubleCp, "012", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(doubleCp, "0125", "10");
        assertEquals("100 110 112 115 122 155 200 220 225 255 500 550", sorted(col(doubleCp, "digit")));

        PlaceBidStarLine tp = screen(GameType.sp_dp_tp);
        add(tp, "123", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(tp, "1230", "10");
        // sp_dp_tp makes one triple panna per typed digit: 4 bids, 40 Points.
        assertEquals("000 111 222 333|sp_dp_tp|40 Points", sorted(col(tp, "digit")) + "|" + bids(tp).get(0).getAsJsonObject()
                .get("gametype").getAsString() + "|" + text(tp, R.id.tvTotal));
    }

    @Test
    public void tenDigitMotorEntriesPastTheIntRangeAddTheirPannas() {
        String counts = "";
        // Each type gets a fresh screen, so the counts do not add up across types.
        for (GameType type : new GameType[]{GameType.sp_motar, GameType.dp_motar, GameType.sp_dp_tp}) {
            PlaceBidStarLine screen = screen(type);
            add(screen, "9876543210", "10");
            counts += bids(screen).size() + " " + text(screen, R.id.tvTotal) + ", ";
        }
        // 9876543210 is larger than Integer.MAX_VALUE, so the counts need all ten digits: 10
        // choose 3 = 120, 10 × 9 = 90, and 10 triples, each at 10 points.
        assertEquals("120 1200 Points, 90 900 Points, 10 100 Points, ", counts);
    }

    @Test
    public void jorBejorAddsTheOddOrEvenDigitsChosenAndRefusesNoChoice() {
        PlaceBidStarLine screen = screen(GameType.jor_bejor);
        CheckBox odd = screen.findViewById(R.id.cbOddNumbers), even = screen.findViewById(R.id.cbEvenNumbers);
        type(screen, R.id.etPoints, "10");
        // Neither box is checked yet, so this first add is refused.
        click(screen, R.id.etAddBid);
        assertEquals("Please select a number type! 0", toast() + " " + bids(screen).size());
        odd.setChecked(true);
        add(screen, "", "10");
        assertEquals("1 3 5 7 9", col(screen, "digit"));
        odd.setChecked(false);
        even.setChecked(true);
        add(screen, "", "20");
        // The 100 Points is 5 bids at 20, so after the even add the list holds only the even
        // digits.
        assertEquals("0 2 4 6 8 100 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));
        odd.setChecked(true);
        add(screen, "", "10");
        // With both boxes checked, all ten digits are listed.
        assertEquals("0 1 2 3 4 5 6 7 8 9", sorted(col(screen, "digit")));
    }

    @Test
    public void badInputSaysSoDeleteRecomputesTotalAndARefusedSubmitKeepsTheBids() throws Exception {
        // single_digit is checked only for an empty digit, missing points and points under 10.
        PlaceBidStarLine screen = screen(GameType.single_digit);
        add(screen, "", "10");
        assertEquals("Please enter digit!", toast());
        add(screen, "5", "");
        assertEquals("Please enter Points!", toast());
        add(screen, "5", "9");
        assertEquals("Minimum Bid Limit is 10 Points! 0", toast() + " " + bids(screen).size());
        add(screen, "5", "20");
        add(screen, "7", "30");
        // Deleting the first row drops 5, leaving the bid on 7 at 30 points.
        row(screen.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnDelete).performClick();
        assertEquals("7 30 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));

        answers.put("add_bids_starline", "{\"status\":false,\"msg\":\"Betting is closed\"}");
        // The preview takes 30 off 1000 to give 970 before the refusal comes back.
        assertEquals("1 30 1000.0 970.0", confirm(screen));
        ok();
        request("add_bids_starline");
        idleUntil(() -> "Betting is closed".equals(toast()));
        // The refusal leaves the bid, the total and the stored balance of 1000 unchanged.
        assertEquals("7 30 Points 1000", col(screen, "digit") + " " + text(screen, R.id.tvTotal) + " " + Util.getBalance(screen));
    }
}
