/*
 * Keeps the money-lock records in SQLite through one MoneyDBHelper: earned amounts in moneyLock,
 * app download tasks in moneyLock_download and sign-in entries in moneySignIn. The moneyLock rows
 * are keyed by ad id in their _id column, so isExitAd turns a single-row lookup into the check
 * that lets insertMoney refuse a second payout for the same ad and lets
 * getDownloadItemNotActivation drop downloads that were already paid. Download rows carry a finish
 * value: updateDownloadItem writes it, isDownloadFinished treats 1 as done, and addDownloadTask
 * leaves a row at 1 untouched. Most database methods catch their exceptions and report false,
 * null, 0 or an empty list, and release each cursor in a finally block.
 */
package com.baidu.passwordlock.moneylock.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.passwordlock.moneylock.bean.MoneyLockDownloadItem;
import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.passwordlock.moneylock.view.MoneyDBHelper;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoneyLockModel {
    /**
     * Created once in the constructor and used by every method to open a readable or writable
     * database; close() releases it.
     */
    private MoneyDBHelper dbHelper;

    public MoneyLockModel(Context context) {
        this.dbHelper = new MoneyDBHelper(context);
    }

    /**
     * Returns true only when a row was inserted or refreshed, and false for an empty package, for
     * a matching row whose finish is already 1, or when the database call throws.
     */
    public boolean addDownloadTask(String pkg, String taskId, String adId, long usageTime, String title, int type, int money, String appName,
            String iconUrl) {
        if (this.dbHelper == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        boolean success = false;
        try {
            MoneyLockDownloadItem dItem = getDownloadItem(pkg, taskId, adId);
            // With no matching row, or a row whose finish is neither 0 nor 1, a new row is
            // inserted; a row at 0 is refreshed in place; a row at 1 is left alone.
            if (dItem == null || dItem.finish != 1) {
                if (dItem == null || dItem.finish != 0) {
                    // The positional values must follow the table's column order, so a column
                    // added to moneyLock_download means this list has to change too.
                    this.dbHelper.getWritableDatabase().execSQL("insert into moneyLock_download values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{DateUtil.getStringDate(), pkg, taskId, adId, Integer.valueOf(0), Long.valueOf(usageTime), title,
                            Integer.valueOf(type), Integer.valueOf(money), appName, iconUrl});
                    success = true;
                } else {
                    // Only the time changes here: title, type and money are written back from the
                    // stored row rather than from the arguments.
                    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                    ContentValues value = new ContentValues();
                    value.put("time", DateUtil.getStringDate());
                    value.put("title", dItem.title);
                    value.put("type", Integer.valueOf(dItem.type));
                    value.put("money", Integer.valueOf(dItem.money));
                    // Selection arguments must be strings, so the numeric ad id and usage time are
                    // converted, and the stored usage time narrows the update to that exact row.
                    String[] strArr = new String[4];
                    strArr[0] = dItem.pkgName;
                    strArr[1] = dItem.taskId;
                    strArr[2] = new StringBuilder(String.valueOf(dItem.adId)).toString();
                    strArr[3] = new StringBuilder(String.valueOf(dItem.usageTimeMillis)).toString();
                    db.update("moneyLock_download", value, "pkg = ? and task_id = ? and ad_id = ? and usage_time_millis = ?", strArr);
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Takes its ids, package and title from the ad item; the remaining values are constants shared
     * with the overload below, so the two must be kept in step.
     */
    public boolean addSignIn(HuiAdvertItem item) {
        boolean b = false;
        if (this.dbHelper != null) {
            try {
                // The yyyy-MM-dd HH:mm:ss text is fixed width, which is what lets getLastSignIn
                // order these rows by time with a plain text sort.
                this.dbHelper.getWritableDatabase().execSQL("insert into moneySignIn values(null,?,?,?,?,?,?,?,?)", new Object[]{
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),
                        Integer.valueOf(3), "签到", Integer.valueOf(6), Integer.valueOf(item.AdId), item.TaskId, item.adPackName, item.adDownLoadTitle});
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Same insert as the ad-item overload, with each field passed separately.
     */
    public boolean addSignIn(int adId, String taskId, String pkg, String appName) {
        boolean b = false;
        if (this.dbHelper != null) {
            try {
                this.dbHelper.getWritableDatabase().execSQL("insert into moneySignIn values(null,?,?,?,?,?,?,?,?)", new Object[]{
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),
                        Integer.valueOf(3), "签到", Integer.valueOf(6), Integer.valueOf(adId), taskId, pkg, appName});
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Any failure while closing is printed and swallowed, so callers cannot tell whether the
     * helper was released.
     */
    public void close() {
        try {
            if (this.dbHelper != null) {
                this.dbHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds up price over every moneyLock row; 0 is returned when the helper is missing or the
     * query throws.
     */
    public int getAllIncome() {
        int result = 0;
        if (this.dbHelper != null) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor c = null;
            try {
                c = db.rawQuery("select sum(price) from moneyLock as total", null);
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    // The column is looked up by the literal expression name sum(price), so
                    // changing the select text means changing this lookup too.
                    result = c.getInt(c.getColumnIndex("sum(price)"));
                }
                // Returning inside the try still runs the finally block, so the cursor is closed
                // on this path as well.
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MoneyLockUtil.closeCursor(c);
            }
        }
        return result;
    }

    /**
     * Looks up a download row by package, task id and ad id, all compared as text; only the first
     * match is read, and null means no row or a failed query.
     */
    public MoneyLockDownloadItem getDownloadItem(String pkg, String taskId, String adId) {
        if (this.dbHelper == null) {
            return null;
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        MoneyLockDownloadItem item = null;
        try {
            c = db.rawQuery("select * from moneyLock_download where pkg = ? and task_id = ? and ad_id = ?", new String[]{pkg, taskId,
                    adId});
            if (c.getCount() > 0) {
                c.moveToFirst();
                item = getDownloadItemFromCursor(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MoneyLockUtil.closeCursor(c);
        }
        return item;
    }

    /**
     * Expects a cursor already positioned on a row; it neither moves nor closes it, and every
     * column is read by name, so the order of columns does not matter.
     */
    public MoneyLockDownloadItem getDownloadItemFromCursor(Cursor c) {
        MoneyLockDownloadItem item = new MoneyLockDownloadItem();
        item.pkgName = c.getString(c.getColumnIndex("pkg"));
        item.taskId = c.getString(c.getColumnIndex("task_id"));
        item.date = c.getString(c.getColumnIndex("time"));
        item.adId = c.getInt(c.getColumnIndex("ad_id"));
        item.finish = c.getInt(c.getColumnIndex("finish"));
        item.usageTimeMillis = c.getLong(c.getColumnIndex("usage_time_millis"));
        item.title = c.getString(c.getColumnIndex("title"));
        item.type = c.getInt(c.getColumnIndex("type"));
        item.money = c.getInt(c.getColumnIndex("money"));
        item.appName = c.getString(c.getColumnIndex("app_name"));
        item.iconUrl = c.getString(c.getColumnIndex("icon_url"));
        return item;
    }

    /**
     * Returns every download row whose ad id has no moneyLock row yet, meaning no income has been
     * recorded for that ad.
     */
    public List getDownloadItemNotActivation() {
        if (this.dbHelper == null) {
            return new ArrayList();
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        List list = new ArrayList();
        try {
            c = db.rawQuery("select * from moneyLock_download", new String[0]);
            int count = c.getCount();
            if (count > 0) {
                // A new cursor starts before the first row, so calling moveToNext once per pass
                // visits rows 0 to count-1 in order.
                for (int i = 0; i < count; i++) {
                    c.moveToNext();
                    MoneyLockDownloadItem dItem = getDownloadItemFromCursor(c);
                    // Each row triggers a separate moneyLock query through isExitAd, so the cost
                    // grows with the number of download rows.
                    if (!isExitAd(new StringBuilder(String.valueOf(dItem.adId)).toString())) {
                        list.add(dItem);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MoneyLockUtil.closeCursor(c);
        }
        return list;
    }

    /**
     * Lists download rows with the given finish value, for example 1 for finished tasks; an empty
     * list comes back when nothing matches or the query fails.
     */
    public List getDownloadItems(int finish) {
        if (this.dbHelper == null) {
            return new ArrayList();
        }
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        List<MoneyLockDownloadItem> items = new ArrayList();
        try {
            c = db.rawQuery("select * from moneyLock_download where finish = ?", new String[]{new StringBuilder(String.valueOf(finish)).toString()});
            int count = c.getCount();
            if (count > 0) {
                // Sized to the row count so the list does not have to grow while the rows are
                // added.
                items = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    c.moveToNext();
                    items.add(getDownloadItemFromCursor(c));
                }
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MoneyLockUtil.closeCursor(c);
        }
        if (items == null) {
            return new ArrayList();
        }
        return items;
    }

    /**
     * Reads the moneyLock row whose _id equals the given ad id, filling the ad, task, package and
     * app fields as well; null means no income exists for that ad.
     */
    public MoneyLockIncomeBean getFirstMoneyIncome(String adId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = null;
        MoneyLockIncomeBean item = null;
        try {
            c = db.rawQuery("select * from moneyLock where _id = ?", new String[]{adId});
            if (c.getCount() > 0) {
                c.moveToFirst();
                item = new MoneyLockIncomeBean();
                item.adId = c.getInt(c.getColumnIndex("_id"));
                item.time = c.getString(c.getColumnIndex("time"));
                item.price = c.getInt(c.getColumnIndex("price"));
                item.desc = c.getString(c.getColumnIndex("desc"));
                item.type = c.getInt(c.getColumnIndex("type"));
                item.taskId = c.getString(c.getColumnIndex("task_id"));
                item.pkgName = c.getString(c.getColumnIndex("pkg_name"));
                item.appName = c.getString(c.getColumnIndex("app_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MoneyLockUtil.closeCursor(c);
        }
        return item;
    }

    /**
     * Only time, price, desc and type are filled in; the list is null when there is no helper, and
     * if a read fails part way it holds the rows gathered so far.
     */
    public List getIncomes() {
        List list = null;
        if (this.dbHelper != null) {
            list = new ArrayList();
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor c = null;
            try {
                c = db.rawQuery("select * from moneyLock", null);
                while (c.moveToNext()) {
                    MoneyLockIncomeBean item = new MoneyLockIncomeBean();
                    item.time = c.getString(c.getColumnIndex("time"));
                    item.price = c.getInt(c.getColumnIndex("price"));
                    item.desc = c.getString(c.getColumnIndex("desc"));
                    item.type = c.getInt(c.getColumnIndex("type"));
                    list.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MoneyLockUtil.closeCursor(c);
            }
        }
        return list;
    }

    /**
     * Returns the newest sign-in for the ad or null; ordering by time desc puts the latest entry
     * first because the stored text sorts lexically, so 2024-05-02 10:00:00 comes before
     * 2024-05-01 23:59:59.
     */
    public MoneyLockIncomeBean getLastSignIn(int adId) {
        MoneyLockIncomeBean result = null;
        if (this.dbHelper != null) {
            Cursor c = null;
            try {
                c = this.dbHelper.getWritableDatabase().rawQuery("select * from moneySignIn where ad_id = ? order by time desc",
                        new String[]{new StringBuilder(String.valueOf(adId)).toString()});
                if (!(c == null || c.getCount() == 0)) {
                    c.moveToFirst();
                    MoneyLockIncomeBean item = new MoneyLockIncomeBean();
                    item.adId = c.getInt(c.getColumnIndex("ad_id"));
                    item.time = c.getString(c.getColumnIndex("time"));
                    item.taskId = c.getString(c.getColumnIndex("task_id"));
                    item.pkgName = c.getString(c.getColumnIndex("pkg_name"));
                    item.appName = c.getString(c.getColumnIndex("app_name"));
                    item.price = c.getInt(c.getColumnIndex("price"));
                    result = item;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MoneyLockUtil.closeCursor(c);
            }
        }
        return result;
    }

    /**
     * Adds the price of each moneyLock row whose stored time text starts with the text
     * DateUtil.getStringDateShort() returns, the same helper family that writes that time in
     * insertMoney.
     */
    public int getTodayIncome() {
        int todayCount = 0;
        if (this.dbHelper != null) {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            Cursor c = null;
            try {
                c = db.rawQuery("select * from moneyLock", null);
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String strDate = c.getString(c.getColumnIndex("time"));
                        int price = c.getInt(c.getColumnIndex("price"));
                        // The short date is fetched again for each row, so a scan that runs across
                        // midnight can compare some rows against the next day.
                        if (strDate.startsWith(DateUtil.getStringDateShort())) {
                            todayCount += price;
                        }
                    }
                    return todayCount;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MoneyLockUtil.closeCursor(c);
            }
        }
        return todayCount;
    }

    /**
     * Delegates with check set to true, so an ad that already has an income row is never paid
     * twice.
     */
    public boolean insertMoney(HuiAdvertItem item, int price) {
        return insertMoney(item, price, true);
    }

    public boolean insertMoney(HuiAdvertItem item, int price, boolean check) {
        // The insert is skipped, returning false, when the helper is missing, when price is 0 or
        // below, or when check is true and the ad already has an income row; for example, price 5
        // for an unpaid ad with check true goes on to the insert.
        if (this.dbHelper != null && !((check && isExitAd(new StringBuilder(String.valueOf(item.AdId)).toString())) || price <= 0)) {
            try {
                // The ad id goes into the first value slot, which getFirstMoneyIncome later reads
                // back as _id.
                this.dbHelper.getWritableDatabase().execSQL("insert into moneyLock values(?,?,?,?,?,?,?,?)",
                        new Object[]{Integer.valueOf(item.AdId), DateUtil.getStringDate(), Integer.valueOf(price), item.Title,
                        Integer.valueOf(item.adActionType), item.TaskId, item.adPackName, item.adDownLoadTitle});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same as the item-based overload with check set to true, but every value is passed
     * separately.
     */
    public boolean insertMoney(int adId, String title, int type, int price, String taskId, String pkg, String appName) {
        return insertMoney(adId, title, type, price, taskId, pkg, appName, true);
    }

    public boolean insertMoney(int adId, String title, int type, int price, String taskId, String pkg, String appName, boolean check) {
        // Uses the same rule as the item overload: a price above 0, and, when check is set, no
        // existing income row for this ad id.
        if (this.dbHelper != null && !((check && isExitAd(new StringBuilder(String.valueOf(adId)).toString())) || price <= 0)) {
            try {
                this.dbHelper.getWritableDatabase().execSQL("insert into moneyLock values(?,?,?,?,?, ?,?,?)", new Object[]{
                        Integer.valueOf(adId), DateUtil.getStringDate(), Integer.valueOf(price), title, Integer.valueOf(type), taskId, pkg, appName});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A missing row counts as not finished, the same as any finish value other than 1.
     */
    public boolean isDownloadFinished(String pkgName, String taskId, String adId) {
        MoneyLockDownloadItem item = getDownloadItem(pkgName, taskId, adId);
        return item != null && item.finish == 1;
    }

    /**
     * True when a moneyLock row with this ad id as _id exists; a failed lookup counts as absent.
     */
    public boolean isExitAd(String adId) {
        return getFirstMoneyIncome(adId) != null;
    }

    public boolean isExitDownloadItem(String pkg, String taskId, String adId) {
        return getDownloadItem(pkg, taskId, adId) != null;
    }

    /**
     * Writes finish, title, type and money onto rows matching package, task id and ad id; the
     * context argument is not read.
     */
    public boolean updateDownloadItem(Context context, MoneyLockDownloadItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        boolean isActivate = false;
        try {
            ContentValues value = new ContentValues();
            value.put("finish", Integer.valueOf(item.finish));
            value.put("title", item.title);
            value.put("type", Integer.valueOf(item.type));
            value.put("money", Integer.valueOf(item.money));
            // Unlike the refresh in addDownloadTask, the usage time is not part of the key, so
            // every row sharing these three values is updated.
            db.update("moneyLock_download", value, "pkg = ? and task_id = ? and ad_id = ?", new String[]{item.pkgName, item.taskId,
                    new StringBuilder(String.valueOf(item.adId)).toString()});
            // True only means the update did not throw; the count of changed rows is ignored, so a
            // call that matches no row still returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return isActivate;
        }
    }
}
