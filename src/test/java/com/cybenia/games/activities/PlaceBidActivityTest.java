/*
 * Drives the main-market bid screen under Robolectric, from the home list through the type chooser
 * to a submitted bid batch, and checks how each game type turns a typed entry into bids. Every
 * test first gets a screen whose balance and session type have loaded. It then types entries
 * through the base-class helpers and reads the bid list back by JSON field, along with the
 * on-screen totals. The stubbed replies put in answers decide the balance, the session types and
 * the submit outcome, and request reads back what the screen sent.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.enums.GameType;
import com.cybenia.games.models.Game;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceBidActivityTest extends BidTestBase {

    /**
     * Every bid screen here reads the session list, so it is stubbed once before each test rather
     * than in each one.
     */
    @Before
    public void panel() {
        answers.put("get_game_type", "{\"status\":true,\"list\":[\"Open\",\"Close\"]}");
    }

    @Test
    public void homeGameToSubmittedBids() throws Exception {
        // The home row for this game shows betting as running, so clicking it opens the chooser.
        answers.put("get_games", games(true));
        // The reply's balance of 960 is what both home and the bid screen must show after the
        // submit below.
        answers.put("add_bids", "{\"status\":true,\"msg\":\"Bids placed\",\"balance\":\"960\"}");
        MainActivity home = home();
        RecyclerView games = home.findViewById(R.id.recycler_view);
        // The list fills from an asynchronous reply, so the test waits for its single row before
        // reading it.
        idleUntil(() -> games.getAdapter().getItemCount() == 1);
        assertEquals("Alpha Betting is Running Now", rowText(games, 0, R.id.tvTitle) + " " + rowText(games, 0, R.id.tvBettingStatus));
        row(games, 0).performClick();

        SelectGameActivity chooser = follow(SelectGameActivity.class);
        // The chooser's first row is single_digit, which matches the gametype in the bids sent
        // below.
        tap(chooser.findViewById(R.id.recycler_view), 0);
        PlaceBidActivity screen = follow(PlaceBidActivity.class);
        // Both the balance and the session type arrive in replies, so reading them any earlier
        // would see empty text.
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points") && text(screen, R.id.tvGameType).equals("Open"));
        assertEquals("2026-12-15", text(screen, R.id.tvDate));
        add(screen, "5", "20");
        add(screen, "7", "20");
        assertEquals("40 Points", text(screen, R.id.tvTotal));

        // confirm reports the bid count, the total, the balance before and the balance after: 1000
        // − 40 = 960.
        assertEquals("2 40 1000.0 960.0", confirm(screen));
        ok();
        RecordedRequest sent = request("add_bids");
        // The session goes out in lowercase, taken from the shown type "Open".
        assertEquals("7 3 open 2026-12-15", field(sent, "user_id") + " " + field(sent, "game_id") + " "
                + field(sent, "session") + " " + field(sent, "date"));
        JsonArray bids = sentBids(sent);
        // Each column lists the two bids in the order they were added, and play_type follows the
        // session.
        assertEquals("5 7|20 20|single_digit single_digit|open open", col(bids, "digit") + "|" + col(bids, "points")
                + "|" + col(bids, "gametype") + "|" + col(bids, "play_type"));
        // The money text changes only once the reply's balance has been applied.
        idleUntil(() -> text(screen, R.id.tvMoney).equals("960 Points"));
        // The reply balance reaches the home screen and the stored balance, and the list is
        // cleared, so the total drops to 0.
        assertEquals("960 960 0 Points", text(home, R.id.tvPoints) + " " + Util.getBalance(screen) + " " + text(screen, R.id.tvTotal));
    }

    /**
     * Opens the bid screen straight on a game and type, skipping home and the chooser, and waits
     * for the balance and whichever session type the panel gives.
     */
    private PlaceBidActivity screen(boolean open, GameType type) {
        PlaceBidActivity screen = open(PlaceBidActivity.class, game(open), type);
        idleUntil(() -> text(screen, R.id.tvMoney).equals("1000 Points") && !text(screen, R.id.tvGameType).isEmpty());
        return screen;
    }

    /**
     * Fills both sangam fields and the points, then presses add, so one call stands for one half
     * or full sangam entry.
     */
    private static void sangam(PlaceBidActivity screen, String first, String second, String points) {
        type(screen, R.id.etSangam1, first);
        type(screen, R.id.etSangam2, second);
        type(screen, R.id.etPoints, points);
        click(screen, R.id.etAddBid);
    }

    /** Each panna written with its digits ascending and 0 counted highest, as the panna lists write them. */
    private static String asPannas(String words) {
        List<String> pannas = new ArrayList<>();
        for (String word : words.split(" ")) {
            // In ASCII ':' sorts just after '9', so swapping 0 for it makes 0 sort last: "102"
            // becomes "1:2", sorts to "12:" and comes back as "120".
            char[] digits = word.replace('0', ':').toCharArray();
            Arrays.sort(digits);
            pannas.add(new String(digits).replace(':', '0'));
        }
        // The pannas also go through sorted, so the comparison does not depend on the order the
        // screen generated them in.
        return sorted(String.join(" ", pannas));
    }

    @Test
    public void motorAndCpGeneratorsAddThePannasOfTheirRules() {
        PlaceBidActivity sp = screen(true, GameType.sp_motar);
        // Two digits make no three-digit panna, so the screen refuses the entry with a toast and
        // adds nothing.
        add(sp, "12", "10");
        assertEquals("Invalid Panna!", toast());
        add(sp, "1230", "10");
        // sp_motar takes every three distinct digits of the entry: 4 choose 3 gives 4 pannas at 10
        // points, 40 in all, and each bid keeps the typed entry in motor_digits.
        assertEquals("123 120 130 230|1230 1230 1230 1230|open open open open|40 Points", col(sp, "digit") + "|"
                + col(sp, "motor_digits") + "|" + col(sp, "play_type") + "|" + text(sp, R.id.tvTotal));

        PlaceBidActivity dp = screen(true, GameType.dp_motar);
        add(dp, "123", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(dp, "1234", "10");
        // dp_motar pairs each digit with a doubled other digit: 4 digits make 6 pairs, and each
        // pair gives two pannas, so there are 12 bids.
        assertEquals(12, bids(dp).size());
        assertEquals("112 113 114 122 133 144 223 224 233 244 334 344", asPannas(col(dp, "digit")));
        assertEquals("dp_motar", bids(dp).get(11).getAsJsonObject().get("gametype").getAsString());

        PlaceBidActivity cp = screen(true, GameType.cp);
        add(cp, "120", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(cp, "1203", "10");
        // cp given 1203 yields the same four pannas that sp_motar gave for 1230.
        assertEquals("120 123 130 230|cp", sorted(col(cp, "digit")) + "|" + bids(cp).get(0).getAsJsonObject().get("gametype").getAsString());

        PlaceBidActivity doubleCp = screen(true, GameType.double_cp);
        add(doubleCp, "012", "10");
        assertEquals("Please enter minimum 4 Digits!", toast());
        add(doubleCp, "0125", "10");
        assertEquals("100 110 112 115 122 155 200 220 225 255 500 550", sorted(col(doubleCp, "digit")));
        // The 12 double_cp pannas at 10 points each make 120.
        assertEquals("120 Points double_cp", text(doubleCp, R.id.tvTotal) + " "
                + bids(doubleCp).get(11).getAsJsonObject().get("gametype").getAsString());
    }

    @Test
    public void tenDigitMotorEntriesPastTheIntRangeAddTheirPannas() {
        PlaceBidActivity sp = screen(true, GameType.sp_motar);
        add(sp, "9876543210", "10");
        PlaceBidActivity dp = screen(true, GameType.dp_motar);
        add(dp, "9876543210", "10");
        // 9876543210 is larger than Integer.MAX_VALUE (2147483647), so these counts need all ten
        // digits: 10 choose 3 = 120 sp pannas, and 10 × 9 = 90 dp pannas worth 900 Points.
        assertEquals("120 90 900 Points", bids(sp).size() + " " + bids(dp).size() + " " + text(dp, R.id.tvTotal));
    }

    @Test
    public void groupJodiAddsTheWholeFamilyOfTheJodiTyped() {
        PlaceBidActivity screen = screen(true, GameType.group_jodi);
        add(screen, "1", "10");
        assertEquals("Please enter a Valid Digit!", toast());
        add(screen, "12", "10");
        // The family of 12 takes each digit or the digit five away from it (1 or 6, then 2 or 7),
        // in both orders: 8 jodis, so 80 Points.
        assertEquals("12 17 21 26 62 67 71 76", col(screen, "digit"));
        // Group jodi bids are sent as jodi_digit with play_type close, even though this screen
        // opened in the open session.
        assertEquals("jodi_digit close 80 Points", bids(screen).get(7).getAsJsonObject().get("gametype").getAsString()
                + " " + bids(screen).get(7).getAsJsonObject().get("play_type").getAsString() + " " + text(screen, R.id.tvTotal));
    }

    @Test
    public void halfSangamInBothModesAndFullSangamAddTheirBid() {
        PlaceBidActivity half = screen(true, GameType.half_sangam);
        assertEquals("Open Digit Close Panna", text(half, R.id.tvSangam1) + " " + text(half, R.id.tvSangam2));
        // 121 is refused as a close panna here, while 550 is accepted further on.
        sangam(half, "5", "121", "10");
        assertEquals("Please enter a Valid Close Panna!", toast());
        sangam(half, "", "123", "10");
        assertEquals("Please enter digit!", toast());
        // The error marks the shown digit field, not the hidden normal one.
        assertEquals("Please enter digit", ((TextView) half.findViewById(R.id.etSangam1)).getError().toString());
        sangam(half, "5", "123", "10");
        // The type button swaps the two fields' roles, so the next entry takes a panna first and a
        // digit second.
        click(half, R.id.btnSangamType);
        assertEquals("Open Panna Close Digit", text(half, R.id.tvSangam1) + " " + text(half, R.id.tvSangam2));
        sangam(half, "550", "5", "10");
        // One bid is made per mode. show_digit joins the two entries with a dash, digit holds the
        // single digit, and the panna goes to close_pana or open_pana depending on the mode; both
        // bids carry play_type close.
        assertEquals("5-123 550-5|5 5|_ 550|123 _|open_digit_close_pana open_pana_close_digit|close close",
                col(half, "show_digit") + "|" + col(half, "digit") + "|" + col(half, "open_pana") + "|"
                        + col(half, "close_pana") + "|" + col(half, "sangam_type") + "|" + col(half, "play_type"));

        PlaceBidActivity full = screen(true, GameType.full_sangam);
        assertEquals("Open Panna Close Panna", text(full, R.id.tvSangam1) + " " + text(full, R.id.tvSangam2));
        // An empty close panna marks the second field with an error instead of adding a bid.
        sangam(full, "123", "", "10");
        assertEquals("Please enter Close Panna", ((TextView) full.findViewById(R.id.etSangam2)).getError().toString());
        sangam(full, "123", "121", "10");
        assertEquals("Please enter a Valid Close Panna!", toast());
        sangam(full, "123", "550", "10");
        // A full sangam bid carries no digit, holds both pannas and is sent as gametype
        // full_sangam.
        assertEquals("123-550|_|123|550|open_pana_close_pana|full_sangam", col(full, "show_digit") + "|"
                + col(full, "digit") + "|" + col(full, "open_pana") + "|" + col(full, "close_pana") + "|"
                + col(full, "sangam_type") + "|" + col(full, "gametype"));
    }

    @Test
    public void typeDialogListsThePanelsTypesAndDateDialogRefusesAClosedDate() {
        // The open session has closed, the close session runs: the panel's second type is taken.
        PlaceBidActivity screen = screen(false, GameType.single_digit);
        // screen() waits only for some type to appear, so the test waits for Close itself before
        // reading the date.
        idleUntil(() -> text(screen, R.id.tvGameType).equals("Close"));
        assertEquals("2026-12-15", text(screen, R.id.tvDate));

        click(screen, R.id.btnGameType);
        RecyclerView types = dialog(R.id.recycler_view).findViewById(R.id.recycler_view);
        // The dialog lists both panel types, each row prefixed with the game title.
        assertEquals("2 Alpha Open", types.getAdapter().getItemCount() + " " + rowText(types, 0, R.id.tvGameType));
        tap(types, 0);
        // Picking the first row switches the shown type back to Open.
        assertEquals("Open", text(screen, R.id.tvGameType));

        click(screen, R.id.btnSelectDate);
        Dialog dates = dialog(R.id.recycler_view);
        RecyclerView list = dates.findViewById(R.id.recycler_view);
        // The first date is marked closed and the second open.
        assertEquals("2026-12-15 Bet Closed, 2026-12-16 Bet Open", rowText(list, 0, R.id.tvDate) + " "
                + rowText(list, 0, R.id.tvBetStatus) + ", " + rowText(list, 1, R.id.tvDate) + " " + rowText(list, 1, R.id.tvBetStatus));
        tap(list, 0);
        assertEquals("Betting closed for this date. Please select some other date.", toast());
        // Tapping the closed date only shows the toast: the shown date stays the same and the
        // dialog stays open.
        assertEquals("2026-12-15 true", text(screen, R.id.tvDate) + " " + dates.isShowing());
        tap(list, 1);
        // An open date is taken and closes the dialog.
        assertEquals("2026-12-16 false", text(screen, R.id.tvDate) + " " + dates.isShowing());

        // Jodi bids are close bids: with the open session closed, its date is not offered at all.
        PlaceBidActivity jodi = screen(false, GameType.jodi_digit);
        // With the open session over, the jodi screen starts on the later date.
        assertEquals("2026-12-16", text(jodi, R.id.tvDate));
        click(jodi, R.id.btnSelectDate);
        RecyclerView jodiDates = dialog(R.id.recycler_view).findViewById(R.id.recycler_view);
        assertEquals("1 2026-12-16", jodiDates.getAdapter().getItemCount() + " " + rowText(jodiDates, 0, R.id.tvDate));
    }

    @Test
    public void aGameWhoseOnlyDateIsClosedStillOpensOnIt() {
        // Both sessions are over and the panel gives a single date.
        Game game = new Gson().fromJson(gameJson(false).replace(",2026-12-16", "").replace("\"close_status\":true",
                "\"close_status\":false"), Game.class);
        PlaceBidActivity screen = open(PlaceBidActivity.class, game, GameType.single_digit);
        idleUntil(() -> text(screen, R.id.tvGameType).equals("Open"));
        // With no open date to move to, the screen keeps that single date and shows the first
        // type.
        assertEquals("2026-12-15", text(screen, R.id.tvDate));
    }

    @Test
    public void emptyOrInvalidDigitAndPointsUnderTenSaySoAndAddNothing() {
        PlaceBidActivity screen = screen(true, GameType.single_panna);
        add(screen, "", "10");
        assertEquals("Please enter digit!", toast());
        add(screen, "121", "10");
        // 121 repeats a digit and is refused as a single panna.
        assertEquals("Please enter a Valid Digit!", toast());
        add(screen, "123", "");
        assertEquals("Please enter Points!", toast());
        add(screen, "123", "9");
        // 9 is under the 10-point floor, and none of the four bad entries added a bid.
        assertEquals("Minimum Bid Limit is 10 Points!", toast());
        assertEquals(0, bids(screen).size());
        add(screen, "123", "10");
        // The smallest allowed stake, 10, is accepted.
        assertEquals("123 10 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));
    }

    @Test
    public void deleteRecomputesTotalAndARefusedSubmitKeepsTheBids() throws Exception {
        PlaceBidActivity screen = screen(true, GameType.single_digit);
        // Submitting with an empty list only shows a toast.
        click(screen, R.id.btnSubmit);
        assertEquals("Please add some bids!", toast());
        add(screen, "5", "20");
        add(screen, "7", "30");
        add(screen, "9", "40");
        // Deleting the second row removes the bid on 7, so the total becomes 20 + 40 = 60.
        row(screen.findViewById(R.id.recycler_view), 1).findViewById(R.id.btnDelete).performClick();
        assertEquals("5 9 60 Points", col(screen, "digit") + " " + text(screen, R.id.tvTotal));

        // A refusing reply is stubbed so that the submit fails on the server side.
        answers.put("add_bids", "{\"status\":false,\"msg\":\"Insufficient balance\"}");
        // The confirm preview still works out 1000 − 60 = 940 before any reply comes back.
        assertEquals("2 60 1000.0 940.0", confirm(screen));
        ok();
        // Only the two remaining bids are sent.
        assertEquals("5 9", col(sentBids(request("add_bids")), "digit"));
        // The refusal message arrives asynchronously as a toast.
        idleUntil(() -> "Insufficient balance".equals(toast()));
        // After the refusal the bids, the total, the shown balance and the stored balance are all
        // unchanged.
        assertEquals("5 9 60 Points 1000 Points 1000", col(screen, "digit") + " " + text(screen, R.id.tvTotal) + " "
                + text(screen, R.id.tvMoney) + " " + Util.getBalance(screen));
    }
}
