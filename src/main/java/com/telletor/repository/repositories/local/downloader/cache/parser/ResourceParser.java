package com.telletor.repository.repositories.local.downloader.cache.parser;

import java.util.List;

/**
 * Parse value from Resource field in Cache class
 *
 * Interface
 */
public interface ResourceParser{
    /**
     * Returns the remote paths found in text. A null or empty list leaves the field unchanged.
     */
    List<String> parse(String text) throws ParseException;
}
