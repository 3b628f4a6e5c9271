/*
 * Parses level file <n>.bld into a terrain grid plus start, goal and rock offsets, which Level
 * reads from the public fields after load. The file holds three two-character numbers (width,
 * height, object count), then width x height single-digit cells, row by row with no separators.
 * Codes 3, 4 and 5 record a goal, rock or start at that cell.
 */
package app.bulldozer.game;

import java.io.IOException;
import java.io.InputStream;

public final class LevelLoader {
    public int[][] grid;
    public Offset start;
    public Offset[] goals;
    public Offset[] rocks;

    public final void load(int levelNumber) {
	InputStream stream = getClass().getResourceAsStream(
		"/net/melsafen/game/bulldozer/levels/" + levelNumber + ".bld");
	try {
	    // header: width, height and object count, two characters each
	    byte[] buf = new byte[2];
	    stream.read(buf, 0, 2);
	    // trim lets a one-digit value carry a space, so " 8" parses to 8.
	    int width = Integer.parseInt(new String(buf, 0, 2).trim());
	    stream.read(buf, 0, 2);
	    int height = Integer.parseInt(new String(buf, 0, 2).trim());
	    stream.read(buf, 0, 2);
	    int count = Integer.parseInt(new String(buf, 0, 2).trim());

	    // Level builds a sprite for every entry, so the grid must hold exactly count cells of code
	    // 3 and count of code 4.
	    this.goals = new Offset[count];
	    this.rocks = new Offset[count];

	    int goalIndex = 0;
	    int rockIndex = 0;

	    this.grid = new int[height][width];
	    for (int row = 0; row < height; row++) {
		for (int col = 0; col < width; col++) {
		    stream.read(buf, 0, 1);
		    // A non-digit byte throws NumberFormatException, which is not an IOException and so
		    // reaches the caller.
		    this.grid[row][col] = Integer.parseInt(new String(buf, 0, 1));
		    if (this.grid[row][col] > 2) {
			switch (this.grid[row][col]) {
			    case 3:
				this.goals[goalIndex++] = new Offset(col, row);
				break;
			    case 4:
				this.rocks[rockIndex++] = new Offset(col, row);
				break;
			    case 5:
				this.start = new Offset(col, row);
				break;
			}
			// Object cells become floor, so grid keeps only terrain values 0 to 2.
			this.grid[row][col] = 0;
		    }
		}
	    }

	    stream.close();
	} catch (IOException error) {
	    error.printStackTrace();
	}
    }
}
