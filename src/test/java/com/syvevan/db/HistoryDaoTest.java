/*
 * Stores search keywords through HistoryDao, each tagged with a flag that keeps one keyword list
 * apart from another, and checks listing and deleting per flag.
 */
package com.syvevan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvevan.model.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {

    private static History history(String content, int flag) {
        History h = new History();
        h.content = content;
        h.flag = flag;
        return h;
    }

    @Test
    public void keywordsAreListedAndDeletedByFlag() {
        HistoryDao dao = new HistoryDao();
        assertTrue(dao.insertHistory(history("waiter", 1)));
        assertTrue(dao.insertHistory(history("cook", 1)));
        assertTrue(dao.insertHistory(history("driver", 2)));

        List<History> jobs = dao.listHistory(1);
        assertEquals(2, jobs.size());
        // Newest first: cook was inserted after waiter.
        assertEquals("cook", jobs.get(0).content);
        assertEquals("waiter", jobs.get(1).content);

        // Deleting flag 1 leaves the flag 2 entry untouched.
        assertTrue(dao.deleteByFlag(1));
        assertTrue(dao.listHistory(1).isEmpty());
        assertEquals("driver", dao.listHistory(2).get(0).content);
        // With nothing left under flag 1, a second delete reports false.
        assertFalse(dao.deleteByFlag(1));
    }
}
