/*
 * A 16x16 sprite marking a target cell, placed at its grid offset times 16 pixels; Level compares
 * its kept Offset with rock offsets to detect a solved level.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.game.Sprite;

public final class GoalSprite extends Sprite {
    private static int tileWidth = 16;
    private static int tileHeight = 16;
    public Offset position;

    public GoalSprite(Offset position) throws Exception {
	super(ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/goal.png", ImageContext.getInstance()), tileWidth,
		tileHeight);
	setPosition(position.offsetX * tileWidth, position.offsetY * tileHeight);
	this.position = position;
    }
}
