/*
 * Keeps its own back stack of ActivityControllers, because Robolectric only records starts and
 * does not run them. Each input line runs one command against the showing dialog or the top
 * activity. settle() then pumps the looper, and follow() builds started activities and drops
 * finished ones before the new screen is reported. Views are addressed by resource entry name
 * through idName, list rows by adapter position. One instance created by JUnitCore holds all
 * state, so each command sees the activities, the stopped set and the toast count left by earlier
 * ones.
 */
package com.cybenia.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.activities.FrontLogin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Terminal driver: runs the app's launcher activity under Robolectric and lets a user drive it from
 * stdin, doing the host's part (screen, taps, typing, starting activities) and no more. Not a test:
 * its name does not end in Test, so surefire skips it. Started by the README's start command, with
 * -Dpanel.url pointing ApiClient at the panel stand-in (stubs/panel.py).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that lists show more rows
public class Start {

    static final String HELP = "commands: show | type ID TEXT | click ID | click ID ROW [CHILD_ID] | menu ID"
            + " | back | toast | dialog | pick PATH | reply TEXT | quit";

    public static void main(String[] args) {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then posts to the main looper (BUILD.md, 6)
        // JUnitCore runs run() as a test so that Robolectric sets up the Android environment. Any
        // failure's trace is printed and makes the exit code 1.
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The head of the deque is the current activity; push and peek both work on the head.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Activities that were paused and stopped when another was pushed over them. follow() restarts
     * them when they come back on top, and does not stop them a second time before destroying
     * them.
     */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * Number of toasts already printed, compared with ShadowToast's count at the end of settle().
     */
    private int toasts;
    /** The latest request for a result that left the app, and the activity that made it. */
    private Intent outsideRequest;
    private Activity outsideRequester;

    @Test
    public void run() throws Exception {
        stack.push(Robolectric.buildActivity(FrontLogin.class).setup());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop starts from an empty line, which matches the empty case, so settle() runs and
        // the first screen is announced before any input is read. End of input or "quit" ends the
        // loop.
        for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                // The line is split into at most 3 words, so the third keeps its inner spaces:
                // "type ID hello world" passes "hello world" as the text.
                command(line.trim().split("\\s+", 3));
            } catch (RuntimeException | Error e) {
                System.out.println("app error:");
                e.printStackTrace(System.out);
            }
            settle();
            if (stack.isEmpty()) { System.out.println("no activity left: the app closed"); return; }
            System.out.print("activity: " + current().getClass().getSimpleName() + "\n> ");
            System.out.flush();
        }
    }

    private void command(String[] w) {
        View v = w.length > 1 ? find(w[1]) : null;
        // Everything after the command word, rejoined with single spaces: "pick a   b.png" gives
        // "a b.png".
        String rest = String.join(" ", List.of(w).subList(1, w.length));
        // Taken before the command runs, so back and show act on the dialog that was showing at
        // that moment.
        Dialog d = showingDialog();
        switch (w[0]) {
            case "": break;
            // The menu line is left out while a dialog shows, since the dump is then of the
            // dialog's window.
            case "show": System.out.print(dump(root(), "  ", new StringBuilder()) + (d == null ? menuLine() : "")); break;
            case "toast": System.out.println("toast: " + ShadowToast.getTextOfLatestToast()); break;
            case "dialog":
                Dialog last = ShadowDialog.getLatestDialog();
                // The latest dialog is dumped even after it was dismissed, with a note saying so.
                // "no dialog" is printed only when none was ever shown.
                System.out.print(last == null ? "no dialog\n" : (last.isShowing() ? "" : "(dismissed)\n")
                        + dump(last.getWindow().getDecorView(), "  ", new StringBuilder()));
                break;
            case "type":
                if (v instanceof TextView) ((TextView) v).setText(w.length > 2 ? w[2] : "");
                else System.out.println("no text field " + (w.length > 1 ? w[1] : "given"));
                break;
            case "click":
                if (v == null) System.out.println("no view " + (w.length > 1 ? w[1] : "given"));
                else if (!v.isShown()) System.out.println(w[1] + " is not shown");
                else if (w.length == 2) v.performClick();
                else if (v instanceof RecyclerView) clickRow((RecyclerView) v, w[2].split("\\s+"));
                else if (v instanceof AdapterView) clickItem((AdapterView<?>) v, Integer.parseInt(w[2]));
                else System.out.println(w[1] + " is not a list");
                break;
            case "menu": menu(w.length > 1 ? w[1] : ""); break;
            case "back": if (d != null) d.onBackPressed(); else current().onBackPressed(); break;
            case "pick": pick(new File(rest).getAbsoluteFile()); break;
            case "reply": // the push host's local broadcast of an admin reply
                // Sent through the current activity's LocalBroadcastManager, so only receivers
                // registered with it see the message.
                LocalBroadcastManager.getInstance(current()).sendBroadcast(new Intent("AdminReply").putExtra("msg", rest).putExtra("question_id", ""));
                break;
            default: System.out.println(HELP);
        }
    }

    /** A tap on row ROW of the list (scrolled into view first), or a click on its child CHILD_ID. */
    private void clickRow(RecyclerView rv, String[] a) {
        int row = Integer.parseInt(a[0]);
        if (rv.getAdapter() == null || row < 0 || row >= rv.getAdapter().getItemCount()) { System.out.println("no row " + row); return; }
        // Scrolling and idling lets the row be laid out and get a view holder. A row still not
        // laid out after 50 ms is reported rather than tapped.
        rv.scrollToPosition(row);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        if (h == null) { System.out.println("row " + row + " is not laid out"); return; }
        if (a.length > 1) {
            View c = findIn(h.itemView, a[1]);
            if (c != null && c.isShown()) c.performClick(); else System.out.println("no shown view " + a[1] + " in row " + row);
            return;
        }
        // The centre of the row in RecyclerView coordinates, since getLeft and getTop are relative
        // to the parent. For example, a row at top 300 with height 100 gives y 350.
        float x = h.itemView.getLeft() + h.itemView.getWidth() / 2f, y = h.itemView.getTop() + h.itemView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point goes through the RecyclerView's own
        // touch handling. Item touch listeners registered on the list therefore see the tap, not
        // only the row's click listener.
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0)}) {
            rv.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The gallery's part: answers the current activity's latest request that left the app with the file. */
    private void pick(File file) {
        // The waiting request must belong to the current activity. It is cleared after delivery,
        // so a second pick reports that nothing waits.
        if (outsideRequest == null || outsideRequester != current()) System.out.println("no request of this screen waits for a result");
        else if (!file.isFile()) System.out.println("no file " + file);
        else {
            // receiveResult finds the request code the activity used for this intent and delivers
            // RESULT_OK with a file: URI to its onActivityResult.
            shadowOf(current()).receiveResult(outsideRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            outsideRequest = null;
        }
    }

    private void clickItem(AdapterView<?> list, int row) {
        if (row < 0 || row >= list.getCount()) { System.out.println("no row " + row); return; }
        // setSelection and then idling brings the row on screen. getChildAt takes an index among
        // the visible children, so row 12 with first visible position 10 uses child 2.
        list.setSelection(row);
        idle();
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
    }

    /** The options menu as the window would build it for the current activity (and its fragments). */
    private Menu optionsMenu() {
        // A PopupMenu is used only to obtain an empty Menu. The activity fills and prepares it as
        // its window would, and a fresh one is built on each call so visibility reflects the
        // current state.
        Menu m = new PopupMenu(current(), root()).getMenu();
        current().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        current().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        return m;
    }

    private void menu(String id) {
        Menu m = optionsMenu();
        MenuItem item = null;
        // There is no break, so with duplicate id names the last matching item wins.
        for (int i = 0; i < m.size(); i++) if (id.equals(idName(m.getItem(i).getItemId()))) item = m.getItem(i);
        // The item is added only to this throwaway menu, so onMenuItemSelected receives an item
        // whose id is android.R.id.home.
        if (item == null && id.equals("home")) item = m.add(0, android.R.id.home, 0, "Up"); // the toolbar's up arrow
        if (item == null) System.out.println("no menu item " + id);
        else current().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private String menuLine() {
        Menu m = optionsMenu();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).isVisible()) sb.append("  ").append(idName(m.getItem(i).getItemId())).append(" \"").append(m.getItem(i).getTitle()).append('"');
        // Hidden items are left out. When none is visible the result is empty, so show prints no
        // menu line.
        return sb.length() == 0 ? "" : "  menu:" + sb + "\n";
    }

    /** Visible texts, fields, buttons and clickable views with their id names; list rows with their index. */
    private StringBuilder dump(View v, String indent, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return out;
        String id = idName(v.getId());
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            ViewGroup list = (ViewGroup) v;
            boolean rv = v instanceof RecyclerView;
            // count is the adapter's total, while only the laid-out children are listed below. A
            // 50-row list may therefore list just rows 0 to 9.
            int count = rv ? (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount()) : ((AdapterView<?>) v).getCount();
            out.append(indent).append(id).append(" [list, ").append(count).append(" rows]\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // RecyclerView children map to positions through the adapter; AdapterView children
                // are consecutive from the first visible position.
                int pos = rv ? ((RecyclerView) v).getChildAdapterPosition(row) : ((AdapterView<?>) v).getFirstVisiblePosition() + i;
                dump(row, indent + "    ", out.append(indent).append("  row ").append(pos).append(":\n"));
            }
            return out;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty TextViews without an id are skipped; one with an id is listed even when empty,
            // so that it can be typed into.
            if (t.length() > 0 || v.getId() != View.NO_ID) {
                // EditText and Button are both TextViews, so they are tested before falling back
                // to "text".
                String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
                out.append(indent).append(id).append(" [").append(kind).append("] \"").append(t.getText()).append('"');
                if (t.length() == 0 && t.getHint() != null) out.append(" (hint: ").append(t.getHint()).append(')');
                if (t.getError() != null) out.append(" (error: ").append(t.getError()).append(')');
                out.append('\n');
            }
        } else if (v instanceof WebView) {
            var html = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            // Only HTML passed to loadDataWithBaseURL is shown, with tags replaced by spaces and
            // whitespace collapsed: "<p>Hi</p><b>there</b>" gives "Hi there".
            String text = html == null ? "" : html.data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            out.append(indent).append(id).append(" [web] \"").append(text).append("\"\n");
        } else if (v.isClickable() && v.getId() != View.NO_ID) {
            out.append(indent).append(id).append(" [clickable ").append(v.getClass().getSimpleName()).append("]\n");
        } else if (v instanceof ImageView && v.getId() != View.NO_ID && ((ImageView) v).getDrawable() != null) {
            out.append(indent).append(id).append(" [image]\n");
        }
        // Children are walked whatever label their parent got, at the same indent.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent, out);
        return out;
    }

    private String idName(int id) {
        // Views without an id print as "-". An id with no resource entry name, such as a generated
        // one, prints as "#" followed by its number.
        if (id == View.NO_ID) return "-";
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "#" + id;
        }
    }

    /** Looks in the showing dialog first, then in the current activity. */
    private View find(String id) {
        Dialog d = showingDialog();
        View v = d == null ? null : findIn(d.getWindow().getDecorView(), id);
        return v != null ? v : findIn(current().getWindow().getDecorView(), id);
    }

    /** The first shown view with that id name, else the first one at all. */
    private View findIn(View root, String id) {
        View any = null;
        // The search is breadth-first, so the shown match nearest the root wins. A hidden match is
        // returned only when no shown one exists, which lets click report that it is not shown.
        Deque<View> todo = new ArrayDeque<>(List.of(root));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (id.equals(idName(v.getId()))) {
                if (v.isShown()) return v;
                if (any == null) any = v;
            }
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return any;
    }

    /** The latest dialog of the current activity that is still showing. */
    private Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first. A dialog's context may be a wrapper around the
        // activity, so wrappers are unwrapped until an Activity is reached and compared with the
        // current one.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == current()) return shown.get(i);
        }
        return null;
    }

    private View root() {
        Dialog d = showingDialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private Activity current() {
        // peek() gives null on an empty stack, so this throws NullPointerException then; run() and
        // settle() check isEmpty before calling it.
        return stack.peek().get();
    }

    private void idle() {
        // Advances the looper clock by 50 ms and runs whatever falls due, so delayed posts such as
        // timers and animations make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper, its clock moving with real time in 50 ms steps, for up to ~3 s: until no
     * OkHttp call is in flight and the screen stayed the same for a few steps. Follows the activities
     * started and finished on the way, and prints a new toast.
     */
    private void settle() throws InterruptedException {
        String last = null;
        // Ends after 60 steps, after 6 unchanged steps in a row, or when the app has closed.
        for (int step = 0, same = 0; step < 60 && same < 6 && !stack.isEmpty(); step++) {
            try {
                idle();
                follow();
            } catch (RuntimeException | Error e) {
                System.out.println("app error:");
                e.printStackTrace(System.out);
            }
            if (stack.isEmpty()) break;
            // A snapshot of the activity's identity, the screen dump and the toast count; any
            // change resets the unchanged-step count.
            String now = current() + dump(root(), "", new StringBuilder()).toString() + ShadowToast.shownToastCount();
            // A live thread named like an OkHttp call counts as a request in flight. It keeps the
            // loop going even while the screen is unchanged.
            boolean busy = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
            same = now.equals(last) && !busy ? same + 1 : 0;
            last = now;
            Thread.sleep(50);
        }
        // Only the latest new toast is printed. When several appeared during one settle, the
        // earlier ones are counted but not shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Builds each activity that the app started and makes it current; drops finished ones. Reads the
     * starts from Robolectric's list that keeps their request codes (every start is in it).
     */
    @SuppressWarnings("unchecked")
    private void follow() {
        // The condition reads current() anew on each pass. After a push it therefore drains the
        // new activity's starts, including ones made during its setup.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            Intent next = started.intent;
            Class<? extends Activity> cls;
            try {
                // An implicit intent has no component and throws NullPointerException, and an
                // unknown class throws ClassNotFoundException; both are treated as leaving the
                // app.
                cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("started outside the app: " + next.getAction() + (next.getDataString() == null ? "" : " " + next.getDataString()));
                // Robolectric records plain starts with request code -1, so only
                // startActivityForResult calls are kept for pick.
                if (started.requestCode >= 0) { outsideRequest = next; outsideRequester = current(); }
                continue;
            }
            ActivityController<? extends Activity> prev = stack.peek();
            // The previous activity is paused before the new one is set up and stopped after it,
            // in Android's order. One that is finishing or already stopped is left as it is.
            boolean pause = !prev.get().isFinishing() && !stopped.contains(prev.get());
            if (pause) prev.pause();
            stack.push(Robolectric.buildActivity(cls, next).setup());
            if (pause) { prev.stop(); stopped.add(prev.get()); }
        }
        Activity top = current();
        // Finishing activities are removed from anywhere in the stack. Any not already stopped are
        // paused and stopped before being destroyed, so each lifecycle step runs once.
        stack.removeIf(c -> {
            if (!c.get().isFinishing()) return false;
            if (!stopped.remove(c.get())) c.pause().stop();
            c.destroy();
            return true;
        });
        // When a removal changed the top and the new top was stopped here, that activity is
        // restarted and resumed, as on returning to it.
        if (!stack.isEmpty() && current() != top && stopped.remove(current())) stack.peek().restart().resume();
    }
}
