/*
 * Promo code request body holding the code and one Id wrapper per child. Each wrapper carries only
 * that child's id, in list order.
 */
package com.telletor.repository.repositories.remote.entity.user;

import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.request.Id;

import java.util.ArrayList;
import java.util.List;

public class PromoCoupon {
	private String code;
	private List<Id<String>> children = new ArrayList<>();

	public PromoCoupon(String code, List<Child> children) {
		this.code = code;
		for (Child child : children) {
			this.children.add(new Id<>(child.getId()));
		}
	}
}
