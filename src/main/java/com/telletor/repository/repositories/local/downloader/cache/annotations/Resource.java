package com.telletor.repository.repositories.local.downloader.cache.annotations;

import com.telletor.repository.repositories.local.downloader.cache.parser.ResourceParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation needed for find media resources
 *
 *
 * addFilePrefix
 * true - Add to replaceRemotePathToLocal file:// prefix
 * false - You just get path to file
 *
 *
 * addRemotePathToo
 * true - you can get remote path if file wasn't download
 * false - you won't
 *
 *
 * parser
 * Parse value in annotated field, you can implement yourself, or keep the default if normal field contains path
 */

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface Resource {
    boolean addFilePrefix() default false;
    // When true, the rewritten value ends with PATH_DIVIDER, the server URL and the remote path,
    // which ImageDownloader splits off to download.
    boolean addRemotePathToo() default true;
    // The default is the interface itself. It cannot be instantiated, so the field value is used
    // as one path.
    Class<? extends ResourceParser> parser() default ResourceParser.class;
}
