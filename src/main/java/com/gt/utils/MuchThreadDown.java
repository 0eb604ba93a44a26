/*
 * Downloads one URL into a directory on a background thread and reports progress, completion or
 * error on the main thread through OnDownloadListener. download starts a worker thread that runs
 * doDownload. doDownload asks the server for the size and reuses a complete existing file unless
 * cover is set. Otherwise it writes a .download temp file, either in up to three ranged Parts or,
 * when the size is unknown or the server ignores Range, in one sequential GET, then renames it
 * over the target. The Parts share one Progress and the parts array, so a failure in one stops the
 * others. With isAlone set, the static RUNNING set keeps one download per URL across all
 * instances.
 */
package com.gt.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

/**
 * 多线程断点分段下载：按 Range 分 3 段写入同一文件，服务器不支持 Range 时单线程下载
 * 所有回调都在主线程
 */
public class MuchThreadDown {

    /**
     * Upper bound on parallel ranges; a file with fewer bytes than this uses one range.
     */
    private static final int THREAD_COUNT = 3;
    /**
     * Timeouts in milliseconds, applied to every connection that open() creates.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    // isAlone 时正在下载的地址
    private static final Set<String> RUNNING = new HashSet<>();

    private final String url;
    private final String dir;
    /**
     * Both flags are read by download and by the worker thread, so set them with isAlone and
     * isCover before calling download.
     */
    private boolean alone;
    private boolean cover;

    public MuchThreadDown(String url, String dir) {
        this.url = url;
        this.dir = dir;
    }

    /**
     * 同一地址同时只允许一个下载
     */
    public MuchThreadDown isAlone(boolean alone) {
        this.alone = alone;
        return this;
    }

    /**
     * 是否覆盖已存在的同名文件，不覆盖时已下载完整的文件直接回调完成
     */
    public MuchThreadDown isCover(boolean cover) {
        this.cover = cover;
        return this;
    }

    /**
     * Returns at once, and every listener call arrives later on the main looper. With isAlone, a
     * second call for a URL that is still running returns without any callback. The file name is
     * taken from the URL before the thread starts and serves as the task name in every callback.
     */
    public void download(final OnDownloadListener listener) {
        if (alone) {
            synchronized (RUNNING) {
                if (!RUNNING.add(url)) return; // 已在下载
            }
        }
        final String task = fileName(url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // doDownload blocks this worker thread until the file is in place or an
                    // exception is thrown.
                    final String savePath = doDownload(task, new Progress(task, main, listener));
                    // The URL is released before posting, so a listener that starts the same URL
                    // again from onDownloadComplete is not turned away as still running.
                    release();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadComplete(task, url, savePath);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure ends here, including a Part's error that rangeDownload rethrows.
                    // It is released too, so a failed URL can be started again.
                    release();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadError(task, e);
                        }
                    });
                }
            }
        }, "MuchThreadDown-" + task).start();
    }

    private void release() {
        if (alone) {
            synchronized (RUNNING) {
                RUNNING.remove(url);
            }
        }
    }

    private String doDownload(String task, Progress progress) throws Exception {
        File folder = new File(dir);
        // isDirectory is checked after a failed mkdirs because another thread may have created the
        // folder in between.
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("无法创建目录：" + dir);
        }
        File target = new File(folder, task);
        long size;
        try {
            size = fetchSize();
        } catch (IOException e) {
            // 连不上服务器但已有文件且不覆盖时，直接用已有文件
            if (!cover && target.isFile() && target.length() > 0) {
                // The server is unreachable, but a non-empty file exists and cover is false, so
                // that file is returned unchecked and reported as length/length.
                progress.finishUnknown(target.length());
                return target.getAbsolutePath();
            }
            throw e;
        }
        // The size may be -1 here; Progress then posts nothing until finishUnknown.
        progress.setSize(size);

        // An existing file of exactly the reported size counts as complete. For example, a size of
        // 1048576 and a 1048576-byte local file skip the network read and post 100%.
        if (!cover && size > 0 && target.isFile() && target.length() == size) {
            // 已有完整文件，不再下载
            progress.add(size);
            return target.getAbsolutePath();
        }

        // 先写临时文件，完成后再改名，避免留下不完整的文件
        File temp = new File(folder, task + ".download");
        // Starts without any temp file, so no bytes from an earlier run remain.
        temp.delete();
        try {
            boolean done = false;
            // A ranged download runs only when the size is known; a size of -1 or 0 goes straight
            // to a single GET.
            if (size > 0) {
                done = rangeDownload(temp, size, progress);
            }
            if (!done) {
                // Bytes counted by Parts before the server ignored Range are dropped, so the
                // fallback counts from zero.
                progress.reset();
                singleDownload(temp, progress);
            }
            // An existing target is deleted first, so the rename only has to move the temp file;
            // if the delete fails, saving stops.
            if (target.exists() && !target.delete()) {
                throw new IOException("无法覆盖文件：" + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("无法保存文件：" + target);
            }
        } catch (Exception e) {
            // On any failure the partial temp file is removed before rethrowing.
            temp.delete();
            throw e;
        }
        return target.getAbsolutePath();
    }

    /**
     * 文件大小，未知时为 -1
     */
    private long fetchSize() throws IOException {
        // HEAD is tried first. A non-2xx code, a missing or non-positive Content-Length, or an
        // IOException all fall through to a plain GET, whose connection is dropped after the
        // headers are read. Only the GET stage throws on a bad status, and it can still return -1
        // when no length is sent.
        HttpURLConnection conn = open();
        try {
            conn.setRequestMethod("HEAD");
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                long length = contentLength(conn);
                if (length > 0) return length;
            }
        } catch (IOException e) {
            // HEAD 不可用时用 GET
        } finally {
            conn.disconnect();
        }
        conn = open();
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + "：" + url);
            return contentLength(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 分段下载；服务器不支持 Range（返回 200）时返回 false
     */
    private boolean rangeDownload(File temp, long size, Progress progress) throws Exception {
        // Example: size 10 gives count 3 and block 3, so the ranges are 0-2, 3-5 and 6-9, and the
        // last range takes the remainder. Size 2 gives one range, 0-1.
        int count = size < THREAD_COUNT ? 1 : THREAD_COUNT;
        long block = size / count;
        try (RandomAccessFile raf = new RandomAccessFile(temp, "rw")) {
            // The temp file is preallocated to its full size, so each Part can seek to its own
            // offset and write on its own.
            raf.setLength(size);
        }
        final Part[] parts = new Part[count];
        Thread[] threads = new Thread[count];
        for (int i = 0; i < count; i++) {
            long start = i * block;
            long end = i == count - 1 ? size - 1 : start + block - 1;
            // Every Part gets the shared array. A Part started early can see later slots that are
            // still null, and aborted() skips those.
            parts[i] = new Part(temp, start, end, progress, parts);
            threads[i] = new Thread(parts[i], "MuchThreadDown-part" + i);
            threads[i].start();
        }
        // Waits for all Parts before judging the result, so no thread is still writing the temp
        // file when it is reused or deleted.
        for (Thread thread : threads) {
            thread.join();
        }
        // A 200 answer to any range takes precedence over errors and makes the caller fall back to
        // a single download. Otherwise the first error in part order is thrown.
        boolean rangeIgnored = false;
        for (Part part : parts) {
            if (part.rangeIgnored) rangeIgnored = true;
        }
        if (rangeIgnored) return false;
        for (Part part : parts) {
            if (part.error != null) throw part.error;
        }
        return true;
    }

    /**
     * 单线程下载整个文件
     */
    private void singleDownload(File temp, Progress progress) throws IOException {
        // Streams the whole body from offset 0. raf.setLength(0) truncates a temp file
        // preallocated by an abandoned range attempt. A Content-Length in this response replaces
        // the earlier size; when none is sent, progress is reported once, at the end, with the
        // byte total.
        HttpURLConnection conn = open();
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + "：" + url);
            long length = contentLength(conn);
            if (length > 0) progress.setSize(length);
            long total = 0;
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile raf = new RandomAccessFile(temp, "rw")) {
                raf.setLength(0);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    total += len;
                    progress.add(len);
                }
            }
            // When the length is known, a body of any other byte count is an error rather than a
            // saved file.
            if (length > 0 && total != length) {
                throw new IOException("下载不完整：" + total + "/" + length);
            }
            if (length <= 0) progress.finishUnknown(total);
        } finally {
            conn.disconnect();
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // Asks for an uncompressed body, so Content-Length and the byte ranges refer to the same
        // bytes that are written to disk.
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    /**
     * A missing header (null), a blank value or a non-numeric value all give -1.
     */
    private static long contentLength(HttpURLConnection conn) {
        try {
            return Long.parseLong(conn.getHeaderField("Content-Length").trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 取地址最后一段作为文件名
     */
    private static String fileName(String url) {
        String path;
        try {
            path = new URL(url).getPath();
        } catch (Exception e) {
            path = url == null ? "" : url;
        }
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            // Plus signs are escaped first, so a literal + stays + instead of decoding to a space.
            name = URLDecoder.decode(name.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            // 保留原样
        }
        // This runs after decoding, so an encoded %2F cannot put a path separator into the name.
        name = name.replace('/', '_').replace('\\', '_');
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "download_" + Integer.toHexString(String.valueOf(url).hashCode());
        }
        return name;
    }

    /**
     * 一个分段
     */
    private class Part implements Runnable {
        final File file;
        final long start;
        final long end;
        final Progress progress;
        final Part[] all;
        /**
         * Written by the Part's own thread and read by the joining thread and by sibling Parts in
         * aborted(), hence volatile.
         */
        volatile boolean rangeIgnored;
        volatile Exception error;

        Part(File file, long start, long end, Progress progress, Part[] all) {
            this.file = file;
            this.start = start;
            this.end = end;
            this.progress = progress;
            this.all = all;
        }

        // 其他分段出错时停止
        boolean aborted() {
            // True once any Part, this one included, has seen a 200 or failed.
            for (Part part : all) {
                if (part != null && (part.rangeIgnored || part.error != null)) return true;
            }
            return false;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = open();
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                int code = conn.getResponseCode();
                // 200 means the server ignored Range and is sending the whole file. The Part stops
                // without writing, and its flag triggers the single-download fallback.
                if (code == HttpURLConnection.HTTP_OK) {
                    rangeIgnored = true;
                    return;
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) throw new IOException("HTTP " + code + "：" + url);
                long need = end - start + 1;
                long got = 0;
                try (InputStream in = conn.getInputStream();
                     RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                    raf.seek(start);
                    byte[] buffer = new byte[8192];
                    int len;
                    // Each read is capped at the bytes this range still needs, so extra data from
                    // the server cannot overwrite the next Part's bytes.
                    while (got < need && (len = in.read(buffer, 0, (int) Math.min(buffer.length, need - got))) != -1) {
                        // Checked before each write. An aborted Part returns without setting
                        // error, which leaves the outcome to the Part that failed.
                        if (aborted()) return;
                        raf.write(buffer, 0, len);
                        got += len;
                        progress.add(len);
                    }
                }
                // A stream that ends early is an error for this range; an aborted return never
                // reaches this check.
                if (got != need) throw new IOException("分段不完整：" + start + "-" + end + "，" + got + "/" + need);
            } catch (Exception e) {
                error = e;
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }

    /**
     * 汇总进度，百分比变化时发到主线程
     */
    private static class Progress {
        /**
         * One instance is shared by all Parts, so its methods synchronize on it.
         */
        private final String task;
        private final Handler main;
        private final OnDownloadListener listener;
        private long size = -1;
        private long downloaded;
        private long lastPercent = -1;

        Progress(String task, Handler main, OnDownloadListener listener) {
            this.task = task;
            this.main = main;
            this.listener = listener;
        }

        synchronized void setSize(long size) {
            this.size = size;
        }

        synchronized void reset() {
            downloaded = 0;
            lastPercent = -1;
        }

        synchronized void add(long len) {
            downloaded += len;
            if (size <= 0) return; // 大小未知，结束时再报
            // Example: with size 200, 3 bytes so far give 1 percent, and further reads that stay
            // at 1 post nothing. Reaching exactly size posts even if the percent is unchanged.
            long percent = downloaded * 100 / size;
            if (percent != lastPercent || downloaded == size) {
                lastPercent = percent;
                post(downloaded, size);
            }
        }

        synchronized void finishUnknown(long total) {
            // Reports the total as both values; an empty body reports nothing.
            if (total > 0) post(total, total);
        }

        private void post(final long download, final long fileSize) {
            if (listener == null) return;
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Both values are narrowed to int for the listener.
                    listener.onDownloads(task, (int) download, (int) fileSize);
                }
            });
        }
    }

    /**
     * Every call arrives on the main thread. onDownloads comes only while a size is known, or once
     * at the end of a download without a size.
     */
    public abstract static class OnDownloadListener {

        protected abstract void onDownloadComplete(String task, String url, String savePath);

        protected abstract void onDownloads(String task, int download, int fileSize);

        protected abstract void onDownloadError(String task, Exception e);
    }
}
