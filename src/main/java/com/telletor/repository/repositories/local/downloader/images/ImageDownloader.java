/*
 * Fetches an image over HTTP for Picasso. When the URI carries a local path before PATH_DIVIDER,
 * it saves the body to that file and serves the image from disk. A plain URI is requested as is
 * and its body stream is returned directly. load performs the request synchronously with
 * execute().
 */
package com.telletor.repository.repositories.local.downloader.images;

import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Downloader;
import com.telletor.repository.repositories.local.downloader.cache.CacheAnnotationProcessor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * ImageDownloader implementation like OkHttpDownloader,
 * but it's useful when you try get picture from url
 *
 * For example load path - localPath + PATH_DIVIDER + remoteUrl:
 * the image is downloaded from remoteUrl and stored at localPath
 *
 * See CacheAnnotationProcessor for more understand
 */

public class ImageDownloader implements Downloader {

    /**
     * Five-minute connect and read timeouts give large images on slow links time to arrive before
     * the call fails.
     */
    private OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .build();
    /**
     * Package-private, so only classes in this package, such as the request handler, can create
     * it.
     */
    ImageDownloader(){

    }

    @Override
    public Response load(Uri uri, int i) throws IOException {
        // E.g. localPath + PATH_DIVIDER + remoteUrl splits into two parts, the second being the
        // URL to fetch; with no divider the whole URI is fetched.
        String[] split = uri.toString().split(CacheAnnotationProcessor.PATH_DIVIDER);
        String path;
        if(split.length == 1){
            path = split[0];
        } else {
            path = split[1];
        }

        okhttp3.Response response = mClient.newCall(new Request.Builder()
                .url(path)
                .get()
                .build()).execute();

        Log.d("ImageDownloader", "Try caching image from url - " + path);

        // A failed response is closed before throwing so its connection is released.
        if (!response.isSuccessful()) {
            Log.e("ImageDownloader", "Couldn't loading image - " + response.message());
            response.close();
            throw new IOException();
        }

        ResponseBody body = response.body();
        BufferedSource source = body.source();

        Response value;

        // The whole body is read into memory and written to the local file, and the returned
        // stream reads that file back, so the network response can be closed in finally.
        if(split.length > 1){
            String localPath = split[0];
            File file = new File(localPath);
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                outputStream.write(source.readByteArray());
                value = new Response(new FileInputStream(file), false, body.contentLength());
            } finally {
                source.close();
                if (outputStream != null) {
                    outputStream.close();
                }
                response.close();
            }
        } else {
            // Here the response is not closed, because the caller reads the image from its body
            // stream.
            value = new Response(body.byteStream(), false, body.contentLength());
        }
        return value;
    }

    @Override
    public void shutdown() {
        // Drops the connections held in the client's pool.
        mClient.connectionPool().evictAll();
    }
}
