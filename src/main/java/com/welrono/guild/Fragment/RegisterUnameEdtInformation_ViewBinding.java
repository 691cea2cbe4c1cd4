/*
 * Fills RegisterUnameEdtInformation's username, password and confirmation EditTexts, its two
 * gender CheckBoxes, and its next and zhuce views from a source through a Finder. Only next and
 * zhuce get click listeners, and both forward to the target's onClick through debouncing
 * listeners. unbind nulls all seven fields, detaches the two listeners and drops the target, and a
 * second unbind throws.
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

public class RegisterUnameEdtInformation_ViewBinding<T extends RegisterUnameEdtInformation> implements Unbinder {
    protected T target;

    private View nextView;

    private View zhuceView;

    public RegisterUnameEdtInformation_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The inputs and check boxes are found by type only, with no listeners. The fragment adds
        // the listeners that keep the two gender boxes exclusive.
        target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
        target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.edtrePassword = finder.findRequiredViewAsType(source, R.id.edt_repassword, "field 'edtrePassword'", EditText.class);
        target.checkBoy = finder.findRequiredViewAsType(source, R.id.check_boy, "field 'checkBoy'", CheckBox.class);
        target.checkGirl = finder.findRequiredViewAsType(source, R.id.check_girl, "field 'checkGirl'", CheckBox.class);
        // next and zhuce share the target's onClick, which picks the branch by view id.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = finder.castView(view, R.id.next, "field 'next'", TextView.class);
        nextView = view;
        // The debouncing listener forwards to onClick, so the next branch's validation and request
        // run from here.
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
        // A null target shows that unbind already ran, and a repeated call throws instead of
        // touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtUsername = null;
        target.edtPassword = null;
        target.edtrePassword = null;
        target.checkBoy = null;
        target.checkGirl = null;
        target.next = null;
        target.zhuce = null;

        // Only the two views that got listeners are kept, so only they need detaching here.
        nextView.setOnClickListener(null);
        nextView = null;
        zhuceView.setOnClickListener(null);
        zhuceView = null;

        this.target = null;
    }
}
