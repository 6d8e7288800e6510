/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper and leaves table creation and
 * upgrades to Cupboard. A static initializer builds one Cupboard with custom field converters,
 * installs it as the global instance and registers every entity class. Because of this, all of
 * that is finished before the first helper is constructed and before onCreate or onUpgrade asks
 * Cupboard for tables. Other code calling CupboardFactory.cupboard() sees these converters and
 * entities only once this class has been loaded.
 */
package com.telletor.repository.repositories.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.telletor.repository.repositories.local.entity.CachedExercise;
import com.telletor.repository.repositories.local.entity.ExerciseHistory;
import com.telletor.repository.repositories.local.entity.ExerciseLimitCounter;
import com.telletor.repository.repositories.local.entity.QuestionHistory;
import com.telletor.repository.repositories.local.entity.TrainingHistory;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.exercise.perform.ExercisePerformed;
import com.telletor.repository.repositories.remote.entity.exercise.perform.QuestionPerformed;
import com.telletor.repository.repositories.remote.entity.training.QuestionAnswer;
import com.telletor.repository.repositories.remote.entity.training.TrainingPerformed;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.Settings;
import com.telletor.repository.repositories.remote.entity.user.User;

import java.util.Calendar;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

class IQSQLiteOpenHelper extends SQLiteOpenHelper {

    static {
        // The list factory stores list fields as JSON text, and each JsonFieldConverter does the
        // same for a field of its model type. TrainingPerformed and TrainingHistory are also
        // registered as entities below, so as fields of another entity they become JSON text while
        // still having their own tables. useAnnotations lets entity classes shape their column
        // mapping with Cupboard's annotations.
        Cupboard cupboard = new CupboardBuilder().registerFieldConverterFactory(new GsonListFieldConverterFactory(new Gson())).
                registerFieldConverter(Calendar.class, new CalendarFieldConvector()).
                registerFieldConverter(Settings.class, new JsonFieldConverter<>(Settings.class)).
                registerFieldConverter(QuestionPerformed.class, new JsonFieldConverter<>(QuestionPerformed.class)).
                registerFieldConverter(TrainingPerformed.class, new JsonFieldConverter<>(TrainingPerformed.class)).
                registerFieldConverter(QuestionAnswer.class, new JsonFieldConverter<>(QuestionAnswer.class)).
                registerFieldConverter(Payment.PaymentChild.class, new JsonFieldConverter<>(Payment.PaymentChild.class)).
                registerFieldConverter(QuestionHistory.QuestionValue.class, new JsonFieldConverter<>(QuestionHistory.QuestionValue.class)).
                registerFieldConverter(TrainingHistory.class, new JsonFieldConverter<>(TrainingHistory.class)).
                        useAnnotations().build();
        // This must come before the register calls, which go to whatever
        // CupboardFactory.cupboard() returns.
        CupboardFactory.setCupboard(cupboard);

        CupboardFactory.cupboard().register(User.class);
        CupboardFactory.cupboard().register(Child.class);
        CupboardFactory.cupboard().register(Age.class);
        CupboardFactory.cupboard().register(ExercisePerformed.class);
        CupboardFactory.cupboard().register(CachedExercise.class);
        CupboardFactory.cupboard().register(TrainingPerformed.class);
        CupboardFactory.cupboard().register(ExerciseLimitCounter.class);
        CupboardFactory.cupboard().register(Payment.class);
        CupboardFactory.cupboard().register(QuestionHistory.class);
        CupboardFactory.cupboard().register(TrainingHistory.class);
        CupboardFactory.cupboard().register(ExerciseHistory.class);
    }

    IQSQLiteOpenHelper(Context context) {
        // Version 4: raising it makes SQLiteOpenHelper call onUpgrade the next time an existing
        // database is opened.
        super(context, "iqsha.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates a table for every entity registered in the static initializer.
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Lets Cupboard bring each registered table up to its entity's current fields; oldVersion
        // and newVersion are not consulted.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }
}
