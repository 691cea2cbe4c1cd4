/*
 * Makes ButterKnife's binding of RegisterUnameEdtInformation produce a
 * RegisterUnameEdtInformation_ViewBinding for the given finder, target and source.
 */
package com.welrono.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUnameEdtInformation_ViewBinder implements ViewBinder<RegisterUnameEdtInformation> {
    @Override
    public Unbinder bind(Finder finder, RegisterUnameEdtInformation target, Object source) {
        return new RegisterUnameEdtInformation_ViewBinding<>(target, finder, source);
    }
}
