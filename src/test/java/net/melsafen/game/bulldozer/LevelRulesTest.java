/*
 * Checks two of the level rules on level 1 without going through the menu, by calling Level's move
 * methods and reading LevelLoader's output directly on the test thread. The host only has to reach
 * its first splash, so its device is ready.
 */
package net.melsafen.game.bulldozer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import app.bulldozer.game.Level;
import app.bulldozer.game.LevelLoader;
import app.bulldozer.game.Offset;
import app.bulldozer.game.SplashScreen;

/** The rules the game jobs rest on, on level 1 (see GameTest). */
public class LevelRulesTest {

    /** Images need the host's device, which is ready once the first splash shows. */
    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        Host.await(SplashScreen.class);
    }

    @Test
    public void wallsAndRocksBlock() throws Exception {
        Level level = new Level(1);
        // The bulldozer starts at [1, 2] and the cell to its left, x = 0 in row 2, is wall, so it
        // does not move.
        level.moveLeft();
        assertArrayEquals("a wall stops the bulldozer", new int[] {1, 2}, Host.cell(level, "player", 0));

        // The first right move reaches [2, 2], the second pushes the rock from [3, 2] to [4, 2],
        // and the third would push it into the wall at [5, 2], so nothing moves.
        level.moveRight();
        level.moveRight();
        level.moveRight();
        assertArrayEquals("a rock against a wall stays", new int[] {4, 2}, Host.cell(level, "rocks", 0));
        assertArrayEquals(new int[] {3, 2}, Host.cell(level, "player", 0));

        level = new Level(1);
        // Up to [1, 1] and right twice to [3, 1]; moving down would push the rock at [3, 2] onto
        // the rock at [3, 3], so both stay.
        level.moveUp();
        level.moveRight();
        level.moveRight();
        level.moveDown();
        assertArrayEquals("a rock against a rock stays", new int[] {3, 2}, Host.cell(level, "rocks", 0));
        assertArrayEquals(new int[] {3, 1}, Host.cell(level, "player", 0));
    }

    @Test
    public void loaderTurnsGoalsRocksAndStartIntoFloorAndRecordsThem() {
        LevelLoader loader = new LevelLoader();
        loader.load(1);
        // The grid is indexed [y][x]: five rows of six cells.
        assertEquals(5, loader.grid.length);
        assertEquals(6, loader.grid[0].length);
        // Row 2 holds the start, a rock and a goal, yet reads as floor (0) between the walls (1),
        // so those cells are recorded apart from the grid.
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1}, loader.grid[2]);
        assertArrayEquals(new int[] {1, 2}, new int[] {loader.start.offsetX, loader.start.offsetY});
        assertArrayEquals("rocks, coded 4", new int[] {3, 2, 3, 3}, cells(loader.rocks));
        assertArrayEquals("goal markers, coded 3", new int[] {4, 2, 4, 3}, cells(loader.goals));
    }

    private static int[] cells(Offset[] offsets) {
        return new int[] {offsets[0].offsetX, offsets[0].offsetY, offsets[1].offsetX, offsets[1].offsetY};
    }
}
