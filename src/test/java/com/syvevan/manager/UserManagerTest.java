/*
 * Checks that UserManager stores a saved user beyond its in-memory singleton, and that logout
 * wipes the session fields but keeps the mobile number. Reflection clears the private static
 * instance field between steps. Each later getInstance call then builds a fresh manager that can
 * only know the user from what it stored.
 */
package com.syvevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvevan.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** Drops the in-memory user, as a new process starts with none. */
    private static void restartProcess() throws Exception {
        // The field name must match UserManager's declared field exactly. After a rename,
        // getDeclaredField throws NoSuchFieldException and every test here fails in setUp.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so a user cached in memory by an earlier test cannot leak in.
        restartProcess();
    }

    @Test
    public void savedUserReloadsAndLogoutClearsTheSession() throws Exception {
        User fromServer = new User();
        fromServer.sessionId = "s-1";
        fromServer.mobile = "13812345678";
        fromServer.nikeName = "Li";
        UserManager.getInstance().saveUser(fromServer);

        restartProcess();
        UserManager manager = UserManager.getInstance();
        // A fresh manager reports logged-out until getUser loads the stored user. After that load,
        // the same instance reports logged-in.
        assertFalse(manager.isLoggedIn());
        User reloaded = manager.getUser();
        assertEquals("s-1", reloaded.sessionId);
        assertEquals("Li", reloaded.nikeName);
        assertTrue(manager.isLoggedIn());

        manager.logout();
        // Restarting after logout shows that the cleared fields were written to storage, not only
        // dropped from memory.
        restartProcess();
        User afterLogout = UserManager.getInstance().getUser();
        assertNull(afterLogout.sessionId);
        assertNull(afterLogout.nikeName);
        // The number stays so the next login can fill it in.
        assertEquals("13812345678", afterLogout.mobile);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
