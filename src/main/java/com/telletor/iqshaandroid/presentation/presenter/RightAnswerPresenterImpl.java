/*
 * When the active child's right-answer count is exactly 10, picks a random medal image that exists
 * in the assets, tells the advert feedback manager, stores the medal for the child and then shows
 * it.
 */
package com.telletor.iqshaandroid.presentation.presenter;

import com.telletor.iqshaandroid.manager.AdvertFeedbackManager;
import com.telletor.iqshaandroid.presentation.view.RightAnswerView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RightAnswerPresenterImpl extends BasePresenterImpl<RightAnswerView> implements RightAnswerPresenter {


    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        unsuscriber(repo().getActiveChild().subscribe(child -> {
            int rightAnswer = repo().getChildRightAnswer(child);
            if (rightAnswer == 10) {

                // AssetManager.list can throw IOException; inside this RxJava consumer that goes
                // to the error handler at the end.
                String[] medals = context().getResources().getAssets().list("awards/Medals");
                List<String> medalList = Arrays.asList(medals);
                Random random = new Random();
                int result;
                // nextInt(549) yields 0 to 548, so candidates run from 3 to 551; a candidate is
                // kept only if its file is listed, e.g. 17 needs 17.png.
                do {
                    // min + random number(max - min)
                    result = 3 + random.nextInt(552 - 3);
                }
                while (!medalList.contains(result + ".png"));

                // The lambdas below need an effectively final copy, since result is reassigned in
                // the loop.
                int finalResult = result;

                AdvertFeedbackManager.getInstance().handleNewMedal();

                unsuscriber(repo().addChildMedal(child, finalResult).subscribe(medal -> {
                    view().showNewMedal(String.format("file:///android_asset/awards/Medals/%d.png", finalResult));
                }, throwable -> throwable.printStackTrace()));
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
    }
}
