/*
 * Keeps the reward bookkeeping behind the money lock view. Left selections run an advert's action
 * and may record credit; right selections count unlocks and grant a periodic reward; page
 * selections log an advert show. Counters, timestamps and limits live in SettingsConfig, and
 * credit rows go to MoneyLockModel, which onDestroy closes. A static sFirstUnlockItem with
 * positive credit takes priority, so the next right selection commits it instead of counting.
 * getUnlockRewardMoney repeats onRightSelect's checks to predict the amount shown before
 * unlocking.
 */
package com.baidu.screenlock.core.lock.lockview.moneylock.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.HuiActionParse;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.lock.lockview.moneylock.inter.IMoneyLockView;
import com.baidu.screenlock.core.lock.lockview.moneylock.inter.IMoneyLockViewPresenter;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class MoneyLockViewPresenter implements IMoneyLockViewPresenter {

    /**
     * Broadcast action sent after the first-unlock task is accepted by the server.
     */
    public final static String MONEY_ACTIVATION_REFRESH = "money_activation_refresh";

    private final IMoneyLockView mMoneyLockView;
    private MoneyLockModel mDbModel;
    private Handler mHandler;
    private SettingsConfig mSettingsConfig;
    /**
     * Static, so it is shared by every presenter; this class only reads it and clears it in
     * commitFirstUnlock.
     */
    public static HuiAdvertItem sFirstUnlockItem;

    final Context mContext;

    public MoneyLockViewPresenter(IMoneyLockView mMoneyLockView, Context mContext) {
        this.mMoneyLockView = mMoneyLockView;
        this.mContext = mContext;
        this.mDbModel = new MoneyLockModel(mContext);
        // Main-looper handler passed to the AdvertManager show and click submissions.
        mHandler = new Handler(Looper.getMainLooper());
        mSettingsConfig = SettingsConfig.getInstance(mContext);
    }

    public void onDestroy() {
        mDbModel.close();
    }

    public void onPageSelect(HuiAdvertItem item) {
        AdvertManager.submitShowEvent(mContext, mHandler, item);
    }

    /**
     * The action runs before the null check, so doAction may receive null. Credit is stored and
     * the task posted only for adActionType 0 or 5 with positive adActionCredit. The click event
     * and the unlock follow in every case.
     */
    public void onLeftSelect(HuiAdvertItem item) {
        HuiActionParse.doAction(mContext, item);
        if (item != null) {
            if ((item.adActionType == 0 || item.adActionType == 5)
                    && item.adActionCredit > 0) {
                mDbModel.insertMoney(item, item.adActionCredit);
                MoneyLockUtil.postTaskToServer(mContext, item.TaskId, null);
            }
        }
        AdvertManager.submitClickEvent(mContext, mHandler, item);
        mMoneyLockView.unLock();
    }

    public void onRightSelect(HuiAdvertItem item) {
        try {
            // A pending first-unlock item with credit replaces the whole counting path; the
            // finally block still unlocks after this return.
            if (sFirstUnlockItem != null && sFirstUnlockItem.adActionCredit > 0) {
                commitFirstUnlock();
                return;
            }

            // With no recorded first time, or when isTimeSpacingMatchOneDay holds, the counters
            // are reset and the first time becomes now. The local firstUnlockTime keeps the
            // earlier string, and that earlier string is what isTimeSpacingMatch checks below.
            String firstUnlockTime = mSettingsConfig.getMoneyLockUnlockFirstTimeString();
            boolean isOneDayTimeSpacingMatch = TextUtils.isEmpty(firstUnlockTime)
                    || MoneyLockUtil.isTimeSpacingMatchOneDay(firstUnlockTime);
            if (isOneDayTimeSpacingMatch) {
                mSettingsConfig.resetMoneyLockUnlockRecording();
                mSettingsConfig.setMoneyLockUnlockFirstTime(DateUtil.getStringDate());
            }

            // Once the current reward count reaches the maximum, unlocks are no longer counted
            // until the window resets.
            if (mSettingsConfig.getMoneyLockUnlockCurrentRewardCount() >= mSettingsConfig
                    .getMoneyLockUnlockMaxRewardCount()) {
                return;
            }

            int currentUnlockCount = mSettingsConfig.getMoneyLockUnlockCountIncreased();

            // A reward needs both enough counted unlocks and more than the configured clock
            // interval since the first unlock. For example, with a reward count of 3, the third
            // counted unlock pays once that interval has passed.
            if (currentUnlockCount >= mSettingsConfig.getMoneyLockUnlockRewardCount()
                    && isTimeSpacingMatch(firstUnlockTime)) {
                int unlockMoney = mSettingsConfig.getMoneyLockUnlockMoney();
                // A notification is sent only if the insert succeeds, but the count, timestamp and
                // reward count are updated either way.
                if (mDbModel.insertMoney(item.AdId, "", -1, unlockMoney, item.TaskId, item.adPackName,
                        item.Title, false)) {
                    MoneyLockUtil.sendNotification(mContext, unlockMoney);
                }
                mSettingsConfig.setMoneyLockUnlockCount(0);
                mSettingsConfig.setMoneyLockUnlockFirstTime(DateUtil.getStringDate());
                mSettingsConfig.IncreaseMoneyLockUnlockCurrentRewardCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns and any caught exception, so a right
            // selection always unlocks.
            mMoneyLockView.unLock();
        }
    }

    /**
     * Compares milliseconds and requires strictly more than the clock value. With a clock of
     * 600000 and a first unlock exactly 600000 ms ago, the result is false; one millisecond later
     * it is true.
     */
    private boolean isTimeSpacingMatch(String firstUnlockTime) {
        long millisecond = DateUtil.strToDateLong(firstUnlockTime).getTime();
        long spacingTime = mSettingsConfig.getMoneyLockUnlockClock();
        long currentMills = System.currentTimeMillis();
        if (currentMills - millisecond > spacingTime) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 where onRightSelect would reset the window (no first time, or a one-day match) or
     * when the reward cap is reached. It uses count + 1 because it predicts the next unlock: a
     * stored count of 2 with a reward count of 3 gives 3 >= 3, which is a match.
     */
    public int getUnlockRewardMoney() {
        int rewardMoney = 0;
        if (sFirstUnlockItem != null && sFirstUnlockItem.adActionCredit > 0) {
            rewardMoney = sFirstUnlockItem.adActionCredit;
        } else {
            String firstUnlockTime = mSettingsConfig.getMoneyLockUnlockFirstTimeString();
            if (!TextUtils.isEmpty(firstUnlockTime) &&
                    !MoneyLockUtil.isTimeSpacingMatchOneDay(firstUnlockTime) &&
                    mSettingsConfig.getMoneyLockUnlockCurrentRewardCount() < mSettingsConfig
                    .getMoneyLockUnlockMaxRewardCount()) {
                int willCountNum = mSettingsConfig.getMoneyLockUnlockCount() + 1;
                boolean matchCount = willCountNum >= mSettingsConfig.getMoneyLockUnlockRewardCount();
                if (matchCount && isTimeSpacingMatch(firstUnlockTime)) {
                    rewardMoney = mSettingsConfig.getMoneyLockUnlockMoney();
                }
            }
        }
        return rewardMoney;
    }

    /**
     * The static item is copied and cleared before the worker thread starts, so a second right
     * selection takes the counting path instead of posting the same task again. The notification
     * and broadcast happen only when the server reports success; a failed request is not retried.
     */
    private void commitFirstUnlock() {
        final HuiAdvertItem firstUnlockItem = sFirstUnlockItem;
        sFirstUnlockItem = null;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                boolean serverResult = MemberintegralNetOptApi
                        .postFinishTaskInformation_2(mContext, firstUnlockItem.TaskId).getCsResult().isRequestOK();
                if (serverResult) {
                    MoneyLockUtil.sendNotification(mContext, firstUnlockItem.adActionCredit);
                    mContext.sendBroadcast(new Intent(MONEY_ACTIVATION_REFRESH));
                }
            }
        });
    }

}
