/*
 * Caches @Cache-annotated model objects as JSON files under the app data directory, downloads the
 * remote resources they reference, and later restores, updates or removes them. Folder paths come
 * from PATH parameters hashed by buildPath, and file names from the md5 of the object's cache id
 * or of a STATIC_ID. When a limit is used the name gets an index prefix, so restoreList can read
 * ranges back in order. cacheList spreads objects over a thread pool, reports percentage progress
 * by local broadcast and listens for a cancel broadcast; downloadResources runs one download per
 * resource and, on success, rewrites the object's remote paths to local ones. All state is static,
 * and initialize must supply the Context first, since every path and broadcast is built from it.
 */
package com.telletor.repository.repositories.local.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.local.downloader.cache.CacheAnnotationProcessor;
import com.telletor.repository.repositories.local.exception.CancelException;
import com.telletor.utilites.CryptoUtilities;
import com.telletor.utilites.PlatformUtilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Розработчику: Работает ТОЛЬКО с моделями данных с аннотацией @Cache
 *   - Коллекция документов указывается с помощью параметра Parameter с типом DownloadManager.Parameter.ID,
 *          по этому значению отправляется бродкаст с прогрессом загрузки коллекции.
 *          Если отправить бродкаст String.format(DOWNLOAD_CANCEL, id), кэширование коллекции отменится.
 *   - Для указания пути до нужной папки хранения файлов используем параметр Parameter с типом DownloadManager.Parameter.PATH.
 *          Для каждого такого параметра будет создана папка md5(значение).
 **/

public class DownloadManager {
    /**
     * Intent extra key for cacheList's progress broadcasts; it carries a percentage from 0 to 100,
     * or DOWNLOAD_HAS_ERROR.
     */
    public static final String PROGRESS = "com.telletor.PROGRESS";
    /**
     * Format for the cancel action: cacheList fills it with the ID parameter, so ID lessons
     * listens for lessons-cancel.
     */
    public static final String DOWNLOAD_CANCEL = "%s-cancel";

    public static final int DOWNLOAD_HAS_ERROR = -1;

    private static Context sContext;
    /**
     * Shared OkHttp client with five-minute connect and read timeouts, used for every resource
     * download.
     */
    private static OkHttpClient sClient = new OkHttpClient().newBuilder().
            connectTimeout(5, TimeUnit.MINUTES).
            readTimeout(5, TimeUnit.MINUTES).
            build();

    private static Gson sConvector = new Gson();

    /**
     * Scheme prefix that removeResources strips before turning a resource path into a File.
     */
    private static final String FILE ="file://";

    public static void initialize(Context context) {
        sContext = context;
    }

    public static DownloadManager.Parameter parameter(int type, Object param){
        return new DownloadManager.Parameter(type, param);
    }

    /**
     * Caches without an index, so the JSON file is named by the md5 alone and restoreList's
     * unlimited branch can read it.
     */
    public static void cache(Object object, DownloadManager.Parameter... parameters){
        cache(object, DownloadManager.Parameter.UNLIMITED, parameters);
    }

    @SuppressWarnings("unchecked")
    public static void cache(Object object, int id, DownloadManager.Parameter... parameters) {
        if (CacheAnnotationProcessor.isCache(object)) {
            if (CacheAnnotationProcessor.getCache(object).full()) {
                String string = CacheAnnotationProcessor.getCacheId(object);
                if (!TextUtils.isEmpty(string) || DownloadManager.Parameter.has(DownloadManager.Parameter.STATIC_ID, parameters)) {
                    // File name choice: UNLIMITED with STATIC_ID gives md5(staticId), UNLIMITED
                    // without it gives md5(cacheId), and index 3 gives 3_ followed by
                    // md5(cacheId).
                    String hash = id == DownloadManager.Parameter.UNLIMITED ?
                            DownloadManager.Parameter.has(DownloadManager.Parameter.STATIC_ID, parameters) ? CryptoUtilities.md5(DownloadManager.Parameter.get(DownloadManager.Parameter.STATIC_ID, "FAILED", parameters)) : CryptoUtilities.md5(string) :
                            id + "_" + CryptoUtilities.md5(string);
                    String pathName = PlatformUtilities.getDataDir(sContext) + buildPath(parameters) + hash;
                    // With an index, an object already stored under another index is found by its
                    // _md5(cacheId) suffix and that path is reused, so caching a list again in a
                    // new order keeps one file per object.
                    if(id != DownloadManager.Parameter.UNLIMITED){
                        File folder = new File(PlatformUtilities.getDataDir(sContext) + buildPath(parameters));
                        File[] files = folder.listFiles();
                        if(files != null){
                            for(File file: files){
                                // getPath minus getName leaves the file's parent folder with a
                                // trailing separator, which is compared against the target path.
                                if(pathName.contains(file.getPath().replace(file.getName(), ""))){
                                    if(file.getName().contains(String.format("_%s", CryptoUtilities.md5(string)))){
                                        pathName = file.getPath();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    File file = new File(pathName);

                    // An empty file counts as missing, so a write that left zero bytes is redone
                    // on the next call.
                    if (!file.exists() || file.length() == 0){
                        File folder = file.getParentFile();

                        // mkdirs returns false when another thread created the folder first, which
                        // happens under cacheList, so the error is logged only if the folder still
                        // does not exist.
                        if(!folder.exists() && !folder.mkdirs()){
                            if(!folder.exists()){
                                Log.e("IQDM", "Can't create folders");
                            }
                        }

                        Log.d("IQDM", String.format("Caching file... %s", file.getAbsolutePath()));
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            String json = sConvector.toJson(object);
                            outputStream.write(json.getBytes());
                        } catch (IOException ex) {
                            Log.e("IQDM", ex.getMessage());
                            if(file.delete()){
                                Log.e("IQDM", "Error save file - deleted - " + file.getName());
                            }
                            return;
                        }
                    }
                } else {
                    // An object with neither a cache id nor a STATIC_ID has nothing to name its
                    // file by.
                    throw new IllegalArgumentException("Cached object has no id!!!");
                }
            }
            // This runs even when @Cache is not full, so such objects get their resources fetched
            // but no JSON file.
            downloadResources(object);
        }else{
            Log.e("IQDM", "Object has no @Cache annotation");
        }
    }

    /**
     * Fetches url into pathName unless that file already exists. Any failure removes the partial
     * file and rethrows it as CancelException, which downloadResources takes as the signal to stop
     * the remaining downloads.
     */
    private static void download(String url, String pathName){
        File file = null;
        try {
            file = new File(pathName);
            if(!file.exists()) {
                File folder = new File(file.getParent());

                if (!file.getParentFile().exists() && !folder.mkdirs()) {
                    if (!file.getParentFile().exists()) {
                        Log.e("IQDM", "Can't create folders");
                    }
                }

                // createNewFile returns false if the file appeared meanwhile, so two tasks for the
                // same path do not both download it.
                if (file.createNewFile()) {
                    Log.d("IQDM", String.format("Caching file... %s", file.getAbsolutePath()));
                    try (Response response = sClient.newCall(new Request.Builder().get().cacheControl(CacheControl.FORCE_NETWORK).url(url).build()).execute();
                         BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                        // A non-2xx response becomes an IOException, so the catch below deletes
                        // the empty file instead of leaving it in place as if it were cached.
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        outputStream.write(response.body().source().readByteArray());
                    }
                } else Log.e("IQDM", "Cant download file - " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            if(file != null) {
                if (file.exists()) file.delete();
            }
            Log.e("IQDM", "Cant cache file - " + url + e.getMessage());
            throw new CancelException(e);
        }
    }

    /**
     * Caches every element of list in parallel and blocks until all are done. With a LIMIT other
     * than UNLIMITED, each object gets a 1-based index in the order its task starts. With an ID
     * parameter, progress is broadcast under that action and a cancel broadcast stops the
     * remaining tasks. Throws CancelException if any element failed or the run was cancelled.
     */
    public static void cacheList(List<?> list, DownloadManager.Parameter... parameters){
        // One thread per available processor; each cache call may start its own pool again in
        // downloadResources.
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        final AtomicBoolean isCancel = new AtomicBoolean(false);
        AtomicInteger atomicInteger = new AtomicInteger();
        AtomicInteger endAtomicInteger = new AtomicInteger();

        BroadcastReceiver cancelReceiver = null;
        // On cancel, the receiver sets the flag, shuts the pool down at once (interrupting running
        // tasks) and unregisters itself.
        if(DownloadManager.Parameter.has(DownloadManager.Parameter.ID, parameters)){
            cancelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    isCancel.set(true);
                    executor.shutdownNow();
                    LocalBroadcastManager.getInstance(sContext).unregisterReceiver(this);
                }
            };
            LocalBroadcastManager.getInstance(sContext).registerReceiver(cancelReceiver, new IntentFilter(String.format(DOWNLOAD_CANCEL, DownloadManager.Parameter.<String>get(DownloadManager.Parameter.ID, parameters))));
        }

        for(Object object: list){
            executor.submit(() -> {
                // Tasks still queued after a cancel or a failure exit at once.
                if(isCancel.get()){
                    return;
                }
                try {
                    // incrementAndGet starts at 1, which matches restoreList's default OFFSET of
                    // 1.
                    cache(object, DownloadManager.Parameter.get(DownloadManager.Parameter.LIMIT, DownloadManager.Parameter.UNLIMITED, parameters) == DownloadManager.Parameter.UNLIMITED ?
                            DownloadManager.Parameter.UNLIMITED :
                            atomicInteger.incrementAndGet(), parameters);
                } catch (Exception e) {
                    // Any failure, including a CancelException from a download, marks the run
                    // cancelled, so queued tasks skip and later progress broadcasts report
                    // DOWNLOAD_HAS_ERROR.
                    isCancel.set(true);
                    executor.isShutdown();
                }
                if(DownloadManager.Parameter.has(DownloadManager.Parameter.ID, parameters)){
                    // This counts completions rather than list positions, so progress rises
                    // steadily whichever task finishes first; for four items the broadcasts are 0,
                    // 25, 50 and then 100 for the last one.
                    int index = endAtomicInteger.getAndIncrement();
                    int progress = index * 100 / list.size();
                    Intent intent = new Intent(DownloadManager.Parameter.<String>get(DownloadManager.Parameter.ID, parameters));
                    if(isCancel.get()){
                        intent.putExtra(PROGRESS, DownloadManager.DOWNLOAD_HAS_ERROR);
                    }else{
                        intent.putExtra(PROGRESS, index != list.size()-1 ? progress : 100);
                    }
                    LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
                }
            });
        }
        try {
            executor.shutdown();
            // Waits with no practical time limit; shutdown lets queued tasks still run, and only
            // the cancel receiver's shutdownNow drops them.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
            if(isCancel.get()) throw new CancelException("Cancel downloading");
        } catch (Exception e) {
            // Both a cancel and an interrupted wait reach the caller as CancelException.
            throw new CancelException(e);
        } finally {
            // Unregistering here covers runs that ended without a cancel broadcast.
            if(cancelReceiver != null) LocalBroadcastManager.getInstance(sContext).unregisterReceiver(cancelReceiver);
        }
    }

    /**
     * Reads cached objects of elementType back from the folder built from the PATH parameters.
     * Without LIMIT, every file is read in listFiles order, which is unspecified. With LIMIT, only
     * files prefixed offset_ up to (limit-1)_ are read, in index order. Unreadable or unparsable
     * files are logged and skipped, and a missing folder gives an empty list.
     */
    public static <T> List<T> restoreList(Type elementType, DownloadManager.Parameter... parameters){
        int offset = DownloadManager.Parameter.get(DownloadManager.Parameter.OFFSET, 1, parameters);
        int limit = DownloadManager.Parameter.get(DownloadManager.Parameter.LIMIT, DownloadManager.Parameter.UNLIMITED, parameters);
        String path = PlatformUtilities.getDataDir(sContext) + buildPath(parameters);
        File folder = new File(path);
        File[] files = folder.listFiles();

        List<Object> list = new ArrayList<>();
        if(files != null) {
            if(files.length > 0){
                if(limit == DownloadManager.Parameter.UNLIMITED){
                    for(File file: files){
                        if(!file.isDirectory()){
                            try (FileReader reader = new FileReader(file)) {
                                Log.d("IQDM", "Restored unlimited file - " + file.getPath());
                                list.add(sConvector.fromJson(reader, elementType));
                            } catch (IOException e) {
                                Log.e("IQDM", e.getMessage());
                            } catch (Exception e){
                                Log.e("IQDM json", e.getMessage());
                            }
                        }
                    }
                }else{
                    // A LIMIT of 0 means no upper bound, so indices run up to files.length; with
                    // OFFSET 1 and LIMIT 4, files 1_, 2_ and 3_ are read.
                    for(int i = offset; i < (limit == 0 ? files.length+1 : limit); i++){
                        for(File file : files){
                            // The underscore keeps index 1 from matching a file named 11_.
                            if(file.getName().startsWith(i+"_")){
                                try (FileReader reader = new FileReader(file)) {
                                    Log.d("IQDM", "Restored limit file - " + file.getPath());
                                    list.add(sConvector.fromJson(reader, elementType));
                                }catch (IOException e){
                                    Log.e("IQDM", e.getMessage());
                                }catch (Exception e){
                                    Log.e("IQDM json", e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each restored object has its resource URLs rewritten to local file paths before it is
        // returned.
        for(Object object :list){
            CacheAnnotationProcessor.replaceRemotePathToLocal(sContext, object);
        }
        return (List<T>) list;
    }

    /**
     * Reads the single object stored under md5(STATIC_ID) inside the PATH folders, as written by
     * cache with that parameter and no index. Returns null when the file is missing or cannot be
     * parsed.
     */
    @SuppressWarnings("unchecked")
    public static <T> T restore(Type type, DownloadManager.Parameter... parameters){
        if(!DownloadManager.Parameter.has(DownloadManager.Parameter.STATIC_ID, parameters)){
            throw new IllegalArgumentException("For restore need static id!");
        }
        String pathName = PlatformUtilities.getDataDir(sContext) + buildPath(parameters) + CryptoUtilities.md5(DownloadManager.Parameter.get(DownloadManager.Parameter.STATIC_ID, "", parameters));
        File file = new File(pathName);
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                Object o = sConvector.fromJson(reader, type);
                CacheAnnotationProcessor.replaceRemotePathToLocal(sContext, o);
                return (T) o;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Turns each PATH parameter, in the order given, into an md5-named folder followed by a
     * separator; other types are ignored, and with no PATH the result is an empty string, which
     * leaves paths in the data directory itself.
     */
    private static String buildPath(DownloadManager.Parameter... params){
        StringBuilder path = new StringBuilder();
        for(DownloadManager.Parameter parameter: params){
            if(parameter.getType() == DownloadManager.Parameter.PATH){
                path.append(CryptoUtilities.md5(parameter.getParam().toString())).append(File.separator);
            }
        }
        return path.toString();
    }

    /**
     * Replaces a cached object's JSON file with object and swaps its resources. The old copy is
     * read with type, its downloaded resources are deleted, the file is rewritten, and the new
     * resources are downloaded. Nothing is written when no existing file is found, and an
     * IOException during the write removes the file and is rethrown.
     */
    public static void update(Object object, Type type, DownloadManager.Parameter... parameters) throws IOException {
        if(CacheAnnotationProcessor.isCache(object)){
            boolean isChanged = false;
            String path = PlatformUtilities.getDataDir(sContext) + buildPath(parameters);
            // With full caching the stored file may carry an index prefix, so the folder is first
            // searched for a name containing _md5(cacheId); if none matches, the unindexed md5
            // name is used.
            if(CacheAnnotationProcessor.getCache(object).full()) {
                String hash = CryptoUtilities.md5(CacheAnnotationProcessor.getCacheId(object));
                File folder = new File(path);
                File[] files = folder.listFiles();
                if(files != null){
                    for(File file: files){
                        if(path.contains(file.getPath().replace(file.getName(), ""))){
                            if(file.getName().contains(String.format("_%s", hash))){
                                path = file.getPath();
                                break;
                            }
                        }
                    }
                }
                File tFolder = new File(path);
                if(tFolder.isDirectory()) path += hash;
            }
            File file = new File(path);
            // When @Cache is not full, path still names the folder, so isFile is false and no old
            // copy is read.
            if (file.isFile()) {
                try (FileReader reader = new FileReader(file)) {
                    Object tmp = sConvector.fromJson(reader, type);
                    CacheAnnotationProcessor.replaceRemotePathToLocal(sContext, tmp);
                    // The old copy's paths were just made local, so removeResources can delete its
                    // files before the new ones are fetched.
                    removeResources(tmp);
                }
                isChanged = true;
            }
            // The old file is deleted and created again rather than overwritten; if the delete
            // fails, nothing is written.
            if (file.exists() && file.delete()) {
                Log.d("IQDM", "Remove file is success - " + file.getPath());
                if (isChanged) {
                    if (file.createNewFile()) {
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            String json = sConvector.toJson(object);
                            outputStream.write(json.getBytes());
                            downloadResources(object);
                            Log.d("IQDM", "Update file is success - " + file.getPath());
                        }catch (IOException ex){
                            Log.e("IQDM", "Update file is failed - " + file.getPath());
                            file.delete();
                            throw ex;
                        }
                    }
                }
            }else
                Log.e("IQDM", "Can't removeResources file - " + file.getPath());
        }
    }

    /**
     * Downloads every resource URL the object declares, in parallel, into the data directory under
     * md5(cacheId)/, or straight into it when there is no cache id, one file per md5(url). Files
     * that already exist and are non-empty are skipped. On success the object's remote paths are
     * rewritten to local ones. On any failure the remaining downloads are dropped, the object
     * keeps its remote paths, and no error reaches the caller.
     */
    public static void downloadResources(Object object){
        Set<String> resources = CacheAnnotationProcessor.getResources(object);
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        AtomicBoolean isCancel = new AtomicBoolean();
        for (String url : resources) {
            String path = PlatformUtilities.getDataDir(sContext);
            path += CacheAnnotationProcessor.getCacheId(object) == null ? "" : CryptoUtilities.md5(CacheAnnotationProcessor.getCacheId(object)) + File.separator;
            String fullPath = path + CryptoUtilities.md5(url);
            File file = new File(fullPath);
            if (file.exists() && file.length() != 0) continue;
            executor.execute(() -> {
                if(!isCancel.get()) {
                    try {
                        String mUrl = url.startsWith("https://") ? url : LocaleTool.getServerUrl() + url;
                        download(mUrl, fullPath);
                    } catch (Exception e) {
                        // Only the first failure shuts the pool down; shutdownNow drops queued
                        // downloads and interrupts running ones.
                        if(!isCancel.get()) {
                            isCancel.set(true);
                            executor.shutdownNow();
                        }
                    }
                }
            });
        }
        try {
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
            // This exception is caught just below, so its only effect is to skip the path rewrite.
            if(isCancel.get()) throw new RuntimeException();
            else CacheAnnotationProcessor.replaceRemotePathToLocal(sContext, object);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Deletes each declared resource as a local file, so the object must already hold local paths,
     * as update arranges before calling it. When parameters are given, it then tries to delete the
     * folder built from them, which File.delete does only if that folder is empty.
     */
    public static void removeResources(Object object, DownloadManager.Parameter... parameters){
        Log.d("IQDM", "Remove dowloaded data");
        Set<String> resources = CacheAnnotationProcessor.getResources(object);
        for(String path: resources){
            CacheAnnotationProcessor.replaceRemotePathToLocal(sContext, path);
            if (path.contains(FILE)){
                path = path.replace(FILE, "");
            }
            File file = new File(path);
            if(file.exists()){
                if (file.delete()) {
                    Log.i("IQDM", "Delete file success - " + file.getAbsolutePath());
                }
                else {
                    Log.e("IQDM", "Can't delete - " + file.getAbsolutePath());
                }
            }else{
                Log.e("IQDM", "File not exists for delete - " + file.getAbsolutePath());
            }
        }

        if(parameters.length > 0){
            String path = PlatformUtilities.getDataDir(sContext) + buildPath(parameters);
            File file = new File(path);
            if(file.delete()){
                Log.i("IQDM", "Delete success - " + file.getAbsolutePath());
            }
        }
    }

    /**
     * A typed option for the static methods: type selects STATIC_ID, PATH, OFFSET, LIMIT or ID,
     * and param holds its value. Instances come from DownloadManager.parameter, and several PATH
     * entries may be combined.
     */
    public static class Parameter{
        public static final int STATIC_ID = 1;
        public static final int PATH = 2;
        public static final int OFFSET = 3;
        public static final int LIMIT = 4;
        /**
         * ID and UNLIMITED are negative so they never clash with the positive type codes;
         * UNLIMITED is also the LIMIT value and cache id meaning no index.
         */
        public static final int ID = -2;
        public static final int UNLIMITED = -1;
        public int getType() {
            return type;
        }

        public Object getParam() {
            return param;
        }
        private int type;
        private Object param;

        private Parameter() {
        }

        private Parameter(int type, Object param){
            this.type = type;
            this.param = param;
        }

        /**
         * Returns true as soon as a parameter of the given type is found.
         */
        static boolean has(int type, DownloadManager.Parameter... parameters){
            for (Parameter parameter: parameters){
                if(parameter.getType() == type){
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        static <T> T get(int type, T stub, DownloadManager.Parameter... parameters){
            for(Parameter parameter: parameters){
                if(parameter.getType() == type){
                    return (T) parameter.getParam();
                }
            }
            return stub;
        }

        static <T> T get(int type, DownloadManager.Parameter... parameters){
            return get(type, null, parameters);
        }
    }
}
