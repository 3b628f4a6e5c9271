/*
 * One playable level held as a LayerManager of player, goal sprites, rock sprites and map, built
 * from what LevelLoader read. Moves arrive as direction codes 0 up, 1 left, 2 down, 3 right;
 * tryMove either steps the player onto a free cell or pushes the rock in front of it. Player,
 * rocks and goals each keep a grid Offset that every check compares, and paintCentered scrolls the
 * view to keep the player near the middle.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

public final class Level extends LayerManager {
    /**
     * Top-left of the visible area in map pixels, recomputed by centerCamera before each paint.
     */
    private int viewX;
    private int viewY;
    private LevelMap map;
    private PlayerSprite player;
    private GoalSprite[] goals;
    private RockSprite[] rocks;

    public Level(int levelNumber) throws Exception {
	LevelLoader loader = new LevelLoader();
	loader.load(levelNumber);

	Offset start = loader.start;
	this.player = new PlayerSprite(start);
	// LayerManager draws earlier-appended layers on top, so the player covers goals, goals cover
	// rocks, and the map appended last lies beneath all sprites.
	append(this.player);

	Offset[] goals = loader.goals;
	this.goals = new GoalSprite[goals.length];
	for (int i = 0; i < goals.length; i++) {
	    this.goals[i] = new GoalSprite(goals[i]);
	    append(this.goals[i]);
	}

	Offset[] rocks = loader.rocks;
	this.rocks = new RockSprite[rocks.length];
	for (int i = 0; i < rocks.length; i++) {
	    this.rocks[i] = new RockSprite(rocks[i]);
	    append(this.rocks[i]);
	}

	this.map = new LevelMap(loader.grid);
	append(this.map);
    }

    public final void paintCentered(int canvasWidth, int canvasHeight, Graphics g) {
	// the bottom 12 pixels are kept for the level number
	centerCamera(canvasWidth, canvasHeight - 12);
	// The negated view corner shifts every layer so the view's top-left lands on the canvas
	// origin.
	paint(g, -this.viewX, -this.viewY);
    }

    /**
     * Centres the player on each axis, then clamps so the view stays inside the map. With a
     * 320-pixel map and a 176-pixel canvas, player x 40 gives -48, clamped to 0, and x 300 gives
     * 212, clamped to 144. A canvas wider than the map keeps the view at 0, leaving the map at the
     * left edge.
     */
    private void centerCamera(int canvasWidth, int canvasHeight) {
	int mapPixelWidth = this.map.width * this.map.getCellWidth();
	int mapPixelHeight = this.map.height * this.map.getCellHeight();

	if (canvasWidth > mapPixelWidth) {
	    this.viewX = 0;
	} else {
	    this.viewX = (this.player.getX() - canvasWidth / 2);
	    this.viewX = (this.viewX < 0 ? 0 : this.viewX);
	    this.viewX = (this.viewX > mapPixelWidth - canvasWidth ? mapPixelWidth - canvasWidth : this.viewX);
	}

	if (canvasHeight > mapPixelHeight) {
	    this.viewY = 0;
	} else {
	    this.viewY = (this.player.getY() - canvasHeight / 2);
	    this.viewY = (this.viewY < 0 ? 0 : this.viewY);
	    this.viewY = (this.viewY > mapPixelHeight - canvasHeight ? mapPixelHeight - canvasHeight : this.viewY);
	}
    }

    /**
     * Terrain is checked first, then any rock in the way; a blocked step only sets the player's
     * frame, so the player still turns to face that way.
     */
    private void tryMove(int direction) {
	int index;
	if (canMove(direction)) {
	    // The loader wrote 0 where rocks started, so canMove treats rock cells as floor and rocks
	    // are found by comparing offsets.
	    if ((index = findRockInDirection(direction)) == -1) {
		this.player.moveInDirection(direction);
		return;
	    }
	    if (canPushRock(direction, index)) {
		this.rocks[index].push(direction);
		this.player.moveInDirection(direction);
		return;
	    }
	}
	this.player.setFrameIndex(direction);
    }

    public final void moveLeft() {
	tryMove(1);
    }

    public final void moveRight() {
	tryMove(3);
    }

    public final void moveUp() {
	tryMove(0);
    }

    public final void moveDown() {
	tryMove(2);
    }

    /**
     * Only the map cell next to the player is tested; cells is indexed [row][column], so up and
     * down change the first index.
     */
    private boolean canMove(int direction) {
	int[][] cells = this.map.cells;
	switch (direction) {
	    case 0:
		return cells[(this.player.position.offsetY - 1)][this.player.position.offsetX] == 0;
	    case 2:
		return cells[(this.player.position.offsetY + 1)][this.player.position.offsetX] == 0;
	    case 1:
		return cells[this.player.position.offsetY][(this.player.position.offsetX - 1)] == 0;
	    case 3:
		return cells[this.player.position.offsetY][(this.player.position.offsetX + 1)] == 0;
	}
	return false;
    }

    /**
     * Returns the first rock on the cell next to the player in that direction, or -1 when there is
     * none or the code is unknown.
     */
    private int findRockInDirection(int direction) {
	switch (direction) {
	    case 0:
		for (int i = 0; i < this.rocks.length; i++) {
		    if ((this.rocks[i].position.offsetY != this.player.position.offsetY - 1)
			    || (this.rocks[i].position.offsetX != this.player.position.offsetX))
			continue;
		    return i;
		}
		break;
	    case 2:
		for (int i = 0; i < this.rocks.length; i++) {
		    if ((this.rocks[i].position.offsetY != this.player.position.offsetY + 1)
			    || (this.rocks[i].position.offsetX != this.player.position.offsetX))
			continue;
		    return i;
		}
		break;
	    case 1:
		for (int i = 0; i < this.rocks.length; i++) {
		    if ((this.rocks[i].position.offsetX != this.player.position.offsetX - 1)
			    || (this.rocks[i].position.offsetY != this.player.position.offsetY))
			continue;
		    return i;
		}
		break;
	    case 3:
		for (int i = 0; i < this.rocks.length; i++) {
		    if ((this.rocks[i].position.offsetX != this.player.position.offsetX + 1)
			    || (this.rocks[i].position.offsetY != this.player.position.offsetY))
			continue;
		    return i;
		}
		break;
	}
	return -1;
    }

    /**
     * The rock moves only if the map cell beyond it is 0 and no other rock stands there, so two
     * rocks in a row cannot be pushed; goal cells are 0 in the map, so rocks can be pushed onto
     * them.
     */
    private boolean canPushRock(int direction, int rockIndex) {
	int[][] cells = this.map.cells;
	switch (direction) {
	    case 0:
		if (cells[(this.rocks[rockIndex].position.offsetY - 1)][this.rocks[rockIndex].position.offsetX] == 0) {
		    for (int i = 0; i < this.rocks.length; i++) {
			if ((this.rocks[i].position.offsetY != this.rocks[rockIndex].position.offsetY - 1)
				|| (this.rocks[i].position.offsetX != this.rocks[rockIndex].position.offsetX))
			    continue;
			return false;
		    }
		    return true;
		}
		break;
	    case 2:
		if (cells[(this.rocks[rockIndex].position.offsetY + 1)][this.rocks[rockIndex].position.offsetX] == 0) {
		    for (int i = 0; i < this.rocks.length; i++) {
			if ((this.rocks[i].position.offsetY != this.rocks[rockIndex].position.offsetY + 1)
				|| (this.rocks[i].position.offsetX != this.rocks[rockIndex].position.offsetX))
			    continue;
			return false;
		    }
		    return true;
		}
		break;
	    case 1:
		if (cells[this.rocks[rockIndex].position.offsetY][(this.rocks[rockIndex].position.offsetX - 1)] == 0) {
		    for (int i = 0; i < this.rocks.length; i++) {
			if ((this.rocks[i].position.offsetX != this.rocks[rockIndex].position.offsetX - 1)
				|| (this.rocks[i].position.offsetY != this.rocks[rockIndex].position.offsetY))
			    continue;
			return false;
		    }
		    return true;
		}
		break;
	    case 3:
		if (cells[this.rocks[rockIndex].position.offsetY][(this.rocks[rockIndex].position.offsetX + 1)] == 0) {
		    for (int i = 0; i < this.rocks.length; i++) {
			if ((this.rocks[i].position.offsetX != this.rocks[rockIndex].position.offsetX + 1)
				|| (this.rocks[i].position.offsetY != this.rocks[rockIndex].position.offsetY))
			    continue;
			return false;
		    }
		    return true;
		}
		break;
	}
	return false;
    }

    /**
     * Each goal must share its cell with some rock, and the first uncovered goal returns false;
     * with rocks at (3,4) and (5,6), goals at those cells give true, while a goal at (3,5) gives
     * false. A level with no goals counts as solved at once.
     */
    public final boolean isLevelSolved() {
	for (int j = 0; j < this.goals.length; j++) {
	    boolean hasRock = false;
	    for (int i = 0; i < this.rocks.length; i++) {
		if ((this.goals[j].position.offsetX == this.rocks[i].position.offsetX)
			&& (this.goals[j].position.offsetY == this.rocks[i].position.offsetY))
		    hasRock = true;
	    }
	    if (!hasRock)
		return false;
	}

	return true;
    }
}
