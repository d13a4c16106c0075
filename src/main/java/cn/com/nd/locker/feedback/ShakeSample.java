package cn.com.nd.locker.feedback;

import android.hardware.SensorEvent;

class ShakeSample
{
	public float x;
	public float y;
	public float z;
	private final float threshold = 8.0F;

	public void readValues(SensorEvent event)
	{
		this.x = event.values[0];
		this.y = event.values[1];
		this.z = event.values[2];
	}

	// True when the z value changed sign by more than the threshold.
	public boolean isShakeFrom(ShakeSample other)
	{
		// z going from 5 to -4 differs by 9 and changes sign, so it counts. 3 to -3 does not.
		return (Math.abs(other.z - this.z) > 8.0F) && (other.z * this.z < 0.0F);
	}
}
