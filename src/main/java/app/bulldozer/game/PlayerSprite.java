/*
 * A 16x16 player sprite whose frame index is the direction code, so its facing follows the last
 * move or attempt. moveInDirection turns it and then shifts the sprite 16 pixels and its grid
 * Offset one cell together, keeping pixel position equal to offset times 16. An unknown code
 * changes nothing but the frame.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.game.Sprite;

public final class PlayerSprite extends Sprite {
    private static int tileWidth = 16;
    private static int tileHeight = 16;
    public Offset position;

    public PlayerSprite(Offset position) throws Exception {
	super(ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/bulldozer.png", ImageContext.getInstance()),
		tileWidth, tileHeight);
	setPosition(position.offsetX * tileWidth, position.offsetY * tileHeight);
	this.position = position;
    }

    public final void setFrameIndex(int direction) {
	setFrame(direction);
    }

    public final void moveInDirection(int direction) {
	setFrameIndex(direction);

	switch (direction) {
	    case 0:
		move(0, -tileHeight);
		this.position.offsetY -= 1;
		return;
	    case 2:
		move(0, tileHeight);
		this.position.offsetY += 1;
		return;
	    case 1:
		move(-tileWidth, 0);
		this.position.offsetX -= 1;
		return;
	    case 3:
		move(tileWidth, 0);
		this.position.offsetX += 1;
		return;
	}
    }
}
