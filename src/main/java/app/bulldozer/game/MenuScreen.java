/*
 * Main menu canvas. It draws a menu image centred on a white screen, with a cursor image next to
 * one of four entries. UP and DOWN move the selection within 0..3, and FIRE passes the selected
 * index to the midlet's showScreen.
 */
package app.bulldozer.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import net.melsafen.game.bulldozer.BulldozerMIDlet;

public final class MenuScreen extends GameCanvas {

	private int selected = 0;
	private Image menuImage = null;
	private Image cursorImage = null;

	private BulldozerMIDlet midlet;

	public MenuScreen(BulldozerMIDlet midlet) throws IOException {
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		menuImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/menu.png", ImageContext.getInstance());
		cursorImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/cur.png", ImageContext.getInstance());
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(menuImage, getWidth() / 2 - menuImage.getWidth() / 2, getHeight() / 2 - menuImage.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
		// The cursor sits 110 pixels right of the menu's left edge and 40 + selected*30 pixels
		// below its top; for example, selected 2 is 100 pixels down.
		g.drawImage(cursorImage, getWidth() / 2 - menuImage.getWidth() / 2 + 110,
				getHeight() / 2 - menuImage.getHeight() / 2 + 40 + selected * 30, Graphics.TOP | Graphics.LEFT);
	}

	public final void keyPressed(int k) {

		switch (getGameAction(k)) {
		case (GameCanvas.FIRE):
			try {
				// Any exception from showScreen is swallowed, so the menu stays on screen.
				midlet.showScreen(selected);
			} catch (Exception e) {
			}
			break;
		case (GameCanvas.UP):
			// Clamped at 0 here and at 3 below, matching the four indices showScreen handles.
			selected -= (selected != 0) ? 1 : 0;
			repaint();
			break;
		case (GameCanvas.DOWN):
			selected += (selected != 3) ? 1 : 0;
			repaint();
			break;
		default :
			repaint();
			break;
		}

	}

}
