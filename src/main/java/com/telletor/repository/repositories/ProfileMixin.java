/*
 * Declares reactive profile operations: the time to unlock, a lock counter that is raised without
 * a result and read as an Observable, and setting or reading the active child and the parent's
 * active flag.
 */
package com.telletor.repository.repositories;

import com.telletor.repository.repositories.local.entity.TimeToUnlock;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

public interface ProfileMixin {
    Observable<TimeToUnlock> getTimeToUnlock();
    void increaseLockCounter();
    Observable<Integer> getLockCounter();
    Observable<Child> setActiveChild(Child child);
    Observable<Child> getActiveChild();
    Observable<User> setParentActive(boolean active);
}
