package com.telletor.repository.repositories.local.downloader.cache.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark model classes annotation
 *
 * Models with marked class would be scanned
 */

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE})
public @interface Cache {
    // @Cache is not @Inherited, so CacheAnnotationProcessor walks the superclasses itself to find
    // it.
    boolean full() default true;
}
