/*
 * Fills the views of a PopupWindow_address and routes its clicks. The constructor looks each view
 * up in source, stores it in the target's fields and, for cancel, duihuan, address_you and
 * address_wu, sends clicks to target.onClick. unbind clears those fields and listeners and can be
 * called only once.
 */
package com.welrono.guild.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welrono.guild.R;

public class PopupWindow_address_ViewBinding<T extends PopupWindow_address> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws IllegalStateException.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View cancelView;

  private View duihuanView;

  private View addressYouView;

  private View addressWuView;

  public PopupWindow_address_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail when the id is missing from source, naming
    // the field from the quoted text.
    target.shuliang = finder.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.jifen = finder.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    View view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession, so a
    // fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target.onClick receives the clicked view itself, the same for all four views.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.duihuan, "field 'duihuan' and method 'onClick'");
    target.duihuan = finder.castView(view, R.id.duihuan, "field 'duihuan'", TextView.class);
    duihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = finder.findRequiredView(source, R.id.address_you, "field 'addressYou' and method 'onClick'");
    target.addressYou = finder.castView(view, R.id.address_you, "field 'addressYou'", RelativeLayout.class);
    addressYouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_wu, "field 'addressWu' and method 'onClick'");
    target.addressWu = finder.castView(view, R.id.address_wu, "field 'addressWu'", RelativeLayout.class);
    addressWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wai = finder.findRequiredViewAsType(source, R.id.wai, "field 'wai'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shuliang = null;
    target.jifen = null;
    target.cancel = null;
    target.duihuan = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.addressYou = null;
    target.addressWu = null;
    target.wai = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    duihuanView.setOnClickListener(null);
    duihuanView = null;
    addressYouView.setOnClickListener(null);
    addressYouView = null;
    addressWuView.setOnClickListener(null);
    addressWuView = null;

    this.target = null;
  }
}
