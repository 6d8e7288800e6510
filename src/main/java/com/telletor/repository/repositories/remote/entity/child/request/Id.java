/*
 * Generic wrapper that Gson serializes as one id field holding a value of any type.
 */
package com.telletor.repository.repositories.remote.entity.child.request;

public class Id<T> {
    private T id;

    public Id(T id) {
        this.id = id;
    }
}
