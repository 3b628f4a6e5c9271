/*
 * Full-screen canvas that becomes current as soon as it is built and draws the given image centred
 * on white. waitForDismiss blocks its caller, polling key states until FIRE is held more than a
 * second after construction; after markReady, any key press quits the midlet instead.
 */
package app.bulldozer.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashScreen extends GameCanvas {
    private Image image;
    private boolean ready = false;
    private BaseMidlet midlet = null;
    private volatile boolean running = true;
    /**
     * Set at construction, so the one-second delay in waitForDismiss counts from then.
     */
    private long startTime;

    public SplashScreen(BaseMidlet midlet, Image image) {
	super(false);
	setFullScreenMode(true);
	this.image = image;
	this.midlet = midlet;
	this.startTime = System.currentTimeMillis();
	Display.getDisplay(midlet).setCurrent(this);
    }

    public final void paint(Graphics g) {
	g.setColor(255, 255, 255);
	g.fillRect(0, 0, getWidth(), getHeight());
	Image screen = Image.createImage(getWidth(), getHeight());
	screen.getGraphics().drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
	// For a 176x208 canvas and a 100x50 image the top-left lands at (38, 79).
	g.drawImage(this.image, getWidth() / 2 - this.image.getWidth() / 2,
		getHeight() / 2 - this.image.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    public final void waitForDismiss() {
	while (this.running) {
	    int states = getKeyStates();
	    // Each getKeyStates call clears latched presses, so FIRE pressed in the first second is
	    // used up and ignored.
	    if (((states & FIRE_PRESSED) != 0) && (System.currentTimeMillis() - this.startTime > 1000L))
		this.running = false;
	}
    }

    /**
     * Repaint is requested before ready is set, so no key quits before that request.
     */
    public final void markReady() {
	repaint();
	this.ready = true;
    }

    /**
     * Before markReady, keys go to GameCanvas; after it, any key quits.
     */
    public final void keyPressed(int keyCode) {
	if (this.ready) {
	    this.midlet.quit();
	} else {
	    super.keyPressed(keyCode);
	}
    }
}
