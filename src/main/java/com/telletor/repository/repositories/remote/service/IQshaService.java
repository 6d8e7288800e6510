/*
 * Declares a Retrofit client for a JSON-RPC style API. Every call posts an RPCRequest body to the
 * same "/api/v1/" path, so the server can tell operations apart only by what the request body
 * carries, not by the URL or the Java method name. Each call returns an RxJava Observable that
 * emits the decoded RPCResponse, whose type argument names the result the caller expects. Calls
 * declared with a raw RPCResponse leave that result untyped. Nothing here orders the calls or
 * holds state, and building the right request body is up to the caller.
 */
package com.telletor.repository.repositories.remote.service;

import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.RPCRequest;
import com.telletor.repository.repositories.remote.entity.RPCResponse;
import com.telletor.repository.repositories.remote.entity.auth.Message;
import com.telletor.repository.repositories.remote.entity.auth.RegistrationResult;
import com.telletor.repository.repositories.remote.entity.auth.Token;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Cup;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.meta.Meta;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingProgram;
import com.telletor.repository.repositories.remote.entity.user.Discount;
import com.telletor.repository.repositories.remote.entity.user.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit turns each method into an HTTP POST. Because all paths are equal, the method name stays
 * local, and two methods given the same body send identical requests.
 */
public interface IQshaService {
    // Authorization
    @POST("/api/v1/")
    Observable<RPCResponse<Token>> authorization(@Body RPCRequest body);

    /**
     * Decodes into the same Token type as authorization, so one code path can handle both the
     * first sign-in and a renewal.
     */
    @POST("/api/v1/")
    Observable<RPCResponse<Token>> refreshToken(@Body RPCRequest body);

    // Application methods
    @POST("/api/v1/")
    Observable<RPCResponse<RegistrationResult>> registration(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<Message>> forgotPassword(@Body RPCRequest body);

    // User

    @POST("/api/v1/")
    Observable<RPCResponse<String>> sendConfirmationEmail(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<User>> updateUser(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<User>> getUser(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Avatar>>> getParentAvatars(@Body RPCRequest body);

    /**
     * Uses a raw RPCResponse, so the result is not decoded into any given type and only the
     * envelope is useful to the caller.
     */
    @POST("/api/v1/")
    Observable<RPCResponse> startDeleteUser(@Body RPCRequest body);

    // Child

    @POST("/api/v1/")
    Observable<RPCResponse<Child>> addChild(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<Child>> updateChild(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<Child>> getChild(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Child>>> getChildren(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Age>>> getAges(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Avatar>>> getChildAvatars(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Quest>>> getChildQuests(@Body RPCRequest body);

    /**
     * Unlike getChildQuests, this emits a single QuestStep rather than a list.
     */
    @POST("/api/v1/")
    Observable<RPCResponse<QuestStep>> getChildQuestStep(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse> addChildMedal(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Medal>>> getChildMedals(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Cup>>> getChildCups(@Body RPCRequest body);

    // Topic, Exercise, Question

    @POST("/api/v1/")
    Observable<RPCResponse<List<Section>>> getTopics(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Exercise>>> getExercises(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Exercise>>> getRecommendedExercises(@Body RPCRequest body);

    /**
     * Emits one Exercise, while getExercises and getRecommendedExercises emit lists of the same
     * type.
     */
    @POST("/api/v1/")
    Observable<RPCResponse<Exercise>> getExercise(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<List<Question>>> getQuestions(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<Meta>> getMeta(@Body RPCRequest body);

    // Exercise performed

    @POST("/api/v1/")
    Observable<RPCResponse> saveExercisePerformed(@Body RPCRequest body);

    /**
     * Like saveExercisePerformed, the reply has no typed result, so the caller learns only whether
     * the Observable completes or errors.
     */
    @POST("/api/v1/")
    Observable<RPCResponse> saveTrainingPerformed(@Body RPCRequest body);

    // Training

    @POST("/api/v1/")
    Observable<RPCResponse<List<Training>>> getTrainings(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse<TrainingProgram>> getTrainingProgram(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse> sendQuestionFeedback(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse> processCoupon(@Body RPCRequest body);

    @POST("/api/v1/")
    Observable<RPCResponse> processPayment(@Body RPCRequest body);

    /**
     * Emits a typed Discount, while the coupon and payment calls just before it use a raw
     * RPCResponse and carry no typed result.
     */
    @POST("/api/v1/")
    Observable<RPCResponse<Discount>> checkDiscount(@Body RPCRequest body);
}
