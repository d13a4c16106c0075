/*
 * Runs a 50-particle effect of large pieces cut from a 2x2 texture sheet, each spinning at a fixed
 * rate and flying in a straight line. Velocity is chosen once in initPostion. countPoint advances
 * live pieces and relaunches up to five idle ones per call from the touch point, keeping their
 * original velocity and spin. State 6 stops relaunches, and state 7 follows once all pieces have
 * faded. initTextureBuffAndVertexPoint must run before initPostion, which reads the texture cells.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicStartLanuch extends Magic {

	public MagicStartLanuch() {
		super();
		// Only the no-argument constructor sets the magic id to 5; the palette constructor leaves
		// it as Magic sets it.
		setMagicId(5);
	}

	public MagicStartLanuch(float[][] palette) {
		super(palette);
	}

	private RectF[] texture;

	/**
	 * Only position, alpha and fade rate are reset, so the slot keeps the velocity, spin, size and
	 * color it got in initPostion. Its velocity stays constant because its per-frame change is
	 * zero.
	 */
	private void initOneRectangle(RectangleControl rectangleControl) {
		rectangleControl.bUsed = true;
		rectangleControl.mTranslate.x = mTouchX;
		rectangleControl.mTranslate.y = mTouchY;
		rectangleControl.mTranslate.z = 0;
		rectangleControl.mAlpha = 1;
		rectangleControl.alphaStep = 1f / random.nextInt(30);
		rectangleControl.mColor[3] = 1;
	}

	@Override
	public void countPoint() {
		allIsFinish = true;
		// The test below is > 0, so at most count = 50/10 = 5 slots restart per call. In state 6
		// none restart at all.
		int count = mRectangleBuff.length/10;
		for (int i = 0; i < mRectangleBuff.length; i++) {
			if (mRectangleBuff[i].bUsed) {
				mRectangleBuff[i].changePostion();
				allIsFinish = false;
				mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
			} else if (6 != getState()) {
				if (count-- > 0) {
					initOneRectangle(mRectangleBuff[i]);
				}
				
			}
		}
		if (allIsFinish && 6 == getState()) {
			setState(7);
		}

	}

	@Override
	public void init() {
		initPostion();
	}

	@Override
	public void initPalette() {
		mPalette = new float[12][3];
		mPalette[0] = new float[] { 1, 204f / 255, 153f / 255 };
		mPalette[1] = new float[] { 1, 255f / 255, 153f / 255 };
		mPalette[2] = new float[] { 1, 153f / 255, 255f / 255 };
		mPalette[3] = new float[] { 1, 153f / 255, 204f / 255 };
		mPalette[4] = new float[] { 204f / 255, 204f / 255, 1 };
		mPalette[5] = new float[] { 204f / 255, 1, 153f / 255 };
		mPalette[6] = new float[] { 204f / 255, 153f / 255, 1 };
		mPalette[7] = new float[] { 153f / 255, 1, 153f / 255 };
		mPalette[8] = new float[] { 153f / 255, 1, 204f / 255 };
		mPalette[9] = new float[] { 153f / 255, 1, 255f / 255 };
		mPalette[10] = new float[] { 153f / 255, 204f / 255, 1 };
		mPalette[11] = new float[] { 153f / 255, 153f / 255, 1 };
		mColorCount = 12;
	}

	@Override
	public void initPostion() {
		if (mRectangleBuff != null) {
			mTouchX = 0;
			mTouchY = 0;
			for (int i = 0; i < mRectangleBuff.length; i++) {
				Xyz t = new Xyz(mTouchX, mTouchY, 0);
				// Velocity x and y within ±20, and z between -20 and 0.
				Xyz ts = new Xyz(40f * (random.nextFloat() - 0.5f),
						40 * (random.nextFloat() - 0.5f), 20 * -random.nextFloat());
				Xyz ds = new Xyz(0, 0, 0);
				Xyz rs = new Xyz(0, 0, 0);
				Xyz r = new Xyz(0, 0, -30 - random.nextInt(20));
				// Argument order matters here: ds fills mTstep (no acceleration), rs fills mRotate
				// (angle 0), and r fills mRoffset (spin of -30 to -49 per frame).
				RectangleControl temp = new RectangleControl(t, ts, ds, rs, r,
						new Xyz(0, 0, 0), texture[random.nextInt(4)]);
				int wifth = 20;
				// Size of 20 to 34 density units.
				temp.width = (wifth + random.nextInt(15))*mDensity;
				temp.height = temp.width;
				float color[] = mPalette[random.nextInt(mColorCount)];
				temp.mColor[0] = color[0];
				temp.mColor[1] = color[1];
				temp.mColor[2] = color[2];
				temp.mAlpha = 1;
				temp.alphaStep = 1f / random.nextInt(35);
				temp.mColor[3] = 1;
				mRectangleBuff[i] = temp;
			}
		}
	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		mRectangleBuff = new RectangleControl[50];
		texture = new RectF[4];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				texture[i * 2 + j] = new RectF(j / 2f, i / 2f, (j + 1) / 2f,
						(i + 1) / 2f);
			}
		}
	}

}
