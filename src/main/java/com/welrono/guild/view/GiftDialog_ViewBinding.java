/*
 * Fills GiftDialog's close, jihuoma and fuzhi fields from the given source. Taps on close and
 * fuzhi go to the dialog's onClick(View), which switches on the tapped view's id. unbind() clears
 * the fields, removes both listeners and throws if the binding was already cleared.
 */
package com.welrono.guild.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welrono.guild.R;

public class GiftDialog_ViewBinding<T extends GiftDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held so unbind() can detach their listeners after the target's fields
   * are nulled.
   */
  private View closeView;

  private View fuzhiView;

  public GiftDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // jihuoma is display-only, so it is looked up without a listener.
    target.jihuoma = finder.findRequiredViewAsType(source, R.id.jihuoma, "field 'jihuoma'", TextView.class);
    view = finder.findRequiredView(source, R.id.fuzhi, "field 'fuzhi' and method 'onClick'");
    target.fuzhi = finder.castView(view, R.id.fuzhi, "field 'fuzhi'", TextView.class);
    fuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.jihuoma = null;
    target.fuzhi = null;

    closeView.setOnClickListener(null);
    closeView = null;
    fuzhiView.setOnClickListener(null);
    fuzhiView = null;

    this.target = null;
  }
}
