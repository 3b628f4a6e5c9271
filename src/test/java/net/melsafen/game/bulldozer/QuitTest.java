package net.melsafen.game.bulldozer;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import app.bulldozer.game.SplashScreen;

public class QuitTest {

    @Test
    public void fourthEntryShowsClosingSplashAndAnyKeyEndsTheMidlet() throws Exception {
        Host.startToMenu();
        for (int i = 0; i < 3; i++)
            Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        Host.await(SplashScreen.class);

        Host.press(Canvas.LEFT);
        // Told that the MIDlet was destroyed, the host takes back the display with its launcher.
        Host.waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher, "the host to be told the MIDlet ended");
    }
}
