/*
 * Burst effect of 50 square particles that spawn at the touch point and fade out. Each texture is
 * one cell of a 2×2 atlas and each colour comes from a 12-entry palette. countPoint moves the
 * particles in use and respawns at most five free ones per call while the state is not STATE_STOP.
 * Once every particle is free in STATE_STOP, it reports STATE_FINISH.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicBomblight extends Magic {

    /**
     * Has no initializer, so the array assigned by initTextureBuffAndVertexPoint during the
     * superclass constructor is kept.
     */
    private RectF[] texture;
    
    public MagicBomblight(float[][] mPals){
    	super(mPals);
    }
    /**
     * The implicit super() builds the palette and particles first; the id then selects additive
     * blending in drawArrays.
     */
    public MagicBomblight(){
        this.setMagicId(Magic.STATE_START);
    }

    // 开始点击触发
    private void initOneRectangle(RectangleControl rectangle) {
    	   rectangle.bUsed = true;
           rectangle.mTranslate.x = mTouchX;
           rectangle.mTranslate.y = mTouchY;
           rectangle.mTranslate.z = 0;
           
   		   rectangle.mAlpha=1.0f;
           rectangle.alphaStep=1.0f/(random.nextInt(30));
           rectangle.mColor[3]=1.0f;
    }

	// 根据粒子当前参数，计算粒子下一刻的位置
	@Override
	public void countPoint() {

    	// Clears allIsFinish on finding any particle in use, so it stays true only when all 50 are
    	// free.
    	allIsFinish = true; // 粒子是否全部完成
        // 50 / 10 = 5 respawns per call at most.
        int maxRunCount = mRectangleBuff.length/10;// 最大运行数
        for (int i = 0; i < mRectangleBuff.length; i++) {// 如果矩形在使用中，则计算其下次位置
            if (mRectangleBuff[i].bUsed) {
                mRectangleBuff[i].changePostion();
                
                
                allIsFinish = false;
                mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;

            } else {
                // 如果矩形结束显示了，则重新初始化该矩形
                if (STATE_STOP != this.getState()) {
                   
                    // The post-decrement passes for 5, 4, 3, 2, 1, so exactly five free particles
                    // are revived.
                    if (maxRunCount-->0){
                    	initOneRectangle(mRectangleBuff[i]);
                    }
                }
            }
        }

		// Finishing needs both an empty buffer and STATE_STOP, so a burst still spawning cannot
		// finish.
		if(allIsFinish && STATE_STOP == this.getState()){
            this.setState(STATE_FINISH);
		}
	}

    @Override
    public void init() {
        initPostion();
    }

    @Override
    public void initPalette() {
        // Twelve RGB rows; the alpha is kept separately in each particle's mColor[3].
        mPalette = new float[12][3];
        mPalette[0][0] = 1.0f;
        mPalette[0][1] = 0.8f;
        mPalette[0][2] = 0.6f;

        mPalette[1][0] = 1.0f;
        mPalette[1][1] = 1.0f;
        mPalette[1][2] = 0.6f;

        mPalette[2][0] = 1.0f;
        mPalette[2][1] = 0.6f;
        mPalette[2][2] = 1.0f;

        mPalette[3][0] = 1.0f;
        mPalette[3][1] = 0.6f;
        mPalette[3][2] = 0.8f;

        mPalette[4][0] = 0.8f;
        mPalette[4][1] = 0.8f;
        mPalette[4][2] = 1.0f;

        mPalette[5][0] = 0.8f;
        mPalette[5][1] = 1.0f;
        mPalette[5][2] = 0.6f;

        mPalette[6][0] = 0.8f;
        mPalette[6][1] = 0.6f;
        mPalette[6][2] = 1.0f;

        mPalette[7][0] = 0.6f;
        mPalette[7][1] = 1.0f;
        mPalette[7][2] = 0.6f;

        mPalette[8][0] = 0.6f;
        mPalette[8][1] = 1.0f;
        mPalette[8][2] = 0.8f;

        mPalette[9][0] = 0.6f;
        mPalette[9][1] = 1.0f;
        mPalette[9][2] = 1.0f;

        mPalette[10][0] = 0.6f;
        mPalette[10][1] = 0.8f;
        mPalette[10][2] = 1.0f;

        mPalette[11][0] = 0.6f;
        mPalette[11][1] = 0.6f;
        mPalette[11][2] = 1.0f;

        mColorCount = 12;
    }

    // 初始化所有粒子
    @Override
    public void initPostion() {
    	// Fills the array made by initTextureBuffAndVertexPoint; skipped if it does not exist yet.
    	if(mRectangleBuff!=null){
        mTouchX = 0;
        mTouchY = 0;
        for (int i = 0; i < mRectangleBuff.length; i++){
            Xyz mTranslate = new Xyz(mTouchX,mTouchY,0);
            // x and y fall in [-20, 20) and z in (-20, 0].
            Xyz mPara = new Xyz(40.0f*(random.nextFloat()-0.5f),
            		40.0f*(random.nextFloat()-0.5f), 20.0f*(-random.nextFloat()));
            Xyz mToffset = new Xyz(0,0,0);
            Xyz mRotate = new Xyz(0f,0f,0f);
            
            Xyz mRoffset = new Xyz(0f,0f,0f);
            Xyz mColor = new Xyz(0f,0f,0f);
       
            // random.nextInt(4) picks one of the four atlas cells.
            RectangleControl rectangle = new RectangleControl(mTranslate, mPara, mToffset, mRotate,
                                              mRoffset, mColor, texture[random.nextInt(4)]);
            // Side length of 20 to 34 density units, e.g. density 2 gives 40 to 68 pixels.
            rectangle.width = (float) (random.nextInt(15)+20)*Magic.mDensity;
            rectangle.height = rectangle.width;
            float[] colorChoice = mPalette[random.nextInt(mColorCount)];
            rectangle.mColor[0] = colorChoice[0];
            rectangle.mColor[1] = colorChoice[1];
            rectangle.mColor[2] = colorChoice[2];
            
            rectangle.mAlpha=1.0f;
            rectangle.alphaStep=1.0f/(random.nextInt(35));
            rectangle.mColor[3]=1.0f;
            mRectangleBuff[i] = rectangle;
        }
    	}
    }

    @Override
    public void initTextureBuffAndVertexPoint() {
    	// building vertexes
        mRectangleBuff = new RectangleControl[50];
        // building texture coordinates
        texture = new RectF[4];
        // Row i and column j map to index i * 2 + j, e.g. i = 1, j = 0 gives index 2 and the cell
        // (0, 0.5)–(0.5, 1).
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
            	texture[i * 2 + j] = new RectF(j / 2.0f,i / 2.0f,
                        (j + 1) / 2.0f,(i + 1) / 2.0f);
            }
        }
    }
}
