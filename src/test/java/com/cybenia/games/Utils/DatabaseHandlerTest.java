/*
 * Robolectric tests of DatabaseHandler; each test opens a handler on the application context and
 * closes it afterwards. The bean helper gives every string field a distinct value, so a column
 * stored in or read from the wrong place shows up as a mismatch between the lists from fields. The
 * tests cover insert and read-back, counting and marking unseen rows, and which tables
 * resetDatabase empties.
 */
package com.cybenia.games.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.cybenia.games.models.VendorBean;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private DatabaseHandler store;

    @Before
    public void open() {
        store = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        store.close();
    }

    /** A bean whose every field holds its own value, prefixed with the tag. */
    private static VendorBean bean(String noteId, String tag, String seen) {
        VendorBean bean = new VendorBean();
        bean.setNoteId(noteId);
        bean.setTitle(tag + "title");
        bean.setMessage(tag + "message");
        bean.setImageUrl(tag + "image_url");
        bean.setExpireDate(tag + "expire");
        bean.setPostedDate(tag + "posted");
        bean.setGuid(tag + "guid");
        bean.setBuyUrl(tag + "buy_url");
        bean.setCouponCode(tag + "coupon");
        bean.setDiscount(tag + "discount");
        bean.setType(tag + "type");
        bean.setTimestamp(tag + "timestamp");
        bean.setSeenStatus(seen);
        return bean;
    }

    private static List<String> fields(VendorBean b) {
        return Arrays.asList(b.getNoteId(), b.getTitle(), b.getMessage(), b.getImageUrl(), b.getExpireDate(), b.getPostedDate(),
                b.getGuid(), b.getBuyUrl(), b.getCouponCode(), b.getDiscount(), b.getType(), b.getTimestamp(),
                b.getSeenStatus());
    }

    @Test
    public void addedBeanComesBackWithEveryFieldAsStored() {
        // addNode returns the new row id as a string: "1" and then "2" on an empty table.
        assertEquals("1", store.addNode(bean("41", "a-", "Y")));
        assertEquals("2", store.addNode(bean("42", "b-", "N")));

        List<VendorBean> all = store.getAllNotifications();
        assertEquals(2, all.size());
        // Newest first; this list reports every row as unseen ("N").
        List<String> expected = fields(bean("42", "b-", "N"));
        assertEquals(expected, fields(all.get(0)));
        expected = fields(bean("41", "a-", "N"));
        assertEquals(expected, fields(all.get(1)));

        // getAllMessages filters by note id and, unlike getAllNotifications, returns the stored
        // seen status.
        List<VendorBean> note = store.getAllMessages("41");
        assertEquals(1, note.size());
        assertEquals(fields(bean("41", "a-", "Y")), fields(note.get(0)));
        // An unknown note id gives an empty list, not null.
        assertTrue(store.getAllMessages("43").isEmpty());
    }

    @Test
    public void unseenRowsAreCountedAndMarkedSeen() {
        store.addNode(bean("1", "", "N"));
        store.addNode(bean("2", "", "N"));
        store.addNode(bean("3", "", "N"));
        store.addNode(bean("4", "", "Y"));
        // Only rows stored with "N" are counted, so 3 of the 4.
        assertEquals(3, store.getUnseenCount());

        // Marking note 2 seen drops the count from 3 to 2 and leaves note 1 unseen;
        // updateSeenStatus then marks every row.
        store.updateSeenSingle("2");
        assertEquals(2, store.getUnseenCount());
        assertEquals("Y", store.getAllMessages("2").get(0).getSeenStatus());
        assertEquals("N", store.getAllMessages("1").get(0).getSeenStatus());

        store.updateSeenStatus();
        assertEquals(0, store.getUnseenCount());
        assertEquals("Y", store.getAllMessages("3").get(0).getSeenStatus());
    }

    @Test
    public void resetEmptiesItsTablesAndLeavesMessages() {
        // The test resets first, then inserts rows straight into the contacts, frequests and
        // notifications tables, so the second reset has something to clear.
        store.resetDatabase();
        store.addNode(bean("1", "", "N"));
        ContentValues contact = new ContentValues();
        contact.put("ID", 5);
        contact.put("UserId", "7");
        store.getWritableDatabase().insert("contacts", null, contact);
        ContentValues row = new ContentValues();
        row.put("UserId", "7");
        row.put("SeenStatus", "N");
        store.getWritableDatabase().insert("frequests", null, row);
        store.getWritableDatabase().insert("notifications", null, row);
        // ifExists finds contact ID 5. getLastFreqId and getLastNotifyId return the latest row id
        // as a string, and the empty string once the table is empty.
        assertTrue(store.ifExists("5"));
        assertEquals("1", store.getLastFreqId());
        assertEquals("1", store.getLastNotifyId());

        store.resetDatabase();
        assertFalse(store.ifExists("5"));
        assertEquals("", store.getLastFreqId());
        assertEquals("", store.getLastNotifyId());
        // The note added by addNode survives the reset, so its table is not among those
        // resetDatabase empties, and its unseen count stays 1.
        assertEquals(1, store.getAllNotifications().size());
        assertEquals(1, store.getUnseenCount());
    }
}
