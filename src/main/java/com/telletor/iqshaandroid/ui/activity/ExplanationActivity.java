/*
 * Displays an explanation passed under "EXPLANATION": its title, an optional voice clip and a view
 * tree built from its composition elements. The tree is built after the first layout pass because
 * its size budget comes from the container's measured width and height. buildView recurses over
 * containers, images and tables, turning them into LinearLayout, ImageView and GridLayout and
 * splitting the budget among children. A failure while building is logged together with the
 * explanation's raw text instead of crashing the screen. Closing plays a click and stops any
 * playing audio.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.presentation.view.exercise.ExplanationView;
import com.telletor.iqshaandroid.utils.Utils;
import com.telletor.repository.repositories.remote.entity.exercise.question.Explanation;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.parser.compostion.Composition;
import com.telletor.utilites.parser.compostion.Image;
import com.telletor.utilites.parser.compostion.Table;

import java.util.Iterator;

public class ExplanationActivity extends BaseViewActivity implements ExplanationView {
    @BindView(R.id.title)
    TextView vTitle;

    @BindView(R.id.container)
    RelativeLayout vContainer;

    @BindView(R.id.voice)
    View vVoice;

    @BindView(R.id.e_id)
    TextView vId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explanation;
    }

    @Override
    protected void doInject() {

    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();

        // Starts the voice clip as soon as the screen opens. The voice button reuses the same
        // method.
        voice();

        vTitle.setText(getExplanation().getTitle());

        // The container reports zero width and height before layout, so building waits for the
        // first global layout.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once. Adding views triggers another
                // layout, which would otherwise append duplicates.
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any exception stops the remaining elements and is logged. Views added before the
                // failure stay on screen.
                try {
                    for (Composition c : getExplanation().getComposition()) {
                        vContainer.addView(
                                buildView(
                                        c,
                                        vContainer.getWidth(),
                                        vContainer.getHeight()
                                )
                        );
                    }
                } catch (Exception exception) {
                    CustomLog.getInstance().logException(
                            new Exception(
                                    "Error: Can't build explanation view Description: raw text: " + getExplanation().getRawText() + " Exception: " + exception.getLocalizedMessage()
                            )
                    );
                }
            }
        });

        if (hasArgument("DEBUG_PATH")) {
            String path = (String) getArgument("DEBUG_PATH");
            vId.setText(path);
        }
    }

    /**
     * Returns a view for one composition element within a width and height budget in pixels.
     * Containers and tables split the budget and recurse into their children. An unknown type
     * gives an empty View, so the caller can always add the result.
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

                    // Only HORIZONTAL changes the orientation; any other value keeps it vertical.
                    switch (orient) {
                        case Composition.HORIZONTAL:
                            orientation = LinearLayout.HORIZONTAL;
                            break;
                    }
                }
                linearLayout.setOrientation(orientation);

                // A horizontal container splits the width and a vertical one splits the height.
                // For example, 900 px across 3 children gives each child 300 px. Math.max stops an
                // empty container from dividing by zero.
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

            case Image.TYPE_IMAGE: { // image
                Image image = (Image) composition;
                // decodeFile returns null when the file cannot be decoded, which falls through to
                // an empty View.
                Bitmap bmp = BitmapFactory.decodeFile(image.value());

                // Cropping happens only when a positive preferred width is set.
                if (bmp != null && image.getPreferredSize().getWidth() > 0) {
                    bmp = Utils.cropToFit(bmp, image.getPreferredSize());
                }

                if (bmp != null) {
                    int w = image.getWidth();
                    int h = image.getHeight();

                    // A zero width or height in the element means the bitmap's own dimension is
                    // used.
                    if (w == 0) w = bmp.getWidth();
                    if (h == 0) h = bmp.getHeight();

                    //todo: make "magic" numbers
                    double xScale = 2.0;
                    double yScale = 2.0;

                    // The compound assignment casts the double product back to int, so 120 becomes
                    // 240. This image keeps WRAP_CONTENT, so the budget passed in does not size
                    // it.
                    w *= xScale;
                    h *= yScale;

                    ImageView img = new ImageView(this);
                    img.setImageBitmap(Bitmap.createScaledBitmap(bmp, w, h, false));
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setAdjustViewBounds(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    img.setLayoutParams(params);

                    return img;
                }

                return new View(this);
            }

            case Table.TYPE_TABLE: // table
            {
                Table table = (Table) composition;

                GridLayout gridLayout = new GridLayout(this);
                gridLayout.setRowCount(table.rows());
                gridLayout.setColumnCount(table.columns());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                gridLayout.setLayoutParams(params);

                // Every cell gets an equal share: 800x600 across 4 columns and 3 rows gives
                // 200x200 cells.
                width /= table.columns();
                height /= table.rows();

                for (Object row : table) {
                    for (Object obj : ((Iterable) row)) {
                        // Each cell is wrapped in a RelativeLayout of exactly the cell size, so a
                        // child's CENTER_IN_PARENT centers it within its cell.
                        RelativeLayout rel = new RelativeLayout(this);
                        rel.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        rel.addView(buildView((Composition) obj, width, height));

                        gridLayout.addView(rel);
                    }
                }

                return gridLayout;
            }

            default: {
                Log.e(this.getClass().getSimpleName(), "Unknown view");
                return new View(this);
            }
        }
    }

    @OnClick(R.id.ok)
    @Override
    public void close() {
        Log.d("_audio_", "click close on explanation");
        AudioManager.playClick(this, R.raw.click);
        // Stops voice playback so the clip does not continue after the screen closes.
        AudioManager.stop(this);
        super.close();
    }

    @OnClick(R.id.voice)
    void voice() {
        // The button is shown only when an ogg file is set. Any exception while reading the voice
        // data or starting playback hides it with INVISIBLE, which keeps its space in the layout.
        // An empty file name leaves the visibility unchanged.
        try {
            String voiceFile = getExplanation().getVoice().getOgg();
            if (!TextUtils.isEmpty(voiceFile)) {
                vVoice.setVisibility(View.VISIBLE);
                Log.d("_audio_", "click sound on explanation");
                AudioManager.play(this, voiceFile, this);
            }
        } catch (Exception e) {
            vVoice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the argument anew on every call. It must hold an Explanation, or the cast throws.
     */
    private Explanation getExplanation() {
        return (Explanation) getArgument("EXPLANATION");
    }
}
