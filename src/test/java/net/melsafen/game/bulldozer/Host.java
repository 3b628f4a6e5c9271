package net.melsafen.game.bulldozer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.bulldozer.game.GameScreen;
import app.bulldozer.game.Level;
import app.bulldozer.game.MenuScreen;
import app.bulldozer.game.Offset;
import app.bulldozer.game.SplashScreen;

/**
 * Runs the MIDlet in MicroEmulator's headless host and drives it as the host does: keys and soft
 * key commands go in through the host's DisplayAccess. The host keeps static state, so each test
 * class that uses it runs in its own JVM (see pom.xml).
 */
final class Host {
    static final long TIMEOUT_MILLIS = 10000;

    /** Starts the MIDlet on its own thread, because startApp blocks on the splash screens. */
    static void start() {
        Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                BulldozerMIDlet.class.getName()}));
        host.setDaemon(true);
        host.start();
    }

    /** Starts the MIDlet and dismisses both splashes with fire, as a player does. */
    static MenuScreen startToMenu() throws Exception {
        start();
        SplashScreen logo = await(SplashScreen.class);
        Thread.sleep(1100);
        press(Canvas.FIRE);
        waitUntil(() -> current() != logo, "game-logo splash");
        Thread.sleep(1100);
        press(Canvas.FIRE);
        return await(MenuScreen.class);
    }

    static DisplayAccess display() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        return access == null ? null : access.getDisplayAccess();
    }

    static Displayable current() {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    /** Waits until the current screen is of the given type, and returns it. */
    static <T> T await(Class<T> type) throws Exception {
        waitUntil(() -> type.isInstance(current()), type.getSimpleName() + ", current is " + current());
        return type.cast(current());
    }

    /** Waits until the condition holds. */
    static void waitUntil(Callable<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.call())
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            else
                Thread.sleep(20);
    }

    /** Presses and releases the key of a game action, such as Canvas.FIRE, on the current canvas. */
    static void press(int action) throws InterruptedException {
        DisplayAccess display = display();
        int code = ((Canvas) display.getCurrent()).getKeyCode(action);
        display.keyPressed(code);
        display.keyReleased(code);
        Thread.sleep(50);
    }

    /** Plays moves such as "RRLDR" (U, D, L, R, F for fire), one game frame each. */
    static void play(String moves) throws InterruptedException {
        for (char move : moves.toCharArray()) {
            press(new int[] {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE}["UDLRF".indexOf(move)]);
            Thread.sleep(400);
        }
    }

    /** Invokes the current screen's command with that label, as the host does for a soft key. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector) getCommands.invoke(screen))
            if (((Command) command).getLabel().equals(label)) {
                display().commandAction((Command) command, screen);
                return;
            }
        throw new AssertionError("no command " + label);
    }

    static Level level(GameScreen game) throws Exception {
        return (Level) field(game, "level");
    }

    /** The cell [x, y] of the level's bulldozer ("player"), or of its rock ("rocks") at that index. */
    static int[] cell(Level level, String sprite, int index) throws Exception {
        Object shown = sprite.equals("player") ? field(level, "player") : ((Object[]) field(level, sprite))[index];
        Offset position = (Offset) field(shown, "position");
        return new int[] {position.offsetX, position.offsetY};
    }

    /** The level kept in the record store: one big-endian int in its first record. */
    static int storedLevel() throws Exception {
        RecordStore store = RecordStore.openRecordStore("MaDotaBulldozer", false);
        byte[] data = store.getRecord(store.enumerateRecords(null, null, false).nextRecordId());
        return new DataInputStream(new ByteArrayInputStream(data)).readInt();
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
