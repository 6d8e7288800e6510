/*
 * Builds a Composition tree from an HTML string parsed with Jsoup, and also pulls the first text,
 * all text or the first image out of such markup. Each public method parses the string into a
 * Document and passes it to a private recursive walker. parse() visits child nodes depth-first.
 * Images become Image, field or DropDown leaves; p, tr, div, em and table become nested
 * containers; other block elements and span are flattened into the current container; non-blank
 * text becomes text leaves. Text equal to the document's first text is left out of the tree.
 */
package com.telletor.utilites.parser;

import android.text.TextUtils;

import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.DropDown;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

@SuppressWarnings("deprecation")
public class HtmlParser {

    private static final String IMG = "img";
    private static final String SPAN = "span";
    private static final String EM = "em";
    private static final String P = "p";
    private static final String TABLE = "table";
    private static final String TR = "tr";
    private static final String DIV = "div";
    /**
     * Class names that turn an img into an input field or a drop-down instead of a picture; the
     * matching data attributes carry their payload.
     */
    private static final String FIELD = "iq_field";
    private static final String DROP_DOWN = "iq_symbol";
    private static final String FIELD_DATA_ID = "data-id";
    private static final String DROP_DOWN_DATA_ID = "data-iqsymbol";

    public static String extractText(String html) {
        Document doc = Jsoup.parse(html);
        return parseFirstText(doc);
    }

    public static String extractAllText(String html) {
        Document doc = Jsoup.parse(html);
        return parseAllText(doc);
    }

    /**
     * Joins every non-blank text node in document order, recursing into any node with children;
     * returns an empty string, not null, when nothing is found.
     */
    private static String parseAllText(Node node) {
        String text = "";
        for (Node element : node.childNodes()) {
            if (element.childNodeSize() > 0) {
                String parsedValue = parseAllText(element);
                if (!TextUtils.isEmpty(parsedValue)) {
                    text += parsedValue;
                }
                continue;
            }
            if (element instanceof TextNode && !((TextNode) element).isBlank()) {
                text += ((TextNode) element).text();
            }
        }
        return text;
    }

    /**
     * Depth-first search for the first non-blank text node; a child subtree that yields null or
     * empty lets the loop go on to the next sibling, and null is returned when none is found.
     */
    private static String parseFirstText(Node node) {
        for (Node element : node.childNodes()) {
            if (element.childNodeSize() > 0) {
                String parsedValue = parseFirstText(element);
                if (!TextUtils.isEmpty(parsedValue)) {
                    return parsedValue;
                }
                continue;
            }
            if (element instanceof TextNode && !((TextNode) element).isBlank()) {
                return ((TextNode) element).text();
            }
        }
        return null;
    }

    public static Image extractFirstImage(String html) {
        Document doc = Jsoup.parse(html);
        return parseFirstImage(doc);
    }

    /**
     * Elements that pass the inline test are returned only when they are img, and their own
     * children are never visited; other elements are searched recursively.
     */
    private static Image parseFirstImage(Element node) {
        for (Element element : node.children()) {
            if (!element.isBlock() && element.tagName() != EM) {
                switch (element.tagName()) {
                    case IMG:
                        return new Image(element);
                }
            } else {
                Image img = parseFirstImage(element);
                if (img != null) {
                    return img;
                }
            }
        }
        return null;
    }

    public static final Pattern IMG_PATTERN = Pattern.compile(".*?<img.*?src=\"(.*?)\".*?/>.*?");

    public static Composition parse(String html) {
        Document doc = Jsoup.parse(html);

        Composition composition = new Composition(Composition.TYPE_CONTAINER);
        parse(doc, composition);
        return composition;
    }

    private static void parse(Node node, Composition composition) {
        for (Node element : node.childNodes()) {
            // Inline elements other than em and span: only img produces a node here, so any other
            // inline element, such as b or a, is dropped together with its text.
            if (element instanceof Element && (!((Element) element).isBlock() && !((Element) element).tag().getName().equals(EM) && !((Element) element).tag().getName().equals(SPAN))) {
                switch (((Element) element).tagName()) {
                    case IMG:
                        Element imgElement = ((Element) element);
                        if (imgElement.hasClass(FIELD)) {
                            composition.addChild(new Composition(Composition.TYPE_FIELD, element.attr(FIELD_DATA_ID)));
                        } else if (imgElement.hasClass(DROP_DOWN)) {
                            composition.addChild(new DropDown(element.attr(DROP_DOWN_DATA_ID)));
                        } else {
                            composition.addChild(new Image(imgElement));
                        }
                        break;
                }
                // Reads back the last child because the leaf added just above is the one that gets
                // align; addChild always keeps field, DropDown and Image leaves, since none is an
                // empty plain container.
                if (IMG.equals(((Element) element).tagName()) && ((Element) element).hasAttr(Composition.ALIGN)) {
                    Composition thisComposition = composition.children().get(composition.childrenCount() - 1);
                    thisComposition.value(Composition.ALIGN, ((Element) element).attr(Composition.ALIGN));
                }

            } else if (element instanceof Element) {
                // Block elements, em and span land here: p and tr become horizontal rows, div a
                // vertical column, em a flexible container, and table a Table.
                Composition composition1 = null;
                switch (((Element) element).tagName()) {
                    case P:
                    case TR:
                        composition1 = new Composition(Composition.TYPE_CONTAINER, Composition.ORIENTATION, Composition.HORIZONTAL);
                        break;
                    case EM:
                        composition1 = new Composition(Composition.TYPE_CONTAINER_FLEXIBLE);
                        break;
                    case TABLE:
                        composition1 = new Table();
                        break;
                    case DIV:
                        composition1 = new Composition(Composition.TYPE_CONTAINER, Composition.ORIENTATION, Composition.VERTICAL);
                        break;
                }
                // Children are parsed before the container is added, so addChild can see whether
                // it stayed empty and drop it, e.g. a div or table that produced nothing.
                if (composition1 != null) {
                    parse(element, composition1);

                    if (((Element) element).hasAttr(Composition.ALIGN)) {
                        composition1.value(Composition.ALIGN, ((Element) element).attr(Composition.ALIGN));
                    }

                    composition.addChild(composition1);
                } else {
                    // Span and other block elements add no level of their own; their content goes
                    // straight into the current container.
                    parse(element, composition);
                }
            } else if (element instanceof TextNode && !((TextNode) element).isBlank()) {

                // Removes newlines, and leftover character references such as "&amp;" or "&#160;",
                // before the text is compared or stored.
                String elementText = ((TextNode) element).text().replaceAll("&[a-zA-Z0-9#]+;|\n", "");
                // the first text of the document is skipped
                boolean notFirstText = !elementText.equals(parseFirstText(element.ownerDocument()));
                // The first-text check compares content, so any later text equal to it is skipped
                // too, and parseFirstText is rerun for every text node.
                boolean hasContent = !elementText.replaceAll("\\s", "").isEmpty();

                if (notFirstText && hasContent) {
                    // Text directly inside em becomes one leaf per word with a trailing space,
                    // e.g. "a  b" gives "a " and "b "; text elsewhere stays one cleaned leaf.
                    if (((Element) element.parent()).tagName().equals(EM)) {
                        String[] textElements = elementText.split("\\s");
                        for (String textElement : textElements) {
                            if (!textElement.isEmpty()) {
                                Composition textComposition = new Composition(Composition.TYPE_TEXT, textElement + " ");
                                composition.addChild(textComposition);
                            }
                        }
                    } else {
                        Composition textComposition = new Composition(Composition.TYPE_TEXT, elementText);
                        composition.addChild(textComposition);
                    }
                }
            }
        }
    }
}
