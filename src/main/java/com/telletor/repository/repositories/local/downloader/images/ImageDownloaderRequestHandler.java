/*
 * Picasso request handler that serves assets and local files from disk and otherwise downloads
 * through ImageDownloader. A file URI with a PATH_DIVIDER suffix is opened from its local half
 * first. If that file is missing, the request falls through to the download, which is refused when
 * the local half does not resolve inside the app data directory.
 */
package com.telletor.repository.repositories.local.downloader.images;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.telletor.repository.repositories.local.downloader.cache.CacheAnnotationProcessor;
import com.telletor.utilites.PlatformUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Our implementation of picasso request handler with using ImageDownloader
 */

public class ImageDownloaderRequestHandler extends RequestHandler {

    private static final String ANDROID_ASSET = "android_asset";
    private static final int ASSET_PREFIX_LENGTH = (ContentResolver.SCHEME_FILE + ":///" + ANDROID_ASSET + "/").length();

    private final Context mContext;

    private final Downloader downloader;

    public ImageDownloaderRequestHandler(Context context) {
        downloader = new ImageDownloader();
        mContext = context;
    }

    /**
     * Accepts any request whose URI string is not empty.
     */
    @Override public boolean canHandleRequest(Request data) {
        String scheme = data.uri.toString();
        return !scheme.isEmpty();
    }

    @Override public Result load(Request request, int networkPolicy) throws IOException {
        Uri uri = request.uri;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && ANDROID_ASSET.equals(uri.getPathSegments().get(0))) {
            return new Result(mContext.getAssets().open(getFilePath(request)), Picasso.LoadedFrom.DISK);
        } else if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            try {
                // Only the local half before the divider is opened; the full URI with its remote
                // part is kept for the download below.
                if(uri.toString().contains(CacheAnnotationProcessor.PATH_DIVIDER)){
                    uri = Uri.parse(uri.toString().split(CacheAnnotationProcessor.PATH_DIVIDER)[0]);
                }
                return new Result(mContext.getContentResolver().openInputStream(uri), Picasso.LoadedFrom.DISK);
            } catch (FileNotFoundException e){
                // A missing local file is not an error here: control falls through to download the
                // image and store it at the local path.
                e.fillInStackTrace();
            }
        }

        String[] parts = request.uri.toString().split(CacheAnnotationProcessor.PATH_DIVIDER);
        // The local half must lie inside the data directory before the downloader writes a file
        // there.
        if (parts.length > 1 && !isInDataDir(parts[0])) {
            throw new IOException("Local image path is outside of the data directory");
        }

        // The downloader gets the original URI, divider included, and splits it again itself.
        Downloader.Response response = downloader.load(request.uri, networkPolicy);
        if (response == null) {
            return null;
        }

        return new Result(response.getInputStream(), Picasso.LoadedFrom.NETWORK);
    }


    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. A separator is
     * appended to the base so a sibling such as /data/app2 is not taken as inside /data/app.
     */
    private boolean isInDataDir(String localPath) throws IOException {
        String base = new File(String.valueOf(PlatformUtilities.getDataDir(mContext))).getCanonicalPath();
        String target = new File(localPath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    private static String getFilePath(Request request) {
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }
}
