/*
 * Runs a 105-particle burst in which pieces fly outward in evenly spaced directions. Each piece is
 * given a z rotation of minus its heading angle and shows one of six cells of a 3x2 texture sheet.
 * initPostion spreads all slots around a full circle at the origin. Each countPoint call advances
 * live pieces and relaunches up to 15 idle ones from the touch point as a smaller ring. State 6
 * stops relaunches and state 7 follows once every piece has faded; initTextureBuffAndVertexPoint
 * must run first.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class Magicfireworks extends Magic {

	public Magicfireworks() {
		super();
	}

	public Magicfireworks(float[][] palette) {
		super(palette);
	}

	private RectF[] texture;

	@Override
	public void countPoint() {
		allIsFinish = true;
		// cout = 105/7 = 15 pieces per ring, and angle = 360/15 = 24 degrees between them. The > 0
		// test below restarts at most 15 slots per call.
		int cout = mRectangleBuff.length / 7;
		float angle = 360f / cout;
		int index = 0;
		for (int i = 0; i < mRectangleBuff.length; i++) {
			if (mRectangleBuff[i].bUsed) {
				mRectangleBuff[i].changePostion();
				allIsFinish = false;
				mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
			} else if (6 != getState() || index > 0) {
				if (cout-- > 0) {
					initOneRectangle(mRectangleBuff[i], index++, angle);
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

	/**
	 * Places the slot at the touch point with speed 10 in the direction index*angle degrees,
	 * measured from +y toward +x. Index 0 gives (0,10), and index 1 at 24 degrees gives about
	 * (4.07, 9.14). Its spin and per-frame velocity change are zero from initPostion, so it moves
	 * in a straight line.
	 */
	public void initOneRectangle(RectangleControl rectangleControl, int index,
			float angle) {
		rectangleControl.bUsed = true;
		rectangleControl.width = 30 * mDensity;
		rectangleControl.height = rectangleControl.width;
		rectangleControl.mTranslate.x = mTouchX;
		rectangleControl.mTranslate.y = mTouchY;
		rectangleControl.mTranslate.z = 0;
		rectangleControl.mAlpha = 1;
		rectangleControl.alphaStep = 1f / random.nextInt(50);
		rectangleControl.mColor[3] = 1;
		rectangleControl.mToffset.x = (float) (10 * Math.sin(index * angle
				/ 180 * Math.PI));
		rectangleControl.mToffset.y = (float) (10 * Math.cos(index * angle
				/ 180 * Math.PI));
		rectangleControl.mRotate.z = -index * angle;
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
			// angle = 360/105, about 3.43 degrees, so the 105 starting pieces form one full ring.
			float angle = 360f / mRectangleBuff.length;
			for (int i = 0; i < mRectangleBuff.length; i++) {
				Xyz t = new Xyz(mTouchX, mTouchY, 0);
				Xyz ts = new Xyz((float) (10 * Math.sin(i * angle / 180
						* Math.PI)), (float) (10 * Math.cos(i * angle / 180
						* Math.PI)), 0);
				Xyz ds = new Xyz(0, 0, 0);
				// rs fills mRotate, so each piece starts turned by minus its heading angle. r
				// fills mRoffset, giving no spin.
				Xyz rs = new Xyz(0, 0, -angle * i);
				Xyz r = new Xyz(0, 0, 0);
				RectangleControl temp = new RectangleControl(t, ts, ds, rs, r,
						new Xyz(0, 0, 0), texture[random.nextInt(6)]);
				float color[] = mPalette[random.nextInt(mColorCount)];
				temp.mColor[0] = color[0];
				temp.mColor[1] = color[1];
				temp.mColor[2] = color[2];
				temp.mAlpha = 1;
				temp.alphaStep = 1f / random.nextInt(50);
				temp.mColor[3] = 1;
				temp.width = 30 * mDensity;
				temp.height = temp.width;
				mRectangleBuff[i] = temp;
			}
		}
	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		mRectangleBuff = new RectangleControl[105];
		texture = new RectF[6];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				// Cell (i,j) is column j of three and row i of two; for example, index 4 (i=1,
				// j=1) is (1/3, 0.5, 2/3, 1).
				texture[i * 3 + j] = new RectF(j / 3f, i / 2f, (j + 1) / 3f,
						(i + 1) / 2f);
			}
		}
	}

}
