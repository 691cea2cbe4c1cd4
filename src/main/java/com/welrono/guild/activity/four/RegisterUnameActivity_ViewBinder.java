/*
 * Binds a RegisterUnameActivity by handing it and its view source to a new
 * RegisterUnameActivity_ViewBinding, which returns as the Unbinder.
 */
package com.welrono.guild.activity.four;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterUnameActivity_ViewBinder implements ViewBinder<RegisterUnameActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterUnameActivity target, Object source) {
        return new RegisterUnameActivity_ViewBinding<>(target, finder, source);
    }
}
