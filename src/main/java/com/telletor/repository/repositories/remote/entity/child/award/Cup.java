package com.telletor.repository.repositories.remote.entity.child.award;

/**
 * Кубок ребенка
 */
public class Cup extends Award {
}
