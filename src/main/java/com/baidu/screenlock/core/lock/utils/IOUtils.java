/*
 * Small stream helpers: a close that ignores failures, and line readers that wrap a stream or
 * reader and collect every line into a list.
 */
package com.baidu.screenlock.core.lock.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class IOUtils {
	/**
	 * A null argument is skipped and any exception from close is swallowed, so it can sit in a
	 * finally block without masking the original error.
	 */
	public static  void closeSilently(Closeable c) {
        try {
            if (null != c) {
                c.close();
            }
        } catch (Exception e) {
            // do nothing
        }
    }
	
	public static List readLines(InputStream input) throws IOException {
		InputStreamReader reader = new InputStreamReader(input);
		return readLines(reader);
	}

	public static List readLines(InputStream input, String encoding) throws IOException {
		if (encoding == null) {
			// A null encoding falls back to the platform default charset.
			return readLines(input);
		} else {
			InputStreamReader reader = new InputStreamReader(input, encoding);
			return readLines(reader);
		}
	}
	
	public static List readLines(Reader input) throws IOException {
		BufferedReader reader = new BufferedReader(input);
		List list = new ArrayList();
		String line = reader.readLine();

		// The outer loop runs once. Lines are stored without their terminators, and the reader is
		// left open for the caller to close.
		while (true) {
			while (line != null) {
				list.add(line);
				line = reader.readLine();
			}

			return list;
		}
	}
}
