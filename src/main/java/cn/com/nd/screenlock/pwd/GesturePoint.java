package cn.com.nd.screenlock.pwd;

/**
 * One point of a gesture or pattern grid: its position, its index in the grid and its state.
 */
public class GesturePoint {
	public static final int NORMAL = 0;
	public static final int SELECTED = 1;
	public static final int ERROR = 2;

	public float x;
	public float y;
	public int index;
	public int state = NORMAL;

	public GesturePoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
