/*
 * When the ad server enables ads for app id 4321 only, a key leaves the app on its splash and
 * CheckADD is stored empty.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class AdServerOtherAppTest {

    @Test
    public void adsOnForAnotherAppLeaveTheSplashWaitingForAKey() throws Exception {
        AdServerTest.serve("4321");
        start("HitTheBeavers.jad");
        key(SELECT);
        assertTrue(current() instanceof SplashCanvas);
        assertEquals("", RecordStoreHelper.getValue("CheckADD"));
        toMenu();
    }
}
