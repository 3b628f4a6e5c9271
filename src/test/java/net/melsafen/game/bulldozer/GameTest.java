package net.melsafen.game.bulldozer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.bulldozer.game.GameScreen;
import app.bulldozer.game.LevelSelectCanvas;
import app.bulldozer.game.MenuScreen;

/**
 * The game jobs, each from the menu through one MIDlet. Level 1 is 6 x 5 cells: the bulldozer
 * starts at [1, 2], rocks stand at [3, 2] and [3, 3] with goal markers right of them, walls all
 * round; "RRLDR" solves it. The record store lives as long as the MIDlet, so the exit test runs
 * first, on an empty store.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static final String SOLVE_LEVEL_1 = "RRLDR";

    @BeforeClass
    public static void start() throws Exception {
        Host.startToMenu();
    }

    @After
    public void backToMenu() throws Exception {
        if (Host.current() instanceof GameScreen)
            Host.command("خروج");
        Host.await(MenuScreen.class);
        // The cursor stays on the entry last chosen, level select at most; newGame chooses the first.
        Host.press(Canvas.UP);
    }

    private static GameScreen newGame() throws Exception {
        Host.press(Canvas.FIRE);
        GameScreen game = Host.await(GameScreen.class);
        Thread.sleep(300);
        return game;
    }

    /** Plays level 1 into level 2 and exits, which stores level 2. */
    private static void reachLevel2AndExit() throws Exception {
        newGame();
        Host.play(SOLVE_LEVEL_1 + "F");
        Host.command("خروج");
        Host.await(MenuScreen.class);
    }

    @Test
    public void newGameShowsLevel1WhereArrowsMoveAndPushRocks() throws Exception {
        GameScreen game = newGame();
        assertEquals(1, game.levelNumber);
        Host.play("R");
        assertArrayEquals(new int[] {2, 2}, Host.cell(Host.level(game), "player", 0));
        Host.play("R");
        assertArrayEquals(new int[] {3, 2}, Host.cell(Host.level(game), "player", 0));
        assertArrayEquals(new int[] {4, 2}, Host.cell(Host.level(game), "rocks", 0));
    }

    @Test
    public void fireLoadsTheNextLevelOnlyOnceSolved() throws Exception {
        GameScreen game = newGame();
        Host.play("RRF");
        assertEquals("unsolved", 1, game.levelNumber);
        Host.play("LDR");
        assertTrue(Host.level(game).isLevelSolved());
        Host.play("F");
        assertEquals(2, game.levelNumber);
        assertFalse(Host.level(game).isLevelSolved());
    }

    @Test
    public void restartReloadsTheLevel() throws Exception {
        GameScreen game = newGame();
        Host.play(SOLVE_LEVEL_1);
        assertTrue(Host.level(game).isLevelSolved());
        Host.command("از نو");
        Host.waitUntil(() -> !Host.level(game).isLevelSolved(), "the level to reload");
        assertArrayEquals(new int[] {1, 2}, Host.cell(Host.level(game), "player", 0));
    }

    @Test
    public void exitReturnsToMenuAndStoresTheLevelReached() throws Exception {
        reachLevel2AndExit();
        assertEquals(2, Host.storedLevel());

        // A lower level reached later does not overwrite it.
        newGame();
        Host.command("خروج");
        Host.await(MenuScreen.class);
        assertEquals(2, Host.storedLevel());
    }

    @Test
    public void levelSelectListsLevelsUpToTheStoredOneAndStartsTheChosen() throws Exception {
        reachLevel2AndExit();
        Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        LevelSelectCanvas select = Host.await(LevelSelectCanvas.class);
        assertEquals(Host.storedLevel(), Host.field(select, "levelCount"));
        Host.press(Canvas.DOWN);
        Host.press(Canvas.FIRE);
        GameScreen chosen = Host.await(GameScreen.class);
        assertEquals(2, chosen.levelNumber);
    }
}
