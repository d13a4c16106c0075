/*
 * Compares files by modification time, so sorting with it puts the newest file first.
 */
package com.baidu.screenlock.lockcore.manager;

import java.io.File;
import java.util.Comparator;

// Orders files newest first.
class CompratorByLastModifiedDesc implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        // E.g. lhs at 100 and rhs at 300 give 200, so 1 places lhs after rhs.
        long result = rhs.lastModified() - lhs.lastModified();
        if (result > 0) {
            return 1;
        } else if (result == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object object) {
        return true;
    }

}
