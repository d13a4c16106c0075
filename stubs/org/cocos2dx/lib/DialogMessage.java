// Stand-in for the cocos2d-x engine's DialogMessage (org.cocos2dx.lib): a title and a message
// carried in a Message from the engine to the UI thread.
package org.cocos2dx.lib;

public class DialogMessage {
	public String title;
	public String message;

	public DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
