/*
 * Level-select screen. The constructor renders one tall image with a 40-pixel header and a
 * 30-pixel row per level showing its two-digit number. paint shows a 132x176 window of that image
 * centred on the canvas, offset by scrollY, with a cursor beside the selected row. Up and down
 * move the selection and scroll in 30-pixel steps, and FIRE asks the midlet to start level
 * selectedLevel + 1.
 */
package app.bulldozer.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import net.melsafen.game.bulldozer.BulldozerMIDlet;

public final class LevelSelectCanvas extends GameCanvas {
    private Image listImage = null;
    private Image cursorImage = null;
    private BulldozerMIDlet midlet;
    private int levelCount = 0;
    private int scrollY = 0;
    private int selectedLevel = 0;

    public LevelSelectCanvas(BulldozerMIDlet midlet, int count) throws IOException {
	super(false);
	this.midlet = midlet;
	this.levelCount = count;
	setFullScreenMode(true);
	// Header plus all rows, but at least the 176-pixel window: 3 levels give 130, raised to 176,
	// and 10 give 340.
	Image img = Image.createImage(132, 40 + count * 30 < 176 ? 176 : 40 + count * 30);

	Graphics g = img.getGraphics();

	g.drawImage(ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/levelHead.png", ImageContext.getInstance()),
		0, 0, Graphics.TOP | Graphics.LEFT);
	Image levelmImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/levelM.png",
		ImageContext.getInstance());
	Image digitsImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/digits2.png",
		ImageContext.getInstance());
	for (int i = 0; i < count; i++) {
	    g.setClip(0, 40 + i * 30, 132, 30);
	    g.drawImage(levelmImage, 0, 40 + i * 30, Graphics.TOP | Graphics.LEFT);

	    g.setClip(0, 45 + i * 30, 132, 23);
	    // The digit strip moves up 20 pixels per digit value so that digit shows through the
	    // 23-pixel clip; for level 12 (i = 11) the units copy shifts 40 up and the tens copy 20
	    // up.
	    g.drawImage(digitsImage, 25, 40 + i * 30 - (i + 1) % 10 * 20 + 5, Graphics.TOP | Graphics.LEFT);
	    g.drawImage(digitsImage, 9, 40 + i * 30 - (i + 1) / 10 % 10 * 20 + 5, Graphics.TOP | Graphics.LEFT);
	}
	// Image.createImage(Image) yields an immutable copy of the drawn list.
	this.listImage = Image.createImage(img);
	this.cursorImage = ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/cur.png", ImageContext.getInstance());
    }

    public final void paint(Graphics g) {
	int x = getWidth() / 2 - 66;
	int y = getHeight() / 2 - 88;
	g.setColor(255, 255, 255);
	g.fillRect(0, 0, getWidth(), getHeight());
	g.setClip(x, y, 132, 176);
	g.drawImage(this.listImage, x, y + this.scrollY, Graphics.TOP | Graphics.LEFT);
	// scrollY is added here too, so the cursor stays beside its row while the list scrolls.
	g.drawImage(this.cursorImage, x + 110, y + this.scrollY + 48 + this.selectedLevel * 30,
		Graphics.TOP | Graphics.LEFT);
    }

    public final void keyPressed(int keyCode) {
	switch (getGameAction(keyCode)) {
	    case FIRE:
		this.midlet.startLevel(this.selectedLevel + 1);
		// no break: continues with the up-key handling
	    case UP:
		// The index stops at 0, and scrollY, always 0 or negative, is raised by 30 only while
		// below 0, so the list never scrolls past its top.
		this.selectedLevel -= this.selectedLevel == 0 ? 0 : 1;
		if (this.scrollY + 40 + this.selectedLevel * 30 > 0)
		    this.scrollY += (this.scrollY < 0 ? 30 : 0);
		break;
	    case DOWN:
		this.selectedLevel += this.selectedLevel == this.levelCount - 1 ? 0 : 1;
		// Once the selected row's bottom passes 176, the list scrolls 30 up only if image remains
		// below the window: from scrollY 0, index 4 gives 40 + 5 * 30 = 190, and a 340-pixel image
		// exceeds 176, so scrollY becomes -30.
		if (this.scrollY + 40 + (this.selectedLevel + 1) * 30 > 176)
		    this.scrollY -= (this.listImage.getHeight() > 176 - this.scrollY ? 30 : 0);
		break;
	}
	repaint();
    }
}
