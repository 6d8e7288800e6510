/*
 * Talks to the remote server through a Retrofit service where each call carries an RPCRequest
 * naming the remote method, and returns every result as an RxJava Observable. The constructor
 * builds one Gson instance, an OkHttp client and the service. It also registers a receiver that
 * cancels in-flight calls when the authorization-failure broadcast arrives. Login state lives in
 * the AccountManager: authorization and refreshToken write tokens, user id and a save time onto
 * the first account of one fixed type, and isAuthorized, getUserId and the URL builders read them
 * back. Data calls that get the token-refresh error code call refreshToken and then resend their
 * request once.
 */
package com.telletor.repository.repositories.remote;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telletor.repository.di.Injector;
import com.telletor.repository.internal.LocaleTool;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.RPCRequest;
import com.telletor.repository.repositories.remote.entity.RPCResponse;
import com.telletor.repository.repositories.remote.entity.auth.RegistrationResult;
import com.telletor.repository.repositories.remote.entity.auth.Token;
import com.telletor.repository.repositories.remote.entity.auth.request.ConfirmationEmail;
import com.telletor.repository.repositories.remote.entity.auth.request.ForgotPassword;
import com.telletor.repository.repositories.remote.entity.auth.request.Login;
import com.telletor.repository.repositories.remote.entity.auth.request.RefreshToken;
import com.telletor.repository.repositories.remote.entity.auth.request.Registration;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.child.award.Cup;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.child.request.ChildId;
import com.telletor.repository.repositories.remote.entity.child.request.ChildMedal;
import com.telletor.repository.repositories.remote.entity.child.request.Id;
import com.telletor.repository.repositories.remote.entity.child.request.QuestStepId;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.exercise.question.QuestionFeedback;
import com.telletor.repository.repositories.remote.entity.exercise.question.TableClass;
import com.telletor.repository.repositories.remote.entity.exercise.request.ExercisesParams;
import com.telletor.repository.repositories.remote.entity.exercise.request.QuestionParam;
import com.telletor.repository.repositories.remote.entity.meta.Meta;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.training.TrainingProgram;
import com.telletor.repository.repositories.remote.entity.training.request.TrainingProgramRequest;
import com.telletor.repository.repositories.remote.entity.user.Discount;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.PromoCoupon;
import com.telletor.repository.repositories.remote.entity.user.User;
import com.telletor.repository.repositories.remote.entity.user.UserGuid;
import com.telletor.repository.repositories.remote.internal.AuthorizationInterceptor;
import com.telletor.repository.repositories.remote.internal.CalendarTypeAdapter;
import com.telletor.repository.repositories.remote.internal.ExposeExclusionStrategy;
import com.telletor.repository.repositories.remote.internal.Network;
import com.telletor.repository.repositories.remote.internal.QuestionDeserializer;
import com.telletor.repository.repositories.remote.internal.TableDeserializer;
import com.telletor.repository.repositories.remote.internal.TokenInjectorFactory;
import com.telletor.repository.repositories.remote.service.IQshaService;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every account lookup uses getAccountsByType with the same literal type string and takes index 0,
 * so the code treats the first account of that type as the one login. authorization creates that
 * account only when none exists, and flush removes all accounts of the type.
 */
public class RemoteRepositoryImpl implements InternalRemoteRepository {
    /**
     * Filled by the injector in the constructor. It is used for the debuggable flag, the
     * authorization interceptor, the failure receiver and the connectivity check.
     */
    @Inject Context mContext;
    /**
     * Holds the single login account: its password, the access token in the token cache, and the
     * refresh token, expiry, user id and save time as user data.
     */
    @Inject AccountManager mAccountManager;

    /**
     * Created once in the constructor and shared by every remote call, so all requests go through
     * the same OkHttp client, interceptors and converters.
     */
    private IQshaService mService;

    /**
     * Builds the whole network stack eagerly, so creating an instance needs a working injector and
     * a context, and nothing here is initialized lazily.
     */
    public RemoteRepositoryImpl() {
        // Must run first because it fills mContext and mAccountManager, which every following step
        // reads. Without it the debuggable check below would fail with a NullPointerException.
        Injector.di().inject(this);

        // One Gson instance is shared by the interceptor, the token converter factory and the Gson
        // converter, so Calendar, TableClass and Question values decode the same way on every
        // path. registerTypeHierarchyAdapter also applies the Calendar adapter to subclasses such
        // as GregorianCalendar.
        final Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Calendar.class, new CalendarTypeAdapter())
                .registerTypeAdapter(TableClass.class, new TableDeserializer())
                .registerTypeAdapter(Question.class, new QuestionDeserializer())
                .setExclusionStrategies(new ExposeExclusionStrategy())
                .create();

        // Logs full request and response bodies only in debuggable builds. In a release build the
        // level is NONE and traffic passes through without being logged.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The flag test masks one bit. When FLAG_DEBUGGABLE is set the AND is non-zero and BODY is
        // chosen; otherwise the result is 0 and NONE is chosen.
        loggingInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Both timeouts are five minutes, so a stalled connect or read can hold a subscriber that
        // long before the call fails with an IOException that reaches onError. The authorization
        // interceptor is an application interceptor and runs once per call. The logger is a
        // network interceptor, so it sees the requests actually sent after the application
        // interceptors have run.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(new AuthorizationInterceptor(mContext, this, gson))
                .addNetworkInterceptor(loggingInterceptor)
                .build();

        // Retrofit rejects a base URL that does not end in a slash, which is also what lets the
        // URL getters below append relative paths directly. Converter factories are consulted in
        // the order added, so the token converter factory gets the first chance at each type and
        // Gson handles whatever it declines. The RxJava 2 call adapter lets service methods return
        // Observables.
        mService = new Retrofit.Builder()
                .baseUrl(LocaleTool.getServerUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(TokenInjectorFactory.create(mAccountManager, gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(IQshaService.class);

        // Cancels all pending requests once authorization has failed
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            // Each instance registers its own receiver, so a broadcast cancels calls on every
            // client whose receiver is still registered.
            @Override
            public void onReceive(Context context, Intent intent) {
                // cancelAll cancels both queued and running calls of this client's dispatcher.
                // Each cancelled call surfaces as an IOException in its Observable, so callers get
                // onError rather than a response.
                client.dispatcher().cancelAll();
            }
        };

        // RECEIVER_NOT_EXPORTED keeps the receiver from getting this action from other apps, so
        // the broadcast has to come from inside the same app. The receiver captures the local
        // client and keeps cancelling its calls for as long as it stays registered.
        ContextCompat.registerReceiver(mContext, broadcastReceiver, new IntentFilter(RemoteRepository.AUTHORIZATION_FAILURE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Logs in with the given credentials and, on success, stores them and the returned tokens in
     * the AccountManager. Nothing is sent until subscription, and each subscriber sends its own
     * request. The result is one Boolean; transport errors go to onError.
     */
    @Override
    public Observable<Boolean> authorization(String login, String password) {
        return Observable.create(emitter -> {
            mService.authorization(new RPCRequest<>("authorization", new Login(login, password)))
                    .subscribe(response -> {
                        // A server-side rejection is not treated as an error here; it becomes
                        // false. Callers must therefore test the value rather than rely on
                        // onError.
                        if (response.isSuccess()) {
                            // The returned Token supplies the access token, refresh token, expiry
                            // and user id written below.
                            Token token = response.getResult();

                            Account account;

                            // Only one account of this type is kept. An existing one is reused,
                            // and a new one is added, named after the login, only when none
                            // exists.
                            if (mAccountManager.getAccountsByType("ru.iqsha").length > 0) {
                                account = mAccountManager.getAccountsByType("ru.iqsha")[0];

                            } else {
                                account = new Account(login, "ru.iqsha");

                                // addAccountExplicitly also takes the password. Its boolean result
                                // is not checked, and the setPassword call below writes the
                                // password in every case.
                                mAccountManager.addAccountExplicitly(account, password, null);
                            }

                            // The password is also written for a reused account, so the stored
                            // password always matches the last successful login. reAuthorization
                            // replays exactly this value.
                            mAccountManager.setPassword(account, password);
                            // The access token goes into the AccountManager token cache under
                            // Token.TOKEN_TYPE, where blockingGetAuthToken in the URL getters
                            // reads it.
                            mAccountManager.setAuthToken(account, Token.TOKEN_TYPE, token.getAccessToken());
                            // Refresh token, expiry and user id are kept as user data.
                            // refreshToken reads REFRESH_TOKEN, and getUserId reads USER_ID for
                            // getUser and getChildren.
                            mAccountManager.setUserData(account, Token.REFRESH_TOKEN, token.getRefreshToken());
                            mAccountManager.setUserData(account, Token.EXPIRES_IN, token.getExpiresIn());
                            mAccountManager.setUserData(account, Token.USER_ID, token.getGuid());
                            // Stamps the time of this login with SERVER_DATE_FORMAT. isAuthorized
                            // parses the same string with the same formatter, so the two must keep
                            // using one format.
                            mAccountManager.setUserData(account, Token.TIME, CalendarTypeAdapter.SERVER_DATE_FORMAT.format(Calendar.getInstance().getTimeInMillis()));
                            Log.d("__authorization__", "authorization() return true");
                            // True is emitted only after every write above, so code reacting to it
                            // can read the new token data at once.
                            emitter.onNext(true);

                        } else {
                            Log.d("__authorization__", "authorization() return false");
                            // A failed login leaves any stored account, password and tokens
                            // untouched.
                            emitter.onNext(false);
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Registers a new account on the server and passes the response's result through unchanged.
     * There is no success check and no token refresh here, and RxJava 2 turns a null returned from
     * map into an onError. Nothing is stored in the AccountManager; logging in is a separate call
     * to authorization.
     */
    @Override
    public Observable<RegistrationResult> registration(String login, String password) {
        return mService.registration(new RPCRequest<>("registration", new Registration(login, password)))
                .map(RPCResponse::getResult);
    }

    /**
     * Asks the server to start the forgotten-password flow for the given email and emits whether
     * the server reported success. A network failure goes to onError, and no account data is
     * touched.
     */
    @Override
    public Observable<Boolean> resetPassword(String email) {
        return Observable.create(emitter -> {
            mService.forgotPassword(new RPCRequest<>("forgotPassword", new ForgotPassword(email)))
                    .subscribe(response -> emitter.onNext(response.isSuccess()), throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Exchanges the stored refresh token for a new access token and emits true only when the new
     * tokens were written. The refresh token is read when this method is called, not on
     * subscription, so a subscriber gets the value that was current at call time.
     */
    @Override
    public Observable<Boolean> refreshToken() {
        // The try covers the account lookup. With no account of this type, index 0 throws
        // ArrayIndexOutOfBoundsException, and the catch hands over to reAuthorization, which then
        // emits false because there is no account to log in with.
        try {
            String refreshToken = mAccountManager.getUserData(mAccountManager.getAccountsByType("ru.iqsha")[0], Token.REFRESH_TOKEN);
            // An account with no stored refresh token cannot refresh, so the full login is
            // replayed with the stored password instead.
            if (refreshToken == null) {
                return reAuthorization();
            } else {
                return Observable.create(emitter -> {
                    String localRefreshToken = refreshToken == null ? "not_exist" : refreshToken;
                    Log.d("__authorization__", "in refreshToken()");

                    // Sent once, with no retry. A rejected refresh token and a transport error
                    // both become false rather than onError, so the data calls that wrap this only
                    // ever get a Boolean from this path.
                    mService.refreshToken(new RPCRequest<>("refreshToken", new RefreshToken(localRefreshToken)))
                            .subscribe(response -> {
                                if (response.isSuccess()) {
                                    // The account is looked up again because it may have been
                                    // removed, for example by flush, while the request was in
                                    // flight. If it is gone, the new tokens are dropped and false
                                    // is emitted.
                                    if (mAccountManager.getAccountsByType("ru.iqsha").length > 0) {
                                        Token token = response.getResult();
                                        // This is the first account, the same one authorization
                                        // wrote to, so its data is replaced in place.
                                        Account account = mAccountManager.getAccountsByType("ru.iqsha")[0];

                                        // Only the access token, refresh token, expiry and save
                                        // time are replaced. The password and user id written by
                                        // authorization stay as they were.
                                        mAccountManager.setAuthToken(account, Token.TOKEN_TYPE, token.getAccessToken());
                                        mAccountManager.setUserData(account, Token.REFRESH_TOKEN, token.getRefreshToken());
                                        mAccountManager.setUserData(account, Token.EXPIRES_IN, token.getExpiresIn());

                                        mAccountManager.setUserData(account, Token.TIME, CalendarTypeAdapter.SERVER_DATE_FORMAT.format(Calendar.getInstance().getTimeInMillis()));
                                        Log.d("__authorization__", "in refreshToken() end and write new token");

                                        // True follows all four writes, so anything started by it
                                        // reads the new values.
                                        emitter.onNext(true);

                                    } else {
                                        Log.d("__authorization__", "in refreshToken() false update and account invalid");
                                        emitter.onNext(false);
                                    }
                                } else {
                                    Log.d("__authorization__", "in refreshToken() response false");
                                    emitter.onNext(false);
                                }
                            }, throwable -> emitter.onNext(false));
                });
            }
        } catch (Exception e) {
            // Any exception from the lookup or from reading user data lands here, so refreshToken
            // itself does not throw; the fallback is a full login.
            return reAuthorization();
        }
    }

    /**
     * Repeats authorization with the name and password stored on the first account of this type,
     * so it only works after one successful authorization has saved them. The password is read
     * when this method is called, not on subscription.
     */
    @Override
    public Observable<Boolean> reAuthorization() {
        if (mAccountManager.getAccountsByType("ru.iqsha").length > 0) {
            // The first account is the one authorization created or reused, and its name is the
            // login it was created with.
            Account account = mAccountManager.getAccountsByType("ru.iqsha")[0];

            Log.d("__authorization__", "reAuthorization() goto authorization");
            return authorization(account.name, mAccountManager.getPassword(account));
        } else {

            Log.d("__authorization__", "reAuthorization() return false");

            // With no stored account there is nothing to log in with, so subscription yields a
            // single false.
            return Observable.create(emitter -> emitter.onNext(false));
        }
    }

    /**
     * Sends an exercise result and, on success, emits the same object that was passed in, not
     * anything from the response, then completes. This is the shape the data calls below share: a
     * success emits and completes, and the token-refresh error code triggers refreshToken and one
     * resend of an identical request. Any other failure becomes onError.
     */
    @Override
    public Observable<ExercisePerformed> saveExercisePerformed(ExercisePerformed exercisePerformed) {
        return Observable.create(emitter -> {
            // Only a response that arrived and carries the refresh error code is retried. A
            // transport failure, such as a timeout or a cancellation by the authorization-failure
            // receiver, goes straight to onError.
            mService.saveExercisePerformed(new RPCRequest<>("saveExercisePerformed", exercisePerformed))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(exercisePerformed);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            // Reached only when the error code equals
                            // Token.ERROR_REFRESH_ACCESS_TOKEN, ignoring case. The resend happens
                            // once: if it fails again, even with the same code, the error is
                            // passed on instead of refreshing again, so the chain cannot loop.
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.saveExercisePerformed(new RPCRequest<>("saveExercisePerformed", exercisePerformed))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(exercisePerformed);

                                                    emitter.onComplete();
                                                } else {
                                                    // Here and in saveTrainingPerformed, the exception
                                                    // message is the server's error code. The other data
                                                    // calls use the response message instead.
                                                    emitter.onError(new Exception(response1.getErrorCode()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    // A false from refreshToken covers a rejected refresh token, a
                                    // failed network call and a missing account alike, and all of
                                    // them become this one error.
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            // A failure with any other code is not retried, and the code itself
                            // becomes the exception message.
                            emitter.onError(new Exception(response.getErrorCode()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Same flow as saveExercisePerformed, for a training result: the passed-in object is emitted
     * on success, and error codes become exception messages.
     */
    @Override
    public Observable<TrainingPerformed> saveTrainingPerformed(TrainingPerformed performed) {
        return Observable.create(emitter -> {
            mService.saveTrainingPerformed(new RPCRequest<>("saveTrainingPerformed", performed))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(performed);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            // After a successful refresh, the same request object is sent again.
                            // The server gets the payload a second time only when the first
                            // attempt was rejected with the refresh code.
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.saveTrainingPerformed(new RPCRequest<>("saveTrainingPerformed", performed))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(performed);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getErrorCode()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getErrorCode()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Decides whether the stored login can be used without contacting the server, and falls back
     * to a full login in only one case. Example: a save time of 10:00 with the clock at 10:05 is
     * before now and gives true. If the clock has been set back to 9:00, the stored time lies in
     * the future and reAuthorization decides the result.
     */
    @Override
    public Observable<Boolean> isAuthorized() {
        // Logged when the method is called, not when the Observable is subscribed.
        Log.d("__authorization__", "isAuthorized()");
        return Observable.create(emitter -> {
            if (mAccountManager.getAccountsByType("ru.iqsha").length > 0) {
                Account account = mAccountManager.getAccountsByType("ru.iqsha")[0];
                String time = mAccountManager.getUserData(account, Token.TIME);
                // A missing save time means this account never completed an authorization or
                // refresh, so the answer is false without a network call.
                if (time != null) {
                    // Parsed with the same formatter that wrote it. A string that does not parse
                    // throws ParseException, which Observable.create turns into onError.
                    Date lastMigration = CalendarTypeAdapter.SERVER_DATE_FORMAT.parse(time);
                    // Only the save time is compared with the clock; the stored expiry is not read
                    // here.
                    if (lastMigration.before(Calendar.getInstance().getTime())) {

                        Log.d("__authorization__", "isAuthorized() == true");

                        emitter.onNext(true);

                    } else {
                        Log.d("__authorization__", "isAuthorized() go to reAuthorization");
                        // Whatever reAuthorization emits, true or false, is forwarded as this
                        // method's answer.
                        reAuthorization().subscribe(isAuthorized -> emitter.onNext(isAuthorized));
                    }
                } else {

                    Log.d("__authorization__", "isAuthorized() == false");

                    emitter.onNext(false);
                }
            } else {

                // No account of this type exists, so the answer is false.
                emitter.onNext(false);
            }
        });
    }

    /**
     * Built when the method is called, from the base URL, which ends in a slash, so the relative
     * path joins it directly. No token is needed for this page.
     */
    @Override
    public Observable<String> getAgreementUrl() {
        return Observable.just(LocaleTool.getServerUrl() + "api/page/policies/agreement/");
    }

    /**
     * Same as the agreement URL, for the help page.
     */
    @Override
    public Observable<String> getHelpUrl() {
        return Observable.just(LocaleTool.getServerUrl() + "api/page/help/");
    }

    /**
     * Builds the report page URL with the current access token as a query parameter.
     * blockingGetAuthToken blocks the subscribing thread and must not run on the main thread, so
     * subscribers need a background scheduler.
     */
    @Override
    public Observable<String> getReportUrl() {
        return Observable.create(emitter -> {
            // With no account, index 0 throws inside Observable.create, and the exception reaches
            // the subscriber as onError.
            Account account = mAccountManager.getAccountsByType("ru.iqsha")[0];

            try {
                // notifyAuthFailure is true, so when the authenticator cannot supply a token the
                // AccountManager may post a notification to the user instead of returning one.
                String token = mAccountManager.blockingGetAuthToken(account, Token.TOKEN_TYPE, true);
                // A null token is replaced by an empty string so the URL is still built. With
                // token abc it ends in ?token=abc; with no token it ends in ?token= with nothing
                // after the equals sign.
                if (token == null) {
                    token = "";
                }

                emitter.onNext(LocaleTool.getServerUrl() + String.format("api/page/reports/time/?token=%s", token));

            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                // Cancellation, I/O and authenticator failures are printed and passed to onError,
                // and no URL is emitted.
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * Same token lookup and failure handling as getReportUrl, for the contacts page, with
     * device_type=android appended after the token.
     */
    @Override
    public Observable<String> getFeedbackUrl() {
        return Observable.create(emitter -> {
            Account account = mAccountManager.getAccountsByType("ru.iqsha")[0];

            try {
                String token = mAccountManager.blockingGetAuthToken(account, Token.TOKEN_TYPE, true);
                if (token == null) {
                    token = "";
                }

                // Example: with token abc the query reads ?token=abc&device_type=android, and with
                // no token it reads ?token=&device_type=android.
                emitter.onNext(LocaleTool.getServerUrl() + "api/page/contacts/?token=" + token + "&device_type=android");

            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * Loads the avatar list offered for children. The request carries only its method name and no
     * parameters, and failures carry the response message.
     */
    @Override
    public Observable<List<Avatar>> getChildAvatars() {
        return Observable.create(emitter -> {
            mService.getChildAvatars(new RPCRequest<>("getChildAvatars"))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            // refreshToken can end in a full login through reAuthorization, which
                            // also rewrites the stored password and user id before true arrives
                            // here.
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChildAvatars(new RPCRequest<>("getChildAvatars"))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Same as getChildAvatars, for the avatars offered to the parent account.
     */
    @Override
    public Observable<List<Avatar>> getParentAvatars() {
        return Observable.create(emitter -> {
            mService.getParentAvatars(new RPCRequest<>("getParentAvatars"))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getParentAvatars(new RPCRequest<>("getParentAvatars"))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Sends the user object and emits the user returned by the server, not the argument, so the
     * caller gets the server's version of the user.
     */
    @Override
    public Observable<User> updateUser(User user) {
        return Observable.create(emitter -> {
            mService.updateUser(new RPCRequest<>("updateUser", user))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.updateUser(new RPCRequest<>("updateUser", user))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Fetches a single exercise by id, wrapped in Id as the request body. The wrapper is built
     * again for the retry.
     */
    @Override
    public Observable<Exercise> getExercise(String exerciseId) {
        return Observable.create(emitter -> {
            mService.getExercise(new RPCRequest<>("getExercise", new Id(exerciseId)))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getExercise(new RPCRequest<>("getExercise", new Id(exerciseId)))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Synchronous, unlike the other methods. It only asks Network about connectivity through the
     * injected context and sends nothing.
     */
    @Override
    public boolean isRemoteAvailable() {
        return Network.isNetworkAvailable(mContext);
    }

    /**
     * The coupon request is built once, when this method is called, and reused for the first
     * attempt and the retry. On success that same object, not the server result, is emitted.
     */
    @Override
    public Observable<PromoCoupon> activateCoupon(final String coupon, final List<Child> selectedChildren) {
        final PromoCoupon promoCoupon = new PromoCoupon(coupon, selectedChildren);

        return Observable.create(emitter -> {
            mService.processCoupon(new RPCRequest<>("processCoupon", promoCoupon))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(promoCoupon);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.processCoupon(new RPCRequest<>("processCoupon", promoCoupon))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(promoCoupon);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Sends a payment and emits the argument itself on success. A retry after a token refresh
     * resends the identical object.
     */
    @Override
    public Observable<Payment> payment(Payment payment) {
        return Observable.create(emitter -> {
            mService.processPayment(new RPCRequest<>("processPayment", payment))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(payment);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.processPayment(new RPCRequest<>("processPayment", payment))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(payment);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * child.getId() is read when this method is called, so a null child fails at the call rather
     * than on subscription. The resulting ChildMedal is both the request body and the emitted
     * value.
     */
    @Override
    public Observable<ChildMedal> addChildMedal(Child child, int medalId) {
        final ChildMedal childMedal = new ChildMedal(child.getId(), medalId);
        return Observable.create(emitter -> {
            mService.addChildMedal(new RPCRequest<>("addChildMedal", childMedal))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(childMedal);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.addChildMedal(new RPCRequest<>("addChildMedal", childMedal))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(childMedal);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Loads the logged-in user's profile, addressed by the user id stored at authorization. The
     * log lines trace each branch of the refresh-and-retry path under the same tag as the login
     * code.
     */
    @Override
    public Observable<User> getUser() {
        Log.d("__authorization__", "in getUser");

        return Observable.create(emitter -> {
            // getUserId runs on subscription and again for the retry. If the refresh fell back to
            // a full login that rewrote the stored user id, the resend uses the new one. With no
            // account, the id sent is an empty string.
            mService.getUser(new RPCRequest<>("getUser", new UserGuid(getUserId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            Log.d("__authorization__", "getUser success");

                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            Log.d("__authorization__", "getUser need refresh token");

                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    Log.d("__authorization__", "getUser refresh token success");

                                    mService.getUser(new RPCRequest<>("getUser", new UserGuid(getUserId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    Log.d("__authorization__", "getUser again success");

                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    Log.d("__authorization__", "getUser again error");

                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }

                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    Log.d("__authorization__", "getUser refresh token error");

                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            Log.d("__authorization__", "getUser common error");

                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Builds the parameters once, at call time: offset and limit are sent as given, and the fifth
     * argument is 0. getSectionExercises instead passes 1 there, with zero offset and limit.
     */
    @Override
    public Observable<List<Exercise>> getRecommendedExercises(final int ageId, final int sectionId, final int offset, final int limit) {
        final ExercisesParams exercisesParams = new ExercisesParams(ageId, sectionId, offset, limit, 0);

        return Observable.create(emitter -> {
            mService.getRecommendedExercises(new RPCRequest<>("getRecommendedExercises", exercisesParams))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getRecommendedExercises(new RPCRequest<>("getRecommendedExercises", exercisesParams))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Asks for the exercises of one section and age with offset and limit both 0 and the last
     * argument 1. The call goes through the service's getExercises method under the RPC name
     * getSectionExercises.
     */
    @Override
    public Observable<List<Exercise>> getSectionExercises(int ageId, int sectionId) {
        final ExercisesParams exercisesParams = new ExercisesParams(ageId, sectionId, 0, 0, 1);

        return Observable.create(emitter -> {
            mService.getExercises(new RPCRequest<>("getSectionExercises", exercisesParams))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getExercises(new RPCRequest<>("getSectionExercises", exercisesParams))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Lists the trainings for one child. child.getId() is read inside the subscription, once per
     * attempt, so the child must be non-null by then.
     */
    @Override
    public Observable<List<Training>> getTrainings(Child child) {
        return Observable.create(emitter -> {
            mService.getTrainings(new RPCRequest<>("getTrainings", new ChildId(child.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getTrainings(new RPCRequest<>("getTrainings", new ChildId(child.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Lists sections for an age. Only ageId is set in ExercisesParams and the other four values
     * are 0, and the request goes through the service's getTopics method under the RPC name
     * getSections.
     */
    @Override
    public Observable<List<Section>> getSections(final int ageId) {
        final ExercisesParams exercisesParams = new ExercisesParams(ageId, 0, 0, 0, 0);
        return Observable.create(emitter -> {
            mService.getTopics(new RPCRequest<>("getSections", exercisesParams))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getTopics(new RPCRequest<>("getSections", exercisesParams))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Loads the questions of an exercise under the RPC name getExerciseAllQuestions. Each Question
     * in the result is built by the QuestionDeserializer registered on the shared Gson in the
     * constructor, and any TableClass value by TableDeserializer.
     */
    @Override
    public Observable<List<Question>> getQuestions(final Exercise exercise) {
        return Observable.create(emitter -> {
            mService.getQuestions(new RPCRequest<>("getExerciseAllQuestions", new QuestionParam(exercise.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getQuestions(new RPCRequest<>("getExerciseAllQuestions", new QuestionParam(exercise.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * The TrainingProgramRequest for the child and training is made at call time and shared by
     * both attempts. The server's program is emitted.
     */
    @Override
    public Observable<TrainingProgram> getTrainingProgram(Child child, Training training) {
        final TrainingProgramRequest request = new TrainingProgramRequest(child, training);
        return Observable.create(emitter -> {
            mService.getTrainingProgram(new RPCRequest<>("getTrainingProgram", request))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getTrainingProgram(new RPCRequest<>("getTrainingProgram", request))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Loads the child's medals, with the id wrapped in ChildId. Failures, including a second
     * failure after a refresh, carry the response message.
     */
    @Override
    public Observable<List<Medal>> getChildMedals(Child child) {
        return Observable.create(emitter -> {
            mService.getChildMedals(new RPCRequest<>("getChildMedals", new ChildId(child.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChildMedals(new RPCRequest<>("getChildMedals", new ChildId(child.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }

                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Loads the child's cups the same way, with the id wrapped in ChildId.
     */
    @Override
    public Observable<List<Cup>> getChildCups(Child child) {
        return Observable.create(emitter -> {
            mService.getChildCups(new RPCRequest<>("getChildCups", new ChildId(child.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChildCups(new RPCRequest<>("getChildCups", new ChildId(child.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Emits one QuestStep rather than a list, and the child id is wrapped in QuestStepId rather
     * than ChildId.
     */
    @Override
    public Observable<QuestStep> getChildQuestStep(Child child) {
        return Observable.create(emitter -> {
            mService.getChildQuestStep(new RPCRequest<>("getChildQuestStep", new QuestStepId(child.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChildQuestStep(new RPCRequest<>("getChildQuestStep", new QuestStepId(child.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Loads the child's quests under the RPC name getChildAwardQuest, which differs from the name
     * of this method and of the service method.
     */
    @Override
    public Observable<List<Quest>> getChildQuests(Child child) {
        return Observable.create(emitter -> {
            mService.getChildQuests(new RPCRequest<>("getChildAwardQuest", new ChildId(child.getId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChildQuests(new RPCRequest<>("getChildAwardQuest", new ChildId(child.getId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Fetches one child by its string id, wrapped in Id as in getExercise.
     */
    @Override
    public Observable<Child> getChild(String childId) {
        return Observable.create(emitter -> {
            mService.getChild(new RPCRequest<>("getChild", new Id(childId)))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getChild(new RPCRequest<>("getChild", new Id(childId)))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Lists the children of the logged-in user, addressed by the stored user id. The first log
     * call is inside the subscription, so it records when the request is actually sent.
     */
    @Override
    public Observable<List<Child>> getChildren() {
        return Observable.create(emitter -> {
            Log.d("__authorization__", "in getChildren");
            mService.getChildren(new RPCRequest<>("getChildren", new UserGuid(getUserId())))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            Log.d("__authorization__", "getChildren success");
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            Log.d("__authorization__", "getChildren need refresh token");
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    Log.d("__authorization__", "getChildren refresh token success");

                                    // getUserId is read again for the resend, so it picks up a
                                    // user id rewritten by a fallback login during the refresh.
                                    mService.getChildren(new RPCRequest<>("getChildren", new UserGuid(getUserId())))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    Log.d("__authorization__", "getChildren get again success");

                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    Log.d("__authorization__", "getChildren get again error");

                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }

                                            }, throwable -> {
                                                emitter.onError(throwable);
                                            });
                                } else {
                                    Log.d("__authorization__", "getChildren refresh token error");

                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            Log.d("__authorization__", "getChildren common error");

                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> {
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * Loads the age list with a request that carries only its method name. It retries once after a
     * token refresh, like the other data calls.
     */
    @Override
    public Observable<List<Age>> getAges() {
        return Observable.create(emitter -> {
            mService.getAges(new RPCRequest<>("getAges"))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.getAges(new RPCRequest<>("getAges"))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Sends a new child and emits the child returned by the server, not the argument.
     */
    @Override
    public Observable<Child> addChild(Child child) {
        return Observable.create(emitter -> {
            mService.addChild(new RPCRequest<>("addChild", child))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.addChild(new RPCRequest<>("addChild", child))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Same as addChild, under the RPC name updateChild, and the server's copy is emitted.
     */
    @Override
    public Observable<Child> updateChild(Child child) {
        return Observable.create(emitter -> {
            mService.updateChild(new RPCRequest<>("updateChild", child))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.updateChild(new RPCRequest<>("updateChild", child))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(response1.getResult());

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Sends question feedback under the RPC name sendFeedback and emits true on success. The
     * response's result value is not used.
     */
    @Override
    public Observable<Boolean> sendQuestionFeedback(QuestionFeedback feedback) {
        return Observable.create(emitter -> {
            mService.sendQuestionFeedback(new RPCRequest<>("sendFeedback", feedback))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(true);

                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.sendQuestionFeedback(new RPCRequest<>("sendFeedback", feedback))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(true);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * On success emits the fixed string success_send. A failure becomes onError with the response
     * message, and no token refresh is attempted.
     */
    @Override
    public Observable<String> sendConfirmation(String email) {
        return Observable.create(emitter -> {
            // The request is named sendConfirmation with a ConfirmationEmail body but goes through
            // the service's forgotPassword method, so it uses that method's declared path and
            // response type.
            mService.forgotPassword(new RPCRequest<>("sendConfirmation", new ConfirmationEmail(email)))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext("success_send");
                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Fetches server metadata in a single attempt. An expired token is not refreshed, so that
     * error arrives as an ordinary onError carrying the response message.
     */
    @Override
    public Observable<Meta> getMeta() {
        return Observable.create(emitter -> {
            mService.getMeta(new RPCRequest<>("getMeta"))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Returns the user id saved at authorization, or an empty string when there is no account or
     * no stored id, so callers never get null. getUser and getChildren send this value as the
     * UserGuid.
     */
    private String getUserId() {
        if (mAccountManager.getAccountsByType("ru.iqsha").length > 0) {
            String userId = mAccountManager.getUserData(mAccountManager.getAccountsByType("ru.iqsha")[0], Token.USER_ID);

            return userId == null ? "" : userId;

        } else {
            return "";
        }
    }

    /**
     * A single attempt like getMeta: it emits the server's Discount and does not refresh on an
     * expired token.
     */
    @Override
    public Observable<Discount> checkDiscount() {
        return Observable.create(emitter -> {
            mService.checkDiscount(new RPCRequest<>("checkDiscount"))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(response.getResult());

                            emitter.onComplete();

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Sends the RPC deleteUser for the given id and emits true once the server accepts it. The
     * local account is not removed here; flush does that.
     */
    @Override
    public Observable<Boolean> startDeleteUser(String userId) {
        return Observable.create(emitter -> {
            mService.startDeleteUser(new RPCRequest<>("deleteUser", new Id(userId)))
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            emitter.onNext(true);
                            emitter.onComplete();

                        } else if (response.getErrorCode().equalsIgnoreCase(Token.ERROR_REFRESH_ACCESS_TOKEN)) {
                            refreshToken().subscribe(isSuccess -> {
                                if (isSuccess) {
                                    mService.startDeleteUser(new RPCRequest<>("deleteUser", new Id(userId)))
                                            .subscribe(response1 -> {
                                                if (response1.isSuccess()) {
                                                    emitter.onNext(true);

                                                    emitter.onComplete();
                                                } else {
                                                    emitter.onError(new Exception(response1.getMessage()));
                                                }
                                            }, throwable -> emitter.onError(throwable));
                                } else {
                                    emitter.onError(new Exception("Can't refresh access token"));
                                }
                            });

                        } else {
                            emitter.onError(new Exception(response.getMessage()));
                        }
                    }, throwable -> emitter.onError(throwable));
        });
    }

    /**
     * Removes every account of this type, and with it the stored password, tokens and user data.
     * Afterwards isAuthorized reports false and getUserId returns an empty string.
     */
    @Override
    public void flush() {
        for (Account account : mAccountManager.getAccountsByType("ru.iqsha")) {
            // removeAccount runs asynchronously and is given no callback or handler, so flush
            // returns without waiting for the removal to finish.
            mAccountManager.removeAccount(account, null, null);
        }
    }
}
