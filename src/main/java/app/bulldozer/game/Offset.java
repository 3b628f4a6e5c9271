/*
 * Mutable pair of x and y offsets kept in public fields.
 */
package app.bulldozer.game;

public final class Offset {
	public int offsetX;
	public int offsetY;

	public Offset(int ox, int oy) {
		offsetX = ox;
		offsetY = oy;
	}
}
