/*
 * Controls the game's screen flow. startApp shows two splash images and then the menu. Menu
 * choices arrive in showScreen, which starts level 1, opens level selection, shows help, or saves
 * and shows a closing splash. Game screens carry exit and restart commands handled in
 * commandAction. The highest level reached is kept as one int record in the game's record store,
 * read by loadScore and written by saveScore.
 */
package net.melsafen.game.bulldozer;

import app.bulldozer.game.BaseMidlet;
import app.bulldozer.game.GameScreen;
import app.bulldozer.game.GameThread;
import app.bulldozer.game.HelpScreen;
import app.bulldozer.game.ImageContext;
import app.bulldozer.game.ImageLoader;
import app.bulldozer.game.LevelSelectCanvas;
import app.bulldozer.game.MenuScreen;
import app.bulldozer.game.SplashScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class BulldozerMIDlet extends BaseMidlet implements CommandListener {

	private Canvas menuScreen;
	private GameScreen game;
	private GameThread gameThread;

	private Command exitCommand = new Command("خروج", Command.SCREEN, 2);
	private Command restartCommand = new Command("از نو", Command.SCREEN, 1);

	private Canvas levelSelectScreen;
	private Canvas helpScreen;

	public void startApp() {

		// Runs whenever no game is active, so a resume while a level is playing leaves the current
		// screen alone.
		if (game == null) {

			try {	
				SplashScreen splash = new SplashScreen(this,
						ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/logo.png",
						ImageContext.getInstance()));

				splash.repaint();	
				splash.waitForDismiss();
				
				SplashScreen splash2 = new SplashScreen(this,
						ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/gamelogo.png",
						ImageContext.getInstance()));

				splash2.repaint();	
				splash2.waitForDismiss();
				
				System.gc();
				menuScreen = new MenuScreen(this);
				Display.getDisplay(this).setCurrent(menuScreen);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		notifyDestroyed();
	}

	/**
	 * Clearing gameThread lets the next startLevel create a new thread, since startLevel only
	 * starts one when gameThread is null.
	 */
	private void stopGame() {
		if (gameThread != null)
			gameThread.stopThread();
		gameThread = null;
		game = null;
		System.gc();
	}

	public final void startLevel(int level) {
		game = new GameScreen(this);

		game.addCommand(exitCommand);
		game.addCommand(restartCommand);
		game.setCommandListener(this);
		game.levelNumber = level;
		
		// A thread and startLevel call happen only if no earlier thread is still referenced, that
		// is, on first start or after stopGame.
		if (game != null && gameThread == null) {
			gameThread = new GameThread(game);
			game.startLevel();
			gameThread.start();
		}

	}

	/**
	 * Returns the int in the first enumerated record. With an empty store, recID stays 0,
	 * getRecord rejects it because RMS record IDs start at 1, and the method falls through to
	 * return 1; any other failure also yields 1.
	 */
	private static int loadScore() {

		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("MaDotaBulldozer",
					true);

			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			int recID = 0;

			if (re.hasNextElement()) {
				recID = re.nextRecordId();
			}
			re.destroy();
			byte[] data = rs.getRecord(recID);
			if (data.length > 0) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, 0,
						data.length));
				return dis.readInt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return 1;
	}

	/**
	 * Keeps only the highest level reached: with 3 stored, level 5 is written and level 2 is
	 * ignored.
	 */
	private void saveScore() {
		if (game == null)
			return;

		int score = BulldozerMIDlet.loadScore();

		int newScore = game.levelNumber;
		if (newScore <= score)
			return;

		try {
			RecordStore rs = RecordStore.openRecordStore("MaDotaBulldozer",
					true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(12);
			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(newScore);
			dos.flush();
			dos.close();
			byte[] data = baos.toByteArray();

			// Overwrites the existing first record so the store holds one value; the first save
			// adds it instead.
			if (rs.getNumRecords() > 0) {
				RecordEnumeration re = rs
						.enumerateRecords(null, null, false);
				int recID = 0;
				if (re.hasNextElement()) {
					recID = re.nextRecordId();
				}
				re.destroy();
				rs.setRecord(recID, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();

		} catch (Exception e) {
		}

	}

	public void commandAction(Command c, Displayable s) {
		try {
			if (c == exitCommand) {
				saveScore();
				stopGame();
				Display.getDisplay(this).setCurrent(menuScreen);
			}
			// Restart reloads the current level; if no game exists, the resulting exception is
			// caught and printed below.
			if (c == restartCommand)
				game.reloadLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showError(Exception e) {

		// The text is the exception's class name, followed by ":" and its message when there is
		// one.
		showMessage(e.getMessage() == null ? e.getClass().getName() : (e
				.getClass().getName() + ":" + e.getMessage()));

	}

	/**
	 * The alert never times out, and the caller is held for up to 4 seconds by wait. Being
	 * synchronized gives the thread the monitor that wait requires.
	 */
	private synchronized void showMessage(String message) {

		Alert alert = new Alert("error", message, null, AlertType.ERROR);
		alert.setCommandListener(this);
		alert.setTimeout(Alert.FOREVER);

		Display.getDisplay(this).setCurrent(alert);

		try {
			this.wait(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indices follow the menu order: 0 new game at level 1, 1 level select, 2 help, 3 save and
	 * show the closing splash.
	 */
	public final void showScreen(int selected) throws Exception {

		if (selected == 0)
			startLevel(1);
		else if (selected == 1) {
			// Rebuilt each time so it receives the current highest saved level from loadScore.
			levelSelectScreen = new LevelSelectCanvas(this, loadScore());
			Display.getDisplay(this).setCurrent(levelSelectScreen);
			levelSelectScreen.repaint();
		} else if (selected == 2) {
			// The help screen is created once and reused, so its scroll position persists between
			// visits.
			if (helpScreen == null)
				helpScreen = new HelpScreen(this);
			Display.getDisplay(this).setCurrent(helpScreen);
			helpScreen.repaint();
		} else if (selected == 3) {
			// Saves progress before the closing splash so the highest level reached is kept.
			saveScore();

			SplashScreen splash = new SplashScreen(this,
					ImageLoader.loadImage("/net/melsafen/game/bulldozer/res/last.png",
					ImageContext.getInstance()));

			splash.markReady();
		}
	}
	

	public final void showMenu() {
		Display.getDisplay(this).setCurrent(menuScreen);
		menuScreen.repaint();
	}

	/**
	 * Stops any running game before destroyApp, which calls notifyDestroyed; the checked exception
	 * is ignored.
	 */
	public final void quit() {
		try {
			this.stopGame();
			destroyApp(false);
		} catch (MIDletStateChangeException ex) {
		}
	}

}
