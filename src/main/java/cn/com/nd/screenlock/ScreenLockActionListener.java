package cn.com.nd.screenlock;

import cn.com.nd.s.ui.ActionListener;

class ScreenLockActionListener implements ActionListener {
	
	final ScreenLockActivity activity;

	
	ScreenLockActionListener( ScreenLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAction(int msgId) {
        // Only message 2 is handled, and it sets up the music view; all others are ignored.
        switch(msgId){
        case 2:
            activity.initMusicView();
            break;
        }
	}
	
}
