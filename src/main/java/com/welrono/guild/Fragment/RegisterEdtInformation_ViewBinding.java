/*
 * Binds the RegisterEdtInformation fields to their views and sends clicks on next and zhuce to its
 * onClick; unbind reverses all of this.
 */
package com.welrono.guild.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welrono.guild.R;

public class RegisterEdtInformation_ViewBinding<T extends RegisterEdtInformation> implements Unbinder {
  protected T target;

  private View nextView;

  private View zhuceView;

  /**
   * Every lookup is required, so a layout missing one of these ids fails here instead of leaving a
   * null to fail later. The two clickable views are kept so that unbind can detach their
   * listeners.
   */
  public RegisterEdtInformation_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtNickname = finder.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.checkBoy = finder.findRequiredViewAsType(source, R.id.check_boy, "field 'checkBoy'", CheckBox.class);
    target.checkGirl = finder.findRequiredViewAsType(source, R.id.check_girl, "field 'checkGirl'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuce, "field 'zhuce' and method 'onClick'");
    target.zhuce = finder.castView(view, R.id.zhuce, "field 'zhuce'", TextView.class);
    zhuceView = view;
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
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtNickname = null;
    target.edtPassword = null;
    target.checkBoy = null;
    target.checkGirl = null;
    target.next = null;
    target.zhuce = null;

    // Removing the listeners before dropping the references stops these views from calling back
    // into the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
    zhuceView.setOnClickListener(null);
    zhuceView = null;

    this.target = null;
  }
}
