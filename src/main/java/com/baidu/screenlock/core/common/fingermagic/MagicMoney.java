/*
 * Drives a burst of 50 square particles. initTextureBuffAndVertexPoint allocates the slot array
 * and one full-texture rectangle, then initPostion fills every slot with a live particle at the
 * origin. Each countPoint call advances the live particles and restarts a few idle ones at the
 * touch point. When the state is 6 and every particle has faded, the state moves to 7.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicMoney extends Magic {
	
	public MagicMoney() {
		super();
	}

	public MagicMoney(float[][] palette) {
		super(palette);
	}

	private RectF[] texture;
	

	@Override
	public void countPoint() {
		allIsFinish = true;
		// count starts at length/10, and the post-decrement test >= 0 lets count+1 idle slots
		// restart per call: 50/10 = 5 gives six.
		int count = mRectangleBuff.length/10;
		int initCount = 0;
		for(int i = 0; i< mRectangleBuff.length; i++) {
			if(mRectangleBuff[i].bUsed) {
				mRectangleBuff[i].changePostion();
				allIsFinish = false;
				mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
			} else if(6 != getState()||initCount>0) {
				if(count-- >= 0) {
					initOneRectangle(mRectangleBuff[i]);
					initCount++;
				}
				
			}
		}
		if(allIsFinish&&6 == getState()) {
			setState(7);
		}
	}
	
	/**
	 * Reuses a faded slot. It goes to the current touch point with a fresh random velocity (x
	 * within ±7.5, y within ±12.5, z within ±10) and a size of 10 to 24 density units. Its color,
	 * rotation and per-frame velocity change stay as initPostion set them.
	 */
	private void initOneRectangle(RectangleControl rectangleControl) {
		rectangleControl.bUsed = true;
		rectangleControl.mTranslate.x = mTouchX;
		rectangleControl.mTranslate.y = mTouchY;
		rectangleControl.mTranslate.z = 0;
		rectangleControl.mToffset.x = 15*(random.nextFloat() - 0.5f);
		rectangleControl.mToffset.y = 25*(random.nextFloat() - 0.5f);
		rectangleControl.mToffset.z = -20*(random.nextFloat() - 0.5f);
		rectangleControl.width = (10 +random.nextInt(15))*mDensity;
		rectangleControl.height = rectangleControl.width;
		rectangleControl.mColor[3] = 1;
		rectangleControl.mAlpha = 1;
		rectangleControl.alphaStep = 1f/random.nextInt(40);
	}

	@Override
	public void init() {
		initPostion();
		
	}

	@Override
	public void initPalette() {
		mPalette = new float[4][3];
		mPalette[0] = new float[]{1, 0.87f, 0.16f};
		mPalette[1] = new float[]{1, 0.81f, 0.25f};
		mPalette[2] = new float[]{1, 0.84f, 0.34f};
		mPalette[3] = new float[]{1, 0.86f, 0.39f};
		mColorCount = 4;
	}

	@Override
	public void initPostion() {
		// Needs texture from initTextureBuffAndVertexPoint first, because texture[0] is read.
		// Every slot starts in use since bUsed defaults to true.
		if(mRectangleBuff != null) {
			mTouchX = 0;
			mTouchY=0;
			for(int i = 0; i< mRectangleBuff.length; i++) {
				Xyz t = new Xyz(mTouchX,mTouchY, 0);
				Xyz ts = new Xyz(15f*(random.nextFloat() - 0.5f),25*(random.nextFloat() - 0.5f), -20f *(random.nextFloat() - 0.5f));
				// rs becomes mTstep, which is added to the velocity each frame, so the y and z
				// velocities drift negative by up to 2 per frame. r gives a random starting z
				// rotation within ±15, and ro gives zero spin.
				Xyz rs = new Xyz(0, -2*random.nextFloat(), 2*-random.nextFloat());
				Xyz r = new Xyz(0,0, 30*(random.nextFloat() - 0.5f));
				Xyz ro = new Xyz(0,0, 0);
				RectangleControl temp = new RectangleControl(t,ts,rs,r,ro,new Xyz(0, 0, 0), texture[0]);
				temp.width = 20*mDensity;
				temp.height = temp.width;
				float color[] = mPalette[random.nextInt(mColorCount)];
				temp.mColor[0] = color[0];
				temp.mColor[1] = color[1];
				temp.mColor[2] = color[2];
				temp.mColor[3]=1;
				temp.alphaStep = 1f/random.nextInt(30);
				mRectangleBuff[i] = temp;
			}
		}
	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		mRectangleBuff = new RectangleControl[50];
		texture = new RectF[1];
		texture[0] = new RectF(0, 0, 1, 1);
	}

}
