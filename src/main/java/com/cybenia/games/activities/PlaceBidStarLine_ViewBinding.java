/*
 * Fills eighteen view fields of PlaceBidStarLine from the inflated view, and clears them again on
 * unbind. Each lookup is by id, and a typed lookup also checks the view's class, so a layout
 * without one of these ids fails when the binding is created. It binds the odd and even CheckBoxes
 * and viewJorBejor, but unlike the Jackpot binding it binds no viewJackpot and no left or right
 * digit inputs. unbind works only once.
 */
package com.cybenia.games.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybenia.games.R;

/**
 * Binds PlaceBidStarLine's annotated fields from the inflated view; a missing id throws, and the
 * message names the field.
 */
public class PlaceBidStarLine_ViewBinding implements Unbinder {
  private PlaceBidStarLine target;

  public PlaceBidStarLine_ViewBinding(PlaceBidStarLine target, View source) {
    this.target = target;

    // A typed lookup fails when the view under the id is not an instance of the class given, and
    // the message names the field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Untyped, like the other buttons and panels bound as plain View, so no class check applies.
    target.btnSelectDate = Utils.findRequiredView(source, R.id.btnSelectDate, "field 'btnSelectDate'");
    target.btnGameType = Utils.findRequiredView(source, R.id.btnGameType, "field 'btnGameType'");
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tvGameType, "field 'tvGameType'", TextView.class);
    target.tvSangamType = Utils.findRequiredViewAsType(source, R.id.tvSangamType, "field 'tvSangamType'", TextView.class);
    target.btnSangamType = Utils.findRequiredView(source, R.id.btnSangamType, "field 'btnSangamType'");
    target.viewSangam = Utils.findRequiredView(source, R.id.viewSangam, "field 'viewSangam'");
    target.viewNormal = Utils.findRequiredView(source, R.id.viewNormal, "field 'viewNormal'");
    target.viewJorBejor = Utils.findRequiredView(source, R.id.viewJorBejor, "field 'viewJorBejor'");
    target.tvSangam1 = Utils.findRequiredViewAsType(source, R.id.tvSangam1, "field 'tvSangam1'", TextView.class);
    target.etDigit = Utils.findRequiredViewAsType(source, R.id.etDigit, "field 'etDigit'", AutoCompleteTextView.class);
    target.etPoints = Utils.findRequiredViewAsType(source, R.id.etPoints, "field 'etPoints'", EditText.class);
    target.etSangam1 = Utils.findRequiredViewAsType(source, R.id.etSangam1, "field 'etSangam1'", AutoCompleteTextView.class);
    target.tvSangam2 = Utils.findRequiredViewAsType(source, R.id.tvSangam2, "field 'tvSangam2'", TextView.class);
    target.etSangam2 = Utils.findRequiredViewAsType(source, R.id.etSangam2, "field 'etSangam2'", AutoCompleteTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // Both CheckBoxes must be CheckBox views (or subclasses) in the layout, or the typed lookup
    // fails.
    target.cbOddNumbers = Utils.findRequiredViewAsType(source, R.id.cbOddNumbers, "field 'cbOddNumbers'", CheckBox.class);
    target.cbEvenNumbers = Utils.findRequiredViewAsType(source, R.id.cbEvenNumbers, "field 'cbEvenNumbers'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlaceBidStarLine target = this.target;
    // A second unbind throws instead of quietly doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the activity.
    this.target = null;

    // Nulls every one of the eighteen bound fields, so the activity holds no reference to the old
    // views.
    target.tvDate = null;
    target.btnSelectDate = null;
    target.btnGameType = null;
    target.tvGameType = null;
    target.tvSangamType = null;
    target.btnSangamType = null;
    target.viewSangam = null;
    target.viewNormal = null;
    target.viewJorBejor = null;
    target.tvSangam1 = null;
    target.etDigit = null;
    target.etPoints = null;
    target.etSangam1 = null;
    target.tvSangam2 = null;
    target.etSangam2 = null;
    target.tvTotal = null;
    target.cbOddNumbers = null;
    target.cbEvenNumbers = null;
  }
}
