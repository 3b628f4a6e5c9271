/*
 * Runs the game loop on its own thread: each pass waits while paused, calls processInput and
 * render on the GameScreen, then waits up to 200 ms. stopThread sets the flag and notifies, which
 * ends the timed wait early so the loop exits after that pass.
 */
package app.bulldozer.game;

public final class GameThread extends Thread {
    private boolean paused = false;
    private boolean stopped = false;

    private GameScreen game;

    public GameThread(GameScreen game) {
        this.game = game;
    }

    public final synchronized void stopThread() {
        this.stopped = true;
        notify();
    }

    public final void run() {
        // Drops key presses made before the loop starts.
        this.game.readKeys();
        this.stopped = false;
        this.paused = false;

        while (!this.stopped) {
            synchronized (this) {
                while (this.paused)
                    try {
                        wait();
                    } catch (InterruptedException error) {
                        error.printStackTrace();
                    }
            }
            this.game.processInput();
            this.game.render();
            synchronized (this) {
                try {
                    // A timed wait instead of sleep lets stopThread's notify cut the pause short.
                    wait(200L);
                } catch (InterruptedException error) {
                    error.printStackTrace();
                }
            }
        }
    }
}
