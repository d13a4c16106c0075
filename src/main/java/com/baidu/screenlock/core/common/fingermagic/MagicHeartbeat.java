/*
 * Burst particle effect with a pool of 30 quads, all drawing the whole texture. Each quad's step
 * comes from its random offset via getStep and scale(-2). Its alpha step is one over the offset's
 * diagonal, so longer offsets get smaller steps. countPoint advances live quads each frame and,
 * unless the state is 6, refills up to six unused ones at the touch point. With state 6 and none
 * live, it sets state 7.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicHeartbeat extends Magic {
	private RectF[] texture  ;
	
	public MagicHeartbeat() {
		super();
	}
	
	/**
	 * 自定义调色板
	 * @param colorPalette
	 */
	public MagicHeartbeat(float[][] colorPalette) {
		super(colorPalette);
	}
	
	/**
	 * Respawns at the touch point with x and y offsets in [-10, 10) times density; z lies in (-5,
	 * 5] with no density factor, unlike initPostion.
	 */
	private void initOneRectangle(RectangleControl cRect){
		cRect.bUsed = true;
		cRect.mTranslate.x = mTouchX;
		cRect.mTranslate.y = mTouchY;
		cRect.mTranslate.z = 0;
		cRect.mToffset.x = (random.nextFloat()-0.5f) * 20 * mDensity;
		cRect.mToffset.y = (random.nextFloat()-0.5f) * 20 * mDensity;
		cRect.mToffset.z = -10 * (random.nextFloat()-0.5f);
		//计算step
		Xyz temp = new Xyz(cRect.mToffset);
		// The offset copy is turned into the per-frame step by getStep and then scale(-2), the
		// same derivation initPostion uses.
		temp.getStep();
		temp.scale(-2);
		cRect.mTstep = temp;
		cRect.mColor[3] = 1.0f;
		cRect.mAlpha = 1.0f;
		// Reciprocal of the offset's diagonal; e.g. a diagonal of 10 gives an alpha step of 0.1.
		cRect.alphaStep = 1.0f / cRect.mToffset.diagonal();;
	}

	@Override
	public void countPoint() {
		allIsFinish  = true;
		// Refill budget of 30/6 = 5, counted down to -1, so at most six slots are refilled per
		// frame.
		int interleave = mRectangleBuff.length/6;
		int initCount = 0;

		for (int i = 0; i < mRectangleBuff.length; i++) {
			if (mRectangleBuff[i].bUsed) {
				// 改变坐标
				mRectangleBuff[i].changePostion();
				// 改变颜色
				mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
				allIsFinish = false;
			} else {
				// 已经停止移动，初始化已经不被使用的数据，进行回收利用
				if(6!=getState()||initCount>0){
					if(interleave>=0){
						initOneRectangle(mRectangleBuff[i]);
						initCount++;
					}
					interleave--;
				}
			}
		}
		if(allIsFinish&&6==getState() ){
			setState(7);
		}
		
	}

	@Override
	public void init() {
		initPostion();
	}
	@Override
	public void initPalette() {
		int DrawNumber = 12;
		mPalette = new float[DrawNumber][3];
		mPalette[0] = new float[]{1.0f, 0.8f, 0.6f};
		mPalette[1] = new float[]{1.0f, 1.0f, 0.6f};
		mPalette[2] = new float[]{1.0f, 0.6f, 1.0f};
		mPalette[3] = new float[]{1.0f, 0.6f, 0.8f};
		mPalette[4] = new float[]{0.8f, 0.8f, 1.0f};
		mPalette[5] = new float[]{0.8f, 1.0f, 0.6f};
		mPalette[6] = new float[]{0.8f, 0.6f, 1.0f};
		mPalette[7] = new float[]{0.6f, 1.0f, 0.6f};
		mPalette[8] = new float[]{0.6f, 1.0f, 0.8f};
		mPalette[9] = new float[]{0.6f, 1.0f, 1.0f};
		mPalette[10] = new float[]{0.6f, 0.8f, 1.0f};
		mPalette[11] = new float[]{0.6f, 0.6f, 1.0f};
		mColorCount = mPalette.length;
	}

	@Override
	public void initPostion() {
		// Needs initTextureBuffAndVertexPoint to have run first; with a null pool it returns.
		if(null==mRectangleBuff){
			return ;
		}
		mTouchX=0;
		mTouchY=0;
		for (int i = 0; i < mRectangleBuff.length; i++) {
			// x y z 三个坐标轴
			Xyz RectPosition = new Xyz(mTouchX, mTouchY, 0);
			// translate offset
			Xyz RectToffset = new Xyz((random.nextFloat() - 0.5f) * 20 * mDensity,
					(random.nextFloat()-0.5f) * 20* mDensity, (-10* (random.nextFloat() - 0.5f)) * mDensity);
			//   translate step ：计算step
			Xyz RectTstep = new Xyz(RectToffset);
			RectTstep.getStep();
			RectTstep.scale(-2);
			Xyz RectRadian = new Xyz(0, 0, 0);
			Xyz RectRadianStep = new Xyz(0, 0, 0);
			Xyz RectScale = new Xyz(0,0,0);
			
			RectangleControl cRect = new RectangleControl(RectPosition, RectToffset,RectTstep,
					RectRadian, RectRadianStep, RectScale,this.texture[0]);
			// Side length is 5 to 14 times density, with every quad using texture cell 0.
			cRect.width = (5+random.nextInt(10)) * mDensity;
			cRect.height = cRect.width;
			float[] color = mPalette[random.nextInt(mColorCount)];
			cRect.mColor[0] = color[0];
			cRect.mColor[1] = color[1];
			cRect.mColor[2] = color[2];
			cRect.mColor[3] = 1.0f;
			cRect.alphaStep = 1.0f / cRect.mToffset.diagonal();;
			mRectangleBuff[i] = cRect;
		}

	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		// Pool of 30 quads; their objects are created later by initPostion.
		mRectangleBuff = new RectangleControl[30];
		// initial texture
		// 初始化texture
		int ROWS =1;
		int COLUMN = 1;
		this.texture =   new RectF[ROWS*COLUMN];
		for(int i=0;i<ROWS ;i++){
			for(int j=0;j<COLUMN;j++){
				this.texture[i*COLUMN+j] =   new RectF(
						(j+0)/((float)COLUMN),
						(i+0)/((float)ROWS),
						(j+1)/((float)COLUMN),
						(i+1)/((float)ROWS));
			}
		}
	}
	
}
