/*
 * Heart particle effect: a pool of 50 square quads, each drawing one of six cells from a 2-by-3
 * texture sheet, tinted with a random palette colour. initPostion fills the pool at the origin.
 * Each countPoint call advances live quads and, unless the state is 6, refills up to six unused
 * ones at the touch point. With state 6 and no quad live, it sets state 7.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicHeart extends Magic {
	/**
	 * Six texture cells in row-major order, built by initTextureBuffAndVertexPoint; initPostion
	 * picks one at random for each quad.
	 */
	private RectF[] texture  ;
	
	public MagicHeart() {
		super();
	}

	/**
	 * 自定义调色板
	 * @param colorPalette
	 */
	public MagicHeart(float[][] colorPalette) {
		super(colorPalette);
	}
	
	/**
	 * Respawns a quad at the touch point with an x offset in [-7.5, 7.5) and a y offset in [0, 5),
	 * both times density; colour, size and texture cell stay as initPostion set them.
	 */
	private void initOneRectangle(RectangleControl cRect){
		cRect.bUsed = true;
		cRect.mTranslate.x = mTouchX;
		cRect.mTranslate.y = mTouchY;
		cRect.mTranslate.z = 0;
		cRect.mToffset.x =  (random.nextFloat()-0.5f) * 15 * mDensity;
		cRect.mToffset.y =  random.nextFloat() * 5 * mDensity;
		cRect.mToffset.z = 0;
		cRect.mColor[3] = 1.0f;
		cRect.mAlpha = 1.0f;
		cRect.alphaStep = 1.0f / random.nextInt(120);
	}
	
	@Override
	public void countPoint() {
		allIsFinish  = true;
		// Refill budget of 50/10 = 5, counted down to -1, so at most six unused slots are refilled
		// per frame.
		int interleave = mRectangleBuff.length/10;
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
		mPalette = new float[1][3]; 
		mPalette = new float[12][3];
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
		// Needs initTextureBuffAndVertexPoint to have run first; before that the pool is null and
		// this returns.
		if(null==mRectangleBuff){
			return ;
		}
		mTouchX=0;
		mTouchY=0;
		for (int i = 0; i < mRectangleBuff.length; i++) {
			Xyz RectPosition = new Xyz(mTouchX, mTouchY, 0);

			Xyz RectToffset = new Xyz((random.nextFloat() - 0.5f) * 15 * mDensity,
					(1.0f * random.nextFloat()) * mDensity, (-10.0f * (random.nextFloat() - 0.5f) )* mDensity);
			Xyz RectTstep = new Xyz(0, (1.0f * random.nextFloat()) * mDensity, (1.0f * -random.nextFloat()) * mDensity);
			Xyz RectRadian = new Xyz(0, 0, 0);
			Xyz RectRadianStep = new Xyz(0, 0, 0);
			Xyz RectScale = new Xyz(0,0,0);
			
			RectangleControl cRect = new RectangleControl(RectPosition, RectToffset,RectTstep,
					RectRadian, RectRadianStep, RectScale,this.texture[random.nextInt(6)]);
			// Side length is 20 to 24 times density, and the height matches it.
			cRect.width = ((20+random.nextInt(5))) * mDensity;
			cRect.height = cRect.width;
			float[] color = mPalette[random.nextInt(mColorCount)];
			cRect.mColor[0] = color[0];
			cRect.mColor[1] = color[1];
			cRect.mColor[2] = color[2];
			cRect.mColor[3] = 1.0f;
			cRect.alphaStep = 1.0f / random.nextInt(120);
			mRectangleBuff[i] = cRect;
		}

	}

	@Override
	public void initTextureBuffAndVertexPoint() {
		int particleCount = 50;
		mRectangleBuff = new RectangleControl[particleCount];
		// initial texture
		// 初始化texture
		int ROWS =2;
		int COLUMN = 3;
		this.texture =   new RectF[ROWS*COLUMN];
		for(int i=0;i<ROWS ;i++){
			for(int j=0;j<COLUMN;j++){
				// Cell (i, j) spans u from j/3 to (j+1)/3 and v from i/2 to (i+1)/2; e.g. index 4
				// (i=1, j=1) gives (0.333, 0.5, 0.667, 1.0).
				this.texture[i*COLUMN+j] =   new RectF(
						(j+0)/((float)COLUMN),
						(i+0)/((float)ROWS),
						(j+1)/((float)COLUMN),
						(i+1)/((float)ROWS));
			}
		}
	}


}
