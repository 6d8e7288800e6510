package com.telletor.repository.repositories.local.downloader.cache.parser;

/**
 * Occurs when parse error
 */
public class ParseException extends Exception {
}
