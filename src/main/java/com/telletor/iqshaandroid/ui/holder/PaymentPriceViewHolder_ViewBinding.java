/*
 * Connects the PaymentPriceViewHolder fields to views in its row layout under ButterKnife's
 * Unbinder contract, and nulls them again on unbind. The three slot containers are looked up as
 * plain Views, since the holder only sets click listeners and backgrounds on them. The old and
 * current price fields must be CashTextView, and the rest TextView or LinearLayout.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.CashTextView;

public class PaymentPriceViewHolder_ViewBinding implements Unbinder {
  private PaymentPriceViewHolder target;

  /**
   * The holder's constructor dereferences several of these fields right after its super call, so
   * binding has to be complete by then. A missing id or wrong view type raises an error naming the
   * field, so the layout and the fields must stay in step.
   */
  public PaymentPriceViewHolder_ViewBinding(PaymentPriceViewHolder target, View source) {
    this.target = target;

    target.vProfile = Utils.findRequiredViewAsType(source, R.id.profile_period, "field 'vProfile'", TextView.class);
    target.vPrice1 = Utils.findRequiredView(source, R.id.price_1, "field 'vPrice1'");
    target.vPrice1OldPrice = Utils.findRequiredViewAsType(source, R.id.price_1_old_price, "field 'vPrice1OldPrice'", CashTextView.class);
    target.vPrice1Discount = Utils.findRequiredViewAsType(source, R.id.price_1_discount, "field 'vPrice1Discount'", TextView.class);
    target.vPrice1Price = Utils.findRequiredViewAsType(source, R.id.price_1_price, "field 'vPrice1Price'", CashTextView.class);
    target.vPrice2 = Utils.findRequiredView(source, R.id.price_2, "field 'vPrice2'");
    target.vPrice2OldPrice = Utils.findRequiredViewAsType(source, R.id.price_2_old_price, "field 'vPrice2OldPrice'", CashTextView.class);
    target.vPrice2Discount = Utils.findRequiredViewAsType(source, R.id.price_2_discount, "field 'vPrice2Discount'", TextView.class);
    target.vPrice2Price = Utils.findRequiredViewAsType(source, R.id.price_2_price, "field 'vPrice2Price'", CashTextView.class);
    target.vPrice3 = Utils.findRequiredView(source, R.id.price_3, "field 'vPrice3'");
    target.vPrice3OldPrice = Utils.findRequiredViewAsType(source, R.id.price_3_old_price, "field 'vPrice3OldPrice'", CashTextView.class);
    target.vPrice3Discount = Utils.findRequiredViewAsType(source, R.id.price_3_discount, "field 'vPrice3Discount'", TextView.class);
    target.vPrice3Price = Utils.findRequiredViewAsType(source, R.id.price_3_price, "field 'vPrice3Price'", CashTextView.class);
    target.vTermTo = Utils.findRequiredViewAsType(source, R.id.term_to, "field 'vTermTo'", TextView.class);
    target.layoutDiscountHeader = Utils.findRequiredViewAsType(source, R.id.price_discount_header, "field 'layoutDiscountHeader'", LinearLayout.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'layoutBody'", LinearLayout.class);
    target.tvDiscountHeader = Utils.findRequiredViewAsType(source, R.id.price_item_discount_header, "field 'tvDiscountHeader'", TextView.class);
    target.tvDiscountDate = Utils.findRequiredViewAsType(source, R.id.price_item_discount_date, "field 'tvDiscountDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentPriceViewHolder target = this.target;
    // Calling unbind twice throws. Afterwards every view field of the holder is null, so fill and
    // onClick must not run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vProfile = null;
    target.vPrice1 = null;
    target.vPrice1OldPrice = null;
    target.vPrice1Discount = null;
    target.vPrice1Price = null;
    target.vPrice2 = null;
    target.vPrice2OldPrice = null;
    target.vPrice2Discount = null;
    target.vPrice2Price = null;
    target.vPrice3 = null;
    target.vPrice3OldPrice = null;
    target.vPrice3Discount = null;
    target.vPrice3Price = null;
    target.vTermTo = null;
    target.layoutDiscountHeader = null;
    target.layoutBody = null;
    target.tvDiscountHeader = null;
    target.tvDiscountDate = null;
  }
}
