/*
 * Runs the instruction screen with an injected IntroductionPresenter. The activity supplies the
 * Instruction from the "INSTRUCTION" argument and implements view methods that show the profile
 * image, play a voice URL and build the instruction layout. That layout is built after the first
 * layout pass with a budget of 80% of the container. Its builder also handles text elements and
 * sizes images to their budget. Close and next stop audio and finish with RESULT_CANCELED or
 * RESULT_OK, voice defers to the presenter, and result opens the result screen using the question
 * count and answers this screen received.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.exercise.IntroductionPresenter;
import com.telletor.iqshaandroid.presentation.view.exercise.IntroductionView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.utils.Utils;
import com.telletor.repository.repositories.remote.entity.exercise.question.Instruction;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.Iterator;

public class IntroductionActivity extends BaseViewActivity<IntroductionPresenter> implements IntroductionView {
    @BindView(R.id.title)
    TextView vTitle;

    @BindView(R.id.container)
    ViewGroup vContainer;

    @BindView(R.id.voice)
    View vVoice;

    @BindView(R.id.profile)
    ImageView vProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void doInject() {
        // Injects the presenter through the DI component; ExplanationActivity leaves this empty.
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        super.onAction(savedInstanceState);

        killInUnderground();
    }

    @Override
    public Instruction getInstruction() {
        // getArgument's return type is inferred here, so the argument must hold an Instruction.
        return getArgument("INSTRUCTION");
    }

    @Override
    public void setProfile(String imageUrl) {
        // Picasso loads the image asynchronously into vProfile.
        Picasso.with(this).load(imageUrl).into(vProfile);
    }

    @Override
    public void playVoice(String voiceUrl) {
        AudioManager.play(this, voiceUrl, this);
    }

    @Override
    public void showIntroduction(final Instruction instruction) {
        vTitle.setText(instruction.getTitle());

        // The container size is known only after layout, so building waits for one global layout
        // pass and then removes its listener.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each top-level element gets 80% of the container: a 1000x500 container gives an
                // 800x400 budget.
                for (Composition c : instruction.getComposition()) {
                    vContainer.addView(
                            buildView(
                                    c,
                                    (int) (vContainer.getWidth() * 0.8), // 80% of the container width
                                    (int) (vContainer.getHeight() * 0.8) // 80% of the container height
                            )
                    );
                }
            }
        });
    }

    /**
     * Follows the same recursive scheme as ExplanationActivity.buildView, with differences: text
     * elements are supported, table cells are added without a wrapper, images take their budget as
     * a fixed size, and any other type yields null.
     */
    private View buildView(Composition composition, int width, int height) {
        switch (composition.getType()) {
            case Composition.TYPE_CONTAINER: { // container
                int orientation = LinearLayout.VERTICAL;

                LinearLayout linearLayout = new LinearLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                linearLayout.setLayoutParams(params);
                linearLayout.setGravity(Gravity.CENTER);
                if (composition.hasValue(Composition.ORIENTATION)) {
                    String orient = composition.value(Composition.ORIENTATION);

                    switch (orient) {
                        case Composition.HORIZONTAL:
                            orientation = LinearLayout.HORIZONTAL;
                            break;
                    }
                }
                linearLayout.setOrientation(orientation);

                if (orientation == LinearLayout.HORIZONTAL) {
                    width /= Math.max(composition.childrenCount(), 1);
                }

                if (orientation == LinearLayout.VERTICAL) {
                    height /= Math.max(composition.childrenCount(), 1);
                }

                Iterator<Composition> iterator = composition.iterator();
                while (iterator.hasNext()) {
                    Composition c = iterator.next();
                    linearLayout.addView(buildView(c, width, height));
                }

                return linearLayout;
            }

            case Table.TYPE_TABLE: { // table
                Table table = (Table) composition;

                GridLayout gridLayout = new GridLayout(this);
                gridLayout.setRowCount(table.rows());
                gridLayout.setColumnCount(table.columns());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                gridLayout.setLayoutParams(params);

                width /= table.columns();
                height /= table.rows();

                for (Object row : table) {
                    // Cells are added directly, so each child keeps its own layout params inside
                    // the GridLayout.
                    for (Object obj : ((Iterable) row)) {
                        gridLayout.addView(buildView((Composition) obj, width, height));
                    }
                }

                return gridLayout;
            }

            case Image.TYPE_IMAGE: { // image
                Image image = (Image) composition;
                Bitmap bmp = BitmapFactory.decodeFile(image.value());

                if (bmp != null && image.getPreferredSize().getWidth() > 0) {
                    bmp = Utils.cropToFit(bmp, image.getPreferredSize());
                }

                if (bmp != null) {
                    int w = image.getWidth();
                    int h = image.getHeight();

                    if (w == 0) w = bmp.getWidth();
                    if (h == 0) h = bmp.getHeight();

                    //todo: make "magic" numbers
                    double xScale = 2.0;
                    double yScale = 2.0;

                    w *= xScale;
                    h *= yScale;

                    ImageView img = new ImageView(this);
                    img.setImageBitmap(Bitmap.createScaledBitmap(bmp, w, h, false));
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setAdjustViewBounds(true);
                    // The view takes the exact budget size and FIT_XY stretches the bitmap to fill
                    // it, so the doubling above changes only the bitmap's resolution.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    img.setLayoutParams(params);

                    return img;
                }

                return new View(this);
            }

            case Composition.TYPE_TEXT: { // text
                TextView v = new TextView(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(params);
                v.setText((CharSequence) composition.value());
                // The float overload of setTextSize is in scaled pixels, so this is 20sp.
                v.setTextSize(20);

                return v;
            }

            default: {
                return null;
            }
        }
    }

    @OnClick(R.id.close)
    public void cancel() {
        AudioManager.playClick(this, R.raw.click);
        // Stops voice playback before the screen closes.
        AudioManager.stop(this);

        setResult(RESULT_CANCELED);
        // Calls the inherited close(), since this class does not override it.
        close();
    }

    @OnClick(R.id.next)
    public void next() {
        AudioManager.playClick(this, R.raw.click);
        AudioManager.stop(this);

        setResult(RESULT_OK);
        close();
    }

    @OnClick(R.id.voice)
    void voice() {
        // Playback goes through the presenter; playVoice is the view method it can call back.
        pr().voice();
    }

    @OnClick(R.id.result)
    void result() {
        AudioManager.playClick(this, R.raw.click);
        AudioManager.stop(this);

        Bundle b = new Bundle();
        // Passes on the question count and answers under the same keys that
        // ExercisesResultActivity reads. No "AVAILABLE" key is added, so that screen would hide
        // its availability views.
        b.putInt("QUESTION", getArgument("QUESTION"));
        b.putIntegerArrayList("ANSWERS", getArgument("ANSWERS"));

        // The result screen opens on top and this screen stays open, because close() is not called
        // here.
        ViewFactory.create(ViewFactory.EXERCISE_RESULT_VIEW).show(this, b);
    }
}
