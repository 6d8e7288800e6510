/*
 * Extracts distinct image paths from HTML text. Query strings after a three- or four-character
 * file extension are removed, then each match of the image pattern contributes its first group,
 * deduplicated through a set so the returned order is unspecified.
 */
package com.telletor.repository.repositories.local.downloader.cache.parser;

import com.telletor.utilites.parser.HtmlParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class ImageResourceParser implements ResourceParser {
    @Override
    public List<String> parse(String text) {
        String replaced = text.replaceAll("(\\.\\w{3,4})(\\?.*?(\"))", "$1$3");

        Matcher m = HtmlParser.IMG_PATTERN.matcher(replaced);

        Set<String> paths = new HashSet<>();
        while (m.find()) {
            String path = m.group(1);
            paths.add(path);
        }

        return new ArrayList<>(paths);
    }
}
