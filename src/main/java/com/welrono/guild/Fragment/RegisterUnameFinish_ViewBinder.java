/*
 * Makes ButterKnife's binding of RegisterUnameFinish produce a RegisterUnameFinish_ViewBinding for
 * the finder, target and source.
 */
package com.welrono.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUnameFinish_ViewBinder implements ViewBinder<RegisterUnameFinish> {
    @Override
    public Unbinder bind(Finder finder, RegisterUnameFinish target, Object source) {
        return new RegisterUnameFinish_ViewBinding<>(target, finder, source);
    }
}
