/*
 * Table node whose children are rows; columns() gives the largest child count of any row, and the
 * table counts as empty when it has no rows.
 */
package com.telletor.utilites.parser.compostion;

public class Table extends Composition {

    public static final int TYPE_TABLE = 2;

    public int rows() {
        return children.size();
    }

    public int columns() {
        int columns = 0;

        for (Composition composition : children) {
            columns = Math.max(columns, composition.childrenCount());
        }

        return columns;
    }

    @Override
    public boolean isEmpty() {
        return !hasChildren();
    }

    public Table() {
        super(TYPE_TABLE, null);
    }
}
