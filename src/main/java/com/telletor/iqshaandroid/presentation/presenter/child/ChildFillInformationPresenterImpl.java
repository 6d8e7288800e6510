/*
 * Drives the child information form. onCreate loads and orders the ages, fills the view and
 * pre-fills an existing child's name, birthday and stage. checkStage locks or unlocks the age
 * choice as the birthday changes. Both save methods first check name and birthday through
 * isRequiredSuccess, and saveWithValidate also applies the Russian-region stage rules. save then
 * updates the child, marks its information as asked and makes it active before reporting success.
 */
package com.telletor.iqshaandroid.presentation.presenter.child;

import android.text.TextUtils;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.child.ChildFillInformationView;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.CalendarUtilities;

import java.util.Calendar;

public class ChildFillInformationPresenterImpl
        extends BasePresenterImpl<ChildFillInformationView>
        implements ChildFillInformationPresenter {


    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {

        //отображаем возрасты
        unsuscriber(repo().getAges()
                .flatMapIterable(ageList -> ageList)

                .filter(age -> !repo().isRussianRegion() || age.isStage())

                .toSortedList((lhs, rhs) -> {

                    // Returns rhs minus lhs, so ages come in descending sorting order: sortings 1
                    // and 3 give 2, which places the sorting-3 age first. The filter above keeps
                    // only stages in the Russian region and keeps every age elsewhere.
                    return (rhs.getSorting() - lhs.getSorting());
                })
                .toObservable()

                .doOnNext(ages -> {

                    //если для данного региона выбор возрастов имеет значение.
                    if (repo().isRussianRegion()) {
                        // In the Russian region a default-constructed Age is appended after the
                        // sorted stages, so it becomes the last entry in the array.
                        ages.add(new Age());
                    }
                })

                .map(ages -> ages.toArray(new Age[ages.size()]))

                .subscribe(ages -> {

                    view().fillAges(ages, repo().isRussianRegion());
                    final Child child = view().getChild();

                    // With no child, nothing is pre-filled and neither lock call runs, although
                    // the ages are already filled.
                    if (child == null) {
                        return;
                    }

                    if (child.isNameValid()) {
                        view().setName(child.getName());
                    }

                    if (child.isBirthdayValid()) {
                        view().setBirthday(child.getBirthday());

                        if (repo().isRussianRegion()) {
                            final int diff = child.getFullAge();

                            // Both branches look up and set the stage in the same way; only a
                            // child aged 5 or younger also gets the age choice locked, so age 5
                            // locks it and age 6 does not.
                            if (diff <= 5) {

                                //если ребенку 5 лет или меньше, возраст уже не трогаем.
                                view().blockAgeEdit();

                                //устанавливаем найденную стадию ребенка
                                Age postChildFoundedAge = child.getStage(ages);

                                // A null result skips setAge.
                                if (postChildFoundedAge != null) {
                                    view().setAge(postChildFoundedAge);
                                }
                            } else {

                                //устанавливаем найденную стадию ребенка
                                Age postChildFoundedAge = child.getStage(ages);

                                if (postChildFoundedAge != null) {
                                    view().setAge(postChildFoundedAge);
                                }
                            }
                        }
                    } else {
                        // Without a valid birthday the age choice is locked in any region; in the
                        // Russian region, checkStage can unlock it once the entered birthday gives
                        // more than 5 years.
                        view().blockAgeEdit();
                    }
                }, throwable -> view().showAlert(throwable.getMessage())));
    }

    @Override
    public void checkStage() {
        // Outside the Russian region this does nothing, so the lock stays as onCreate left it.
        if (repo().isRussianRegion()) {
            final Calendar birthDate = view().getBirthday();
            final Calendar now = Calendar.getInstance();
            final int diff = CalendarUtilities.getDiffYears(birthDate, now);

            if (diff <= 5) {

                //если ребенку 5 или меньше лет, возраст блокируем
                view().blockAgeEdit();
            } else {

                //если ребенку больше 5 лет, возраст стоит разблокировать для редактирования
                view().unblockAgeEdit();
            }
        }
    }

    @Override
    public void saveWithValidate() {
        if (!isRequiredSuccess()) {
            return;
        }

        //если регион русский, проверяем, корректно ли указана стадия
        if (repo().isRussianRegion()) {
            final Calendar birthDate = view().getBirthday();
            final Calendar now = Calendar.getInstance();
            final int diff = CalendarUtilities.getDiffYears(birthDate, now);

            //если ребенку 6 и 7 лет, то мы предлагаем выбрать стадию, но если это не делается, то и не требуем
            if (diff >= 6 && diff <= 7 && view().getSelectedAge().getId() == 0) {
                // Ages 6 and 7 with an id-0 selection only ask for confirmation and return without
                // saving. saveWithoutStageValidate saves with the same name and birthday checks
                // but skips these stage rules.
                view().showAcceptWithoutStage();

                return;
            } else if (diff >= 8 && diff <= 11 && view().getSelectedAge().getId() == 0) {

                //если ребенку от 8 до 11 лет, мы требуем стадию для дальнейшего сохранения и выхода
                view().showStageIsRequired();

                return;
            }
        }

        // Reached for every other case, e.g. a selection with a non-zero id, or an age of 5 or 12
        // even with id 0.
        save();
    }

    @Override
    public void saveWithoutStageValidate() {
        if (!isRequiredSuccess()) {
            return;
        }
        save();
    }

    private boolean isRequiredSuccess() {

        //проверяем имя
        final String name = view().getName();
        boolean invalid = TextUtils.isEmpty(name) || !Child.CHILD_NAME_VALID_PATTERN.matcher(name).matches();

        // A bad name shows only the name error and returns false without checking the birthday;
        // true requires both a valid name and a non-null birthday.
        if (invalid) {
            view().showNameIsWrong();
        } else {

            //проверяем дату рождения
            if (view().getBirthday() == null) {
                view().showEnterBirthday();

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Builds a new Child from the view's current child plus the entered name, birthday and
     * selected age. An error in either the update or the activation shows an alert.
     */
    protected void save() {

        //валидация пройдена, и мы сохраняем информацию и выходим из вью
        unsuscriber(
                repo().updateChild(
                        new Child(
                        view().getChild(),
                        view().getName(),
                        view().getBirthday(),
                        view().getSelectedAge()))
                        .subscribe(child -> {

                            //теперь отмечаем, что информацию о ребенке уже запрашивали
                            repo().setAskedForChildInformation(child);
                            //устанавливаем ребенка активным
                            repo().setActiveChild(child)
                                    .subscribe(activeChild -> {
                                        // success is called only after both the update and the
                                        // activation of the child have succeeded.
                                        view().success();
                                    }, throwable -> view().showAlert(throwable.getMessage()));
                        }, throwable -> view().showAlert(throwable.getMessage())));
    }
}
