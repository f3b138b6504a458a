/*
 * Checks that the splash screen starts the game's screen and finishes itself.
 */
package com.mf.CraftDragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashHandsOnToTheGameAndCloses() {
        // setup() runs onCreate, which starts the next screen and calls finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The shadow records the started intent without actually launching the game's screen.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
