/*
 * Butterfly effect of 50 square particles drawn from a 3×2 texture atlas with a 12-colour palette.
 * Particles start at the origin with random motion and rotation, then respawn at the touch point
 * with a fresh random offset. countPoint advances the particles in use and revives up to six free
 * ones per call unless the state is STATE_STOP. When all are free in STATE_STOP, the state becomes
 * STATE_FINISH.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.graphics.RectF;

public class MagicButterfly extends Magic {


    /**
     * Has no initializer, so the atlas cells assigned during the superclass constructor are kept.
     */
    private RectF[] texture;


    public MagicButterfly(float[][] mPals){
    	super(mPals);
    }
    /**
     * No id is set here, so mMagicID stays 0 and drawArrays uses normal alpha blending.
     */
    public MagicButterfly() {
        super();
    }

    // 初始化一个粒子
    private void initOneRectangle(RectangleControl rectangle) {
    	   rectangle.bUsed = true;
           rectangle.mTranslate.x = mTouchX;
           rectangle.mTranslate.y = mTouchY;
           rectangle.mTranslate.z = 0;
           rectangle.mToffset.x = 15.0f*(random.nextFloat()-0.5f);
           rectangle.mToffset.y = 25.0f*(random.nextFloat()-0.5f);
           rectangle.mToffset.z = -20f*(random.nextFloat()-0.5f);
           rectangle.width = (float) (random.nextInt(15)+10)*Magic.mDensity;
           rectangle.height = rectangle.width;
           rectangle.mColor[3] = 1.0f;
           
    		rectangle.mAlpha=1.0f;
            rectangle.alphaStep=1.0f/(random.nextInt(40));
    }

    // 计算下一步的粒子
	@Override
	public void countPoint() {
    	// allIsFinish stays true only if no particle is in use during this pass.
    	allIsFinish = true; // 粒子是否全部完成
        int maxRunCount = mRectangleBuff.length/10;// 最大运行数
        int initCount = 0;
        
        for (int i = 0; i < mRectangleBuff.length; i++) {// 如果矩形在使用中，则计算其下次位置
            if (mRectangleBuff[i].bUsed) {
                mRectangleBuff[i].changePostion();
                // 颜色呼吸效果
                mRectangleBuff[i].mColor[3] = mRectangleBuff[i].mAlpha;
                allIsFinish = false;
            } else {
                // 如果矩形结束显示了，则重新初始化该矩形
                if (STATE_STOP != getState() || initCount > 0) {
                    
                    // With >= 0 the test passes for 5, 4, 3, 2, 1, 0, so up to six particles are
                    // revived per call.
                    if (maxRunCount-- >= 0){
                    	initOneRectangle(mRectangleBuff[i]);
                    	initCount++;
                    }
                }
            }
       } // end of for
       	// Finishes only after spawning has stopped and every particle has gone free.
       	if (allIsFinish && STATE_STOP == getState()) {
           setState(STATE_FINISH);
		}

	}

    @Override
    public void init() {
        initPostion();
    }

    @Override
    public void initPalette() {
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

    // 初始化活动粒子
    @Override
    public void initPostion() {
    	// Builds all 50 particles at the origin; skipped if the array is missing.
    	if(mRectangleBuff!=null){
        mTouchX = 0;
        mTouchY = 0;
        
        for (int i = 0; i < mRectangleBuff.length; i++){
            Xyz mTranslate = new Xyz(mTouchX,mTouchY,0);
            
            // mPara spans x [-7.5, 7.5), y [-12.5, 12.5) and z (-10, 10].
            Xyz mPara = new Xyz(15.0f*(random.nextFloat()-0.5f),
            		25.0f*(random.nextFloat()-0.5f), -20f*(random.nextFloat()-0.5f));
            
            
            // mToffset y lies in [0, 2) and z in (-2, 0]; the z rotation lies in [-15, 15)
            // degrees.
            Xyz mToffset = new Xyz(0,2*(random.nextFloat()),
            		-2f*(random.nextFloat()));
            Xyz mRotate = new Xyz(0,0,30f*(random.nextFloat()-0.5f));
            Xyz mRoffset = new Xyz(0f,0f,0f);
            Xyz mColor = new Xyz(0f,0f,0f);
            // random.nextInt(6) selects one of the six atlas cells.
            RectangleControl rectangle = new RectangleControl(mTranslate, mPara,mToffset, mRotate,
                                              mRoffset, mColor,texture[random.nextInt(6)]);

            rectangle.width = (float) (random.nextInt(15)+10)*Magic.mDensity;
            rectangle.height = rectangle.width;
            
            // Picks one of mColorCount palette rows for RGB; alpha starts at 1.
            float[] colorChoice = mPalette[random.nextInt(mColorCount)];
            rectangle.mColor[0] = colorChoice[0];
            rectangle.mColor[1] = colorChoice[1];
            rectangle.mColor[2] = colorChoice[2];
            rectangle.mColor[3]=1.0f;
            
            rectangle.alphaStep=1.0f/(random.nextInt(40));
            mRectangleBuff[i] = rectangle;
            }
    	}
    }

    @Override
    public void initTextureBuffAndVertexPoint() {
    	// building vertexes
        mRectangleBuff = new RectangleControl[50];
        // building texture cordinate
        texture = new RectF[6];
        // Row i and column j map to index i * 3 + j, e.g. i = 1, j = 2 gives index 5 and the cell
        // (2/3, 0.5)–(1, 1).
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
            	texture[i * 3 + j] = new RectF(j / 3.0f, i / 2.0f,(j + 1) / 3.0f,
                i / 2.0f + 1 / 2.0f);
            }
        }
    }
}
