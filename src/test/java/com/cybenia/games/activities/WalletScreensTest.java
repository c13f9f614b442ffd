/*
 * Runs the wallet, notice board, bid history and result screens under Robolectric against canned
 * server replies and checks both what each screen sends and what it then shows. Each test first
 * puts JSON replies into answers, keyed by call name, and then opens the screen. It reads the
 * recorded request to confirm that the logged-in user's id, 7, was sent. Because replies arrive
 * asynchronously, it waits on the main looper with idleUntil before it asserts on any view. The
 * helpers open a screen, wait for a list row, prepare the withdrawal form and submit an amount.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.PanelTest;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.response.ResGetSettings;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Withdrawal request, payment requests, notice board, bid history and results. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest extends PanelTest {

    /**
     * Runs before every test, so the login, settings and default withdrawal reply are all in place
     * before any screen is built inside a test.
     */
    @Before
    public void user() {
        // The argument becomes the wallet balance that the withdrawal form later shows as "₹
        // 1000".
        login("1000");
        Util.saveAppSettings(context(), new Gson().fromJson(String.format(MainActivityTest.SETTINGS, true), ResGetSettings.class));
        // This default keeps the withdrawal form open; a test that wants another reply puts the
        // same key again before opening the screen, as the disabled case does.
        answers.put("check_withdrawal", "{\"status\":true,\"enabled\":true,\"message\":\"Withdrawals are open\"}");
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are inflated and
     * any calls made at startup have already been fired.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The cast needs the id to name a TextView in that view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at this position once the panel's list has been shown. */
    private static View row(Activity activity, int position, int count) {
        // Rows exist only after the reply is bound and laid out, so the method waits for the exact
        // item count, scrolls, idles and only then asks for the holder.
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> recycler.getAdapter().getItemCount() == count);
        recycler.scrollToPosition(position);
        // Without idling after the scroll, a position off screen has no bound holder and itemView
        // would fail on null.
        ShadowLooper.idleMainLooper();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private NewPaymentRequest withdrawalForm() throws InterruptedException {
        NewPaymentRequest activity = open(NewPaymentRequest.class);
        // Consuming the check_withdrawal request here leaves the queue empty, which the
        // under-minimum test relies on when it polls the server.
        assertEquals("7", field(request("check_withdrawal"), "user_id"));
        // Waiting until the form is visible and the loading dialog is gone makes sure a later
        // click reaches a ready form rather than one still loading.
        idleUntil(() -> activity.findViewById(R.id.viewWithdrawal).getVisibility() == View.VISIBLE
                && !activity.loadingDialog.isShowing());
        return activity;
    }

    private static void submit(NewPaymentRequest activity, String amount) {
        ((EditText) activity.findViewById(R.id.etAmount)).setText(amount);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void withdrawalAtTheMinimumIsSentShownAndCloses() throws Exception {
        answers.put("withdraw_request", "{\"status\":true,\"message\":\"Withdrawal request submitted\",\"bank_details_error\":false}");
        NewPaymentRequest activity = withdrawalForm();
        // The balance comes from login("1000"), formatted with a space after the rupee sign.
        assertEquals("₹ 1000", text(activity.getWindow().getDecorView(), R.id.tvMoney));
        assertEquals("Minimum withdrawal ₹500", text(activity.getWindow().getDecorView(), R.id.tvDepositMessage));
        // 500 is exactly the minimum, so this checks that the boundary amount is accepted.
        submit(activity, "500");
        RecordedRequest request = request("withdraw_request");
        assertEquals("7", field(request, "user_id"));
        assertEquals("500", field(request, "amount"));
        // A successful submission finishes the screen, and its toast is checked only once that has
        // happened.
        idleUntil(activity::isFinishing);
        assertEquals("Withdrawal request submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalDisabledShowsPanelMessageInsteadOfForm() throws Exception {
        // Overrides the default reply from user() before the screen asks for it.
        answers.put("check_withdrawal", "{\"status\":true,\"enabled\":false,\"message\":\"Withdrawals open at 10 AM\"}");
        NewPaymentRequest activity = open(NewPaymentRequest.class);
        TextView message = activity.findViewById(R.id.tvMessage);
        idleUntil(() -> "Withdrawals open at 10 AM".equals(message.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.viewWithdrawal).getVisibility());
    }

    @Test
    public void emptyOrUnderMinimumAmountSaysSoAndSendsNothing() throws Exception {
        NewPaymentRequest activity = withdrawalForm();
        submit(activity, "");
        assertEquals("Please enter Amount!", ShadowToast.getTextOfLatestToast());
        submit(activity, "499");
        assertEquals("Minimum withdrawal should be ₹500", ShadowToast.getTextOfLatestToast());
        // The next expected toast has the same text as this one, so resetting keeps a stale toast
        // from satisfying the check.
        ShadowToast.reset();
        // A decimal with a trailing space still gets the minimum message and not the empty-amount
        // one.
        submit(activity, "499.5 ");
        assertEquals("Minimum withdrawal should be ₹500", ShadowToast.getTextOfLatestToast());
        // Polls for half a second; null proves that none of the three rejected submissions reached
        // the server.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bankDetailsErrorOpensMyProfile() throws Exception {
        // When status is false and bank_details_error is true, the screen opens the profile screen
        // instead of finishing.
        answers.put("withdraw_request", "{\"status\":false,\"message\":\"Please add your bank details\",\"bank_details_error\":true}");
        NewPaymentRequest activity = withdrawalForm();
        submit(activity, "700");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyProfile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please add your bank details", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paymentRequestsListedAndActionOpensNewRequest() throws Exception {
        answers.put("get_payment_requests", "{\"status\":true,\"list\":[{\"id\":\"3\",\"amount\":\"500\",\"status\":\"Pending\","
                + "\"admin_log\":\"\",\"remarks\":\"\",\"inserted_at\":\"2026-03-05 10:00:00\"}]}");
        PaymentRequestsActivity activity = open(PaymentRequestsActivity.class);
        assertEquals("7", field(request("get_payment_requests"), "user_id"));
        View row = row(activity, 0, 1);
        assertEquals("₹ 500", text(row, R.id.tvAmount));
        assertEquals("Pending", text(row, R.id.tvStatus));
        // The message view stays empty whenever the list has rows.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tvMsg));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(1, toolbar.getMenu().size());
        assertEquals(R.id.action_new_lead, toolbar.getMenu().getItem(0).getItemId());
        shadowOf(activity).clickMenuItem(R.id.action_new_lead);
        // The menu click starts the screen synchronously, so no wait is needed before reading the
        // started intent.
        assertEquals(NewPaymentRequest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPaymentRequestsSaysSo() {
        // The server's msg differs from the text awaited below, which shows that the empty list
        // gets the screen's own message.
        answers.put("get_payment_requests", "{\"status\":true,\"msg\":\"No payment requests\",\"list\":[]}");
        PaymentRequestsActivity activity = open(PaymentRequestsActivity.class);
        TextView message = activity.findViewById(R.id.tvMsg);
        idleUntil(() -> "No Payment Requests Found!".equals(message.getText().toString()));
    }

    @Test
    public void noticeBoardListsNoticesWithHtmlDescriptions() throws Exception {
        String html = "<p>Closed on <b>Sunday</b></p>";
        // The HTML goes into the JSON unescaped, which works only because it contains no quotes or
        // backslashes.
        answers.put("get_noticeboard", "{\"status\":true,\"list\":[{\"name\":\"Holiday\",\"description\":\"" + html + "\"}]}");
        NoticeBoardActivity activity = open(NoticeBoardActivity.class);
        assertEquals("7", field(request("get_noticeboard"), "user_id"));
        View row = row(activity, 0, 1);
        assertEquals("Holiday", text(row, R.id.tvTitle));
        // The shadow records the last loadDataWithBaseURL call, which is how the description
        // reaches this row's WebView.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) row.findViewById(R.id.wvDesc)).getLastLoadDataWithBaseURL();
        assertEquals(html, loaded.data);
        assertEquals("text/html", loaded.mimeType);
    }

    @Test
    public void bidHistoryRowsShowDigitPointsAndStatus() throws Exception {
        // The seven placeholders are, in order, id, gametype, digit, points, open_pana, close_pana
        // and status.
        String bid = "{\"id\":\"%s\",\"name\":\"Alpha\",\"gametype\":\"%s\",\"play_type\":\"open\",\"digit\":\"%s\",\"points\":\"%s\","
                + "\"open_pana\":\"%s\",\"close_pana\":\"%s\",\"inserted_at\":\"2026-03-05 14:30:00\",\"bid_date\":\"2026-03-06\",\"status\":\"%s\"}";
        answers.put("get_my_bids", "{\"status\":true,\"list\":[" + String.format(bid, "11", "single_digit", "5", "10", "", "", "0")
                + "," + String.format(bid, "12", "half_sangam", "6", "20", "123", "", "1")
                + "," + String.format(bid, "13", "full_sangam", "0", "30", "123", "456", "2") + "]}");
        MyBidsActivity activity = open(MyBidsActivity.class);
        assertEquals("7", field(request("get_my_bids"), "user_id"));
        // Status 0, 1 and 2 map to waiting, won and lost. A half sangam shows open_pana before the
        // digit, and a full sangam shows both panas and ignores its digit of 0.
        String[][] expected = {{"5", "10", "Waiting for result"}, {"123 - 6", "20", "You Won"},
                {"123 - 456", "30", "Better Luck Next Time"}};
        for (int i = 0; i < 3; i++) {
            View row = row(activity, i, 3);
            assertEquals(expected[i][0], text(row, R.id.tvDigit));
            assertEquals(expected[i][1], text(row, R.id.tvPoints));
            assertEquals(expected[i][2], text(row, R.id.tvWonStatus));
        }
        // The first row is fetched again because scrolling to the third row may have recycled its
        // holder.
        View first = row(activity, 0, 3);
        // The gametype is shown as capitalised words and play_type in upper case.
        assertEquals("Alpha-Single Digit - OPEN", text(first, R.id.tvTitle));
        // inserted_at supplies both the play-on day and the 12-hour bid time, while bid_date is
        // shown as day-month-year.
        assertEquals("05 Mar 2026", text(first, R.id.tvPlayOn));
        assertEquals("06-03-2026", text(first, R.id.tvPlayFor));
        assertEquals("02:30 PM", text(first, R.id.tvBidTime));
        // A 32-character hex string is shown here instead of the raw id "11".
        assertEquals("6512bd43d9caa6e02c990b0a82652dca", text(first, R.id.tvBidId));
    }

    @Test
    public void resultsShow() throws Exception {
        answers.put("get_results", "{\"status\":true,\"list\":[{\"id\":\"1\",\"name\":\"Alpha\",\"date\":\"2026-03-05\","
                + "\"play_type\":\"open\",\"answer\":\"128-1\"}]}");
        ResultActivity activity = open(ResultActivity.class);
        assertEquals("7", field(request("get_results"), "user_id"));
        View row = row(activity, 0, 1);
        // Unlike bid titles, result titles put spaces around the dash, and the date is shown as
        // received.
        assertEquals("Alpha - OPEN", text(row, R.id.tvTitle));
        assertEquals("2026-03-05", text(row, R.id.tvDate));
        assertEquals("128-1", text(row, R.id.tvResult));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMsg).getVisibility());
    }
}
