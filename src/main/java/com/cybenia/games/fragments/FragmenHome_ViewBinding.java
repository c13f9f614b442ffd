/*
 * Binds and releases the view fields of FragmenHome. The constructor looks up each view by id in
 * the given root and assigns it to the matching field, and unbind clears those fields again. One
 * binding handles one bind/unbind cycle.
 */
package com.cybenia.games.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybenia.games.R;

public class FragmenHome_ViewBinding implements Unbinder {
  private FragmenHome target;

  public FragmenHome_ViewBinding(FragmenHome target, View source) {
    this.target = target;

    // ButterKnife's findRequired methods throw if the id is absent, and the quoted field name
    // appears in the message.
    target.viewCallWhatsApp = Utils.findRequiredView(source, R.id.viewCallWhatsApp, "field 'viewCallWhatsApp'");
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.tvWhatsApp = Utils.findRequiredViewAsType(source, R.id.tvWhatsApp, "field 'tvWhatsApp'", TextView.class);
    target.btnCall = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall'");
    target.btnWhatsApp = Utils.findRequiredView(source, R.id.btnWhatsApp, "field 'btnWhatsApp'");
    target.tvCashbackMessage = Utils.findRequiredViewAsType(source, R.id.tvCashbackMessage, "field 'tvCashbackMessage'", TextView.class);
    // Resource ids and field names differ here: btnAddMoney fills btnAddFunds, and
    // btnWithdrawMoney fills btnWithdrawFunds.
    target.btnAddFunds = Utils.findRequiredView(source, R.id.btnAddMoney, "field 'btnAddFunds'");
    target.btnWithdrawFunds = Utils.findRequiredView(source, R.id.btnWithdrawMoney, "field 'btnWithdrawFunds'");
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.marqueeText, "field 'marqueeText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmenHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.viewCallWhatsApp = null;
    target.tvCall = null;
    target.tvWhatsApp = null;
    target.btnCall = null;
    target.btnWhatsApp = null;
    target.tvCashbackMessage = null;
    target.btnAddFunds = null;
    target.btnWithdrawFunds = null;
    target.marqueeText = null;
  }
}
