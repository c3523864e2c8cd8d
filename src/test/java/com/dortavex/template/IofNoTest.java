/*
 * Runs the app from a copy of the descriptor with IOF: No; CheckADD is then Yes, the splash waits
 * for a key, and Exit from the menu destroys the app.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class IofNoTest {

    @Before
    public void startApp() throws Exception {
        start(jad("No"));
    }

    @Test
    public void startGoesThroughTheAdStartToTheSplashAndTheMenu() throws Exception {
        assertEquals("Yes", RecordStoreHelper.getValue("CheckADD"));
        key(SELECT);
        assertTrue(current() instanceof SplashCanvas);
        toMenu();
    }

    @Test
    public void exitGoesThroughTheAdExit() throws Exception {
        toMenu();
        exit();
        assertTrue(destroyed());
    }
}
