/*
 * Connects an IQContentHorizontalListView to the views under a given source. Each field is looked
 * up by id and checked for type. Clicks on the 'more' view and the sound view are routed to the
 * target's seeAll and descriptionSoundPlay through debouncing listeners. The two clicked views are
 * kept so that unbind can remove their listeners after it clears every field, and unbind may run
 * only once.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class IQContentHorizontalListView_ViewBinding implements Unbinder {
  private IQContentHorizontalListView target;

  private View view2131427756;

  private View view2131427551;

  public IQContentHorizontalListView_ViewBinding(IQContentHorizontalListView target) {
    // The target serves as its own source, since the view inflated its layout into itself.
    this(target, target);
  }

  public IQContentHorizontalListView_ViewBinding(final IQContentHorizontalListView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.vTitleBlock = Utils.findRequiredViewAsType(source, R.id.title_block, "field 'vTitleBlock'", ViewGroup.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    target.vDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'vDescription'", TextView.class);
    // This id backs both a field and a click method, so the view is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.more, "field 'vMore' and method 'seeAll'");
    target.vMore = Utils.castView(view, R.id.more, "field 'vMore'", TextView.class);
    view2131427756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAll();
      }
    });
    // Stored as a plain View, so no type check is needed.
    target.vSoundDescription = Utils.findRequiredView(source, R.id.sound_description, "field 'vSoundDescription'");
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
    // Only a click method is bound to this id, and no field holds it.
    view = Utils.findRequiredView(source, R.id.description_sound, "method 'descriptionSoundPlay'");
    view2131427551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.descriptionSoundPlay();
      }
    });
  }

  @Override
  public void unbind() {
    IQContentHorizontalListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail at the null check above.
    this.target = null;

    target.vTitleBlock = null;
    target.vTitle = null;
    target.vDescription = null;
    target.vMore = null;
    target.vSoundDescription = null;
    target.vList = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    view2131427756.setOnClickListener(null);
    view2131427756 = null;
    view2131427551.setOnClickListener(null);
    view2131427551 = null;
  }
}
