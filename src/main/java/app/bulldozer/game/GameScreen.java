/*
 * Shows the current Level on a full-screen GameCanvas with a two-digit level number beneath it,
 * and turns key states into moves. GameThread drives it by calling processInput and then render on
 * each tick, while startLevel loads levelNumber and makes the screen current. FIRE loads the next
 * level only once isLevelSolved reports every goal covered.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import net.melsafen.game.bulldozer.BulldozerMIDlet;

public final class GameScreen extends GameCanvas {
    /**
     * Level that startLevel loads; paint draws only its last two digits, so 123 shows as 23.
     */
    public int levelNumber = 1;

    private BulldozerMIDlet midlet;
    private Display display;
    private Level level;

    public GameScreen(BulldozerMIDlet midlet) {
	// false leaves key events flowing to keyPressed as well as into getKeyStates.
	super(false);
	setFullScreenMode(true);
	this.display = Display.getDisplay(midlet);
	this.midlet = midlet;
    }

    public final void startLevel() {
	try {
	    // If the load throws, the error goes to the midlet and level keeps its previous value.
	    this.level = loadLevel(this.levelNumber);

	    System.gc();
	} catch (Exception error) {
	    this.midlet.showError(error);
	}
	// The screen is made current and repainted whether or not the load succeeded.
	this.display.setCurrent(this);

	repaint();
    }

    public final void readKeys() {
	// The result is dropped: the call only clears key presses latched so far, so they are not
	// taken as moves later.
	getKeyStates();
    }

    public final void paint(Graphics g) {
	g.setColor(192, 192, 192);
	g.fillRect(0, 0, getWidth(), getHeight());

	this.level.paintCentered(getWidth(), getHeight(), g);

	// The clip is a 47x13 strip at the bottom centre; the label ends at the centre line and the
	// two digits follow to its right.
	g.setClip(getWidth() / 2 - 25, getHeight() - 12, 47, 13);
	g.drawImage(GameImages.levelImage, getWidth() / 2, getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	// The digit strip is shifted down (9 - d) % 10 * 12 pixels so that the 12-pixel band for digit
	// d falls inside the clip; for level 7 the tens copy's bottom sits 107 pixels below the canvas
	// and the units copy's 23 below.
	g.drawImage(GameImages.digitsImage, getWidth() / 2 + 2,
		getHeight() + (9 - this.levelNumber / 10) % 10 * 12 - 1, Graphics.BOTTOM | Graphics.LEFT);
	g.drawImage(GameImages.digitsImage, getWidth() / 2 + 12,
		getHeight() + (9 - this.levelNumber % 10) % 10 * 12 - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Keys are tested left, right, up, down, fire, and only the first one held acts, so a diagonal
     * press moves sideways; true means a key was acted on.
     */
    public final boolean processInput() {
	int keys = getKeyStates();

	if ((keys & LEFT_PRESSED) != 0) {
	    this.level.moveLeft();
	    return true;
	}
	if ((keys & RIGHT_PRESSED) != 0) {
	    this.level.moveRight();
	    return true;
	}
	if ((keys & UP_PRESSED) != 0) {
	    this.level.moveUp();
	    return true;
	}
	if ((keys & DOWN_PRESSED) != 0) {
	    this.level.moveDown();
	    return true;
	}
	// FIRE is ignored until every goal holds a rock.
	if (((keys & FIRE_PRESSED) != 0) && (this.level.isLevelSolved())) {
	    try {
		// levelNumber advances after the load, so if the load fails the old level stays with its
		// number; the error is reported and the screen shown again.
		this.level = loadLevel(this.levelNumber + 1);
		this.levelNumber++;

		Display.getDisplay(this.midlet).setCurrent(this);
		System.gc();
	    } catch (Exception error) {
		error.printStackTrace();
		this.midlet.showError(error);
		this.display.setCurrent(this);
	    }
	    return true;
	}
	return false;
    }

    /**
     * Draws into the canvas's off-screen buffer and pushes it to the display at once, without
     * waiting for a system repaint.
     */
    public final void render() {
	paint(getGraphics());
	flushGraphics();
    }

    /**
     * Rebuilds the current level from its file, putting the player and rocks back at their starts;
     * a load error reaches the caller.
     */
    public final void reloadLevel() throws Exception {
	this.level = loadLevel(this.levelNumber);
    }

    private static Level loadLevel(int levelNumber) throws Exception {
	return new Level(levelNumber);
    }
}
