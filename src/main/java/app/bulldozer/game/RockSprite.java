/*
 * A 16x16 rock that Level pushes one cell at a time; push moves the sprite 16 pixels and its grid
 * Offset by one together, so the two stay in line. Level checks the target before calling, and an
 * unknown direction code leaves the rock still.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.game.Sprite;

public final class RockSprite extends Sprite {
    private static int tileWidth = 16;
    private static int tileHeight = 16;
    public Offset position;

    public RockSprite(Offset position) throws Exception {
	super(ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/rock.png", ImageContext.getInstance()), tileWidth,
		tileHeight);
	setPosition(position.offsetX * tileWidth, position.offsetY * tileHeight);
	this.position = position;
    }

    public final void push(int direction) {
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
