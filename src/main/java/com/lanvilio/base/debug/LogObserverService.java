/*
 * Keeps a crash log for the app process. onCreate installs the service as the default
 * uncaught-exception handler, remembering the previous one, and onDestroy puts that one back. A
 * crash is posted to a lazily started HandlerThread, whose ServiceHandler appends device info and
 * the stack trace to AppCrash.log under mPath and then passes the crash on to the previous handler
 * or kills the process. Other helpers manage timestamp-named .log and .zip files in that same
 * directory, and list processes through ps so logcat processes owned by the app's user can be
 * killed.
 */
package com.lanvilio.base.debug;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.base.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogObserverService extends Service implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "LogObserverService";

    private HandlerThread mHandlerThread;
    private ServiceHandler mHandler;
    /**
     * Directory for every log file; once built it ends with a separator, so names are appended to
     * it directly.
     */
    private String mPath = "";

    /**
     * Cap used by sortAndDelete, which trims the archives until one fewer than this remain.
     */
    private static final int MAX_FILE_COUNT = 10;
    private static final String FILE_NAME_SUFFIX = ".log";
    private static final String APP_CRASH_LOG = "AppCrash.log";
    /**
     * Log file most recently made by createLogFile; getAllFiles leaves it unzipped because it may
     * still be in use.
     */
    private File myFile;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");

        if (TextUtils.isEmpty(mPath)) {
            // The directory is the external storage root plus a separator, with the "path" value
            // from this service's manifest meta-data appended when present; if the lookup throws,
            // the root alone is used.
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            Log.i(TAG, "log file path null,to create");

            ComponentName comp = new ComponentName(this, LogObserverService.class);
            ServiceInfo service = null;
            try {
                service = getPackageManager().getServiceInfo(comp, PackageManager.GET_META_DATA);
                String storePath = service.metaData.getString("path");
                if (!TextUtils.isEmpty(storePath)) {
                    mPath += storePath;
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        Log.i(TAG, "path created! path=" + mPath);

        // The previous handler is saved before the replacement so it can be chained to on a crash
        // and restored in onDestroy.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Thread.setDefaultUncaughtExceptionHandler(mDefaultCrashHandler);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * Default handler in place before onCreate; when null, a crash ends with killProcess instead.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(TAG, "uncaughtException");
        // Runs on the crashing thread and only packs the thread and throwable into a message; the
        // handler thread is started on first use so the file writing happens on its own looper.
        if (null == mHandlerThread || null == mHandler) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new ServiceHandler(mHandlerThread.getLooper());
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = new Object[]{thread, ex};
        mHandler.sendMessage(msg);
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is the two-element array built in uncaughtException: the thread first, then
            // the throwable.
            final Object[] objs = (Object[]) msg.obj;
            Thread thread = (Thread) objs[0];
            Throwable ex = (Throwable) objs[1];

            dumpExceptionToCrashLog(ex);
            ex.printStackTrace();

            //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就直接杀
            if (mDefaultCrashHandler != null) {
                mDefaultCrashHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * Returns without writing when external storage is not mounted. The crash file is opened in
     * append mode, so successive crashes accumulate; each entry holds phone info, a timestamp and
     * the stack trace text, followed by printStackTrace output. IOExceptions are printed and
     * swallowed.
     */
    private void dumpExceptionToCrashLog(Throwable ex) {
        Log.i(TAG, "dumpExceptionToCrashLog");

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "sd unmounted,skip dump exception");
            return;
        }

        try {
            PrintWriter pst = new PrintWriter(new BufferedWriter(new FileWriter(getCrashLogFile(), true)));
            StringBuilder sb = YLUtils.dumpPhoneInfo(new StringBuilder(), LogObserverService.this);
            String time = getCurrentTime();
            String error = Log.getStackTraceString(ex);
            sb.append("\n\n").append(time).append("\n").append(error).append("\n\n");
            pst.write(sb.toString());
            ex.printStackTrace(pst);
            pst.flush();
            pst.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * One row of ps output reduced to the columns this class reads.
     */
    class ProcessInfo {
        public String user;
        public String pid;
        public String ppid;
        public String name;

        @Override
        public String toString() {
            StringBuilder strR = new StringBuilder();
            strR.append("user=").append(user).append(" pid=").append(pid).append(" ppid=");
            strR.append(ppid).append(" name=").append(name);
            return strR.toString();
        }
    }

    /**
     * Linear search by exact process name; the first matching row wins and null means no row
     * matched.
     */
    private String getAppUser(String appName, List<ProcessInfo> infos) {
        for (ProcessInfo info : infos) {
            if (info.name.equals(appName)) {
                return info.user;
            }
        }

        return null;
    }

    /**
     * The app's user is found by matching the package name against process names; then each
     * process named logcat, compared case-insensitively, run by that user is killed. If no row
     * matches the package, myUser is null and equals(null) is false, so nothing is killed.
     */
    private void killLogcatProc(List<ProcessInfo> processInfoList) {
        List<ProcessInfo> infos = new ArrayList<ProcessInfo>();
        String myUser = getAppUser(getPackageName(), processInfoList);

        for (ProcessInfo info : processInfoList) {
            if (info.name.toLowerCase().equals("logcat") && info.user.equals(myUser)) {
                infos.add(info);
                android.os.Process.killProcess(Integer.parseInt(info.pid));
            }
        }
        YLog.i(TAG, "infos:" + infos.size() + ",myUser:" + myUser);
    }

    private List<ProcessInfo> getProcessInfoList(List<String> allProcessList) {
        List<ProcessInfo> processInfoList = new ArrayList<ProcessInfo>();

        for (int i = 1; i < allProcessList.size(); i++) {
            String line = allProcessList.get(i);
            String[] ss = line.split(" ");

            List<String> sl = new ArrayList<String>();
            for (String s : ss) {
                if (!"".equals(s)) {
                    sl.add(s);
                }
            }
            if (sl.size() == 9) {
                ProcessInfo pi = new ProcessInfo();
                pi.user = sl.get(0);
                pi.pid = sl.get(1);
                pi.ppid = sl.get(2);
                pi.name = sl.get(8);
                processInfoList.add(pi);
            }
        }
        return processInfoList;
    }

    /**
     * Drains a stream line by line on its own thread; lines go into list when one was given and
     * are otherwise read and discarded. Any exception is logged and ends the thread.
     */
    class StreamConsumer extends Thread {
        InputStream is = null;
        List<String> list = null;

        StreamConsumer(InputStream is) {
            this.is = is;
        }

        StreamConsumer(InputStream is, List<String> list) {
            this.is = is;
            this.list = list;
        }

        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    if (null != list) {
                        list.add(line);
                    }
                }
            } catch (IOException ioe) {
                Log.i(TAG, ioe.getLocalizedMessage());
            } catch (Exception e) {
                Log.i(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Runs ps and collects its output lines. The reader thread drains output while waitFor blocks,
     * and join guarantees every line is in the list before it is returned. On failure the lines
     * gathered so far are returned, possibly none.
     */
    private List<String> getAllProcess() {
        List<String> allProcessList = new ArrayList<String>();
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("ps");
            StreamConsumer errorConsumer = new StreamConsumer(proc.getInputStream(), allProcessList);
            errorConsumer.start();
            YLog.i(TAG, "Process Exit Value:" + proc.waitFor());
            errorConsumer.join();
            if (proc.waitFor() != 0) {
                Log.e(TAG, "getAllProcess proc.waitFor() != 0");
            }
        } catch (Exception e) {
            Log.e(TAG, "getAllProcess failed", e);
        } finally {
            try {
                proc.destroy();
            } catch (Exception e) {
                Log.e(TAG, "getAllProcess failed", e);
            }
        }
        return allProcessList;
    }

    /**
     * Creates the directory if needed, then an empty file named from the current time plus .log,
     * and records it in myFile. A creation failure is printed, but the File object is still
     * returned.
     */
    public File createLogFile() {
        Log.i(TAG, "create file dir:" + mPath);
        File fileDir = new File(mPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        myFile = new File(mPath + getCurrentTime() + FILE_NAME_SUFFIX);
        try {
            myFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myFile;
    }

    /**
     * ZipUtil.ZipTask gets the log path as source and getZipFileName as target. The .log is
     * deleted only in onZipOver, so after a failed zip it stays and a later getAllFiles call zips
     * it again.
     */
    public void zipLogFile(final File logFile) {
        new ZipUtil.ZipTask(new ZipUtil.ZipEvent() {
            @Override
            public void onZipOver() {
                Log.i(TAG, "zip log file success:" + logFile.getAbsolutePath());
                try {
                    logFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZipFail() {
                Log.i(TAG, "zip log file failed :" + logFile.getAbsolutePath());
            }
        }).execute(logFile.getAbsolutePath(), getZipFileName(logFile));
    }

    public String getZipFileName(File logFile) {
        // Pattern.quote makes the dot literal and $ anchors at the end, so only a final ".log" is
        // swapped: "/dir/a.log" becomes "/dir/a.zip", and a path without that ending comes back
        // unchanged.
        return logFile.getAbsolutePath().replaceAll(Pattern.quote(FILE_NAME_SUFFIX) + "$", ".zip");
    }

    public String getCurrentTime() {
        Long tsLong = System.currentTimeMillis();
        // Underscores instead of colons keep the result usable in file names; this layout is what
        // getAllFiles' patterns match.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault());
        return df.format(new Date(tsLong));
    }

    private int getPathFileLength() {
        // Counts every entry in mPath; 0 when the directory is missing or cannot be listed.
        File pathFile = new File(mPath);
        String[] files = pathFile.list();
        if (files == null) {
            return 0;
        }
        return files.length;
    }

    private File getCrashLogFile() throws IOException {
        // Makes sure the directory and the fixed-name crash file exist; a failed createNewFile
        // reaches dumpExceptionToCrashLog as an IOException.
        File fileDir = new File(mPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File crashLog = new File(fileDir, APP_CRASH_LOG);
        if (!crashLog.exists()) {
            crashLog.createNewFile();
        }
        return crashLog;
    }

    /**
     * Returns null when the directory cannot be listed, otherwise the zip archives whose names
     * follow the timestamp layout. With isNeedZipLog, each matching .log other than myFile is
     * zipped asynchronously, so the new archives are not in this result.
     */
    public List<FileInfo> getAllFiles(boolean isNeedZipLog) {
        List<FileInfo> zipFileList = new ArrayList<>();
        File pathFile = new File(mPath);
        String[] files = pathFile.list();
        if (files == null) {
            return null;
        }
        YLog.i(TAG, "All File size is:" + files.length);
        Pattern zipPattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}_\\d{2}_\\d{2}_\\d{2}).zip");
        Pattern logPattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}_\\d{2}_\\d{2}_\\d{2}).log");
        for (int i = 0; i < files.length; i++) {
            FileInfo fileInfo = new FileInfo();
            String fileName = files[i];
            fileInfo.fileName = fileName;
            Matcher zipMatcher = zipPattern.matcher(fileName);
            Matcher logMatcher = logPattern.matcher(fileName);
            if (zipMatcher.matches()) {
                String timeStr = zipMatcher.group(1);
                // Dropping "-" and "_" leaves fourteen digits in year-month-day-hour-minute-second
                // order, a long whose numeric order is chronological order, which
                // FileListComparator relies on.
                timeStr = timeStr.replace("-", "").replace("_", "");
                fileInfo.time = Long.parseLong(timeStr);
                zipFileList.add(fileInfo);
            } else if (isNeedZipLog && logMatcher.matches()) {
                if (myFile == null || !myFile.getName().equals(fileName)) {
                    File logFile = new File(mPath + fileName);
                    zipLogFile(logFile);
                }
            }
        }
        YLog.i(TAG, "Zip File size is:" + zipFileList.size());
        return zipFileList;
    }

    public void sortAndDelete(List<FileInfo> fileList) {
        // Returns for null, empty, or fewer than MAX_FILE_COUNT entries. Otherwise it sorts oldest
        // first and deletes the size minus MAX_FILE_COUNT plus one oldest files: 12 archives lose
        // 3 and 10 lose 1, leaving 9 each time. fileList itself keeps every entry.
        if (fileList == null || fileList.isEmpty() || fileList.size() < MAX_FILE_COUNT) {
            return;
        }
        Collections.sort(fileList, new FileListComparator());
        for (int i = 0; i < (fileList.size() - MAX_FILE_COUNT + 1); i++) {
            String filePath = mPath + fileList.get(i).fileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            YLog.i(TAG, "delete filePath:" + filePath);
        }
    }

    /**
     * File name inside mPath plus the timestamp parsed from it; time is filled only for zip
     * entries.
     */
    private static class FileInfo {
        String fileName;
        long time;
    }


    /**
     * Orders ascending by time, so the oldest archive comes first.
     */
    private class FileListComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo f1, FileInfo f2) {
            if (f1.time > f2.time) {
                return 1;
            } else if (f1.time < f2.time) {
                return -1;
            }
            return 0;
        }
    }
}
