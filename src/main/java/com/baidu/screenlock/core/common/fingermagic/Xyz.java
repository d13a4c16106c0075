/*
 * A mutable three-float vector used for particle positions, velocities and rotations; getStep,
 * rotateZ, scale and transferXYZ change it in place.
 */
package com.baidu.screenlock.core.common.fingermagic;

public class Xyz {
	public float x;
	public float y;
	public float z;

	public Xyz(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Xyz(Xyz xyz) {
		this(xyz.x, xyz.y, xyz.z);
	}

	public float diagonal() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales the vector to unit length; a zero vector becomes (1,0,0), so the result has length 1.
	 */
	public void getStep() {
		float diagonal = diagonal();
		if (diagonal > 0) {
			diagonal = 1 / diagonal;
			this.x *= diagonal;
			this.y *= diagonal;
			this.z *= diagonal;
		} else {
			this.x = 1;
			this.y = 0;
			this.z = 0;
		}
	}

	/**
	 * Rotates x and y by angle radians about z, counter-clockwise for a positive angle, and leaves
	 * z unchanged. Both new values are computed before assigning because each needs the old x and
	 * y.
	 */
	public void rotateZ(float angle) {
		float lx = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
		float ly = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
		x = lx;
		y = ly;
	}

	public void scale(float scale) {
		this.x *= scale;
		this.y *= scale;
		this.z *= scale;
	}

	public void transferXYZ(Xyz vector) {
		this.x += vector.x;
		this.y += vector.y;
		this.z += vector.z;
	}
}
