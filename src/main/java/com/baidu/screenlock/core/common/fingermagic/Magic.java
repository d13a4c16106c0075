/*
 * Base for particle effects drawn as textured quads with OpenGL ES 1.x. The constructors run the
 * subclass hooks in a fixed order to build the palette, particle array and texture cells, the
 * direct buffers and the starting particles. countPoint advances the particles in mRectangleBuff,
 * and drawArrays draws every particle in use. Each particle is written into two shared buffers
 * just before it is drawn. The state starts at STATE_STOP, drawArrays turns STATE_START into
 * STATE_STOP after one draw, and subclasses move STATE_STOP to STATE_FINISH once no particle is in
 * use.
 */
package com.baidu.screenlock.core.common.fingermagic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public abstract class Magic {
    protected FloatBuffer mVertexPoint;
    protected FloatBuffer mTexCoordPoint;
    
    protected RectangleControl[] mRectangleBuff = null;
    /**
     * Static, so every effect shares one density; FingerRenderer's constructor sets it.
     */
    protected static float mDensity = 1.0f;

    
    public static final byte STATE_START = 5;// 开始
    public static final byte STATE_STOP  = 6;// 结束进行中
    public static final byte STATE_FINISH= 7;// 结束完成
    private int mState = STATE_STOP;
    /**
     * Compared with STATE_START in drawArrays to choose the blend mode.
     */
    int mMagicID;
    
    protected boolean allIsFinish = false;// 所有粒子都运行完毕
    protected static Random random = new Random(System.currentTimeMillis());// 随机数发生器
    protected int mTextureID = 0;
    

    // 触摸点
    protected float mTouchX = 0;
    protected float mTouchY = 0;
    
    /**
     * Twelve floats are four vertices of x, y, z, and eight are four u, v pairs: one quad drawn as
     * a four-vertex triangle strip.
     */
    protected float[] vertexs = new float[12];
    protected float[] texCoords = { 0.0f, 1.0f, 1.0f, 1.0f,  0.0f, 0.0f, 1.0f, 0.0f };
    
    // 颜色相关
    protected float[][] mPalette;// 画板，色盘，调色板
    protected int mColorCount = 1;// 颜色的个数



    
    /**
     * The order matters: the palette and particle array must exist before init, which in the
     * subclasses fills the array using both.
     */
    public Magic() {
        initPalette();
        initTextureBuffAndVertexPoint();
        initBuff();
        init();
    }
    /**
     * Takes the caller's palette instead of calling initPalette; an empty array makes mColorCount
     * 0, and the subclasses' random.nextInt(0) then throws.
     */
    public Magic(float[][] mPals) {
        mPalette=mPals;
        mColorCount = mPals.length;
        initTextureBuffAndVertexPoint();
        initBuff();
        init();
    }
    
    
    
    
    public void init() {
    }
    // 设置触点
    public void setTouchPost(float touchX,float touchY) {
    	mTouchX = touchX;
    	mTouchY = touchY;
    }
    
    // 让所有质点回到原点
    public abstract void initPostion();

    // 初始化所有的质点
    public abstract void initTextureBuffAndVertexPoint();
    
    // 计算每个质点当前位置
    public abstract void countPoint();

    // 初始化色板
    public abstract void initPalette();

    // 初始化缓冲
    public void initBuff(){
    	// 顶点缓冲
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertexs.length * 4);//用nio的ByteBuffer
		// Native byte order and direct allocation let GL read the floats as written; each float
		// takes 4 bytes.
		byteBuffer.order(ByteOrder.nativeOrder());
		mVertexPoint = byteBuffer.asFloatBuffer();
		mVertexPoint.put(vertexs);
		// Rewinds after put so GL reads from the first vertex.
		mVertexPoint.position(0);
		// 纹理缓冲
		ByteBuffer byteBuffer1 = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer1.order(ByteOrder.nativeOrder());
		mTexCoordPoint = byteBuffer1.asFloatBuffer();
		mTexCoordPoint.put(texCoords);
		mTexCoordPoint.position(0);
    }

    public void setTextureID(int id) {
        mTextureID = id;
    }
    

    /**
     * Sets the blend mode and points GL at the shared buffers once, then for each particle in use
     * it pushes a matrix, translates, rotates, colours, refills the buffers and draws a quad.
     */
    public void drawArrays(GL10 gl) {
        gl.glPushMatrix();// 将当前矩阵复制一份，然后将复制的矩阵放入栈中，里面的内容相同
        
        // Additive blending (GL_ONE) when the id equals STATE_START, otherwise normal alpha
        // blending.
        if(mMagicID==Magic.STATE_START){
        	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        } else {
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        // 设置顶点数组
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexPoint);
        // 设置纹理坐标数组
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordPoint);
        // 逐个绘制矩形，未被使用的跳过
        for (int i = 0; i < mRectangleBuff.length; i++) {
            // The buffers are shared, so each particle's vertices and texture cell must be written
            // just before its own draw call.
            if (mRectangleBuff[i].bUsed) {
                gl.glPushMatrix();// 将当前矩阵复制一份，然后将复制的矩阵压入栈中
                gl.glTranslatef(mRectangleBuff[i].mTranslate.x,
                        mRectangleBuff[i].mTranslate.y,
                        mRectangleBuff[i].mTranslate.z);// 物体平移到指定位置
                gl.glRotatef(mRectangleBuff[i].mRotate.x, 1.0f, 0.0f, 0.0f);// 绕X轴旋转
                gl.glRotatef(mRectangleBuff[i].mRotate.y, 0.0f, 1.0f, 0.0f);// 绕Y轴旋转
                gl.glRotatef(mRectangleBuff[i].mRotate.z, 0.0f, 0.0f, 1.0f);// 绕Z轴旋转

                gl.glColor4f(mRectangleBuff[i].mColor[0],mRectangleBuff[i].mColor[1],
                        mRectangleBuff[i].mColor[2],mRectangleBuff[i].mColor[3]);


                // 根据纹理索引，改变纹理坐标数组
                mRectangleBuff[i].putRectangleToVertexPoint(mVertexPoint);
                mRectangleBuff[i].PutTexCoordRect(mTexCoordPoint);


                gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

                gl.glPopMatrix();
            }
        }
        

        gl.glPopMatrix();
        // 绘制一次后由开始状态转为结束进行中
        if (getState() == STATE_START) {
            setState(STATE_STOP);
        }

    }

	protected void setMagicId(int id){
        mMagicID = id;
    }

    public int getState() {
        return mState;
    }
    public void setState(int state) {
        mState = state;
    }

    /**
     * Hides every particle and clears the touch point; does nothing before the array exists.
     */
    public void disable() {
        if (mRectangleBuff != null) {
            // 让所有正在显示的都停止显示
            mTouchX = 0;
            mTouchY = 0;
            for (int x = 0; x < mRectangleBuff.length; x++) {
                mRectangleBuff[x].mAlpha = 0;// 透明度为0
                mRectangleBuff[x].bUsed = false;// 停止使用，为下次粒子爆炸使用
            }
        }
    }

}
