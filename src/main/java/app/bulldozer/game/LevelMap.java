/*
 * Draws the level's terrain as a 20x20 TiledLayer of 16-pixel tiles and keeps the grid for Level's
 * move checks; width and height are the grid's size, not the layer's.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.game.TiledLayer;

public final class LevelMap extends TiledLayer {
    public int width = 0;
    public int height = 0;
    public int[][] cells;

    public LevelMap(int[][] cells) throws Exception {
	super(20, 20, ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/bricks.png", ImageContext.getInstance()),
		16, 16);

	fillCells(0, 0, 20, 20, 3);
	this.height = cells.length;
	this.width = cells[0].length;

	for (int col = 0; col < this.width; col++) {
	    for (int row = 0; row < this.height; row++) {
		if ((col == 15) && (row == 0))
		    System.out.println("");
		// TiledLayer index 0 means empty, hence the +1; setCell takes column before row.
		setCell(col, row, cells[row][col] + 1);
	    }
	}

	setPosition(0, 0);
	this.cells = cells;
    }
}
