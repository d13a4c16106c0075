/*
 * OpenGL ES 1.x renderer that sets up a perspective camera on the z axis looking at the origin and
 * delegates drawing to a MagicControl. onSurfaceCreated fixes the global GL state,
 * onSurfaceChanged sizes the viewport and moves the camera, and onDrawFrame clears the frame and
 * draws.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FingerRenderer implements GLSurfaceView.Renderer {

    float x = 0;
    float y = 0;
    float z = 1000;
    float centX = 0;
    float centY = 0;
    float centZ = 0;
    private MagicControl mCentControl;

    public FingerRenderer(Context context,
            MagicControl centralControl) {
        // Writes the shared static density that the effects use to scale their particle sizes.
        Magic.mDensity = context.getResources().getDisplayMetrics().density;
        mCentControl=centralControl;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glLoadIdentity();// 重置当前的模型观察矩阵
        // The eye sits at (x, y, z) and looks at the origin with +y up.
        GLU.gluLookAt(gl, x, y, z, centX, centY, centZ, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0, 0, 0);
        // 绘制
        mCentControl.drawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The camera distance equals the surface height, e.g. 1920 puts the eye at z = 1920; with
        // a far plane of 3000, the origin stays visible only while the height is at most 3000.
        z = height;
        // 设置OpenGL场景的大小,(0,0)表示窗口内部视口的左下角，(w,h)指定了视口的大小
        gl.glViewport(0, 0, width, height);



        gl.glMatrixMode(GL10.GL_PROJECTION); //设置投影矩阵
        gl.glLoadIdentity(); //设置矩阵为单位矩阵，相当于重置矩阵
        // 计算窗口的宽高比

        float ratio = (float) width / height;

        // 调用GLU类的gluPerspective函数，参数可自行查看文档
        GLU.gluPerspective(gl, 60.0f, ratio, 2.0f, 3000.0f);
        // 设置模型视图矩阵
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // Notified after the projection is set, so the control can use the new size.
        mCentControl.surfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // With depth testing off, later draws cover earlier ones regardless of z.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        // 逆时针为正面
        gl.glFrontFace(GL10.GL_CCW);
        // 启用阴影平滑
        gl.glShadeModel(GL10.GL_SMOOTH);
        // 顶点(注意要先开启)
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // 法线
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        // 纹理
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Front faces are counter-clockwise, so a quad rotated so that its back faces the camera
        // is not drawn.
        gl.glEnable(GL10.GL_CULL_FACE);// 开始剔除
        gl.glCullFace(GL10.GL_BACK);// 剔除背面。
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);// 需要的是透视纠正表面质量。
        // 启用融合
        gl.glEnable(GL10.GL_BLEND);

        // Runs after the global state is set, so the control sees this configuration.
        mCentControl.surfaceCreated(gl, config);
    }

}
