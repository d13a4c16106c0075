package cn.com.nd.screenlock;

/**
 * Carries the counts to updateMissedCounts. Errors there are printed and dropped.
 */
class UpdateMissedCountRunnable implements Runnable {
	
	final MissedCountRunnable parent;

	private final int unreadSmsCount;

	private final int misscalls;
	
	UpdateMissedCountRunnable(MissedCountRunnable parent2, int misscalls2, int unreadSmsCount2)
	{
		this.parent = parent2;
		this.unreadSmsCount = unreadSmsCount2;
		this.misscalls = misscalls2;

	}

	@Override
	public void run() {
        try {
            parent.activity.updateMissedCounts(this.misscalls, this.unreadSmsCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
}
