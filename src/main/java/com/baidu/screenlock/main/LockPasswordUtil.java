package com.baidu.screenlock.main;

/**
 * Declares no fields or methods; the two callback interfaces carry its name as a prefix.
 */
public class LockPasswordUtil {
}
