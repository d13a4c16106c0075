// Stand-in for the GLWallpaperService library (org.net.rbgrn.opengl), the base of live
// wallpapers drawn with OpenGL. Its engine is the class `GLEngine`.
package org.net.rbgrn.opengl;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new GLEngine(this);
	}
}
