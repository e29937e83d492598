/*
 * Priority command queue with high, normal and low lists, plus the current and current-upload
 * requests. failAllRequests goes through the three lists in that order. For each request with a
 * type, it removes the request's key from typeSet and posts a disconnected error to its callback
 * on the main thread, then empties every list. reset clears the same state without logging or
 * callbacks.
 */
package com.syveria.ledclock.adv;

import android.text.TextUtils;

import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.adv.log.ByteUtil;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.adv.log.ThreadHelper;

import java.util.ArrayList;
import java.util.HashSet;

@Deprecated
public class RequestQueue {

    private static final String TAG = RequestQueue.class.getSimpleName();
    /**
     * Static lists, so every instance shares them, and clearing them through one instance empties
     * them for all.
     */
    private static final ArrayList<CommandEntry> highRequests;
    private static final ArrayList<CommandEntry> normalRequests;
    private static final ArrayList<CommandEntry> lowRequests;
    /**
     * Each key is the request type's name followed by the hex form of its data.
     */
    private final HashSet<String> typeSet = new HashSet<String>(); // 由请求类型和数据组成的键
    private volatile CommandEntry currentRequest = null;
    private volatile CommandEntry currentUploadRequest = null;


    /**
     * Returns only the hex part; onRequestFailed prepends the type name.
     */
    private String buildRequestKey(CommandEntry request) {
        return ByteUtil.bytesToHex(request.getData());
    }

    /**
     * With a null callback nothing is removed from typeSet and nothing is posted.
     */
    private void onRequestFailed(final CommandEntry request) {
        final ResultCallback callback = request.resultCallback;
        final String type = request.getType().name();
        if (isDebugEnabled())
            LedLog.logError("", "failedCallback:" + type);
        if (callback != null) {
            final String key = type + buildRequestKey(request);
            if (!TextUtils.isEmpty(key) && typeSet.contains(key)) {
                if (isDebugEnabled())
                    LedLog.logError("", "typeHashSet.remove:" + key);
                typeSet.remove(key);
            }
            // The error is posted to the main thread, not delivered on the caller's thread.
            ThreadHelper.postToMain(new DisconnectRunnable(this, callback));
        }
    }

    private synchronized void setCurrentRequest(CommandEntry request) {
        if (isDebugEnabled())
            LedLog.logInfo(TAG, "setCurrentRequest " + (request != null ? request.toString() : "null"));
        currentRequest = request;
    }

    private synchronized void setCurrentUploadRequest(CommandEntry request) {
        if (isDebugEnabled())
            LedLog.logInfo(TAG, "currentUploadRequest " + (request != null ? request.toString() : "null"));
        currentUploadRequest = request;
    }


    /**
     * Always returns true, so every debug log in this class is written.
     */
    final boolean isDebugEnabled() {
        return true;
    }

    /**
     * 让所有的命令均失效，并回调失败
     */
    protected synchronized void failAllRequests() {
        // Null entries and entries without a type are skipped without any callback, but the clear
        // below still removes them.
        for (int i = 0; i < highRequests.size(); i++) {
            final CommandEntry request = highRequests.get(i);
            if (request != null && request.getType() != null) {
                onRequestFailed(request);
            }
        }
        highRequests.clear();
        for (int i = 0; i < normalRequests.size(); i++) {
            final CommandEntry request = normalRequests.get(i);
            if (request != null && request.getType() != null) {
                onRequestFailed(request);

            }
        }
        normalRequests.clear();
        for (int i = 0; i < lowRequests.size(); i++) {
            final CommandEntry request = lowRequests.get(i);
            if (request != null && request.getType() != null) {
                onRequestFailed(request);
            }
        }
        lowRequests.clear();
        typeSet.clear();
        setCurrentRequest(null);
        setCurrentUploadRequest(null);
    }


    /**
     * Not synchronized, and it writes the volatile fields directly, so nothing is logged and no
     * callback fires.
     */
    protected void reset() {
        highRequests.clear();
        lowRequests.clear();
        normalRequests.clear();
        typeSet.clear();
        currentRequest = null;
        currentUploadRequest = null;
    }

    static {
        normalRequests = new ArrayList<CommandEntry>();
        highRequests = new ArrayList<CommandEntry>();
        lowRequests = new ArrayList<CommandEntry>();
    }
}
