package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.baidu.passwordlock.theme.WallPaperBaseItem;
import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.passwordlock.util.ImageLoader;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.nd.hilauncherdev.b.a.FileHelper;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 字符主题资源解析
 * <p>
 * 字符主题资源解析包含：
 * <li>{@link #getBatteryColor()}：获取电池颜色</li>
 * <li>{@link #getClockTimeColor(PwdCharCenterView.CharType)}：获取日期和星期颜色，[0]为日期颜色，[1]为星期颜色</li>
 * <li>{@link #getDateBg(OnLockDrawableLoaded)}：获取日期背景图</li>
 * <li>{@link #getDateWeekConfig()}：返回字符主题的日期大小和位置。其中size[0][0/1/2]为日期x，y，字号，size[1][0/1/2]为星
 * 期x，y，字号</li>
 * <li>{@link #getDotDrawable(OnLockDrawableLoaded)}：获取冒号图片</li>
 * <li>{@link #getLineColor()}：获取分割线颜色</li>
 * <li>{@link #getNumDrawable(Context, int, OnLockDrawableLoaded)}：获取数字图片</li>
 * <li>{@link #getPointBgs(OnPointBgsLoaded)}：获取点的背景</li>
 * <li>{@link #getPointIcons(OnLockDrawableLoaded)}：获取点的图标</li>
 * <li>{@link #getTimeConfig()}：返回时钟图位置和大小设置信息，[0]、[1]为time_1、time_2，[2]为冒号，[3]、[4]为time_3、time_4</li>
 * </p>
 */
public class PwdCharResResolver {

    public static final String BATTERY_NORMAL = "battery1.png";

    public static final String BATTERY_FULL = "battery2.png";

    public static final String BATTERY_CHARGING = "battery3.png";

    public static final String BATTERY_NORMAL_OLD = "battery.png";

    public static final String CONFIG_FILE = "character.xml";

    public static final String NORMAL = ".png";

    public static final String PRESSED = "-.png";

    /**
     * 缓存路径
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/91zns/caches/";

    private static PwdCharResResolver resResolver;

    String dir;

    public HashMap imageCache = new HashMap();

    private PwdCharResResolver() {
    }

    public interface OnLockDrawableLoaded {

        public void onLoaded(Drawable drawable);

        public void onArrayLoaded(Drawable drawables[]);
    }

    public interface OnPointBgsLoaded {

        public void onLoaded(Bitmap bitmaps[][]);
    }

    /**
     * Receives the single drawable of an OnLockDrawableLoaded load.
     */
    public static abstract class DrawableLoadHandler implements OnLockDrawableLoaded {

        public abstract void onDrawableLoad(Drawable drawable);

        @Override
        public void onLoaded(Drawable drawable) {
            onDrawableLoad(drawable);
        }

        @Override
        public void onArrayLoaded(Drawable drawables[]) {
        }
    }

    /**
     * Receives the center background of getCenterBg.
     */
    public static abstract class CenterBgHandler implements OnLockDrawableLoaded {

        public abstract void onHandle(Drawable drawable);

        @Override
        public void onLoaded(Drawable drawable) {
            onHandle(drawable);
        }

        @Override
        public void onArrayLoaded(Drawable drawables[]) {
        }
    }

    /**
     * Receives the user icons of getPointIcons, one per button.
     */
    public static abstract class DiyHandler implements OnLockDrawableLoaded {

        public abstract void onHandle(Drawable drawables[]);

        @Override
        public void onLoaded(Drawable drawable) {
        }

        @Override
        public void onArrayLoaded(Drawable drawables[]) {
            onHandle(drawables);
        }
    }

    /**
     * Receives the normal and pressed bitmaps of getPointBgs.
     */
    public static abstract class PointBgHandler implements OnPointBgsLoaded {

        public abstract void onHandle(Bitmap bitmaps[][]);

        @Override
        public void onLoaded(Bitmap bitmaps[][]) {
            onHandle(bitmaps);
        }
    }

    /**
     * 添加xml到文件中
     */
    public static void addXmlAttribute(String file, String key, String value) {

        File f = new File(file);

        if (!f.exists()) {
            return;
        }

        if (key == null || value == null) {
            return;
        }

        InputStream in = getXmlInputStream(file);
        XmlPullParser parser = Xml.newPullParser();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        parser.getName();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {

                                String keyName = parser.getAttributeValue(0);
                                String keyValue = parser.nextText();
                                hashMap.put(keyName, keyValue);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        parser.getName();
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        hashMap.put(key, value);

        //删除
        FileUtil.deleteFile(file);

        //添加xml到file中
        PwdCharResResolver.createXmlFile(new File(file).getParent(), hashMap, null);
    }

    /**
     * 从assets中拷贝主题资源到目标文件夹中
     */
    public static void copyResFromAsserts(Context context, String destFolder, String bgPath,
                                          Drawable defaultWallPaper) {

        //拷贝时钟数字
        for (int i = 0; i < 10; i++) {
            String fileName = "time_" + i + ".png";
            AssetsUtil.copyFile(context, "char/defaultTheme/" + fileName, destFolder + "/" + fileName);
        }

        //拷贝时钟点
        AssetsUtil.copyFile(context, "char/defaultTheme/time_dot.png", destFolder + "/time_dot.png");

        String fileName = destFolder + "/bg.jpg";

        if (bgPath != null) {
            FileUtil.copyFile(new File(bgPath), new File(fileName), true);
        } else if (defaultWallPaper != null) {
            if (defaultWallPaper instanceof BitmapDrawable) {

                Bitmap bitmap = ((BitmapDrawable) defaultWallPaper).getBitmap();

                try {
                    if (bitmap != null) {
                        FileOutputStream fos = new FileOutputStream(new File(fileName));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从一个文件夹下复制到另一个文件夹下
     */
    public static void copyResFromFolder(String srcFolder, String destFolder, String bgPath) {

        for (int i = 0; i < 10; i++) {

            String srcFile = srcFolder + "/" + "time_" + i + ".png";
            String destFile = destFolder + "/" + "time_" + i + ".png";

            FileUtil.copyFile(new File(srcFile), new File(destFile), true);
        }

        {
            String srcFile = srcFolder + "/" + "time_dot.png";
            String destFile = destFolder + "/" + "time_dot.png";

            FileUtil.copyFile(new File(srcFile), new File(destFile), true);
        }

        if (bgPath != null) {
            String destFile = destFolder + "/" + "bg.jpg";
            FileUtil.copyFile(new File(bgPath), new File(destFile), true);
        } else {
            String destFile = destFolder + "/" + "bg.jpg";

            String srcFile = srcFolder + "/" + "bg.jpg";
            if (!(new File(srcFile)).exists()) {
                srcFile = srcFolder + "/" + "bg.png";
            }
            if ((new File(srcFile)).exists()) {
                FileUtil.copyFile(new File(srcFile), new File(destFile), true);
            }
        }
    }

    /**
     * 创建字符主题预览图片
     */
    public static void createPreviewFile(String fileName, Bitmap preview) {

        try {
            fileName += "/preview.jpg";

            File file = new File(fileName);
            if (file.exists()) {
                FileUtil.deleteFile(fileName);
            }
            FileHelper.getFileWithParentDir(fileName);

            file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file);
            preview.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建主题资源包
     * <p>
     * 创建过程：
     * <p>
     * 1. 创建解锁参数的xml配置文件。 2. 创建预览图片文件，名字为preview.jpg
     * 3. 创建字符主题资源，从源文件夹或assets中拷贝，再按主题类型写入按钮图片
     */
    public static String createRes(Context context, String name, String themeName, String srcDir, String pictureBgPath,
                                   HashMap params, Bitmap preview, Drawable shapeDrawable, Drawable defaultWallPaper,
                                   WallPaperItem item) {

        String bgImage = pictureBgPath;

        String path = "";
        if (FileUtil.exists(srcDir)) {
            path = new File(srcDir).getPath() + "/" + name;
        } else if (null != bgImage && FileUtil.exists(bgImage)) {
            path = new File(bgImage).getParentFile().getPath() + "/" + name;
        } else {
            path = CACHE_PATH + name;
        }

        if (FileUtil.exists(path)) {
            FileUtil.deleteDir(path);
        }
        FileUtil.createDir(path);

        // 创建解锁参数的配置文件
        PwdCharResResolver.createXmlFile(path, params, themeName);

        // 创建主题的预览文件
        PwdCharResResolver.createPreviewFile(path, preview);

        // 创建密码主题所有资源文件
        if (FileUtil.exists(srcDir)) {
            copyResFromFolder(srcDir, path, pictureBgPath);
        } else {
            copyResFromAsserts(context, path, pictureBgPath, defaultWallPaper);
        }

        String themeType = (String) params.get("key_theme_type");
        String charactorId = PwdCharCenterView.CharType.TYPE_CHARACTOR.toString();

        if (themeType != null && (themeType.equals(charactorId) || themeType.equals(PwdCharCenterView.CharType.TYPE_NUMBER
                .toString()))) {
            try {
                Bitmap bitmap = null;
                if (shapeDrawable != null && shapeDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) shapeDrawable).getBitmap();
                } else {
                    String shapeId = (String) params.get("key_shape_resource_id");
                    int id = Integer.parseInt(shapeId);
                    shapeDrawable = context.getResources().getDrawable(id);
                    bitmap = ((BitmapDrawable) shapeDrawable).getBitmap();
                }
                String imageName = path + "/" + "btn_normal.png";
                File btnFile = new File(imageName);

                if (btnFile.exists()) {
                    FileUtil.deleteFile(imageName);
                }

                if (bitmap != null) {
                    FileHelper.getFileWithParentDir(imageName);

                    btnFile = new File(imageName);

                    FileOutputStream stream = new FileOutputStream(btnFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (null != themeType) {
            String btnNormal = path + "/" + "btn_normal.png";
            String btnPress = path + "/" + "btn_pressed.png";

            if (null != item) {
                if (WallPaperBaseItem.WallPaperType.VLOCKER.equals(item.getPaperType())) {
                    FileUtil.copyFile(new File(item.getBtnNormal()), new File(btnNormal), true);
                    FileUtil.copyFile(new File(item.getBtnPressed()), new File(btnPress), true);

                    // 此处为原始大图
                    String strBgSrc = path + "/" + "bg.jpg";
                    FileUtil.copyFile(new File(item.getPaperOriginal()), new File(strBgSrc), true);

                    // font
                    String strFontSrc = path + "/" + "font.ttf";
                    FileUtil.copyFile(new File(item.getFontPath()), new File(strFontSrc), true);
                } else if (WallPaperBaseItem.WallPaperType.ZNS.equals(item.getPaperType())) {
                }
            } else {
                String srcBtnNormal = srcDir + "/" + "btn_normal.png";
                String srcBtnPress = srcDir + "/" + "btn_pressed.png";
                FileUtil.copyFile(new File(srcBtnNormal), new File(btnNormal), true);
                FileUtil.copyFile(new File(srcBtnPress), new File(btnPress), true);
            }
        }

        return path;
    }

    /**
     * 创建自定义图案主题资源包
     */
    public static String createResForIconDiy(Context context, String name, String themeName, String srcDir,
                                             String pictureBgPath, HashMap params, Bitmap preview,
                                             Bitmap[] iconBitmaps, Drawable defaultWallPaper) {

        String bgImage = pictureBgPath;

        String path = "";
        if (FileUtil.exists(srcDir)) {
            path = new File(srcDir).getPath() + "/" + name;
        } else if (null != bgImage && FileUtil.exists(bgImage)) {
            path = new File(bgImage).getParentFile().getPath() + "/" + name;
        } else {
            path = CACHE_PATH + name;
        }

        if (FileUtil.exists(path)) {
            FileUtil.deleteDir(path);
        }
        FileUtil.createDir(path);

        // 创建解锁参数的配置文件
        PwdCharResResolver.createXmlFile(path, params, themeName);

        // 创建主题的预览文件
        PwdCharResResolver.createPreviewFile(path, preview);

        // 创建密码主题所有资源文件
        if (FileUtil.exists(srcDir)) {
            copyResFromFolder(srcDir, path, pictureBgPath);
        } else {
            copyResFromAsserts(context, path, pictureBgPath, defaultWallPaper);
        }

        String themeType = (String) params.get("key_theme_type");
        String customIconId = PwdCharCenterView.CharType.TYPE_CHAR_ICON_DIY.toString();

        //自定义图案添加图标
        if (customIconId.equals(themeType)) {
            if (iconBitmaps != null) {
                for (int i = 0; i < iconBitmaps.length; i++) {
                    if (iconBitmaps[i] != null) {
                        BitmapUtil.saveImageFile(path, i + ".png", iconBitmaps[i], Bitmap.CompressFormat.PNG);
                    }
                }
            }
        }

        return path;
    }

    /**
     * 创建字符主题的xml配置文件
     */
    public static void createXmlFile(String path, HashMap params, String themeName) {

        try {

            File file = new File(path, CONFIG_FILE);
            FileWriter writer = new FileWriter(file);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            // <?xml version="1.0" encoding="utf-8" ?>
            serializer.startDocument("utf-8", true);

            // 开始节点
            serializer.startTag(null, "resources");

            // 主题名字
            if (themeName != null) {
                // 开始节点
                serializer.startTag(null, "string");
                serializer.attribute(null, "name", "key_theme_name");
                serializer.text(themeName);
                serializer.endTag(null, "string");
            }

            for (Object key : params.keySet()) {
                // 开始节点
                serializer.startTag(null, "string");
                serializer.attribute(null, "name", (String) key);

                String value = (String) params.get(key);
                value = removeNonBmpUnicode(value);
                try {
                    serializer.text(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    serializer.text("");
                }

                // 结束节点
                serializer.endTag(null, "string");
            }

            // 结束节点
            serializer.endTag(null, "resources");
            // 写入xml
            serializer.endDocument();

            writer.flush();
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getColor(String alphaName, String redName, String greenName, String blueName) {

        return getColor(alphaName, redName, greenName, blueName, dir + "/" + CONFIG_FILE);
    }

    public static int getColor(String alphaName, String redName, String greenName, String blueName, String dir) {

        if (!new File(dir).exists()) {
            return Color.WHITE;
        }

        InputStream in = getXmlInputStream(dir);
        XmlPullParser parser = Xml.newPullParser();

        int event = 0;

        int alpha = 255;
        int red = 255;
        int green = 255;
        int blue = 255;

        try {
            parser.setInput(in, "UTF-8");
            event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {

                                if (parser.getAttributeValue(0).equals(alphaName)) {
                                    String _alpha = parser.nextText();
                                    alpha = (int) Double.parseDouble(_alpha);
                                } else if (parser.getAttributeValue(0).equals(redName)) {
                                    String _red = parser.nextText();
                                    red = (int) Double.parseDouble(_red);
                                } else if (parser.getAttributeValue(0).equals(greenName)) {
                                    String _green = parser.nextText();
                                    green = (int) Double.parseDouble(_green);
                                } else if (parser.getAttributeValue(0).equals(blueName)) {
                                    String _blue = parser.nextText();
                                    blue = (int) Double.parseDouble(_blue);
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Color.argb(alpha, red, green, blue);
    }

    final Drawable getDrawable(String fileName) {

        Drawable drawable = null;

        if (!new File(fileName).exists()) {
            return null;
        }

        if (imageCache.containsKey(fileName)) {

            WeakReference weakReference = (WeakReference) imageCache.get(fileName);

            drawable = (Drawable) weakReference.get();
            if (null != drawable) {
                return drawable;
            }
        }

        drawable = Drawable.createFromPath(fileName);
        imageCache.put(fileName, new WeakReference(drawable));

        return drawable;
    }

    public static PwdCharResResolver getInstance(String dir) {
        if (resResolver == null) {
            synchronized (PwdCharResResolver.class) {
                if (resResolver == null)
                    resResolver = new PwdCharResResolver();
            }
        }

        if (dir != null) {
            if (dir.endsWith("/")) {
                dir = dir.substring(0, dir.length() - 1);
            }
        }
        resResolver.dir = dir;

        return resResolver;
    }

    /**
     * 主题背景图路径
     *
     * @param dir ：主题文件夹
     */
    public static String getResDirBgPath(String dir) {
        if (dir != null) {
            if (dir.endsWith("/")) {
                dir = dir.substring(0, dir.length() - 1);
            }
        }

        String fileName = dir + "/" + "bg.jpg";
        if (!new File(fileName).exists()) {
            fileName = dir + "/" + "bg.png";
        }
        return fileName;
    }

    private static InputStream getXmlInputStream(String dir) {

        InputStream in = null;

        File configFile = new File(dir);

        if (configFile.exists()) {
            try {
                in = new FileInputStream(configFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return in;
    }

    /**
     * 检查字符密码主题是否可用：配置文件存在、主题类型有效且密码不为空
     */
    public static boolean isCharacterTheme(String path) {
        String password = CommonLockUtil.getXmlValue(path + "/" + PwdCharResResolver.CONFIG_FILE,
                "key_theme_type");
        String psw = CommonLockUtil.getXmlValue(path + "/" + PwdCharResResolver.CONFIG_FILE, "key_password");

        if (FileUtil.exists(path + "/" + PwdCharResResolver.CONFIG_FILE) && PwdCharCenterView.CharType.isExit(password)) {
            if (!"".equals(psw)) {
                return true;
            }
        }

        return false;
    }

    public static void loadDrawable(final String filePath, final OnLockDrawableLoaded loded) {

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loded.onLoaded((Drawable) msg.obj);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {

                Drawable drawable = null;
                if (new File(filePath).exists()) {
                    drawable = Drawable.createFromPath(filePath);
                }

                Message msg = new Message();
                msg.obj = drawable;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void loadDrawableByImageLoader(final String filePath, final OnLockDrawableLoaded loded) {

        Drawable drawable = ImageLoader.getInstance().loadDrawable(filePath, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                loded.onLoaded(imageDrawable);
            }
        });
        if (drawable != null) {
            loded.onLoaded(drawable);
        }
    }

    /**
     * 去掉BMP以外的unicode字符
     */
    public static String removeNonBmpUnicode(String str) {
        if (str == null) {
            return null;
        }

        return str.replaceAll("[^\\u0000-\\uFFFF]", "");
    }

    public static void sendMessage(Handler handler, Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 获取电池的颜色
     */
    public int getBatteryColor() {
        return getColor("battery_color_a", "battery_color_r", "battery_color_g",
                "battery_color_b");
    }

    /**
     * 获取电池的绘图
     */
    public void getBatteryIcons(final OnLockDrawableLoaded loded) {

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                loded.onArrayLoaded((Drawable[]) msg.obj);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                String bgNormal = dir + "/" + PwdCharResResolver.BATTERY_NORMAL;

                Drawable[] drawable = new Drawable[3];

                if (new File(bgNormal).exists()) {
                    drawable[0] = getDrawable(bgNormal);
                } else {
                    bgNormal = dir + "/" + PwdCharResResolver.BATTERY_NORMAL_OLD;
                    if (new File(bgNormal).exists()) {
                        drawable[0] = getDrawable(bgNormal);
                    }
                }

                String bgFull = dir + "/" + PwdCharResResolver.BATTERY_FULL;

                if (new File(bgFull).exists()) {
                    drawable[1] = getDrawable(bgFull);
                }

                String bgCharging = dir + "/" + PwdCharResResolver.BATTERY_CHARGING;

                if (new File(bgCharging).exists()) {
                    drawable[2] = getDrawable(bgCharging);
                }

                Message msg = new Message();
                msg.obj = drawable;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 获取背景图
     */
    public void getBgDrawable(final OnLockDrawableLoaded loded) {

        String fileName = dir + "/" + "bg.png";
        if (!(new File(fileName)).exists()) {
            fileName = dir + "/" + "bg.jpg";
        }
        String fullPath = null;
        File file = new File(fileName);
        if (file.exists()) {
            fullPath = file.getPath();
        }

        Drawable drawable = ImageLoader.getInstance().loadDrawable(fullPath, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                loded.onLoaded(imageDrawable);
            }
        });
        if (drawable != null) {
            loded.onLoaded(drawable);
        }
    }

    /**
     * 获取中间背景图
     */
    public void getCenterBg(final OnLockDrawableLoaded loded) {

        String path = dir + "/" + "center_bg.png";

        Drawable drawable = ImageLoader.getInstance().loadDrawable(path, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                loded.onLoaded(imageDrawable);
            }
        });
        if (drawable != null) {
            loded.onLoaded(drawable);
        }
    }

    /**
     * 获取字符的xml配置
     */
    public JSONObject getCharacterConfig(String dir) {

        String character = dir + "/" + "character.xml";

        InputStream in = getXmlInputStream(character);
        XmlPullParser parser = Xml.newPullParser();

        int event = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            parser.setInput(in, "UTF-8");
            event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {
                                String key = parser.getAttributeValue(0);
                                String value = parser.nextText();
                                jsonObject.put(key, value);
                            }
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 获取日期和星期的颜色，[0]为日期颜色，[1]为星期颜色
     */
    public int[] getClockTimeColor(PwdCharCenterView.CharType type) {

        String character = dir + "/" + PwdCharResResolver.CONFIG_FILE;

        int[] size = null;

        if (!new File(character).exists()) {
            size = new int[2];
            size[0] = Color.WHITE;
            size[1] = Color.WHITE;
            return size;
        }

        InputStream in = getXmlInputStream(character);
        XmlPullParser parser = Xml.newPullParser();

        int event = 0;

        int dateRed = 255;
        int dateGreen = 255;
        int dateBlue = 255;
        int dateAlpha = 255;

        int weekRed = 255;
        int weekGreen = 255;
        int weekBlue = 255;
        int weekAlpha = 255;

        try {
            parser.setInput(in, "UTF-8");
            event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {

                                if (parser.getAttributeValue(0).equals("date_color_a")) {
                                    String _alpha = parser.nextText();
                                    dateAlpha = Integer.parseInt(_alpha);
                                } else if (parser.getAttributeValue(0).equals("date_color_b")) {
                                    String _blue = parser.nextText();
                                    dateBlue = Integer.parseInt(_blue);
                                } else if (parser.getAttributeValue(0).equals("date_color_g")) {
                                    String _green = parser.nextText();
                                    dateGreen = Integer.parseInt(_green);
                                } else if (parser.getAttributeValue(0).equals("date_color_r")) {
                                    String _red = parser.nextText();
                                    dateRed = Integer.parseInt(_red);
                                } else if (parser.getAttributeValue(0).equals("week_color_a")) {
                                    String _alpha = parser.nextText();
                                    weekAlpha = Integer.parseInt(_alpha);
                                } else if (parser.getAttributeValue(0).equals("week_color_b")) {
                                    String _blue = parser.nextText();
                                    weekBlue = Integer.parseInt(_blue);
                                } else if (parser.getAttributeValue(0).equals("week_color_g")) {
                                    String _green = parser.nextText();
                                    weekGreen = Integer.parseInt(_green);
                                } else if (parser.getAttributeValue(0).equals("week_color_r")) {
                                    String _red = parser.nextText();
                                    weekRed = Integer.parseInt(_red);
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            size = new int[2];
            size[0] = Color.WHITE;
            size[1] = Color.WHITE;
            return size;
        }

        size = new int[2];
        size[0] = Color.argb(dateAlpha, dateRed, dateGreen, dateBlue);
        size[1] = Color.argb(weekAlpha, weekRed, weekGreen, weekBlue);

        return size;
    }

    /**
     * 获取日期背景图
     */
    public void getDateBg(final OnLockDrawableLoaded loded) {

        String path = dir + "/" + "time_bg.png";

        Drawable drawable = ImageLoader.getInstance().loadDrawable(path, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                loded.onLoaded(imageDrawable);
            }
        });
        if (drawable != null) {
            loded.onLoaded(drawable);
        }
    }

    /**
     * 获取日期和星期的位置与字号，size[0]为日期，size[1]为星期
     *
     * @return float[][]分别是x,y,字号
     */
    public float[][] getDateWeekConfig() {
        String character = dir + "/" + PwdCharResResolver.CONFIG_FILE;

        float[][] size = null;

        if (!new File(character).exists()) {
            return null;
        }

        InputStream in = getXmlInputStream(character);
        XmlPullParser parser = Xml.newPullParser();

        int event = 0;

        float date_x = 0f;
        float date_y = 0f;
        float date_font_size = 0f;

        float week_x = 0f;
        float week_y = 0f;
        float week_font_size = 0f;

        try {
            parser.setInput(in, "UTF-8");
            event = parser.getEventType();
            size = new float[2][3];
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {

                                if (parser.getAttributeValue(0).equals("date_x")) {
                                    String _x = parser.nextText();
                                    date_x = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("date_y")) {
                                    String _y = parser.nextText();
                                    date_y = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("date_font_size")) {
                                    String _font_size = parser.nextText();
                                    date_font_size = Float.parseFloat(_font_size);
                                } else if (parser.getAttributeValue(0).equals("week_x")) {
                                    String _x = parser.nextText();
                                    week_x = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("week_y")) {
                                    String _y = parser.nextText();
                                    week_y = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("week_font_size")) {
                                    String _font_size = parser.nextText();
                                    week_font_size = Float.parseFloat(_font_size);
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        size[0][0] = date_x;
        size[0][1] = date_y;
        size[0][2] = date_font_size;

        size[1][0] = week_x;
        size[1][1] = week_y;
        size[1][2] = week_font_size;

        return size;
    }

    /**
     * 获取冒号
     */
    public void getDotDrawable(final OnLockDrawableLoaded loded) {
        String path = dir + "/" + "time_dot.png";

        Drawable drawable = ImageLoader.getInstance().loadDrawable(path, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                loded.onLoaded(imageDrawable);
            }
        });
        if (drawable != null) {
            loded.onLoaded(drawable);
        }
    }

    /**
     * 获取分割线的颜色
     */
    public int getLineColor() {

        return getColor("line_color_a", "line_color_r", "line_color_g",
                "line_color_b");
    }

    /**
     * 获取时钟的数字图片，主题中没有时使用assets中的默认图片
     */
    public void getNumDrawable(final Context context, final int num, final OnLockDrawableLoaded loded) {
        String path = dir + "/" + "time_" + num + ".png";

        if (!new File(path).exists()) {
            loded.onLoaded(AssetsUtil.getDrawableFromAssetsFile(context, "char/defaultTheme/time_" + num + ".png"));
        } else {
            Drawable drawable = ImageLoader.getInstance().loadDrawable(path, new ImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    loded.onLoaded(imageDrawable);
                }
            });
            if (drawable != null) {
                loded.onLoaded(drawable);
            }
        }
    }

    public void getPointBgs(final OnPointBgsLoaded loded) {

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                loded.onLoaded((Bitmap[][]) msg.obj);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap[][] drawables = new Bitmap[12][2];
                for (int i = 0; i < drawables.length; i++) {
                    for (int j = 0; j < drawables[i].length; j++) {
                        if (j == 0) {
                            drawables[i][j] = BitmapFactory.decodeFile(dir + "/" + (i + 1) + PwdCharResResolver.NORMAL);
                        } else if (j == 1) {
                            drawables[i][j] = BitmapFactory.decodeFile(dir + "/" + (i + 1) + PwdCharResResolver.PRESSED);
                        }
                    }
                }
                Message msg = new Message();
                msg.obj = drawables;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 获取点的颜色
     */
    public int getPointColor() {
        return getColor("point_color_a", "point_color_r", "point_color_g",
                "point_color_b");
    }

    /**
     * 获取点的图标
     */
    public void getPointIcons(final OnLockDrawableLoaded loded) {

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                loded.onArrayLoaded((Drawable[]) msg.obj);
            }
        };

        new Thread(new Runnable() {

            @Override
            public void run() {
                Drawable[] drawables = new Drawable[12];
                for (int i = 0; i < drawables.length; i++) {
                    if (FileUtil.exists(dir + "/" + i + ".png")) {
                        drawables[i] = Drawable.createFromPath(
                                dir + "/" + i + ".png");
                    }
                }

                Message msg = new Message();
                msg.obj = drawables;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取时钟各图的位置和大小，[0]、[1]为time_1、time_2，[2]为冒号，[3]、[4]为time_3、time_4
     *
     * @return float[][]分别是x,y,width,height
     */
    public float[][] getTimeConfig() {
        String character = dir + "/" + PwdCharResResolver.CONFIG_FILE;

        float[][] size = null;

        if (!new File(character).exists()) {
            return null;
        }

        InputStream in = getXmlInputStream(character);
        XmlPullParser parser = Xml.newPullParser();

        int event = 0;

        float x1 = 0f;
        float y1 = 0f;
        float width1 = 0f;
        float height1 = 0f;

        float x2 = 0f;
        float y2 = 0f;
        float width2 = 0f;
        float height2 = 0f;

        float x3 = 0f;
        float y3 = 0f;
        float width3 = 0f;
        float height3 = 0f;

        float x4 = 0f;
        float y4 = 0f;
        float width4 = 0f;
        float height4 = 0f;

        float x5 = 0f;
        float y5 = 0f;
        float width5 = 0f;
        float height5 = 0f;

        try {
            parser.setInput(in, "UTF-8");
            event = parser.getEventType();
            size = new float[5][4];
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().endsWith("string")) {
                            if (parser.getAttributeCount() > 0) {

                                if (parser.getAttributeValue(0).equals("time_1_x")) {
                                    String _x = parser.nextText();
                                    x1 = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("time_1_y")) {
                                    String _y = parser.nextText();
                                    y1 = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("time_1_width")) {
                                    String _width = parser.nextText();
                                    width1 = Float.parseFloat(_width);
                                } else if (parser.getAttributeValue(0).equals("time_1_height")) {
                                    String _height = parser.nextText();
                                    height1 = Float.parseFloat(_height);
                                } else if (parser.getAttributeValue(0).equals("time_2_x")) {
                                    String _x = parser.nextText();
                                    x2 = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("time_2_y")) {
                                    String _y = parser.nextText();
                                    y2 = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("time_2_width")) {
                                    String _width = parser.nextText();
                                    width2 = Float.parseFloat(_width);
                                } else if (parser.getAttributeValue(0).equals("time_2_height")) {
                                    String _height = parser.nextText();
                                    height2 = Float.parseFloat(_height);
                                } else if (parser.getAttributeValue(0).equals("time_dot_x")) {
                                    String _x = parser.nextText();
                                    x3 = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("time_dot_y")) {
                                    String _y = parser.nextText();
                                    y3 = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("time_dot_width")) {
                                    String _width = parser.nextText();
                                    width3 = Float.parseFloat(_width);
                                } else if (parser.getAttributeValue(0).equals("time_dot_height")) {
                                    String _height = parser.nextText();
                                    height3 = Float.parseFloat(_height);
                                } else if (parser.getAttributeValue(0).equals("time_3_x")) {
                                    String _x = parser.nextText();
                                    x4 = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("time_3_y")) {
                                    String _y = parser.nextText();
                                    y4 = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("time_3_width")) {
                                    String _width = parser.nextText();
                                    width4 = Float.parseFloat(_width);
                                } else if (parser.getAttributeValue(0).equals("time_3_height")) {
                                    String _height = parser.nextText();
                                    height4 = Float.parseFloat(_height);
                                } else if (parser.getAttributeValue(0).equals("time_4_x")) {
                                    String _x = parser.nextText();
                                    x5 = Float.parseFloat(_x);
                                } else if (parser.getAttributeValue(0).equals("time_4_y")) {
                                    String _y = parser.nextText();
                                    y5 = Float.parseFloat(_y);
                                } else if (parser.getAttributeValue(0).equals("time_4_width")) {
                                    String _width = parser.nextText();
                                    width5 = Float.parseFloat(_width);
                                } else if (parser.getAttributeValue(0).equals("time_4_height")) {
                                    String _height = parser.nextText();
                                    height5 = Float.parseFloat(_height);
                                }
                            }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        size[0][0] = x1;
        size[0][1] = y1;
        size[0][2] = width1;
        size[0][3] = height1;

        size[1][0] = x2;
        size[1][1] = y2;
        size[1][2] = width2;
        size[1][3] = height2;

        size[2][0] = x3;
        size[2][1] = y3;
        size[2][2] = width3;
        size[2][3] = height3;

        size[3][0] = x4;
        size[3][1] = y4;
        size[3][2] = width4;
        size[3][3] = height4;

        size[4][0] = x5;
        size[4][1] = y5;
        size[4][2] = width5;
        size[4][3] = height5;

        return size;
    }

    public void releaseDateBg() {
        String path = dir + "/" + "time_bg.png";
        ImageLoader.getInstance().releaseImageCache(path);
    }
}
