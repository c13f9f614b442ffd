/*
 * Drives MainActivity, the home screen, against PanelTest's mock panel. Canned replies for
 * get_games, get_slides and get_settings are built by games() and SETTINGS. The tests check the
 * game list and balance, pull to refresh, the slider paging on its own, the call and WhatsApp row,
 * which screens the menu and buttons open, and what shows when the panel gives no answer or a
 * refusal. started() consumes one started intent per call, so the checks must follow the clicks in
 * order.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybenia.games.PanelTest;
import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.models.response.ResGetSettings;
import com.google.gson.Gson;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PanelTest {

    /**
     * The %s is filled with true or false for bet_active via String.format.
     */
    static final String SETTINGS = "{\"status\":true,\"whatsapp_number\":\"911234567890\",\"mobile_number\":\"9000000000\",\"minimum_withdrawal_amount\":500,\"bet_active\":%s}";

    private static String games(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names)
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(name.length())
                    .append("\",\"name\":\"").append(name).append("\",\"time\":\"10:00 AM\",\"status\":true}");
        // Every list reply also carries a balance of 1500.
        return "{\"status\":true,\"balance\":\"1500\",\"list\":[" + list + "]}";
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String started(MainActivity activity) {
        // Takes the next started intent off the queue, so each call answers for one click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsGamesShowsBalanceAndPullReloads() throws Exception {
        login("1000");
        answers.put("get_games", games("Alpha", "Beta"));
        MainActivity activity = open();
        assertEquals("7", field(request("get_games"), "user_id"));
        RecyclerView games = activity.findViewById(R.id.recycler_view);
        // Waits both for the data and for the first rows to be laid out, so getChildAt(0) is not
        // null.
        idleUntil(() -> games.getAdapter().getItemCount() == 2 && games.getChildCount() > 0);
        assertEquals("Alpha", text(games.getChildAt(0), R.id.tvTitle));
        assertEquals("Betting is Running Now", text(games.getChildAt(0), R.id.tvBettingStatus));
        // The balance from the games reply replaces the stored 1000, both on the static points
        // view and in the stored balance.
        assertEquals("1500", MainActivity.textpoints.getText().toString());
        assertEquals("1500", Util.getBalance(activity));

        // A pull's end is reported from the spinner's view animation, which Robolectric's legacy
        // graphics never finish, so the layout's listener is called as the pull would call it.
        answers.put("get_games", games("Alpha", "Beta", "Gamma"));
        SwipyRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Waits for the second get_games request, the one the pull sent.
        request("get_games");
        // The pull has finished once the third game shows and the spinner has stopped.
        idleUntil(() -> games.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
    }

    @Test
    public void sliderGetsPanelSlidesAndPagesOnByItself() throws Exception {
        answers.put("get_slides", "{\"status\":true,\"list\":[{\"image\":\"a.jpg\"},{\"image\":\"b.jpg\"},{\"image\":\"c.jpg\"}]}");
        MainActivity activity = open();
        // The slides are fetched with GET, unlike the form posts the other tests check.
        assertEquals("GET", request("get_slides").getMethod());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter().getCount() == 3);
        // After loading, the pager sits on item 1.
        assertEquals(1, pager.getCurrentItem());
        // Within each 20 seconds the pager moves on one page, going from 2 back to 0 after the
        // last slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void contactRowShowsFetchedNumbersAndDialsOrOpensWhatsApp() throws Exception {
        login("1000");
        // Settings with bet_active true.
        answers.put("get_settings", String.format(SETTINGS, true));
        MainActivity activity = open();
        // The settings request carries the logged-in user's id, 7.
        assertEquals("7", field(request("get_settings"), "user_id"));
        View row = activity.findViewById(R.id.viewCallWhatsApp);
        // The contact row becomes visible once the settings reply is handled.
        idleUntil(() -> row.getVisibility() == View.VISIBLE);
        assertEquals(500, Util.getAppSettings(activity).getMinimum_withdrawal_amount());
        assertEquals("9000000000", text(row, R.id.tvCall));
        assertEquals("911234567890", text(row, R.id.tvWhatsApp));

        row.findViewById(R.id.btnCall).performClick();
        // Call opens the dialler with a tel: Uri built from mobile_number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000000", dial.getDataString());
        row.findViewById(R.id.btnWhatsApp).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=911234567890", chat.getDataString());
    }

    @Test
    public void menuItemsAndButtonsOpenTheirScreens() {
        MainActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Menu items and screens are paired by index.
        int[] items = {R.id.action_notice_board, R.id.action_payment_requests, R.id.action_chat,
                R.id.action_bid_history, R.id.action_results};
        Class<?>[] screens = {NoticeBoardActivity.class, PaymentRequestsActivity.class, ChatActivity.class,
                MyBidsActivity.class, ResultActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertNotNull(toolbar.getMenu().findItem(items[i]));
            // Each click starts one screen, and started() takes it off the queue before the next
            // click.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), started(activity));
        }
        int[] buttons = {R.id.btnAddMoney, R.id.btnWithdrawMoney, R.id.btnStarline, R.id.btnJackpot};
        screens = new Class<?>[]{AddPointsActivity.class, NewPaymentRequest.class, StarlineGamesActivity.class,
                JackpotGamesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
        }
    }

    @Test
    public void bettingInactiveHidesStarlineAndJackpotAndRowShowsStoredNumbers() {
        // The panel answers neither games nor settings here: the screen shows what is stored.
        login("800");
        // Saved directly with bet_active false, as if a previous run had fetched them.
        Util.saveAppSettings(context(), new Gson().fromJson(String.format(SETTINGS, false), ResGetSettings.class));
        MainActivity activity = open();
        // With no games reply the points view shows the stored 800.
        assertEquals("800", MainActivity.textpoints.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnStarline).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnJackpot).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewCallWhatsApp).getVisibility());
        assertEquals("9000000000", text(activity.findViewById(R.id.viewCallWhatsApp), R.id.tvCall));
    }

    @Test
    public void gamesStatusFalseShowsPanelMessageUnlessHomeWasLeft() {
        // A status false reply shows the panel's msg while home is on screen.
        answers.put("get_games", "{\"status\":false,\"msg\":\"Games are closed today\"}");
        open();
        idleUntil(() -> "Games are closed today".equals(ShadowToast.getTextOfLatestToast()));

        // The panel answers only after the user has left home: the answer is dropped quietly.
        ShadowToast.reset();
        CountDownLatch left = new CountDownLatch(1);
        // Keeps the panel's dispatcher so the held request still gets its usual canned reply.
        Dispatcher panel = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holds each request until home has been destroyed, or for at most 10 seconds.
                left.await(10, TimeUnit.SECONDS);
                return panel.dispatch(request);
            }
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        SwipyRefreshLayout swipe = home.get().findViewById(R.id.swipe_container);
        // The second home is paused, stopped and destroyed before its games reply is released.
        home.pause().stop().destroy();
        left.countDown();
        // The refresh spinner stops once the late reply is handled, and no toast has been shown
        // for it.
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
