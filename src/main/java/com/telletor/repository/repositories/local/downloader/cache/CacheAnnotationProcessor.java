/*
 * Walks model objects by reflection to find fields marked as resources, either collecting their
 * remote paths for downloading or rewriting them in place to local cache file paths. A class
 * counts as cacheable when it or any superclass carries Cache. A CacheId field, searched up the
 * hierarchy, gives each object a subfolder named by its MD5. Both getResources and
 * replaceRemotePathToLocal scan only the declared fields of the object's own class. They descend
 * into fields holding cacheable objects and into List fields element by element, and hand each
 * Resource field's value to the parser named in its annotation.
 */
package com.telletor.repository.repositories.local.downloader.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.local.downloader.cache.parser.ParseException;
import com.telletor.repository.repositories.local.downloader.cache.parser.ResourceParser;
import com.telletor.utilites.CryptoUtilities;
import com.telletor.utilites.PlatformUtilities;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CacheAnnotationProcessor {

    /**
     * Separates the local file path from the remote path inside one rewritten value, e.g.
     * localPath + PATH_DIVIDER + serverUrl + path; the image downloader and request handler split
     * on it to get both halves back.
     */
    public static final String PATH_DIVIDER = "_<-LOCAL_REMOTE->_";

    /**
     * Checks the runtime class first, then each superclass up to Object, so a subclass of an
     * annotated model counts as cacheable even without its own annotation.
     */
    public static boolean isCache(Object object){
        Class clazz = object.getClass();

        if(clazz.isAnnotationPresent(Cache.class))return true;

        do {
            clazz = clazz.getSuperclass();
            if(clazz != null && clazz.isAnnotationPresent(Cache.class))return true;
        }while(clazz != null);
        return false;
    }

    /**
     * Expects isCache(object) to be true; the loop climbs superclasses until it reaches the
     * nearest class carrying Cache.
     */
    public static Cache getCache(Object object){
        Cache cache;
        Class clazz = object.getClass();
        cache = (Cache) clazz.getAnnotation(Cache.class);
        while(cache == null){
            clazz = clazz.getSuperclass();
            cache = (Cache) clazz.getAnnotation(Cache.class);
        }
        return cache;
    }

    public static String getCacheId(Object object){
        return getCacheId(object, object.getClass());
    }

    /**
     * Returns the string form of the first non-null CacheId field found, searching this class's
     * declared fields and then each superclass in turn; null once the hierarchy runs out.
     */
    private static String getCacheId(Object object, Class clazz){
        String id = null;
        if(clazz != null){
            for(Field field : clazz.getDeclaredFields()){
                if(field.isAnnotationPresent(CacheId.class)){
                    field.setAccessible(true);
                    try {
                        // A null id value ends the scan of this class, so the search moves on to
                        // the superclass rather than to later CacheId fields here.
                        if(field.get(object) == null) break;
                        id = field.get(object).toString();
                        break;
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                }
            }
            if(id == null){
                id = getCacheId(object, clazz.getSuperclass());
            }
        }
        return id;
    }

    public static void replaceRemotePathToLocal(Context context, Object object){
        // With an id the local folder is md5(id) plus a separator, e.g. id 42 gives md5("42") +
        // "/"; without one, files are named straight under the data directory.
        String id = getCacheId(object) == null ? "" : CryptoUtilities.md5(getCacheId(object)) + File.separator;
        replaceRemotePathToLocal(context, object, id);
    }

    /**
     * The same id is passed down to nested cacheable objects and list elements, so all resources
     * under one top-level model share its folder.
     */
    private static void replaceRemotePathToLocal(Context context, Object object, String id){
        for(Field field : object.getClass().getDeclaredFields()){
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Resource.class)) {
                    if(field.get(object) != null) {
                        String oldUrl = field.get(object).toString();
                        if (TextUtils.isEmpty(oldUrl)) continue;
                        Resource resource = field.getAnnotation(Resource.class);
                        String fileSubPrefix = resource.addFilePrefix() ? "file://" : "";

                        String newUrl;
                        // The local prefix is the data directory followed by the id folder; each
                        // resource file is then named by the MD5 of its remote path.
                        String cacheDir = PlatformUtilities.getDataDir(context) + id;
                        newUrl = fileSubPrefix + cacheDir;
                        boolean includeRemote = resource.addRemotePathToo();
                        try {
                            // A concrete parser returns the paths found inside the field text;
                            // when it yields null or none, the field is left unchanged.
                            ResourceParser resourceParser = resource.parser().newInstance();
                            try {
                                List<String> parsedRemotePaths = resourceParser.parse(oldUrl);

                                if(parsedRemotePaths == null || parsedRemotePaths.isEmpty())continue;

                                // Strips query strings the same way the image parser does, e.g.
                                // a.jpg?v=2" becomes a.jpg", so the paths the parser found in its
                                // stripped copy can be matched here by replace.
                                oldUrl = oldUrl.replaceAll("(\\.\\w{3,4})(\\?.*?(\"))", "$1$3");

                                String remote;
                                for (String path : parsedRemotePaths) {
                                    // Each occurrence of a path becomes the local prefix +
                                    // md5(path), followed by PATH_DIVIDER, the server URL and the
                                    // original path when the annotation asks for the remote part.
                                    remote = (includeRemote ? PATH_DIVIDER + LocaleTool.getServerUrl() + path : "");
                                    oldUrl = oldUrl.replace(path, newUrl + CryptoUtilities.md5(path) + remote);
                                }
                                field.set(object, oldUrl);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } catch (InstantiationException e) {
                            // the parser can't be created (e.g. the default interface), so the value itself is the path
                            field.set(object, newUrl + CryptoUtilities.md5(oldUrl) + (includeRemote ? PATH_DIVIDER + LocaleTool.getServerUrl() + oldUrl : ""));
                        }
                    }
                } else if (field.get(object) != null && isCache(field.get(object))){
                    replaceRemotePathToLocal(context, field.get(object), id);
                } else if(List.class.isAssignableFrom(field.getType())){
                    List list = (List) field.get(object);
                    if(list != null){
                        for(Object tmp : list){
                            replaceRemotePathToLocal(context, tmp, id);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                Log.e("CacheProcessor", e.getMessage());
            }
        }
    }

    /**
     * Collects the raw remote paths, without the server URL, of every Resource field reachable
     * through the same traversal as the replacement; the set removes duplicates across fields and
     * nested objects.
     */
    public static Set<String> getResources(Object object){
        Set<String> resources = new HashSet<>();
        for(Field field : object.getClass().getDeclaredFields()){
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Resource.class)) {
                    try {
                        Object fieldValue = field.get(object);
                        if(fieldValue == null || TextUtils.isEmpty(fieldValue.toString()))continue;

                        Resource resource = field.getAnnotation(Resource.class);
                        // Instantiating the default interface throws InstantiationException,
                        // handled below by taking the whole field value as one path.
                        ResourceParser resourceParser = resource.parser().newInstance();
                        try {
                            resources.addAll(resourceParser.parse(fieldValue.toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } catch (InstantiationException e) {
                        if(field.get(object) != null) {
                            String path = field.get(object).toString();
                            if (!TextUtils.isEmpty(path)) {
                                resources.add(path);
                            }
                        }
                    }
                } else if (field.get(object) != null && isCache(field.get(object))) {
                    resources.addAll(getResources(field.get(object)));
                } else if(List.class.isAssignableFrom(field.getType())){
                    List list = (List) field.get(object);
                    if(list != null){
                        for(Object tmp : list){
                            resources.addAll(getResources(tmp));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                Log.e("CacheProcessor", e.getMessage());
            }
        }

        return resources;
    }
}
