/*
 * Abstract MIDlet base whose quit() SplashScreen calls once ready.
 */
package app.bulldozer.game;

import javax.microedition.midlet.MIDlet;

public abstract class BaseMidlet extends MIDlet {
    public abstract void quit();
}
