/*
 * A tree node from the parser that holds an integer type, ordered children, a link back to its
 * parent and a map of keyed values, in which the node itself is the key of its main value.
 * addChild sets the parent link and drops null and empty containers, so empty branches never enter
 * the tree. textDecomposit rebuilds the text leaves of a subtree into word and single-space
 * leaves.
 */
package com.telletor.utilites.parser.compostion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class Composition implements Iterable<Composition> {

    public static final int TYPE_CONTAINER = 0;
    public static final int TYPE_CONTAINER_FLEXIBLE = 1;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_FIELD = 5;
    public static final String ORIENTATION = "ORIENTATION";
    public static final String HORIZONTAL = "HORIZONTAL";
    public static final String VERTICAL = "VERTICAL";
    public static final String ALIGN = "align";
    public static final String ALIGN_CENTER = "center";

    public Composition getParent() {
        return parent;
    }

    void setParent(Composition parent) {
        this.parent = parent;
    }

    private Composition parent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    protected List<Composition> children = new ArrayList<>();
    private Map<Object, Object> values = new HashMap<>();

    public Composition(int type) {
        this.type = type;
    }

    /**
     * Stores the value under the node itself as key, which is what value() with no argument reads
     * back.
     */
    public Composition(int type, Object value) {
        this(type);
        value(this, value);
    }

    public Composition(int type, Object key, Object value) {
        this(type);
        value(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T value() {
        return (T) value(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T value(Object key) {
        return (T) values.get(key);
    }

    public void value(Object key, Object object) {
        values.put(key, object);
    }

    public boolean hasValue(Object key) {
        return values.containsKey(key);
    }

    /**
     * Plain containers with no children are rejected, so a container must receive its children
     * before it is added to its parent.
     */
    public void addChild(Composition composition) {
        if (composition != null && !composition.isEmpty()) {
            composition.setParent(this);
            children.add(composition);
        }
    }

    public int childrenCount() {
        return children.size();
    }

    @Override
    public Iterator<Composition> iterator() {
        return children.iterator();
    }

    public List<Composition> children() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * Only a plain container can be empty; flexible containers and leaves are kept even without
     * children, and Table overrides this.
     */
    public boolean isEmpty() {
        return this.type == TYPE_CONTAINER && !hasChildren();
    }

    /**
     * Splits each text child on whitespace runs and recurses into other children, keeping order;
     * e.g. " a b " splits to "", "a", "b", giving leaves " ", "a", " ", "b", plus a final " "
     * because the last character is a space.
     */
    public void textDecomposit() {

        List<Composition> newList = new ArrayList<>();

        for (Composition element : children) {
            if (element.type == Composition.TYPE_TEXT) {
                String text = element.value();
                if (text.equals(" ")) {
                    newList.add(new Composition(TYPE_TEXT, " "));
                    continue;
                }
                String[] textElements = text.split("\\s+");
                for (int i = 0; i < textElements.length; i++) {
                    String textElement = textElements[i];
                    if (textElement.isEmpty()) {
                        newList.add(new Composition(TYPE_TEXT, " "));
                    } else {
                        newList.add(new Composition(TYPE_TEXT, textElement));
                        if (i < textElements.length - 1) {
                            newList.add(new Composition(TYPE_TEXT, " "));
                        }
                    }
                }
                if (text.length() > 0) {
                    char ch = text.charAt(text.length() - 1);
                    if (ch == ' ' || ch == 160) {
                        newList.add(new Composition(TYPE_TEXT, " "));
                    }
                }

            } else {
                element.textDecomposit();
                newList.add(element);
            }
        }

        // Clearing and re-adding through addChild gives every new leaf this node as its parent.
        children.clear();

        for (Composition element : newList) {
            addChild(element);
        }

        newList.clear();
    }
}
