/*
 * Opens the help screen from the third menu entry, checks that one down press scrolls it to -10
 * and up presses stop at 0, then returns to the menu with fire.
 */
package net.melsafen.game.bulldozer;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.bulldozer.game.HelpScreen;
import app.bulldozer.game.MenuScreen;

public class HelpTest {

    @Test
    public void thirdEntryShowsHelpThatScrollsWithinItsImage() throws Exception {
        Host.startToMenu();
        Host.press(Canvas.DOWN);
        Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        HelpScreen help = Host.await(HelpScreen.class);

        Host.press(Canvas.DOWN);
        Host.waitUntil(() -> Host.field(help, "scrollY").equals(-10), "scroll down");
        Host.press(Canvas.UP);
        Host.press(Canvas.UP);
        // The second up press would pass the top if scrolling were unbounded; the fixed sleep lets
        // both presses be handled before the check.
        Thread.sleep(200);
        assertEquals("scrolls back no further than the top", 0, Host.field(help, "scrollY"));

        Host.press(Canvas.FIRE);
        Host.await(MenuScreen.class);
    }
}
