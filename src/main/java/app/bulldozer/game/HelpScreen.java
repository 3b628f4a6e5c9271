/*
 * Full-screen help page that draws one help image clipped to a 132×176 window centred on the
 * screen, scrolls it 10 pixels per UP or DOWN press, and returns to the menu on FIRE.
 */
package app.bulldozer.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import net.melsafen.game.bulldozer.BulldozerMIDlet;

public final class HelpScreen extends GameCanvas {

	private int scrollY = 0;
	private Image helpImage = null;

	private BulldozerMIDlet midlet;

	public HelpScreen(BulldozerMIDlet midlet) throws IOException {
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		helpImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/help.png", ImageContext.getInstance());
	}

	public final void paint(Graphics g) {
		int startX = getWidth() / 2 - 132 / 2;
		int startY = getHeight() / 2 - 176 / 2;

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setClip(startX, startY, 132, 176);

		g.drawImage(helpImage, startX, startY + scrollY, Graphics.TOP | Graphics.LEFT);
	}

	public final void keyPressed(int k) {

		switch (getGameAction(k)) {
		case (GameCanvas.FIRE):
			midlet.showMenu();
			break;
		case (GameCanvas.UP):
			// scrollY never rises above 0, so the image's top edge never moves down into the
			// window.
			scrollY += (scrollY < 0) ? 10 : 0;
			break;
		case (GameCanvas.DOWN):
			// Scrolls only while the image still reaches past the window's bottom; with a
			// 300-pixel image, scrollY stops at -130.
			scrollY -= (helpImage.getHeight() > 176 - scrollY) ? 10 : 0;
			break;
		default :
		}
		repaint();

	}

}
