/*
 * Drives ChatActivity against PanelTest's mock panel as a logged-in user. open() supplies the
 * canned get_replies list and builds the screen. row() reads a bound row once the adapter has
 * grown that far, and send() types into the comment box and presses send. parts() decodes a
 * recorded multipart body so the tests can check each field and its Content-Type. The tests cover
 * loading the thread, sending with a gallery attachment, blank and refused or dropped sends, and
 * admin replies arriving by local broadcast.
 */
package com.cybenia.games.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.PanelTest;
import com.cybenia.games.R;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends PanelTest {

    /**
     * Set by open(); every test calls open() before using it.
     */
    private ChatActivity activity;
    private RecyclerView thread;

    @Before
    public void user() {
        login("1000");
    }

    private void open(String replies) throws InterruptedException {
        // Joined into a list reply, so open("") gives a successful empty thread.
        answers.put("get_replies", "{\"status\":true,\"list\":[" + replies + "]}");
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The screen's first replies request must carry the logged-in user's id, 7.
        assertEquals("7", field(request("get_replies"), "user_id"));
        thread = activity.findViewById(R.id.recycler_view);
    }

    /** The text of a view in the thread's row at this position, once the thread has that many rows. */
    private String row(int position, int id) {
        // Only bound rows have a view holder, so the test waits for the row, scrolls to it and
        // runs the resulting layout before reading it.
        idleUntil(() -> thread.getAdapter().getItemCount() > position);
        thread.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) thread.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void send(String message) {
        ((EditText) activity.findViewById(R.id.etComment)).setText(message);
        // The send button is a view with a click handler, pressed without idling so that callers
        // decide when the reply is handled.
        activity.findViewById(R.id.viewBtnSend).performClick();
    }

    /** Each part of a multipart request by name, with "name.type" its Content-Type. */
    private static Map<String, String> parts(RecordedRequest request) throws Exception {
        Map<String, String> parts = new HashMap<>();
        // The boundary comes from the Content-Type header parameter, which MultipartReader needs
        // in order to split the body.
        String boundary = MediaType.parse(request.getHeader("Content-Type")).parameter("boundary");
        // Reads a clone of the recorded body, so the same request can still be read again later.
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                // Keeps only the quoted field name, so form-data; name="image";
                // filename="receipt.jpg" gives image.
                String name = part.headers().get("Content-Disposition").replaceAll("form-data; name=\"([^\"]*)\".*", "$1");
                // Stores null for a part that has no Content-Type header.
                parts.put(name + ".type", part.headers().get("Content-Type"));
                parts.put(name, part.body().readUtf8());
            }
        }
        return parts;
    }

    @Test
    public void threadLoadsAndMessageWithPickedImageIsSentAsMultipart() throws Exception {
        answers.put("send_message", "{\"status\":true,\"msg\":\"Message sent\"}");
        open("{\"id\":\"1\",\"message\":\"Hello\",\"sender\":\"user\",\"date\":\"2026-03-05 10:00:00\"},"
                + "{\"id\":\"2\",\"message\":\"How can we help?\",\"sender\":\"admin\",\"date\":\"2026-03-05 10:05:00\"}");
        assertEquals("Hello", row(0, R.id.tvMessage));
        assertEquals("How can we help?", row(1, R.id.tvMessage));
        assertEquals("Admin", row(1, R.id.tvStatus));

        // The user picks "Gallery" and the gallery hands back a file.
        activity.findViewById(R.id.btnAttchment).performClick();
        // Clicking attach shows a list dialog; its first item is the gallery choice.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        // peek leaves the started intent queued so it can be answered with receiveResult below.
        Intent gallery = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real file in the app's files directory stands for the picked image, and its file Uri
        // is handed back as the gallery's result.
        File picked = new File(activity.getFilesDir(), "receipt.jpg");
        Files.write(picked.toPath(), "JPEG-BYTES".getBytes());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        send("Here is my receipt");
        Map<String, String> parts = parts(request("send_message"));
        assertEquals("7", parts.get("user_id"));
        assertEquals("Here is my receipt", parts.get("message"));
        // The attachment arrives byte for byte as the image part, typed image/jpeg.
        assertEquals("JPEG-BYTES", parts.get("image"));
        assertEquals("image/jpeg", parts.get("image.type"));
        // The new message is the third row, after the two loaded ones, and is marked Sent once the
        // panel accepts it.
        idleUntil(() -> "Sent".equals(row(2, R.id.tvStatus)));
        assertEquals("Here is my receipt", row(2, R.id.tvMessage));
        assertEquals(View.VISIBLE, thread.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgAttachment).getVisibility());
        // The input box is emptied after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void emptyMessageSaysSoAndRefusedOrFailedSendIsMarkedError() throws Exception {
        answers.put("send_message", "{\"status\":false,\"msg\":\"Message could not be saved\"}");
        open("");
        // Only spaces count as empty: a toast appears and no request goes out.
        send("   ");
        assertEquals("Please write some text!!", ShadowToast.getTextOfLatestToast());
        // Waits half a second for any request; null proves nothing reached the panel.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        send("Where is my withdrawal?");
        Map<String, String> parts = parts(request("send_message"));
        // With no picked file the request has no image part.
        assertFalse(parts.containsKey("image"));
        // A reply with status false marks the row Error and toasts the panel's msg.
        idleUntil(() -> "Error".equals(row(0, R.id.tvStatus)));
        assertEquals("Message could not be saved", ShadowToast.getTextOfLatestToast());

        // The message shows as sending at once; the panel then drops the connection.
        CountDownLatch answer = new CountDownLatch(1);
        // The dispatcher holds each request on the latch, for up to 10 seconds, so the row can be
        // read while still sending, then drops the connection.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                answer.await(10, TimeUnit.SECONDS);
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        send("Are you there?");
        // Runs only the UI work already posted, without waiting for the held request.
        ShadowLooper.idleMainLooper();
        // Row 1, because row 0 is the refused message from above.
        TextView status = thread.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStatus);
        assertEquals("Sending", status.getText().toString());
        // Releasing the latch lets the panel drop the connection, which the screen reports as an
        // error toast.
        answer.countDown();
        idleUntil(() -> "Error".equals(row(1, R.id.tvStatus)));
        assertEquals("Message not sent, please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminReplyBroadcastIsAddedToThread() throws Exception {
        open("");
        TextView empty = activity.findViewById(R.id.tvMsg);
        // Waiting for the empty-thread text means the replies load has finished before the
        // broadcast arrives.
        idleUntil(() -> "There is no any data available at the moment.".equals(empty.getText().toString()));
        // An AdminReply local broadcast carries the reply text in msg; the screen adds it to the
        // thread as an admin row.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("AdminReply")
                .putExtra("msg", "Your withdrawal is approved").putExtra("question_id", "9"));
        assertEquals("Your withdrawal is approved", row(0, R.id.tvMessage));
        assertEquals("Admin", row(0, R.id.tvStatus));
    }
}
