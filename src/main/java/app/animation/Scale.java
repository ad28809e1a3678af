/*
 * Mutable pair of X and Y scale factors, 1 on both axes by default, printed as for example
 * 1.0x1.0.
 */
package app.animation;

public class Scale {
	private float scaleX;
	private float scaleY;

	public Scale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
	}

	public Scale() {
		this(1.0f, 1.0f);
	}

	public boolean equals(float x, float y) {

		// Compares with exact ==, so values that differ only by rounding are unequal.
		return this.scaleX == x && this.scaleY == y;
	}

	public float getScaleX() {

		return this.scaleX;
	}

	public float getScaleY() {

		return this.scaleY;
	}

	@Override
	public String toString() {
		return getScaleX() + "x" + getScaleY();
	}

	public void set(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
	}
}
