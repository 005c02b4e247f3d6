/*
 * Collects the src value of every img tag in an HTML string, in document order, using one
 * case-insensitive regex.
 */
package com.dorrivik.tlcs.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
    /**
     * The src value must be in quotes, and the capture stops at the first quote of either kind, so
     * an unquoted src is not found.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * The src of each img tag of html, in order; empty for null.
     */
    public static List<String> filterImages(String html) {
        List<String> images = new ArrayList<>();
        if (html == null) {
            return images;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        return images;
    }
}
