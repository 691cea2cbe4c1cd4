/*
 * Connects RegisterVerificationCode to its layout: the constructor finds phone, time, ed_code and
 * next in source and stores them in the target's fields, failing if a required view is missing or
 * of the wrong type. Clicks on next pass through a debouncing listener to target.onClick. unbind
 * clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.welrono.guild.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welrono.guild.R;

public class RegisterVerificationCode_ViewBinding<T extends RegisterVerificationCode> implements Unbinder {
  protected T target;

  private View nextView;

  public RegisterVerificationCode_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.edCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
    // Kept so unbind can remove the click listener.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.time = null;
    target.edCode = null;
    target.next = null;

    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
