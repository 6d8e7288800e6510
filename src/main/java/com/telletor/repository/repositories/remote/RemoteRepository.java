/*
 * Declares the remote server API as RxJava Observables. It covers authorization and registration,
 * avatars, metadata and service URLs, child medals, discounts and coupons, exercises, user and
 * payment updates, email confirmation, password reset, account deletion and question feedback.
 * Each call returns a stream that callers must subscribe to. The one exception is
 * isRemoteAvailable, which answers synchronously.
 */
package com.telletor.repository.repositories.remote;

import com.telletor.repository.repositories.ResourceRepository;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.auth.RegistrationResult;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.request.ChildMedal;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.QuestionFeedback;
import com.telletor.repository.repositories.remote.entity.meta.Meta;
import com.telletor.repository.repositories.remote.entity.user.Discount;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.PromoCoupon;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface RemoteRepository extends ResourceRepository {
    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * value.
     */
    String AUTHORIZATION_FAILURE = "com.telletor.AUTHORIZATION_FAILURE";

    /**
     * Returns a plain boolean at once instead of an Observable.
     */
    boolean isRemoteAvailable();

    Observable<Boolean> authorization(String loginOrEmail, String password);

    Observable<Boolean> isAuthorized();

    Observable<List<Avatar>> getParentAvatars();

    Observable<List<Avatar>> getChildAvatars();

    Observable<RegistrationResult> registration(String email, String password);

    Observable<Meta> getMeta();

    Observable<String> getAgreementUrl();

    Observable<String> getReportUrl();

    Observable<String> getFeedbackUrl();

    Observable<String> getHelpUrl();

    Observable<ChildMedal> addChildMedal(Child child, int medalId);

    Observable<Discount> checkDiscount();

    /**
     * SynchronizationManager compares the changed and questionChanged dates of the emitted
     * Exercise with its cached copy.
     */
    Observable<Exercise> getExercise(String id);

    Observable<User> updateUser(User user);

    Observable<PromoCoupon> activateCoupon(String coupon, List<Child> children);

    /**
     * The emitted Payment is what SynchronizationManager passes to removePaymentResult, so it has
     * to identify the stored result.
     */
    Observable<Payment> payment(Payment payment);

    Observable<String> sendConfirmation(String email);

    Observable<Boolean> startDeleteUser(String userId);

    Observable<Boolean> resetPassword(String email);

    Observable<Boolean> sendQuestionFeedback(QuestionFeedback feedback);
}
