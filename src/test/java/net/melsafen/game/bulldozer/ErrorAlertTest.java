package net.melsafen.game.bulldozer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.bulldozer.game.GameScreen;
import app.bulldozer.game.LevelSelectCanvas;
import app.bulldozer.game.MenuScreen;

public class ErrorAlertTest {

    private static boolean reporting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getMethodName().equals("showError"))
                    return true;
        return false;
    }

    @Test
    public void aLevelThatDoesNotShipIsReportedAndTheHostStillTakesCommands() throws Exception {
        Host.startToMenu();
        // Level 4 is one past the last that ships.
        ByteArrayOutputStream level = new ByteArrayOutputStream();
        new DataOutputStream(level).writeInt(4);
        RecordStore.openRecordStore("MaDotaBulldozer", true).addRecord(level.toByteArray(), 0, 4);

        Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        Host.await(LevelSelectCanvas.class);
        for (int i = 0; i < 3; i++)
            Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        // The host shows the alert once the key's handler returns, after showMessage's wait, and the
        // game screen right after it; the report is seen as the host's event thread in showError.
        Host.waitUntil(ErrorAlertTest::reporting, "the error report");

        Host.await(GameScreen.class);
        Host.command("خروج");
        Host.await(MenuScreen.class);
    }
}
