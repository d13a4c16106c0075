/*
 * Keeps a named key-value map in memory. The map is loaded once in the constructor from a
 * Java-serialized file and written back only when commit is called. get, set and clear touch only
 * the in-memory map, so changes are lost without commit. Loading and saving are both skipped when
 * external storage is not mounted. Deserialization accepts only primitive types and classes under
 * the java. and com.baidu.screenlock. packages.
 */
package com.baidu.screenlock.core.common.manager;

import android.os.Environment;

import com.baidu.screenlock.core.common.constants.CommonPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class NativeInfoManager {
	private String mDataPath = CommonPaths.LOCK_SHAREDPREFERENCES_DIR;
	private String mName = "";

	private Map mDataMap = new HashMap();

	public NativeInfoManager(String name) {
		// The public constructor always uses the default directory from CommonPaths.
		this(null, name);
	}

	private NativeInfoManager(String dataPath, String name) {
		if (dataPath != null) {
			File dataDirFile = new File(dataPath);
			// A path that is not an existing directory is ignored, and the default path is kept.
			if (dataDirFile.isDirectory()) {
				mDataPath = dataPath;
			}
		}

		// A null or blank name falls back to a fixed default file name.
		if (name != null && !"".equals(name.trim())) {
			mName = name;
		} else {
			mName = "myNativeInfoManager";
		}

		// A missing or unreadable file, or unmounted storage, yields null and leaves the map
		// empty.
		Map tmpDataMap = getNativeInfo(mDataPath, mName);
		if (tmpDataMap != null) {
			mDataMap.clear();
			mDataMap.putAll(tmpDataMap);
		}

	}

	private Map getNativeInfo(String dataPath, String name) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // test the sdcard exit
			ObjectInputStream ois = null;
			try {
				File dataDirFile = new File(dataPath);
				if (!dataDirFile.exists()) {
					dataDirFile.mkdirs();
				}

				// The file path is plain string concatenation, so dataPath must end with a
				// separator.
				ois = new ObjectInputStream(new FileInputStream(dataPath
						+ name)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// Each class descriptor in the stream is checked before it is resolved. A
						// disallowed class throws InvalidClassException, which is caught below, so
						// loading returns null.
						if (!isStorableClass(desc.getName())) {
							throw new InvalidClassException(desc.getName());
						}
						return super.resolveClass(desc);
					}
				};
				return (Map) ois.readObject();
			} catch (FileNotFoundException e) {
				// nothing saved yet
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	private static boolean isStorableClass(String className) {
		String n = className;
		// Example: "[[Ljava.lang.String;" loses both "[" to become "Ljava.lang.String;", then the
		// L and ; wrapper to become "java.lang.String", which passes. "[I" reduces to "I", a
		// one-letter primitive code, which passes.
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() == 1) {
			return true;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		return n.startsWith("java.")
				|| n.startsWith("com.baidu.screenlock.");
	}

	private void saveNativeInfo(String dataPath, String name, Map dataMap) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ObjectOutputStream oos = null;
			try {
				// Replaces the whole file with the current map. Unlike loading, this does not
				// create the directory first.
				oos = new ObjectOutputStream(new FileOutputStream(dataPath
						+ name));
				oos.writeObject(dataMap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (oos != null) {
					try {
						oos.flush();
						oos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void clear() {
		mDataMap.clear();
	}

	public void commit() {
		saveNativeInfo(mDataPath, mName, mDataMap);
	}

	public Object get(String key) {
		return mDataMap.get(key);
	}

	public void set(String key, Object value) {
		mDataMap.put(key, value);
	}
}
