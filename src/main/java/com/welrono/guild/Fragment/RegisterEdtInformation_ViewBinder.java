/*
 * Butter Knife entry point. bind hands the target and the view source to
 * RegisterEdtInformation_ViewBinding, whose returned Unbinder later releases the bound views.
 */
package com.welrono.guild.Fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterEdtInformation_ViewBinder implements ViewBinder<RegisterEdtInformation> {
    @Override
    public Unbinder bind(Finder finder, RegisterEdtInformation target, Object source) {
        return new RegisterEdtInformation_ViewBinding<>(target, finder, source);
    }
}
