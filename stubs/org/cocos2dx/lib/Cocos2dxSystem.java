// Stand-in for the cocos2d-x engine's Cocos2dxSystem (org.cocos2dx.lib): the host service the
// engine asks to quit safely.
package org.cocos2dx.lib;

public interface Cocos2dxSystem {
	void soSafeQuit();
}
