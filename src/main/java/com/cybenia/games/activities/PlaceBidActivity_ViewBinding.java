/*
 * Fills sixteen view fields of PlaceBidActivity from the inflated view, and clears them again on
 * unbind. Each lookup is by id, and a typed lookup also checks the view's class, so a layout
 * without one of these ids fails when the binding is created, not when the field is first used.
 * unbind works only once; the target is dropped first, so a second call throws.
 */
package com.cybenia.games.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybenia.games.R;

/**
 * Binds PlaceBidActivity's annotated fields from the inflated view; a missing id throws, and the
 * message names the field.
 */
public class PlaceBidActivity_ViewBinding implements Unbinder {
  private PlaceBidActivity target;

  public PlaceBidActivity_ViewBinding(PlaceBidActivity target, View source) {
    this.target = target;

    // A typed lookup fails when the view under the id is not an instance of the class given, and
    // the message names the field.
    target.etDigit = Utils.findRequiredViewAsType(source, R.id.etDigit, "field 'etDigit'", AutoCompleteTextView.class);
    target.etDigit2 = Utils.findRequiredViewAsType(source, R.id.etDigit2, "field 'etDigit2'", AutoCompleteTextView.class);
    target.etSangam1 = Utils.findRequiredViewAsType(source, R.id.etSangam1, "field 'etSangam1'", AutoCompleteTextView.class);
    target.etSangam2 = Utils.findRequiredViewAsType(source, R.id.etSangam2, "field 'etSangam2'", AutoCompleteTextView.class);
    target.etPoints = Utils.findRequiredViewAsType(source, R.id.etPoints, "field 'etPoints'", EditText.class);
    // These four are bound untyped as plain View, so no class check applies to them.
    target.viewSangam = Utils.findRequiredView(source, R.id.viewSangam, "field 'viewSangam'");
    target.btnGameType = Utils.findRequiredView(source, R.id.btnGameType, "field 'btnGameType'");
    target.btnSangamType = Utils.findRequiredView(source, R.id.btnSangamType, "field 'btnSangamType'");
    target.btnSelectDate = Utils.findRequiredView(source, R.id.btnSelectDate, "field 'btnSelectDate'");
    target.viewNormal = Utils.findRequiredView(source, R.id.viewNormal, "field 'viewNormal'");
    // Every TextView binding here is typed, so TextView subclasses also pass the check.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tvGameType, "field 'tvGameType'", TextView.class);
    target.tvSangamType = Utils.findRequiredViewAsType(source, R.id.tvSangamType, "field 'tvSangamType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvSangam1 = Utils.findRequiredViewAsType(source, R.id.tvSangam1, "field 'tvSangam1'", TextView.class);
    target.tvSangam2 = Utils.findRequiredViewAsType(source, R.id.tvSangam2, "field 'tvSangam2'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceBidActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity holds no reference to the old views.
    target.etDigit = null;
    target.etDigit2 = null;
    target.etSangam1 = null;
    target.etSangam2 = null;
    target.etPoints = null;
    target.viewSangam = null;
    target.btnGameType = null;
    target.btnSangamType = null;
    target.btnSelectDate = null;
    target.viewNormal = null;
    target.tvTotal = null;
    target.tvGameType = null;
    target.tvSangamType = null;
    target.tvDate = null;
    target.tvSangam1 = null;
    target.tvSangam2 = null;
  }
}
