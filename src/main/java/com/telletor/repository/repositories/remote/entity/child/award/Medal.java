package com.telletor.repository.repositories.remote.entity.child.award;

/**
 * Медаль ребенка
 */
public class Medal extends Award {
}
