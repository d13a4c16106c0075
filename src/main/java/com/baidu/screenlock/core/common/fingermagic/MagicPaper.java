/*
 * Runs a 100-particle effect in which each piece shows one quarter of a 2x2 texture sheet and
 * curves as it flies. On every countPoint call, each live particle's per-frame velocity change is
 * turned to point 90 degrees from its current heading. initTextureBuffAndVertexPoint must run
 * before initPostion, which fills all slots at the origin. Later restarts begin at the touch point
 * with a random heading. State 6 stops restarts, and state 7 follows once all particles have
 * faded.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicPaper extends Magic {
	
	public MagicPaper() {
		super();
	}

	public MagicPaper(float[][] palette) {
		super(palette);
	}

	private RectF[] texture;
	
	@Override
	public void countPoint() {
		allIsFinish = true;
		// 100/10 = 10 with the >= 0 test lets 11 idle slots restart per call.
		int count=mRectangleBuff.length/10;
		int initCount = 0;
		for(int i = 0; i< mRectangleBuff.length; i++) {
			if(mRectangleBuff[i].bUsed) {
				mRectangleBuff[i].changePostion();
				allIsFinish = false;
				mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
				// Works on a copy, so the velocity itself is untouched. The copy is scaled to unit
				// length, rotated -90 degrees about z, and given a z between -1 and 0. For
				// example, velocity (3,4,0) becomes (0.6,0.8) and then (0.8,-0.6).
				Xyz ts = new Xyz(mRectangleBuff[i].mToffset);
				ts.getStep();
				ts.rotateZ((float) (-Math.PI / 2));
				ts.z = -1*random.nextFloat();
				mRectangleBuff[i].mTstep = ts;
			} else if(6 !=getState()||initCount>0){
				if (count-- >= 0) {
					initOnePostion(mRectangleBuff[i]);
					initCount++;
				}
				
			}
		}
		if(allIsFinish&&6 ==getState()) {
			setState(7);
		}
		
	}
	
	
	
	@Override
	public void init() {
		initPostion();
	}
	
	
	public void initOnePostion(RectangleControl temp) {
		temp.bUsed=true;
		temp.mTranslate.x = mTouchX;
		temp.mTranslate.y = mTouchY;
		temp.mTranslate.z = 0;
		Xyz ts = new Xyz(1, 0, 0);
		// A unit x vector turned by a random angle of up to a full turn, then stretched to a speed
		// of 5 to 20, gives a random heading.
		ts.rotateZ(-(6.283186f * random.nextFloat()));
		ts.scale(5+15 * random.nextFloat());
		temp.mToffset = ts;				
		temp.mAlpha=1;
		temp.alphaStep=1f/random.nextInt(70);
		temp.mColor[3]=1;
		temp.width=(5+random.nextInt(10))*mDensity;
		temp.height=temp.width;
	}

	

	@Override
	public void initPalette() {
		mPalette = new float[12][3];
		mPalette[0] = new float[]{1, 204f / 255, 153f / 255};
		mPalette[1] = new float[]{1, 255f / 255, 153f / 255};
		mPalette[2] = new float[]{1, 153f / 255, 255f / 255};
		mPalette[3] = new float[]{1, 153f / 255, 204f / 255};
		mPalette[4] = new float[]{204f / 255, 204f / 255, 1};
		mPalette[5] = new float[]{204f / 255, 1, 153f / 255};
		mPalette[6] = new float[]{204f / 255, 153f / 255, 1};
		mPalette[7] = new float[]{153f / 255, 1, 153f / 255};
		mPalette[8] = new float[]{153f / 255, 1, 204f / 255};
		mPalette[9] = new float[]{153f / 255, 1, 255f / 255};
		mPalette[10] = new float[]{153f / 255, 204f / 255, 1};
		mPalette[11] = new float[]{153f / 255, 153f / 255, 1};
		mColorCount = 12;
	}

	@Override
	public void initPostion() {
		if(mRectangleBuff != null) {
			mTouchX = 0;
			mTouchY=0;
			for(int i = 0; i< mRectangleBuff.length; i++) {
				Xyz t = new Xyz(mTouchX,mTouchY, 0);
				// Starting velocity has x and y within ±10 and z between -10 and 0. ro becomes a z
				// spin of -30 to -49 per frame, while rs and r leave the acceleration and angle at
				// zero.
				Xyz ts = new Xyz(20f*(random.nextFloat() - 0.5f),20*(random.nextFloat() - 0.5f), 10*-random.nextFloat());
				Xyz rs = new Xyz(0, 0, 0);
				Xyz r = new Xyz(0,0, 0);
				Xyz ro = new Xyz(0,0, -30 - random.nextInt(20));
				// random.nextInt(4) picks one of the four quadrants built in
				// initTextureBuffAndVertexPoint.
				RectangleControl temp = new RectangleControl(t,ts,rs,r,ro,new Xyz(0, 0, 0), texture[random.nextInt(4)]);
				int wifth = 5;
				temp.width = (wifth + random.nextInt(10))*mDensity;
				temp.height = temp.width;
				float color[] = mPalette[random.nextInt(mColorCount)];
				temp.mColor[0] = color[0];
				temp.mColor[1] = color[1];
				temp.mColor[2] = color[2];
				temp.mColor[3]=1;
				temp.alphaStep = 1f/random.nextInt(50);
				mRectangleBuff[i] = temp;
			}
		}
	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		mRectangleBuff = new RectangleControl[100];
		texture = new RectF[4];
		for(int i =0; i<2;i++) {
			for(int j =0; j<2;j++) {
				// Cell (i,j) covers columns j/2 to (j+1)/2 and rows i/2 to (i+1)/2; for example,
				// index 3 is (0.5, 0.5, 1, 1).
				texture[i*2+j] = new RectF(j / 2f, i / 2f, (j + 1)/ 2f, (i + 1)/ 2f);
			}
		}
	}

}
