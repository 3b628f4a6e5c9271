/*
 * Starts the MIDlet and follows its opening: the first splash ignores fire for its first second,
 * fire after that shows a second splash with a different image, and fire there reaches the menu.
 */
package net.melsafen.game.bulldozer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import app.bulldozer.game.MenuScreen;
import app.bulldozer.game.SplashScreen;

public class StartTest {

    /** One pixel of the splash's image tells which placeholder it shows. */
    private static int colour(SplashScreen splash) throws Exception {
        int[] pixel = new int[1];
        ((Image) Host.field(splash, "image")).getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // getRGB returns ARGB, so the mask drops the alpha byte and leaves only the RGB value to
        // compare.
        return pixel[0] & 0xffffff;
    }

    @Test
    public void logoThenGameLogoThenMenuOnFire() throws Exception {
        Host.start();
        SplashScreen logo = Host.await(SplashScreen.class);
        assertEquals(0x3366cc, colour(logo));

        Host.press(Canvas.FIRE);
        Thread.sleep(300);
        assertSame("fire within the first second is ignored", logo, Host.current());

        // About 1.3 seconds have now passed since the first splash showed, past its one-second
        // lock.
        Thread.sleep(1000);
        Host.press(Canvas.FIRE);
        Host.waitUntil(() -> Host.current() != logo, "the game-logo splash");
        SplashScreen gameLogo = Host.await(SplashScreen.class);
        assertEquals(0xcc6633, colour(gameLogo));

        Thread.sleep(1100);
        Host.press(Canvas.FIRE);
        Host.await(MenuScreen.class);
    }
}
