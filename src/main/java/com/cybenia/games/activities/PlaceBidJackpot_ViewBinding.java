/*
 * Fills twenty-one view fields of PlaceBidJackpot from the inflated view, and clears them again on
 * unbind. Each lookup is by id, and a typed lookup also checks the view's class, so a layout
 * without one of these ids fails when the binding is created. Beyond the fields shared with the
 * other bid screens, this one binds the two digit inputs, the odd and even CheckBoxes, and the
 * viewJorBejor and viewJackpot panels. unbind works only once.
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
 * Binds PlaceBidJackpot's annotated fields from the inflated view; a missing id throws, and the
 * message names the field.
 */
public class PlaceBidJackpot_ViewBinding implements Unbinder {
  private PlaceBidJackpot target;

  public PlaceBidJackpot_ViewBinding(PlaceBidJackpot target, View source) {
    this.target = target;

    // A typed lookup fails when the view under the id is not an instance of the class given, and
    // the message names the field.
    target.etRightDigit = Utils.findRequiredViewAsType(source, R.id.etRightDigit, "field 'etRightDigit'", AutoCompleteTextView.class);
    target.etLeftDigit = Utils.findRequiredViewAsType(source, R.id.etLeftDigit, "field 'etLeftDigit'", AutoCompleteTextView.class);
    // Untyped, as are the other panels and buttons bound as plain View, so no class check applies
    // to it.
    target.viewJorBejor = Utils.findRequiredView(source, R.id.viewJorBejor, "field 'viewJorBejor'");
    // Both CheckBoxes must be real CheckBox views (or subclasses) in the layout, or the typed
    // lookup fails.
    target.cbOddNumbers = Utils.findRequiredViewAsType(source, R.id.cbOddNumbers, "field 'cbOddNumbers'", CheckBox.class);
    target.cbEvenNumbers = Utils.findRequiredViewAsType(source, R.id.cbEvenNumbers, "field 'cbEvenNumbers'", CheckBox.class);
    target.etSangam1 = Utils.findRequiredViewAsType(source, R.id.etSangam1, "field 'etSangam1'", AutoCompleteTextView.class);
    target.etSangam2 = Utils.findRequiredViewAsType(source, R.id.etSangam2, "field 'etSangam2'", AutoCompleteTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tvGameType, "field 'tvGameType'", TextView.class);
    // The three panel views viewNormal, viewSangam and viewJackpot all have to be present in the
    // layout, even though they are bound untyped.
    target.viewNormal = Utils.findRequiredView(source, R.id.viewNormal, "field 'viewNormal'");
    target.viewSangam = Utils.findRequiredView(source, R.id.viewSangam, "field 'viewSangam'");
    target.viewJackpot = Utils.findRequiredView(source, R.id.viewJackpot, "field 'viewJackpot'");
    target.etDigit = Utils.findRequiredViewAsType(source, R.id.etDigit, "field 'etDigit'", AutoCompleteTextView.class);
    // etPoints is checked only as EditText, unlike the digit and sangam inputs, which must be
    // AutoCompleteTextView.
    target.etPoints = Utils.findRequiredViewAsType(source, R.id.etPoints, "field 'etPoints'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.btnGameType = Utils.findRequiredView(source, R.id.btnGameType, "field 'btnGameType'");
    target.btnSangamType = Utils.findRequiredView(source, R.id.btnSangamType, "field 'btnSangamType'");
    target.tvSangamType = Utils.findRequiredViewAsType(source, R.id.tvSangamType, "field 'tvSangamType'", TextView.class);
    target.tvSangam1 = Utils.findRequiredViewAsType(source, R.id.tvSangam1, "field 'tvSangam1'", TextView.class);
    target.tvSangam2 = Utils.findRequiredViewAsType(source, R.id.tvSangam2, "field 'tvSangam2'", TextView.class);
    target.btnSelectDate = Utils.findRequiredView(source, R.id.btnSelectDate, "field 'btnSelectDate'");
  }

  @Override
  public void unbind() {
    PlaceBidJackpot target = this.target;
    // A second unbind throws instead of quietly doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the activity either.
    this.target = null;

    // Nulls every one of the twenty-one bound fields, so the activity holds no reference to the
    // old views.
    target.etRightDigit = null;
    target.etLeftDigit = null;
    target.viewJorBejor = null;
    target.cbOddNumbers = null;
    target.cbEvenNumbers = null;
    target.etSangam1 = null;
    target.etSangam2 = null;
    target.tvDate = null;
    target.tvGameType = null;
    target.viewNormal = null;
    target.viewSangam = null;
    target.viewJackpot = null;
    target.etDigit = null;
    target.etPoints = null;
    target.tvTotal = null;
    target.btnGameType = null;
    target.btnSangamType = null;
    target.tvSangamType = null;
    target.tvSangam1 = null;
    target.tvSangam2 = null;
    target.btnSelectDate = null;
  }
}
