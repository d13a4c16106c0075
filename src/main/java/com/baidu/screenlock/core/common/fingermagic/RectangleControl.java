/*
 * Holds one particle's position, velocity, rotation, fade and size, and advances them one frame at
 * a time. It writes its quad corners and texture coordinates into float buffers for drawing.
 * changePostion adds acceleration into velocity and velocity into position, and adds spin change
 * into spin and spin into angle. It then fades alpha until the particle marks itself unused.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

import java.nio.FloatBuffer;

public class RectangleControl {

	public boolean bUsed = true;
	public Xyz mTranslate; // 位移
	public Xyz mRoffset; // 各轴旋转速度
	public Xyz mToffset; // 各轴的移动速度步骤
	public Xyz mRotate; // 各轴旋转角度
	public Xyz mRstep; // 旋转速度步骤
	public Xyz mTstep; // 移动速度步骤
	public float mAlpha = 1.0f; // 当前透明度
	public float alphaStep = 0.01f; // 淡出步骤
	public float width = 20;
	public float height = 20;
	public float[] mColor = { 0, 0, 0, 0 };
	private RectF mTexCoordRect;

	/**
	 * Parameter names do not match the fields they fill: rs becomes the per-frame velocity change
	 * mTstep, and ro becomes the spin rate mRoffset.
	 */
	public RectangleControl(Xyz t, Xyz ts, Xyz rs, Xyz r,
			Xyz ro, Xyz step) {
		this.mTranslate = t;
		this.mToffset = ts;
		this.mTstep = rs;
		this.mRotate = r;
		this.mRoffset = ro;
		this.mRstep = step;
	}

	public RectangleControl(Xyz t, Xyz ts, Xyz rs, Xyz r,
			Xyz ro, Xyz step, RectF rectF) {
		this(t, ts, rs, r, ro, step);
		this.mTexCoordRect = rectF;
	}

	/**
	 * Put the boundary rectangle data into the floatBuffer
	 */
	public void putRectangleToVertexPoint(FloatBuffer mFB) {
		// Corners are written in the order (-w,-h), (w,-h), (-w,h), (w,h), 12 floats in all. The
		// quad therefore spans 2*width by 2*height around the origin and matches the corner order
		// of PutTexCoordRect.
		mFB.put(-width);
		mFB.put(-height);
		mFB.put(0.0f);
		mFB.put(width);
		mFB.put(-height);
		mFB.put(0.0f);
		mFB.put(-width);
		mFB.put(height);
		mFB.put(0.0f);
		mFB.put(width);
		mFB.put(height);
		mFB.put(0.0f);
		mFB.position(0);
	}

	public void PutTexCoordRect(FloatBuffer mHeartTexCoordFB) {
		// Without a texture rectangle, the buffer is left as it was.
		if (mTexCoordRect != null) {
			mHeartTexCoordFB.put(mTexCoordRect.left);// 0
			mHeartTexCoordFB.put(mTexCoordRect.bottom);

			mHeartTexCoordFB.put(mTexCoordRect.right);// 1
			mHeartTexCoordFB.put(mTexCoordRect.bottom);

			mHeartTexCoordFB.put(mTexCoordRect.left);// 0
			mHeartTexCoordFB.put(mTexCoordRect.top);

			mHeartTexCoordFB.put(mTexCoordRect.right);// 1
			mHeartTexCoordFB.put(mTexCoordRect.top);
			mHeartTexCoordFB.position(0);
		}
	}

	public void changePostion() {
		// Each rate is updated before the value it drives, so a change made this frame already
		// moves the particle. For example, an alphaStep of 1/30 deactivates the particle after
		// about 30 calls.
		mRoffset.transferXYZ(mRstep);
		mRotate.transferXYZ(mRoffset);
		mToffset.transferXYZ(mTstep);
		mTranslate.transferXYZ(mToffset);
		mAlpha -= alphaStep;

		if (mAlpha <= 0) {
			bUsed = false;
		}

	}

}
