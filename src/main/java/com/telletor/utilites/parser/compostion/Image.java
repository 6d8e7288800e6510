/*
 * Image leaf built from an img node, with the src attribute as its main value. Width and height
 * come from their own attributes and fall back to numbers found in the data-imglib attribute. A
 * separate preferred size is read by parsing that attribute's brace-wrapped content as JSON and
 * stays (-1, -1) when it is absent or cannot be parsed. The drag target attribute is kept as a
 * tag, and a "middle" magnet is stored as a value.
 */
package com.telletor.utilites.parser.compostion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Node;

public class Image extends Composition {

    public static final String MAGNET = "data-magnet";
    public static final int MIDDLE = 1;

    public static final int TYPE_IMAGE = 3;
    private static final String SRC = "src";
    private static final String HEIGHT = "height";
    private static final String WIDTH = "width";
    private static final String DATA_IMG = "data-imglib";
    private static final Pattern IMG_SIZE = Pattern.compile(".*?imglib-size-(\\d+).*?");
    private static final Pattern WIDTH2 = Pattern.compile(".*?\"w\":\"(\\d+)\".*?");
    private static final Pattern HEIGHT2 = Pattern.compile(".*?\"h\":\"(\\d+)\".*?");
    private static final String DRAG_TARGET = "data-dragtarget";

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTag() {
        return tag;
    }

    private String tag;

    public int getMagnet() {
        return magnet;
    }

    private int magnet;

    public Image(Node node) {
        super(TYPE_IMAGE, node.attr(SRC));
        if (node.hasAttr(WIDTH)) {
            // A non-numeric width or height attribute makes Integer.parseInt throw
            // NumberFormatException out of the constructor.
            width = Integer.parseInt(node.attr(WIDTH));
        }
        if (node.hasAttr(HEIGHT)) {
            height = Integer.parseInt(node.attr(HEIGHT));
        }

        String imgstr = node.toString();



        try{
            preferredSize = getPrefSize(imgstr);
        }catch (Exception ignored){

        }

        // fall back to the size stored in the image library attribute
        if (height == 0 || (width == 0 && node.hasAttr(DATA_IMG))) {
            // Runs when height is still 0, or width is 0 and the attribute exists; an
            // imglib-size-N class sets both sides to N, and when it occurs more than once the last
            // match wins.
            String dataImg = node.attr(DATA_IMG).replaceAll("&.*?;", "");

            Matcher matcher = IMG_SIZE.matcher(dataImg);

            while (matcher.find()) {
                width = height = Integer.parseInt(matcher.group(1));
            }

            // Quoted w and h entries fill only a side still at 0, e.g. "w":"120" and "h":"80" give
            // width 120 and height 80.
            if (width == 0) {
                matcher = WIDTH2.matcher(dataImg);

                while (matcher.find()) {
                    width = Integer.parseInt(matcher.group(1));
                }
            }

            if (height == 0) {
                matcher = HEIGHT2.matcher(dataImg);

                while (matcher.find()) {
                    height = Integer.parseInt(matcher.group(1));
                }
            }
        }

        if (node.hasAttr(DRAG_TARGET)) {

            tag = node.attr(DRAG_TARGET);

        }
        if (node.hasAttr(MAGNET)) {
            switch (node.attr(MAGNET)) {
                case "middle":
                    value(MAGNET, MIDDLE);
                    break;
            }
        }
    }

    public android.util.Size getPreferredSize() {
        return preferredSize;
    }

    private android.util.Size preferredSize = new android.util.Size(-1, -1);

    @SuppressWarnings("RegExpRedundantEscape")
    private android.util.Size getPrefSize(String imgstr) throws JSONException {
        // Takes the text between the braces of data-imglib, quotes bare keys so JSONObject accepts
        // it, and reads integer w and h; a missing key throws, which the constructor catches,
        // keeping (-1, -1).
        Matcher m = Pattern.compile("data-imglib=\\\"\\{([^}]*)\\}\\\"").matcher(imgstr);
        if (m.find()) {
            imgstr = "{" + m.group(1) + "}";
            imgstr = imgstr.replaceAll("([a-zA-Z0-9_]+):", "\"$1\":");
            JSONObject jo = new JSONObject(imgstr);
            int w = jo.getInt("w");
            int h = jo.getInt("h");
            return new android.util.Size(w, h);
        } else {
            return new android.util.Size(-1, -1);
        }
    }
}
