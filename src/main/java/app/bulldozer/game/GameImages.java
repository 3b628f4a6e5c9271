/*
 * Level label and digit strip images, loaded once at class initialisation and drawn by
 * GameScreen.paint under the map.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.Image;

public final class GameImages {
    public static Image levelImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/level.png", ImageContext.getInstance());
    public static Image digitsImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/digits.png", ImageContext.getInstance());

}
