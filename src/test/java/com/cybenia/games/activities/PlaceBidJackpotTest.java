/*
 * Covers the jackpot bid screen in the same way. It walks from the home jackpot list through its
 * chooser to a submitted batch, then checks the pannas each motor type generates, the odd/even
 * type, the input checks, delete and a refused submit. Each test waits for the balance before
 * adding, and reads the bids back by JSON field.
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
public class PlaceBidJackpotTest extends BidTestBase {

    /**
     * Waits only for the balance, since on this screen the type field shows the game's time rather
     * than a session.
     */
    private PlaceBidJackpot screen(GameType type) {
        PlaceBidJackpot screen = open(PlaceBidJackpot.class, game(true), type);
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points"));
        return screen;
    }

    @Test
    public void homeJackpotGameToSubmittedBids() throws Exception {
        // The list and the submit use jackpot endpoints, and the reply's balance of 980 is what
        // home must show afterwards.
        answers.put("get_jackpot_games", games(true));
        answers.put("add_bids_jackpot", "{\"status\":true,\"msg\":\"Bids placed\",\"balance\":\"980\"}");
        MainActivity home = home();
        click(home, R.id.btnJackpot);
        JackpotGamesActivity list = follow(JackpotGamesActivity.class);
        RecyclerView games = list.findViewById(R.id.recycler_view);
        idleUntil(() -> games.getAdapter().getItemCount() == 1);
        assertEquals("Alpha 10:00 AM", rowText(games, 0, R.id.tvTitle) + " " + rowText(games, 0, R.id.tvOpenTime));
        row(games, 0).performClick();

        SelectGameJackpot chooser = follow(SelectGameJackpot.class);
        // The second chooser row is jodi_digit, which is the gametype of the bids sent below.
        tap(chooser.findViewById(R.id.recycler_view), 1);
        PlaceBidJackpot screen = follow(PlaceBidJackpot.class);
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points"));
        assertEquals("2026-12-15 10:00 AM", text(screen, R.id.tvDate) + " " + text(screen, R.id.tvGameType));
        add(screen, "12", "10");
        add(screen, "99", "10");
        assertEquals("20 Points", text(screen, R.id.tvTotal));

        // 2 bids at 10 points make 20, taking the balance from 1000 to 980.
        assertEquals("2 20 1000.0 980.0", confirm(screen));
        ok();
        RecordedRequest sent = request("add_bids_jackpot");
        // Only user, game and date are read from this request; no session field is checked.
        assertEquals("7 3 2026-12-15", field(sent, "user_id") + " " + field(sent, "game_id") + " " + field(sent, "date"));
        JsonArray bids = sentBids(sent);
        assertEquals("12 99|10 10|jodi_digit jodi_digit", col(bids, "digit") + "|" + col(bids, "points") + "|" + col(bids, "gametype"));
        idleUntil(() -> text(screen, R.id.tvMoney).equals("980 Points"));
        // The reply balance reaches home and the stored balance, and the cleared list brings the
        // total to 0.
        assertEquals("980 980 0 Points", text(home, R.id.tvPoints) + " " + Util.getBalance(screen) + " " + text(screen, R.id.tvTotal));
    }

    @Test
    public void cpDoubleCpAndTpGeneratorsAddThePannasOfTheirRules() {
        // Here sp_motar builds the cp pannas: 1203 yields 120 123 130 230, and motor_digits keeps
        // the entry as it was typed.
        PlaceBidJackpot cp = screen(GameType.sp_motar);
        add(cp, "120", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(cp, "1203", "10");
        assertEquals("120 123 130 230|1203", sorted(col(cp, "digit")) + "|" + bids(cp).get(0).getAsJsonObject().get("motor_digits").getAsString());

        // dp_motar builds the double cp pannas: 0125 yields 12 of them, sent as gametype dp_motar.
        PlaceBidJackpot doubleCp = screen(GameType.dp_motar);
        add(doubleCp, "012", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(doubleCp, "0125", "10");
        assertEquals("100 110 112 115 122 155 200 220 225 255 500 550|dp_motar", sorted(col(doubleCp, "digit")) + "|"
                + bids(doubleCp).get(11).getAsJsonObject().get("gametype").getAsString());

        PlaceBidJackpot tp = screen(GameType.sp_dp_tp);
        add(tp, "123", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(tp, "1230", "10");
        // sp_dp_tp makes one triple panna per typed digit, so four digits give four bids and 40
        // Points.
        assertEquals("000 111 222 333|40 Points", sorted(col(tp, "digit")) + "|" + text(tp, R.id.tvTotal));
    }

    @Test
    public void tenDigitMotorEntriesPastTheIntRangeAddTheirPannas() {
        PlaceBidJackpot doubleCp = screen(GameType.dp_motar);
        add(doubleCp, "9876543210", "10");
        PlaceBidJackpot tp = screen(GameType.sp_dp_tp);
        add(tp, "9876543210", "10");
        // 9876543210 is larger than Integer.MAX_VALUE, so the counts need all ten digits: 10 × 9 =
        // 90 double pannas, and 10 triples worth 100 Points.
        assertEquals("90 10 100 Points", bids(doubleCp).size() + " " + bids(tp).size() + " " + text(tp, R.id.tvTotal));
    }

    @Test
    public void jorBejorAddsTheOddOrEvenDigitsChosenAndRefusesNoChoice() {
        PlaceBidJackpot screen = screen(GameType.jor_bejor);
        CheckBox odd = screen.findViewById(R.id.cbOddNumbers), even = screen.findViewById(R.id.cbEvenNumbers);
        // Neither box is checked yet, so this first add is refused and the list stays empty.
        type(screen, R.id.etPoints, "10");
        click(screen, R.id.etAddBid);
        assertEquals("Please select a number type! 0", toast() + " " + bids(screen).size());
        even.setChecked(true);
        // jor_bejor reads no digit; the checked boxes decide which digits are bid.
        add(screen, "", "10");
        assertEquals("0 2 4 6 8", col(screen, "digit"));
        even.setChecked(false);
        odd.setChecked(true);
        add(screen, "", "20");
        // The 100 Points is 5 bids at 20, so after the odd add the list holds only the odd digits.
        assertEquals("1 3 5 7 9 100 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));
        even.setChecked(true);
        add(screen, "", "10");
        // With both boxes checked, all ten digits are listed.
        assertEquals("0 1 2 3 4 5 6 7 8 9", sorted(col(screen, "digit")));
    }

    @Test
    public void badInputSaysSoDeleteRecomputesTotalAndARefusedSubmitKeepsTheBids() throws Exception {
        PlaceBidJackpot screen = screen(GameType.single_panna);
        add(screen, "", "10");
        assertEquals("Please enter digit!", toast());
        add(screen, "112", "10");
        // 112 repeats a digit and is refused as a single panna.
        assertEquals("Please enter a Valid Digit!", toast());
        add(screen, "123", "");
        assertEquals("Please enter Points!", toast());
        add(screen, "123", "9");
        assertEquals("Minimum Bid Limit is 10 Points! 0", toast() + " " + bids(screen).size());
        add(screen, "123", "20");
        add(screen, "456", "30");
        // Deleting the second row drops 456 and its 30 points, leaving 20.
        row(screen.findViewById(R.id.recycler_view), 1).findViewById(R.id.btnDelete).performClick();
        assertEquals("123 20 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));

        answers.put("add_bids_jackpot", "{\"status\":false,\"msg\":\"Betting is closed\"}");
        // The preview still takes 20 off 1000 before the refusal comes back.
        assertEquals("1 20 1000.0 980.0", confirm(screen));
        ok();
        request("add_bids_jackpot");
        idleUntil(() -> "Betting is closed".equals(toast()));
        // The refusal leaves the bid, the total and the stored balance of 1000 unchanged.
        assertEquals("123 20 Points 1000", col(screen, "digit") + " " + text(screen, R.id.tvTotal) + " " + Util.getBalance(screen));
    }
}
