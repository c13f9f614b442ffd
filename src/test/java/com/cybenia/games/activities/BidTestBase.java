/*
 * Shared helpers for the Robolectric tests of the bid screens, built on PanelTest's canned panel
 * answers, login and request capture. A test logs in through user(), opens a screen with open() or
 * follows one the app started, then drives it with type, add, click and tap. It reads results back
 * from the views, from the confirmation dialog, or from the adapter's list serialised to JSON with
 * bids() and col(). Nearly every helper that acts on the UI ends by advancing the paused main
 * looper, so posted work has run before the next assertion.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.PanelTest;
import com.cybenia.games.R;
import com.cybenia.games.adapters.AdapterBid;
import com.cybenia.games.enums.GameType;
import com.cybenia.games.models.Game;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the bid screens' tests: open a screen, type, add, tap list rows, read the bids. */
abstract class BidTestBase extends PanelTest {

    /** A user with 500 points stored on the device, while the panel holds 1000. */
    @Before
    public void user() {
        login("500");
        // Registers the canned panel reply for check_balance, so a screen that asks the panel for
        // the balance gets 1000.
        answers.put("check_balance", "{\"status\":true,\"balance\":\"1000\"}");
    }

    /** Game "Alpha" (id 3) on 2026-12-15 and 2026-12-16; open says whether its open session still runs. */
    static String gameJson(boolean open) {
        // The flag is spliced in unquoted, so status is a JSON boolean; close_status is always
        // true and answer always empty.
        return "{\"id\":\"3\",\"name\":\"Alpha\",\"date\":\"2026-12-15\",\"dates\":\"2026-12-15,2026-12-16\","
                + "\"time\":\"10:00 AM\",\"status\":" + open + ",\"close_status\":true,\"answer\":\"\"}";
    }

    static Game game(boolean open) {
        // Parses the same JSON into a Game, so a screen opened directly gets the object the
        // panel's list would have given it.
        return new Gson().fromJson(gameJson(open), Game.class);
    }

    static String games(boolean open) {
        // A successful list reply that holds only this one game.
        return "{\"status\":true,\"list\":[" + gameJson(open) + "]}";
    }

    /** Opens a bid screen with the extras that the choosers give (only PlaceBidActivity reads play_type). */
    static <T extends Activity> T open(Class<T> screen, Game game, GameType type) {
        Intent intent = new Intent(context(), screen).putExtra("game", game).putExtra("GameType", type)
                .putExtra("play_type", type.toString());
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist and its startup requests have been sent when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the next screen that the app started, checking which one it is. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Idles first so that work the last action posted, which may start the screen, has run.
        idle();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // screens in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, so it receives the extras the app put on
        // it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs the tasks due in that window;
        // tasks posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The words of a space-separated list, sorted. */
    static String sorted(String words) {
        // For example "b c a" becomes "a b c", which lets a test compare lists whose order the
        // screen does not fix.
        String[] list = words.split(" ");
        Arrays.sort(list);
        return String.join(" ", list);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than sending key events; text watchers still fire on setText.
     */
    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        // The idle lets the click's posted work, such as a dialog or a started request, run before
        // the caller checks anything.
        a.findViewById(id).performClick();
        idle();
    }

    /** Types the digit and the points and presses Add. */
    static void add(Activity a, String digit, String points) {
        type(a, R.id.etDigit, digit);
        type(a, R.id.etPoints, points);
        click(a, R.id.etAddBid);
    }

    /** Presses Submit and reads the confirmation: bid count, total, wallet before and after. */
    static String confirm(Activity a) {
        // Waits for the dialog that holds btnOk and joins its four texts with single spaces in
        // this order.
        click(a, R.id.btnSubmit);
        Dialog d = dialog(R.id.btnOk);
        return text(d, R.id.tvTotalBids) + " " + text(d, R.id.tvTotalBidAmount) + " " + text(d, R.id.tvWalletBefore)
                + " " + text(d, R.id.tvWalletAfter);
    }

    /** Presses OK on the confirmation. */
    static void ok() {
        // Looks the dialog up again and clicks its OK; nothing idles afterwards, so work the click
        // posts runs only at the caller's next idle.
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
    }

    /** The screen's bid list as the JSON that add_bids sends. */
    static JsonArray bids(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Gson leaves out null fields by default, so a model field that is null shows as missing
        // in the tree; the cast fails if the list has any other adapter.
        return new Gson().toJsonTree(((AdapterBid) list.getAdapter()).getmList()).getAsJsonArray();
    }

    /** One field of every bid, joined by spaces; "-" stands for a missing field, "_" for an empty one. */
    static String col(JsonArray bids, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement bid : bids) {
            JsonElement value = bid.getAsJsonObject().get(field);
            // For bids {"digit":"5"}, {"digit":""} and {} with field digit, the values are 5, _
            // and -, joined as "5 _ -".
            values.add(value == null ? "-" : value.getAsString().isEmpty() ? "_" : value.getAsString());
        }
        return String.join(" ", values);
    }

    static String col(Activity a, String field) {
        return col(bids(a), field);
    }

    static JsonArray sentBids(RecordedRequest request) {
        // The request's bids form field is itself a JSON array, parsed here so it can be read with
        // col().
        return JsonParser.parseString(field(request, "bids")).getAsJsonArray();
    }

    /** The row at this position, laid out. */
    static View row(RecyclerView list, int position) {
        idle();
        // A fixed 480 px width and an unbounded height let the layout manager lay out rows past
        // the first screen, so findViewByPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A finger tap on a row, as RecyclerTouchListener sees it; apart from the last tap, so not a double tap. */
    static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = row(list, position);
        // The tap lands on the row's centre, in the list's own coordinates because getLeft and
        // getTop are relative to the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t and the up comes 20 ms later, a short press rather than a
        // long one.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Returns the events to the MotionEvent pool once the list has handled them.
        down.recycle();
        up.recycle();
        idle();
    }

    /** The newest dialog on screen that holds this view, waiting for it to come. */
    static Dialog dialog(int id) {
        // A one-element array because the lambda can only capture effectively final locals.
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Scans from the newest shown dialog back and stops at the first match; dialogs that
            // are hidden or lack the view are skipped.
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--)
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
                    found[0] = dialogs.get(i);
            return found[0] != null;
        });
        return found[0];
    }
}
