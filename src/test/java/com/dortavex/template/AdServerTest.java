package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import adserver.AdServer;

public class AdServerTest {

    /** Points the app at an ad server stand-in that serves these app ids. */
    static void serve(String... appIds) throws Exception {
        // Port 0 lets the system pick a free port; the port it bound is read back for the URL.
        int port = AdServer.start(0, Arrays.asList(appIds)).getAddress().getPort();
        System.setProperty("ads.url", "http://127.0.0.1:" + port + "/vAppAdsController");
    }

    @Test
    public void adsOnForThisAppSkipTheSplashAndAreRemembered() throws Exception {
        serve("7", "1234");
        start("HitTheBeavers.jad");
        waitFor(MainMenuCanvas.class);
        assertEquals("Yes", RecordStoreHelper.getValue("CheckADD"));
        start("HitTheBeavers.jad");
        toMenu();
        exit();
        assertTrue(destroyed());
    }
}
